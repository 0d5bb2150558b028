package app.category.ui;

import android.view.MotionEvent;
import android.view.View;

/** Dims a category card while it is pressed; the touch goes on, so a tap still clicks it. */
public class CardTouchListener implements View.OnTouchListener {
    public final CategoryFragment.CategoryAdapter.CategoryViewHolder holder;

    public CardTouchListener(CategoryFragment.CategoryAdapter adapter, CategoryFragment.CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            holder.mainCard.setAlpha(0.6f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            holder.mainCard.setAlpha(1f);
        }
        return false;
    }
}
