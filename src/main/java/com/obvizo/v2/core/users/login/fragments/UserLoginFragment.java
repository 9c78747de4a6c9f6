/*
 * Builds the login screen from the app's login settings. onCreateView draws the logo, title and
 * baseline, then only the parts that the subclass's template methods and the settings switch on:
 * the login form, the Facebook button, the buttons that open the login or sign-up screen, and a
 * skip button. Logins started here report back through the GBApiUserListener callbacks. A login
 * finished in the login or sign-up activity is found in onResume. Both paths, and skipping, end in
 * notifyLoginDone, which tells the login listener.
 */
package com.obvizo.v2.core.users.login.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.core.users.login.activities.LoginOrSignupActivity;
import com.obvizo.v2.data.Settings;

/**
 * The login screen shown over a restricted section or app, in the login template of the
 * settings: logo, title and baseline, then the parts the template shows (the login form, the
 * Facebook button, the buttons to the login or sign-up screen), and, over the whole app, a skip
 * button when the settings let users go on without an account. The listener learns when a user is
 * logged in (or skipped).
 */
public abstract class UserLoginFragment extends SimpleNavbarFragment implements GBApiUserManager.GBApiUserListener {

    private static final String TAG = UserLoginFragment.class.getSimpleName();

    public interface GBUserApiLoginListener {
        void loginSuccessful();
    }

    private GBUserApiLoginListener mLoginListener;
    /**
     * Defaults to true, so the navbar shows unless a caller explicitly asks to hide it.
     */
    private boolean mShowFragmentNavbar = true;

    public UserLoginFragment() {
        super();
    }

    public UserLoginFragment(String sectionId, GBUserApiLoginListener loginListener, boolean showFragmentNavbar) {
        super(sectionId, -1);
        mLoginListener = loginListener;
        mShowFragmentNavbar = showFragmentNavbar;
        // The flag is also stored in the arguments, so recoverBundle can restore it when the
        // fragment is rebuilt through the no-argument constructor.
        getArguments().putBoolean("showFragmentNavbar", showFragmentNavbar);
    }

    @Override
    protected void recoverBundle(Bundle bundle) {
        super.recoverBundle(bundle);
        if (bundle != null) {
            mShowFragmentNavbar = bundle.getBoolean("showFragmentNavbar", true);
        }
    }

    /** True when the template holds the login form (login and password). */
    protected abstract boolean showLoginForm();

    /** True when the template offers the Facebook login. */
    protected abstract boolean showSocialButtons();

    /** True when the template opens the login screen from a button. */
    protected abstract boolean showLoginButton();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that implements the listener replaces the one given to the constructor,
        // because onAttach runs after construction.
        if (context instanceof GBUserApiLoginListener) {
            mLoginListener = (GBUserApiLoginListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.user_login_fragment, getContentView(), true);
        // A hidden navbar marks the whole-app case, which is also the only case where the skip
        // button can appear.
        if (!mShowFragmentNavbar) {
            mNavbar.setVisibility(View.GONE);
            mUnderNavbar.setVisibility(View.GONE);
        }

        int backgroundColor = Settings.getGbsettingsLoginBackgroundcolor();
        // A colour value of 0 from the settings is treated as unset and replaced with white.
        v.findViewById(R.id.login_container).setBackgroundColor(backgroundColor == 0 ? Color.WHITE : backgroundColor);
        String backgroundImage = Settings.getGbsettingsLoginEffectbackgroundimageImageurl();
        if (Utils.isStringValid(backgroundImage)) {
            ((ImageView) v.findViewById(R.id.login_background)).setImageBitmap(DataManager.instance().getSettingsBitmap(backgroundImage));
        }
        String logo = Settings.getGbsettingsLoginLogoImageurl();
        if (Utils.isStringValid(logo)) {
            ImageView logoView = (ImageView) v.findViewById(R.id.login_logo);
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageBitmap(DataManager.instance().getSettingsBitmap(logo));
        }
        GBTextView title = (GBTextView) v.findViewById(R.id.login_title);
        title.setGBSettingsFont(Settings.getGbsettingsLoginTitlefont());
        title.setText(Settings.getGbsettingsLoginTitle());
        if (Utils.isStringValid(Settings.getGbsettingsLoginBaseline())) {
            GBTextView baseline = (GBTextView) v.findViewById(R.id.login_baseline);
            baseline.setVisibility(View.VISIBLE);
            baseline.setGBSettingsFont(Settings.getGbsettingsLoginBaselinefont());
            baseline.setText(Settings.getGbsettingsLoginBaseline());
        }

        // The same colour, with its opacity applied, is shared by the form's connect button and
        // the button that opens the login screen.
        int loginColor = UiUtils.addOpacity(Settings.getGbsettingsLoginLoginbuttonbackgroundcolor(), Settings.getGbsettingsLoginLoginbuttonbackgroundopacity());
        if (showLoginForm()) {
            initLoginForm(v, loginColor);
        }
        // The Facebook button needs three things: the template must offer it, Facebook must have
        // valid credentials with authentication enabled, and the login settings must enable it.
        if (showSocialButtons() && FacebookManager.hasValidCredentialsAndAuthEnabled() && Settings.getGbsettingsLoginFacebookenabled()) {
            // The Facebook button uses a fixed background colour instead of a settings colour, but
            // still uses the login button's font.
            Button facebook = initButton(v, R.id.login_facebook_button, "Facebook", Settings.getGbsettingsLoginLoginButtontextfont(), Color.parseColor("#425A8B"));
            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doFacebookLogin();
                }
            });
        }
        if (showLoginButton()) {
            initButton(v, R.id.login_signin_button, Settings.getGbsettingsLoginLoginbuttontext(), Settings.getGbsettingsLoginLoginButtontextfont(), loginColor)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoginOrSignupActivity.startActivity(getActivity(), false);
                        }
                    });
        }
        if (Settings.getGbsettingsLoginSignupenabled()) {
            initButton(v, R.id.login_signup_button, Settings.getGbsettingsLoginSigninbuttontext(), Settings.getGbsettingsLoginSigninButtontextfont(),
                    UiUtils.addOpacity(Settings.getGbsettingsLoginSigninbuttonbackgroundcolor(), Settings.getGbsettingsLoginSigninbuttonbackgroundopacity()))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoginOrSignupActivity.startActivity(getActivity(), true);
                        }
                    });
        }
        // Skip is offered only when all of these hold: the navbar is hidden, skip is enabled, the
        // app is restricted, and the user has not skipped before.
        if (!mShowFragmentNavbar && Settings.getGbsettingsLoginSkipenabled() && Settings.getGbsettingsIsrestricted() && !GBApiUserManager.instance().hasSkipped()) {
            initButton(v, R.id.login_skip_button, Languages.getSkip(), Settings.getGbsettingsLoginSkipButtontextfont(), Settings.getGbsettingsLoginSkipbuttonbackgroundcolor())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The skip is recorded before the listener is told, so the manager
                            // already knows about it when the listener runs.
                            GBApiUserManager.instance().doSkip();
                            notifyLoginDone();
                        }
                    });
        }
        return v;
    }

    private void initLoginForm(View v, int loginColor) {
        v.findViewById(R.id.login_form).setVisibility(View.VISIBLE);
        final EditText login = (EditText) v.findViewById(R.id.login_username_edit);
        final EditText password = (EditText) v.findViewById(R.id.login_password_edit);
        GBSettingsFont fieldFont = Settings.getGbsettingsLoginFieldtextfont();
        // Both fields get the same white background with a light grey border, and the field font.
        for (EditText field : new EditText[] {login, password}) {
            field.setBackground(LoginUtils.createButtonBackground(v.getContext(), Color.WHITE, Color.LTGRAY, true));
            field.setTypeface(fieldFont.getTypeFace());
            // A size of 0 or less keeps the field's default text size.
            if (fieldFont.getSize() > 0) {
                field.setTextSize(fieldFont.getSize());
            }
        }
        login.setHint(Languages.getUserNameOrEmail());
        password.setHint(Languages.getPassword());
        if (Settings.getGbsettingsLoginAutofilllogin()) {
            login.setText(GBApiUserManager.instance().getLastValidLogin());
        }
        initButton(v, R.id.login_login_or_register_button, Languages.getConnect(), Settings.getGbsettingsLoginLoginButtontextfont(), loginColor)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The login field is checked first, so a tap flags at most one field. Both
                        // fields must pass before the keyboard is hidden and the request is sent.
                        if (!Utils.isStringValid(login.getText().toString())) {
                            LoginUtils.animateFieldError(login, Color.WHITE, Color.LTGRAY, true);
                        } else if (!Utils.isStringValid(password.getText().toString())) {
                            LoginUtils.animateFieldError(password, Color.WHITE, Color.LTGRAY, true);
                        } else {
                            UiUtils.hideSoftKeyboard(getActivity());
                            // The login is trimmed but the password is sent as typed. The result
                            // comes back through onRequestSuccess or onRequestFailed.
                            GBApiUserManager.instance().doInternLogin(getActivity(), login.getText().toString().trim(), password.getText().toString(), UserLoginFragment.this);
                        }
                    }
                });
        Button forgot = (Button) v.findViewById(R.id.login_forgot_pass_button);
        forgot.setText(Languages.getForgotPassword());
        forgot.setTextColor(Settings.getGbsettingsLoginTextfontColor());
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GBApiUserManager.instance().showAndManageForgotPasswordDialog(getActivity());
            }
        });
    }

    /**
     * Shows and styles a button that the layout hides by default. It returns the button so the
     * caller can attach its click listener.
     */
    private Button initButton(View root, int id, String text, GBSettingsFont font, int backgroundColor) {
        Button button = (Button) root.findViewById(id);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setTextColor(font.getColor());
        // A font size of 0 or less leaves the layout's text size in place.
        if (font.getSize() > 0) {
            button.setTextSize(font.getSize());
        }
        button.setTypeface(font.getTypeFace());
        button.setBackground(LoginUtils.createButtonBackgroundWithPressedState(root.getContext(), backgroundColor, true));
        return button;
    }

    private void doFacebookLogin() {
        FacebookManager.getInstance().doLogin(getActivity(), new FacebookManager.OnFacebookLoginCallback() {
            @Override
            public void onSuccessLogin(FacebookManager.GBUserFacebookProfile profile) {
                // The callback can arrive after the fragment has been detached. In that case no
                // social login is started, because there is no activity to run it in.
                if (getActivity() != null) {
                    GBApiUserManager.instance().doFacebookSocialLogin(getActivity(), UserLoginFragment.this, profile);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                GBLog.w(TAG, "Facebook login failed: " + errorMessage);
            }

            @Override
            public void onCancelled() {
                GBLog.i(TAG, "Facebook login cancelled");
            }
        });
    }

    /** A login done in the login or sign-up screen is found here on return. */
    @Override
    public void onResume() {
        super.onResume();
        // Covers logins made in the login or sign-up activity. It also means that any resume while
        // logged in calls the listener again.
        if (GBApiUserManager.instance().isLoggedIn()) {
            notifyLoginDone();
        }
    }

    private void notifyLoginDone() {
        if (mLoginListener != null) {
            mLoginListener.loginSuccessful();
        }
    }

    /**
     * Both the form login and the Facebook login started here end in this callback.
     */
    @Override
    public void onRequestSuccess() {
        notifyLoginDone();
    }

    /** The manager has shown the error; the form stays for another try. */
    @Override
    public void onRequestFailed() {
        GBLog.i(TAG, "Login failed");
    }
}
