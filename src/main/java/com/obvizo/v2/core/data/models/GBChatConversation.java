/*
 * Reads one conversation entry of the chat list JSON into immutable fields; missing text fields
 * become empty strings.
 */
package com.obvizo.v2.core.data.models;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A conversation of the user's chat list: {"id", "userId" (the other member), "lastMessage",
 * "date", "nbUnread"}.
 */
public class GBChatConversation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String userId;
    private final String lastMessage;
    private final String date;
    private final int nbUnread;

    public GBChatConversation(JSONObject json) {
        id = json.optString("id", "");
        userId = json.optString("userId", "");
        lastMessage = json.optString("lastMessage", "");
        // Only date defaults to null, so callers must check it before formatting.
        date = json.optString("date", null);
        // optInt gives 0 when nbUnread is missing or not a number.
        nbUnread = json.optInt("nbUnread");
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getDate() {
        return date;
    }

    public int getNbUnread() {
        return nbUnread;
    }
}
