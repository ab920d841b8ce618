package app.login.userpass;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Button;
import android.widget.EditText;

import m.z;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiParams;
import app.api.service.ApiService;
import app.common.ApiClient;
import app.common.Toaster;
import app.data.AppHub;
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
        if (!AppUtils.validateField(C(), usernameInput,
                null, AppUtils.ValidationRule.GENERAL))
            return;

        if (!AppUtils.validateField(C(), passwordInput,
                null, AppUtils.ValidationRule.GENERAL))
            return;

        sendLoginRequest();
    }

    public final void sendLoginRequest() {
        ApiParams params = new ApiParams();
        String version = "";
        try {
            PackageInfo pInfo = u().getPackageManager().getPackageInfo(u().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", "login");
            jsonObject.put("code", "0000000000");
            jsonObject.put("user", usernameInput.getText());
            jsonObject.put("pass", passwordInput.getText());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(C()));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", params.getGroup());
            jsonObject.put("mac", AppUtils.getDefaultMacAddress());
            jsonObject.put("app_ver", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((LoginActivity) C()).showProgress("");
        z.a builder = new z.a();
        builder.e(z.h);

        builder.a("json", AppUtils.xorCipher(jsonObject.toString(), params.getKey()));
        z body = builder.d();

        ApiService service = ApiClient.getInstance().createService(ApiService.class);
        service.post(params.getUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                ((LoginActivity) C()).dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                ((LoginActivity) C()).dismissProgressDialog();
                if (response.body() == null) {
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage("حدث خطأ في الدخول");
                    toaster.show();
                    return;
                }
                String decrypeted = AppUtils.xorCipher(response.body().toString(), params.getKey()).trim();
                if (decrypeted == null) {
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage("حدث خطأ في الدخول");
                    toaster.show();
                    return;
                }
                AppUtils.saveLoginData(decrypeted);
                LoginModel model = AppUtils.loadLoginModel(LoginModel.class);
                if (model == null) {
                    AppUtils.saveLoginData("");
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage("حدث خطأ في الدخول");
                    toaster.show();
                    return;
                }
                if (model.getStatus() == 101) {
                    AppHub.prefs.usernamePref().put(usernameInput.getText().toString());
                    AppHub.prefs.passwordPref().put(passwordInput.getText().toString());
                    AppHub.prefs.loggedInPref().put(Boolean.TRUE);
                    HomeActivity_.intentBuilder((LoginActivity) C()).
                            loginModel(model)
                            .start();
                    ((LoginActivity) C()).finish();
                } else {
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
