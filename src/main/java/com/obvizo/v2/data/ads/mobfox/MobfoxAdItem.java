/*
 * Reads one ad placement from a JSON settings entry: the constructor takes its "publisherId"
 * string once, null when absent, and the getter returns that value unchanged.
 */
package com.obvizo.v2.data.ads.mobfox;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/** A Mobfox placement of the ads strategy: its inventory hash is the entry's "publisherId". */
public class MobfoxAdItem {

    private final String mPublisherId;

    public MobfoxAdItem(JsonNode entry) {
        mPublisherId = Settings.getString(entry, "publisherId", null);
    }

    public String getPublisherId() {
        return mPublisherId;
    }
}
