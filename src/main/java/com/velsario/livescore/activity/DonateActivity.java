package com.velsario.livescore.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.indianapptechlab.effect.R;

/** A plain screen; the More tab keeps its row hidden. */
public class DonateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
    }
}
