/*
 * Holds one series detail reply decoded by Jackson: the object under the "info" key and the season
 * list under "seasons". Any other JSON keys are skipped.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TSeriesResponse implements Serializable {
    @JsonProperty("info")
    public TSeriesInfo TSeriesInfo;
    @JsonProperty("seasons")
    public List<SeasonsItem> seasons;

    public TSeriesInfo getTSeriesInfo() {
        return TSeriesInfo;
    }

    public List<SeasonsItem> getSeasons() {
        return seasons;
    }

}
