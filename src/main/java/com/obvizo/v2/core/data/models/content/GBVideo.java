/*
 * Models a video content item that is built from a JSON object, passed between Android components
 * as a Parcelable, and used to fill text templates. The JSON constructor reads counters, comment
 * settings, thumbnail URLs at several sizes, playback URLs from a nested "videoUrls" object, and a
 * list of images. writeToParcel and getFromParcel must handle the same fields in the same order,
 * after the parent's own fields. Thumbnail getters fall back through a chain of sizes, and the
 * density getters pick a size from the screen's dpi. replaceTagsInString adds video tags on top of
 * the parent's tags and fills them with localized strings from Languages.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class GBVideo extends GBItem
{
	private boolean commentsEnabled;
	private String commentsUrl;
	private String commentsPostUrl;
	private String content;
	private String summary;
	private int length;
	private int nbComments;
	private int nbRatings;
	private int nbViews;
	private int nbLikes;
	private double rating;
	private String smallThumbnail;
	private String thumbnail;
	private String largeThumbnail;
    private String xLargeThumbnail;
    private String xxLargeThumbnail;
    private String originalThumbnail;
	private String image;
	private String videoUrl;
	private String downloadUrl;
	private String disqusUrl;
	private String disqusIdentifier;
	private String contentTemplate;
	private String videoUrlEmbed;
	private String videoUrlEmbedHtml;
	private String videoUrlMp4;
	private String videoUrlM3u8;

	private List<GBItemPhoto> images;
	
	public GBVideo(JSONObject jsonobject)
	{
		super(jsonobject);
		// Any key that is missing falls back to the default given here, or to false, 0 or NaN when
		// no default is given. For rating, optDouble gives NaN, not 0, when the key is absent.
		commentsEnabled = jsonobject.optBoolean("commentsEnabled");
		commentsUrl = jsonobject.optString("commentsUrl", null);
		commentsPostUrl = jsonobject.optString("commentsPostUrl", null); 
		// Android's optString turns a JSON null into the text "null", so isNull is checked first.
		// This keeps content and summary as non-null strings, which writeToParcel and the template
		// replacement rely on.
		content = jsonobject.isNull("content") ? "" : jsonobject.optString("content", "");
		summary = jsonobject.isNull("summary") ? "" : jsonobject.optString("summary", "");
		length = jsonobject.optInt("length");
		nbComments = jsonobject.optInt("nbComments");
		nbRatings = jsonobject.optInt("nbRatings");
		nbViews = jsonobject.optInt("nbViews");
		nbLikes = jsonobject.optInt("nbLikes");
		rating = jsonobject.optDouble("rating");
		smallThumbnail = jsonobject.optString("smallThumbnail", null);
		thumbnail = jsonobject.optString("thumbnail", null);
        largeThumbnail = retrieveStringValueFromJsonObject(jsonobject, "largeThumbnail", null);
        xLargeThumbnail = jsonobject.optString("xLargeThumbnail", null);
        xxLargeThumbnail = jsonobject.optString("xxLargeThumbnail", null);
        originalThumbnail = retrieveStringValueFromJsonObject(jsonobject, "originalThumbnail", null);
		image = jsonobject.optString("image", null);
		videoUrl = jsonobject.optString("videoUrl", null);
		downloadUrl = jsonobject.optString("downloadUrl", null);
		// No fallback is given here, so a missing key yields an empty string rather than null.
		disqusUrl = jsonobject.optString("disqusUrl");
		disqusIdentifier = jsonobject.optString("disqusIdentifier");
		contentTemplate = jsonobject.optString("contentTemplate", null);
		// This is the same "null" text case as above. A JSON null becomes a real null here, so
		// callers can test for null.
		if (contentTemplate != null && contentTemplate.contentEquals("null"))
			contentTemplate = null;

		// When "videoUrls" is absent, all four playback URL fields stay null.
		JSONObject videoUrls = jsonobject.optJSONObject("videoUrls");
		if (videoUrls != null)
		{
			videoUrlEmbed = videoUrls.optString("embed", null);
			videoUrlEmbedHtml = videoUrls.optString("embedHTML", null);
			videoUrlMp4 = videoUrls.optString("mp4", null);
			videoUrlM3u8 = videoUrls.optString("m3u8", null);
		}
		
		// The list is always non-null. Array entries that are not JSON objects are skipped, while
		// an id or url that is missing is stored as null.
		images = new ArrayList<>();
		JSONArray jsonImages = jsonobject.optJSONArray("images");
		if (jsonImages != null)
		{
			for (int i=0; i<jsonImages.length(); i++)
			{
				JSONObject jsonObject = jsonImages.optJSONObject(i);
				if (jsonObject != null)
				{
					String url = jsonObject.optString("url", null);
					String id = jsonObject.optString("id", null);
					images.add(new GBItemPhoto(id, url));
				}
			}
		}
	}	
	
	@Override
	public int describeContents() 
	{
		return 0;
	}
	
	public static final Parcelable.Creator<GBVideo> CREATOR = new Parcelable.Creator<GBVideo>()
	{
		@Override
		public GBVideo[] newArray(int size)
		{
			return new GBVideo[size];
		}
		
		@Override
		public GBVideo createFromParcel(Parcel in)
		{
			return new GBVideo(in);
		}
	};
	
	protected GBVideo(Parcel in)
	{
		super(in);
	}
	
	@Override
	public void getFromParcel(Parcel in)
	{
		super.getFromParcel(in);
		// The read order must match writeToParcel exactly, field by field. Swapping any two reads
		// would put values into the wrong fields or misread the type of each later field.
		nbComments = in.readInt();
		commentsEnabled = in.readByte() == 1;
		commentsUrl = in.readString();
		commentsPostUrl = in.readString();
		contentTemplate = in.readString();
		// Content is sent as a length prefix followed by the raw bytes. The array must be sized to
		// exactly that length for readByteArray to accept it.
		int tamano = in.readInt();
		byte[] b = new byte[tamano];
		in.readByteArray(b);
		content = new String(b);
		summary = in.readString();
		videoUrlEmbed = in.readString();
		videoUrlEmbedHtml = in.readString();
		videoUrlM3u8 = in.readString();
		videoUrlMp4 = in.readString();
		length = in.readInt();
		nbViews = in.readInt();
		smallThumbnail = in.readString();
		thumbnail = in.readString();
		largeThumbnail = in.readString();
		xLargeThumbnail = in.readString();
		xxLargeThumbnail = in.readString();
		originalThumbnail = in.readString();
		downloadUrl = in.readString();
		disqusUrl = in.readString();
		disqusIdentifier = in.readString();
		image = in.readString();
		videoUrl = in.readString();
		rating = in.readDouble();
		nbLikes = in.readInt();
		nbRatings = in.readInt();
		images = in.createTypedArrayList(GBItemPhoto.CREATOR);
		// Keeps the rule that images is never null, as in the JSON constructor.
		if (images==null) images = new ArrayList<>();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		super.writeToParcel(dest, flags);
		dest.writeInt(nbComments);
		// The boolean is encoded as a byte, 1 for true and 0 for false. getFromParcel treats only
		// 1 as true.
		dest.writeByte((byte) (commentsEnabled ? 1 : 0));
		dest.writeString(commentsUrl);
		dest.writeString(commentsPostUrl);
		dest.writeString(contentTemplate);
		// getBytes and the matching new String in getFromParcel both use the platform default
		// charset. Content is non-null from the JSON constructor.
		byte[] b = content.getBytes();
		dest.writeInt(b.length);
		dest.writeByteArray(b);
		dest.writeString(summary);
		dest.writeString(videoUrlEmbed);
		dest.writeString(videoUrlEmbedHtml);
		dest.writeString(videoUrlM3u8);
		dest.writeString(videoUrlMp4);
		dest.writeInt(length);
		dest.writeInt(nbViews);
		dest.writeString(smallThumbnail);
		dest.writeString(thumbnail);
		dest.writeString(largeThumbnail);
		dest.writeString(xLargeThumbnail);
		dest.writeString(xxLargeThumbnail);
		dest.writeString(originalThumbnail);
		dest.writeString(downloadUrl);
		dest.writeString(disqusUrl);
		dest.writeString(disqusIdentifier);
		dest.writeString(image);
		dest.writeString(videoUrl);
		dest.writeDouble(rating);
		dest.writeInt(nbLikes);
		dest.writeInt(nbRatings);
		dest.writeTypedList(images);
	}

	// start Getters
	
    /**
     * @return The {@link #largeThumbnail} if provided, otherwise the {@link #thumbnail}.
     */
    public String getLargeThumbnail(){
        return Utils.isStringValid(largeThumbnail) ? largeThumbnail : getThumbnail();
    }

	/**
	 * @return The {@link #originalThumbnail} if provided, otherwise the {@link #xxLargeThumbnail}.
	 */
	public String getOriginalThumbnail() {
		return Utils.isStringValid(originalThumbnail) ? originalThumbnail : getXxLargeThumbnail();
	}


	
	public boolean isCommentsEnabled() {
		return commentsEnabled;
	}

	public String getCommentsUrl() {
		return commentsUrl;
	}

	public String getCommentsPostUrl() {
		return commentsPostUrl;
	}

	public String getContent()
	{
		return content;
	}

	public String getSummary() {
		return summary;
	}

	public int getLength() {
		return length;
	}

	public int getNbComments() {
		return nbComments;
	}


	public String getContentTemplate() {
		return contentTemplate;
	}

	public int getNbViews() {
		return nbViews;
	}

	public String getThumbnail() {
		return thumbnail;
	}
	
	public String getImage() {
		return image;  
	}

	public String getVideoUrlEmbed() {
		return videoUrlEmbed;
	}

	public String getVideoUrlMp4() {
		return videoUrlMp4;
	}


	public List<GBItemPhoto> getImages()
	{
		return images;
	}
	
	public String getVideoViewsCount()
	{
		// Zero or negative counts give an empty string. Otherwise "[X]" in the localized singular
		// or plural text is replaced by the count.
		if(getNbViews()>1)
			return Languages.getVideoViewsCount().replaceAll("\\[X\\]", ""+getNbViews());
		if(getNbViews()==1)
			return Languages.getVideoViewCount().replaceAll("\\[X\\]", ""+getNbViews());
		return "";
	}
	
	public String formatSubtitle(String sectionID) 
	{
		// The section-specific setting is tried first, with the global video setting as its
		// default. The built-in localized subtitle is used only when both give null.
		String subtitle = Settings.getGbsettingsSectionsInfoscontenttype(sectionID, Settings.getGbsettingsVideoinfoscontenttype());
		if(subtitle==null)
			subtitle = Languages.getVideoSubtitle();
		
		// HTML line breaks in the template become real newlines before the tags are expanded.
		subtitle = subtitle.replace("<br/>", "\n");
		
		return replaceTagsInString(subtitle);
	}
	
	public String getDuration()
	{
		String retour = "";
		// Length is in seconds, and zero gives an empty string. Below one hour the minutes-seconds
		// formatter is used. For example, 125 s is below 3600, so it takes that path, while 3725 s
		// takes the hours path.
		if(length != 0)
		{			
			Date date = new Date(length*1000);
			DateFormat formatter;
			if(length < 3600)
				formatter = CommonConstants.DATE_OUTPUT_FORMATTER_mmss.getDateFormat();
			else
				formatter = CommonConstants.DATE_OUTPUT_FORMATTER_HHmmss.getDateFormat();
			retour = formatter.format(date);
		}
		
		return retour;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getDetailDuration()
	{
		String retour = "";
		if(length != 0)
		{
			// Hours wrap at 24, so 90000 s (25 h) shows as 1 hour. Worked example: 3725 s gives
			// hours 1, minutes 62 % 60 = 2 and seconds 5, which yields the singular hour word,
			// then plural minutes, then plural seconds. When hours is 0, the result begins with a
			// space.
			int hours = length / 3600;
			hours %= 24;
			if(hours == 1)
				retour += hours +  " " + Languages.getDateHour();
			else if(hours > 1)
				retour += hours + " " + Languages.getDateHours();
			

			int min = length / 60;
			min %= 60;
			if(min == 1)
				retour += " " + min + " " + Languages.getDateMin();
			else if(min > 1)
				retour += " " + min + " " + Languages.getDateMins();

			
			int sec = length%60;
			if(sec == 1)
				retour += " " + sec + " " + Languages.getDateSec();
			else if(sec > 1)
				retour += " " + sec + " " + Languages.getDateSecs();

		}
		return retour;
	}
	
	// end Getters
	
	@Override
	public String replaceTagsInString(String source) 
	{
		// The parent's tags are expanded first, then the video tags. Tag text that arrives inside
		// [CONTENT] is expanded only by the replacements that run after it: [COMMENTS],
		// [NBCOMMENTS] and [SUMMARY].
		source = super.replaceTagsInString(source);		
		source = source.replaceAll(Pattern.quote("[DURATION]"), getDuration());
		source = source.replaceAll(Pattern.quote("[LONG_DURATION]"), getDetailDuration());
		source = source.replaceAll(Pattern.quote("[VIEWS]"), getVideoViewsCount());

		// The MP4 URL is preferred. The embed URL is used only when MP4 is null or empty, and the
		// flag tells the JavaScript openVideo call which kind it received.
		String videoUrl = getVideoUrlMp4();
		boolean isObvizoMp4 = true;
		if(videoUrl == null || videoUrl.length() == 0)
		{
			videoUrl = getVideoUrlEmbed();
			isObvizoMp4 = false;
		}
		// The URL is first escaped for a single-quoted JavaScript string and then HTML-encoded,
		// because it sits inside an onClick attribute. The boolean prints as true or false, so it
		// becomes a bare JavaScript literal.
		String embed = String.format("<div id=\"wrapper169\"><img id=\"%s\"></img><div class=\"overlay\" onClick=\"Android.openVideo('%s',%s);\"></div></div>", TextUtils.htmlEncode(String.valueOf(getId())), TextUtils.htmlEncode(escapeJsString(videoUrl)), isObvizoMp4);
		source = source.replace("[EMBEDHTML]", embed);
		
		source = source.replace("[CONTENT]", getContent());
		source = source.replace("[COMMENTS]", getCommentsTagValue());
		source = source.replace("[NBCOMMENTS]", String.valueOf(nbComments));
		source = source.replace("[SUMMARY]", getSummary());
		
		return source; 
	}

	@Override
	public GBItemType getItemType() 
	{
		return GBItemType.VIDEO;
	}

	private static String escapeJsString(String value)
	{
		// String.valueOf turns a null input into the text "null", so a video with neither URL
		// still produces a string.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				// Each case escapes a character that would end or corrupt a JavaScript string
				// literal. U+2028 and U+2029 are included because JavaScript treats them as line
				// terminators.
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private String getCommentsTagValue()
	{
		String toReturn = null;
		// Any count other than 1, including 0, uses the plural text. The "[X]" in that text is
		// then replaced with the number.
		if(nbComments != 1)
			toReturn = Languages.getXComments();
		else
			toReturn = Languages.getXComment();

		toReturn = toReturn.replace("[X]", String.valueOf(nbComments));

		return toReturn;  
	}

	public String getDisqusUrl() {
		return disqusUrl;
	}

	public String formatSubtitleWithInfosContentType(String infosContentType)
	{
		// A null type falls back to the built-in localized video subtitle before the tags are
		// expanded.
		if(null == infosContentType)
			infosContentType = Languages.getVideoSubtitle();
		
		return replaceTagsInString(infosContentType);
	}

	public String formatTextWithTextContentType(String textContentType)
	{
		return replaceTagsInString(textContentType);
	}

	public String getMediumThumbnailByDensity()
	{
		// Above 320 dpi the regular thumbnail is used, otherwise the small one. The next two
		// methods work the same way one size up, with xLarge chosen only above 400 dpi; for
		// example, 480 dpi takes the xLarge chain.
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

	private String getSmallThumbnail()
	{
		// An invalid small thumbnail falls back to the regular thumbnail, which has no further
		// fallback.
		return Utils.isStringValid(smallThumbnail) ? smallThumbnail : getThumbnail();
	}

	private String getxLargeThumbnail()
	{
		return Utils.isStringValid(xLargeThumbnail) ? xLargeThumbnail : getLargeThumbnail();
	}


	private String getXxLargeThumbnail()
	{
		// The fallback chain runs xxLarge, then xLarge, then large, then the regular thumbnail.
		// getOriginalThumbnail adds one more step at its top.
		return Utils.isStringValid(xxLargeThumbnail) ? xxLargeThumbnail : getxLargeThumbnail();
	}

	public String getDisqusIdentifier()
	{
		return disqusIdentifier;
	}

}
