/*
 * Holds one image of an item and carries it across a Parcel.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;

/** One image of an item (article, video, sound, event, place): its id and url. */
public class GBItemPhoto implements Parcelable {

    private final String id;
    private final String url;

    public GBItemPhoto(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: id, then url.
        dest.writeString(id);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<GBItemPhoto> CREATOR = new Parcelable.Creator<GBItemPhoto>() {
        public GBItemPhoto createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString fills id and the
            // second fills url.
            return new GBItemPhoto(in.readString(), in.readString());
        }

        public GBItemPhoto[] newArray(int size) {
            return new GBItemPhoto[size];
        }
    };
}
