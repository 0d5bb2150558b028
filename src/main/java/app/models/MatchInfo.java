/*
 * Plain holder for one match, filled by feed parsers and read by list rows and click handlers.
 * Every getter and setter only reads or assigns its field, with no checks. Two parallel groups
 * describe the same facts for different feeds, so a reader must use the group its feed fills;
 * fields no one sets stay null.
 */
package app.models;

/**
 * One match of a feed: ids, names, state and the two score lines. The Home feed fills matchNumber,
 * matchType, matchState, the short names and teamNScore; a series' schedule and a team's matches
 * fill matchDesc, type, state, teamNName and scoreN, and a team's matches the flag ids.
 */
public class MatchInfo {
    /**
     * TeamMatchClickListener passes this and dataPath straight to Open_match_Activity.intentFor,
     * reading the public fields rather than accessors.
     */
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
    /**
     * Home feed score lines; score1 and score2 carry the same role for the schedule and team
     * feeds.
     */
    public String team1Score;
    public String team2Score;
    /**
     * Schedule and team-match counterparts of matchNumber, matchType and matchState.
     */
    public String matchDesc;
    public String type;
    public String state;
    public String team1Name;
    public String team2Name;
    public String score1;
    public String score2;
    public String flag1Id;
    public String flag2Id;

    /**
     * Accessors cover only some fields; code needing the rest uses the public fields.
     */
    public String getTeam1Id() {
        return team1Id;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getMatchDesc() {
        return matchDesc;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getTeam2Id() {
        return team2Id;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public String getFlag2Id() {
        return flag2Id;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setMatchDesc(String matchDesc) {
        this.matchDesc = matchDesc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTeam1Id(String team1Id) {
        this.team1Id = team1Id;
    }

    public void setTeam2Id(String team2Id) {
        this.team2Id = team2Id;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }
}
