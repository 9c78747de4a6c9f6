/*
 * Shows a full-screen interstitial ad and then closes, possibly passing through a rating prompt
 * first. onCreate starts an AdsSplashManager, which reports back through onSplashExists,
 * onSplashFailed or onClosedAd. One delayed runnable on mHandler acts as the close timer: it is
 * cancelled when an ad arrives and re-armed only if the ad asks for a timer. Every close path goes
 * through the overridden finish, which either shows the like/rate dialogs or calls the real
 * finish. The dialog buttons call super.finish directly, so they do not loop back into the prompt.
 */
package com.obvizo.v2.core.common.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.fragments.DefaultDialogFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsSplashManager;
import com.obvizo.v2.data.ads.AdsSplashManagerListener;
import com.obvizo.v2.data.ads.adtech.AdtechHandler;

public class AdInterstitialActivity extends FragmentActivity implements
        AdsSplashManagerListener {

    private static final String TAG = AdInterstitialActivity.class.getSimpleName();
    private static final String POPUP_TAG = "ratingPopup";
    /**
     * Created in onCreate without arguments, so it posts to the main thread's looper.
     */
    private Handler mHandler;
    /**
     * The close timer's action; it goes through the overridden finish, so a timeout can still
     * raise the rating prompt.
     */
    private Runnable mActivityRunnable;

    private ImageView closeButton;
    private RelativeLayout splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_interstital_activity);

        mHandler = new Handler();

        mActivityRunnable = new Runnable() {
            @Override
            public void run() {
                GBLog.v(TAG, "Runnable will finish activity or remove splash");
                AdInterstitialActivity.this.finish();
            }
        };

        closeButton = (ImageView) findViewById(R.id.close_splash_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInterstitialActivity.this.finish();
            }
        });

        splashAd = (RelativeLayout) findViewById(R.id.splash_ad);

        GBLog.i(TAG, "Lauching splash manager");
        new AdsSplashManager(this, this);
    }

    @Override
    public void onStart() {
        // Paired with decrementCounter in onStop; stats tracking stops only when that brings the
        // app-wide count to 0.
        GBApplication.incrementCounter();

        if (!StatsManager.getInstance().getIfStatManagerIsTracking()) {
            StatsManager.getInstance().startTracking();
        }
        StatsManager.getInstance().startTrackingExternStats(this);

        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHandler != null && mActivityRunnable != null) {
            // Fallback timeout of 15000 ms, so the activity closes even if the ad manager never
            // calls back. Each resume posts another copy. removeCallbacks in the splash callbacks
            // drops every pending copy of this runnable.
            mHandler.postDelayed(mActivityRunnable, 15000);
        } else {
            this.finish();
        }
    }

    @Override
    public void onStop() {
        GBApplication.decrementCounter();

        if (GBApplication.getCounterStateForBackground() == 0) {
            StatsManager.getInstance().stopTracking();
        }
        StatsManager.getInstance().stopTrackingExternStats(this);

        super.onStop();
    }

    @Override
    public void onSplashExists(final View splashView, final boolean needCloseButton, boolean needTimer, final AbstractAdHandler handler) {
        if (mHandler != null && mActivityRunnable != null) {
            // Cancels the fallback timeout now that an ad answer has arrived. Without needTimer,
            // only the ad itself, the close button or a later resume will close the activity.
            mHandler.removeCallbacks(mActivityRunnable);
        }

        if (splashView != null) {

            if (handler instanceof AdtechHandler) {
                ((AdtechHandler) handler).setActivity(AdInterstitialActivity.this);
            }

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The view is attached through runOnUiThread because the callback may come
                    // from another thread. bringToFront keeps the close button above the ad view
                    // just added.
                    splashAd.addView(splashView);

                    if (needCloseButton) {
                        closeButton.setVisibility(View.VISIBLE);
                        closeButton.bringToFront();
                    }
                }
            });
        }

        if (needTimer && mHandler != null && mActivityRunnable != null) {
            // A shorter 5000 ms auto-close for ads that request a timer.
            mHandler.postDelayed(mActivityRunnable, 5000);
        }
    }

    @Override
    public void onSplashFailed() {
        if (mHandler != null && mActivityRunnable != null) {
            GBLog.d(TAG, "Removing Callback in splash failed");
            mHandler.removeCallbacks(mActivityRunnable);
        }
        this.finish();
    }

    @Override
    public void onClosedAd() {
        if (mHandler != null && mActivityRunnable != null) {
            GBLog.d(TAG, "Removing Callback in splash closed");
            mHandler.removeCallbacks(mActivityRunnable);
        }
        this.finish();
    }

    @Override
    public void finish() {
        // Overridden so that the timers, the close button and the ad callbacks all pass through
        // the rating check before the activity really finishes.
        showPopupOrFinish();
    }

    /**
     * This method will display the rating popup (if enabled and thresholds are met),
     * otherwise it calls super.finish();
     */
    private void showPopupOrFinish(){
        // The prompt shows only when it is enabled, the stored start count has reached the
        // configured goal, and the user has not opted out. An app update ignores the opt-out for
        // this decision without changing the stored flag. For example, with count 5 and goal 5 the
        // dialog shows; with count 4 the activity simply finishes.
        SharedPreferences prefs = this.getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.APP_START_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        int startCount = prefs.getInt("GB_START_COUNT", 0);
        int startCountGoal = Settings.getGbsettingsRatingpopupLaunchingrate();
        boolean isPopupEnabled = Settings.getGbsettingsRatingpopupEnabled();
        boolean disablePopup = prefs.getBoolean("GB_DISABLE_POPUP", false);
        if(Utils.wasAppUpdated(this) && disablePopup){
            disablePopup = false;
        }

        if(isPopupEnabled && startCount >= startCountGoal && !disablePopup){
            displayLikeDialog();
        } else {
            super.finish();
        }

    }

    /**
     * First of the two dialogs. Yes leads to the rate dialog; No optionally opens a feedback mail,
     * stores the opt-out and closes. While a dialog is shown, further finish calls return early,
     * so the activity stays open until a button is pressed.
     */
    private void displayLikeDialog(){
        // Stops a second popup when finish is reached again while the popup is shown or the
        // activity is already closing.
        if(isFinishing() || getSupportFragmentManager().findFragmentByTag(POPUP_TAG) != null)
            return;
        String likeTitle = Settings.getGbsettingsRatingpopupPopupliketitle();
        String likeMessage = Languages.getPopupLikeText();
        String yesText = Languages.getYes();
        String noText = Languages.getNo();
        DefaultDialogFragment dialog = DefaultDialogFragment.newInstance(likeTitle, likeMessage, yesText, noText);
        dialog.setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                displayRateDialog();
            }
        });
        dialog.setOnNegativeButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String emailAdress  = Settings.getGbsettingsRatingpopupEmail();
                // The mail is only sent when an address is configured; the opt-out and the close
                // happen either way.
                if(emailAdress != null && emailAdress.length() > 0)
                    IntentUtils.sendMail(AdInterstitialActivity.this, "App Feedback", "", emailAdress);
                stopShowingPopup();
                // Calls the superclass finish directly, bypassing the override so the prompt is
                // not evaluated again.
                AdInterstitialActivity.super.finish();
            }
        });
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.add(dialog, POPUP_TAG);
        // commitAllowingStateLoss lets the dialog be added even after state has been saved, for
        // example when a timer fires in the background. In that case the dialog may be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss();
    }

    private void stopShowingPopup(){
        SharedPreferences prefs = getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.APP_START_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // apply writes asynchronously; reads of the same preferences in this process see the flag
        // at once.
        prefs.edit().putBoolean("GB_DISABLE_POPUP", true).apply();
    }

    /**
     * Yes opens the store page and No declines; both store the opt-out. The neutral "later" button
     * closes without storing it, so the prompt can return on a later run.
     */
    private void displayRateDialog(){
        String rateTitle = Settings.getGbsettingsRatingpopupPopupratetitle();
        String rateMessage = Languages.getPopupRateText();
        String later = Languages.getPopupAskLaterText();
        String yesText = Languages.getYes();
        String noText = Languages.getNo();
        DefaultDialogFragment dialog = DefaultDialogFragment.newInstance(rateTitle, rateMessage, yesText, noText, later);
        dialog.setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String url = Utils.getAppUrlInStore();
                IntentUtils.doActionView(AdInterstitialActivity.this, url);
                stopShowingPopup();
                AdInterstitialActivity.super.finish();
            }
        });
        dialog.setOnNegativeButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                stopShowingPopup();
                AdInterstitialActivity.super.finish();
            }
        });
        dialog.setOnNeutralButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AdInterstitialActivity.super.finish();
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, POPUP_TAG);
        ft.commitAllowingStateLoss();
    }
}
