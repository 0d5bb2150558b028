package app.category.model;

/** One category of the Videos tab, or an ad row when id is "ads". */
public class Category {
    public String id;
    public String name;
    public String live;
    public String image;

    public void setName(String name) {
        this.name = name;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
