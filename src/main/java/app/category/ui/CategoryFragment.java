/*
 * Shows a two-column grid of categories fetched from a remote API, with ad cells mixed in.
 * onCreateView wires the views and starts loadCategories, which the swipe-to-refresh gesture and
 * the retry card also call. loadCategories checks connectivity, builds a GET URL whose api_key
 * comes from a hash of a signing certificate, and queues a Volley request. The response handler
 * rebuilds the shared categories list, inserting placeholder items whose id is "ads", and both the
 * span lookup and the inner adapter index that same list by position. Failures and the offline
 * case are shown through the error view instead.
 */
package app.category.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.velsario.livescore.ApplicationClass;
import com.indianapptechlab.effect.R;

import app.cricket.core.ads.AdHelper;
import app.category.model.Category;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    /**
     * Holds real categories and ad placeholders together; the span lookup, the adapter and the
     * response handler all read or rewrite it, so a grid position is an index into this list.
     */
    public List<Category> categories;
    public SwipeRefreshLayout swipeRefresh;
    public TextView errorText;
    public LinearLayout errorView;
    public CardView retryCard;

    public CategoryFragment() {
        {
            // Created up front so the adapter and span lookup see an empty list, not null, before
            // the first response arrives.
            categories = new ArrayList<>();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videofragment, container, false);

        errorText = rootView.findViewById(R.id.error_text);
        errorView=rootView.findViewById(R.id.error_view);
        retryCard=rootView.findViewById(R.id.retry);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Ad rows span both columns
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                {
                    // Ad placeholders fill a whole row of the two-column grid; for the list c0 c1
                    // c2 c3 ads c4, the rows become c0|c1, c2|c3, ads, c4.
                    return ( categories.get(position).id.equalsIgnoreCase("ads")) ? 2 : 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CategoryAdapter();
        recyclerView.setAdapter(adapter);
        // The spinner is switched on by hand for the first load, because the refresh listener
        // below fires only on a user swipe, not on setRefreshing.
        swipeRefresh.setRefreshing(true);
        loadCategories();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });
        retryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories();
            }
        });



        return rootView;

    }

    public final void loadCategories() {
        // Without an active, connected network the request is skipped and the offline message is
        // shown instead; each branch ends by stopping the refresh spinner.
        ConnectivityManager conMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            Context context = getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("admobad", Context.MODE_PRIVATE);
            // The base API address comes from the data_link preference when one is stored,
            // otherwise from the default, and the endpoint name is appended to either.
            String url = sharedPreferences.getString("data_link", "http://api-host.example/android_apps/Thop_TV/api/") + "get_category_index";
            url += "?package_name=" + context.getPackageName() + "&api_key=";
            // The api key is the SHA hash of the first signing certificate
            String hashKey = null;
            try {
                // Only the first signature is hashed, since the loop breaks after one pass; if the
                // lookup or digest throws, hashKey stays null and string concatenation later
                // appends the text null to the URL.
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        "com.indianapptechlab.effect", PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    // The SHA digest is Base64-encoded without line breaks, and every plus sign
                    // becomes an asterisk before the value is placed in the query string.
                    hashKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP).replace("+", "*");
                    break;
                }
            } catch (Exception e) {

            }
            // Logged before the key is appended, so the logged URL ends in api_key= with no value.
            Log.e("mylog", "requestPostApi: " + url);
            url = url + hashKey;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any earlier error message is hidden as soon as a reply arrives,
                            // before the body is parsed.
                            errorView.setVisibility(View.GONE);
                            JSONObject responseJson = null;
                            try {
                                responseJson = new JSONObject(response);
                                JSONArray jsonArray = responseJson.getJSONArray("categories");
                                // The list is emptied before parsing, so a JSONException partway
                                // through the array leaves only the items built so far, which the
                                // catch block still shows beneath the error message.
                                categories.clear();
                                // An ad item is inserted before every fifth category
                                int count=0;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // The counter reaches 4 after four categories, so ten
                                    // categories become c0 to c3, ads, c4 to c7, ads, c8, c9; no
                                    // ad follows the last category, because the check runs only
                                    // before a category is added.
                                    if(count==4){
                                        JSONObject json=jsonArray.getJSONObject(i);
                                        Category ads=new Category();
                                        ads.id = "ads";
                                        categories.add(ads);
                                        count=0;
                                    }
                                    count++;
                                    JSONObject categoryJson = jsonArray.getJSONObject(i);
                                    Category category = new Category();
                                    // Each category needs id, cat_name, live and cat_image; a
                                    // missing key throws JSONException and ends the whole parse.
                                    category.id = categoryJson.getString("id");
                                    category.setName(categoryJson.getString("cat_name"));
                                    category.setLive(categoryJson.getString("live"));
                                    Context context = errorText.getContext();
                                    SharedPreferences sharedPreferences = context.getSharedPreferences("admobad", Context.MODE_PRIVATE);
                                    // Image names from the API are relative; they are joined to
                                    // the file_link base, or its default, plus the category
                                    // folder.
                                    String imageFolderUrl = sharedPreferences.getString("file_link", "http://file-host.example/android_apps/Thop_TV/upload/") + "category/";
                                    category.setImage(imageFolderUrl + categoryJson.getString("cat_image"));
                                    categories.add(category);
                                }
                                adapter.notifyDataSetChanged();
                                swipeRefresh.setRefreshing(false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                adapter.notifyDataSetChanged();
                                swipeRefresh.setRefreshing(false);
                                errorText.setText(R.string.somthing_wrong);
                                errorView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP failure the list and adapter are left untouched, so the
                    // previous grid stays in place behind the error view.
                    swipeRefresh.setRefreshing(false);
                    errorText.setText(R.string.somthing_wrong);
                    errorView.setVisibility(View.VISIBLE);
                }

            }) {
                @Override
                public Map<String, String> getParams() {
                    // Volley sends getParams only as a POST or PUT body, and this request is a
                    // GET, so the empty map adds nothing; every parameter travels in the URL.
                    return new HashMap<>();
                }

            };
            // The request joins the application-wide Volley queue, which delivers both callbacks
            // on the main thread where the views can be changed.
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);
        }
        else{
            swipeRefresh.setRefreshing(false);
            errorText.setText(getContext().getResources().getString(R.string.check_internet));
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses one view type and one item layout for every position; each row holds both a category
     * card and an ad card, and binding decides which one is visible.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumb;
            public TextView title;
            public  CardView mainCard;
            public LinearLayout liveLayout;
            public FrameLayout adFrame;
            public CardView adCard;
            public CategoryViewHolder(View v) {
                super(v);
                thumb=v.findViewById(R.id.video_thumb);
                title=v.findViewById(R.id.title);
                mainCard=v.findViewById(R.id.main_card);
                liveLayout=v.findViewById(R.id.tv);
                adFrame=v.findViewById(R.id.adfram);
                adCard=v.findViewById(R.id.ads);
            }



        }




        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.cat_itemview, parent, false);
            return new CategoryViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final CategoryViewHolder vHolder = (CategoryViewHolder) holder;

            // Holders are recycled between ad and category positions, so each branch sets the
            // visibility of every card it uses instead of relying on the layout's defaults.
            if(categories.get(position).id.equalsIgnoreCase("ads")){
                vHolder.adCard.setVisibility(View.VISIBLE);
                vHolder.mainCard.setVisibility(View.GONE);
                // A new AdHelper is created on every bind of an ad position, and the ad frame is
                // hidden before it is handed to loadAd.
                AdHelper adHelper=new AdHelper(getContext());
                vHolder.adFrame.setVisibility(View.GONE);
                adHelper.loadAd(vHolder.adFrame);

            }
            else{
                vHolder.adFrame.setVisibility(View.GONE);
                vHolder.adCard.setVisibility(View.GONE);
                vHolder.mainCard.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(categories.get(position).getImage()).placeholder(R.drawable.imgdflt).into(vHolder.thumb);
                vHolder.title.setText(categories.get(position).name);
                // Selection is what lets a TextView with marquee ellipsizing scroll long names.
                vHolder.title.setSelected(true);
                if(categories.get(position).getLive().equalsIgnoreCase("1")){
                    vHolder.liveLayout.setVisibility(View.VISIBLE);
                    // The live badge fades from fully opaque to invisible over 1000 ms after a 20
                    // ms start offset, then reverses, repeating without end to give a blink.
                    Animation anim = new AlphaAnimation(1, 0);
                    anim.setDuration(1000);
                    anim.setStartOffset(20);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(Animation.INFINITE);
                    vHolder.liveLayout.startAnimation(anim);
                }
                else{
                    vHolder.liveLayout.setVisibility(View.GONE);
                }
                // Both listeners are attached again on every bind, so the click listener carries
                // the position this holder now shows.
                vHolder.mainCard.setOnTouchListener(new CardTouchListener(this, vHolder));
                vHolder.mainCard.setOnClickListener(new CardClickListener(this, position));
            }
        }

        @Override
        public int getItemCount() {
            // Counts ad placeholders too, matching the positions the span lookup and
            // onBindViewHolder index.
            return categories.size();
        }


    }
}
