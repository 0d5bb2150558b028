package app.cricket.score.model;

/** One team's row of a points table. */
public class TeamStanding {
    public String teamName;
    public String matchesPlayed;
    public String matchesWon;
    public String matchesLost;
    public String noResult;
    public String points;
    public String netRunRate;
}
