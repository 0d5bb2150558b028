/*
 * Shows one news story. The headline and image come straight from the intent extras. The story
 * text arrives later from a Volley GET to ApplicationClass.baseUrl plus the datapath extra, sent
 * through the app-wide request queue.
 */
package com.velsario.livescore.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.indianapptechlab.effect.R;
import com.velsario.livescore.ApplicationClass;

import org.json.JSONObject;

/** One news story, from the extras datapath, heding and img: the headline, the image, and the story loaded from datapath. */
public class news_details_all extends AppCompatActivity {
    public TextView headline;
    public ImageView image;
    public TextView story;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details);
        headline = findViewById(R.id.news_title);
        image = findViewById(R.id.news_image);
        story = findViewById(R.id.story);
        headline.setText(getIntent().getStringExtra("heding"));
        // The placeholder shows until Glide has loaded the image at the img URL.
        Glide.with(this).load(getIntent().getStringExtra("img")).placeholder(R.drawable.placeholder_news_paper).into(image);
        String url = ApplicationClass.baseUrl + getIntent().getStringExtra("datapath");
        // Volley delivers both callbacks on the main thread, so they can set the view directly.
        ApplicationClass.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString gives empty text when the response has no story field.
                        story.setText(response.optString("story"));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failure, such as a network error or a response that is not JSON,
                        // leaves a fixed message in place of the story.
                        story.setText(R.string.story_failed);
                    }
                }));
    }
}
