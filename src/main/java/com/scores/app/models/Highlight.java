package com.scores.app.models;

/** One highlight of an innings: the ball, its commentary (HTML) and its type (wicket, four, six, fifty, hundred or other). */
public class Highlight {
    public String ball;
    public String text;
    public String type;
}
