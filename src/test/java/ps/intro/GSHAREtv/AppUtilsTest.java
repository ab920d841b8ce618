package ps.intro.GSHAREtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import ps.intro.GSHAREtv.model.LoginModel;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    // cache map
    @Test
    public void cachedValueIsFound() {
        AppUtils.putCachedValue("movies_12", "[]");
        assertTrue(AppUtils.hasCachedValue("movies_12", false));
        assertEquals("[]", AppUtils.getStoredValue("movies_12"));
    }

    @Test
    public void forcedUpdateIgnoresCachedValue() {
        AppUtils.putCachedValue("movies_12", "[]");
        // With a forced update, a stored value is reported as absent, so the caller fetches again.
        assertFalse(AppUtils.hasCachedValue("movies_12", true));
    }

    @Test
    public void removeKeysContainingKeepsOtherKeys() {
        AppUtils.putCachedValue("movies_12", "[]");
        AppUtils.putCachedValue("series_3", "[]");
        // Keys are matched by substring, so "movies" removes movies_12 and leaves series_3.
        AppUtils.removeKeysContaining("movies");
        assertFalse(AppUtils.hasCachedValue("movies_12", false));
        assertTrue(AppUtils.hasCachedValue("series_3", false));
    }

    // cipher
    @Test
    public void xorCipherTwiceGivesTextBack() {
        // Applying the same key twice returns the text. Panel.post relies on this for both the
        // request and the answer.
        String secret = AppUtils.xorCipher("user:pass", "key");
        assertEquals("user:pass", AppUtils.xorCipher(secret, "key"));
    }

    // login data
    @Test
    public void loadsSavedLoginModel() {
        // The unknown "extra" field does not stop the model from loading.
        AppUtils.saveLoginData("{\"username\":\"john\",\"password\":\"secret\",\"status\":1,\"extra\":0}");
        LoginModel model = AppUtils.loadLoginModel(LoginModel.class);
        assertEquals("john", model.username);
        assertEquals("secret", model.password);
        assertEquals(1, model.status);
    }

    @Test
    public void emptyLoginDataGivesNoModel() {
        // With no login data saved, the load gives null, not an empty model.
        assertNull(AppUtils.loadLoginModel(LoginModel.class));
    }

    // validation
    @Test
    public void emptyRequiredFieldShowsError() {
        Context context = RuntimeEnvironment.getApplication();
        EditText input = new EditText(context);
        assertFalse(AppUtils.validateField(context, input, null, AppUtils.ValidationRule.GENERAL));
        assertEquals(context.getString(R.string.required_field), input.getError().toString());
    }

    @Test
    public void filledRequiredFieldPasses() {
        Context context = RuntimeEnvironment.getApplication();
        EditText input = new EditText(context);
        input.setText("John");
        assertTrue(AppUtils.validateField(context, input, null, AppUtils.ValidationRule.GENERAL));
        assertNull(input.getError());
    }

    @Test
    public void confirmationDifferingInCaseDoesNotMatch() {
        Context context = RuntimeEnvironment.getApplication();
        EditText confirm = new EditText(context);
        EditText password = new EditText(context);
        confirm.setText("Secret1");
        password.setText("secret1");
        // The comparison is case-sensitive, and the error is set on the confirmation field, not on
        // the password field.
        assertFalse(AppUtils.validateField(context, confirm, password, AppUtils.ValidationRule.confirm_pass));
        assertEquals(context.getString(R.string.similar_pass), confirm.getError().toString());
    }
}
