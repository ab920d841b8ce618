/*
 * Maps the per-quality playback links of a movie, keyed "480p", "720p", "1080p" and "4k", onto
 * fields; TMoviesDetails holds one of these.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StreamUrl {

    @JsonProperty("480p")
    public String jsonMember480p;

    @JsonProperty("1080p")
    public String jsonMember1080p;

    @JsonProperty("4k")
    public String jsonMember4k;

    @JsonProperty("720p")
    public String jsonMember720p;

    public String getJsonMember1080p() {
        return jsonMember1080p;
    }

    public String getJsonMember480p() {
        return jsonMember480p;
    }

    public String getJsonMember4k() {
        return jsonMember4k;
    }

    public String getJsonMember720p() {
        return jsonMember720p;
    }
}
