/*
 * A single episode inside a season, holding its display name, its episode number as text and the
 * URL used to play it; unknown JSON keys are ignored.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EpisodesItem implements Serializable {

    @JsonProperty("episode_name")
    public String episodeName;

    @JsonProperty("stream_url")
    public String streamUrl;

    /**
     * Kept as a String, so ordering episodes by it is textual: "10" sorts before "2".
     */
    @JsonProperty("episode_num")
    public String episodeNum;


    public String getEpisodeName() {
        return episodeName;
    }

    public String getEpisodeNum() {
        return episodeNum;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

}
