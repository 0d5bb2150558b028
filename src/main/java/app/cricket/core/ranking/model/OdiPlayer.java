package app.cricket.core.ranking.model;

/** One row of an ODI ranking: a player (id, name, country, rating, trend) or a team (id, name, matches, points, rating). */
public class OdiPlayer {
    public String id;
    public String name;
    public String country;
    public String rating;
    public String trend;
    public String matches;
    public String points;
}
