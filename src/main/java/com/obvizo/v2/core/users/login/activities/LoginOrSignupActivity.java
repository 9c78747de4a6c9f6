/*
 * Runs login or signup in up to two fragment steps. The first step collects the name, login and
 * password. LoginNextStepFragment then fills in the rest of the profile. The second step is used
 * only when the configured profile section has a required field that is not the name and is not
 * hidden. The user manager calls back here on credential and social requests, and a success either
 * moves to the second step or closes the screen. onStart and onStop keep the app-wide foreground
 * counter and stats tracking in step, and activity results go to the Facebook callback manager.
 */
package com.obvizo.v2.core.users.login.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.fragments.LoginNextStepFragment;
import com.obvizo.v2.core.users.login.fragments.LoginOrSignupFirstStepFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class LoginOrSignupActivity extends FragmentActivity implements GBApiUserManager.GBApiUserListener,
        GBApiUserManager.GBSocialLoginApiUserListener
{
    /**
     * Both fields are set in onCreate before any step is shown. They are then read by the success
     * callbacks and by hasNextStep.
     */
    private boolean mIsSignup;
    private String mProfileSectionId;

    public static void startActivity(Activity from, boolean isSignup)
    {
        Intent intent = new Intent(from, LoginOrSignupActivity.class);
        intent.putExtra("isSignup", isSignup);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_second_step_login_or_register);

        // This must be read before hasNextStep runs further down in onCreate.
        mProfileSectionId = Settings.getProfileSectionId();
        final ImageView cross = (ImageView) findViewById(R.id.login_cross);
        cross.setColorFilter(Settings.getGbsettingsLoginTitlefontColor(), PorterDuff.Mode.MULTIPLY);
        cross.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        ImageView backgroundImageView = (ImageView) findViewById(R.id.login_background);
        String backgroundImage = Settings.getGbsettingsLoginEffectbackgroundimageImageurl();

        if (Utils.isStringValid(backgroundImage))
            backgroundImageView.setImageBitmap(DataManager.instance().getSettingsBitmap(backgroundImage));

        int backgroundColor = Settings.getGbsettingsLoginBackgroundcolor();

        // A configured color of 0 is treated as unset and replaced with white, so a fully
        // transparent background cannot be configured.
        if (backgroundColor == 0)
            backgroundColor = Color.WHITE;

        backgroundImageView.setBackgroundColor(backgroundColor);

        mIsSignup = getIntent().getBooleanExtra("isSignup", false);
        // After recreation the fragment manager restores the existing fragments. Returning here
        // avoids adding a second first step.
        if (savedInstanceState != null)
            return;
        // A signup started for a user who is already valid skips credential entry and goes
        // straight to the profile step.
        if (mIsSignup && GBAppApiUser.instance().isValid())
            goToSecondStepFragmentForSocialLogin();
        else
            goToFirstStepFragment(mIsSignup, hasNextStep());
    }

    private boolean hasNextStep()
    {
        return Utils.isStringValid(mProfileSectionId) && hasRequiredFields(mProfileSectionId);
    }

    /**
     * The loop returns true at the first field that is required, not a NAME field and not HIDDEN.
     * For example, with fields [required name, required hidden email, required visible phone] it
     * returns true at index 2. With zero fields it returns false.
     */
    private boolean hasRequiredFields(String profileSectionId)
    {
        int nbProfileFields = Settings.getGbsettingsSectionsFieldsCount(profileSectionId);

        for (int i = 0; i < nbProfileFields; ++i)
        {
            if (Settings.getGbsettingsSectionsFieldsRequired(profileSectionId, i)
                    && Settings.getGbsettingsSectionsProfileFieldsFieldtype(profileSectionId, i) != SettingsConstants.ProfileFieldType.NAME
                    && Settings.getGbsettingsSectionsFieldsState(profileSectionId, i) != SettingsConstants.ProfileFieldState.HIDDEN)
                return true;
        }

        return false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The counter goes up here and down in onStop. When it drops to 0, onStop stops stats
        // tracking because no counted activity is in the foreground.
        GBApplication.incrementCounter();

        if (!StatsManager.getInstance().getIfStatManagerIsTracking())
            StatsManager.getInstance().startTracking();

        StatsManager.getInstance().startTrackingExternStats(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        StatsManager.getInstance().trackPageView("LoginDetail");
        FacebookManager.getInstance().activateInstallTracker(this);
    }

    @Override
    public void onStop()
    {
        GBApplication.decrementCounter();

        if (GBApplication.getCounterStateForBackground() == 0)
            StatsManager.getInstance().stopTracking();

        StatsManager.getInstance().stopTrackingExternStats(this);

        super.onStop();
    }

    @Override
    public void onRequestSuccess()
    {
        // The flow continues only for a signup whose first step is still attached and whose
        // section has a next step. Every other success simply closes the screen.
        if (mIsSignup && getSupportFragmentManager().findFragmentByTag("firstStepSignUpTag") != null
                && hasNextStep())
        {
            LoginOrSignupFirstStepFragment fragment = (LoginOrSignupFirstStepFragment) getSupportFragmentManager()
                    .findFragmentByTag("firstStepSignUpTag");

            // If reading the typed values throws, the user sees a generic error toast and the
            // screen closes rather than failing.
            try
            {
                String name = fragment.getName();
                String login = fragment.getLogin();
                String password = fragment.getPassword();

                // If the name, login or password is missing, the screen closes instead of opening
                // the profile step.
                if (Utils.areStringValid(name, login, password))
                    goToSecondStepFragment(name, login, password);
                else
                    finish();
            }
            catch (Exception e)
            {
                Toast.makeText(this, Languages.getErrorTitle(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    /**
     * The body is empty, so a failed request leaves the current step on screen.
     */
    @Override
    public void onRequestFailed()
    {

    }

    /**
     * The new fragment receives the typed credentials and replaces the first step under the tag
     * "secondStepSignUpTag".
     */
    private void goToSecondStepFragment(String name, String login, String password)
    {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left,
                R.anim.swipe_in_left_to_right, R.anim.swipe_out_left_to_right);
        fragmentTransaction.replace(R.id.login_or_register_fragment_container, new LoginNextStepFragment(mProfileSectionId, name,
                login, password), "secondStepSignUpTag");
        fragmentTransaction.commit();
    }

    /**
     * This variant builds the profile step from the current GBAppApiUser instead of typed
     * credentials, for users signed in through a social account.
     */
    private void goToSecondStepFragmentForSocialLogin()
    {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left,
                R.anim.swipe_in_left_to_right, R.anim.swipe_out_left_to_right);
        fragmentTransaction.replace(R.id.login_or_register_fragment_container, new LoginNextStepFragment(mProfileSectionId,
                GBAppApiUser.instance()), "secondStepSignUpTag");
        fragmentTransaction.commit();
    }

    /**
     * The tag "firstStepSignUpTag" is how onRequestSuccess and onSocialRequestSuccess find this
     * fragment later.
     */
    private void goToFirstStepFragment(boolean isSignUp, boolean hasNextStep)
    {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        final LoginOrSignupFirstStepFragment fragment = new LoginOrSignupFirstStepFragment(isSignUp, hasNextStep);

        fragmentTransaction.add(R.id.login_or_register_fragment_container, fragment, "firstStepSignUpTag");
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSocialRequestSuccess(boolean needUpdate)
    {
        // The profile step opens only when all of these hold: the first step is attached, a next
        // step exists, the user is valid, and the server reports needUpdate. Otherwise the screen
        // closes.
        if (getSupportFragmentManager().findFragmentByTag("firstStepSignUpTag") != null && hasNextStep()
                && GBAppApiUser.instance().isValid() && needUpdate)
            goToSecondStepFragmentForSocialLogin();
        else
            finish();
    }

    /**
     * The body is empty, so a failed social login leaves the first step on screen.
     */
    @Override
    public void onSocialRequestFailed()
    {

    }
}
