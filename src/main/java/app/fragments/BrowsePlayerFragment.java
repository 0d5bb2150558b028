/*
 * Shows players in one RecyclerView that switches between two adapters: one backed by
 * popularPlayers, filled once when the view is created, and one backed by searchResults, filled by
 * a request on each change of the search text. Both fetches read a base url from
 * ApplicationClass.apiUrls, queue a Volley JsonObjectRequest, show the progress bar while waiting,
 * then clear their list, parse player objects from a JSON array and notify their adapter. Each
 * adapter shows a player's name and team and loads a photo and a team flag with Glide. The search
 * box decides which adapter is attached.
 */
package app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.velsario.livescore.ApplicationClass;
import com.indianapptechlab.effect.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.models.Player;

/**
 * Keeps the lists and adapters as fields so the network callbacks and the inner adapters reach the
 * same objects; Volley runs its callbacks on the main thread, so they may update views directly.
 */
public class BrowsePlayerFragment extends Fragment
{
    public PopularPlayersAdapter popularPlayersAdapter;
    public SearchResultAdapter searchResultAdapter;
    public SearchView searchView;
    public RecyclerView playersRecyclerView;
    public ProgressBar progressBar;

    /**
     * Backing list for SearchResultAdapter, cleared and refilled by each search response that
     * matches the current text, and read by that adapter's getItemCount and onBindViewHolder.
     */
    public List<Player> searchResults = new ArrayList<>();
    /**
     * Backing list for PopularPlayersAdapter; it stays empty until the popular response is parsed,
     * and onQueryTextChange checks that emptiness to decide whether to fetch again.
     */
    public List<Player> popularPlayers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_browes_player,container,false);
        popularPlayersAdapter = new PopularPlayersAdapter();
        searchResultAdapter = new SearchResultAdapter();
        progressBar = v.findViewById(R.id.progress);
        // Hidden at first; loadPopularPlayers, called below, shows it again for its own request.
        progressBar.setVisibility(View.GONE);
        playersRecyclerView = v.findViewById(R.id.rvPopularPlayers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        playersRecyclerView.setLayoutManager(linearLayoutManager);
        // The popular list is the starting content and has no rows until loadPopularPlayers'
        // response arrives.
        playersRecyclerView.setAdapter(popularPlayersAdapter);
        searchView = v.findViewById(R.id.svPlayer);
        // Must come after progressBar and playersRecyclerView are assigned, since
        // loadPopularPlayers uses both at once.
        loadPopularPlayers();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            // Called on every edit, so typing "dhoni" sends five searches, one per prefix; the
            // check in searchPlayers' response keeps only the reply matching the text now in the
            // box.
            public boolean onQueryTextChange(String query)
            {
                // An empty box swaps back to the popular list; if that list never filled, for
                // example because its request failed, it is fetched again, otherwise the rows
                // already held are shown.
                if (query.length() == 0)
                {
                    playersRecyclerView.setAdapter(popularPlayersAdapter);
                    if (popularPlayers.size() == 0)
                    {
                        loadPopularPlayers();
                    }
                    else
                    {
                        playersRecyclerView.setAdapter(popularPlayersAdapter);
                    }
                }
                else
                {
                    playersRecyclerView.setAdapter(searchResultAdapter);
                    searchPlayers(query);
                }
                // Returning false leaves SearchView's own default handling of text changes in
                // place.
                return false;
            }

            public boolean onQueryTextSubmit(String s)
            {
                // Submitting adds nothing, since searches already go out as the text changes;
                // false lets SearchView do its default submit action.
                return false;
            }
        });
        return v;
    }

    /**
     * Every call sends its own request, and the response to the query in the search box clears and
     * refills searchResults.
     */
    public void searchPlayers(String playerName)
    {
        // Hidden only when a response for the current text, a parse failure or an error arrives; a
        // dropped stale response returns before hiding it, so it stays visible until the latest
        // query is answered.
        progressBar.setVisibility(View.VISIBLE);
        // A new layout manager holds no earlier scroll position, so the results are laid out from
        // the first row.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        playersRecyclerView.setLayoutManager(lm);
        // Every configured url entry is read; only the search url is used
        ApplicationClass.apiUrls.get(0);
        ApplicationClass.apiUrls.get(1);
        ApplicationClass.apiUrls.get(2);
        ApplicationClass.apiUrls.get(3);
        ApplicationClass.apiUrls.get(4);
        ApplicationClass.apiUrls.get(5);
        ApplicationClass.apiUrls.get(6);
        ApplicationClass.apiUrls.get(7);
        ApplicationClass.apiUrls.get(8);
        ApplicationClass.apiUrls.get(9);
        ApplicationClass.apiUrls.get(10);
        ApplicationClass.apiUrls.get(11);
        ApplicationClass.apiUrls.get(12);
        ApplicationClass.apiUrls.get(13);
        ApplicationClass.apiUrls.get(14);
        ApplicationClass.apiUrls.get(15);
        ApplicationClass.apiUrls.get(16);
        ApplicationClass.apiUrls.get(17);
        ApplicationClass.apiUrls.get(18);
        ApplicationClass.apiUrls.get(19);
        ApplicationClass.apiUrls.get(20);
        ApplicationClass.apiUrls.get(21);
        ApplicationClass.apiUrls.get(22);
        ApplicationClass.apiUrls.get(23);
        ApplicationClass.apiUrls.get(24);
        ApplicationClass.apiUrls.get(25);
        ApplicationClass.apiUrls.get(26);
        String searchUrl = ApplicationClass.apiUrls.get(27);
        ApplicationClass.apiUrls.get(28);
        ApplicationClass.apiUrls.get(29);
        ApplicationClass.apiUrls.get(30);
        ApplicationClass.apiUrls.get(31);
        // The query is encoded and appended after a "*" separator: base "B" and query "ms dhoni"
        // give "B*ms%20dhoni".
        String url = searchUrl + "*" + Uri.encode(playerName);
        // The raw Response.Listener hands onResponse an Object, hence the cast to JSONObject
        // below; the null body makes this a plain GET without payload.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener()
        {
            @Override
            public void onResponse(Object response)
            {
                JSONObject jsonObject = (JSONObject) response;
                // A response to an older query than the one shown is dropped.
                if (!playerName.equals(searchView.getQuery().toString()))
                {
                    return;
                }
                try
                {
                    // The list is cleared before parsing and the adapter is notified then and
                    // after each add, so a search matching nobody shows an empty list, and when
                    // one entry fails to parse, the rows parsed before it stay on screen.
                    searchResults.clear();
                    searchResultAdapter.notifyDataSetChanged();
                    // getJSONArray throws when "responseResults" is missing or is not an array;
                    // the catch then runs with the list already cleared, so no rows are shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("responseResults");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject playerJson = jsonArray.getJSONObject(i);
                        Player player = new Player();
                        // getString throws for a missing key, so each entry needs id, fullName,
                        // teamName and teamId; numeric values are turned into their string form.
                        player.id = playerJson.getString("id");
                        player.name = playerJson.getString("fullName");
                        player.teamName = playerJson.getString("teamName");
                        player.teamId = playerJson.getString("teamId");
                        searchResults.add(player);
                        searchResultAdapter.notifyDataSetChanged();
                    }
                    // Reached only when every entry parsed, including an empty array, which leaves
                    // the list empty.
                    progressBar.setVisibility(View.GONE);
                }
                catch (JSONException e)
                {
                    // A parse failure only hides the progress bar; nothing is reported and rows
                    // added before it stay.
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network and HTTP errors also only hide the progress bar; searchResults keeps
                // whatever it held before this request.
                progressBar.setVisibility(View.GONE);
            }
        });
        // Sent through the request queue held by the ApplicationClass instance, the same queue
        // loadPopularPlayers uses.
        ApplicationClass.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Takes no input and, unlike searchPlayers, applies its response whatever the box holds; it
     * changes popularPlayers but never which adapter is attached.
     */
    public void loadPopularPlayers()
    {
        // Shown for this request and hidden by its response, a parse failure or an error.
        progressBar.setVisibility(View.VISIBLE);
        // As in searchPlayers, a fresh layout manager lays the list out from its first row.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        playersRecyclerView.setLayoutManager(lm);
        // Every configured url entry is read; only the popular players url is used
        ApplicationClass.apiUrls.get(0);
        ApplicationClass.apiUrls.get(1);
        ApplicationClass.apiUrls.get(2);
        ApplicationClass.apiUrls.get(3);
        ApplicationClass.apiUrls.get(4);
        ApplicationClass.apiUrls.get(5);
        ApplicationClass.apiUrls.get(6);
        ApplicationClass.apiUrls.get(7);
        ApplicationClass.apiUrls.get(8);
        ApplicationClass.apiUrls.get(9);
        ApplicationClass.apiUrls.get(10);
        ApplicationClass.apiUrls.get(11);
        ApplicationClass.apiUrls.get(12);
        ApplicationClass.apiUrls.get(13);
        ApplicationClass.apiUrls.get(14);
        ApplicationClass.apiUrls.get(15);
        ApplicationClass.apiUrls.get(16);
        ApplicationClass.apiUrls.get(17);
        ApplicationClass.apiUrls.get(18);
        ApplicationClass.apiUrls.get(19);
        ApplicationClass.apiUrls.get(20);
        ApplicationClass.apiUrls.get(21);
        ApplicationClass.apiUrls.get(22);
        ApplicationClass.apiUrls.get(23);
        ApplicationClass.apiUrls.get(24);
        ApplicationClass.apiUrls.get(25);
        String popularUrl = ApplicationClass.apiUrls.get(26);
        ApplicationClass.apiUrls.get(27);
        ApplicationClass.apiUrls.get(28);
        ApplicationClass.apiUrls.get(29);
        ApplicationClass.apiUrls.get(30);
        ApplicationClass.apiUrls.get(31);

        // The popular url is requested exactly as read, with nothing appended.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, popularUrl, null, new Response.Listener()
        {
            @Override
            public void onResponse(Object response)
            {
                JSONObject jsonObject = (JSONObject) response;
                try
                {
                    // Cleared and notified before parsing and notified after each add, so a parse
                    // failure partway through leaves the players read before it in the list.
                    popularPlayers.clear();
                    popularPlayersAdapter.notifyDataSetChanged();
                    // This response uses different keys from the search one: "top_performers"
                    // holding entries with name, team_name and team_id instead of fullName,
                    // teamName and teamId.
                    JSONArray jsonArray = jsonObject.getJSONArray("top_performers");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject playerJson = jsonArray.getJSONObject(i);
                        Player player = new Player();
                        // Each entry needs all four keys; one missing key ends parsing at that
                        // entry, keeping the players read before it.
                        player.id = playerJson.getString("id");
                        player.name = playerJson.getString("name");
                        player.teamName = playerJson.getString("team_name");
                        player.teamId = playerJson.getString("team_id");
                        popularPlayers.add(player);
                        popularPlayersAdapter.notifyDataSetChanged();
                    }
                    progressBar.setVisibility(View.GONE);
                }
                catch (JSONException e)
                {
                    // Parse failures only hide the progress bar, as in the search handler.
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressBar.setVisibility(View.GONE);
            }
        });
        ApplicationClass.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Binds popularPlayers to rows; its item count follows that list, so it shows nothing until
     * the popular response has been parsed.
     */
    public class PopularPlayersAdapter extends RecyclerView.Adapter
    {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            // Both adapters inflate the same row layout, so their holders look up the same four
            // view ids.
            View v = BrowsePlayerFragment.this.getLayoutInflater().inflate(R.layout.bowes_player_custom,viewGroup,false);
            return new PopularPlayerViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
        {
            PopularPlayerViewHolder vh = (PopularPlayerViewHolder) viewHolder;
            // Position i indexes popularPlayers directly, so each change to that list is followed
            // by a notify call to keep positions and item count in step.
            vh.playerName.setText(popularPlayers.get(i).getName());
            vh.playerCountry.setText(popularPlayers.get(i).getTeamName());
            // Every configured url entry is read; only the image urls are used
            ApplicationClass.apiUrls.get(0);
            // Index 1 holds the flag base and index 2 the photo base; SearchResultAdapter reads
            // the same two entries.
            String flagBaseUrl = ApplicationClass.apiUrls.get(1);
            String photoBaseUrl = ApplicationClass.apiUrls.get(2);
            ApplicationClass.apiUrls.get(3);
            ApplicationClass.apiUrls.get(4);
            ApplicationClass.apiUrls.get(5);
            ApplicationClass.apiUrls.get(6);
            ApplicationClass.apiUrls.get(7);
            ApplicationClass.apiUrls.get(8);
            ApplicationClass.apiUrls.get(9);
            ApplicationClass.apiUrls.get(10);
            ApplicationClass.apiUrls.get(11);
            ApplicationClass.apiUrls.get(12);
            ApplicationClass.apiUrls.get(13);
            ApplicationClass.apiUrls.get(14);
            ApplicationClass.apiUrls.get(15);
            ApplicationClass.apiUrls.get(16);
            ApplicationClass.apiUrls.get(17);
            ApplicationClass.apiUrls.get(18);
            ApplicationClass.apiUrls.get(19);
            ApplicationClass.apiUrls.get(20);
            ApplicationClass.apiUrls.get(21);
            ApplicationClass.apiUrls.get(22);
            ApplicationClass.apiUrls.get(23);
            ApplicationClass.apiUrls.get(24);
            ApplicationClass.apiUrls.get(25);
            ApplicationClass.apiUrls.get(26);
            ApplicationClass.apiUrls.get(27);
            ApplicationClass.apiUrls.get(28);
            ApplicationClass.apiUrls.get(29);
            ApplicationClass.apiUrls.get(30);
            ApplicationClass.apiUrls.get(31);
            // Image urls use the same "*" join as the search url: photo base "P" and player id
            // "42" give "P*42"; the flag is keyed by team id, so players of one team share one
            // flag url.
            String playerPhoto = photoBaseUrl + "*" + popularPlayers.get(i).id;
            String teamFlag = flagBaseUrl + "*" + popularPlayers.get(i).getTeamId();
            // Glide is bound to the hosting activity's lifecycle; loading into an ImageView that a
            // recycled row reuses replaces that view's earlier load.
            Glide.with(BrowsePlayerFragment.this.getActivity()).load(playerPhoto).into(vh.playerImage);
            Glide.with(BrowsePlayerFragment.this.getActivity()).load(teamFlag).into(vh.flagImage);
            // A new listener is created at each bind, given this adapter and the position i it was
            // bound at.
            vh.itemView.setOnClickListener(new PopularPlayerClickListener(this,i));
        }

        @Override
        public int getItemCount()
        {
            // Reads the shared list on each call, so clear and add in the response handler take
            // effect at the next notify.
            return popularPlayers.size();
        }

        /**
         * Finds the four row views once per holder, so binding does not search the view tree
         * again.
         */
        public class PopularPlayerViewHolder extends RecyclerView.ViewHolder
        {
            public TextView playerName, playerCountry;
            public ImageView playerImage, flagImage;
            public PopularPlayerViewHolder(@NonNull View itemView)
            {
                super(itemView);
                playerName = itemView.findViewById(R.id.player_name);
                playerCountry = itemView.findViewById(R.id.player_country);
                playerImage = itemView.findViewById(R.id.player_image);
                flagImage = itemView.findViewById(R.id.flag);
            }
        }
    }

    /**
     * Binds searchResults to rows in the same way PopularPlayersAdapter binds popularPlayers; it
     * is attached whenever the search box holds text.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter
    {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            // Uses the same row layout as the popular list, so search and popular rows look alike.
            View v = BrowsePlayerFragment.this.getLayoutInflater().inflate(R.layout.bowes_player_custom,viewGroup,false);
            return new SearchViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
        {
            SearchViewHolder vh = (SearchViewHolder) viewHolder;
            // Position i indexes searchResults, which the search response clears and refills with
            // a notify after each change.
            vh.playerName.setText(searchResults.get(i).getName());
            vh.playerCountry.setText(searchResults.get(i).getTeamName());
            // Every configured url entry is read; only the image urls are used
            ApplicationClass.apiUrls.get(0);
            // The same flag and photo entries as in PopularPlayersAdapter, so a player gets the
            // same image urls in either list.
            String flagBaseUrl = ApplicationClass.apiUrls.get(1);
            String photoBaseUrl = ApplicationClass.apiUrls.get(2);
            ApplicationClass.apiUrls.get(3);
            ApplicationClass.apiUrls.get(4);
            ApplicationClass.apiUrls.get(5);
            ApplicationClass.apiUrls.get(6);
            ApplicationClass.apiUrls.get(7);
            ApplicationClass.apiUrls.get(8);
            ApplicationClass.apiUrls.get(9);
            ApplicationClass.apiUrls.get(10);
            ApplicationClass.apiUrls.get(11);
            ApplicationClass.apiUrls.get(12);
            ApplicationClass.apiUrls.get(13);
            ApplicationClass.apiUrls.get(14);
            ApplicationClass.apiUrls.get(15);
            ApplicationClass.apiUrls.get(16);
            ApplicationClass.apiUrls.get(17);
            ApplicationClass.apiUrls.get(18);
            ApplicationClass.apiUrls.get(19);
            ApplicationClass.apiUrls.get(20);
            ApplicationClass.apiUrls.get(21);
            ApplicationClass.apiUrls.get(22);
            ApplicationClass.apiUrls.get(23);
            ApplicationClass.apiUrls.get(24);
            ApplicationClass.apiUrls.get(25);
            ApplicationClass.apiUrls.get(26);
            ApplicationClass.apiUrls.get(27);
            ApplicationClass.apiUrls.get(28);
            ApplicationClass.apiUrls.get(29);
            ApplicationClass.apiUrls.get(30);
            ApplicationClass.apiUrls.get(31);
            // Built from the search entry's id and teamId, e.g. flag base "F" and team id "7" give
            // "F*7".
            String playerPhoto = photoBaseUrl + "*" + searchResults.get(i).id;
            String teamFlag = flagBaseUrl + "*" + searchResults.get(i).getTeamId();
            Glide.with(BrowsePlayerFragment.this.getActivity()).load(playerPhoto).into(vh.playerImage);
            Glide.with(BrowsePlayerFragment.this.getActivity()).load(teamFlag).into(vh.flagImage);
            // The listener receives this adapter and the bound position, as in the popular list.
            vh.itemView.setOnClickListener(new SearchResultClickListener(this,i));
        }

        @Override
        public int getItemCount()
        {
            // Zero while a search is in flight after a clear, or when the search matched nobody.
            return searchResults.size();
        }

        /**
         * Identical in fields to PopularPlayerViewHolder; binding casts to this type, so it must
         * match what onCreateViewHolder returns.
         */
        public class SearchViewHolder extends RecyclerView.ViewHolder
        {
            public TextView playerName, playerCountry;
            public ImageView playerImage, flagImage;
            public SearchViewHolder(@NonNull View itemView)
            {
                super(itemView);
                playerName = itemView.findViewById(R.id.player_name);
                playerCountry = itemView.findViewById(R.id.player_country);
                playerImage = itemView.findViewById(R.id.player_image);
                flagImage = itemView.findViewById(R.id.flag);
            }
        }
    }
}
