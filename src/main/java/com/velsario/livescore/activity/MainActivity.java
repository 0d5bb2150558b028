package com.velsario.livescore.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.category.ui.CategoryFragment;
import app.fragments.HomeFragment;
import app.fragments.NewsFragment;

import com.indianapptechlab.effect.R;

/** The launcher: an action bar with the title and a back button, the content in view_pager1, and a row of tabs. */
public class MainActivity extends AppCompatActivity {
    /** Shown in the action bar while a screen opened from More is on top. */
    public static View backButton;
    /** The screen on top: a tab's index, or 6 for a screen opened from More. */
    public static int currentScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.back_button, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        backButton = actionBar.getCustomView();
        findViewById(R.id.tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0, new HomeFragment());
            }
        });
        findViewById(R.id.tab_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(2, new CategoryFragment());
            }
        });
        findViewById(R.id.tab_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1, new NewsFragment());
            }
        });
        if (savedInstanceState == null) {
            showTab(0, new HomeFragment());
        }
    }

    private void showTab(int screen, Fragment fragment) {
        currentScreen = screen;
        backButton.setVisibility(View.GONE);
        setTitle(R.string.app_name);
        getSupportFragmentManager().beginTransaction().replace(R.id.view_pager1, fragment).commit();
    }
}
