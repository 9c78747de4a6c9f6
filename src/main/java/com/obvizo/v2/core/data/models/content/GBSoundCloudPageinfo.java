/*
 * Holds a SoundCloud account's header (title, thumbnail, counts), read once from JSON into final
 * fields.
 */
package com.obvizo.v2.core.data.models.content;

import org.json.JSONObject;

/**
 * The SoundCloud account a sounds feed comes from: {"type": "soundcloud", "title", "thumbnail",
 * "nbTracks", "nbLikes"}.
 */
public class GBSoundCloudPageinfo extends GBPageinfos {

    private static final long serialVersionUID = 1L;

    private final String title;
    private final String thumbnail;
    private final int nbTracks;
    private final int nbLikes;

    public GBSoundCloudPageinfo(JSONObject json) {
        // The title defaults to "" so it can be shown directly, a missing thumbnail stays null so
        // its absence can be tested, and the counts default to 0.
        title = json.optString("title", "");
        thumbnail = json.optString("thumbnail", null);
        nbTracks = json.optInt("nbTracks");
        nbLikes = json.optInt("nbLikes");
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getNbTracks() {
        return nbTracks;
    }

    public int getNbLikes() {
        return nbLikes;
    }
}
