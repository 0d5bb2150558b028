/*
 * Adapts a list of NewsItem for a RecyclerView that mixes three kinds of rows. getItemViewType
 * decides the kind: a null entry is a loading row (2), an item whose type is "ad" is a native ad
 * row (3), and any other item is a news row (1). onCreateViewHolder inflates a layout for that
 * code, and onBindViewHolder fills it. News rows open a details activity when tapped. Callers
 * append null placeholders while loading and clear them with removeNullItems. When the
 * RecyclerView uses a LinearLayoutManager, the constructor attaches a ScrollListener that gets
 * this adapter.
 */
package app.news.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.news_details_all;
import com.indianapptechlab.effect.R;

import com.bumptech.glide.Glide;
import app.cricket.core.ads.AdHelper;
import app.models.NewsItem;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnLoadListener onLoadListener;
    /**
     * Cleared by removeNullItems once placeholders are gone.
     */
    public boolean isLoading;
    /**
     * Stored by reference, so changes the caller makes to the list are what the adapter shows.
     */
    public List<NewsItem> items;
    public Context context;

    public void setListener(ItemClickListener listener) {
        // The listener is not stored.
    }




    public interface OnLoadListener {
        void onLoadMore(int offset);
    }


    public NewsAdapter(Context context, RecyclerView recyclerView, List<NewsItem> items, int type) {
        this.items = items;
        this.context = context;
        // Only a LinearLayoutManager, or a subclass of it, gets the scroll listener. With any
        // other layout manager no scroll listener is added.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView
                    .addOnScrollListener(new ScrollListener(this, linearLayoutManager));
        }
    }


    @Override
    public int getItemCount() {
        // The count includes null loading placeholders.
        return items.size();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any code other than 1 or 3, including 2, inflates the loading layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.news_custom, parent, false);
            return new NewsItemViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.native_layer, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    public int getSize() {
        return items.size();
    }

    /**
     * Clears isLoading and removes the null loading placeholders. Each removal is reported as a
     * one-item range at its own index.
     */
    public void removeNullItems() {
        isLoading = false;

        // getSize is re-read on each pass because removals shrink the list. For [a, null, null,
        // b], i=1 removes one null; stepping back re-checks index 1 and removes the second. The
        // list ends as [a, b].
        for (int i = 0; i < getSize(); i++) {

            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRangeRemoved(i, 1);
                // the next item has moved to i, so i is looked at again
                i--;

            }

        }

    }



    public class NewsItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, time;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.news_image);
            title = itemView.findViewById(R.id.news_title);
            time = itemView.findViewById(R.id.news_time);

        }


    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout frame;

        public AdViewHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.fram);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NewsItemViewHolder)




        {
            NewsItemViewHolder viewHolder = (NewsItemViewHolder) holder;

            final NewsItem item = items.get(position);
            // Any exception while binding is caught and ignored, and the row keeps whatever had
            // been set before it.
            try {
                viewHolder.title.setText(item.title);
                Glide.with(context)
                        .load(item.image)
                        .placeholder(R.drawable.placeholder_news_paper
                ).into(viewHolder.image);
                viewHolder.time.setText(item.time);

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      AdHelper.getInstance(context).showInterstitial();
                        Intent intent = new Intent(context, news_details_all.class);

                        // The extras are passed under the keys "datapath", "heding" and "img",
                        // spelled exactly like this.
                        intent.putExtra("datapath", item.path);
                        intent.putExtra("heding", item.title);
                        intent.putExtra("img", item.image);
                        ApplicationClass.openActivity(context, intent);


                    }
                });
            }catch (Exception e){

            }

        }
        else if (holder instanceof AdViewHolder){

            AdViewHolder adViewHolder = (AdViewHolder) holder;

           // A native ad is requested on every bind, including when a recycled holder is bound
           // again.
           AdHelper.getInstance(context).showNativeAd(adViewHolder.frame);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // The type check ignores case, so "AD" also gives 3. A non-null item with a null type
        // throws a NullPointerException here.
        if (items != null) {
            if (items.get(position) != null) {
                if (items.get(position) != null && items.get(position).type.equalsIgnoreCase("ad")) {
                    return 3;
                }
                if (items.get(position) != null) {
                    return 1;
                }

            }

            return 2;
        }
        return 2;

    }


    /**
     * Has no views to fill; onBindViewHolder does nothing for it.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }

    }


    /**
     * Declares no methods.
     */
    public interface ItemClickListener {

    }

}
