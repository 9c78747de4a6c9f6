/*
 * Builds a settings row from an inflated layout. The owning list calls one of the init methods to
 * style the row and, for the push row, also calls setOnPressPushButtonListener. That listener
 * keeps the check box in step with switchPush. switchPush moves the device token between two
 * entries of the stats shared preferences and posts the change to the backend on a background
 * thread.
 */
package com.obvizo.v2.core.settings.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.data.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of the settings list: a title, and for the option rows a check box. The push row turns
 * the notifications of this device on or off with the backend ("/pushapi/register" and
 * "/pushapi/unregister"); while off, the device token is kept aside under "deviceTokenDisabled".
 */
public class SettingsListClassicCell extends LinearLayout {

    private static final String TAG = SettingsListClassicCell.class.getSimpleName();

    /**
     * Used only to reach the shared preferences in switchPush.
     */
    private final Activity mActivity;
    private final TextView mTitle;
    private final CheckBox mCheckBox;

    public SettingsListClassicCell(Context context, Activity activity) {
        super(context);
        mActivity = activity;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.settings_list_classic_buttons_height));
        setClickable(true);
        // Inflated with attach set to true, so the layout's children become children of this row
        // and are found below.
        LayoutInflater.from(context).inflate(R.layout.settings_list_classic_cell, this, true);
        mTitle = (TextView) findViewById(R.id.settings_cell_title);
        mCheckBox = (CheckBox) findViewById(R.id.settings_cell_checkbox);
    }

    public void initUIWithoutCheckBox(String title, int textColor, Typeface textFont, int textSize, int backgroundColor, boolean isRTL) {
        initTitle(title, textColor, textFont, textSize, backgroundColor);
        mTitle.setGravity(isRTL ? Gravity.RIGHT : Gravity.LEFT);
    }

    public void initUIForSimpleCheckBoxes(String title, int textColor, Typeface textFont, int textSize, int backgroundColor) {
        initTitle(title, textColor, textFont, textSize, backgroundColor);
        // The box is made visible only here; initUIWithoutCheckBox leaves it as the layout sets
        // it.
        mCheckBox.setVisibility(VISIBLE);
    }

    private void initTitle(String title, int textColor, Typeface textFont, int textSize, int backgroundColor) {
        setBackgroundColor(backgroundColor);
        mTitle.setText(title);
        mTitle.setTextColor(textColor);
        mTitle.setTypeface(textFont);
        mTitle.setTextSize(textSize);
    }

    public CheckBox getServiceCheckBox() {
        return mCheckBox;
    }

    /** Makes the row and its box switch the push notifications of this device. */
    public void setOnPressPushButtonListener() {
        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row flips the box first. A tap on the box has already flipped it,
                // so both paths reach switchPush with the state the user asked for.
                if (v != mCheckBox) {
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                }
                // switchPush can refuse, so the box is set to the state it reports. For example,
                // enabling with no token stored leaves the box unchecked.
                mCheckBox.setChecked(switchPush(mCheckBox.isChecked()));
            }
        };
        setOnClickListener(toggle);
        mCheckBox.setOnClickListener(toggle);
    }

    /** Returns whether the pushes are on afterwards (they can't be without a registered token). */
    private boolean switchPush(boolean enable) {
        SharedPreferences prefs = mActivity.getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // Enabling reads the token kept aside under "deviceTokenDisabled"; disabling reads the
        // active "deviceToken".
        final String token = prefs.getString(enable ? "deviceTokenDisabled" : "deviceToken", "");
        // Nothing to move, so the result only reports whether an active token exists. Enabling
        // without a stored token returns false, and disabling when already off also returns false.
        if (token.isEmpty()) {
            return prefs.getString("deviceToken", "").length() > 0;
        }
        // Moves the token. On enable it goes to "deviceToken" and "deviceTokenDisabled" is
        // emptied; on disable the reverse happens. commit writes synchronously, before the request
        // starts.
        prefs.edit().putString("deviceToken", enable ? token : "").putString("deviceTokenDisabled", enable ? "" : token).commit();
        final String url = GBApplication.getAppBaseUrl() + (enable ? "/pushapi/register" : "/pushapi/unregister");
        // The request runs off the main thread. Its outcome changes neither the preferences nor
        // the value returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("webzine_id", Settings.getWebzineid());
                params.put("token", token);
                params.put("platform", "android");
                HttpResult r = GBNetworkManager.instance().post(url, params, 10000);
                if (!r.is2XX()) {
                    GBLog.w(TAG, url + " failed, HTTP code " + r.getHTTPCode());
                }
            }
        }).start();
        // Returns the requested state at once, before the server answers.
        return enable;
    }
}
