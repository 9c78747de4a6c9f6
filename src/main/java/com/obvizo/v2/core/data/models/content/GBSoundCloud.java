/*
 * Holds a SoundCloud track's cover, duration and counters parsed from its JSON. The Parcel
 * constructor re-parses the JSON string that GBItem restored, through the same init as the JSON
 * constructor.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A SoundCloud track: {"type": "soundcloud", "cover300" (its 300 px cover), "duration" (ms),
 * "playbackCount", "nbFavoritings"}.
 */
public class GBSoundCloud extends GBItem {

    private String cover300;
    private long duration;
    private int playbackCount;
    private int nbFavoritings;

    public GBSoundCloud(JSONObject json) {
        super(json);
        init(json);
    }

    private GBSoundCloud(Parcel in) {
        super(in);
        init(GBItemFactory.jsonOf(getItemJsonString()));
    }

    private void init(JSONObject json) {
        cover300 = json.optString("cover300", null);
        // optLong and optInt give 0 when the key is missing or not a number, so 0 is both "none"
        // and "unknown".
        duration = json.optLong("duration");
        playbackCount = json.optInt("playbackCount");
        nbFavoritings = json.optInt("nbFavoritings");
    }

    public String getCover300() {
        return cover300;
    }

    public long getDuration() {
        return duration;
    }

    public int getPlaybackCount() {
        return playbackCount;
    }

    public int getNbFavoritings() {
        return nbFavoritings;
    }

    @Override
    public GBItemType getItemType() {
        return GBItemType.SOUNDCLOUD;
    }

    public static final Parcelable.Creator<GBSoundCloud> CREATOR = new Parcelable.Creator<GBSoundCloud>() {
        public GBSoundCloud createFromParcel(Parcel in) {
            return new GBSoundCloud(in);
        }

        public GBSoundCloud[] newArray(int size) {
            return new GBSoundCloud[size];
        }
    };
}
