package app.models;

/** One match of a feed: ids, names, state and the two score lines. */
public class MatchInfo {
    public String matchId;
    public String seriesId;
    public String seriesName;
    public String dataPath;
    public String startTime;
    public String matchNumber;
    public String matchType;
    public String matchState;
    public String status;
    public String team1Id;
    public String team2Id;
    public String team1ShortName;
    public String team2ShortName;
    public String battingTeamId;
    public String bowlingTeamId;
    public String team1Score;
    public String team2Score;

    public String getTeam1Id() {
        return team1Id;
    }
}
