/*
 * Builds a menu screen of rows that either swap another screen into the host activity or start an
 * outside action. The rankings, browse-player and series rows each set fragmentClass and the
 * action-bar title, update MainActivity's static back button and screen code, then call
 * showFragment, which creates the screen and places it in the R.id.view_pager1 container. The
 * other rows open the donate screen, the store listing, the publisher page, or share a bundled
 * banner image once storage write permission is granted. An ad is placed in the screen's
 * placeholder as soon as the view is built.
 */
package app.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velsario.livescore.activity.DonateActivity;
import com.velsario.livescore.activity.MainActivity;
import com.indianapptechlab.effect.R;

import app.cricket.core.ads.AdHelper;
import app.ranking.team.RankingsTabsFragment;

import common.util.ShareHelper;
import common.util.StoreHelper;

import permission.PermissionListener;
import permission.PermissionRequest;

import java.util.ArrayList;

public class MoreFragment extends Fragment {

    /**
     * Written by each navigation row's click handler just before showFragment reads it, so the two
     * calls must stay in that order.
     */
    public Class fragmentClass = null;
    /**
     * Holds the screen created most recently by showFragment.
     */
    public Fragment fragment;
    public LinearLayout rankingsRow;
    public LinearLayout browsePlayerRow;
    public LinearLayout seriesRow;
    public LinearLayout donateRow;
    public LinearLayout rateUsRow;
    public LinearLayout shareRow;
    public LinearLayout moreAppRow;
    public View divider1;
    public View divider2;

    /**
     * fragmentClass must be set first and needs a public no-argument constructor. If instantiation
     * fails, the error is only printed and fragment keeps its previous instance, or null.
     */
    public final void showFragment() {
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // replace swaps out whatever fragment currently fills R.id.view_pager1 for the new one. No
        // back-stack entry is added, and commit applies the change asynchronously.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.view_pager1, fragment);
        fragmentTransaction.commit();
    }

    public FrameLayout adPlaceholder;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        getActivity().getSharedPreferences("admobad", Context.MODE_PRIVATE);
        rankingsRow = rootView.findViewById(R.id.rankings);
        browsePlayerRow = rootView.findViewById(R.id.browse_player);
        donateRow = rootView.findViewById(R.id.donate);
        divider1 = rootView.findViewById(R.id.view4);
        divider2 = rootView.findViewById(R.id.view5);
        rateUsRow = rootView.findViewById(R.id.rateus);
        shareRow = rootView.findViewById(R.id.shareapp);
        moreAppRow = rootView.findViewById(R.id.moreapp);
        adPlaceholder=rootView.findViewById(R.id.fl_adplaceholder);
        AdHelper.getInstance(getActivity()).showPlaceholderAd(adPlaceholder);

        // The donate row and both dividers start out GONE, so a GONE donate row takes no clicks
        // even though its listener is set below.
        donateRow.setVisibility(View.GONE);
        divider1.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);

        seriesRow = rootView.findViewById(R.id.serise);

        rankingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three navigation rows show MainActivity's shared back button and set
                // currentScreen to the same value, 6, before swapping screens.
                MainActivity.backButton.setVisibility(View.VISIBLE);
                MainActivity.currentScreen = 6;
                fragmentClass = RankingsTabsFragment.class;
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\" size=\"4\"><b>ICC Rankings</b></font>"));
                // The title is set with inline HTML (white, bold) before the new screen is
                // created.
                showFragment();
            }
        });

        browsePlayerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.backButton.setVisibility(View.VISIBLE);
                // Browse and series rows request an interstitial before navigating; the rankings
                // row does not.
                AdHelper.getInstance(getActivity().getApplicationContext()).showInterstitial();
                MainActivity.currentScreen = 6;
                fragmentClass = BrowsePlayerFragment.class;
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\" size=\"4\"><b>Browse Player</b></font>"));
                showFragment();
            }
        });

        seriesRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.backButton.setVisibility(View.VISIBLE);
                AdHelper.getInstance(getActivity().getApplicationContext()).showInterstitial();
                MainActivity.currentScreen = 6;
                fragmentClass = SeriesFragment.class;
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\" size=\"4\"><b>Series</b></font>"));
                showFragment();
            }
        });

        donateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DonateActivity.class));
            }
        });

        rateUsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market URI first. If no app handles that scheme,
                // ActivityNotFoundException falls through to the web listing for the same package
                // name.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });

        shareRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing happens only after storage write permission is granted. The denied
                // callback is empty, so a refused request leaves the tap without any visible
                // effect.
                checkStoragePermission(MoreFragment.this, new PermissionListener() {
                    @Override
                    public void onPermissionDenied(ArrayList<String> permissionName) {

                    }


                    @Override
                    public void onPermissionGranted() {
                        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(),
                                R.drawable.cric_banner);
                        // insertImage writes the banner into the shared media store and returns
                        // its location as a string. The title is the current millisecond time plus
                        // "title", for example "12345title", so repeated shares get distinct
                        // titles.
                        String bitmapPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, System.currentTimeMillis() + "title", null);
                        ShareHelper.shareImage(getActivity(), bitmapPath);
                    }

                });

            }
        });

        moreAppRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreHelper.openPublisherPage(getActivity());
            }
        });


        return rootView;
    }



    /**
     * Uses the fragment's host activity, so it must be called while the fragment is attached.
     * callback is handed to the builder as its listener, with WRITE_EXTERNAL_STORAGE as the only
     * permission requested.
     */
    public static void checkStoragePermission(MoreFragment moreFragment, PermissionListener callback) {
        FragmentActivity activity = moreFragment.getActivity();
        PermissionRequest.Builder requestBuilder = new PermissionRequest.Builder(activity);
        requestBuilder.listener = callback;
        requestBuilder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestBuilder.build().check();


    }


}
