package app.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.core.AppHub;
import ps.intro.GSHAREtv.Panel;
import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.model.TUser;
import ps.intro.GSHAREtv.modules.Home.HomeActivity_;
import ps.intro.GSHAREtv.modules.Login.LoginActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

// The login screen's jobs (issue 6), from the launcher's start of LoginActivity_ against the panel stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class LoginJobsTest {

    /**
     * Runs both before and after every test, so a helper left open by an earlier test, in this
     * class or another, is closed and dropped before this test touches the database.
     */
    @Before
    @After
    public void freshDatabase() {
        // On the very first test nothing may have opened the helper yet, so there is nothing to
        // close.
        if (DatabaseHelper.instance != null)
            DatabaseHelper.instance.close();
        DatabaseHelper.instance = null;
    }

    @After
    public void removeAccount() {
        // Tests that call addAccount or logIn would otherwise leave that account on the panel for
        // the next test.
        Panel.removeAccount();
    }

    /**
     * Starts the screen the way the launcher does: the panel is started before the activity,
     * setup() runs create, start and resume, and Panel.idle() lets any request sent while starting
     * get its answer before the test looks.
     */
    private static LoginActivity_ launch() throws Exception {
        Panel.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class, launcher).setup().get();
        Panel.idle();
        return activity;
    }

    /**
     * Types through key events rather than setText, so the field's own key handling and filters
     * act on each character. Each character maps to a key code by name, for example 'a' to
     * KEYCODE_A and '2' to KEYCODE_2; a character without such a name gets KEYCODE_UNKNOWN.
     */
    private static void type(View view, String text) {
        view.requestFocus();
        for (char c : text.toCharArray()) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + Character.toUpperCase(c));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    private static void click(View view) {
        // Only the main looper is run: use this for clicks that stay inside the app, such as tabs
        // and radio buttons, and submit for ones that reach the panel.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    // a click that asks the panel
    private static void submit(View view) throws Exception {
        view.performClick();
        // Waits for the panel's answer and for its result to reach the screen.
        Panel.idle();
    }

    private static List<String> dialogTexts() {
        // Fails with a NullPointerException when no dialog has been shown yet in this test.
        return Panel.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    // the Home screen is opened next, with the login model it was handed
    private static LoginModel homeLogin(LoginActivity_ activity) {
        // Takes the started intent off the queue, so it can be read only once; if nothing was
        // started the next line fails.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        // The key has to match the extra name the login screen writes.
        return (LoginModel) next.getSerializableExtra("loginModel");
    }

    private static RecyclerView profilesList(LoginActivity_ activity) {
        click(activity.findViewById(R.id.item_accounts));
        RecyclerView list = activity.findViewById(R.id.rv_profiles);
        // RecyclerView binds its rows only in a layout pass, so the list is measured and laid out
        // by hand; only rows that fit in 800 by 200 pixels exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 800, 200);
        return list;
    }

    @Test
    public void savedLoginOpensHomeAndClosesLogin() throws Exception {
        // A saved login makes the screen move on to home without any input.
        Panel.logIn();
        LoginActivity_ activity = launch();

        LoginModel login = homeLogin(activity);
        assertEquals(101, login.getStatus());
        assertEquals(Panel.USER, login.getUsername());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activationCodeTakesDigitsAndLogsIn() throws Exception {
        Panel.addAccount();
        LoginActivity_ activity = launch();
        EditText code = activity.findViewById(R.id.etxt_login_code);
        // Letters are typed in among the digits; the field has to drop them, since its text must
        // then equal Panel.CODE.
        type(code, "2a4x6810");
        assertEquals(Panel.CODE, code.getText().toString());

        submit(activity.findViewById(R.id.btn_login_code));

        assertEquals(101, homeLogin(activity).getStatus());
        assertEquals(Panel.CODE, AppHub.AppPreferences.code().get());
        assertTrue(AppHub.AppPreferences.loggedInPref().get());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activationCodeEmptyOrRefusedStays() throws Exception {
        // No account is added, so the panel refuses any code.
        LoginActivity_ activity = launch();
        EditText code = activity.findViewById(R.id.etxt_login_code);

        // An empty code is refused on the screen itself, with a field error and no dialog.
        submit(activity.findViewById(R.id.btn_login_code));
        assertEquals(activity.getString(R.string.required_field), code.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        type(code, "13579");
        submit(activity.findViewById(R.id.btn_login_code));
        assertTrue(dialogTexts().contains("Invalid activation code"));
        assertFalse(AppHub.AppPreferences.loggedInPref().get());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void userPassLogsIn() throws Exception {
        Panel.addAccount();
        LoginActivity_ activity = launch();
        click(activity.findViewById(R.id.item_user_pass));
        type(activity.findViewById(R.id.etxt_login_userpass_username), Panel.USER);
        type(activity.findViewById(R.id.etxt_login_userpass_password), Panel.PASS);

        submit(activity.findViewById(R.id.btn_login_userpass));

        assertEquals(Panel.USER, homeLogin(activity).getUsername());
        assertEquals(Panel.USER, AppHub.AppPreferences.user().get());
        assertEquals(Panel.PASS, AppHub.AppPreferences.pass().get());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userPassAnswerAfterLeavingTheScreenIsDropped() throws Exception {
        Panel.addAccount();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LoginActivity_> screen = Robolectric.buildActivity(LoginActivity_.class, launcher).setup();
        LoginActivity_ activity = screen.get();
        click(activity.findViewById(R.id.item_user_pass));
        type(activity.findViewById(R.id.etxt_login_userpass_username), Panel.USER);
        type(activity.findViewById(R.id.etxt_login_userpass_password), Panel.PASS);

        // No idle here, so the request is still waiting when the screen is destroyed; its late
        // answer must not mark the user as logged in.
        activity.findViewById(R.id.btn_login_userpass).performClick();
        screen.pause().stop().destroy();
        Panel.idle();
        assertFalse(AppHub.AppPreferences.loggedInPref().get());
    }

    @Test
    public void userPassEmptyOrRefusedStays() throws Exception {
        Panel.addAccount();
        LoginActivity_ activity = launch();
        click(activity.findViewById(R.id.item_user_pass));
        EditText user = activity.findViewById(R.id.etxt_login_userpass_username);
        EditText pass = activity.findViewById(R.id.etxt_login_userpass_password);

        // The username is checked before the password: the password error appears only once a
        // username is given.
        submit(activity.findViewById(R.id.btn_login_userpass));
        assertEquals(activity.getString(R.string.required_field), user.getError().toString());
        type(user, Panel.USER);
        submit(activity.findViewById(R.id.btn_login_userpass));
        assertEquals(activity.getString(R.string.required_field), pass.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        type(pass, "wrong");
        submit(activity.findViewById(R.id.btn_login_userpass));
        assertTrue(dialogTexts().contains("Invalid username or password"));
        // A refused login leaves the stored login data as the empty string.
        assertEquals("", AppHub.AppPreferences.loginData().get());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void profilesTabCreatesProfileWithCode() throws Exception {
        Panel.addAccount();
        LoginActivity_ activity = launch();
        RecyclerView list = profilesList(activity);
        // The freshly opened database holds no profiles, so the list has only its add row.
        assertEquals(1, list.getChildCount());
        assertEquals(List.of("Add Profile"), Panel.texts(list));

        list.getChildAt(0).findViewById(R.id.holder).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Choosing the code type shows the code field and hides the activation username field.
        click(popup.findViewById(R.id.rbtn_login_type_code));
        assertTrue(popup.findViewById(R.id.etxt_profile_code).isShown());
        assertFalse(popup.findViewById(R.id.etxt_profile_activation_username).isShown());
        type(popup.findViewById(R.id.etxt_profile_code), Panel.CODE);
        type(popup.findViewById(R.id.etxt_profile_name), "dad");
        type(popup.findViewById(R.id.etxt_profile_password), "1234");
        submit(popup.findViewById(R.id.btn_create_profile));

        List<TUser> stored = DatabaseHelper.getInstance().getUserDao().getAllUser();
        assertEquals(1, stored.size());
        assertEquals(Panel.CODE, stored.get(0).getCode());
        assertEquals("1234", stored.get(0).getPassword());
        // Laid out again, because the stored profile's row is bound only in a new layout pass.
        list.layout(0, 0, 800, 200);
        assertEquals(List.of("dad"), Panel.texts(list));
    }

    @Test
    public void profilesTabRefusedLoginStoresNothing() throws Exception {
        Panel.addAccount();
        LoginActivity_ activity = launch();
        profilesList(activity).getChildAt(0).findViewById(R.id.holder).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The username and password type hides the code field and shows the activation fields
        // instead.
        click(popup.findViewById(R.id.rbtn_login_type_userpass));
        assertFalse(popup.findViewById(R.id.etxt_profile_code).isShown());
        assertTrue(popup.findViewById(R.id.etxt_profile_activation_username).isShown());
        type(popup.findViewById(R.id.etxt_profile_activation_username), Panel.USER);
        type(popup.findViewById(R.id.etxt_profile_activation_password), "wrong");
        type(popup.findViewById(R.id.etxt_profile_name), "dad");
        type(popup.findViewById(R.id.etxt_profile_password), "1234");
        submit(popup.findViewById(R.id.btn_create_profile));

        assertTrue(dialogTexts().contains("Invalid username or password"));
        assertTrue(DatabaseHelper.getInstance().getUserDao().getAllUser().isEmpty());
    }

    @Test
    public void storedProfileAsksItsPassword() throws Exception {
        TUser dad = new TUser();
        dad.setName("big dad");
        dad.setAvatar("kids");
        dad.setPassword("1234");
        dad.setCode(Panel.CODE);
        dad.setActivationUsername(Panel.USER);
        dad.setActivationPassword(Panel.PASS);
        // Stored directly in the database, with its activation details, so the list shows it
        // without creating it through the popup.
        DatabaseHelper.getInstance().getUserDao().insert(dad);
        LoginActivity_ activity = launch();

        // The profile name, the avatar taken from its avatar value, and a password prompt are
        // shown.
        profilesList(activity).getChildAt(0).findViewById(R.id.holder).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(Panel.texts(popup.getWindow().getDecorView()).contains("big dad"));
        ImageView avatar = popup.findViewById(R.id.img_login_avatar);
        assertEquals(R.drawable.avatar_kids, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        type(popup.findViewById(R.id.etxt_login_password), "9999");
        click(popup.findViewById(R.id.btn_login));
        assertTrue(dialogTexts().contains("خطأ في كلمة المرور"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The popup is opened again from the list for the second try.
        profilesList(activity).getChildAt(0).findViewById(R.id.holder).performClick();
        popup = ShadowDialog.getLatestDialog();
        type(popup.findViewById(R.id.etxt_login_password), "1234");
        click(popup.findViewById(R.id.btn_login));
        homeLogin(activity);
        assertEquals(Panel.CODE, AppHub.AppPreferences.code().get());
        assertEquals(Panel.USER, AppHub.AppPreferences.user().get());
        assertEquals(Panel.PASS, AppHub.AppPreferences.pass().get());
        // The stored user name has the space replaced: "big dad" becomes "big_dad".
        assertEquals("big_dad", AppHub.AppPreferences.userName().get());
        assertTrue(activity.isFinishing());
    }
}
