/*
 * Lists the chat section's conversations inside the content view of SimpleNavbarFragment.
 * onCreateView inflates the list, builds the adapter over mConversations, and wires a row tap to
 * ChatDetailActivity and the floating button to ChatNewMessageActivity. While resumed, mRefresh
 * polls getConversationsAsync at the section's delay. onRequestSuccess replaces the list and
 * toggles the empty text, and onUserListDownload only redraws. Names and photos are looked up by
 * user id in the manager's user cache each time a row is bound or tapped, so a member not yet
 * cached shows an empty name.
 */
package com.obvizo.v2.core.chat.list.fragments;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.chat.search.activities.ChatNewMessageActivity;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBChatConversation;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat section: the user's conversations (the other member's photo as the template says, name,
 * last message, date, unread count), refreshed at the section's delay while shown; a tap opens the
 * conversation, the floating button a new one.
 */
public class ChatListClassicFragment extends SimpleNavbarFragment implements GBChatApiManager.GBChatListApiListener {

    private static final String TAG = ChatListClassicFragment.class.getSimpleName();

    /**
     * Backing list of the adapter, replaced in full by each successful poll.
     */
    private final List<GBChatConversation> mConversations = new ArrayList<>();
    private final Handler mHandler = new Handler();
    private BaseAdapter mAdapter;
    private TextView mEmptyView;

    /**
     * Same polling loop as the conversation screen: one request per run, then it reposts itself
     * after the section's chat-list delay until onPause removes it.
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            GBChatApiManager.instance().getConversationsAsync(ChatListClassicFragment.this);
            mHandler.postDelayed(this, Settings.getGbsettingsSectionsOpenChatListRefreshDelay(mSectionId));
        }
    };

    /**
     * The framework needs a public no-argument constructor to recreate the fragment after its
     * state is restored.
     */
    public ChatListClassicFragment() {
        super();
    }

    /**
     * Hands the section and subsection to SimpleNavbarFragment, which supplies the mSectionId used
     * throughout.
     */
    public ChatListClassicFragment(String sectionId, int subsectionIndex) {
        super(sectionId, subsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Attached into the content view, which lies inside v, so the lookups below can go through
        // v.
        inflater.inflate(R.layout.chat_list_fragment, getContentView(), true);
        mEmptyView = (TextView) v.findViewById(R.id.chat_empty);
        mEmptyView.setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId));
        mEmptyView.setText(Languages.getWriteMessage());

        // Read once, so every cell of this fragment follows the same list template.
        final SettingsConstants.TemplateType template = Settings.getGbsettingsSectionsTemplate(mSectionId);
        ListView list = (ListView) v.findViewById(R.id.list);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mConversations.size();
            }

            @Override
            public Object getItem(int position) {
                return mConversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Colours, fonts, photo visibility and radius depend only on the section and
                // template, so they are set once when a cell is inflated and kept when it is
                // recycled.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_cell, parent, false);
                    convertView.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId),
                            Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId)));
                    ((GBTextView) convertView.findViewById(R.id.chat_name)).setGBSettingsFont(Settings.getGbsettingsSectionsTitlefont(mSectionId));
                    ((GBTextView) convertView.findViewById(R.id.chat_last_message)).setGBSettingsFont(Settings.getGbsettingsSectionsSubtitlefont(mSectionId));
                    ((GBTextView) convertView.findViewById(R.id.chat_date)).setGBSettingsFont(Settings.getGbsettingsSectionsDatefont(mSectionId));
                    RoundedImageView photo = (RoundedImageView) convertView.findViewById(R.id.chat_photo);
                    photo.setVisibility(template == SettingsConstants.TemplateType.CHAT_LIST_NO_PIC ? View.GONE : View.VISIBLE);
                    // The radius is 0 for the square template and 1 for every other one.
                    photo.setImageRadius(template == SettingsConstants.TemplateType.CHAT_LIST_SQUARE ? 0 : 1);
                }
                GBChatConversation conversation = mConversations.get(position);
                // The member may not be cached until onUserListDownload, so a null is handled in
                // both the name and the photo.
                GBUserChat user = GBChatApiManager.instance().getChatListUsersCache().get(conversation.getUserId());
                ((TextView) convertView.findViewById(R.id.chat_name)).setText(user != null ? user.getName() : "");
                ((TextView) convertView.findViewById(R.id.chat_last_message)).setText(conversation.getLastMessage());
                ((TextView) convertView.findViewById(R.id.chat_date)).setText(conversation.getDate());
                TextView unread = (TextView) convertView.findViewById(R.id.chat_unread);
                // The badge shows only for a positive count. Its text is still set, so a hidden
                // badge never keeps a recycled cell's number.
                unread.setVisibility(conversation.getNbUnread() > 0 ? View.VISIBLE : View.GONE);
                unread.setText(String.valueOf(conversation.getNbUnread()));
                if (template != SettingsConstants.TemplateType.CHAT_LIST_NO_PIC) {
                    // Passes a null URL when the member is not cached.
                    DataManager.instance().loadItemImage(user != null ? user.getUrlPhoto() : null, (RoundedImageView) convertView.findViewById(R.id.chat_photo),
                            DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
                }
                return convertView;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mConversations directly, since the list has no header
                // rows.
                String userId = mConversations.get(position).getUserId();
                GBUserChat user = GBChatApiManager.instance().getChatListUsersCache().get(userId);
                // Name and photo may be null. The conversation screen shows an empty title for a
                // null name.
                ChatDetailActivity.startActivity(getActivity(), mSectionId, userId, user != null ? user.getName() : null,
                        user != null ? user.getUrlPhoto() : null, false);
            }
        });

        // Floating new-message button: an oval in the section's writing colour, with the write
        // icon tinted by the icon colour.
        ImageButton newMessage = (ImageButton) v.findViewById(R.id.new_message_button);
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        background.getPaint().setColor(Settings.getGbsettingsSectionsWritingButtonbackgroundcolor(mSectionId));
        newMessage.setBackground(background);
        newMessage.setImageBitmap(UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.write_button),
                Settings.getGbsettingsSectionsWritingIconcolor(mSectionId)));
        newMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // The cached members are copied into a new ArrayList because the extra takes an
                // ArrayList. The chooser starts from these before any search.
                ChatNewMessageActivity.startActivity(getActivity(), mSectionId,
                        new ArrayList<GBUserChat>(GBChatApiManager.instance().getChatListUsersCache().values()));
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches at once on each resume, then keeps polling.
        mHandler.post(mRefresh);
    }

    @Override
    public void onPause() {
        // Stops polling while the fragment is not shown.
        mHandler.removeCallbacks(mRefresh);
        super.onPause();
    }

    @Override
    public void onRequestSuccess(List<GBChatConversation> conversations) {
        mConversations.clear();
        mConversations.addAll(conversations);
        // The empty text appears only when the server returns no conversations. Before the first
        // answer, it keeps the layout's visibility.
        mEmptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserListDownload(Map<String, GBUserChat> usersList) {
        // Only a redraw is needed, because rows read names and photos from the manager's cache
        // when bound.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed() {
        GBLog.w(TAG, "Conversations not retrieved");
    }
}
