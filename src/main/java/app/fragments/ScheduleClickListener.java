package app.fragments;

import android.content.Context;
import android.view.View;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Points_table_Activity;

/** Opens the series, with its schedule, of a row. */
public class ScheduleClickListener implements View.OnClickListener {
    public final String seriesId;

    public ScheduleClickListener(HomeFragment.MatchAdapter adapter, int position) {
        this.seriesId = HomeFragment.matchList.get(position).seriesId;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        ApplicationClass.openActivity(context, Points_table_Activity.intentFor(context, seriesId));
    }
}
