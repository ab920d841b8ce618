/*
 * A list row that shows one stored user's name and avatar image and, on click, opens either a
 * login popup or an account-creation popup in the hosting LoginActivity.
 */
package app.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.Attachable;
import app.adapter.BindableView;
import app.adapter.BindingHelper;

import app.base.BaseFragment;
import app.login.LoginActivity;
import app.util.AppUtils;

import ps.intro.GSHAREtv.model.TUser;

public class ProfileItemView extends LinearLayout implements BindableView<Object> {

    public ImageView avatarView;
    public TextView nameView;

    public TUser profile;

    public ProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {

    }

    @Override
    public void bind(Object data, int position) {
        // The row data must be a TUser; any other type makes the cast throw.
        profile = (TUser) data;
        nameView.setText(profile.getName());
        avatarView.setImageResource(AppUtils.getAvatarResource(profile.getAvatar()));
    }

    @Override
    public void attachFragment(BaseFragment fragment) {
        BindingHelper.attachFragment(this, fragment);
    }

    @Override
    public void attachAdapter(Attachable attachable) {
        BindingHelper.attachAdapter(this, attachable);
    }

    public void onItemClick() {
        // A profile with a non-empty password opens the login popup, while an empty or null
        // password opens account creation. This includes the "Add Profile" placeholder from
        // loadProfiles, which has no password set.
        if (!TextUtils.isEmpty(profile.getPassword())) {
            ((LoginActivity) getContext()).findLoginFragment().showLoginPopup(profile);
        } else {
            ((LoginActivity) getContext()).findLoginFragment().showCreateAccountPopup();
        }
    }
}
