/*
 * Represents a sound item that is built from a JSON object and passed between Android components
 * as a Parcelable. The JSON constructor reads the comment, purchase, stream and thumbnail fields
 * and the image list. writeToParcel and getFromParcel copy them in one fixed order that both must
 * keep, with content sent as a length-prefixed byte array. Getters add fallbacks: the Android
 * purchase URL wins over the generic one, thumbnails are chosen by density and fall back to
 * smaller sizes, and the duration string is built from the length in seconds and inserted into
 * subtitle templates by replaceTagsInString.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GBSound extends GBItem
{

    private List<GBItemPhoto> images;
    private       boolean  commentsEnabled;
    private       String   commentsUrl;
    private       String   commentsPostUrl;
    private       String   content;
    private       String   downloadUrl;
    /**
     * Measured in seconds; getDuration multiplies it by 1000 to build a Date in milliseconds.
     */
    private       int      length;
    private       int      nbFavoritings;
    private       int      nbcomments;
    private       String   purchaseUrl;
    private       String   purchaseUrlAndroid;
    private       String   streamUrl;
    private       String   summary;
    private       String   smallThumbnail;
    private       String   thumbnail;
    private String largeThumbnail;
    private String xLargeThumbnail;
    private String xxLargeThumbnail;
    private String originalThumbnail;
    private       String   disqusUrl;
    private String disqusIdentifier;

    public GBSound(JSONObject o)
    {
        super(o);

        commentsEnabled = o.optBoolean("commentsEnabled");
        commentsUrl = o.optString("commentsUrl", null);
        commentsPostUrl = o.optString("commentsPostUrl", null);
        // Defaults to an empty string, so content is not null after JSON parsing; writeToParcel
        // calls getBytes on it with no null check.
        content = o.optString("content", "");
        downloadUrl = o.optString("downloadUrl", null);
        length = o.optInt("length");
        nbFavoritings = o.optInt("nbFavoritings");
        nbcomments = o.optInt("nbcomments");
        purchaseUrl = o.optString("purchaseUrl", null);
        purchaseUrlAndroid = o.optString("purchaseUrlAndroid", null);
        streamUrl = o.optString("streamUrl", null);
        summary = o.optString("summary", "");
        // Thumbnails here default to null rather than an empty string, and the getters fall back
        // when a value fails Utils.isStringValid.
        smallThumbnail = o.optString("smallThumbnail", null);
        thumbnail = o.optString("thumbnail", null);
        largeThumbnail = retrieveStringValueFromJsonObject(o, "largeThumbnail", null);
        xLargeThumbnail = o.optString("xLargeThumbnail", null);
        xxLargeThumbnail = o.optString("xxLargeThumbnail", null);
        originalThumbnail = retrieveStringValueFromJsonObject(o, "originalThumbnail", null);
        disqusUrl = o.optString("disqusUrl");
        disqusIdentifier = o.optString("disqusIdentifier");

        images = new ArrayList<GBItemPhoto>();
        JSONArray imgs = o.optJSONArray("images");
        if (imgs != null)
        {
            for (int i = 0; i < imgs.length(); i++)
            {
                JSONObject img = imgs.optJSONObject(i);
                if (img != null)
                {
                    String url = img.optString("url", null);
                    String id = img.optString("id", null);
                    images.add(new GBItemPhoto(id, url));
                }
            }
        }
    }

    protected GBSound(Parcel in)
    {
        super(in);
    }

    @Override
    public void getFromParcel(Parcel in)
    {

        // Reads must mirror writeToParcel field for field, starting with the superclass data.
        super.getFromParcel(in);

        commentsEnabled = in.readByte() == 1;
        commentsUrl = in.readString();
        commentsPostUrl = in.readString();

        int size = in.readInt();

        // A length of 0 gives an empty array and so an empty string, never null. The array size
        // must match what writeByteArray stored, or readByteArray rejects it.
        byte[] b = new byte[size];
        in.readByteArray(b);

        content = new String(b);
        downloadUrl = in.readString();
        length = in.readInt();
        nbFavoritings = in.readInt();
        nbcomments = in.readInt();

        purchaseUrl = in.readString();
        purchaseUrlAndroid = in.readString();

        streamUrl = in.readString();
        summary = in.readString();
        smallThumbnail = in.readString();
        thumbnail = in.readString();
        largeThumbnail = in.readString();
        xLargeThumbnail = in.readString();
        xxLargeThumbnail = in.readString();
        originalThumbnail = in.readString();
        disqusUrl = in.readString();
        disqusIdentifier = in.readString();

        images = in.createTypedArrayList(GBItemPhoto.CREATOR);
        if (images == null)
        {
            images = new ArrayList<GBItemPhoto>();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeByte((byte) (commentsEnabled ? 1 : 0));
        dest.writeString(commentsUrl);
        dest.writeString(commentsPostUrl);

        // The byte length goes first so getFromParcel can size its array before readByteArray;
        // both sides use the platform default charset.
        byte[] b = content.getBytes();
        dest.writeInt(b.length);
        dest.writeByteArray(b);
        dest.writeString(downloadUrl);
        dest.writeInt(length);
        dest.writeInt(nbFavoritings);
        dest.writeInt(nbcomments);

        dest.writeString(purchaseUrl);
        dest.writeString(purchaseUrlAndroid);

        dest.writeString(streamUrl);
        dest.writeString(summary);

        dest.writeString(smallThumbnail);
        dest.writeString(thumbnail);
        dest.writeString(largeThumbnail);
        dest.writeString(xLargeThumbnail);
        dest.writeString(xxLargeThumbnail);
        dest.writeString(originalThumbnail);

        dest.writeString(disqusUrl);
        dest.writeString(disqusIdentifier);
        dest.writeTypedList(images);
    }

    public String formatSubtitleWithInfosContentType(String sectionId, String infosContentType)
    {
        // When no pattern is given, the already filled section subtitle is used as the pattern,
        // and the tags are then replaced a second time.
        if (infosContentType == null)
            infosContentType = formatSubtitle(sectionId);

        return replaceTagsInString(infosContentType);
    }

    public String formatSubtitle(String sectionId)
    {
        // The section's own setting is looked up with the sound-wide setting as its second
        // argument, and Languages supplies the pattern when that gives null.
        String subtitleFormat = Settings.getGbsettingsSectionsInfoscontenttype(sectionId, Settings.getGbsettingsSoundinfoscontenttype());
        if (subtitleFormat == null)
            subtitleFormat = Languages.getSoundSubtitle();

        return replaceTagsInString(subtitleFormat);
    }

    /**
     * Nothing catches exceptions here, so a null value for content or summary makes String.replace
     * throw out of this method.
     */
    public String replaceTagsInString(String s)
    {
        s = s.replace("[CONTENT]", getContent());
        s = s.replace("[SUMMARY]", getSummary());
        s = s.replace("[DURATION]", getDuration());

        return super.replaceTagsInString(s);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<GBSound> CREATOR = new Parcelable.Creator<GBSound>()
    {
        public GBSound createFromParcel(Parcel in) { return new GBSound(in); }
        public GBSound[] newArray(int size) { return new GBSound[size]; }
    };

    public boolean isCommentsEnabled()
    {
        return commentsEnabled;
    }

    public String getCommentsUrl()
    {
        return commentsUrl;
    }

    public String getCommentsPostUrl()
    {
        return commentsPostUrl;
    }

    public String getContent()
    {
        return content;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public String getPurchaseUrl()
    {
        // The Android-specific URL wins whenever it passes Utils.isStringValid; otherwise the
        // generic URL is returned, which may be null.
        return Utils.isStringValid(purchaseUrlAndroid) ? purchaseUrlAndroid : purchaseUrl;
    }

    public String getStreamUrl()
    {
        return streamUrl;
    }

    public String getSummary()
    {
        return summary;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public String getLargeThumbnail()
    {
        return Utils.isStringValid(largeThumbnail) ? largeThumbnail : getThumbnail();
    }

    /**
     * Only null triggers the fallback, so an empty original is returned as it is. The fallback
     * chain goes from xxLarge to xLarge to large to the normal thumbnail, each step taken when the
     * larger value fails Utils.isStringValid.
     */
    public String getOriginalThumbnail() { return originalThumbnail != null ? originalThumbnail :getXxLargeThumbnail();}

    public String getDisqusUrl()
    {
        return disqusUrl;
    }

    public String getDisqusIdentifier()
    {
        return disqusIdentifier;
    }

    public List<GBItemPhoto> getImages()
    {
        return images;
    }

    public String getDuration()
    {
        String format;
        Date duration = new Date(length * 1000);
        DateFormat df;

        // Lengths under 3600 seconds use the minutes-and-seconds formatter, so 125 seconds takes
        // that path. An hour or more uses the formatter with hours.
        if (length < 3600)
        {
            df = CommonConstants.DATE_OUTPUT_FORMATTER_mmss.getDateFormat();
        }
        else
        {
            df = CommonConstants.DATE_OUTPUT_FORMATTER_HHmmss.getDateFormat();
        }

        format = df.format(duration);
        return format;
    }

    @Override
    public GBItemType getItemType()
    {
        return GBItemType.SOUND;
    }

    public String getMediumThumbnailByDensity()
    {
        // Screens above 320 dpi get the normal thumbnail and the rest the small one. The xLarge
        // choice below uses a 400 dpi threshold instead.
        return GBApplication.getAppResources().getDisplayMetrics().densityDpi > 320 ? getThumbnail() : getSmallThumbnail();
    }
    public String getLargeThumbnailByDensity()
    {
        return GBApplication.getAppResources().getDisplayMetrics().densityDpi > 320 ? getLargeThumbnail() : getThumbnail();
    }
    public String getXLargeThumbnailByDensity()
    {
        return GBApplication.getAppResources().getDisplayMetrics().densityDpi > 400 ? getxLargeThumbnail() : getLargeThumbnail();
    }

    public String getSmallThumbnail()
    {
        return Utils.isStringValid(smallThumbnail) ? smallThumbnail :getThumbnail() ;
    }

    private String getxLargeThumbnail()
    {
        return Utils.isStringValid(xLargeThumbnail) ? xLargeThumbnail : getLargeThumbnail();
    }

    private String getXxLargeThumbnail()
    {
        return Utils.isStringValid(xxLargeThumbnail) ? xxLargeThumbnail : getxLargeThumbnail();
    }

}
