/*
 * Builds the not-authorized screen on top of the SimpleNavbarFragment frame. onCreateView inflates
 * its layout into the content view, styles the title, text and button from the login settings, and
 * wires the button to GBApiUserManager.doLogout. The navbar flag travels through the fragment
 * arguments and is read back in recoverBundle. The listener comes from the constructor or from an
 * attaching context that implements it. Only a successful logout reaches the listener; a failure
 * is just logged.
 */
package com.obvizo.v2.core.users.login.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.Settings;

/**
 * Shown over a section (or the app) kept for user groups the logged-in user isn't in: the
 * unauthorized title and text of the login settings, and a logout button so another user can log
 * in. The listener learns when the logout is done.
 */
public class UserNotAuthorizedClassicFragment extends SimpleNavbarFragment {

    public interface NotAuthorizedLogoutListener {
        void onLogoutDone();
    }

    /**
     * Null when neither the constructor nor the attaching context supplied one; the logout then
     * still happens, but nobody is told.
     */
    private NotAuthorizedLogoutListener mLogoutListener;
    /**
     * Defaults to true, so a copy built through the empty constructor with no stored flag shows
     * the navbar.
     */
    private boolean mShowFragmentNavbar = true;

    public UserNotAuthorizedClassicFragment() {
        super();
    }

    public UserNotAuthorizedClassicFragment(String sectionId, boolean showFragmentNavbar, NotAuthorizedLogoutListener listener) {
        super(sectionId, -1);
        mShowFragmentNavbar = showFragmentNavbar;
        mLogoutListener = listener;
        // Stored under the same key that recoverBundle reads, so the choice survives when only the
        // bundle is left.
        getArguments().putBoolean("showFragmentNavbar", showFragmentNavbar);
    }

    @Override
    protected void recoverBundle(Bundle bundle) {
        super.recoverBundle(bundle);
        if (bundle != null) {
            mShowFragmentNavbar = bundle.getBoolean("showFragmentNavbar", true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity implementing the interface replaces any listener given to the constructor.
        if (context instanceof NotAuthorizedLogoutListener) {
            mLogoutListener = (NotAuthorizedLogoutListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.user_not_authorized_fragment, getContentView(), true);
        // Both the navbar and the view under it are hidden, leaving only the content.
        if (!mShowFragmentNavbar) {
            mNavbar.setVisibility(View.GONE);
            mUnderNavbar.setVisibility(View.GONE);
        }
        int backgroundColor = Settings.getGbsettingsLoginBackgroundcolor();
        // A setting of 0 (fully transparent) is taken as unset and falls back to white.
        v.findViewById(R.id.login_container).setBackgroundColor(backgroundColor == 0 ? Color.WHITE : backgroundColor);

        GBTextView title = (GBTextView) v.findViewById(R.id.login_title);
        title.setGBSettingsFont(Settings.getGbsettingsLoginTitlefont());
        title.setText(Settings.getGbsettingsLoginUnauthorizedtitle());
        GBTextView subtitle = (GBTextView) v.findViewById(R.id.login_baseline);
        subtitle.setGBSettingsFont(Settings.getGbsettingsLoginTextfont());
        subtitle.setText(Settings.getGbsettingsLoginUnauthorizedsubtitle());

        // The layout's login-or-register button is reused as the logout button.
        Button logout = (Button) v.findViewById(R.id.login_login_or_register_button);
        GBSettingsFont font = Settings.getGbsettingsLoginLoginButtontextfont();
        logout.setText(Languages.getLogout());
        logout.setTextColor(font.getColor());
        logout.setTypeface(font.getTypeFace());
        // The background colour gets the configured opacity before the pressed-state drawable is
        // built from it.
        logout.setBackground(LoginUtils.createButtonBackgroundWithPressedState(v.getContext(),
                UiUtils.addOpacity(Settings.getGbsettingsLoginLoginbuttonbackgroundcolor(), Settings.getGbsettingsLoginLoginbuttonbackgroundopacity()), true));
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GBApiUserManager.instance().doLogout(getActivity(), new GBApiUserManager.GBApiUserListener() {
                    @Override
                    public void onRequestSuccess() {
                        if (mLogoutListener != null) {
                            mLogoutListener.onLogoutDone();
                        }
                    }

                    @Override
                    public void onRequestFailed() {
                        // On failure the user stays logged in and the listener is not called.
                        GBLog.w("UserNotAuthorized", "Logout failed");
                    }
                });
            }
        });
        return v;
    }
}
