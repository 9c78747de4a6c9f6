/*
 * Holds a won gift: its id (through GBBaseModel), the nested reward and the redemption date.
 */
package com.obvizo.v2.core.data.models.loyalty;

import org.json.JSONObject;

/**
 * A gift the user won: {"id", "reward": {the reward, see GBReward}, "redeemedOn" (date, none while
 * not redeemed)}.
 */
public class GBGiftDetail extends GBBaseModel {

    private static final long serialVersionUID = 1L;

    private final GBReward reward;
    private final String redeemedOn;

    public GBGiftDetail(JSONObject json) {
        super(json);
        JSONObject rewardJson = json.optJSONObject("reward");
        // A missing reward object is replaced by an empty one, so getReward never returns null,
        // and its fields then take GBReward's defaults.
        reward = new GBReward(rewardJson != null ? rewardJson : new JSONObject());
        redeemedOn = json.optString("redeemedOn", null);
    }

    public GBReward getReward() {
        return reward;
    }

    /** When the gift was redeemed, null if it wasn't. */
    public String getRedeemedOn() {
        return redeemedOn;
    }
}
