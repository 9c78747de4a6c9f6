/*
 * Holds one article's data: its text, comment settings, thumbnail URLs at several sizes,
 * coordinates, images and a map from section ids to category ids. An article is built either from
 * a JSON object or from a Parcel, and getFromParcel must read fields in exactly the order
 * writeToParcel writes them, after the base class's own fields. replaceTagsInString fills
 * bracketed tokens such as [CONTENT] or [MAP] in a template from these fields, and the format
 * methods pick a template and pass it through it. The thumbnail getters choose a size from the
 * screen density and fall back to a smaller URL when the preferred one is not valid.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.TokenSystem;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Object for representing an article
 */

public class GBArticle extends GBItem
{
    /**
     * Log tag used when tag replacement fails.
     */
    private static final String TAG = GBArticle.class.getSimpleName();
    private int nbComments;
    private boolean commentsEnabled;
    private String commentsUrl;
    private String commentsPostUrl;
    private String content;
    private String smallThumbnail;
    private String thumbnail;
    private String largeThumbnail;
    private String xLargeThumbnail;
    private String xxLargeThumbnail;
    private String originalThumbnail;
    private String summary;
    private String subtitle;
    private String latitude;
    private String longitude;
    private String leadin;
    /**
     * Kept as the raw JSON string, not a boolean, and returned as is by getIsfeatured.
     */
    private String isFeatured;
    private String contentTemplate;
    private List<GBItemPhoto> images;
    private String disqusUrl;
    private String disqusIdentifier;
    private boolean isHeadline;
    private String distance;

    // Map whose key is a section id and value is the list of category ids selected for that section (if any).
    private Map<String,List<String>> subsections;



    /**
     * Utility constructor to build article from a parcel (used by CREATOR)
     * @param in
     */
    private GBArticle(Parcel in)
    {
        // Only the base constructor runs here; this class does no reading of its own in the
        // constructor.
        super(in);
    }

    @Override
    public void getFromParcel(Parcel in)
    {
        // Base fields come first, and every read below mirrors a write in writeToParcel in the
        // same position, so adding a field means changing both methods at the same place.
        super.getFromParcel(in);
        nbComments = in.readInt();
        commentsEnabled = in.readByte() == 1;
        commentsUrl = in.readString();
        commentsPostUrl = in.readString();

        //String
        int size = in.readInt();
        // Content is stored as a length-prefixed byte array rather than a string; the bytes are
        // decoded with the platform default charset, which matches the getBytes call in
        // writeToParcel.
        byte[] b = new byte[size];
        in.readByteArray(b);
        content = new String(b);

        smallThumbnail = in.readString();
        thumbnail = in.readString();
        largeThumbnail = in.readString();
        xLargeThumbnail = in.readString();
        xxLargeThumbnail = in.readString();
        originalThumbnail = in.readString();
        summary = in.readString();
        subtitle = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        leadin = in.readString();
        isFeatured = in.readString();
        contentTemplate = in.readString();
        disqusUrl = in.readString();
        disqusIdentifier = in.readString();
        // A null typed list in the parcel gives null here, so it is replaced with an empty list
        // and getImages callers can iterate without a null check.
        images = in.createTypedArrayList(GBItemPhoto.CREATOR);
        if (images == null) {
            images = new ArrayList<GBItemPhoto>();
        }
        isHeadline = (in.readByte() == 1);
        distance = in.readString();
        // Subsections are stored as an entry count followed by key and list pairs, so the map is
        // rebuilt entry by entry.
        subsections = new HashMap<String,List<String>>();
        int numSubsectionsEntries = in.readInt();
        for (int i=0; i<numSubsectionsEntries; i++)
        {
            String key = in.readString();
            List<String> value = new ArrayList<String>();
            // The class loader is used to read list elements; the elements were written by
            // writeList and are strings.
            in.readList(value,List.class.getClassLoader());

            subsections.put(key, value);
        }
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // The base class writes its fields first, matching super.getFromParcel being called first
        // on the read side.
        super.writeToParcel(dest, flags);

        dest.writeInt(nbComments);
        dest.writeByte((byte)(commentsEnabled ? 1 : 0));
        dest.writeString(commentsUrl);
        dest.writeString(commentsPostUrl);

        // The JSON constructor leaves content null when "content" is absent, so a null content is
        // written as an empty byte array and is read back as an empty string.
        byte[] b = (content != null) ? content.getBytes() : new byte[0];

        dest.writeInt(b.length);
        dest.writeByteArray(b);
        dest.writeString(smallThumbnail);
        dest.writeString(thumbnail);
        dest.writeString(largeThumbnail);
        dest.writeString(xLargeThumbnail);
        dest.writeString(xxLargeThumbnail);
        dest.writeString(originalThumbnail);
        dest.writeString(summary);
        dest.writeString(subtitle);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(leadin);
        dest.writeString(isFeatured);
        dest.writeString(contentTemplate);
        dest.writeString(disqusUrl);
        dest.writeString(disqusIdentifier);
        // Images are written as a typed list so createTypedArrayList with GBItemPhoto.CREATOR can
        // rebuild them.
        dest.writeTypedList(images);
        dest.writeByte((byte)(isHeadline ? 1 : 0));
        dest.writeString(distance);
        // Both the JSON and parcel paths set subsections to a map, so its size can be written
        // directly.
        dest.writeInt(subsections.size());
        for (Map.Entry<String,List<String>> entry : subsections.entrySet())
        {
            dest.writeString(entry.getKey());
            dest.writeList(entry.getValue());
        }
    }

    /**
     * Builds an Article from JSON data
     * @param jsonData
     */
    public GBArticle(JSONObject jsonData)
    {
        // Missing keys read with a null fallback leave the field null, while keys read with an
        // empty-string fallback or none leave it as an empty string.
        super(jsonData);
        nbComments = jsonData.optInt("nbcomments");
        commentsEnabled = jsonData.optBoolean("commentsEnabled");
        commentsUrl = jsonData.optString("commentsUrl", null);  // Returns null if not present
        commentsPostUrl = jsonData.optString("commentsPostUrl", null);
        content = jsonData.optString("content", null);
        smallThumbnail = jsonData.optString("smallThumbnail", null);
        thumbnail = jsonData.optString("thumbnail", null);
        largeThumbnail = retrieveStringValueFromJsonObject(jsonData, "largeThumbnail", null);
        xLargeThumbnail = jsonData.optString("xLargeThumbnail", null);
        xxLargeThumbnail = jsonData.optString("xxLargeThumbnail", null);
        originalThumbnail= retrieveStringValueFromJsonObject(jsonData, "originalThumbnail", null);
        summary = jsonData.optString("summary", null);
        if(summary != null)
        {
            // Every run of whitespace becomes one space, so "a\n\n  b" becomes "a b".
            summary = summary.replaceAll("\\s+", " ");
        }
        // Subtitle defaults to an empty string so its token in replaceTagsInString has a non-null
        // value.
        subtitle = jsonData.optString("subtitle", "");
        latitude = jsonData.optString("latitude", null);
        longitude = jsonData.optString("longitude", null);
        leadin = jsonData.optString("leadin", "");  // Will return the string "null" if the object contains "leadin":null
        isFeatured = jsonData.optString("isFeatured", null);
        contentTemplate = jsonData.optString("contentTemplate",null);
        // A JSON null comes back from optString as the text "null", which is turned back into a
        // real null here.
        if (contentTemplate != null && contentTemplate.contentEquals("null")) {
        	contentTemplate = null;
        } 
        // Without a fallback, a missing Disqus key yields an empty string rather than null.
        disqusUrl = jsonData.optString("disqusUrl");
        disqusIdentifier = jsonData.optString("disqusIdentifier");
        images = new ArrayList<GBItemPhoto>();
        JSONArray imagesJsonArray = jsonData.optJSONArray("images");
        if (imagesJsonArray != null)
        {
            for (int i=0; i<imagesJsonArray.length(); i++)
            {
                // Array entries that are not JSON objects are skipped; id or url may still be null
                // in the photo built below.
                JSONObject imageJsonData = imagesJsonArray.optJSONObject(i);
                if (imageJsonData != null)
                {
                    String url = imageJsonData.optString("url", null);
                    String id = imageJsonData.optString("id", null);
                    GBItemPhoto image = new GBItemPhoto(id,url);
                    images.add(image);
                }
            }
        }
        // Only a value that reads as the integer 1 marks a headline; a missing key, 0 or any other
        // number gives false.
        isHeadline = jsonData.optInt("isHeadline", 0) == 1;
        distance = jsonData.optString("distance", null);
        subsections = new HashMap<String,List<String>>();
        // Each key maps to a list of category ids taken from its array; a key whose value is not
        // an array gets an empty list.
        JSONObject subsObject = jsonData.optJSONObject("subsections");
        if (subsObject!=null)
        {
            Iterator<String> keyIt = subsObject.keys();
            while (keyIt.hasNext())
            {
                String key = keyIt.next();
                List<String> subArray = new ArrayList<String>();
                JSONArray catArray = subsObject.optJSONArray(key);
                if (catArray!=null)
                {

                    int l = catArray.length();
                    for (int i=0 ; i<l ; i++ )
                    {
                        subArray.add(catArray.optString(i));
                    }
                }
                subsections.put(key, subArray);
            }
        }
    }

    /**
     * No-argument constructor: every field keeps its default of null, 0 or false.
     */
    public GBArticle() {}


    public int getNbComments()
    {
        return nbComments;
    }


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

    public String getThumbnail()
    {
        return thumbnail;
    }

    public String getLargeThumbnail()
    {
        // Falls back to the regular thumbnail when the large URL is not a valid string per
        // Utils.isStringValid.
        return Utils.isStringValid(largeThumbnail)?largeThumbnail:thumbnail;
    }

    public String getSummary()
    {
        return summary;
    }
    
    
    /**
     * Returns a single space for a null summary. When the summary is at least lenght characters
     * long, it keeps the first lenght-1 characters and adds "..."; for example "abcdef" with
     * lenght 4 gives "abc...". A summary exactly lenght long is also cut, and lenght must be at
     * least 1 or substring throws.
     */
    public String getSummaryWithCesure(int lenght) {
    	if(summary == null)
    	{
    		return " ";
    	}
    	 else if (summary.length() >= lenght)
         {
    		 String finalText = summary.substring(0, lenght-1);
    		 finalText = finalText.concat("...");
    		 // Tabs and line breaks left in the text become a single space.
    		 return finalText.replaceAll("[\\t\\n\\r]+"," ");
         }
    	 else {
    		 return summary.replaceAll("[\\t\\n\\r]+"," ");
    	 }
    	
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public String getLeadin()
    {
        return leadin;
    }

    public String getIsfeatured() {
        return isFeatured;
    }

    public String getContentTemplate()
    {
        return contentTemplate;
    }

    public List<GBItemPhoto> getImages()
    {
        return images;
    }

    public boolean hasValidCoordinates()
    {
        // Both coordinates must be present, and only the exact pair "0","0" is rejected;
        // "0.0","0.0" or "0","5" count as valid.
        return (latitude!=null && longitude!=null && !(latitude.contentEquals("0") && longitude.contentEquals("0")));
    }
    
    /* Return the first categoryId associated to this article for the given section,
     * or an empty string if there is none.
     */
    private String getFirstSubsectionForSectionId(String sectionId)
    {
        // Sections missing from the map or mapped to an empty list both give an empty string.
        List<String> subs = subsections.get(sectionId);
        return ((subs == null || subs.isEmpty()) ? "" : subs.get(0));
    }

    public String replaceTagsInString(String contentToReplace)
    {
        try
        {
            // Each replace call throws if its replacement value is null, so a null content or
            // summary is replaced with an empty string. The catch below then logs the error and keeps only the substitutions made
            // before that point. The base class replacement still runs in every case.
            contentToReplace = contentToReplace.replace("[CONTENT]", (getContent() != null ? getContent() : ""));
            // The comments token uses a singular or plural text from Languages depending on the
            // count.
            contentToReplace = contentToReplace.replace("[COMMENTS]", getCommentsTagValue());
            contentToReplace = contentToReplace.replace("[NBCOMMENTS]", String.valueOf(nbComments));
            contentToReplace = contentToReplace.replace("[SUBTITLE]", getSubtitle());
            contentToReplace = contentToReplace.replace("[LEADIN]", getLeadin());
            contentToReplace = contentToReplace.replace("[SUMMARY]", (getSummary() != null ? getSummary() : ""));
            // The map link and static map image embed the latitude and longitude strings exactly
            // as stored; without valid coordinates the [MAP] token is simply removed.
            if (hasValidCoordinates())
            {
                String mapTag =
                        "<a href=\"http://maps.google.com/maps?ll=" + getLatitude() + "," + getLongitude() + "&q=" + getLatitude() + "," + getLongitude() + "\">" +
                                "<img src=\"http://maps.googleapis.com/maps/api/staticmap?center=" + getLatitude() + "," + getLongitude() +
                                "&markers=color:red%7C" + getLatitude() + "," + getLongitude() +
                                "&zoom=15&size=600x300&maptype=roadmap&sensor=false\"></img></a>";
                contentToReplace = contentToReplace.replace("[MAP]", mapTag);
            }
            else
            {
                contentToReplace = contentToReplace.replace("[MAP]", "");
            }
            // Category tokens and newline unescaping apply only when this settings flag is on.
            if (Settings.isLaProvenceGroup())
            {
                contentToReplace = processCatReplacement(contentToReplace);
                //translate escaped newline sequences to real newline chars in the final string
                contentToReplace = contentToReplace.replace("\\n", "\n");
            }
        }
        catch (Exception e)
        {
           GBLog.important(TAG,e.getMessage());
        }

        // The base class replacement runs after the article tokens, whether or not the block above
        // failed.
        return super.replaceTagsInString(contentToReplace);
    }

    private String getCommentsTagValue()
    {
        // Only a count of exactly 1 uses the singular text, so 0 uses the plural; [X] then becomes
        // the number, for example 3 gives the plural text with "3".
        String value = (nbComments == 1)?Languages.getXComment():Languages.getXComments();
        return value.replace("[X]", String.valueOf(nbComments));
    }

    /**
     * Builds one CAT_<sectionId> token per subsection whose value is that section's first category
     * id, so {"12": ["5","7"]} gives CAT_12 = "5". The result always passes through
     * TokenSystem.removeEmptyTokens, even when there are no subsections.
     */
    private String processCatReplacement(String content)
    {
        if (subsections!=null && !subsections.isEmpty())
        {
            Map<String,String> tags = new HashMap<String,String>();

            Set<Map.Entry<String,List<String>>> entrySet = subsections.entrySet();
            for (Map.Entry<String,List<String>> entry : entrySet)
            {
                tags.put("CAT_"+entry.getKey(), getFirstSubsectionForSectionId(entry.getKey()));
            }
            content = TokenSystem.replaceGBAttributes(content, tags);
        }
        return TokenSystem.removeEmptyTokens(content);
    }


    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     *
     * @param menuId
     * @return
     */
    public String formatSubtitle(String menuId)
    {
        // Looks up a per-section subtitle template, passing the article-wide template from
        // settings as the default for that lookup; if both are null, the language's article
        // subtitle is used.
        String formatSubtitle = Settings.getGbsettingsSectionsInfoscontenttype(menuId, Settings.getGbsettingsArticleinfoscontenttype());
        if (formatSubtitle == null)
        {
            formatSubtitle = Languages.getArticleSubtitle();
        }
        return replaceTagsInString(formatSubtitle);
    }

    /**
     * Formats the subtitle with the given infos content type, or the default article subtitle if null
     * @param itemInfoScontentType
     * @return
     */
    public String formatSubtitleWithInfosContentType(String itemInfoScontentType)
    {
        String formatSubtitle = null;
        // A null template falls back to the language's article subtitle, so tag replacement always
        // receives a template.
        if (itemInfoScontentType == null)
        {
            formatSubtitle = Languages.getArticleSubtitle();
        } else {
            formatSubtitle = itemInfoScontentType;
        }
        return replaceTagsInString(formatSubtitle);
    }

    /**
     * Formats the given text content type, or returns an empty string if it is not valid
     * @param textContentType
     * @return
     */
    public String formatTextWithTextContentType(String textContentType)
    {
        String formatText = "";
        // Templates that Utils.isStringValid rejects skip tag replacement entirely and produce an
        // empty string.
        if (Utils.isStringValid(textContentType))
        {
        	formatText = replaceTagsInString(textContentType);
        }
        
        return formatText;
    }

    @Override
    public GBItemType getItemType()
    {
        return GBItemType.ARTICLE;
    }



    /**
     * Android uses this creator to rebuild articles and arrays of articles from a Parcel; it goes
     * through the private Parcel constructor.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<GBArticle> CREATOR =
            new Parcelable.Creator<GBArticle>()
            {
                public GBArticle createFromParcel(Parcel in)
                {
                    return new GBArticle(in);
                }

                public GBArticle[] newArray(int size)
                {
                    return new GBArticle[size];
                }
            };

	public String getDisqusUrl() {
		return disqusUrl;
	}

	public String getMediumThumbnailByDensity() {
		DisplayMetrics metrics = GBApplication.getAppResources().getDisplayMetrics();
		// Screens denser than DENSITY_XHIGH (320 dpi) get the regular thumbnail; others get the
		// small one, which itself falls back to the regular one.
		return (metrics.densityDpi > DisplayMetrics.DENSITY_XHIGH) ? getThumbnail() : getSmallThumbnail();
	}	

	public String getLargeThumbnailByDensity() {
		DisplayMetrics metrics = GBApplication.getAppResources().getDisplayMetrics();
		// The same density split moves one size up: large above 320 dpi, regular otherwise.
		return (metrics.densityDpi > DisplayMetrics.DENSITY_XHIGH) ? getLargeThumbnail() : getThumbnail();
	}

	public String getXLargeThumbnailByDensity() {
		DisplayMetrics metrics = GBApplication.getAppResources().getDisplayMetrics();
		// Above DENSITY_400 the extra-large URL is used, which falls back to large and then to the
		// regular thumbnail when those URLs are not valid.
		return (metrics.densityDpi > DisplayMetrics.DENSITY_400) ? getxLargeThumbnail() : getLargeThumbnail();
	}
	
	private String getSmallThumbnail() {
		// An invalid small URL falls back to the regular thumbnail.
		return Utils.isStringValid(smallThumbnail)?smallThumbnail:getThumbnail();
	}

	private String getxLargeThumbnail() {
		// An invalid extra-large URL falls back through getLargeThumbnail.
		return Utils.isStringValid(xLargeThumbnail)?xLargeThumbnail:getLargeThumbnail();
	}

	public String getDisqusIdentifier() {
		return disqusIdentifier;
	}

	
}
