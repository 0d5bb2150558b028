package app.models;

/** One banner of the home strip; type "match", "series", "ad" or "live" says what a tap opens. */
public class BannerInfo {
    public String imageUrl;
    public String matchId;
    public String dataPath;
    public String seriesId;
    public String type;
    public String adUrl;
    public String team1;
    public String team2;
    public String matchNumber;
    public String seriesTitle;
    public String liveUrl;
}
