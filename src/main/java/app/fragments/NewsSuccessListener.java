/*
 * Parses one page of news JSON into NewsItem rows appended to the fragment's mNewsItems, then
 * hands the whole list and the page's offset to NewsFragment.addNewsPage. The paging counters are
 * NewsFragment statics, so every instance shares them.
 */
package app.fragments;

import android.view.View;

import com.android.volley.Response;

import common.util.DateFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.models.NewsItem;

/**
 * Adds one page of news under the pages already shown and moves the paging on: loadedCount counts
 * the pages loaded, currentPage is the next one, or "0" after the last.
 */
public class NewsSuccessListener implements Response.Listener<JSONObject> {
    public final NewsFragment fragment;
    public final int offset;

    public NewsSuccessListener(NewsFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray news = response.getJSONArray("news");
            for (int i = 0; i < news.length(); i++) {
                JSONObject story = news.getJSONObject(i);
                NewsItem item = new NewsItem();
                item.title = story.getString("headline");
                // The JSON gives only an image name, which is joined to the news image base URL.
                item.image = fragment.apiClient.getNewsImageUrl() + story.getString("image");
                item.time = DateFormatter.newsTime(Long.parseLong(story.getString("timestamp")));
                item.path = story.getString("path");
                item.type = story.getString("type");
                // Items are added as each is parsed, so a fault midway leaves the earlier items of
                // the page in the list without addNewsPage being called.
                fragment.mNewsItems.add(item);
            }
            NewsFragment.addNewsPage(fragment, fragment.mNewsItems, offset);
            NewsFragment.loadedCount++;
            // With pages at 3, the first load makes loadedCount 1 and currentPage "2"; after the
            // third load, 3 is not below 3, so currentPage becomes "0".
            NewsFragment.currentPage = NewsFragment.loadedCount < response.getInt("pages")
                    ? String.valueOf(NewsFragment.loadedCount + 1) : "0";
        } catch (JSONException e) {
            // On a parse fault loadedCount and currentPage do not advance.
            fragment.setRefreshingState(false);
        }
        // This runs after success and after a fault alike, so loading is always cleared.
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
    }
}
