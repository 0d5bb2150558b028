package com.velsario.livescore.activity;

import androidx.appcompat.app.AppCompatActivity;

/** One news story, from the extras datapath, heding and img. */
public class news_details_all extends AppCompatActivity {
}
