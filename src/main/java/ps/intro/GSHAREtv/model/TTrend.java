package ps.intro.GSHAREtv.model;

import f.e.a.a.p_2;
import f.e.a.a.w;

import java.io.Serializable;

@p_2(ignoreUnknown = true)
public class TTrend implements Serializable {
    @w("id")
    public Integer id;
    @w("title")
    public String title;
    @w("catid")
    public String catid;
    @w("views")
    public int views;
    @w("type")
    public String type;
    @w("stream")
    public String stream;
    @w("icon")
    public String icon;
    @w("view_order")
    public String viewOrder;
    @w("ratting")
    public int ratting;
    @w("season")
    public int season;
    @w("season_id")
    public int seasonId;
    @w("episode")
    public int episode;
    @w("episode_id")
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
