/*
 * Holder for one entry of the series list: id, name and category are public fields, and the
 * setters simply assign them, with no validation.
 */
package com.scores.app.models;

/** One series of the series list. */
public class Series {
    public String id;
    public String name;
    public String category;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
