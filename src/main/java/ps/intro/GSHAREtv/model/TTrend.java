/*
 * Jackson maps one trending entry from JSON into public fields, one field per key, and the class
 * annotation drops any keys it does not know. The type string can be compared with the two static
 * constants. Season and episode numbers and ids sit beside the general title, stream and icon
 * fields. The primitive int fields read 0 when their key is absent.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TTrend implements Serializable {
    /**
     * Boxed Integer, so a missing "id" key leaves null rather than 0, and unboxing the result of
     * getId would then throw.
     */
    @JsonProperty("id")
    public Integer id;
    @JsonProperty("title")
    public String title;
    @JsonProperty("catid")
    public String catid;
    @JsonProperty("views")
    public int views;
    @JsonProperty("type")
    public String type;
    @JsonProperty("stream")
    public String stream;
    @JsonProperty("icon")
    public String icon;
    /**
     * Kept as a string, so ordering by it is textual unless it is parsed: "10" sorts before "9".
     */
    @JsonProperty("view_order")
    public String viewOrder;
    @JsonProperty("ratting")
    public int ratting;
    @JsonProperty("season")
    public int season;
    @JsonProperty("season_id")
    public int seasonId;
    @JsonProperty("episode")
    public int episode;
    @JsonProperty("episode_id")
    public int episodeId;

    public static String TREND_TYPE_MOVIE = "movie";
    public static String TREND_TYPE_SERIES = "series";


    public String getViewOrder() {
        return viewOrder;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCatid() {
        return catid;
    }

    public int getViews() {
        return views;
    }

    public String getType() {
        return type;
    }

    public String getStream() {
        return stream;
    }

    public String getIcon() {
        return icon;
    }

    public int getRatting() {
        return ratting;
    }

    public int getSeason() {
        return season;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public int getEpisode() {
        return episode;
    }

    public int getEpisodeId() {
        return episodeId;
    }
}
