package app.fragments;

/** Opens the series of a Home row, as the schedule link does; its tabs hold the points table. */
public class PointTableClickListener extends ScheduleClickListener {
    public PointTableClickListener(HomeFragment.MatchAdapter adapter, int position) {
        super(adapter, position);
    }
}
