package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's data services (match feed, banners, download count, series list, a
 * series' matches, points table and teams), which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers the app's URLs (ApplicationClass and ApiClient, built on the base URL
 * http://127.0.0.1:PORT/) from one JSON data file. It joins each match with its series and teams,
 * gives banners only to the app whose signing certificate the data names, counts downloads per
 * package, picks a series' matches and teams out of the matches, and names the teams of a points
 * table and their captains.
 *
 * Run: DataServer [data file, default stubs/data.json] [port, default 8080; 0 = any free one]
 */
public class DataServer {
    /** The keys of a feed match's header; those a match's data lacks are sent empty. */
    static final String[] HEADER_KEYS = {"start_time", "end_time", "startdt", "stTme", "stTmeGMT", "enddt", "mnum", "type",
            "mchDesc", "mchState", "TW", "decisn", "grnd", "vzone", "vcity", "vcountry", "status", "addnStatus", "MOM", "NoOfIngs"};
    static final String[] BANNER_KEYS = {"url", "match_id", "datapath", "series_id", "type", "ad_url", "team1", "team2",
            "mumn", "series_title", "live_url"};

    private final JSONObject data;
    private final HttpServer server;
    private final Map<String, Integer> downloads = new HashMap<>();

    public DataServer(File dataFile, int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws Exception {
        DataServer server = new DataServer(new File(args.length > 0 ? args[0] : "stubs/data.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080).start();
        System.out.println("Serving on " + server.baseUrl());
    }

    public DataServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The downloads counted for a package. */
    public synchronized int downloads(String packageName) {
        return downloads.getOrDefault(packageName, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        Object body;
        int status = 200;
        try {
            if (path.equals("matches")) {
                body = matchFeed();
            } else if (path.equals("banners") && query != null && query.startsWith("app=")) {
                body = banners(query.substring(4));
                if (body == null) {
                    status = 403;
                    body = new JSONObject().put("error", "unknown app");
                }
            } else if (path.equals("series")) {
                body = seriesList();
            } else if (path.matches("series/[^/]+/matches")) {
                body = new JSONObject().put("matches", scheduleMatches(path.split("/")[1], null));
            } else if (path.matches("series/[^/]+/teams")) {
                body = seriesTeams(path.split("/")[1]);
            } else if (path.startsWith("points/*") && data.getJSONObject("points_tables").has(path.substring(8))) {
                body = pointsTable(path.substring(8));
            } else if (path.equals("download_count") && exchange.getRequestMethod().equals("POST")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = new JSONObject().put("count", countDownload(form));
            } else {
                status = 404;
                body = new JSONObject().put("error", "not found");
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":\"" + e + "\"}";
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject byId(String list, String id) throws JSONException {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        throw new JSONException("no " + list + " " + id);
    }

    /** Every match as the feed gives it: series name, header, both teams and the miniscore if any. */
    private JSONArray matchFeed() throws JSONException {
        JSONArray feed = new JSONArray();
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            JSONObject match = matches.getJSONObject(i);
            JSONObject header = new JSONObject();
            for (String key : HEADER_KEYS) {
                header.put(key, match.getJSONObject("header").optString(key, ""));
            }
            JSONObject item = new JSONObject()
                    .put("matchId", match.getString("id"))
                    .put("srsid", match.getString("series"))
                    .put("srs", byId("series", match.getString("series")).getString("name"))
                    .put("datapath", match.getString("datapath"))
                    .put("header", header)
                    .put("team1", team(match.getString("team1")))
                    .put("team2", team(match.getString("team2")));
            if (match.has("miniscore")) {
                item.put("miniscore", match.getJSONObject("miniscore"));
            }
            feed.put(item);
        }
        return feed;
    }

    private JSONObject team(String id) throws JSONException {
        JSONObject team = byId("teams", id);
        return new JSONObject().put("id", id).put("name", team.getString("name")).put("sName", team.getString("sName"));
    }

    /** The banners, each joined with its match; null unless appHash is the Base64 SHA-1 of the data's signing certificate. */
    private JSONObject banners(String appHash) throws Exception {
        byte[] certificate = HexFormat.of().parseHex(data.getString("signature"));
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate);
        if (!Base64.getEncoder().encodeToString(digest).equals(appHash)) {
            return null;
        }
        JSONArray banners = data.getJSONArray("banners");
        JSONArray list = new JSONArray();
        for (int i = 0; i < banners.length(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            JSONObject item = new JSONObject();
            for (String key : BANNER_KEYS) {
                item.put(key, banner.optString(key, ""));
            }
            item.put("url", baseUrl() + banner.getString("image"));
            if (banner.has("match")) {
                JSONObject match = byId("matches", banner.getString("match"));
                item.put("match_id", match.getString("id"))
                        .put("datapath", match.getString("datapath"))
                        .put("series_id", match.getString("series"))
                        .put("series_title", byId("series", match.getString("series")).getString("name"))
                        .put("team1", byId("teams", match.getString("team1")).getString("sName"))
                        .put("team2", byId("teams", match.getString("team2")).getString("sName"))
                        .put("mumn", match.getJSONObject("header").optString("mnum", ""));
            }
            list.put(item);
        }
        return new JSONObject().put("my_banner", list);
    }

    /** Every series: id, name and category. */
    private JSONObject seriesList() throws JSONException {
        JSONArray series = data.getJSONArray("series");
        JSONArray list = new JSONArray();
        for (int i = 0; i < series.length(); i++) {
            JSONObject item = series.getJSONObject(i);
            list.put(new JSONObject().put("id", item.getString("id")).put("name", item.getString("name"))
                    .put("series_category", item.optString("category", "")));
        }
        return new JSONObject().put("series", list);
    }

    /** The matches of a series, of one team only unless teamId is null, as a schedule shows them. */
    private JSONArray scheduleMatches(String seriesId, String teamId) throws JSONException {
        byId("series", seriesId);
        JSONArray matches = data.getJSONArray("matches");
        JSONArray list = new JSONArray();
        for (int i = 0; i < matches.length(); i++) {
            JSONObject match = matches.getJSONObject(i);
            if (match.getString("series").equals(seriesId)
                    && (teamId == null || match.getString("team1").equals(teamId) || match.getString("team2").equals(teamId))) {
                list.put(scheduleMatch(match));
            }
        }
        return list;
    }

    /** One match of a schedule: start time in seconds, both teams by short name, and each side's innings if it has batted. */
    private JSONObject scheduleMatch(JSONObject match) throws JSONException {
        JSONObject header = match.getJSONObject("header");
        JSONObject item = new JSONObject()
                .put("match_id", match.getString("id"))
                .put("series_id", match.getString("series"))
                .put("series_name", byId("series", match.getString("series")).getString("name"))
                .put("data_path", match.getString("datapath"))
                .put("header", new JSONObject()
                        .put("start_time", String.valueOf(Long.parseLong(header.getString("start_time")) / 1000))
                        .put("match_desc", header.getString("mnum"))
                        .put("status", header.getString("status"))
                        .put("type", header.getString("type"))
                        .put("state", header.getString("mchState")));
        for (String side : new String[] {"team1", "team2"}) {
            JSONObject team = byId("teams", match.getString(side));
            item.put(side, new JSONObject().put("id", team.getString("id")).put("s_name", team.getString("sName")))
                    .put(side + "_name", team.getString("sName"));
        }
        if (match.has("miniscore")) {
            JSONObject miniscore = match.getJSONObject("miniscore");
            item.put("bat_team", innings(miniscore.getString("batteamid"), miniscore.getString("batteamscore")))
                    .put("bow_team", innings(miniscore.getString("bowlteamid"), miniscore.getString("bowlteamscore")));
        }
        return item;
    }

    /** A side's innings from its score: "145/3" is 145 for 3, a score without wickets is all out. */
    private JSONObject innings(String teamId, String score) throws JSONException {
        String[] parts = score.split("/");
        JSONObject innings = new JSONObject().put("score", parts[0]).put("wkts", parts.length > 1 ? parts[1] : "10");
        return new JSONObject().put("name", byId("teams", teamId).getString("sName")).put("innings", new JSONArray().put(innings));
    }

    /** The teams that play a series' matches, in order of appearance, each with its captain's name if the data names one. */
    private JSONObject seriesTeams(String seriesId) throws JSONException {
        JSONArray matches = scheduleMatches(seriesId, null);
        JSONArray teams = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < matches.length(); i++) {
            for (String side : new String[] {"team1", "team2"}) {
                String id = matches.getJSONObject(i).getJSONObject(side).getString("id");
                if (seen.add(id)) {
                    JSONObject team = byId("teams", id);
                    JSONObject item = new JSONObject().put("id", id).put("name", team.getString("name"));
                    if (team.has("captain")) {
                        item.put("captain", byId("players", team.getString("captain")).getString("name"));
                    }
                    teams.put(item);
                }
            }
        }
        return new JSONObject().put("teams", teams);
    }

    /** A series' points table: the group names in order, and each group's teams by name with their figures. */
    private JSONObject pointsTable(String seriesId) throws JSONException {
        JSONArray groups = data.getJSONObject("points_tables").getJSONArray(seriesId);
        JSONArray order = new JSONArray();
        JSONObject byGroup = new JSONObject();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            JSONArray teams = group.getJSONArray("teams");
            JSONArray rows = new JSONArray();
            for (int j = 0; j < teams.length(); j++) {
                JSONObject team = teams.getJSONObject(j);
                JSONObject row = new JSONObject().put("name", byId("teams", team.getString("team")).getString("name"));
                for (String key : new String[] {"p", "w", "l", "nr", "points", "nrr"}) {
                    row.put(key, team.get(key));
                }
                rows.put(row);
            }
            order.put(group.getString("group"));
            byGroup.put(group.getString("group"), rows);
        }
        return new JSONObject().put("order", order).put("group", byGroup);
    }

    private synchronized int countDownload(String form) throws JSONException {
        for (String pair : form.split("&")) {
            if (pair.startsWith("package=")) {
                String packageName = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
                downloads.merge(packageName, 1, Integer::sum);
                return downloads.get(packageName);
            }
        }
        throw new JSONException("no package");
    }
}
