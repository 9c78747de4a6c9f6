/*
 * Holds a club card read from one JSON object of the loyalty API; every field is final and is read
 * once in the constructor.
 */
package com.obvizo.v2.core.loyalty.data;

import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;

import org.json.JSONObject;

/**
 * The user's club card: {"id", "title" (the card's name), "number", "state" (e.g. its level),
 * "infos", "gift" (text of the member's current advantage), "imageUrl" (card background)}.
 */
public class GBClubCard extends GBBaseModel {

    private static final long serialVersionUID = 1L;

    private final String title;
    private final String number;
    private final String state;
    private final String infos;
    private final String gift;
    private final String imageUrl;

    public GBClubCard(JSONObject json) {
        super(json);
        // Missing text fields become the empty string, so callers can show them without a null
        // check.
        title = json.optString("title", "");
        number = json.optString("number", "");
        state = json.optString("state", "");
        infos = json.optString("infos", "");
        gift = json.optString("gift", "");
        // imageUrl instead defaults to null, so a card without a background image is recognised by
        // null and not by an empty string.
        imageUrl = json.optString("imageUrl", null);
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public String getState() {
        return state;
    }

    public String getInfos() {
        return infos;
    }

    public String getGift() {
        return gift;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
