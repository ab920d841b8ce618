/*
 * Decides at start whether to skip login or show one of three login fragments in
 * R.id.mainContainer. currentTab records the shown tab. The select methods change it and showTab
 * swaps in a new fragment. The fragments call back into this activity to show progress and to
 * finish it.
 */
package app.login;

import android.os.Build;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import app.core.AppHub;
import app.base.BaseActivity;
import app.login.activation.ActivationCodeFragment;
import app.ui.profile.CreateProfileFragment;
import app.ui.profile.ProfileSelectFragment;
import app.login.userpass.UserPassFragment;
import app.util.AppUtils;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.modules.Home.HomeActivity_;

public class LoginActivity extends BaseActivity {

    /**
     * Tab index: 0 is create profile, 1 is activation code and 2 is user and pass. It starts at 1,
     * so the activation screen shows by default.
     */
    public int currentTab = 1;

    public void checkLoginAndStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            );
        }

        LoginModel loginModel = AppUtils.loadLoginModel(LoginModel.class);
        // A stored session counts only when the logged-in flag is set, a model loads and its
        // status is exactly 101. Any other case falls through to the current tab.
        if (AppHub.AppPreferences.loggedInPref().get() && loginModel != null && loginModel.getStatus() == 101) {
            HomeActivity_.intentBuilder(this)
                    .withLoginModel(loginModel)
                    .start();
            finish();
        } else
            showTab(currentTab);
    }

    /**
     * Returns the first attached ProfileSelectFragment, or null. createFragment never creates one.
     */
    public ProfileSelectFragment findLoginFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileSelectFragment) {
                return (ProfileSelectFragment) fragment;
            }
        }
        return null;
    }


    /**
     * Builds a new fragment on every call. Any index outside 0..2, such as 7, falls back to
     * CreateProfileFragment, the same as 0.
     */
    public final Fragment createFragment(int tabId) {

        switch (tabId) {
            case 0:
                return CreateProfileFragment.builder().build();
            case 1:
                return ActivationCodeFragment.createBuilder().build();
            case 2:
                return UserPassFragment.createBuilder().build();
        }
        return CreateProfileFragment.builder().build();
    }


    /**
     * Each select method returns early when its tab is already current, so a repeated click does
     * not rebuild the fragment.
     */
    public void selectAccountsTab() {
        if (currentTab == 0)
            return;
        currentTab = 0;
        showTab(currentTab);
    }

    public void selectActivationTab() {
        if (currentTab == 1)
            return;
        currentTab = 1;
        showTab(currentTab);
    }

    public void selectUserPassTab() {
        if (currentTab == 2)
            return;
        currentTab = 2;
        showTab(currentTab);
    }

    public final void showTab(int tabId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace discards the fragment now in mainContainer, so its typed input is lost when
        // switching tabs.
        ft.replace(R.id.mainContainer, createFragment(tabId));
        ft.commit();
    }

}
