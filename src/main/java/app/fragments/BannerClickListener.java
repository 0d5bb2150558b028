/*
 * Sends a tap on a Home banner by its type string: it reads the banner at the bound position from
 * the Home fragment's bannerList and builds one intent for the match, series, live or ad case. The
 * first three go through ApplicationClass.openActivity, while an ad starts a VIEW intent directly.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.models.BannerInfo;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Open_match_Activity;
import com.velsario.livescore.activity.Points_table_Activity;
import com.velsario.livestraming.LiveCricetStramingMyVideoPlayer.LiveCricetStramingMyVideoPlayer;

/** Opens what a Home banner stands for: its match, its series, its live stream, or an ad's page in the browser. */
public class BannerClickListener implements View.OnClickListener {
    public final int position;

    public BannerClickListener(HomeFragment.BannerAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        HomeFragment home = FragmentManager.findFragment(view);
        BannerInfo banner = home.bannerList.get(position);
        Context context = view.getContext();
        // Types are compared exactly and case-sensitively, so an unknown type, or "Match" with a
        // capital letter, does nothing.
        if (banner.type.equals("match")) {
            ApplicationClass.openActivity(context, Open_match_Activity.intentFor(context, banner.matchId, banner.dataPath));
        } else if (banner.type.equals("series")) {
            ApplicationClass.openActivity(context, Points_table_Activity.intentFor(context, banner.seriesId));
        } else if (banner.type.equals("live")) {
            // A live banner carries its own stream URL and uses the series title as the player's
            // title.
            ApplicationClass.openActivity(context, LiveCricetStramingMyVideoPlayer.intentFor(context, banner.liveUrl, "", banner.seriesTitle));
        } else if (banner.type.equals("ad")) {
            // If no installed app can view the URL, startActivity throws
            // ActivityNotFoundException.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.adUrl)));
        }
    }
}
