package app.fragments;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velsario.livescore.activity.Points_table_Activity;

/** Shows the points table of the series whose schedule holds the row: its screen turns to that tab. */
public class SchedulePointTableClickListener implements View.OnClickListener {
    public SchedulePointTableClickListener(ScheduleFragment.ScheduleAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
        ScheduleFragment fragment = FragmentManager.findFragment(view);
        ((Points_table_Activity) fragment.requireActivity()).showTab(Points_table_Activity.TAB_POINTS_TABLE);
    }
}
