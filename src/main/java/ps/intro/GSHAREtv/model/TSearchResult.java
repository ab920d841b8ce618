/*
 * A search hit with the same JSON shape as a TMovies entry: text fields kept as received, an int
 * id, and a rating parsed only when getRating is called. It can also be built locally from icon,
 * rating, name, id and URL.
 */
package ps.intro.GSHAREtv.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TSearchResult implements Serializable {

    @JsonProperty("backdrop")
    public String backdrop;

    @JsonProperty("plot")
    public String plot;

    @JsonProperty("genre")
    public String genre;

    @JsonProperty("year")
    public String year;

    @JsonProperty("stream_icon")
    public String streamIcon;

    @JsonProperty("cast")
    public String cast;

    @JsonProperty("rating")
    public String rating;

    @JsonProperty("stream_display_name")
    public String streamDisplayName;

    /**
     * Held as text, not as the int used for the category id on TChannel.
     */
    @JsonProperty("category_id")
    public String categoryId;

    @JsonProperty("id")
    public int id;

    @JsonProperty("stream_url")
    public String streamUrl;

    @JsonProperty("trailer")
    public String trailer;

    /**
     * Text, so ordering by it is lexical.
     */
    @JsonProperty("view_order")
    public String viewOrder;

    public boolean selected = false;

    /**
     * The other descriptive fields stay null and selected stays false.
     */
    public TSearchResult(String streamIcon, String rating, String streamDisplayName
            , int id, String streamUrl) {
        this.streamIcon = streamIcon;
        this.rating = rating;
        this.streamDisplayName = streamDisplayName;
        this.id = id;
        this.streamUrl = streamUrl;
    }

    /**
     * Jackson instantiates through this no-argument constructor, which the five-argument one would
     * otherwise remove.
     */
    public TSearchResult() {
    }

    public String getBackdrop() {
        return backdrop;
    }

    public String getCast() {
        return cast;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getGenre() {
        return genre;
    }

    public int getId() {
        return id;
    }

    public String getPlot() {
        return plot;
    }

    public float getRating() {
        // Null or "" gives 0.0 through TextUtils.isEmpty, and "8" gives 8.0. Text that
        // Float.parseFloat rejects, such as "-", lands in the catch and the 0.0 below is returned.
        try {
            return TextUtils.isEmpty(rating) ? 0.0f : Float.parseFloat(rating);
        } catch (Exception e) {
        }
        return 0.0f;
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getViewOrder() {
        return viewOrder;
    }

    public String getYear() {
        return year;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
