/*
 * Shows one member in two passes: onCreateView draws the GBUser received in the arguments, then
 * asks DataManager for the full profile, and itemRetrieved redraws with it. refreshUI parses the
 * user's JSON, fills the shared profile card with public fields only, and decides whether a
 * contact button appears. Social buttons open their URL through onSocialButtonClick.
 */
package com.obvizo.v2.core.users.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.profile.utils.GBProfileUtils;
import com.obvizo.v2.core.users.profile.views.GBSocialAccountButton;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONObject;

/**
 * A page of the public profiles: the member's photo, name, description, social accounts and public
 * fields, first from the list's data, then from the full profile the user API gives; and a
 * button to chat with them when the app has a chat and they accept contacts.
 */
public class ProfilePublicDetailFragment extends Fragment implements IDataManager.OneItemListener, GBSocialAccountButton.SocialButtonListener {

    private static final String TAG = ProfilePublicDetailFragment.class.getSimpleName();

    private String mSectionId;
    /**
     * Starts as the list's copy and is replaced by the full profile once it arrives.
     */
    private GBUser mUser;
    private View mProfileView;

    public ProfilePublicDetailFragment() {
    }

    public ProfilePublicDetailFragment(String sectionId, GBUser user, int position) {
        Bundle args = new Bundle();
        // Kept in the arguments so that a fragment recreated through the empty constructor still
        // finds them in onCreate.
        args.putString("sectionId", sectionId);
        args.putParcelable("user", user);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getArguments().getString("sectionId");
        mUser = getArguments().getParcelable("user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        mProfileView = inflater.inflate(R.layout.profile_detail_layout, container, false);
        refreshUI(mUser);
        // The answer comes back through this fragment's itemRetrieved or itemNotRetrieved.
        DataManager.instance().getUser(mUser.getUnformattedId(), this, null);
        return mProfileView;
    }

    private void refreshUI(final GBUser user) {
        final JSONObject json;
        try {
            json = new JSONObject(user.getItemJsonString());
        } catch (Exception e) {
            GBLog.e(TAG, "User data unreadable", e);
            // Unreadable data leaves the view as it was last drawn.
            return;
        }
        GBProfileUtils.fillProfileView(mProfileView, mSectionId, json, true, this);
        ViewGroup actions = (ViewGroup) mProfileView.findViewById(R.id.profile_actions_container);
        // Cleared so that a second refresh does not add a second contact button.
        actions.removeAllViews();
        final String chatSectionId = Settings.getChatSectionId();
        // The contact button needs the chat module, the member's allowUser flag (true when
        // absent), a logged-in viewer, and a member other than the viewer.
        if (Settings.isModulePresent(SettingsConstants.ModuleType.CHAT) && json.optBoolean("allowUser", true)
                && GBApiUserManager.instance().isLoggedIn() && !user.getUnformattedId().equals(GBAppApiUser.instance().getGBUserId())) {
            GBProfileUtils.addProfileAction(mProfileView, mSectionId, Languages.getContact(), new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    ChatDetailActivity.startActivity(getActivity(), chatSectionId, user.getUnformattedId(), user.getDisplayName(), user.getUrlPhoto(), false);
                }
            });
        }
    }

    @Override
    public void itemRetrieved(GBLinkContextBundle contextBundle, GBItem item) {
        // Guards against an answer that arrives after the view is gone or the fragment is no
        // longer added; items that are not users are ignored too.
        if (item instanceof GBUser && mProfileView != null && isAdded()) {
            mUser = (GBUser) item;
            refreshUI(mUser);
        }
    }

    @Override
    public void itemNotRetrieved(GBLinkContextBundle contextBundle) {
        // The list's data stays on screen.
        GBLog.w(TAG, "Full profile of " + mUser.getUnformattedId() + " not retrieved");
    }

    @Override
    public void onSocialButtonClick(String url) {
        IntentUtils.doActionView(getActivity(), url);
    }
}
