/*
 * Extends GBItem with the comment text, built from feed JSON or restored from a Parcel.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** A comment on an item: {"type": "comment", "author", "authorAvatarUrl", "date", "content"}. */
public class GBComment extends GBItem {

    private String content;

    public GBComment(JSONObject json) {
        super(json);
        init(json);
    }

    /**
     * Restores the base item from the Parcel, then reads content again from the JSON text the base
     * item returns. This class writes no extra fields of its own.
     */
    private GBComment(Parcel in) {
        super(in);
        init(GBItemFactory.jsonOf(getItemJsonString()));
    }

    /**
     * Both constructors share this method, so content is read the same way either way; a missing
     * value gives an empty string.
     */
    private void init(JSONObject json) {
        content = json.optString("content", "");
    }

    public String getContent() {
        return content;
    }

    @Override
    public GBItemType getItemType() {
        return GBItemType.COMMENT;
    }

    public static final Parcelable.Creator<GBComment> CREATOR = new Parcelable.Creator<GBComment>() {
        public GBComment createFromParcel(Parcel in) {
            return new GBComment(in);
        }

        public GBComment[] newArray(int size) {
            return new GBComment[size];
        }
    };
}
