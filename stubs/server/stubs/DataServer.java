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
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's data services, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the app's URLs (ApplicationClass and ApiClient, built on the base URL
 * http://127.0.0.1:PORT/) from one JSON data file. It serves:
 * - the match feed, each match joined with its series and teams; banners, only to the app whose
 *   signing certificate the data names; the download count per package;
 * - the data's live streams as HLS: a live playlist live/ID.m3u8 of each stream and its segments
 *   live/ID/N.ts (MPEG-TS null packets, no media), noting the user agent each stream request came
 *   with; the Videos tab's categories (get_category_index), also only to the signed app, each
 *   playing the stream of its id;
 * - for the match screen, one match by id with its officials and squad players, a match's two
 *   squads (playing and bench) with their players, a match's scorecard and its list of innings (by
 *   id) and its highlights (by the key that ends its data path);
 * - the rankings: the players (Test, ODI and T20 batting, bowling and all-rounders, with their
 *   names and countries) and the teams (rating = points per match), ordered by rating;
 * - the players: the popular ones, those whose name holds a text (any case), and a player's career
 *   (debut and last-played match per format) by id;
 * - for the series screens, the series list, a series' matches and its teams (picked out of the
 *   matches, with their captains) and its points table (groups in order, teams by name);
 * - news: the list in pages of NEWS_PAGE_SIZE (news?page=N, from 1, with the count of pages; a
 *   page past the end is empty), one story by its path (stories/...), and the news images
 *   (news/images/NAME, PNGs kept in the data as Base64);
 * - for the team screen, a team's news (picked out of the news), its squad for a match (or, for a
 *   series id, for the series' first match that has one) with its players, and its matches in a
 *   series.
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
    private final Map<String, String> userAgents = new HashMap<>();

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

    /** The user agent of the last request for path (as "live/ID.m3u8"), or null if none came. */
    public synchronized String userAgent(String path) {
        return userAgents.get(path);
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
        String type = "application/json; charset=utf-8";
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
            } else if (path.equals("rankings/")) {
                body = rankings();
            } else if (path.equals("series")) {
                body = seriesList();
            } else if (path.matches("series/[^/]+/matches")) {
                body = new JSONObject().put("matches", scheduleMatches(path.split("/")[1], null));
            } else if (path.matches("series/[^/]+/teams")) {
                body = seriesTeams(path.split("/")[1]);
            } else if (path.startsWith("points/*") && data.getJSONObject("points_tables").has(path.substring(8))) {
                body = pointsTable(path.substring(8));
            } else if (path.equals("news") && query != null && query.startsWith("page=")) {
                body = newsPage(Integer.parseInt(query.substring(5)));
            } else if (path.startsWith("stories/") && story(path) != null) {
                body = story(path);
            } else if (path.matches("teams/[^/]+/news")) {
                body = teamNews(path.split("/")[1]);
            } else if (path.matches("squads/[^/]+/[^/]+")) {
                body = teamSquad(path.split("/")[1], path.split("/")[2]);
            } else if (path.matches("teams/[^/]+/matches") && query != null && query.startsWith("series=")) {
                body = new JSONObject().put("matches", scheduleMatches(query.substring(7), path.split("/")[1]));
            } else if (path.equals("download_count") && exchange.getRequestMethod().equals("POST")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = new JSONObject().put("count", countDownload(form));
            } else if (path.matches("match/[^/]+")) {
                body = match(path.substring(6));
            } else if (path.matches("squads/[^/]+")) {
                body = squads(path.substring(7));
            } else if (path.matches("scorecard/[^/]+")) {
                body = scorecard(path.substring(10));
            } else if (path.matches("innings/[^/]+")) {
                body = innings(path.substring(8));
            } else if (path.matches("highlights/[^/]+")) {
                body = highlights(path.substring(11));
            } else if (path.equals("get_category_index")) {
                body = categories(query);
                if (body == null) {
                    status = 403;
                    body = new JSONObject().put("error", "unknown app");
                }
            } else if (path.startsWith("live/")) {
                synchronized (this) {
                    userAgents.put(path, exchange.getRequestHeaders().getFirst("User-Agent"));
                }
                if (path.endsWith(".m3u8")) {
                    body = livePlaylist(path.substring(5, path.length() - 5));
                    type = "application/vnd.apple.mpegurl";
                } else {
                    body = segment(path.substring(5));
                    type = "video/mp2t";
                }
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
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? type : "application/json; charset=utf-8");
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
        if (!signingHash().equals(appHash)) {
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
            if (banner.has("stream")) {
                item.put("live_url", baseUrl() + "live/" + byId("streams", banner.getString("stream")).getString("id") + ".m3u8");
            }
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

    /** One match as the feed gives it, with its officials and the players of its squads. */
    private JSONObject match(String id) throws JSONException {
        JSONArray feed = matchFeed();
        for (int i = 0; i < feed.length(); i++) {
            JSONObject item = feed.getJSONObject(i);
            if (item.getString("matchId").equals(id)) {
                JSONObject official = new JSONObject();
                JSONObject officials = data.getJSONObject("officials").optJSONObject(id);
                for (String key : new String[] {"umpire1", "umpire2", "umpire3", "referee"}) {
                    official.put(key, officials == null ? "" : officials.optString(key, ""));
                }
                return item.put("official", official).put("players", squadPlayers(id));
            }
        }
        throw new JSONException("no matches " + id);
    }

    /** A match's two squads, team1 and team2 as the match names them, each playing and bench ids, and their players. */
    private JSONObject squads(String matchId) throws JSONException {
        JSONObject match = byId("matches", matchId);
        JSONObject squads = data.getJSONObject("squads").getJSONObject(matchId);
        JSONObject body = new JSONObject().put("players", squadPlayers(matchId));
        for (String side : new String[] {"team1", "team2"}) {
            JSONObject squad = squads.getJSONObject(match.getString(side));
            body.put(side, new JSONObject().put("squad", squad.getJSONArray("squad")).put("squad_bench", squad.getJSONArray("bench")));
        }
        return body;
    }

    /** Every player of a match's squads, team 1 first, playing before bench; none when the squads aren't out. */
    private JSONArray squadPlayers(String matchId) throws JSONException {
        JSONArray list = new JSONArray();
        JSONObject match = byId("matches", matchId);
        JSONObject squads = data.getJSONObject("squads").optJSONObject(matchId);
        for (String side : new String[] {"team1", "team2"}) {
            JSONObject squad = squads == null ? null : squads.optJSONObject(match.getString(side));
            for (String part : new String[] {"squad", "bench"}) {
                JSONArray ids = squad == null ? new JSONArray() : squad.getJSONArray(part);
                for (int i = 0; i < ids.length(); i++) {
                    list.put(squadPlayer(ids.getString(i)));
                }
            }
        }
        return list;
    }

    /** A player as a squad lists it: id, name, role and speciality. */
    private JSONObject squadPlayer(String id) throws JSONException {
        JSONObject player = byId("players", id);
        return new JSONObject().put("id", id).put("f_name", player.getString("name"))
                .put("role", player.getString("role")).put("speciality", player.getString("speciality"));
    }

    /** A match's innings in order: batting team, score, overs, and its batting and bowling rows by player name; none before play. */
    private JSONObject scorecard(String matchId) throws JSONException {
        byId("matches", matchId);
        JSONArray innings = data.getJSONObject("scorecards").optJSONArray(matchId);
        JSONArray list = new JSONArray();
        for (int i = 0; innings != null && i < innings.length(); i++) {
            JSONObject inning = innings.getJSONObject(i);
            JSONObject item = new JSONObject().put("battingteam", byId("teams", inning.getString("team")).getString("name"))
                    .put("score", inning.getString("score")).put("overs", inning.getString("overs"));
            for (String part : new String[] {"batting", "bowling"}) {
                JSONArray rows = new JSONArray();
                for (int j = 0; j < inning.getJSONArray(part).length(); j++) {
                    JSONObject row = new JSONObject(inning.getJSONArray(part).getJSONObject(j).toString());
                    rows.put(row.put("name", byId("players", (String) row.remove("player")).getString("name")));
                }
                item.put(part, rows);
            }
            list.put(item);
        }
        return new JSONObject().put("innings", list);
    }

    /** A match's innings count and, keyed "1" to "n", each innings' batting team and its description ("RSA 2nd Innings"). */
    private JSONObject innings(String matchId) throws JSONException {
        byId("matches", matchId);
        JSONArray innings = data.getJSONObject("scorecards").optJSONArray(matchId);
        int count = innings == null ? 0 : innings.length();
        JSONObject list = new JSONObject();
        Map<String, Integer> played = new HashMap<>();
        for (int i = 0; i < count; i++) {
            String team = innings.getJSONObject(i).getString("team");
            int nth = played.merge(team, 1, Integer::sum);
            list.put(String.valueOf(i + 1), new JSONObject().put("battingteam", byId("teams", team).getString("sName"))
                    .put("innDesc", (nth == 1 ? "1st" : "2nd") + " Innings"));
        }
        return new JSONObject().put("header", new JSONObject().put("NoOfIngs", String.valueOf(count))).put("Innings", list);
    }

    /** The highlights of the match whose data path ends with key, each with its innings number, ball, type and text. */
    private JSONObject highlights(String key) throws JSONException {
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            String[] parts = matches.getJSONObject(i).getString("datapath").split("/");
            if (parts[parts.length - 1].equals(key)) {
                JSONArray list = data.getJSONObject("highlights").optJSONArray(matches.getJSONObject(i).getString("id"));
                return new JSONObject().put("highlights", list == null ? new JSONArray() : list);
            }
        }
        throw new JSONException("no match " + key);
    }

    /** The Base64 SHA-1 of the data's signing certificate. */
    private String signingHash() throws Exception {
        byte[] certificate = HexFormat.of().parseHex(data.getString("signature"));
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate));
    }

    /**
     * The categories, for a query with a package_name and an api_key that is the signing hash (its "+"
     * sent as "*"); null otherwise.
     */
    private JSONObject categories(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String key = params.getOrDefault("api_key", "");
        if (params.getOrDefault("package_name", "").isEmpty() || !signingHash().equals(key.replace("*", "+"))) {
            return null;
        }
        JSONArray categories = data.getJSONArray("categories");
        JSONArray list = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            list.put(new JSONObject().put("id", category.getString("id")).put("cat_name", category.getString("name"))
                    .put("cat_image", category.getString("image")).put("live", category.getBoolean("live") ? "1" : "0"));
        }
        return new JSONObject().put("categories", list);
    }

    /** A live HLS playlist of the stream's segments, each as long as the data says; no end tag, as the stream goes on. */
    private String livePlaylist(String id) throws JSONException {
        JSONObject stream = byId("streams", id);
        int seconds = stream.getInt("seconds");
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seconds + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < stream.getInt("segments"); i++) {
            playlist.append("#EXTINF:").append(seconds).append(".0,\n").append(id).append('/').append(i).append(".ts\n");
        }
        return playlist.toString();
    }

    /** Segment "ID/N.ts" of a stream: eight MPEG-TS null packets (PID 0x1FFF), which carry no media. */
    private byte[] segment(String name) throws JSONException {
        String[] parts = name.split("/");
        int index = Integer.parseInt(parts[1].replace(".ts", ""));
        if (parts.length != 2 || index < 0 || index >= byId("streams", parts[0]).getInt("segments")) {
            throw new JSONException("no segment " + name);
        }
        byte[] packets = new byte[188 * 8];
        Arrays.fill(packets, (byte) 0xFF);
        for (int i = 0; i < packets.length; i += 188) {
            packets[i] = 0x47;
            packets[i + 1] = 0x1F;
            packets[i + 2] = (byte) 0xFF;
            packets[i + 3] = 0x10;
        }
        return packets;
    }

    /** The rankings: Player.FORMAT.LIST (batting, bowling, allrounder) and Team.FORMAT, each highest rating first. */
    private JSONObject rankings() throws JSONException {
        JSONObject players = new JSONObject();
        JSONObject playerFormats = data.getJSONObject("rankings").getJSONObject("players");
        for (Iterator<String> formats = playerFormats.keys(); formats.hasNext(); ) {
            String format = formats.next();
            JSONObject lists = new JSONObject();
            for (Iterator<String> names = playerFormats.getJSONObject(format).keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray rows = playerFormats.getJSONObject(format).getJSONArray(name);
                List<JSONObject> ranked = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    JSONObject player = byId("players", row.getString("player"));
                    ranked.add(new JSONObject().put("id", player.getString("id")).put("name", player.getString("name"))
                            .put("country", byId("teams", player.getString("team")).getString("name"))
                            .put("rating", row.getLong("rating")).put("trend", row.getString("trend")));
                }
                lists.put(name, byRating(ranked));
            }
            players.put(format, lists);
        }
        JSONObject teams = new JSONObject();
        JSONObject teamFormats = data.getJSONObject("rankings").getJSONObject("teams");
        for (Iterator<String> formats = teamFormats.keys(); formats.hasNext(); ) {
            String format = formats.next();
            JSONArray rows = teamFormats.getJSONArray(format);
            List<JSONObject> ranked = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ranked.add(new JSONObject().put("id", row.getString("team")).put("name", byId("teams", row.getString("team")).getString("name"))
                        .put("matches", row.getLong("matches")).put("points", row.getLong("points"))
                        .put("rating", Math.round((double) row.getLong("points") / row.getLong("matches"))));
            }
            teams.put(format, byRating(ranked));
        }
        return new JSONObject().put("Player", players).put("Team", teams);
    }

    private static JSONArray byRating(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject row) -> row.optLong("rating")).reversed());
        return new JSONArray(rows);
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

    /** One match of a schedule: both teams by short name, and each side's innings if it has batted. */
    private JSONObject scheduleMatch(JSONObject match) throws JSONException {
        JSONObject header = match.getJSONObject("header");
        JSONObject item = new JSONObject()
                .put("match_id", match.getString("id"))
                .put("series_id", match.getString("series"))
                .put("series_name", byId("series", match.getString("series")).getString("name"))
                .put("data_path", match.getString("datapath"))
                .put("header", new JSONObject()
                        .put("start_time", header.getString("start_time"))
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
            item.put("bat_team", sideInnings(miniscore.getString("batteamid"), miniscore.getString("batteamscore")))
                    .put("bow_team", sideInnings(miniscore.getString("bowlteamid"), miniscore.getString("bowlteamscore")));
        }
        return item;
    }

    /** A side's innings from its score: "145/3" is 145 for 3, a score without wickets is all out. */
    private JSONObject sideInnings(String teamId, String score) throws JSONException {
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

    /** A team's news, in the data's order; an item's id is its story's path, which a tap on it opens. */
    private JSONObject teamNews(String teamId) throws JSONException {
        JSONArray news = data.getJSONArray("news");
        JSONArray list = new JSONArray();
        for (int i = 0; i < news.length(); i++) {
            JSONObject item = news.getJSONObject(i);
            if (item.getString("team").equals(teamId)) {
                list.put(new JSONObject().put("id", item.getString("path")).put("headline", item.getString("headline"))
                        .put("summary", item.getString("summary")).put("timestamp", item.getString("timestamp"))
                        .put("image", item.getString("image")));
            }
        }
        return new JSONObject().put("news_list", list);
    }

    /**
     * A team's squad for a match, the playing side then the bench; for a series id, its squad in
     * the series' first match that has one.
     */
    private JSONArray teamSquad(String matchId, String teamId) throws JSONException {
        JSONObject squads = data.getJSONObject("squads");
        String match = matchId;
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length() && !squads.has(match); i++) {
            JSONObject candidate = matches.getJSONObject(i);
            JSONObject candidateSquads = squads.optJSONObject(candidate.getString("id"));
            if (candidate.getString("series").equals(matchId) && candidateSquads != null && candidateSquads.has(teamId)) {
                match = candidate.getString("id");
            }
        }
        JSONObject squad = squads.getJSONObject(match).getJSONObject(teamId);
        JSONArray players = new JSONArray();
        for (String part : new String[] {"squad", "bench"}) {
            for (int i = 0; i < squad.getJSONArray(part).length(); i++) {
                players.put(squadPlayer(squad.getJSONArray(part).getString(i)));
            }
        }
        return players;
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
