/*
 * Client for the chat actions of the app's backend. Every call goes through request. The user's
 * base params plus the action's own are sent on a single background thread, one request after
 * another. The answer is parsed as JSON and accepted only when its stat is ok. A ChatCall then
 * reads the result, or handles the failure, on the main thread and tells the caller's listener.
 * Users read from any users answer go into a shared synchronized cache, which
 * getConversationsAsync checks so it fetches only the members it does not have yet.
 */
package com.obvizo.v2.core.chat.data;

import android.os.Handler;
import android.os.Looper;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.models.GBChatConversation;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.core.users.data.GBApiUserRequestUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend's chat API ("/apiv3/chat/ACTION", with the logged-in user's id and token): the
 * user's conversations, the members one can write to, the messages with a member and the sending
 * of one. Answers are {"stat": "ok", ...}; listeners are told on the main thread. The members met
 * are kept in a cache by id.
 */
public class GBChatApiManager {

    private static final String TAG = GBChatApiManager.class.getSimpleName();
    private static final int TIMEOUT = 15000;

    public interface GBChatListApiListener {
        void onRequestSuccess(List<GBChatConversation> conversations);

        /** The members asked for, by id (they are in the cache too). */
        void onUserListDownload(Map<String, GBUserChat> usersList);

        void onRequestFailed();
    }

    public interface GBChatMessagesListener {
        void onMessagesRetrieved(List<GBChatMessage> messages);

        void onRequestFailed();
    }

    /** A message: {"from" (sender's user id), "text", "date"}. */
    public static class GBChatMessage {
        private final String mFrom;
        private final String mText;
        private final String mDate;

        /**
         * optString gives an empty string for a missing key, so a message's fields are never null.
         */
        GBChatMessage(JSONObject json) {
            mFrom = json.optString("from");
            mText = json.optString("text");
            mDate = json.optString("date");
        }

        public String getFrom() {
            return mFrom;
        }

        public String getText() {
            return mText;
        }

        public String getDate() {
            return mDate;
        }
    }

    /**
     * onOk only ever receives an answer whose stat is ok. Any exception thrown from it, including
     * one from a listener, leads to onKo, so a listener can get a success callback and then
     * onRequestFailed for the same answer.
     */
    private interface ChatCall {
        void onOk(JSONObject json) throws Exception;

        void onKo();
    }

    private static GBChatApiManager sInstance;

    /**
     * LinkedHashMap keeps insertion order, and the synchronized wrapper makes single calls atomic;
     * iterating still needs synchronizing on the map.
     */
    private final Map<String, GBUserChat> mUsersCache = Collections.synchronizedMap(new LinkedHashMap<String, GBUserChat>());
    /**
     * A single thread, so requests run one at a time in the order they were made.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so every listener callback runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads can never create two instances.
     */
    public static synchronized GBChatApiManager instance() {
        if (sInstance == null) {
            sInstance = new GBChatApiManager();
        }
        return sInstance;
    }

    /** The members met so far, by user id. */
    public Map<String, GBUserChat> getChatListUsersCache() {
        // Returns the live map rather than a copy; whatever the caller changes goes into the
        // cache.
        return mUsersCache;
    }

    private void request(final String action, final Map<String, String> extraParams, final boolean post, final ChatCall call) {
        final Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        // A key present in both maps takes the action's value.
        params.putAll(extraParams);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String url = GBApplication.getAppBaseUrl() + "/apiv3/chat/" + action;
                // Only send uses POST; every other action uses GET.
                HttpResult r = post ? GBNetworkManager.instance().post(url, params, TIMEOUT) : GBNetworkManager.instance().get(url, params, null, TIMEOUT);
                JSONObject json = null;
                try {
                    // A read or parse failure leaves json null and logs the HTTP code; a parsed
                    // answer whose stat is not ok gives null without a log.
                    JSONObject answer = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
                    json = "ok".equals(answer.optString("stat")) ? answer : null;
                } catch (Exception e) {
                    GBLog.e(TAG, "Chat API " + action + " answered HTTP " + r.getHTTPCode() + " without JSON");
                }
                // Copied into a final local so the main-thread Runnable can read it.
                final JSONObject result = json;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (result != null) {
                                call.onOk(result);
                                return;
                            }
                        } catch (Exception e) {
                            GBLog.e(TAG, "Chat API " + action + " answer unreadable", e);
                        }
                        // Reached when the answer was missing, was not ok, or onOk threw.
                        call.onKo();
                    }
                });
            }
        });
    }

    /** Reads {"users": [{"userId", "name", "urlPhoto"}]} into the cache; returns the users read. */
    private Map<String, GBUserChat> readUsers(JSONObject json) throws Exception {
        Map<String, GBUserChat> users = new LinkedHashMap<String, GBUserChat>();
        JSONArray array = json.getJSONArray("users");
        for (int i = 0; i < array.length(); i++) {
            GBUserChat user = new GBUserChat(array.getJSONObject(i));
            // A duplicate id in the array keeps the last entry.
            users.put(user.getUserId(), user);
        }
        // Cache entries with the same ids are replaced by the new ones.
        mUsersCache.putAll(users);
        return users;
    }

    /**
     * Gets the user's conversations ({"conversations": [...]}), then the members of those not yet
     * in the cache.
     */
    public void getConversationsAsync(final GBChatListApiListener listener) {
        request("conversations", new LinkedHashMap<String, String>(), false, new ChatCall() {
            @Override
            public void onOk(JSONObject json) throws Exception {
                JSONArray array = json.getJSONArray("conversations");
                List<GBChatConversation> conversations = new ArrayList<GBChatConversation>();
                // Example: with conversations with users 4, 7 and 4, where only 7 is cached,
                // missingIds becomes "4,4", because the cache is not updated inside this loop.
                StringBuilder missingIds = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    GBChatConversation conversation = new GBChatConversation(array.getJSONObject(i));
                    conversations.add(conversation);
                    if (!mUsersCache.containsKey(conversation.getUserId())) {
                        missingIds.append(missingIds.length() > 0 ? "," : "").append(conversation.getUserId());
                    }
                }
                // Conversations reach the listener before the missing members are requested.
                // onUserListDownload, or onRequestFailed if that second request fails, comes later
                // on the same listener.
                listener.onRequestSuccess(conversations);
                if (missingIds.length() > 0) {
                    getInfoChatUsersListAsync(missingIds.toString(), listener);
                }
            }

            @Override
            public void onKo() {
                listener.onRequestFailed();
            }
        });
    }

    /**
     * Gets the members of the ids (comma separated) into the cache.
     *
     * @return the number of members asked for
     */
    public int getInfoChatUsersListAsync(String userIds, final GBChatListApiListener listener) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("ids", userIds);
        request("users", params, false, new ChatCall() {
            @Override
            public void onOk(JSONObject json) throws Exception {
                listener.onUserListDownload(readUsers(json));
            }

            @Override
            public void onKo() {
                listener.onRequestFailed();
            }
        });
        // The count is taken right away, before the request returns: "4,7" gives 2, and an empty
        // string still gives 1.
        return userIds.split(",").length;
    }

    /** Finds the members one may write to whose name holds the query. */
    public void searchUsersAsync(String query, final GBChatListApiListener listener) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("query", query);
        // Same users action as getInfoChatUsersListAsync but with a query instead of ids; the
        // users found also go into the cache.
        request("users", params, false, new ChatCall() {
            @Override
            public void onOk(JSONObject json) throws Exception {
                listener.onUserListDownload(readUsers(json));
            }

            @Override
            public void onKo() {
                listener.onRequestFailed();
            }
        });
    }

    /** Gets the messages with the member, oldest first ({"messages": [...]}). */
    public void getMessagesAsync(String userId, final GBChatMessagesListener listener) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("with", userId);
        request("messages", params, false, messagesCall("messages", listener));
    }

    /** Sends a message to the member; the listener gets it back ({"message": {...}}). */
    public void sendMessageAsync(String userId, String text, final GBChatMessagesListener listener) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("to", userId);
        params.put("text", text);
        // The answer's message key holds a single object, which messagesCall wraps in a list of
        // one.
        request("send", params, true, messagesCall("message", listener));
    }

    private ChatCall messagesCall(final String key, final GBChatMessagesListener listener) {
        return new ChatCall() {
            @Override
            public void onOk(JSONObject json) throws Exception {
                List<GBChatMessage> messages = new ArrayList<GBChatMessage>();
                // When the key holds an array, each element becomes one message. Otherwise it must
                // hold an object, or getJSONObject throws and the listener gets onRequestFailed.
                JSONArray array = json.optJSONArray(key);
                if (array == null) {
                    messages.add(new GBChatMessage(json.getJSONObject(key)));
                } else {
                    for (int i = 0; i < array.length(); i++) {
                        messages.add(new GBChatMessage(array.getJSONObject(i)));
                    }
                }
                listener.onMessagesRetrieved(messages);
            }

            @Override
            public void onKo() {
                listener.onRequestFailed();
            }
        };
    }
}
