package ps.intro.GSHAREtv.model.daoModel;

import f.e.a.a.p_2;
import f.e.a.a.w;

import java.io.Serializable;
import java.util.List;

import ps.intro.GSHAREtv.model.TChannel;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;

@p_2(ignoreUnknown = true)
public class SearchResoponse implements Serializable {
    public SearchResoponse() {
    }

    @w("movies")
    public List<TMovies> movies;
    @w("series")
    public List<TSeries> series;
    @w("live")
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
