package app.fragments;

import com.velsario.livescore.activity.Points_table_Activity;

/** Opens the series of a Home row, as the schedule link does, on its points table. */
public class PointTableClickListener extends ScheduleClickListener {
    public PointTableClickListener(HomeFragment.MatchAdapter adapter, int position) {
        super(adapter, position);
        tab = Points_table_Activity.TAB_POINTS_TABLE;
    }
}
