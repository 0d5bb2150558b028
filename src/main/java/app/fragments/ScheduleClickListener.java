package app.fragments;

import android.content.Context;
import android.view.View;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Points_table_Activity;

/** Opens the series, on its schedule, of a row. */
public class ScheduleClickListener implements View.OnClickListener {
    public final String seriesId;
    /** The tab the series opens on. */
    public int tab = Points_table_Activity.TAB_SCHEDULE;

    public ScheduleClickListener(HomeFragment.MatchAdapter adapter, int position) {
        this.seriesId = HomeFragment.matchList.get(position).seriesId;
    }

    /** A row of a series' schedule: every row is a match of the series on show. */
    public ScheduleClickListener(ScheduleFragment.ScheduleAdapter adapter, int position) {
        this.seriesId = Points_table_Activity.seriesId;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        ApplicationClass.openActivity(context, Points_table_Activity.intentFor(context, seriesId).putExtra(Points_table_Activity.EXTRA_TAB, tab));
    }
}
