/*
 * A series list entry, read from JSON or built locally from icon, rating, title and id. Unlike
 * TMovies, the rating is a float filled directly by Jackson. The icon and title keys and the
 * stream_icon and stream_display_name keys are kept as separate fields.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TSeries implements Serializable {

    /**
     * Assigns icon, rating, title and id only, and every other field keeps its default of null, 0
     * or false.
     */
    public TSeries(String icon, float rating, String title, int id, String stream) {
        this.icon = icon;
        this.rating = rating;
        this.title = title;
        this.id = id;
    }

    @JsonProperty("backdrop")
    public String backdrop;

    @JsonProperty("plot")
    public String plot;

    @JsonProperty("genre")
    public String genre;

    @JsonProperty("icon")
    public String icon;

    @JsonProperty("rating")
    public float rating;

    @JsonProperty("cast")
    public String cast;

    @JsonProperty("director")
    public String director;

    @JsonProperty("title")
    public String title;

    /**
     * The key is camel case "releaseDate", not snake case like most keys here.
     */
    @JsonProperty("releaseDate")
    public String releaseDate;

    @JsonProperty("catid")
    public String catid;

    @JsonProperty("icon_big")
    public String iconBig;

    @JsonProperty("stream_display_name")
    public String streamDisplayName;

    @JsonProperty("last_modified")
    public String lastModified;

    /**
     * An int, so sorting by it is numeric, unlike the text view order on TMovies.
     */
    @JsonProperty("view_order")
    public int viewOrder;

    @JsonProperty("id")
    public int id;

    @JsonProperty("stream_icon")
    public String streamIcon;

    /**
     * A local selection flag, false until setSelected changes it.
     */
    public boolean selected = false;

    /**
     * Kept for Jackson, which cannot instantiate through the five-argument constructor above.
     */
    public TSeries() {
    }

    public String getBackdrop() {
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

    public String getGenre() {
        return genre;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconBig() {
        return iconBig;
    }

    public int getId() {
        return id;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getPlot() {
        return plot;
    }

    public float getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
