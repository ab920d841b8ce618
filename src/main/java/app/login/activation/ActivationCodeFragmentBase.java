/*
 * Validates a typed activation code, then builds a JSON request describing the code and this
 * device. The request is posted as a multipart form and the server's reply decides what happens
 * next. The subclass fills the view fields. submitActivationCode stores the code in user, and
 * sendActivationRequest reads it back. A reply with status 100 or 101 saves the code and the
 * logged-in flag and opens the home screen. Any other reply shows a toast.
 */
package app.login.activation;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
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
import ps.intro.GSHAREtv.model.TUser;
import ps.intro.GSHAREtv.modules.Home.HomeActivity_;

import retrofit2.Call;
import retrofit2.Response;

public class ActivationCodeFragmentBase extends BaseFragment {

    // Rejects any input that contains a non-digit character
    public InputFilter digitsFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A single non-digit rejects the whole insertion, so pasting "12a4" inserts nothing
            // rather than "124".
            for (int i = start; i < end; i++) {
                if (!Character.isDigit(source.charAt(i))) {
                    return "";
                }
            }
            // Returning null tells the framework to keep the inserted text as is.
            return null;
        }
    };


    public EditText activationCodeInput;

    public Button submitButton;

    public void applyDigitsFilter() {
        // setFilters replaces every filter already on the field, including any length limit from
        // the layout.
        activationCodeInput.setFilters(new InputFilter[]{digitsFilter});
    }

    public void submitActivationCode() {
        // Stops without sending when validateField rejects the field under the GENERAL rule.
        if (!AppUtils.validateField(getActivity(), activationCodeInput,
                null, AppUtils.ValidationRule.GENERAL))
            return;

        user = new TUser();
        // Only the code is read later. The id of -1 is not used in this class.
        user.setId(-1);
        user.setCode(activationCodeInput.getText().toString());
        sendActivationRequest();
    }

    public TUser user;

    public final void sendActivationRequest() {
        ApiParams params = new ApiParams();
        // Stays empty if the package lookup fails, so the request still goes out with an empty
        // app_ver.
        String version = "";
        try {
            PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the request carries whatever keys were added before
        // the failure.
        try {
            jsonObject.put("mode", "active");
            jsonObject.put("code", user.getCode());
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
        // The progress dialog shown just above is dismissed in both callbacks, as long as the
        // fragment is still attached.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The whole JSON text goes through xorCipher with the ApiParams key and is sent as the
        // single form field json.
        builder.addFormDataPart("json", AppUtils.xorCipher(jsonObject.toString(), params.getKey()));
        MultipartBody body = builder.build();

        ApiService service = ApiClient.getInstance().create(ApiService.class);
        // enqueue runs the call asynchronously, so the callbacks can arrive after the fragment has
        // left its activity.
        service.post(params.getUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Touches no UI once the fragment is detached.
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
                // The body goes back through xorCipher with the same key to give the login JSON
                // text.
                String decrypeted = AppUtils.xorCipher(response.body().toString(), params.getKey());
                if (decrypeted == null) {
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage("حدث خطأ في الدخول");
                    toaster.show();
                    return;
                }
                // The reply is stored first and then parsed by loadLoginModel. checkLoginAndStart
                // uses the same loader on the next launch.
                AppUtils.saveLoginData(decrypeted.trim());
                LoginModel model = AppUtils.loadLoginModel(LoginModel.class);
                if (model == null) {
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage("حدث خطأ في الدخول");
                    toaster.show();
                    return;
                }
                // Both 100 and 101 count as success here. Startup auto-login in LoginActivity
                // checks for 101 only.
                if (model.getStatus() == 101 || model.getStatus() == 100) {
                    AppHub.AppPreferences.code().put(user.getCode());
                    AppHub.AppPreferences.loggedInPref().put(Boolean.TRUE);
                    HomeActivity_.intentBuilder(getActivity())
                            .withLoginModel(model)
                            .start();
                    ((LoginActivity) getActivity()).finish();
                } else {
                    // Any other status shows the server's message. The stored reply is left in
                    // place.
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage(model.getMessage());
                    toaster.show();
                }
            }
        });
    }

}
