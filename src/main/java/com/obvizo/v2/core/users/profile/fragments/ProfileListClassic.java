/*
 * Shows the logged-in user's profile card and its action buttons, rebuilt in onResume so that
 * returning from the edit, login or settings screens shows fresh data. onCreateView inflates the
 * card into the navbar frame and adds the settings button to the navbar. refreshProfile fills the
 * card from GBAppApiUser's JSON through GBProfileUtils and adds the actions the section's settings
 * allow. Social account buttons call back into onSocialButtonClick.
 */
package com.obvizo.v2.core.users.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.activities.GBLoginActivity;
import com.obvizo.v2.core.users.profile.activities.ProfileListEditActivity;
import com.obvizo.v2.core.users.profile.activities.ProfileListSettingsClassicActivity;
import com.obvizo.v2.core.users.profile.activities.ProfilePushsListActivity;
import com.obvizo.v2.core.users.profile.utils.GBProfileUtils;
import com.obvizo.v2.core.users.profile.views.GBSocialAccountButton;
import com.obvizo.v2.data.Settings;

/**
 * The profile section: the logged-in user's profile (photo, name, description, social accounts,
 * fields), with the buttons to edit it, to the received notifications and to the notification
 * settings (as the section shows them), and the account settings in the navbar. Refreshed each
 * time it shows again (after an edition).
 */
public class ProfileListClassic extends SimpleNavbarFragment implements GBSocialAccountButton.SocialButtonListener {

    /**
     * Because the layout is inflated with attachToRoot true, this is the content view holding the
     * card, not the card's own root; lookups by id still reach the card's views.
     */
    private View mProfileView;

    public ProfileListClassic() {
        super();
    }

    public ProfileListClassic(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mProfileView = inflater.inflate(R.layout.profile_detail_layout, getContentView(), true);
        mNavbar.addRightButton(CommonNavbarButton.createSettingsButton(getActivity(), mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // A tap while logged out does nothing.
                if (GBApiUserManager.instance().isLoggedIn()) {
                    ProfileListSettingsClassicActivity.startActivity(getActivity(), mSectionId);
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        // super.onResume runs first, so the fragment is fully resumed before the card is refilled.
        super.onResume();
        refreshProfile();
    }

    private void refreshProfile() {
        // publicOnly is false, so the owner sees private fields too.
        GBProfileUtils.fillProfileView(mProfileView, mSectionId, GBAppApiUser.instance().getUserJson(), false, this);
        ((LinearLayout) mProfileView.findViewById(R.id.profile_actions_container)).removeAllViews();
        // A logged-out visitor gets only a login button, opened with request code 0, and none of
        // the other actions.
        if (!GBApiUserManager.instance().isLoggedIn()) {
            GBProfileUtils.addProfileAction(mProfileView, mSectionId, Languages.getLogin(), new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    GBLoginActivity.startActivityFromFragment(getActivity(), ProfileListClassic.this, 0);
                }
            });
            return;
        }
        // Each action below appears only when its section setting allows it.
        if (!Settings.getGbsettingsSectionsHideeditbutton(mSectionId)) {
            GBProfileUtils.addProfileAction(mProfileView, mSectionId, Languages.getModify(), new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    ProfileListEditActivity.startActivity(getActivity(), mSectionId);
                }
            });
        }
        if (Settings.getGbsettingsSectionsDisplaypushhistory(mSectionId)) {
            GBProfileUtils.addProfileAction(mProfileView, mSectionId, Languages.getPush(), new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    // The same list screen is opened with false here and with true for the
                    // allow-push button below.
                    ProfilePushsListActivity.startActivity(getActivity(), mSectionId, false);
                }
            });
        }
        if (Settings.getGbsettingsSectionsDisplayscheduledpush(mSectionId)) {
            GBProfileUtils.addProfileAction(mProfileView, mSectionId, Languages.getAllowPush(), new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    ProfilePushsListActivity.startActivity(getActivity(), mSectionId, true);
                }
            });
        }
    }

    @Override
    public void onSocialButtonClick(String url) {
        // Opens the social account's URL through a view action.
        IntentUtils.doActionView(getActivity(), url);
    }
}
