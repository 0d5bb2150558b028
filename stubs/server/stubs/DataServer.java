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
import java.util.HexFormat;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's data services (match feed, banners, download count, players), which can't
 * be had here: a small HTTP server on 127.0.0.1 that answers the app's URLs (ApplicationClass and
 * ApiClient, built on the base URL http://127.0.0.1:PORT/) from one JSON data file. It joins each
 * match with its series and teams, gives banners only to the app whose signing certificate the
 * data names, counts downloads per package, lists the popular players, searches players by name
 * and gives a player's career by id.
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
            } else if (path.equals("download_count") && exchange.getRequestMethod().equals("POST")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = new JSONObject().put("count", countDownload(form));
            } else if (path.equals("players/popular")) {
                body = new JSONObject().put("top_performers", popularPlayers());
            } else if (path.equals("players/search") && query != null && query.startsWith("q=")) {
                body = new JSONObject().put("responseResults", searchPlayers(URLDecoder.decode(query.substring(2), StandardCharsets.UTF_8)));
            } else if (path.matches("players/[^/]+/career")) {
                body = career(path.split("/")[1]);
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

    /** The players the data names popular, each with its team's name. */
    private JSONArray popularPlayers() throws JSONException {
        JSONArray ids = data.getJSONArray("popular_players");
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject player = byId("players", ids.getString(i));
            list.put(new JSONObject().put("id", player.getString("id")).put("name", player.getString("name"))
                    .put("team_name", byId("teams", player.getString("team")).getString("name")).put("team_id", player.getString("team")));
        }
        return list;
    }

    /** The players whose name holds the text (any case); a "*" before it is the text's place. */
    private JSONArray searchPlayers(String text) throws JSONException {
        String wanted = (text.startsWith("*") ? text.substring(1) : text).toLowerCase();
        JSONArray players = data.getJSONArray("players");
        JSONArray list = new JSONArray();
        for (int i = 0; i < players.length(); i++) {
            JSONObject player = players.getJSONObject(i);
            if (player.getString("name").toLowerCase().contains(wanted)) {
                list.put(new JSONObject().put("id", player.getString("id")).put("fullName", player.getString("name"))
                        .put("teamName", byId("teams", player.getString("team")).getString("name")).put("teamId", player.getString("team")));
            }
        }
        return list;
    }

    /** A player's debut and last-played match in each format played; an error for an id the data lacks. */
    private JSONObject career(String id) throws JSONException {
        byId("players", id);
        return data.getJSONObject("careers").getJSONObject(id);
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
