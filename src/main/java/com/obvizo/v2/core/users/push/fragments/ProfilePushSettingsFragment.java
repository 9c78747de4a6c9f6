/*
 * Lists the user's automatic push settings and saves each switch change at once. onCreateView sets
 * up the screen and asks DataManager for the settings, which come back through onSettingsLoaded as
 * lists keyed by section id. Each group gets a header and one switch per setting. A switch change
 * posts the new state from an AsyncTask. The GBPushSetting object is the shared record of the
 * saved state: it is updated only after a 2xx answer, and otherwise the switch is reset to match
 * it.
 */
package com.obvizo.v2.core.users.push.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBPushSetting;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The automatic notifications the user may turn off, grouped by the section they come from, each
 * with a switch; a change is sent to the push API ("/pushapi/optOutAutoPush/") at once, and undone
 * if it fails.
 */
public class ProfilePushSettingsFragment extends SimpleNavbarFragment implements IDataManager.PushSettingsCallback {

    private LinearLayout mSettingsContainer;

    public ProfilePushSettingsFragment() {
        super();
    }

    /**
     * The section id chooses the fonts and colors used for the headers and switches.
     */
    public ProfilePushSettingsFragment(String sectionId) {
        super(sectionId, -1);
    }

    public static ProfilePushSettingsFragment newInstance(String sectionId) {
        return new ProfilePushSettingsFragment(sectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        showBackButton(true);
        mNavbar.setTitle(Languages.getAllowPush(), true);
        mSettingsContainer = (LinearLayout) inflater.inflate(R.layout.profile_push_settings_fragment, getContentView(), true)
                .findViewById(R.id.push_settings_container);
        // The result comes back later through onSettingsLoaded or onError on this fragment.
        DataManager.instance().loadProfilePushSettings(this);
        return v;
    }

    @Override
    public void onSettingsLoaded(Map<String, List<GBPushSetting>> pushSettings) {
        Context context = getActivity();
        // The callback may arrive after the fragment was detached; with no activity there is no
        // context to build views with, so the result is dropped.
        if (context == null) {
            return;
        }
        // Clearing first makes a second delivery replace the list instead of adding to it.
        mSettingsContainer.removeAllViews();
        int padding = UiUtils.convertDpToPixel(10, context);
        for (Map.Entry<String, List<GBPushSetting>> group : pushSettings.entrySet()) {
            GBTextView header = new GBTextView(context);
            header.setGBSettingsFont(Settings.getGbsettingsSectionsEntitledfont(mSectionId));
            header.setText(Settings.getGbsettingsSectionsTitle(group.getKey()));
            // With a padding of 10 dp this gives 20 dp above each header and 5 dp below it, which
            // sets the groups apart.
            header.setPadding(padding, 2 * padding, padding, padding / 2);
            mSettingsContainer.addView(header);
            for (final GBPushSetting setting : group.getValue()) {
                Switch settingSwitch = new Switch(context);
                settingSwitch.setText(setting.getTitle());
                settingSwitch.setTextColor(Settings.getGbsettingsSectionsInfosfontColor(mSectionId));
                settingSwitch.setPadding(padding, padding, padding, padding);
                settingSwitch.setChecked(setting.isEnabled());
                settingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // The comparison with the saved state stops a failed save from sending a
                        // second request. Resetting the switch with
                        // setChecked(setting.isEnabled()) fires this listener again, but with
                        // equal values.
                        if (isChecked != setting.isEnabled()) {
                            saveSetting(button, setting, isChecked);
                        }
                    }
                });
                mSettingsContainer.addView(settingSwitch);
            }
        }
    }

    @Override
    public void onError(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the request from the webzine id, the device token stored under deviceToken in the
     * stats preferences, the user id, the push id and the new state as "1" or "0".
     */
    private void saveSetting(final CompoundButton button, final GBPushSetting setting, final boolean enabled) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("webzine_id", Settings.getWebzineid());
        params.put("token", GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES,
                Context.MODE_PRIVATE).getString("deviceToken", ""));
        params.put("user_id", GBAppApiUser.instance().getGBUserId());
        params.put("push_id", setting.getId());
        params.put("enabled", enabled ? "1" : "0");
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // Runs off the main thread; any answer other than 2xx counts as a failure.
                return GBNetworkManager.instance().post(GBApplication.getAppBaseUrl() + "/pushapi/optOutAutoPush/", params, 10000).is2XX();
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                // onPostExecute runs on the main thread, so the switch and the setting can be
                // changed here.
                if (saved) {
                    setting.setIsEnabled(enabled);
                } else {
                    button.setChecked(setting.isEnabled());
                    // The application context is used because the fragment may no longer be
                    // attached when the request ends.
                    Toast.makeText(GBApplication.getAppContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
