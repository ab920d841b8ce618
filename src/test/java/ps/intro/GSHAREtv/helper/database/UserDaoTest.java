package ps.intro.GSHAREtv.helper.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ps.intro.GSHAREtv.model.TUser;
import ps.intro.GSHAREtv.model.daoModel.UserDao;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    private UserDao dao;

    @Before
    public void insertTwoUsers() {
        dao = DatabaseHelper.getInstance().getUserDao();
        // Both users go in with one call. readsAllUsers expects them back in this order.
        dao.insert(user("Dad", "man"), user("Kid", "kids"));
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().close();
        // Cleared so that the next test's setup gets a new helper rather than the one just closed.
        DatabaseHelper.instance = null;
    }

    private static TUser user(String name, String avatar) {
        TUser user = new TUser();
        user.setName(name);
        user.setAvatar(avatar);
        user.setCode("1234");
        return user;
    }

    @Test
    public void readsAllUsers() {
        List<TUser> users = dao.getAllUser();
        assertEquals(2, users.size());
        // This relies on getAllUser returning the users in the order they were inserted.
        assertEquals("Dad", users.get(0).getName());
        assertEquals("kids", users.get(1).getAvatar());
    }

    @Test
    public void deletesAllUsers() {
        dao.DeleteAllUser();
        assertTrue(dao.getAllUser().isEmpty());
    }
}
