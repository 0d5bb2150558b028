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
 * Stand-in for the app's data services (match feed, banners, download count), which can't be had
 * here: a small HTTP server on 127.0.0.1 that answers the app's URLs (ApplicationClass and
 * ApiClient, built on the base URL http://127.0.0.1:PORT/) from one JSON data file. It joins each
 * match with its series and teams, gives banners only to the app whose signing certificate the
 * data names, and counts downloads per package. News: the list in pages of NEWS_PAGE_SIZE
 * (news?page=N, from 1, with the count of pages; a page past the end is empty), one story by its
 * path (stories/...), and the news images (news/images/NAME, PNGs kept in the data as Base64).
 *
 * Run: DataServer [data file, default stubs/data.json] [port, default 8080; 0 = any free one]
 */
public class DataServer {
    /** The keys of a feed match's header; those a match's data lacks are sent empty. */
    static final String[] HEADER_KEYS = {"start_time", "end_time", "startdt", "stTme", "stTmeGMT", "enddt", "mnum", "type",
            "mchDesc", "mchState", "TW", "decisn", "grnd", "vzone", "vcity", "vcountry", "status", "addnStatus", "MOM", "NoOfIngs"};
    static final String[] BANNER_KEYS = {"url", "match_id", "datapath", "series_id", "type", "ad_url", "team1", "team2",
            "mumn", "series_title", "live_url"};
    /** The keys of a story in a news page; its text comes only with the story. */
    static final String[] NEWS_KEYS = {"id", "team", "headline", "summary", "timestamp", "image", "type", "path"};
    static final int NEWS_PAGE_SIZE = 5;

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
        if (path.startsWith("news/images/")) {
            sendImage(exchange, path.substring(12));
            return;
        }
        try {
            if (path.equals("matches")) {
                body = matchFeed();
            } else if (path.equals("banners") && query != null && query.startsWith("app=")) {
                body = banners(query.substring(4));
                if (body == null) {
                    status = 403;
                    body = new JSONObject().put("error", "unknown app");
                }
            } else if (path.equals("news") && query != null && query.startsWith("page=")) {
                body = newsPage(Integer.parseInt(query.substring(5)));
            } else if (path.startsWith("stories/") && story(path) != null) {
                body = story(path);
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

    /** Page page (from 1) of the news, newest first as the data lists them, and the count of pages. */
    private JSONObject newsPage(int page) throws JSONException {
        JSONArray news = data.getJSONArray("news");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * NEWS_PAGE_SIZE; i >= 0 && i < Math.min(news.length(), page * NEWS_PAGE_SIZE); i++) {
            JSONObject item = new JSONObject();
            for (String key : NEWS_KEYS) {
                item.put(key, news.getJSONObject(i).getString(key));
            }
            list.put(item);
        }
        int pages = (news.length() + NEWS_PAGE_SIZE - 1) / NEWS_PAGE_SIZE;
        return new JSONObject().put("page", page).put("pages", pages).put("news", list);
    }

    /** The story whose path is path, with its text; null if none. */
    private JSONObject story(String path) throws JSONException {
        JSONArray news = data.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            if (news.getJSONObject(i).getString("path").equals(path)) {
                return news.getJSONObject(i);
            }
        }
        return null;
    }

    /** A news image from the data; 404 if it names none. */
    private void sendImage(HttpExchange exchange, String name) throws IOException {
        JSONObject images = data.optJSONObject("news_images");
        byte[] bytes = Base64.getDecoder().decode(images == null ? "" : images.optString(name, ""));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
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
