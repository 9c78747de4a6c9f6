/*
 * Maps the JSON's "type" to a page infos subclass: "twitter" gives GBTwitterPageInfos and
 * "soundcloud" gives GBSoundCloudPageinfo.
 */
package com.obvizo.v2.core.data.models.content;

import org.json.JSONObject;

/** Builds the page infos of a feed ("page_info" or "account_info") by their "type". */
public class GBPageInfosFactory {

    /** @return null if the infos have no known type */
    public static GBPageinfos createItem(JSONObject json) {
        // A missing type reads as "", which matches no branch, so the method returns null and
        // callers must check for it.
        String type = json.optString("type", "");
        if ("twitter".equals(type)) {
            return new GBTwitterPageInfos(json);
        } else if ("soundcloud".equals(type)) {
            return new GBSoundCloudPageinfo(json);
        }
        return null;
    }
}
