/*
 * Shows the users saved in the local database as a horizontal list, with a single "Add Profile"
 * placeholder when there are none. registerAccount builds a JSON request and sends it ciphered as
 * one multipart field. When the reply's status is 100 or 101, it stores a new TUser and reloads
 * the list. initViews must run after profilesList is set, and setupRecycler must run before
 * loadProfiles, because loadProfiles notifies the adapter.
 */
package app.ui.profile;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.Attachable;
import app.api.ApiCallback;
import app.api.ApiParams;
import app.api.service.ApiService;
import app.helper.ApiClient;
import app.helper.Toaster;

import app.base.BaseFragment;
import app.login.LoginActivity;
import app.ui.login.PasswordDialog;
import app.ui.profile.popup.CreateAccountPopup;
import app.util.AppUtils;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.model.TUser;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileSelectFragment extends BaseFragment {

    /**
     * Set from outside before initViews runs, for example by the subclass's view binding.
     */
    public RecyclerView profilesList;

    public Attachable adapter;

    public List<TUser> profiles = new ArrayList<>();

    /**
     * Read from the fragment arguments and passed through to the create-account popup.
     */
    public int action;

    @Override
    public void initViews() {
        // The adapter must exist before loadProfiles calls notifyDataSetChanged on it.
        setupRecycler();
        loadProfiles();
    }

    public void showCreateAccountPopup() {
        CreateAccountPopup popup = (CreateAccountPopup) ((LoginActivity) getActivity()).inflater.inflate(R.layout.popup_create_account, null);
        AppUtils.showBottomSheet(getActivity(), popup, false, true);
        // The popup gets the live profile list, and updateTypes picks which type radios to show
        // from its size.
        popup.updateTypes(profiles, adapter, action);
    }

    public void registerAccount(int mode, int type, String avatar, String code, String user, String pass, String name, String confirm) {
        ApiParams params = new ApiParams();

        // If the package lookup fails, the version stays an empty string and is still sent as
        // app_ver.
        String appVer = "";
        try {
            PackageManager manager = requireActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    requireActivity().getPackageName(), 0);
            appVer = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // "active" with the code is the default. Mode 2 overwrites it with "login" and adds
            // the credentials, but the code is sent in both modes.
            jsonObject.put("mode", "active");
            jsonObject.put("code", code);
            if (mode == 2) {
                jsonObject.put("mode", "login");
                jsonObject.put("user", user);
                jsonObject.put("pass", pass);
            }

            jsonObject.put("remember_me", "false");
            jsonObject.put("sn", AppUtils.getSerialNumber(getActivity()));
            jsonObject.put("model", android.os.Build.MODEL);

            jsonObject.put("group", params.getGroup());
            jsonObject.put("mac", AppUtils.getDefaultMacAddress());

            jsonObject.put("app_ver", appVer);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((LoginActivity) getActivity()).showProgress("");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The whole JSON text is passed through xorCipher with the params key and sent as a single
        // "json" form part.
        builder.addFormDataPart("json", AppUtils.xorCipher(jsonObject.toString(), params.getKey()));
        MultipartBody body = builder.build();

        ApiClient.getInstance().create(ApiService.class).post(params.getUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // If the fragment is no longer attached, the callback skips all UI work, including
                // hiding the progress dialog.
                if (getActivity() == null) return;
                ((LoginActivity) getActivity()).dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (getActivity() == null) return;
                ((LoginActivity) getActivity()).dismissProgressDialog();

                // A response with no body is shown as a generic error toast.
                if (response.body() == null) {
                    Toaster toaster = Toaster.getInstance();
                    toaster.setType(1);
                    toaster.setMessage("حدث خطأ في الدخول");
                    toaster.show();
                } else {
                    // The same xorCipher call and key are applied to the reply. A null result is
                    // treated like a missing body.
                    String decryptResult = AppUtils.xorCipher(response.body(), params.getKey());
                    if (decryptResult == null) {
                        Toaster toaster = Toaster.getInstance();
                        toaster.setType(1);
                        toaster.setMessage("حدث خطأ في الدخول");
                        toaster.show();
                        return;
                    }

                    // The trimmed reply is saved first, and the LoginModel is then loaded back
                    // from that saved data, so the status checked below is the one from this
                    // reply.
                    AppUtils.saveLoginData(decryptResult.trim());

                    LoginModel model = AppUtils.loadLoginModel(LoginModel.class);

                    // Only status 100 or 101 creates the local profile; any other status shows the
                    // server's message instead.
                    if (model.getStatus() == 101 || model.getStatus() == 100) {

                        TUser newUser = new TUser();
                        newUser.setAvatar(avatar);
                        newUser.setName(name);
                        // The confirm-field value becomes the profile password, while user and
                        // pass are stored as activation credentials; in code mode these are
                        // whatever the hidden fields hold.
                        newUser.setPassword(confirm);
                        newUser.setCode(code);
                        newUser.setActivationPassword(pass);
                        newUser.setActivationUsername(user);
                        newUser.setType(type);

                        DatabaseHelper.getInstance().getUserDao().insert(newUser);

                        // Reloading lets the new user replace the placeholder if it was the only
                        // entry.
                        loadProfiles();

                    } else {
                        Toaster toaster = Toaster.getInstance();
                        toaster.setType(1);
                        toaster.setMessage(model.getMessage());
                        toaster.show();
                    }
                }
            }
        });
    }

    public void showLoginPopup(TUser user) {
        PasswordDialog dialog = (PasswordDialog) ((LoginActivity) getActivity()).inflater.inflate(R.layout.popup_login_by_account, null);
        AppUtils.showBottomSheet(getActivity(), dialog, false, true);
        dialog.setData(user);
    }

    public final void loadProfiles() {
        // The list is cleared and refilled in place so repeated calls don't duplicate entries, and
        // the adapter keeps the same list object.
        profiles.clear();
        profiles.addAll(DatabaseHelper.getInstance().getUserDao().getAllUser());
        if (profiles.isEmpty()) {
            TUser user = new TUser();
            // Id -1 and no password mark the placeholder; clicking it opens account creation.
            user.setId(-1);
            user.setName("Add Profile");
            user.setAvatar("add");

            profiles.add(user);
        }

        adapter.notifyDataSetChanged();
    }

    public void setupRecycler() {
        adapter = new Attachable<>(R.layout.row_profile);
        adapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        profilesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        profilesList.setAdapter(adapter);
        // The adapter is handed this same list, which loadProfiles later changes in place before
        // calling notifyDataSetChanged.
        adapter.setNewInstance(profiles);
    }
}
