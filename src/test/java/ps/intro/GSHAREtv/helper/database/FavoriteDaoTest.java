package ps.intro.GSHAREtv.helper.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ps.intro.GSHAREtv.model.TFavorite;
import ps.intro.GSHAREtv.model.daoModel.FavoriteDao;

/**
 * Robolectric supplies the Android runtime that the database code needs in a plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteDaoTest {
    private FavoriteDao dao;

    @Before
    public void insertChannelAndMovie() {
        dao = DatabaseHelper.getInstance().getFavoriteDao();
        // One favourite of each type, with different item ids, so the type filter and the item id
        // lookup can each be checked.
        dao.insert(new TFavorite(7, "News", "news.png", "http://tv/7", TFavorite.TYPE_IPTV));
        dao.insert(new TFavorite(9, "Film", "film.png", "http://vod/9", TFavorite.TYPE_MOVIE));
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().close();
        // Cleared so that the next test's setup gets a new helper rather than the one just closed.
        DatabaseHelper.instance = null;
    }

    @Test
    public void findsFavoriteByTypeAndItemId() {
        TFavorite found = dao.getFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, 9);
        assertEquals("Film", found.sTitle);
        assertEquals("http://vod/9", found.sUrl);
    }

    @Test
    public void listsFavoritesOfOneType() {
        List<TFavorite> channels = dao.getAllFavoriteByType(TFavorite.TYPE_IPTV);
        // Only the channel is listed; the movie favourite of the other type is left out.
        assertEquals(1, channels.size());
        assertEquals(7, channels.get(0).iItemId);
    }

    @Test
    public void deletesFavoriteByTypeAndItemId() {
        dao.DeleteFavoriteByTypeAndItemId(TFavorite.TYPE_IPTV, 7);
        assertNull(dao.getFavoriteByTypeAndItemId(TFavorite.TYPE_IPTV, 7));
        // Only the matching favourite goes; the movie favourite is still there.
        assertEquals(1, dao.getAllFavoriteByType(TFavorite.TYPE_MOVIE).size());
    }
}
