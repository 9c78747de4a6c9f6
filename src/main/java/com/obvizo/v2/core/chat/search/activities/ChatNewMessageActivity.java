/*
 * Lets the user pick a member to start a conversation with. The "users" extra seeds mUsers. Each
 * change to the search text filters mUsers locally into mShownUsers, and with at least two
 * non-blank characters also asks searchUsersAsync for more members. onUserListDownload adds
 * members with new ids to mUsers and filters again, so members found once stay available for later
 * queries. A tap opens the conversation with the keyboard up and closes this screen.
 */
package com.obvizo.v2.core.chat.search.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBChatConversation;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Chooses the member to write to: the members given (those of the user's conversations), and those
 * the chat API finds for the name typed; a tap opens the conversation with them.
 */
public class ChatNewMessageActivity extends FragmentActivity implements GBChatApiManager.GBChatListApiListener {

    private static final String TAG = ChatNewMessageActivity.class.getSimpleName();

    private String mSectionId;
    /**
     * Every member known here. It grows with each search answer and never shrinks.
     */
    private final List<GBUserChat> mUsers = new ArrayList<>();
    /**
     * Backing list of the adapter: the members of mUsers whose name contains the current query, in
     * mUsers order.
     */
    private final List<GBUserChat> mShownUsers = new ArrayList<>();
    private BaseAdapter mAdapter;
    private EditText mSearchEdit;

    public static void startActivity(Context context, String sectionId, ArrayList<GBUserChat> users) {
        Intent intent = new Intent(context, ChatNewMessageActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("users", users);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_new_message_activity);
        mSectionId = getIntent().getStringExtra("sectionId");
        // startActivity writes this extra as an ArrayList<GBUserChat>. When the extra is absent,
        // the list starts empty.
        List<GBUserChat> users = (List<GBUserChat>) getIntent().getSerializableExtra("users");
        if (users != null) {
            mUsers.addAll(users);
        }

        ((ImageView) findViewById(R.id.main_background)).setImageDrawable(DataManager.getDefaultDrawable(
                Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));
        CommonNavbar navbar = (CommonNavbar) findViewById(R.id.navbar);
        navbar.initUI(mSectionId, -1, false);
        navbar.setTitle(Languages.getWriteMessage(), true);
        navbar.addLeftButton(CommonNavbarButton.createCloseButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView list = (ListView) findViewById(R.id.chat_users_list);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mShownUsers.size();
            }

            @Override
            public Object getItem(int position) {
                return mShownUsers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_cell, parent, false);
                    // Chooser rows reuse the conversation cell, so the unread badge is hidden once
                    // per inflated cell.
                    convertView.findViewById(R.id.chat_unread).setVisibility(View.GONE);
                    ((TextView) convertView.findViewById(R.id.chat_name)).setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
                }
                GBUserChat user = mShownUsers.get(position);
                ((TextView) convertView.findViewById(R.id.chat_name)).setText(user.getName());
                DataManager.instance().loadItemImage(user.getUrlPhoto(), (ImageView) convertView.findViewById(R.id.chat_photo),
                        DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
                return convertView;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GBUserChat user = mShownUsers.get(position);
                // true focuses the message field. Finishing here means leaving the conversation
                // returns to the screen under the chooser, not to the chooser itself.
                ChatDetailActivity.startActivity(ChatNewMessageActivity.this, mSectionId, user.getUserId(), user.getName(), user.getUrlPhoto(), true);
                finish();
            }
        });

        mSearchEdit = (EditText) findViewById(R.id.chat_search_edit);
        mSearchEdit.setHint(Languages.getSearchPlaceholder());
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterUsers();
                // Local filtering runs on every change. The server is queried only from two
                // characters after trimming, so "a" only filters while "ab" also searches.
                if (s.toString().trim().length() >= 2) {
                    // One request goes out per qualifying keystroke. Answers are merged by id, so
                    // their order does not change which members end up known.
                    GBChatApiManager.instance().searchUsersAsync(s.toString().trim(), ChatNewMessageActivity.this);
                }
            }
        });
        // With an empty query every name contains "", so all members passed in are shown at start.
        filterUsers();
    }

    /** Shows the known members whose name holds the text typed. */
    private void filterUsers() {
        // Both sides are lower-cased in the default locale, making this a case-insensitive
        // substring match. For example, "mar" matches "Marie".
        String query = mSearchEdit.getText().toString().trim().toLowerCase(Locale.getDefault());
        mShownUsers.clear();
        for (GBUserChat user : mUsers) {
            // getName must not be null because it is lower-cased.
            if (user.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                mShownUsers.add(user);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserListDownload(Map<String, GBUserChat> usersList) {
        // Only members whose id is not yet in mUsers are added, so repeated searches never
        // duplicate a row.
        for (GBUserChat user : usersList.values()) {
            boolean known = false;
            for (GBUserChat knownUser : mUsers) {
                known |= knownUser.getUserId().equals(user.getUserId());
            }
            if (!known) {
                mUsers.add(user);
            }
        }
        // Filters with the current text, so a member found by the server shows only if its name
        // contains what is typed now.
        filterUsers();
    }

    @Override
    public void onRequestSuccess(List<GBChatConversation> conversations) {
        // This screen does not use conversations, so they are only logged.
        GBLog.d(TAG, conversations.size() + " conversations");
    }

    @Override
    public void onRequestFailed() {
        GBLog.w(TAG, "Members not found");
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation for the screen underneath, while this one slides down out of view.
        overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
    }
}
