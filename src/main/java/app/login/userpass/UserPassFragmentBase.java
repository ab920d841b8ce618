/*
 * Logs in with a username and password. It validates both fields and sends a JSON request with the
 * credentials and device details as a multipart form. The subclass fills the fields and calls
 * validateAndSubmit on click. Only status 101 is accepted: the credentials and the logged-in flag
 * are then saved and the home screen opens. Any other reply clears the stored login data and shows
 * a toast.
 */
package app.login.userpass;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Button;
import android.widget.EditText;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiParams;
import app.api.service.ApiService;
import app.helper.ApiClient;
import app.helper.Toaster;
import app.core.AppHub;
import app.base.BaseFragment;
import app.login.LoginActivity;
import app.util.AppUtils;

import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.modules.Home.HomeActivity_;

import retrofit2.Call;
import retrofit2.Response;

public class UserPassFragmentBase extends BaseFragment {


    public EditText usernameInput;

    public EditText passwordInput;

    public Button submitButton;

    public void validateAndSubmit() {
        // The username is checked first, and the first field that fails stops the request.
        if (!AppUtils.validateField(getActivity(), usernameInput,
                null, AppUtils.ValidationRule.GENERAL))
            return;

        if (!AppUtils.validateField(getActivity(), passwordInput,
                null, AppUtils.ValidationRule.GENERAL))
            return;

        sendLoginRequest();
    }

    public final void sendLoginRequest() {
        ApiParams params = new ApiParams();
        // Stays empty if the package lookup fails, and the request is still sent.
        String version = "";
        try {
            PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", "login");
            // A fixed code string goes in the code key, while the credentials go in user and pass.
            jsonObject.put("code", "0000000000");
            jsonObject.put("user", usernameInput.getText());
            jsonObject.put("pass", passwordInput.getText());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(getActivity()));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", params.getGroup());
            jsonObject.put("mac", AppUtils.getDefaultMacAddress());
            jsonObject.put("app_ver", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((LoginActivity) getActivity()).showProgress("");
        // The progress dialog shown just above is dismissed in both callbacks.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The JSON text goes through xorCipher with the ApiParams key and is sent as the form
        // field json.
        builder.addFormDataPart("json", AppUtils.xorCipher(jsonObject.toString(), params.getKey()));
        MultipartBody body = builder.build();

        ApiService service = ApiClient.getInstance().create(ApiService.class);
        // Asynchronous. The callbacks may run after the fragment has detached, which the
        // getActivity checks handle.
        service.post(params.getUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                if (getActivity() == null) return;
                ((LoginActivity) getActivity()).dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (getActivity() == null) return;
                ((LoginActivity) getActivity()).dismissProgressDialog();
                if (response.body() == null) {
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage("حدث خطأ في الدخول");
                    toaster.show();
                    return;
                }
                // The reply is run through xorCipher with the same key to recover the login JSON
                // text.
                String decrypeted = AppUtils.xorCipher(response.body().toString(), params.getKey());
                if (decrypeted == null) {
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage("حدث خطأ في الدخول");
                    toaster.show();
                    return;
                }
                // The reply is saved and then parsed by loadLoginModel, the same loader used at
                // startup.
                AppUtils.saveLoginData(decrypeted.trim());
                LoginModel model = AppUtils.loadLoginModel(LoginModel.class);
                if (model == null) {
                    // Clears the saved reply when it cannot be parsed, so unusable data is not
                    // read on the next launch.
                    AppUtils.saveLoginData("");
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage("حدث خطأ في الدخول");
                    toaster.show();
                    return;
                }
                // Only 101 succeeds here, unlike the activation flow, which also accepts 100.
                if (model.getStatus() == 101) {
                    // The typed username and password are stored in preferences together with the
                    // logged-in flag.
                    AppHub.AppPreferences.user().put(usernameInput.getText().toString());
                    AppHub.AppPreferences.pass().put(passwordInput.getText().toString());
                    AppHub.AppPreferences.loggedInPref().put(Boolean.TRUE);
                    HomeActivity_.intentBuilder(getActivity()).
                            withLoginModel(model)
                            .start();
                    ((LoginActivity) getActivity()).finish();
                } else {
                    // A rejected reply is cleared before the server's message is shown.
                    AppUtils.saveLoginData("");
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage(model.getMessage());
                    toaster.show();
                }
            }
        });
    }


}
