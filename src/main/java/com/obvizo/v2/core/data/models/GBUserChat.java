/*
 * Reads one chat member entry into an immutable model; id and name default to empty strings.
 */
package com.obvizo.v2.core.data.models;

import org.json.JSONObject;

import java.io.Serializable;

/** A member one can chat with: {"userId", "name", "urlPhoto"}. */
public class GBUserChat implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String userId;
    private final String name;
    private final String urlPhoto;

    public GBUserChat(JSONObject json) {
        userId = json.optString("userId", "");
        name = json.optString("name", "");
        // urlPhoto defaults to null when the member has no photo.
        urlPhoto = json.optString("urlPhoto", null);
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUrlPhoto() {
        return urlPhoto;
    }
}
