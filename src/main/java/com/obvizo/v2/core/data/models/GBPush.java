/*
 * Reads one entry of the push history JSON into an immutable, serializable model.
 */
package com.obvizo.v2.core.data.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A push notification the device received: {"id", "message", "date", "link"} of the push history. */
public class GBPush implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String message;
    private final String date;
    private final String link;

    public GBPush(JSONObject json) throws JSONException {
        // getString throws JSONException when id is missing, so an entry without an id fails
        // construction instead of yielding a push.
        id = json.getString("id");
        message = json.optString("message", "");
        // date and link default to null, while message defaults to an empty string.
        date = json.optString("date", null);
        link = json.optString("link", null);
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    /** The app link or url the push opens, null if none. */
    public String getLink() {
        return link;
    }
}
