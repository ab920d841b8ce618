package app.api;

import android.net.Uri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.helper.JsonParser;
import panel.PanelServer;
import ps.intro.GSHAREtv.Panel;
import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.model.TMovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class PanelApiTest {
    private final ApiParams params = new ApiParams();

    @Before
    public void startPanel() throws Exception {
        PanelServer.start(Uri.parse(params.getUrl()).getPort(), params.getKey());
    }

    @After
    public void removeAccount() {
        // Removed after each test, so an account added in one test never turns the refusal check
        // into an acceptance.
        PanelServer.removeAccount("4711");
    }

    @Test
    public void activationCodeIsRefusedUntilTheAccountIsAdded() throws Exception {
        JSONObject request = new JSONObject().put("mode", "active").put("code", "4711").put("group", params.getGroup());
        LoginModel refused = new JsonParser<LoginModel>().parse(Panel.post(request), LoginModel.class);
        // 101 marks an accepted activation. A refusal comes with another status and this message.
        assertNotEquals(101, refused.getStatus());
        assertEquals("Invalid activation code", refused.getMessage());

        PanelServer.addAccount("4711", "viewer", "secret", "2030-01-01");
        LoginModel login = new JsonParser<LoginModel>().parse(Panel.post(request), LoginModel.class);
        assertEquals(101, login.getStatus());
        assertEquals("viewer", login.getUsername());
        assertEquals("secret", login.getPassword());
        assertEquals("2030-01-01", login.getExpire());
    }

    @Test
    public void moviesListReturnsOnlyThatCategory() throws Exception {
        PanelServer.addAccount("4711", "viewer", "secret", "2030-01-01");
        List<TMovies> movies = JsonParser.parseList(Panel.post(new JSONObject()
                .put("mode", "movies_list").put("catid", 10).put("code", "4711")), TMovies.class);
        assertFalse(movies.isEmpty());
        // Category ids come back as strings, hence "10" and not 10.
        for (TMovies movie : movies)
            assertEquals("10", movie.getCategoryId());
    }
}
