package app.cricket.core.ranking.model;

/** One row of a T20 ranking: a player (id, name, country, rating, trend) or a team (id, name, matches, points, rating). */
public class T20Player {
    public String id;
    public String name;
    public String country;
    public String rating;
    public String trend;
    public String matches;
    public String points;
}
