package ps.intro.GSHAREtv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiParams;
import app.api.service.ApiService;
import app.core.AppHub;
import app.helper.ApiClient;
import app.util.AppUtils;
import okhttp3.MultipartBody;
import panel.PanelServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

// Test support: the panel stand-in on the app's panel address, an account added by the test's own call,
// and what a screen shows.
public final class Panel {
    public static final String CODE = "246810";
    public static final String USER = "viewer";
    public static final String PASS = "secret";

    public static void start() throws Exception {
        ApiParams params = new ApiParams();
        // The port comes from the app's own panel URL, so the app's requests reach this server.
        // The same key is used on both sides of the cipher.
        PanelServer.start(Uri.parse(params.getUrl()).getPort(), params.getKey());
    }

    public static void addAccount() throws Exception {
        start();
        PanelServer.addAccount(CODE, USER, PASS, "2030-12-31");
    }

    // logs in with the activation code through the panel and keeps what the activation screen keeps
    public static void logIn() throws Exception {
        // addAccount() also starts the panel, so logIn needs no separate start().
        addAccount();
        JSONObject request = new JSONObject().put("mode", "active").put("code", CODE).put("group", new ApiParams().getGroup());
        // The decoded answer is saved exactly as the activation screen would save it, followed by
        // the code and the logged-in flag.
        AppUtils.saveLoginData(post(request));
        AppHub.AppPreferences.code().put(CODE);
        AppHub.AppPreferences.loggedInPref().put(true);
    }

    // sends a request to the panel as the app does and gives back its decoded answer
    public static String post(JSONObject request) throws Exception {
        ApiParams params = new ApiParams();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorCipher(request.toString(), params.getKey())).build();
        String answer = ApiClient.getInstance().create(ApiService.class).post(params.getUrl(), body).execute().body();
        // The answer is deciphered with the same key, then trimmed of surrounding whitespace.
        return AppUtils.xorCipher(answer, params.getKey()).trim();
    }

    // the panel's place answers every request with this text until start() brings the stand-in back
    public static void answerWith(String text) throws Exception {
        // Stops the panel server first so its port is free for the replacement server.
        PanelServer.stop();
        ApiParams params = new ApiParams();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Uri.parse(params.getUrl()).getPort()), 0);
        server.createContext("/", exchange -> {
            // The request body is read completely before the reply is sent.
            exchange.getRequestBody().readAllBytes();
            byte[] out = AppUtils.xorCipher(text, params.getKey()).getBytes(StandardCharsets.UTF_8);
            // The length is that of the ciphered UTF-8 bytes, not the number of characters in the
            // text.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        System.getProperties().put("panel.server", server);
        server.start();
    }

    public static void removeAccount() {
        PanelServer.removeAccount(CODE);
    }

    // runs the main looper until the panel's answers have arrived
    public static void idle() throws InterruptedException {
        // Twenty rounds with 50 ms sleeps give background requests about one second. An answer
        // arriving later is missed. The final idle runs whatever was posted during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Collects texts depth-first. A view that is not VISIBLE is skipped together with all its
     * children. Empty texts and hints are left out.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    public static File screenshot(View root, String name) throws Exception {
        // The root must already be laid out. A width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a screen with the same name
        // overwrites the earlier file.
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
