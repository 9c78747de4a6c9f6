/*
 * Lets the user search the members of a users list section. onCreate styles the screen from the
 * section's settings and builds the SearchFilter form and a results list over mUsers. The search
 * button collects the filled filters and asks DataManager to search. The answer comes back through
 * itemsRetrieved or itemsNotRetrieved, which replace mUsers and show or hide the empty message.
 * Tapping a row opens that member's detail screen with the whole result list and the row's
 * position.
 */
package com.obvizo.v2.core.users.search.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.core.users.search.views.SearchFilter;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The advanced search of a users list section ("sectionId" extra): the section's filters, then the
 * members the section's search url finds for them; a tap opens their public profile.
 */
public class UsersSearchActivity extends FragmentActivity implements IDataManager.ItemsListener {

    /**
     * Read from the "sectionId" extra. Every style and the search itself depend on it.
     */
    private String mSectionId;
    /**
     * Search results, replaced as a whole on each answer; rows are cast to GBUser when drawn.
     */
    private final List<GBItem> mUsers = new ArrayList<>();
    private BaseAdapter mAdapter;
    /**
     * Shown when a search finds no one or fails; its text repeats the search terms.
     */
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users_search_activity);
        mSectionId = getIntent().getStringExtra("sectionId");

        ((ImageView) findViewById(R.id.main_background)).setImageDrawable(DataManager.getDefaultDrawable(
                Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));
        CommonNavbar navbar = (CommonNavbar) findViewById(R.id.navbar);
        navbar.initUI(mSectionId, -1, false);
        navbar.setTitle(Languages.getSearchPlaceholder(), true);
        // The back button only calls finish, which adds the lateral back animation.
        navbar.addLeftButton(CommonNavbarButton.createBackButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final SearchFilter filter = (SearchFilter) findViewById(R.id.users_search_filter);
        filter.initUI(mSectionId);
        Button search = (Button) findViewById(R.id.users_search_button);
        search.setText(Languages.getSearchPlaceholder());
        search.setTextColor(Settings.getGbsettingsSectionsEditbuttontextcolor(mSectionId));
        search.setBackground(LoginUtils.createButtonBackgroundWithPressedState(this, Settings.getGbsettingsSectionsEditbuttonbackgroundcolor(mSectionId), true));
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard so the results list below the form can be seen.
                UiUtils.hideSoftKeyboard(UsersSearchActivity.this);
                Map<String, String> params = filter.getParams();
                // The no-results text is set before the search runs, from the filled values joined
                // by spaces. Since the params come from a HashMap, its iteration order decides the
                // order of the words.
                mEmptyView.setText(Languages.getSearchNoResults(TextUtils.join(" ", params.values())));
                // The answer arrives on this activity's ItemsListener methods.
                DataManager.instance().searchUsers(UsersSearchActivity.this, mSectionId, -1, false, params);
            }
        });

        // The search click listener reads this field only when tapped, after onCreate has assigned
        // it here.
        mEmptyView = (TextView) findViewById(R.id.users_search_empty);
        ListView results = (ListView) findViewById(R.id.users_search_results);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mUsers.size();
            }

            @Override
            public Object getItem(int position) {
                return mUsers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows reuse the chat list cell. The unread badge is hidden and the colors are
                    // set once, when a cell is created; on reuse only the texts and the photo are
                    // updated.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_cell, parent, false);
                    convertView.findViewById(R.id.chat_unread).setVisibility(View.GONE);
                    ((TextView) convertView.findViewById(R.id.chat_name)).setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
                    ((TextView) convertView.findViewById(R.id.chat_last_message)).setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId));
                }
                // Every result must be a GBUser, or this cast throws a ClassCastException.
                GBUser user = (GBUser) mUsers.get(position);
                ((TextView) convertView.findViewById(R.id.chat_name)).setText(user.getDisplayName());
                ((TextView) convertView.findViewById(R.id.chat_last_message)).setText(user.formatSubtitle(mSectionId));
                ((TextView) convertView.findViewById(R.id.chat_date)).setText(user.getDistanceString());
                // Passes the profile placeholder bitmap from resources as the fallback image for
                // the photo.
                DataManager.instance().loadItemImage(user.getUrlPhoto(), (ImageView) convertView.findViewById(R.id.chat_photo),
                        DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
                return convertView;
            }
        };
        results.setAdapter(mAdapter);
        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole result list and the tapped position are passed to the detail intent.
                startActivity(NavigationAndDetailsFactory.createUserDetailIntent(mSectionId, mUsers, position, UsersSearchActivity.this));
                NavigationAnimationUtils.overrideForwardAnimation(UsersSearchActivity.this, NavigationAnimationUtils.NavigationAnimationType.LATERAL);
            }
        });
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        mUsers.clear();
        mUsers.addAll(container.items);
        // The empty message appears only when the answer has no items.
        mEmptyView.setVisibility(mUsers.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemsNotRetrieved() {
        mUsers.clear();
        // A failed search clears the old results, so they are not mistaken for the answer to this
        // search.
        mEmptyView.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close, including the back button, to play the lateral back animation.
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }
}
