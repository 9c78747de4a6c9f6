/*
 * Reads the display settings for one widget from the "widgets" object of the app-wide settings
 * JSON, keyed by widget ID. Each public getter first resolves the widget node through
 * getGbsettingsWidgets(ID). It may then step into a sub-object such as header, highlight, margin,
 * pager, liveOff or bannerMinimal, and reads one key through a Settings helper with a fixed
 * fallback. Private helpers turn string enums from the JSON into integer codes or alignment
 * values, using 0 or LEFT for any unmatched string. The class has no fields, so each call starts
 * again from Settings.getGbsettings() and the getters need no particular call order.
 */
package com.obvizo.v2.core.widgets;

import android.graphics.Color;
import android.view.Gravity;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class WidgetsSettings {
	
	/**
	 * Maps the type string stored under key to an integer code. Missing, null or unknown strings
	 * leave val at 0. An exception from Settings.getString is swallowed and also yields 0. The
	 * codes do not follow branch order: "GBWidgetTypeMap" gives 4 while "GBWidgetTypeLive" gives
	 * 3, so check each branch rather than counting.
	 */
	private static int getWidgetType(JsonNode node, String key) {
		String value = "";
		int val = 0;
		try {
			// A null default makes a missing key fall through every equals check, because
			// "literal".equals(null) is false, so the result stays 0.
			value = Settings.getString(node, key, null);
			if ("GBWidgetTypeArticle".equals(value)) {
				val = 1;
			} else if ("GBWidgetTypeVideo".equals(value)) {
				val = 2;
			} else if ("GBWidgetTypeMap".equals(value)) {
				val = 4;
			} else if ("GBWidgetTypeLive".equals(value)) {
				val = 3;
			} else if ("GBWidgetTypeEvent".equals(value)) {
				val = 5;
			} else if ("GBWidgetTypeSound".equals(value)) {
				val = 7;
			} else if ("GBWidgetTypePhoto".equals(value)) {
				val = 6;
			} else if ("GBWidgetTypeUsers".equals(value)) {
				val = 8;
			} else if ("GBWidgetTypeNavigation".equals(value)) {
				val = 9;
			}
		} catch (Exception e) {
		}
		return val;
	}
	
	/**
	 * Maps the template string to an integer code between 1 and 21, with 0 for a missing or
	 * unmatched value or for any exception. Content templates and navigation templates share this
	 * code space, so the numbers must stay in step with whatever consumes them. For example,
	 * "GBWidgetContentTemplateTypeBannerClassic" yields 13 and
	 * "GBWidgetContentTemplateTypeMapView" yields 21.
	 */
	private static int getWidgetTemplate(JsonNode node, String key) {
		
		String value = "";
		int val = 0;
		try {
			value = Settings.getString(node, key, null);
			if ("GBWidgetContentTemplateTypeListUneClassic".equals(value)) {
				val = 1;
			} else if ( "GBWidgetContentTemplateTypeListSplit".equals(value)) {
				val = 3;
			} else if ( "GBWidgetContentTemplateTypeListCard".equals(value)) {
				val = 4;
			} else if ( "GBWidgetContentTemplateTypeListClassic".equals(value)) {
				val = 2;
			} else if ( "GBWidgetContentTemplateTypeListEdgeToEdge".equals(value)) {
				val = 5;
			} else if ( "GBWidgetContentTemplateTypeListVisual".equals(value)) {
				val = 6;
			} else if ( "GBWidgetContentTemplateTypeListVisualicon".equals(value)) {
				val = 7;
			} else if ( "GBWidgetContentTemplateTypeListGrid".equals(value)) {
				val = 8;
			} else if ( "GBWidgetContentTemplateTypeListGridicon".equals(value)) {
				val = 9;
			} else if ( "GBWidgetContentTemplateTypeBannerVisual".equals(value)) {
				val = 10;
			} else if ( "GBWidgetContentTemplateTypeBannerClassic".equals(value)) {
				val = 13;
			} else if ( "GBWidgetContentTemplateTypeBannerMinimal".equals(value)) {
				val = 11;
			} else if ( "GBWidgetContentTemplateTypeBannerPolaroid".equals(value)) {
				val = 12;
			} else if ( "GBWidgetContentTemplateTypeHighlightGrid".equals(value)) {
				val = 19;
			} else if ( "GBWidgetContentTemplateTypeHighlightUneGrid".equals(value)) {
				val = 18;
			} else if ( "GBWidgetContentTemplateTypeMapView".equals(value)) {
				val = 21;
			}else if ( "GBWidgetNavigationTemplateTypeListVisual".equals(value)) {
				val = 6;
			} else if ( "GBWidgetNavigationTemplateTypeListVisualIcon".equals(value)) {
				val = 7;
			} else if ( "GBWidgetNavigationTemplateTypeListGrid".equals(value)) {
				val = 8;
			} else if ( "GBWidgetNavigationTemplateTypeListGridIcon".equals(value)) {
				val = 9;
			} else if ( "GBWidgetNavigationTemplateTypeBannerSmallCarousel".equals(value)) {
				// Carousel and slideshow banners take codes 14 to 17, and the remote grid takes
				// 20. These fill gaps between the content codes, so any new template needs a
				// number not used above.
				val = 16;
			} else if ( "GBWidgetNavigationTemplateTypeBannerBigCarousel".equals(value)) {
				val = 17;
			} else if ( "GBWidgetNavigationTemplateTypeBannerSmallSlideshow".equals(value)) {
				val = 14;
			} else if ( "GBWidgetNavigationTemplateTypeBannerBigSlideshow".equals(value)) {
				val = 15;
			} else if ( "GBWidgetNavigationTemplateTypeRemoteGrid".equals(value)) {
				val = 20;
			}
		} catch (Exception e) {
			val = 0;
		}
		return val;
	}
	
	/**
	 * Only the exact string "small" gives 1. Every other value, including a missing key, any other
	 * string or an exception, gives 0.
	 */
	private static int getWidgetSlideshowBannerheight(JsonNode node, String key) {
		String value = "";
		int val = 0;
		try {
			value = Settings.getString(node, key, null);
			if ("small".equals(value)) {
				val = 1;
			}
		} catch (Exception e) {
			val = 0;
		}
		return val;
	}
	
	/**
	 * Resolves "left", "center" or "right" to a HorizontalAlign. Starts at LEFT, so an unmatched,
	 * missing or differently cased string, or an exception, still returns LEFT.
	 */
	private static WidgetsSettingsConstants.HorizontalAlign getHorizontalAlign(JsonNode node, String key) {
		String value = "";
		WidgetsSettingsConstants.HorizontalAlign val = WidgetsSettingsConstants.HorizontalAlign.LEFT;
		try {
			value = Settings.getString(node, key, null);
			if ("right".equals(value)) {
				val = WidgetsSettingsConstants.HorizontalAlign.RIGHT;
			} else if ("center".equals(value)) {
				val = WidgetsSettingsConstants.HorizontalAlign.CENTER;
			} else if ("left".equals(value)) {
				val = WidgetsSettingsConstants.HorizontalAlign.LEFT;
			} 
		} catch (Exception e) {
			val = WidgetsSettingsConstants.HorizontalAlign.LEFT;
		}
		return val;
	}
	
	/**
	 * Returns the "widgets" container from the global settings. The public overload below narrows
	 * it to one widget, and nearly every getter in the class goes through that overload.
	 */
	private static JsonNode getGbsettingsWidgets() {
		JsonNode node = Settings.getObject(Settings.getGbsettings(), "widgets");
		return node;
	}
	
	public static JsonNode getGbsettingsWidgets(String ID) {
		JsonNode node = Settings.getObject(WidgetsSettings.getGbsettingsWidgets(), ID);
		return node;
	}
	
	public static int getGbsettingsWidgetsType(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return getWidgetType(node, "type");
	}
	
	public static int getGbsettingsWidgetsTemplate(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return getWidgetTemplate(node, "template");
	}
	
	public static int getGbsettingsWidgetsBannerheight(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return getWidgetSlideshowBannerheight(node, "bannerHeight");
	}
	
	public static String getGbsettingsWidgetsSectionid(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getString(node, "sectionId", null);
	}
	
	public static GBSettingsFont getGbsettingsWidgetsTitlefont(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// The widget-level font getters pass black and size 0 to the builder's default setters.
		// The highlight and banner-minimal fonts further down use the plain constructor and do not
		// pass these values.
		GBSettingsFont font = GBSettingsFont.Builder(Settings.getObject(node, "titleFont")).setDefaultColor(Color.BLACK).setDefaultSize(0).build();
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsSubtitlefont(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		GBSettingsFont font = GBSettingsFont.Builder( Settings.getObject(node, "subtitleFont")).setDefaultColor(Color.BLACK).setDefaultSize(0).build();
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsTextfont(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		GBSettingsFont font = GBSettingsFont.Builder(Settings.getObject(node, "textFont")).setDefaultColor(Color.BLACK).setDefaultSize(0).build();
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsUnetitlefont(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		GBSettingsFont font = GBSettingsFont.Builder(Settings.getObject(node, "uneTitleFont")).setDefaultColor(Color.BLACK).setDefaultSize(0).build();
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsUnesubtitlefont(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		GBSettingsFont font = GBSettingsFont.Builder(Settings.getObject(node, "uneSubtitleFont")).setDefaultColor(Color.BLACK).setDefaultSize(0).build();
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsUnedistancefont(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		GBSettingsFont font = GBSettingsFont.Builder(Settings.getObject(node, "uneDistanceFont")).setDefaultColor(Color.BLACK).setDefaultSize(0).build();
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsUnetextfont(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		GBSettingsFont font = GBSettingsFont.Builder(Settings.getObject(node, "uneTextFont")).setDefaultColor(Color.BLACK).setDefaultSize(0).build();
		return font;
	}
	
	public static boolean getGbsettingsWidgetsShowthumb(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getBool(node, "showThumb", true);
	}
	
	public static boolean getGbsettingsWidgetsShowinfos(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getBool(node, "showInfos", true);
	}
	
	public static int getGbsettingsWidgetsEffectimage(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// The interpretation of effectImage, and its fallback, belong to Settings.getImageEffect.
		// Only the key is chosen here.
		return Settings.getImageEffect(node, "effectImage");
	}
	
	public static boolean getGbsettingsWidgetsShowtext(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getBool(node, "showText", true);
	}
	
	public static float getGbsettingsWidgetsEffectimageopacity(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// Opacity falls back to 0.4 when effectImageOpacity is absent, while the background
		// opacities below fall back to 1.0.
		return Settings.getFloat(node, "effectImageOpacity", 0.4f);
		
	}
	public static int getGbsettingsWidgetsCesuresummary(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// cesureSummary falls back to 100 when the widget does not set it.
		return Settings.getInt(node, "cesureSummary", 100);
	}
	
	public static int getGbsettingsWidgetsWidgetbackgroundcolor(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// The color getters with a fallback of 0 return the ARGB value 0, which Android treats as
		// fully transparent.
		return Settings.getColor(node, "widgetBackgroundColor", 0);
	}
	
	public static float getGbsettingsWidgetsWidgetbackgroundopacity(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getFloat(node, "widgetBackgroundOpacity", 1.0f);
	}
	
	public static int getGbsettingsWidgetsCellbackgroundcolor(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getColor(node, "cellBackgroundColor", 0);
	}
	
	public static float getGbsettingsWidgetsCellbackgroundopacity(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getFloat(node, "cellBackgroundOpacity", 1.0f);
	}
	
	public static int getGbsettingsWidgetsBordercolor(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getColor(node, "borderColor", 0);
	}
	
	public static int getGbsettingsWidgetsSeparatorcolor(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// Unlike the other colors, this falls back to the app-wide separator color rather than a
		// constant, so a widget without its own value follows the global setting. The separator
		// type just below does the same.
		return Settings.getColor(node, "separatorColor", Settings.getGbsettingsSeparatorcolor());
	}
	public static SettingsConstants.SeparatorType getGbsettingsWidgetsSeparatortype(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getSeparatorType(node, "separatorType", Settings.getGbsettingsSeparatortype());
	}
	public static String getGbsettingsWidgetsInfoContentType(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getString(node, "infosContentType", "");
	}
	public static String getGbsettingsWidgetsTextcontenttype(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getString(node, "textContentType", "");
	}
	
	public static JsonNode getGbsettingsWidgetsDefaultthumb(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getObject(node, "defaultThumb");
	}
	
	public static String getGbsettingsWidgetsDefaultthumbImageurl(String ID) {
		// Resolves the widget's "defaultThumb" object, then lets Settings.getImage3x extract the
		// image URL from it.
		JsonNode node = getGbsettingsWidgetsDefaultthumb(ID);
		return Settings.getImage3x(node);
	}
	
	public static SettingsConstants.ThumbFormat getGbsettingsWidgetsThumbformat(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// Thumb format falls back to WIDE when the widget sets none.
		return Settings.getThumbFormat(node, "thumbFormat", SettingsConstants.ThumbFormat.WIDE);
	}
	
	public static int getGbsettingsWidgetsNbitems(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		// nbItems falls back to 0 when absent.
		return Settings.getInt(node, "nbItems", 0);
	}
	
	/**
	 * parentID identifies the section that contains the widget. The section's content source is
	 * read first and handed, together with the widget's own "contentSource" node, to the
	 * GBContentSource constructor, which combines the two.
	 */
	public static GBContentSource getGbsettingsWidgetsContentSourceObject(String ID, String parentID) {
		GBContentSource sectionContentSource = Settings.getGbsettingsSectionsContentsourceObject(parentID);
		JsonNode contentSourceNode = Settings.getObject(getGbsettingsWidgets(ID), "contentSource");
		return new GBContentSource(contentSourceNode, sectionContentSource);
	}
	
	/**
	 * Private, because only the four margin getters below read this sub-object.
	 */
	private static JsonNode getGbsettingsWidgetsMargin(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getObject(node, "margin");
	}
	
	public static int getGbsettingsWidgetsPlayColor(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getColor(node, "playColor", Color.BLACK);
	}
	
	public static int getGbsettingsWidgetsDateColor(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getColor(node, "dateColor", Color.BLACK);
	}
	
	public static int getGbsettingsWidgetsDateBackgroundColor(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getColor(node, "dateBackgroundColor", Color.WHITE);
	}
	
	public static int getGbsettingsWidgetsUneDateColor(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getColor(node, "uneDateColor", Color.BLACK);
	}
	
	public static int getGbsettingsWidgetsUneDateBackgroundColor(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getColor(node, "uneDateBackgroundColor", Color.WHITE);
	}
	
	public static int getGbsettingsWidgetsOverlayColor(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		// The overlay falls back to #99000000, which is black at alpha 0x99 (153 of 255, about 60
		// percent).
		return Settings.getColor(node, "overlayColor", Color.parseColor("#99000000"));
	}
	
	public static GBSettingsFont getGbsettingsWidgetsDistancefont(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// This is the only widget-level font that defaults to white instead of black.
		GBSettingsFont font = GBSettingsFont.Builder(Settings.getObject(node, "distanceFont")).setDefaultColor(Color.WHITE).setDefaultSize(0).build();
		return font;
	}
	
	/**
	 * Public accessor for the "pager" sub-object. Both pager color getters below read from it.
	 */
	public static JsonNode getGbsettingsWidgetsPagerObject(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getObject(node, "pager");
	}
	
	public static int getGbsettingsWidgetsPagerOnColor(String ID){
		JsonNode node = getGbsettingsWidgetsPagerObject(ID);
		return Settings.getColor(node, "onColor", Color.WHITE);
	}
	
	public static int getGbsettingsWidgetsPagerOffColor(String ID){
		JsonNode node = getGbsettingsWidgetsPagerObject(ID);
		// Both pager colors fall back to white, so the on and off states look the same unless the
		// JSON sets at least one of them.
		return Settings.getColor(node, "offColor", Color.WHITE);
	}

	public static String getGbsettingsWidgetsContentAlign(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getString(node, "contentAlign", null);
	}
	
	/**
	 * Builds an Android Gravity from a "vertical_horizontal" string. For example, "bottom_right"
	 * splits into v="bottom" and h="right" and returns Gravity.RIGHT | Gravity.BOTTOM. A value
	 * without an underscore, such as "center", keeps the defaults "left" and "top" and returns
	 * LEFT | TOP, not defaultGravity. defaultGravity is returned only when Utils.isStringNonNull
	 * rejects contentAlign.
	 */
	public static int getGbsettingsWidgetsContentAlignGravity(String id, int defaultGravity) {
		int gravity;
		String contentAlign = getGbsettingsWidgetsContentAlign(id);
		String hTextAlign = "left";
		String vTextAlign = "top";

		if (Utils.isStringNonNull(contentAlign)) {
			// Format is "<vertical>_<horizontal>"
			if (contentAlign.contains("_")) {
				// The split happens at the first underscore. "top_center_x" gives v="top" and
				// h="center_x", and h then falls through to the LEFT default below.
				vTextAlign = contentAlign.substring(0, contentAlign.indexOf("_"));
				hTextAlign = contentAlign.substring(contentAlign.indexOf("_") + 1);
			}

			switch (hTextAlign) {
				case "center":
					gravity = Gravity.CENTER_HORIZONTAL;
					break;
				case "right":
					gravity = Gravity.RIGHT;
					break;
				case "left":
				default:
					gravity = Gravity.LEFT;
					break;
			}

			// The vertical flag is OR-ed onto the horizontal one, so exactly one flag from each
			// axis is always present in the result.
			switch (vTextAlign) {
				case "center":
					gravity = gravity | Gravity.CENTER_VERTICAL;
					break;
				case "bottom":
					gravity = gravity | Gravity.BOTTOM;
					break;
				case "top":
				default:
					gravity = gravity | Gravity.TOP;
					break;
			}

			return gravity;
		}
		return defaultGravity;
	}

	/************************************/
	/*********** Highlight **************/
	/************************************/
	
	private static JsonNode getGbsettingsWidgetsHighlight(String ID){
		// Sub-object for highlight layouts. Its title, description, fonts and cell background
		// image are all read from here rather than from the widget root.
		return Settings.getObject(WidgetsSettings.getGbsettingsWidgets(ID), "highlight");
	}
	
	public static String getGbsettingsWidgetsHighlightTitle(String ID) {
		JsonNode node = getGbsettingsWidgetsHighlight(ID);
		// Title and description fall back to the empty string, never null.
		return Settings.getString(node, "title", "");
	}

	public static String getGbsettingsWidgetsHighlightDescription(String ID) {
		JsonNode node = getGbsettingsWidgetsHighlight(ID);
		return Settings.getString(node, "description", "");
	}
	
	public static GBSettingsFont getGbsettingsWidgetsHighlightUnetitlefont(String ID) {
		JsonNode node = getGbsettingsWidgetsHighlight(ID);
		// The fonts here use the plain constructor, so any defaults come from GBSettingsFont
		// itself rather than the black and size 0 used by the widget-level fonts.
		GBSettingsFont font = new GBSettingsFont(Settings.getObject(node, "uneTitleFont"));
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsHighlightUnesubtitlefont(String ID) {
		JsonNode node = getGbsettingsWidgetsHighlight(ID);
		GBSettingsFont font = new GBSettingsFont(Settings.getObject(node, "uneSubtitleFont"));
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsHighlightTitlefont(String ID){
		JsonNode node = getGbsettingsWidgetsHighlight(ID);
		GBSettingsFont font =  new GBSettingsFont(Settings.getObject(node, "titleFont"));
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsHighlightSubtitlefont(String ID) {
		JsonNode node = getGbsettingsWidgetsHighlight(ID);
		GBSettingsFont font = new GBSettingsFont(Settings.getObject(node, "subtitleFont"));
		return font;
	}
	
/************************************/
/*********** Banner minimal **************/
/************************************/
	
	private static JsonNode getGbsettingsWidgetsBannerminimal(String ID){
		// The "bannerMinimal" sub-object holds only the three fonts below. Other banner settings
		// are read from the widget root.
		return Settings.getObject(WidgetsSettings.getGbsettingsWidgets(ID), "bannerMinimal");
	}
	
	public static GBSettingsFont getGbsettingsWidgetsBannerminimalUnetitlefont(String ID) {
		GBSettingsFont font = new GBSettingsFont(Settings.getObject(getGbsettingsWidgetsBannerminimal(ID), "uneTitleFont"));
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsBannerminimalUnesubtitlefont(String ID) {
		GBSettingsFont font = new GBSettingsFont(Settings.getObject(getGbsettingsWidgetsBannerminimal(ID), "uneSubtitleFont"));
		return font;
	}
	
	public static GBSettingsFont getGbsettingsWidgetsBannerminimalUnetextfont(String ID)  {
		GBSettingsFont font = new GBSettingsFont(Settings.getObject(getGbsettingsWidgetsBannerminimal(ID), "uneTextFont"));
		return font;
	}

	public static int getGbsettingsWidgetsBulletdisplay(String ID) {
		// bulletDisplay is read from the widget root, not from bannerMinimal, even though it sits
		// under that heading. Settings.getEventBulletDisplay decides its fallback.
		return Settings.getEventBulletDisplay(getGbsettingsWidgets(ID), "bulletDisplay");
	}
	
/************************************/
/*********** Margin *****************/
/************************************/	
	public static int getGbsettingsWidgetsMarginLeft(String widgetID, boolean converToPx){
		JsonNode node = getGbsettingsWidgetsMargin(widgetID);
		// Each side falls back to 0. converToPx is passed straight to Settings.getDimension, which
		// decides whether the value is converted before it is returned.
		return Settings.getDimension(node, "left", 0, converToPx);
	}
	
	public static int getGbsettingsWidgetsMarginTop(String widgetID, boolean converToPx){
		JsonNode node = getGbsettingsWidgetsMargin(widgetID);
		return Settings.getDimension(node, "top", 0, converToPx);
	}
	
	public static int getGbsettingsWidgetsMarginRight(String widgetID, boolean converToPx){
		JsonNode node = getGbsettingsWidgetsMargin(widgetID);
		return Settings.getDimension(node, "right", 0, converToPx);
	}
	
	public static int getGbsettingsWidgetsMarginBottom(String widgetID, boolean converToPx){
		JsonNode node = getGbsettingsWidgetsMargin(widgetID);
		return Settings.getDimension(node, "bottom", 0, converToPx);
	}

	public static int getGbsettingsWidgetsPlayertintcolor(String widgetID){
		JsonNode node = getGbsettingsWidgets(widgetID);
		// playerTintColor falls back to 0, transparent, unlike playColor, which falls back to
		// black.
		return Settings.getColor(node, "playerTintColor", 0);
	}
	
	private static JsonNode getGbsettingsWidgetsLivedefaultthumb(String ID){
		// This reads the same "defaultThumb" key on the same node as
		// getGbsettingsWidgetsDefaultthumb, so the live and general default-thumb URL getters
		// return the same value for a given ID.
		JsonNode liveObj = WidgetsSettings.getGbsettingsWidgets(ID);
		JsonNode node = Settings.getObject(liveObj, "defaultThumb");
		return node;
	}
	
	public static String getGbsettingsWidgetsLivedefaultthumbImageurl(String ID)  {
		JsonNode node = getGbsettingsWidgetsLivedefaultthumb(ID);
		return Settings.getImage3x(node);
	}
	
/************************************/
/************* Off-air **************/
/************************************/
	
	public static String getGbsettingsWidgetsLiveoffdescription(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// The off-air description is read from the widget root, while the off-air background image
		// below is read from the "liveOff" sub-object.
		return Settings.getString(node, "liveOffDescription", "");
	}
	
	private static JsonNode getGbsettingsWidgetsLiveoff(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getObject(node, "liveOff");
	}

	private static JsonNode getGbsettingsWidgetsLiveoffBackgroundimage(String ID){
		// Two levels down, widget, then "liveOff", then "backgroundImage"; getImage3x then
		// extracts the URL from that object.
		JsonNode node = Settings.getObject(getGbsettingsWidgetsLiveoff(ID), "backgroundImage");
		return node;
	}
	
	public static String getGbsettingsWidgetsLiveoffBackgroundImageurl(String ID) {
		JsonNode node = getGbsettingsWidgetsLiveoffBackgroundimage(ID);
		return Settings.getImage3x(node);
	}
	
/************************************/
/**********Cellule un Background*****/
/************************************/
	public static JsonNode getGbsettingsWidgetsHighlightCellBackgroundImage(String ID){
		// Highlight cells take their background image from the highlight sub-object. The getter
		// two methods below reads the same key from the widget root instead.
		JsonNode node = Settings.getObject(getGbsettingsWidgetsHighlight(ID), "cellBackgroundImage");
		return node;
	}
	
	public static String getGbsettingsWidgetsHighlightCellBackgroundImageUrl(String ID){
		JsonNode node = getGbsettingsWidgetsHighlightCellBackgroundImage(ID);
		return Settings.getImage3x(node);
	}
	
	public static String getGbsettingsWidgetsCellBackgroundImageUrl(String ID){
		JsonNode node = Settings.getObject(getGbsettingsWidgets(ID), "cellBackgroundImage");
		return Settings.getImage3x(node);
	}
	
	//Navigation
	public static List<GBLinkNavigationElement> getGbsettingsWidgetsElements(String ID) {

		// elementsOrder fixes the order of the result. Each ID in it is looked up in the
		// "elements" object, and one GBLinkNavigationElement is built from each lookup. If
		// elementsOrder lists an ID twice, the list holds two elements. When "elements" is null,
		// the order array is not iterated and an empty list is returned.
		String[] elementsIds = getGbsettingsWidgetListNavigationElements(ID);
		JsonNode elements = Settings.getObject(getGbsettingsWidgets(ID), "elements");
		List<GBLinkNavigationElement> listNavigationLinks = new ArrayList<>();

		if (elements != null) {
			for (String linkId : elementsIds) {
				// An ID that has no entry in "elements" still produces an element, built from
				// whatever Settings.getObject returns for the missing key.
				listNavigationLinks.add(new GBLinkNavigationElement(Settings.getObject(elements, linkId)));
			}
		}
		return listNavigationLinks;
	}

	private static String[] getGbsettingsWidgetListNavigationElements(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// Returns the IDs as Settings.getStringArray reads them from "elementsOrder". The element
		// data itself lives under "elements".
		return Settings.getStringArray(node, "elementsOrder");
	}

	public static int getGbsettingsWidgetsActionButtonColor(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getColor(node, "actionButtonColor", Color.BLACK);
	}

	public static int getGbsettingsWidgetsActionButtonBackgroundColor(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getColor(node, "actionButtonBackgroundColor", Color.WHITE);
	}

	public static float getGbsettingsWidgetsActionButtonBackgroundOpacity(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// The action button's background opacity falls back to 1.0, fully opaque.
		return Settings.getFloat(node, "actionButtonBackgroundOpacity", 1.0f);
	}

	public static int getGbsettingsWidgetsIconColor(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getColor(node, "iconColor", Color.WHITE);
	}

	public static boolean getGbsettingsWidgetsNotvalid(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		// notValid and notAggregate both fall back to false when the widget omits them.
		return Settings.getBool(node, "notValid", false);
	}

	public static boolean getGbsettingsWidgetsNotaggregate(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		return Settings.getBool(node, "notAggregate", false);
	}
	
	
	public static JsonNode getGbsettingsWidgetsHeader(String ID){
		JsonNode node = getGbsettingsWidgets(ID);
		// The header sub-object feeds every header getter below, so a widget without "header" gets
		// each getter's fallback.
		return Settings.getObject(node, "header");
	}
	
	public static boolean getGbsettingsWidgetsHeaderEnabled(String ID){
		JsonNode node = getGbsettingsWidgetsHeader(ID);
		// A header is off unless enabled is set, but once enabled it is clickable unless
		// clickEnabled is set to false.
		return Settings.getBool(node, "enabled", false);
	}
	

	public static boolean getGbsettingsWidgetsHeaderClickenabled(String ID){
		JsonNode node = getGbsettingsWidgetsHeader(ID);
		return Settings.getBool(node, "clickEnabled", true);
	}
	
	public static String getGbsettingsWidgetsHeaderTitle(String ID) {
		JsonNode node = getGbsettingsWidgetsHeader(ID);
		return Settings.getString(node, "title", "");
	}
	
	public static GBSettingsFont getGbsettingsWidgetsHeaderFont(String ID) {
		JsonNode node = getGbsettingsWidgetsHeader(ID);
		GBSettingsFont font = GBSettingsFont.Builder(Settings.getObject(node, "font")).setDefaultColor(Color.BLACK).setDefaultSize(0).build();
		return font;
	}
	
	public static WidgetsSettingsConstants.HorizontalAlign getGbsettingsWidgetsHeaderAlign(String ID) {
		JsonNode node = getGbsettingsWidgetsHeader(ID);
		// The header alignment goes through getHorizontalAlign, so any unmatched value gives LEFT.
		return getHorizontalAlign(node, "align");
	}
	
	public static int getGbsettingsWidgetsHeaderBackgroundcolor(String widgetID){
		JsonNode node = getGbsettingsWidgetsHeader(widgetID);
		return Settings.getColor(node, "backgroundColor", 0);
	}
	
	public static int getGbsettingsWidgetsHeaderSeparatorcolor(String widgetID){
		JsonNode node = getGbsettingsWidgetsHeader(widgetID);
		// The header separator color falls back to 0, transparent, not to the app-wide separator
		// color that the widget-level getter uses.
		return Settings.getColor(node, "separatorColor", 0);
	}
	
	public static SettingsConstants.SeparatorType getGbsettingsWidgetsHeaderSeparatortype(String ID) {
		JsonNode node = getGbsettingsWidgetsHeader(ID);
		// Falls back to PLAIN rather than to the global separator type used by
		// getGbsettingsWidgetsSeparatortype.
		return Settings.getSeparatorType(node, "separatorType", SettingsConstants.SeparatorType.PLAIN);
	}

	public static boolean getGbsettingsWidgetsEnableauthoravatar(String ID) {
		JsonNode node = getGbsettingsWidgets(ID);
		// The author avatar is off unless the widget enables it.
		return Settings.getBool(node, "enableAuthorAvatar", false);
	}

    public static boolean getGbsettingsWidgetsSpacingenabled(String ID) {
        JsonNode node = getGbsettingsWidgets(ID);
        // Spacing stays enabled unless spacingEnabled is explicitly false.
        return Settings.getBool(node, "spacingEnabled", true);
    }

}
