/*
 * Inflates the series statistics layout and binds eight public TextViews to the views with ids m1
 * to m8, giving each its own click listener before the inflated view is returned to the fragment
 * manager.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.indianapptechlab.effect.R;

public class SeriesStatsFragment extends Fragment {
    /**
     * Null until onCreateView runs and filled again each time the view is created, so other code
     * that reads them must wait until the view exists.
     */
    public TextView stat1,stat2,stat3,stat4,stat5,stat6,stat7,stat8;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container only supplies layout parameters.
        View view1 = inflater.inflate(R.layout.fragment_serise_stats, container, false);
         stat1 = view1.findViewById(R.id.m1);
        stat2 = view1.findViewById(R.id.m2);
        stat3 = view1.findViewById(R.id.m3);
        stat4 = view1.findViewById(R.id.m4);
        stat5 = view1.findViewById(R.id.m5);
        stat6 = view1.findViewById(R.id.m6);
        stat7 = view1.findViewById(R.id.m7);
        stat8 = view1.findViewById(R.id.m8);

    // Each setOnClickListener call runs on a view found above, so an id absent from the layout
    // would make findViewById return null and this call throw.
    stat1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });

    stat2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });

    stat3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });

    stat4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });

    stat5.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });

    stat6.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });

    stat7.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });

    stat8.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });

        return view1;
    }



}
