package app.models;

/** One player: in a match's or a team's squad (id, firstName, role, speciality) or in the browse lists (id, name, team). */
public class Player {
    public String id;
    public String firstName;
    public String role;
    public String speciality;
    public String name;
    public String teamId;
    public String teamName;

    public String getName() {
        return name;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }
}
