/*
 * Detail record for one series as read from JSON: descriptive text, a list of backdrop images,
 * like and dislike counts, big and normal icons, and a rating. It holds no seasons or episodes and
 * has no setters, so values change only through its public fields.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TSeriesInfo implements Serializable {

    @JsonProperty("title")
    public String title;

    @JsonProperty("cast")
    public String cast;

    /**
     * A JSON array, unlike the single backdrop string on TSeries.
     */
    @JsonProperty("backdrop")
    public List<String> backdrop;

    @JsonProperty("dislikes")
    public int dislikes;

    @JsonProperty("icon")
    public String icon;

    @JsonProperty("releaseDate")
    public String releaseDate;

    @JsonProperty("plot")
    public String plot;

    @JsonProperty("genre")
    public String genre;

    /**
     * Text, as on TSeries.
     */
    @JsonProperty("catid")
    public String catid;

    @JsonProperty("last_modified")
    public String lastModified;

    /**
     * Boxed, so a missing id is null rather than 0.
     */
    @JsonProperty("id")
    public Integer id;

    @JsonProperty("director")
    public String director;

    @JsonProperty("trailer")
    public String trailer;

    @JsonProperty("likes")
    public int likes;

    @JsonProperty("icon_big")
    public String iconBig;

    /**
     * Kept as text here, while TSeries reads the same key as a float, so parse it before
     * comparing.
     */
    @JsonProperty("rating")
    public String rating;

    public List<String> getBackdrop() {
        return backdrop;
    }

    public String getCast() {
        return cast;
    }

    public String getCatid() {
        return catid;
    }

    public String getDirector() {
        return director;
    }

    public int getDislikes() {
        return dislikes;
    }

    public String getGenre() {
        return genre;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconBig() {
        return iconBig;
    }

    public Integer getId() {
        return id;
    }

    public String getLastModified() {
        return lastModified;
    }

    public int getLikes() {
        return likes;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailer() {
        return trailer;
    }

}
