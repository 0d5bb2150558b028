package app;

import com.velsario.livescore.ApplicationClass;

/** The data server's URLs, built from ApplicationClass.baseUrl; a "*" or "#" stands for the id the caller puts in. */
public class ApiClient {
    public final String base = ApplicationClass.baseUrl;
    /** "*" = page */
    public String newsUrl = base + "news?page=*";
    public String seriesUrl = base + "series";
    /** "*" = series id */
    public String matchesUrl = base + "series/*/matches";
    /** "*" = series id */
    public String teamsUrl = base + "series/*/teams";
    /** the caller appends "*" and the series key */
    public String pointsTableUrl = base + "points/";
    /** "*" = match id */
    public String inningsUrl = base + "innings/*";
    /** "*" = match key */
    public String highlightsUrl = base + "highlights/*";
    /** "*" = match id, "#" = team id */
    public String teamSquadUrl = base + "squads/*/#";
    /** "*" = team id */
    public String teamNewsUrl = base + "teams/*/news";
    /** "*" = team id, "#" = series id */
    public String teamMatchesUrl = base + "teams/*/matches?series=#";

    public String getMatchUrl(String id) {
        return base + "match/" + id;
    }

    public String getSquadUrl(String id) {
        return base + "squads/" + id;
    }

    /** The scorecard of the match with this id: its innings with their batting and bowling rows. */
    public String getScorecardUrl(String id) {
        return base + "scorecard/" + id;
    }

    public String flagUrl(String id) {
        return ApplicationClass.apiUrls.get(1).replace("*", id);
    }

    public String getFlagUrl(String id) {
        return flagUrl(id);
    }

    public String getPlayerImageUrl(String id) {
        return ApplicationClass.apiUrls.get(2) + id + ".png";
    }

    public String getNewsImageUrl() {
        return base + "news/images/";
    }

    public String getPlayerCareerUrl(String id) {
        return base + "players/" + id + "/career";
    }
}
