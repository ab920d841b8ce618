/*
 * Carries a search reply decoded by Jackson into three lists: movies, series and live channels,
 * under the keys "movies", "series" and "live". Unknown keys are ignored. A list whose key is
 * absent stays null rather than empty. The no-argument constructor and the setters let the object
 * be built one field at a time.
 */
package ps.intro.GSHAREtv.model.daoModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import ps.intro.GSHAREtv.model.TChannel;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResoponse implements Serializable {
    public SearchResoponse() {
    }

    @JsonProperty("movies")
    public List<TMovies> movies;
    @JsonProperty("series")
    public List<TSeries> series;
    @JsonProperty("live")
    public List<TChannel> live;

    public List<TMovies> getMovies() {
        return movies;
    }

    public List<TSeries> getSeries() {
        return series;
    }

    public List<TChannel> getLive() {
        return live;
    }

    public void setMovies(List<TMovies> movies) {
        this.movies = movies;
    }

    public void setSeries(List<TSeries> series) {
        this.series = series;
    }

    public void setLive(List<TChannel> live) {
        this.live = live;
    }
}
