/*
 * When a category card is tapped, finds the CategoryFragment that holds the view, reads the
 * category at the bound position from its categories list, and passes a stream address built from
 * the stored data_link to the video player's intent.
 */
package app.category.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.category.model.Category;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livestraming.LiveCricetStramingMyVideoPlayer.LiveCricetStramingMyVideoPlayer;

/** Plays a category's live stream, data_link + "live/" + its id + ".m3u8", under its name. */
public class CardClickListener implements View.OnClickListener {
    public final int position;

    /**
     * Only the position is stored, so the category is read from the fragment's list when the tap
     * happens.
     */
    public CardClickListener(CategoryFragment.CategoryAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CategoryFragment fragment = FragmentManager.findFragment(view);
        Category category = fragment.categories.get(position);
        Context context = view.getContext();
        // With a data_link of D and id 7, the player gets D + "live/7.m3u8" and the category name
        // as its title.
        String dataLink = context.getSharedPreferences("admobad", Context.MODE_PRIVATE).getString("data_link", "");
        ApplicationClass.openActivity(context, LiveCricetStramingMyVideoPlayer.intentFor(context, dataLink + "live/" + category.id + ".m3u8", "", category.name));
    }
}
