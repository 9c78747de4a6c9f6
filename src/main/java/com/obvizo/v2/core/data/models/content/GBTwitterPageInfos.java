/*
 * Holds a Twitter account header, read once from its JSON into final fields; GBPageInfosFactory
 * builds it for the "twitter" type.
 */
package com.obvizo.v2.core.data.models.content;

import org.json.JSONObject;

/**
 * The Twitter account a tweets feed comes from: {"type": "twitter", "userId", "screenName",
 * "fullName", "bio", "largeThumbnail", "bannerImage", "nbTweets", "nbFollowers", "nbFollowing"}.
 */
public class GBTwitterPageInfos extends GBPageinfos {

    private static final long serialVersionUID = 1L;

    private final String userId;
    private final String screenName;
    private final String fullName;
    private final String bio;
    /**
     * Filled from the "largeThumbnail" key, even though the field and getter names are lowercase.
     */
    private final String largethumbnail;
    private final String bannerImage;
    private final String nbTweets;
    private final String nbFollowers;
    private final String nbFollowing;

    public GBTwitterPageInfos(JSONObject json) {
        // userId and the image URLs default to null so their absence can be tested, while the
        // names and bio default to "" for display.
        userId = json.optString("userId", null);
        screenName = json.optString("screenName", "");
        fullName = json.optString("fullName", "");
        bio = json.optString("bio", "");
        largethumbnail = json.optString("largeThumbnail", null);
        bannerImage = json.optString("bannerImage", null);
        // The counts are kept as strings with "0" when missing, and optString turns a numeric JSON
        // value into its text form, so they display as given with no number parsing.
        nbTweets = json.optString("nbTweets", "0");
        nbFollowers = json.optString("nbFollowers", "0");
        nbFollowing = json.optString("nbFollowing", "0");
    }

    public String getUserId() {
        return userId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getBio() {
        return bio;
    }

    public String getLargethumbnail() {
        return largethumbnail;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getNbTweets() {
        return nbTweets;
    }

    public String getNbFollowers() {
        return nbFollowers;
    }

    public String getNbFollowing() {
        return nbFollowing;
    }
}
