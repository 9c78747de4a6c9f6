/*
 * Holds one loyalty reward, read from JSON into final fields: its text, expiry, icon flags and
 * URLs, and a detail background image. The id comes from GBBaseModel, and missing strings stay
 * null so callers can test them, except the reward text, which defaults to "".
 */
package com.obvizo.v2.core.data.models.loyalty;

import org.json.JSONObject;

/**
 * A reward of the loyalty programme: {"id", "reward" (its text), "willExpireAt" (date, or
 * none), "iconEnabled", "iconUrl", "iconColored", "detailBackgroundImageUrl"}.
 */
public class GBReward extends GBBaseModel {

    private static final long serialVersionUID = 1L;

    private final String reward;
    private final String willExpireAt;
    private final boolean iconEnabled;
    private final String iconUrl;
    private final boolean iconColored;
    private final String detailBackgroundImageUrl;

    public GBReward(JSONObject json) {
        super(json);
        reward = json.optString("reward", "");
        // isNull is true both for a missing key and for an explicit JSON null; optString alone
        // would return the text "null" for the latter.
        willExpireAt = json.isNull("willExpireAt") ? null : json.optString("willExpireAt", null);
        // Both flags default to false when missing or not boolean.
        iconEnabled = json.optBoolean("iconEnabled", false);
        iconUrl = json.optString("iconUrl", null);
        iconColored = json.optBoolean("iconColored", false);
        detailBackgroundImageUrl = json.optString("detailBackgroundImageUrl", null);
    }

    public String getReward() {
        return reward;
    }

    public String getWillExpireAt() {
        return willExpireAt;
    }

    public boolean isIconEnabled() {
        return iconEnabled;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isIconColored() {
        return iconColored;
    }

    public String getDetailBackgroundImageUrl() {
        return detailBackgroundImageUrl;
    }
}
