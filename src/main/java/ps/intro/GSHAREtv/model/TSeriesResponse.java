package ps.intro.GSHAREtv.model;

import f.e.a.a.p_2;
import f.e.a.a.w;

import java.io.Serializable;
import java.util.List;

@p_2(ignoreUnknown = true)
public class TSeriesResponse implements Serializable {
    @w("info")
    public TSeriesInfo TSeriesInfo;
    @w("seasons")
    public List<SeasonsItem> seasons;

    public TSeriesInfo getTSeriesInfo() {
        return TSeriesInfo;
    }

    public List<SeasonsItem> getSeasons() {
        return seasons;
    }

}
