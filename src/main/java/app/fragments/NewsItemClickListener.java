package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.news_details_all;

/** Opens the story of a row of a team's news, with the extras the news list gives its stories. */
public class NewsItemClickListener implements View.OnClickListener {
    public final int position;

    public NewsItemClickListener(TeamNewsFragment.NewsAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TeamNewsFragment fragment = FragmentManager.findFragment(view);
        Context context = view.getContext();
        Intent intent = new Intent(context, news_details_all.class);
        // a team's news item has its story's path as its id
        intent.putExtra("datapath", fragment.newsIds.get(position));
        intent.putExtra("heding", fragment.newsHeadlines.get(position));
        intent.putExtra("img", fragment.api.getNewsImageUrl() + fragment.newsImages.get(position));
        ApplicationClass.openActivity(context, intent);
    }
}
