/*
 * Holds a tweet's text, author handle and two thumbnail URLs parsed from its JSON. The Parcel
 * constructor rebuilds the fields from the JSON string that GBItem restored, using the shared
 * init.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** A tweet: {"type": "twitter", "content", "authorAccount" (the @name), "thumbnail", "largeThumbnail"}. */
public class GBTwitter extends GBItem {

    private String content;
    private String authorAccount;
    private String thumbnail;
    private String largeThumbnail;

    public GBTwitter(JSONObject json) {
        super(json);
        init(json);
    }

    private GBTwitter(Parcel in) {
        super(in);
        init(GBItemFactory.jsonOf(getItemJsonString()));
    }

    private void init(JSONObject json) {
        // The text fields default to "" so they display without checks, while the image URLs stay
        // null when missing, letting callers test whether there is an image.
        content = json.optString("content", "");
        authorAccount = json.optString("authorAccount", "");
        thumbnail = json.optString("thumbnail", null);
        largeThumbnail = json.optString("largeThumbnail", null);
    }

    public String getContent() {
        return content;
    }

    public String getAuthorAccount() {
        return authorAccount;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLargeThumbnail() {
        return largeThumbnail;
    }

    @Override
    public GBItemType getItemType() {
        return GBItemType.TWITTER;
    }

    public static final Parcelable.Creator<GBTwitter> CREATOR = new Parcelable.Creator<GBTwitter>() {
        public GBTwitter createFromParcel(Parcel in) {
            return new GBTwitter(in);
        }

        public GBTwitter[] newArray(int size) {
            return new GBTwitter[size];
        }
    };
}
