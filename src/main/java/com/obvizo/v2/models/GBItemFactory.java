/*
 * Static entry point that wraps a JSON object in a new GBItem, with no caching or checks.
 */
package com.obvizo.v2.models;

import org.json.JSONObject;

/** Builds the version 3 items (see {@link GBItem}). */
public class GBItemFactory {

    public static GBItem createItem(JSONObject json) {
        return new GBItem(json);
    }
}
