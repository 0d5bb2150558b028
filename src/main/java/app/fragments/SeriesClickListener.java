/*
 * Opens a series for a row of the series list: it finds the SeriesFragment that holds the view and
 * passes the series id at the bound position to Points_table_Activity's intent.
 */
package app.fragments;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velsario.livescore.ApplicationClass;
import com.velsario.livescore.activity.Points_table_Activity;

/** Opens the series of a row of the series list. */
public class SeriesClickListener implements View.OnClickListener {
    public final int position;

    public SeriesClickListener(SeriesFragment.SeriesAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // findFragment throws IllegalStateException for a view that belongs to no fragment.
        SeriesFragment fragment = FragmentManager.findFragment(view);
        Context context = view.getContext();
        ApplicationClass.openActivity(context, Points_table_Activity.intentFor(context, fragment.series.get(position).id));
    }
}
