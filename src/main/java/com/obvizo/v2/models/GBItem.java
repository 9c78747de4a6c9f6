/*
 * Keeps a JSON object as its string form so the item can go through Java serialization, and parses
 * that string again whenever the object is needed.
 */
package com.obvizo.v2.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * An item as the app's version 3 stored it (a serialized object keeping the JSON it came from),
 * read back only to move the old favourites to the current items cache.
 */
public class GBItem implements Serializable {

    /**
     * Kept fixed so that objects stored with this class still deserialize; a different value makes
     * reading them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private final String json;

    public GBItem(JSONObject json) {
        this.json = json.toString();
    }

    /**
     * Each call parses the stored text anew, so every caller gets its own object and changes to it
     * never reach the stored text.
     */
    public JSONObject createJsonObject() throws JSONException {
        return new JSONObject(json);
    }
}
