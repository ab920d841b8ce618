/*
 * Runs the main screen: one tab fragment at a time is placed in R.id.mainContainer, the matching
 * tab view is highlighted, and currentTab, shared by the tab methods, records which tab is shown.
 * setupViews starts checkAccount, which posts the stored activation code or user and password with
 * device details, saves the decoded reply as login data and builds userModel from it. A null model
 * or any status other than 101 shows a dialog that cannot be cancelled and logs out. Otherwise the
 * expiry and message texts are filled, and cache entries are removed for each content type whose
 * server total changed.
 */
package app.home;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api.ApiCallback;
import app.api.ApiParams;
import app.api.service.ApiService;
import app.core.AppHub;
import app.helper.ApiClient;
import app.helper.Toaster;
import app.base.BaseActivity;
import app.ui.category.VodItemsFragment;
import app.home.fragment.HomeFragment;
import app.home.fragment.HomeFragment_;
import app.search.ui.SearchFragmentBinder;
import app.util.AppUtils;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.modules.Login.LoginActivity_;
import ps.intro.GSHAREtv.modules.Player.VideoActivity_;
import ps.intro.GSHAREtv.modules.Settings.SettingsActivity_;

import retrofit2.Call;
import retrofit2.Response;

public class HomeActivity extends BaseActivity {
    // Current tab (0=Home, 1=Movies, 2=Series, 3=Kids, 4=Search)
    public int currentTab = 0;

    /**
     * Filled from userModel with getExpire and getOsdMsgGlobal, both in setupViews and after a
     * status 101 reply.
     */
    public TextView expireText, osdText;

    /**
     * Selected state marks the active tab; clearTabSelection resets all four, while this class
     * only ever selects kids, movies and series.
     */
    public FrameLayout tabKids, tabMovies, tabSeries, tabLiveTv;

    /**
     * Set from loadLoginModel on each reply with a body, which may give null; stays null until the
     * first such reply.
     */
    public LoginModel userModel;

    /**
     * checkAccount only enqueues its request and returns, so the texts below come from any
     * userModel already held, and the reply to this call fills them later from its callback.
     */
    public void setupViews() {

        // Let the window extend outside the screen decorations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        checkAccount();
        // ✅ تحديث النصوص
        if (userModel != null) {
            expireText.setText(userModel.getExpire());
            osdText.setText(userModel.getOsdMsgGlobal());
        }

        showFragment(currentTab);
    }

    /**
     * Clearing happens before the login screen starts, so that screen starts with empty
     * preferences, no saved login data and empty user and favorite tables; finishAffinity then
     * closes this activity and those below it in the task, so back cannot return here.
     */
    public final void logout() {
        AppHub.AppPreferences.clear();
        AppUtils.saveLoginData("");

        DatabaseHelper.getInstance().getUserDao().DeleteAllUser();
        DatabaseHelper.getInstance().getFavoriteDao().DeleteAllFavorite();

        LoginActivity_.intentBuilder(this)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
        finishAffinity();
    }

    // ✅ Go back to the home tab
    public void resetTab() {
        // Returning early on tab 0 avoids rebuilding the home fragment; this method does not touch
        // the tab highlights.
        if (currentTab == 0) return;
        currentTab = 0;
        showFragment(0);
    }

    // 🔹 Create tab fragment
    public final Fragment createTabFragment(int tabIndex) {
        // Each call makes a new fragment. Movies, series and kids share VodItemsFragment and
        // differ only in the negative type: index 1 gives -1, 2 gives -2, 3 gives -3. Any index
        // outside 0 to 4 falls back to the home fragment.
        switch (tabIndex) {
            case 0:
                return HomeFragment_.create().build();

            case 1: {
                VodItemsFragment.Builder builder = VodItemsFragment.newBuilder();
                builder.setType(-1);
                return builder.build();
            }

            case 2: {
                VodItemsFragment.Builder builder = VodItemsFragment.newBuilder();
                builder.setType(-2);
                return builder.build();
            }

            case 3: {
                VodItemsFragment.Builder builder = VodItemsFragment.newBuilder();
                builder.setType(-3);
                return builder.build();
            }

            case 4:
                return SearchFragmentBinder.builder()
                        .build();

            default:
                return HomeFragment_.create().build();
        }
    }

    /**
     * The mode follows what is stored: a non-empty code sends mode active with the code, otherwise
     * mode login with user and pass. Serial, model, group, MAC and app version are added either
     * way, and the JSON text goes through xorCipher with the ApiParams key into the form part
     * json. A JSONException only prints a trace, so the request still goes out with the fields put
     * before it.
     */
    public final void checkAccount() {
        ApiParams param = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(AppHub.AppPreferences.code().get())) {
                json.put("mode", "active");
                json.put("code", AppHub.AppPreferences.code().get());
            } else {
                json.put("mode", "login");
                json.put("user", AppHub.AppPreferences.user().get());
                json.put("pass", AppHub.AppPreferences.pass().get());
            }
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(this));
            json.put("model", Build.MODEL);
            json.put("group", param.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorCipher(json.toString(), param.getKey()))
                .build();
        ApiClient.getInstance().create(ApiService.class)
                .post(param.getUrl(), body)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        // No body: userModel and the saved login data keep their previous values.
                        if (response.body() == null) return;
                        // Decoded with the same key that encoded the request and trimmed before
                        // saving; loadLoginModel then supplies userModel.
                        AppUtils.saveLoginData(AppUtils.xorCipher(response.body().toString(),
                                param.getKey()).trim());
                        userModel = AppUtils.loadLoginModel(LoginModel.class);

                        // A null model and a bad status below end the same way: a dialog that
                        // cannot be cancelled, whose positive action calls logout, and the cache
                        // checks further down are skipped.
                        if (userModel == null) {
                            final Toaster toaster = Toaster.getInstance();
                            toaster.setType(1);
                            toaster.setMessage("حدث خطأ اثناء التحقق من الحساب " +
                                    "... سيتم تسجيل الخروج");
                            toaster.setOnPositive(new Runnable() {
                                @Override
                                public void run() {
                                    logout();
                                }
                            });
                            toaster.setCancelable(false);
                            toaster.show();
                            return;
                        }

                        // Only status 101 is accepted; any other value shows the message the
                        // server sent.
                        if (userModel.getStatus() != 101) {
                            final Toaster toaster = Toaster.getInstance();
                            toaster.setType(1);
                            toaster.setMessage(userModel.getMessage());
                            toaster.setOnPositive(new Runnable() {
                                @Override
                                public void run() {
                                    logout();
                                }
                            });
                            toaster.setCancelable(false);
                            toaster.show();
                            return;
                        }
                        // Fills the texts from the fresh model, covering the case where setupViews
                        // found userModel still null.
                        expireText.setText(userModel.getExpire());
                        osdText.setText(userModel.getOsdMsgGlobal());

                        // ✅ فقط قارن عدد الأفلام
                        long storedMovies = AppHub.AppPreferences.totalMovies().get();
                        // The stored total acts as a version for the movie cache. Example: stored
                        // 500, server 512, so removeKeysContaining runs for both movie key
                        // fragments and 512 is stored; the next check with 512 leaves the cache
                        // alone.
                        if (storedMovies != userModel.getTotal_movies()) {
                            // 🧹 مسح الكاش القديم
                            AppUtils.removeKeysContaining("CATEGORY_MOVIES");
                            AppUtils.removeKeysContaining("MOVIES_BY_CATEGORY");
                            // 💾 حفظ العدد الجديد
                            AppHub.AppPreferences.totalMovies().put(userModel.getTotal_movies());
                        }

                        // ✅ فقط قارن عدد المسلسلات
                        long storedSeries = AppHub.AppPreferences.totalSeries().get();
                        // Same check for the series total and the series keys.
                        if (storedSeries != userModel.getTotal_series()) {
                            // 🧹 مسح الكاش القديم
                            AppUtils.removeKeysContaining("CATEGORY_SERIES");
                            AppUtils.removeKeysContaining("SERIES_BY_CATEGORY");
                            // 💾 حفظ العدد الجديد
                            AppHub.AppPreferences.totalSeries().put(userModel.getTotal_series());
                        }

                        // ✅ فقط قارن عدد البث المباشر
                        long storedLive = AppHub.AppPreferences.totalStreams().get();
                        // Same for live streams; LIVE_CATEGORY and LIVE_CHANNEL are the keys
                        // HomeFragment passes to fetchCategory and fetchChannels for its prefetch.
                        if (storedLive != userModel.getTotal_streams()) {
                            // 🧹 مسح الكاش القديم
                            AppUtils.removeKeysContaining("LIVE_CATEGORY");
                            AppUtils.removeKeysContaining("LIVE_CHANNEL");
                            // 💾 حفظ العدد الجديد
                            AppHub.AppPreferences.totalStreams().put(userModel.getTotal_streams());
                        }

                    }
                });
    }

    // 🔹 Navigation methods
    public void showKidsTab() {
        if (currentTab == 3) return;  // إذا التاب هو نفسه لا تعيد الفتح
        // Clearing before selecting keeps exactly one of these tab views highlighted; currentTab
        // is set before showFragment so it names the tab being shown.
        clearTabSelection();
        tabKids.setSelected(true);
        currentTab = 3; // حفظ التاب الحالي
        showFragment(3);
    }

    /**
     * Starts the video activity with the live flag set; this activity is not finished and stays
     * below it.
     */
    public void openPlayer() {
        VideoActivity_.intentBuilder(this).setIsLive(true).start();
    }

    public void showMoviesTab() {
        if (currentTab == 1) return;  // إذا التاب هو نفسه لا تعيد الفتح
        clearTabSelection();
        tabMovies.setSelected(true);
        currentTab = 1; // حفظ التاب الحالي
        showFragment(1);
    }

    public void showSeriesTab() {
        if (currentTab == 2) return;  // إذا التاب هو نفسه لا تعيد الفتح
        clearTabSelection();
        tabSeries.setSelected(true);
        currentTab = 2; // حفظ التاب الحالي
        showFragment(2);
    }

    // 🔄 إعادة تحميل قوائم الهوم
    public void refreshHomeFragment() {
        // البحث عن الفراجمينت الحالي داخل FragmentManager
        HomeFragment fragment = null;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                fragment = (HomeFragment) f;
                break;
            }
        }

        // When another tab has replaced the home fragment the loop finds none and no refresh
        // happens.
        if (fragment != null) {
            fragment.refreshData();
        }
    }

    public void showSearchTab() {
        // Unlike the other tab methods, no tab highlight is changed here; only currentTab and the
        // container change.
        if (currentTab == 4) return;   // إذا التاب هو نفسه لا تعيد الفتح
        currentTab = 4; // حفظ التاب الحالي
        showFragment(4);
    }

    @Override
    public void onBackPressed() {
        // Back is handled without calling super: a dialog asks for confirmation, its positive
        // action finishes this activity and its negative action is empty.
        final Toaster toaster = Toaster.getInstance();
        toaster.setTitle("الخروج من التطبيق");
        toaster.setMessage("هل تريد بالتأكيد الخروج من التطبيق ؟");
        toaster.setType(1);
        toaster.setPositiveText("نعم");
        toaster.setNegativeText("لا");
        toaster.setOnNegative(new Runnable() {
            @Override
            public void run() {

            }
        });
        toaster.setOnPositive(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        toaster.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        System.out.println(event.toString());
        return super.onKeyUp(keyCode, event);
    }

    // 🔧 Tabs highlight
    public final void clearTabSelection() {
        tabKids.setSelected(false);
        tabMovies.setSelected(false);
        tabLiveTv.setSelected(false);
        tabSeries.setSelected(false);
    }

    // 🔹 Show Fragment method
    public final void showFragment(int tabIndex) {
        // replace drops whatever is in mainContainer, so the previous tab's fragment state is not
        // kept; the transaction is not added to the back stack, and commit schedules it rather
        // than running it at once.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.replace(R.id.mainContainer, createTabFragment(tabIndex));
        trans.commit();
    }

    public void openSettings() {
        SettingsActivity_.intent(this).start();
    }

}
