/*
 * Holds a punch card read from one JSON object of the loyalty API, with its values read once into
 * final fields.
 */
package com.obvizo.v2.core.loyalty.data;

import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;

import org.json.JSONObject;

/**
 * The user's punch card of a loyalty section: {"id", "punches" (punches obtained), "punchesNeeded"
 * (punches of a full card), "reward" (text of the gift a full card gives)}.
 */
public class GBPunchCard extends GBBaseModel {

    private static final long serialVersionUID = 1L;

    private final int punches;
    private final int punchesNeeded;
    private final String reward;

    public GBPunchCard(JSONObject json) {
        super(json);
        // Missing counts become 0, so a card without "punchesNeeded" reports 0; any code that
        // divides by it must allow for zero.
        punches = json.optInt("punches", 0);
        punchesNeeded = json.optInt("punchesNeeded", 0);
        reward = json.optString("reward", "");
    }

    public int getPunches() {
        return punches;
    }

    public int getPunchesNeeded() {
        return punchesNeeded;
    }

    public String getReward() {
        return reward;
    }
}
