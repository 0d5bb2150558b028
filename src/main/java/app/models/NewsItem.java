package app.models;

/** One row of the news list: a story's title, image URL, shown time and the path of its story; type "ad" makes it an ad row. */
public class NewsItem {
    public String title;
    public String image;
    public String time;
    public String path;
    public String type;
}
