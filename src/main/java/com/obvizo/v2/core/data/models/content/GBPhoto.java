/*
 * Parses a gallery photo's text, comment URLs and sized images from its JSON, and picks an image
 * for each display need by its format. Both constructors run the same init: the JSON one directly,
 * and the Parcel one after GBItem has restored the item's JSON string. Subtitles go through
 * replaceTagsInString, which fills [CONTENT] and then hands the rest to GBItem for its own tags.
 * The three typed image getters all go through getImage, so they share its fallback order.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo of a gallery: {"type": "photo", "content", "commentsUrl", "commentsPostUrl",
 * "images": [{"url", "format"}]}, format being "original" (the photo itself), "square" (the
 * grid thumbnail) or "pinterest" (the thumbnail of the photo's own ratio).
 */
public class GBPhoto extends GBItem {

    /** One size of the photo. */
    public static class GBPhotoImage {
        private final String url;
        private final String format;

        public GBPhotoImage(String url, String format) {
            this.url = url;
            this.format = format;
        }

        public String getUrl() {
            return url;
        }
    }

    private String content;
    private String commentsUrl;
    private String commentsPostUrl;
    private List<GBPhotoImage> images;

    public GBPhoto(JSONObject json) {
        super(json);
        init(json);
    }

    private GBPhoto(Parcel in) {
        super(in);
        // Rebuilds the fields from the item JSON that super(in) restored, using the same init as
        // the JSON constructor so both paths give the same values.
        init(GBItemFactory.jsonOf(getItemJsonString()));
    }

    private void init(JSONObject json) {
        content = json.optString("content", null);
        commentsUrl = json.optString("commentsUrl", null);
        commentsPostUrl = json.optString("commentsPostUrl", null);
        images = new ArrayList<GBPhotoImage>();
        JSONArray imagesJson = json.optJSONArray("images");
        // A missing or non-array "images" leaves the list empty rather than null, so getImage can
        // always iterate over it.
        for (int i = 0; imagesJson != null && i < imagesJson.length(); i++) {
            // Entries that are not objects come back as null and are skipped.
            JSONObject image = imagesJson.optJSONObject(i);
            if (image != null) {
                // An image without "format" counts as the original, and its url may be null.
                images.add(new GBPhotoImage(image.optString("url", null), image.optString("format", "original")));
            }
        }
    }

    public String getContent() {
        return content;
    }

    public String getCommentsUrl() {
        return commentsUrl;
    }

    public String getCommentsPostUrl() {
        return commentsPostUrl;
    }

    public List<GBPhotoImage> getImages() {
        return images;
    }

    /** The image of the given format, else the original, else the first; never null. */
    private GBPhotoImage getImage(String format) {
        GBPhotoImage result = null;
        for (GBPhotoImage image : images) {
            if (format.equals(image.format)) {
                return image;
            } else if (result == null || "original".equals(image.format) && !"original".equals(result.format)) {
                result = image;
            }
        }
        // With no images at all, a placeholder with a null url is returned, so callers can call
        // getUrl without a null check.
        return result != null ? result : new GBPhotoImage(null, format);
    }

    public GBPhotoImage getPhotoImage() {
        return getImage("original");
    }

    public GBPhotoImage getPhotoImageSquare() {
        return getImage("square");
    }

    public GBPhotoImage getPhotoImagePinterest() {
        return getImage("pinterest");
    }

    public String getUrlPhoto() {
        return getPhotoImage().getUrl();
    }

    /** The pattern with the photo's tags replaced; with no pattern, "posted on" and the date. */
    public String formatSubtitleWithInfosContentType(String infosContentType) {
        return infosContentType == null ? getPostedOnString() : replaceTagsInString(infosContentType);
    }

    @Override
    public String replaceTagsInString(String input) {
        // A null content becomes "", so a literal [CONTENT] never shows, and the photo's tag is
        // filled before GBItem's tags. The input itself must not be null, because replace is
        // called on it.
        return super.replaceTagsInString(input.replace("[CONTENT]", content == null ? "" : content));
    }

    @Override
    public GBItemType getItemType() {
        return GBItemType.PHOTO;
    }

    public static final Parcelable.Creator<GBPhoto> CREATOR = new Parcelable.Creator<GBPhoto>() {
        public GBPhoto createFromParcel(Parcel in) {
            return new GBPhoto(in);
        }

        public GBPhoto[] newArray(int size) {
            return new GBPhoto[size];
        }
    };
}
