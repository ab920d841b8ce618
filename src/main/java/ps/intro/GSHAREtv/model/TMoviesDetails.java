/*
 * Full detail record for one movie: descriptive text, a list of backdrop images, like and dislike
 * counts, two ratings, and two playback sources. These are a single stream string and a StreamUrl
 * object with per-quality links. Keys the class does not declare are skipped by Jackson.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TMoviesDetails implements Serializable {


    @JsonProperty("title")
    public String title;

    @JsonProperty("cast")
    public String cast;

    /**
     * A JSON array here, unlike the single backdrop string on TMovies; null when absent.
     */
    @JsonProperty("backdrop")
    public List<String> backdrop;

    /**
     * A missing count leaves 0.
     */
    @JsonProperty("dislikes")
    public int dislikes;

    @JsonProperty("duration")
    public String duration;

    @JsonProperty("icon")
    public String icon;

    /**
     * An int, while "rating" below is a float, so the two ratings are held at different precision.
     */
    @JsonProperty("user_rating")
    public int userRating;

    @JsonProperty("rating")
    public float rating;

    @JsonProperty("release_date")
    public String releaseDate;

    @JsonProperty("plot")
    public String plot;

    @JsonProperty("MPAA")
    public String mPAA;

    @JsonProperty("genre")
    public String genre;

    @JsonProperty("subtitle")
    public String subtitle;

    @JsonProperty("catid")
    public int catid;

    @JsonProperty("likes")
    public int likes;

    /**
     * A nested object deserialized into StreamUrl with one field per quality, and any quality key
     * that is missing leaves its field null.
     */
    @JsonProperty("stream_url")
    public StreamUrl streamUrl;

    @JsonProperty("director")
    public String director;

    @JsonProperty("stream")
    public String stream;

    /**
     * Boxed Integer, so an absent or null "id" reads as null rather than 0, and unboxing getId
     * into an int then throws NullPointerException.
     */
    @JsonProperty("id")
    public Integer id;

    @JsonProperty("trailer")
    public String trailer;


    @JsonProperty("year")
    public String year;

    public List<String> getBackdrop() {
        return backdrop;
    }

    public String getCast() {
        return cast;
    }

    public int getCatid() {
        return catid;
    }

    public String getDirector() {
        return director;
    }

    public int getDislikes() {
        return dislikes;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public int getLikes() {
        return likes;
    }

    public String getMPAA() {
        return mPAA;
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

    public String getStream() {
        return stream;
    }

    public StreamUrl getStreamUrl() {
        return streamUrl;
    }


    public Object getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailer() {
        return trailer;
    }

    public int getUserRating() {
        return userRating;
    }

    public String getYear() {
        return year;
    }

}
