/*
 * One season of a series: its number and its EpisodesItem list as read from JSON, plus a selection
 * flag held only as local state.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeasonsItem implements Serializable {

    @JsonProperty("season_num")
    public int seasonNum;

    /**
     * Null when the "episodes" key is absent.
     */
    @JsonProperty("episodes")
    public List<EpisodesItem> episodes;

    public boolean selected = false;

    public List<EpisodesItem> getEpisodes() {
        return episodes;
    }

    public int getSeasonNum() {
        return seasonNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
