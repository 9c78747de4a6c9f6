/*
 * Builds the first screen of either a login or a signup flow, picked by two boolean flags kept in
 * the fragment's argument Bundle and read back in onCreate. onCreateView inflates one shared
 * layout and styles it for login or for signup. Both modes share the "or" divider and the social
 * buttons, and these are hidden together when neither Facebook nor Twitter is usable. Clicks check
 * the fields locally, then pass the input to GBApiUserManager with listeners taken from the host
 * activity in onAttach, so the activity must implement both listener interfaces. A Twitter tap
 * only sets a flag; the API login runs in the next onResume.
 */
package com.obvizo.v2.core.users.login.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.sharing.TwitterSharer;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.core.users.login.activities.TermsDetailClassicActivity;
import com.obvizo.v2.data.Settings;

public class LoginOrSignupFirstStepFragment extends Fragment {

	private static final String TAG = LoginOrSignupFirstStepFragment.class.getSimpleName();

	/**
	 * In login mode this field takes a username or an email and may be prefilled with the last
	 * valid login. In signup mode it takes an email that must pass the regex check.
	 */
	private EditText mLogOrRegisterEmail;

	private EditText mPassword;

	/**
	 * Assigned in onAttach and cleared in onDetach. It receives the results of intern login,
	 * account creation, the availability check, and social logins when there is no next step.
	 */
	private GBApiUserManager.GBApiUserListener mInternLoginListener; // connected with activity

	/**
	 * Selects whether onCreateView builds the signup UI or the login UI; the value comes from the
	 * "isSignUp" argument.
	 */
	private boolean mIsSignUp = false;

	/**
	 * In signup mode, true turns the main button into an availability check instead of account
	 * creation. For both social providers it also selects the login variants that ask for
	 * mandatory fields.
	 */
	private boolean mHasNextStep = false;

	/**
	 * Set by the Twitter button and consumed in checkSocialConnectionState, so the Twitter API
	 * login runs once, on the first resume after the tap.
	 */
	private boolean mSignUpWithTwitter = false;

	/**
	 * Used only for social logins when mHasNextStep is true; it is also assigned from the host
	 * activity in onAttach.
	 */
	private GBApiUserManager.GBSocialLoginApiUserListener mSocialLoginListener;

	/**
	 * Assigned only in signup mode. In login mode it stays null, so getName must not be called
	 * there.
	 */
	private EditText mRegisterName;

    /**
     * Assigned only when addAgreeTermsCheckBox runs, which is signup without a next step while
     * terms are required. Otherwise it stays null.
     */
    private CheckBox mTermsCheckBox;

    /**
     * Border color passed both when the field backgrounds are drawn and to every animateFieldError
     * call.
     */
    private static final int EDITTEXT_BORDER_COLOR = Color.parseColor("#dbdbdb");

	/**
	 * Default constructor, used when the fragment is recreated by the system
	 */
	public LoginOrSignupFirstStepFragment() {
	    recoverBundle(getArguments());
	}

	/**
	 * Stores the initial options in the fragment arguments
	 */
	public LoginOrSignupFirstStepFragment(boolean isSignUp, boolean hasNextStep) {
		super();
		// Reuses any arguments already set, so earlier keys are kept; otherwise a fresh Bundle is
		// used. Storing the flags in the arguments lets the system hand them back when it
		// recreates the fragment.
		Bundle args = createOrGetBundle();
		args.putBoolean("isSignUp", isSignUp);
		args.putBoolean("hasNextStep", hasNextStep);
		setArguments(args);
	}

	protected void recoverBundle(Bundle bundle) {
		// A null bundle leaves both flags unchanged. Missing keys read as false, which means login
		// mode without a next step.
		if (bundle != null) {
			mIsSignUp = bundle.getBoolean("isSignUp");
			mHasNextStep = bundle.getBoolean("hasNextStep");
		}
	}

	/**
	 * Helper method for using fragment as standalone
	 * @return recover current bundle or create it
	 */
	public Bundle createOrGetBundle() {
		Bundle args = getArguments();
		if (args == null) {
			args = new Bundle();
		}
		return args;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // The flags are read again from the construction arguments before any view is built.
	    // The arguments are kept by the system when the fragment is recreated, so the flags
	    // survive a rotation.
	    recoverBundle(getArguments());
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		View view = inflater.inflate(R.layout.login_or_signup_first_step_fragment, container, false);
		if (mIsSignUp) {
			initSignupUI(view);
		} else {
			initLoginUI(view);
		}

		// Keeps the soft keyboard closed when the screen first appears, even though it contains
		// text fields.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, which is how a Twitter login started by a button tap continues
		// after the user comes back to this screen.
		checkSocialConnectionState();
	}

	/** Init u.i. for login */
	private void initLoginUI(View root) {
		final Context context = getActivity();
		// When the fragment is not attached, nothing is configured and the field references stay
		// unassigned.
		if (context == null) {
			return;
		}

		initCommonUIParts(root);

		String title = Languages.getLogin();
		TextView titleTextView = (TextView) root.findViewById(R.id.login_title);
		titleTextView.setTextSize(Settings.getGbsettingsLoginTitlefontSize());
		titleTextView.setTextColor(Settings.getGbsettingsLoginTitlefontColor());
		titleTextView.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginTitlefontUrl()));
		titleTextView.setText(title);

		mLogOrRegisterEmail = (EditText) root.findViewById(R.id.login_username_edit);
		mLogOrRegisterEmail.setBackground(LoginUtils.createButtonBackground(context, Color.WHITE, EDITTEXT_BORDER_COLOR, true));
		mLogOrRegisterEmail.setTextSize(Settings.getGbsettingsLoginFieldtextfontSize());
		mLogOrRegisterEmail.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginFieldtextfontUrl()));
		mLogOrRegisterEmail.setHintTextColor(Color.GRAY);
		mLogOrRegisterEmail.setHint(Languages.getUserNameOrEmail());

		// Autofill happens only when the setting is on; whatever getLastValidLogin returns is
		// placed in the field.
		if (Settings.getGbsettingsLoginAutofilllogin()) {
			mLogOrRegisterEmail.setText(GBApiUserManager.instance().getLastValidLogin());
		}

		mPassword = (EditText) root.findViewById(R.id.login_password_edit);
		mPassword.setBackground(LoginUtils.createButtonBackground(context, Color.WHITE, EDITTEXT_BORDER_COLOR, true));
		mPassword.setTextSize(Settings.getGbsettingsLoginFieldtextfontSize());
		mPassword.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginFieldtextfontUrl()));
		mPassword.setHintTextColor(Color.GRAY);
		mPassword.setHint(Languages.getPassword());

		Button loginButton = (Button) root.findViewById(R.id.login_login_or_register_button);
		loginButton.setTextSize(Settings.getGbsettingsLoginLoginButtontextfontSize());
		loginButton.setTextColor(Settings.getGbsettingsLoginLoginButtontextfontColor());
		loginButton.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginLoginButtontextfontUrl()));
		loginButton.setText(Languages.getConnect());

		// Combines the configured background color with the configured opacity into one color for
		// the pressed-state background.
		int loginButtonBackgroundColorWithOpacity = UiUtils.addOpacity(Settings.getGbsettingsLoginLoginbuttonbackgroundcolor(), Settings.getGbsettingsLoginLoginbuttonbackgroundopacity());
		loginButton.setBackground(LoginUtils.createButtonBackgroundWithPressedState(context, loginButtonBackgroundColorWithOpacity, true));

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String login = mLogOrRegisterEmail.getText().toString();
				String password = mPassword.getText().toString();
				// Each empty or invalid field is animated on its own, but only one toast is shown;
				// the request is sent only when both fields pass.
				if (!Utils.isStringValid(login) || !Utils.isStringValid(password)) {
                    if (!Utils.isStringValid(login)) {
                        LoginUtils.animateFieldError(mLogOrRegisterEmail, Color.WHITE, EDITTEXT_BORDER_COLOR, true);
                    }
                    if (!Utils.isStringValid(password)) {
                        LoginUtils.animateFieldError(mPassword, Color.WHITE, EDITTEXT_BORDER_COLOR, true);
                    }
					Toast.makeText(v.getContext(), "Please enter a login and a password", Toast.LENGTH_SHORT).show();
				} else {
					UiUtils.hideSoftKeyboard(getActivity());
					// The keyboard is hidden before the request starts; the outcome is reported to
					// the host activity through mInternLoginListener.
					GBApiUserManager.instance().doInternLogin(v.getContext(), login, password, mInternLoginListener);
				}
			}
		});

		Button forgotPassButton = (Button) root.findViewById(R.id.login_forgot_pass_button);
		forgotPassButton.setVisibility(View.VISIBLE);
		forgotPassButton.setTextColor(Settings.getGbsettingsLoginTextfontColor());
		forgotPassButton.setBackground(null);
		forgotPassButton.setText(Languages.getForgotPassword());
		forgotPassButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The forgot-password dialog and its request are handled entirely by
				// GBApiUserManager with the clicked view's context.
				GBApiUserManager.instance().showAndManageForgotPasswordDialog(v.getContext());
			}
		});
	}

	/**
	 * Init u.i. for signup
	 * @param root fragment view
	 */
	private void initSignupUI(View root) {
		final Context context = getActivity();
		if (context == null) {
			return;
		}

		initCommonUIParts(root);

		String title = Languages.getSignup();
		TextView titleTextView = (TextView) root.findViewById(R.id.login_title);
		titleTextView.setTextSize(Settings.getGbsettingsLoginTitlefontSize());
		titleTextView.setTextColor(Settings.getGbsettingsLoginTitlefontColor());
		titleTextView.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginTitlefontUrl()));
		titleTextView.setText(title);

		mRegisterName = (EditText) root.findViewById(R.id.login_name_edit);
		mRegisterName.setBackground(LoginUtils.createButtonBackground(context, Color.WHITE, EDITTEXT_BORDER_COLOR, true));
        mRegisterName.setTextSize(Settings.getGbsettingsLoginFieldtextfontSize());
		mRegisterName.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginFieldtextfontUrl()));
		mRegisterName.setHintTextColor(Color.GRAY);
		mRegisterName.setHint(Languages.getName());
		mRegisterName.setVisibility(View.VISIBLE);

		mLogOrRegisterEmail = (EditText) root.findViewById(R.id.login_username_edit);
		mLogOrRegisterEmail.setBackground(LoginUtils.createButtonBackground(context, Color.WHITE, EDITTEXT_BORDER_COLOR, true));
        mLogOrRegisterEmail.setTextSize(Settings.getGbsettingsLoginFieldtextfontSize());
		mLogOrRegisterEmail.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginFieldtextfontUrl()));
		mLogOrRegisterEmail.setHintTextColor(Color.GRAY);
		mLogOrRegisterEmail.setHint(Languages.getEmail());

		mPassword = (EditText) root.findViewById(R.id.login_password_edit);
		mPassword.setBackground(LoginUtils.createButtonBackground(context, Color.WHITE, EDITTEXT_BORDER_COLOR, true));
        mPassword.setTextSize(Settings.getGbsettingsLoginFieldtextfontSize());
		mPassword.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginFieldtextfontUrl()));
		mPassword.setHintTextColor(Color.GRAY);
		mPassword.setHint(Languages.getPassword());

		Button signupButton = (Button) root.findViewById(R.id.login_login_or_register_button);
		signupButton.setTextSize(Settings.getGbsettingsLoginSigninButtontextfontSize());
		signupButton.setTextColor(Settings.getGbsettingsLoginSigninButtontextfontColor());
		signupButton.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginSigninButtontextfontUrl()));

		// With a next step, the button reads "next step" and no terms box is added; terms are then
		// handled in a later step, not on this screen.
		if (mHasNextStep) {
			signupButton.setText(Languages.getNextStep());
		} else {
			signupButton.setText(Languages.getRegister());
			if (LoginUtils.mustAcceptTerms()) {
				addAgreeTermsCheckBox(root);
			}
		}

		int signupButtonBackgroundColorWithOpacity = UiUtils.addOpacity(Settings.getGbsettingsLoginSigninbuttonbackgroundcolor(), Settings.getGbsettingsLoginSigninbuttonbackgroundopacity());
		signupButton.setBackground(LoginUtils.createButtonBackgroundWithPressedState(context, signupButtonBackgroundColorWithOpacity, true));

		signupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String login = mLogOrRegisterEmail.getText().toString(); // no trim as spaces is restricted anyway
				String password = mPassword.getText().toString();
				String displayName = mRegisterName.getText().toString();
				// All three fields are checked first. Every failing one is animated, and a single
				// toast asks the user to fill everything in.
				if (!Utils.isStringValid(login) || !Utils.isStringValid(password) || !Utils.isStringValid(displayName)) {
					if (!Utils.isStringValid(login)) {
						LoginUtils.animateFieldError(mLogOrRegisterEmail, Color.WHITE, EDITTEXT_BORDER_COLOR, true);
					}
					if (!Utils.isStringValid(password)) {
						LoginUtils.animateFieldError(mPassword, Color.WHITE, EDITTEXT_BORDER_COLOR, true);
					}
					if (!Utils.isStringValid(displayName)) {
						LoginUtils.animateFieldError(mRegisterName, Color.WHITE, EDITTEXT_BORDER_COLOR, true);
					}
					Toast.makeText(v.getContext(), "Please fill all information before sign up", Toast.LENGTH_SHORT).show();
				} else {
					// The email must not start with a dot and must have a local part, an "@", a
					// domain, and a final part of 2 to 4 letters after the last dot.
					if (!Utils.isRegexValid(login, "^(?!\\.)[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}$")) {
					    LoginUtils.animateFieldError(mLogOrRegisterEmail, Color.WHITE, EDITTEXT_BORDER_COLOR, true);
						Toast.makeText(v.getContext(), Languages.getYourEmailIsInvalid(), Toast.LENGTH_SHORT).show();
					} else if (password.contains(" ")) {
					    LoginUtils.animateFieldError(mPassword, Color.WHITE, EDITTEXT_BORDER_COLOR, true);
						mPassword.setText("");
						Toast.makeText(v.getContext(), Languages.getSpacesNotAllowed(), Toast.LENGTH_SHORT).show();
					} else {
						UiUtils.hideSoftKeyboard(getActivity());
						// With a next step, only the login's availability is checked here; the
						// name and password are read later through the getters.
						if (mHasNextStep) {
							GBApiUserManager.instance().doIsAvailable(v.getContext(), login, mInternLoginListener);
						} else {
                            // The account is created if terms are not required, if no box exists,
                            // or if the box is ticked. In this branch a required-terms case always
                            // has a box, because it was added in initSignupUI.
                            if (LoginUtils.mustAcceptTerms() && mTermsCheckBox != null && !mTermsCheckBox.isChecked()) {
                                Toast.makeText(GBApplication.getAppContext(),
                                               Languages.getYouMustAcceptTermsToSignup(),
                                               Toast.LENGTH_SHORT).show();
                            } else {
                                GBApiUserManager.instance().doInternCreate(v.getContext(), displayName, login, password, mInternLoginListener);
                            }
						}
					}
				}
			}
		});

	}

    private void addAgreeTermsCheckBox(View root) {
        root.findViewById(R.id.signup_terms_container).setVisibility(View.VISIBLE);
        // setTextSize(int) is interpreted in scaled pixels, so the terms text scales with the
        // user's font size setting.
        int textSize = 10;
        // The 25 dp checkbox size is converted to pixels for the current screen density before the
        // drawable is built.
        int checkBoxeSize = UiUtils.convertDpToPixel(25, GBApplication.getAppContext());
        mTermsCheckBox = (CheckBox) root.findViewById(R.id.signup_terms_checkbox);
        int onColor = Settings.getGbsettingsLoginTextfontColor();
        int offColor = Color.parseColor("#333333");
        // a white checked color would be invisible, so the checkbox falls back to a dark one
        mTermsCheckBox.setButtonDrawable(LoginUtils.createCheckboxDrawable(GBApplication.getAppContext(),
                onColor == Color.WHITE ? Color.parseColor("#333333") : onColor, offColor, checkBoxeSize));
        TextView termsTextView = ((TextView) root.findViewById(R.id.signup_terms_text));
        termsTextView.setText(Languages.getAgreeWithTermsOfSerfice());
        termsTextView.setTextSize(textSize);
        termsTextView.setTextColor(onColor);
        // Tapping the terms text opens the terms screen; the null check skips this if the fragment
        // has already been detached.
        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    TermsDetailClassicActivity.startActivity(getActivity());
                }
            }
        });
    }

	/** init social buttons, manage action and show/hide button depending if credentials are well define **/
	private void initSocialButtons(View root) {
		// The Facebook button is shown only when valid credentials exist and the login setting
		// enables it. checkOrAndSocialContainerVisibility tests the same pair of conditions.
		if (FacebookManager.hasValidCredentialsAndAuthEnabled() && Settings.getGbsettingsLoginFacebookenabled()) {
			LinearLayout facebookButton = (LinearLayout) root.findViewById(R.id.login_facebook_button);
			facebookButton.setVisibility(View.VISIBLE);
			facebookButton.setBackground(LoginUtils.createButtonBackgroundWithPressedState(root.getContext(), Color.parseColor("#425A8B"), true));

			facebookButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FacebookManager.getInstance().doLogin(getActivity(), new FacebookManager.OnFacebookLoginCallback() {

						@Override
						public void onSuccessLogin(FacebookManager.GBUserFacebookProfile gbUserFacebookProfile) {
							// The profile from Facebook goes to the mandatory-fields variant with
							// mSocialLoginListener when a next step exists. Otherwise it goes to
							// the plain social login with mInternLoginListener.
							if (mHasNextStep) {
								GBApiUserManager.instance().doFacebookSocialLoginWithMandatoryFields(getActivity(),
								                                                                     mSocialLoginListener,
								                                                                     gbUserFacebookProfile);
							} else {
								GBApiUserManager.instance().doFacebookSocialLogin(getActivity(), mInternLoginListener, gbUserFacebookProfile);
							}
						}

						@Override
						public void onFailed(String errorMessage) {
							// Failure and cancellation are only logged; the user gets no toast and
							// no listener is notified.
							GBLog.important(TAG, "Facebook login callback - onFailed. ErrorMessage : " + errorMessage);
						}

						@Override
						public void onCancelled() {
							GBLog.important(TAG, "Facebook login callback - onCancelled");
						}
					});
				}
			});
		}

		if (TwitterSharer.hasValidCredentialsAndAuthEnabled() && Settings.getGbsettingsLoginTwitterenabled()) {
			LinearLayout twitterButton = (LinearLayout) root.findViewById(R.id.login_twitter_button);
			twitterButton.setVisibility(View.VISIBLE);
			twitterButton.setBackground(LoginUtils.createButtonBackgroundWithPressedState(root.getContext(), Color.parseColor("#5DD3F9"), true));

			twitterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSignUpWithTwitter = true;
					// Starts Twitter's own authentication; the login against the app's API waits
					// for onResume, which sees the flag set just above.
					TwitterSharer.getInstance().doLoginToTwitter(v.getContext());
				}
			});
		}
	}

	/** Update u.i. part for or and social container */
	private void initOrLayoutPart(View root) {
		root.findViewById(R.id.login_left_line).setBackgroundColor(Settings.getGbsettingsLoginTextfontColor());
		root.findViewById(R.id.login_right_line).setBackgroundColor(Settings.getGbsettingsLoginTextfontColor());

		TextView orText = (TextView) root.findViewById(R.id.login_or_text);
		orText.setTextColor(Settings.getGbsettingsLoginTextfontColor());
		orText.setText(Languages.getOr());
	}

	/** Init u.i. parts that are common for login and register view */
	private void initCommonUIParts(View root) {
		initOrLayoutPart(root);
		initSocialButtons(root);
		// This runs last because it hides the containers that the two previous calls have just
		// styled and filled.
		checkOrAndSocialContainerVisibility(root);
	}

	/**
	 * Check if or and social / facebook / twitter ui components should be visible or not <br/>
	 * Should be called after {@link #initOrLayoutPart(View)} and {@link #initSocialButtons(View)}
	 */
	private void checkOrAndSocialContainerVisibility(View root) {
		// Both containers are hidden only when neither provider is usable. If Facebook alone is
		// usable, for example, the divider and the Facebook button both stay visible.
		if (!FacebookManager.hasValidCredentialsAndAuthEnabled() || !Settings.getGbsettingsLoginFacebookenabled()) {
			if (!TwitterSharer.hasValidCredentialsAndAuthEnabled() || !Settings.getGbsettingsLoginTwitterenabled()) {
				root.findViewById(R.id.login_break_container).setVisibility(View.GONE);
				root.findViewById(R.id.login_social_button_container).setVisibility(View.GONE);
			}
		}
	}

	/** Continues a pending Twitter login when the fragment comes back to the foreground */
	private void checkSocialConnectionState() {
		GBLog.d(TAG, "checkSocialConnectionState");
		if (mSignUpWithTwitter) {
			// The flag is cleared before the request, so later resumes do not start a second
			// Twitter login.
			mSignUpWithTwitter = false;
			if (mHasNextStep) {
				GBApiUserManager.instance().doTwitterSocialLoginWithMandatoryFields(getActivity(),
				                                                                    mSocialLoginListener);
			} else {
				GBApiUserManager.instance().doTwitterLogin(getActivity(), mInternLoginListener);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the first cast fails, the second is never tried and both listeners stay null. If
			// only the second cast fails, just mInternLoginListener is set. Either way the error
			// is logged, not thrown.
			mInternLoginListener = (GBApiUserManager.GBApiUserListener) activity;
			mSocialLoginListener = (GBApiUserManager.GBSocialLoginApiUserListener) activity;
		} catch (ClassCastException e) {
			GBLog.e(TAG, "implementation issue, activity not implementing GBApiUserManager.GBApiUserListener", e);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the reference to the detached activity; mSocialLoginListener is left as it is.
		mInternLoginListener = null;
	}

	/**
	 * Reads the name field live. The host can use these getters after an availability check to
	 * collect what the user typed.
	 */
	public String getName() {
		return mRegisterName.getText().toString();
	}

	public String getLogin() {
		return mLogOrRegisterEmail.getText().toString();
	}

	public String getPassword() {
		return mPassword.getText().toString();
	}
}
