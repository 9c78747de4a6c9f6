/*
 * Shows one conversation and sends new messages to it. startActivity packs the section, member and
 * flags as extras, and onCreate reads them back and styles the navbar, message cells and post bar
 * from the section's settings. Between onResume and onPause, a Runnable that reposts itself on the
 * main-thread Handler asks GBChatApiManager for the whole conversation, and onMessagesRetrieved
 * replaces mMessages with the answer. A successful send appends the messages it returns to that
 * same list. The adapter reads mMessages directly, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.obvizo.v2.core.chat.detail.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation with a member ("userId" extra): the messages, the user's on one side and the
 * member's (with their photo unless the detail template has none) on the other, refreshed at the
 * section's detail delay; and the post bar to send a message. Opened from a notification
 * ("isNotification") as the only screen, it starts the app when closed.
 */
public class ChatDetailActivity extends FragmentActivity implements GBChatApiManager.GBChatMessagesListener {

    private static final String TAG = ChatDetailActivity.class.getSimpleName();

    private String mSectionId;
    private String mUserId;
    private String mUserPic;
    /**
     * Backing list of the adapter. Each poll clears and refills it, and each successful send
     * extends it. It is final so the adapter's reference to it never goes stale.
     */
    private final List<GBChatApiManager.GBChatMessage> mMessages = new ArrayList<>();
    /**
     * Built while the activity is constructed on the main thread, so mRefresh and every view
     * change it triggers run there.
     */
    private final Handler mHandler = new Handler();
    private BaseAdapter mAdapter;
    private ListView mList;

    /**
     * Polling loop: each run sends one request and schedules the next, so it repeats until onPause
     * removes it. With a delay of 5000 ms, requests go out right at resume, then every 5 s.
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            GBChatApiManager.instance().getMessagesAsync(mUserId, ChatDetailActivity.this);
            // The next run is scheduled whether or not the previous request has answered yet.
            mHandler.postDelayed(this, Settings.getGbsettingsSectionsDetailRefreshDelay(mSectionId));
        }
    };

    /** @param newMessage true for a conversation the user starts: the keyboard opens at once */
    public static void startActivity(Context context, String sectionId, String userId, String userName, String userPic, boolean newMessage) {
        // The extra keys must match the ones onCreate and finish read.
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userPic", userPic);
        intent.putExtra("newMessage", newMessage);
        context.startActivity(intent);
        // Only an Activity has overridePendingTransition, so a plain Context gets the default
        // transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_detail_activity);
        // The section id selects every Settings value used below, so it must be read before any
        // styling.
        mSectionId = getIntent().getStringExtra("sectionId");
        mUserId = getIntent().getStringExtra("userId");
        mUserPic = getIntent().getStringExtra("userPic");

        ((ImageView) findViewById(R.id.main_background)).setImageDrawable(DataManager.getDefaultDrawable(
                Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));
        CommonNavbar navbar = (CommonNavbar) findViewById(R.id.navbar);
        navbar.initUI(mSectionId, -1, false);
        String userName = getIntent().getStringExtra("userName");
        // A missing name gives an empty title rather than passing null to the navbar.
        navbar.setTitle(userName != null ? userName : "", true);
        navbar.addLeftButton(CommonNavbarButton.createBackButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read once, so every cell of this screen follows the same detail template.
        final boolean showPhoto = Settings.getGbsettingsSectionDetailTemplate(mSectionId) != SettingsConstants.TemplateType.CHAT_DETAIL_NO_PIC;
        mList = (ListView) findViewById(R.id.chat_messages);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mMessages.size();
            }

            @Override
            public Object getItem(int position) {
                return mMessages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are recycled, so every visibility, colour and text below is set on each
                // bind, not only when the cell is inflated.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_cell, parent, false);
                }
                GBChatApiManager.GBChatMessage message = mMessages.get(position);
                // Compares the sender with the logged-in user's id. getFrom must not be null
                // because equals is called on it.
                boolean mine = message.getFrom().equals(GBAppApiUser.instance().getGBUserId());
                ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
                ImageView photo = (ImageView) convertView.findViewById(R.id.chat_message_photo);
                // Set in both branches so a recycled cell that showed a photo hides it for the
                // user's own messages.
                photo.setVisibility(!mine && showPhoto ? View.VISIBLE : View.GONE);
                if (!mine && showPhoto) {
                    // Every member message shows mUserPic, the one photo passed in for this
                    // conversation.
                    DataManager.instance().loadItemImage(mUserPic, photo, DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
                }
                // Sender and recipient bubbles each take their own colour and opacity, with 8 dp
                // corners converted to pixels for this screen's density.
                convertView.findViewById(R.id.chat_message_bubble).setBackground(UiUtils.createRectangleBackground(UiUtils.addOpacity(
                        mine ? Settings.getGbsettingsSectionsDetailSenderBackgroundcolor(mSectionId) : Settings.getGbsettingsSectionsDetailRecipientBackgroundcolor(mSectionId),
                        mine ? Settings.getGbsettingsSectionsDetailSenderBackgroundopacity(mSectionId) : Settings.getGbsettingsSectionsDetailRecipientBackgroundopacity(mSectionId)),
                        UiUtils.convertDpToPixel(8, parent.getContext())));
                GBTextView text = (GBTextView) convertView.findViewById(R.id.chat_message_text);
                text.setGBSettingsFont(mine ? Settings.getGbsettingsSectionsDetailSenderTextFont(mSectionId) : Settings.getGbsettingsSectionsDetailRecipientTextFont(mSectionId));
                text.setText(message.getText());
                TextView date = (TextView) convertView.findViewById(R.id.chat_message_date);
                date.setTextColor(mine ? Settings.getGbsettingsSectionsDetailSenderInfosfontcolor(mSectionId) : Settings.getGbsettingsSectionsDetailRecipientInfosfontcolor(mSectionId));
                date.setText(message.getDate());
                return convertView;
            }
        };
        mList.setAdapter(mAdapter);

        findViewById(R.id.chat_postbar).setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionDetailPostBarBackgroundcolor(mSectionId),
                Settings.getGbsettingsSectionDetailPostBarBackgroundopacity(mSectionId)));
        final EditText messageEdit = (EditText) findViewById(R.id.chat_message_edit);
        GBSettingsFont textFont = Settings.getGbsettingsSectionsDetailPostbarTextfont(mSectionId);
        messageEdit.setTextColor(textFont.getColor());
        messageEdit.setTypeface(textFont.getTypeFace());
        messageEdit.setBackgroundColor(Settings.getGbsettingsSectionsDetailPostBarFieldBackgroundcolor(mSectionId));
        messageEdit.setHint(Languages.getWriteMessage());
        final Button send = (Button) findViewById(R.id.chat_send_button);
        GBSettingsFont buttonFont = Settings.getGbsettingsSectionsDetailPostbarButtonFont(mSectionId);
        send.setTextColor(buttonFont.getColor());
        send.setTypeface(buttonFont.getTypeFace());
        send.setText(Languages.getEnvoyer());
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text made only of spaces reaches isStringValid as an empty
                // string.
                final String text = messageEdit.getText().toString().trim();
                if (Utils.isStringValid(text)) {
                    // Disabled until one of the callbacks runs, so the same text cannot be sent
                    // twice while a request is pending.
                    send.setEnabled(false);
                    GBChatApiManager.instance().sendMessageAsync(mUserId, text, new GBChatApiManager.GBChatMessagesListener() {
                        @Override
                        public void onMessagesRetrieved(List<GBChatApiManager.GBChatMessage> messages) {
                            send.setEnabled(true);
                            // The field is cleared only on success, so after a failure the text
                            // stays for another try.
                            messageEdit.setText("");
                            mMessages.addAll(messages);
                            mAdapter.notifyDataSetChanged();
                            // Scrolls to the newest message. With one message, the index is 1 - 1
                            // = 0.
                            mList.setSelection(mMessages.size() - 1);
                        }

                        @Override
                        public void onRequestFailed() {
                            send.setEnabled(true);
                            GBLog.w(TAG, "Message not sent");
                        }
                    });
                }
            }
        });
        // A conversation started from the member chooser puts the focus, and so the keyboard, in
        // the text field.
        if (getIntent().getBooleanExtra("newMessage", false)) {
            messageEdit.requestFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // post rather than postDelayed, so each return to the screen fetches at once and then
        // starts the loop.
        mHandler.post(mRefresh);
    }

    @Override
    protected void onPause() {
        // Stops the loop while the screen is hidden. A request already sent may still call back.
        mHandler.removeCallbacks(mRefresh);
        super.onPause();
    }

    @Override
    public void onMessagesRetrieved(List<GBChatApiManager.GBChatMessage> messages) {
        // Counts are compared before the list is replaced. The list jumps to the bottom only when
        // the count changed, so a reader scrolled up is not moved on every poll. For example, with
        // 10 stored and 11 received, it scrolls to index 10.
        boolean grown = messages.size() != mMessages.size();
        mMessages.clear();
        mMessages.addAll(messages);
        mAdapter.notifyDataSetChanged();
        if (grown) {
            mList.setSelection(mMessages.size() - 1);
        }
    }

    @Override
    public void onRequestFailed() {
        // A failure is only logged, and the next scheduled run tries again.
        GBLog.w(TAG, "Messages with " + mUserId + " not retrieved");
    }

    @Override
    public void finish() {
        // isTaskRoot means nothing lies under this screen, so the splash screen is started before
        // finishing and the user lands in the app instead of leaving it.
        if (getIntent().getBooleanExtra("isNotification", false) && isTaskRoot()) {
            startActivity(new Intent(this, SplashscreenActivity.class));
        }
        super.finish();
        // Called after super.finish so the backward slide replaces the default closing animation.
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }
}
