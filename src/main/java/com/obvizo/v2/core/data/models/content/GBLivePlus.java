/*
 * Extends GBItem with the image of the current song, read from feed JSON or restored from a
 * Parcel.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * What a live stream plays now: {"type": "live", "title" (the song), "author" (its artist),
 * "songImage"}.
 */
public class GBLivePlus extends GBItem {

    private String songImage;

    public GBLivePlus(JSONObject json) {
        super(json);
        init(json);
    }

    private GBLivePlus(Parcel in) {
        super(in);
        // songImage comes from the base item's stored JSON text, not from a field written to the
        // Parcel.
        init(GBItemFactory.jsonOf(getItemJsonString()));
    }

    private void init(JSONObject json) {
        // songImage defaults to null, including when the stored JSON does not parse.
        songImage = json.optString("songImage", null);
    }

    public String getSongImage() {
        return songImage;
    }

    @Override
    public GBItemType getItemType() {
        return GBItemType.LIVE;
    }

    /**
     * createFromParcel goes through the private Parcel constructor, which rebuilds the item from
     * its JSON.
     */
    public static final Parcelable.Creator<GBLivePlus> CREATOR = new Parcelable.Creator<GBLivePlus>() {
        public GBLivePlus createFromParcel(Parcel in) {
            return new GBLivePlus(in);
        }

        public GBLivePlus[] newArray(int size) {
            return new GBLivePlus[size];
        }
    };
}
