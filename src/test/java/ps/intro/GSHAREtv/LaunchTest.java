package ps.intro.GSHAREtv;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import app.login.activation.ActivationCodeFragment;
import ps.intro.GSHAREtv.modules.Login.LoginActivity_;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// The app's start as a launcher does it: MainApplication_, then LoginActivity_; prints the screen's texts and
// saves a PNG of it (README: "Start the app").
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class LaunchTest {

    @Test
    public void launcherShowsLoginWithActivationCodeFirst() throws Exception {
        // Only the panel is started and no account is added, so the first screen reflects a fresh
        // install.
        Panel.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class, launcher).setup().get();
        Panel.idle();

        // Texts and the screenshot are taken before the assertions, so they are printed and saved
        // even when an assertion fails.
        List<String> texts = Panel.texts(activity.getWindow().getDecorView());
        File png = Panel.screenshot(activity.getWindow().getDecorView(), "login");
        System.out.println("Screen texts: " + texts);
        System.out.println("Screenshot: " + png);

        assertNotNull(activity.findViewById(R.id.item_activation_code));
        assertNotNull(activity.findViewById(R.id.item_user_pass));
        assertNotNull(activity.findViewById(R.id.item_accounts));
        // The activation-code fragment is what fills mainContainer at launch.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof ActivationCodeFragment);
        assertTrue(activity.findViewById(R.id.etxt_login_code).isShown());
    }
}
