package com.obvizo.v2.data;
import android.view.Gravity;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.SettingsConstants.AdType;
import com.obvizo.v2.data.SettingsConstants.CategoryTemplate;
import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.ExpandableMode;
import com.obvizo.v2.data.SettingsConstants.FormsFieldFileType;
import com.obvizo.v2.data.SettingsConstants.FormsFieldType;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.LoginTemplate;
import com.obvizo.v2.data.SettingsConstants.LoyaltyProgressTemplate;
import com.obvizo.v2.data.SettingsConstants.LoyaltyPunchesTemplate;
import com.obvizo.v2.data.SettingsConstants.MinimalArticlesParams;
import com.obvizo.v2.data.SettingsConstants.NavbarTitleType;
import com.obvizo.v2.data.SettingsConstants.ProfileFieldState;
import com.obvizo.v2.data.SettingsConstants.ProfileFieldType;
import com.obvizo.v2.data.SettingsConstants.ScheduleFrequency;
import com.obvizo.v2.data.SettingsConstants.Service;
import com.obvizo.v2.data.SettingsConstants.StartExpandableMode;
import com.obvizo.v2.data.SettingsConstants.TabTemplate;
import com.obvizo.v2.data.SettingsConstants.ToolbarButtonType;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;

public class Settings {
	private static final String          TAG                    = Settings.class
	                                                                    .getSimpleName();

	/**
	 * Maps an icon name to a toolbar button. String.valueOf turns a missing value into "null",
	 * which matches nothing and gives UNKNOWN, so this never returns null.
	 */
	private static ToolbarButtonType getToolbarButtonType(JsonNode from,
			String key) {
		String val = null;
		ToolbarButtonType buttonType;

		try {
			// Get the string corresponding to the right icon
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			buttonType = (String.valueOf(val).equals("iconComments")) ? ToolbarButtonType.COMMENT
					: (String.valueOf(val).equals("iconFavoris")) ? ToolbarButtonType.FAVORITE
							: (String.valueOf(val).equals("iconFontSize")) ? ToolbarButtonType.FONTSIZE
									: (String.valueOf(val).equals("iconShare")) ? ToolbarButtonType.SHARE
											: (String.valueOf(val).equals(
													"iconAdd")) ? ToolbarButtonType.ADD
													: (String.valueOf(val)
															.equals("iconBuy")) ? ToolbarButtonType.PURCHASE
															: ToolbarButtonType.UNKNOWN;

		} catch (Exception e) {
			GBLog.v(TAG, "Toolbar button type impossible to get " + val);
			buttonType = ToolbarButtonType.UNKNOWN;
		}
		return buttonType;
	}

	/**
	 * Maps an ad network name to its AdType. The constant.equals(val) form tolerates a null val,
	 * so unknown or missing names give UNKNOWN rather than throwing.
	 */
	public static AdType getAdType(JsonNode from, String key) {
		String val = null;
		AdType adType;

		try {
			// Get the string corresponding to the ad network
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			adType = "internal".equals(val) ? AdType.INTERNAL : "admob"
					.equals(val) ? AdType.ADMOB : "mobpartner".equals(val) ? AdType.MOBPARTNER
							: "sofialys".equals(val) ? AdType.SOFIALYS
									: "swelen".equals(val) ? AdType.SWELEN
											: "smart".equals(val) ? AdType.SMARTAD
													: "dfp".equals(val) ? AdType.DFP
															: "smaato"
																	.equals(val) ? AdType.SMAATO
																	: "mobfox"
																			.equals(val) ? AdType.MOBFOX
																			: "startapp"
																					.equals(val) ? AdType.STARTAPP
																					: "amazon"
																							.equals(val) ? AdType.AMAZON
																							: "fbnativead"
																									.equals(val) ? AdType.FACEBOOK
																									: "adtech"
																											.equals(val) ? AdType.ADTECH
																											: AdType.UNKNOWN;

		} catch (Exception e) {
			GBLog.v(TAG, "Ads type impossible to get " + val);
			adType = AdType.UNKNOWN;
		}
		return adType;
	}

	/**
	 * Reads an integer dimension, optionally scaled by the screen density to pixels.
	 * Falls back to the default value when it cannot be read.
	 */
	public static int getDimension(JsonNode from, String key, int defaultValue,
			boolean convertToPx) {
		int value;
		try {
			value = getInt(from, key, defaultValue);
			if (convertToPx) {
				final float scale = GBApplication.getAppResources()
						.getDisplayMetrics().density;
				// Scales by density and truncates toward zero, e.g. 15 at density 1.5 gives 22.
				value = (int) (value * scale);
			}
		} catch (Exception e) {
			GBLog.v(TAG, "Dimension impossible to get " + key);
			value = defaultValue;
		}
		return value;
	}

	/**
	 * defaultValue is reused as the result, so an unrecognised or missing name returns the
	 * caller's default unchanged.
	 */
	private static CategoryTemplate getCategoryTemplate(JsonNode from,
			String key, CategoryTemplate defaultValue) {
		String val = null;
		try {
			val = getString(from, key, null);
			if ("GBCategoriesTemplateTypeCircleBand".equals(val))
				defaultValue = CategoryTemplate.CIRCLEBAND;
			else if ("GBCategoriesTemplateTypeIconCircleBand".equals(val))
				defaultValue = CategoryTemplate.ICON_CIRCLEBAND;
			else if ("GBCategoriesTemplateTypeGhost".equals(val))
				defaultValue = CategoryTemplate.GHOST;
			else if ("GBCategoriesTemplateTypePager".equals(val))
				defaultValue = CategoryTemplate.PAGER;
			else if ("GBCategoriesTemplateTypeDropdown".equals(val))
				defaultValue = CategoryTemplate.DROPDOWN;

		} catch (Exception e) {
			GBLog.v(TAG, "Category template impossible to get " + val);
		}

		return defaultValue;
	}

	/**
	 * Returns null for a missing or unrecognised service, so callers must handle null. Both
	 * "podcast" and "wmpodcast" map to PODCAST.
	 */
	private static Service getService(JsonNode from, String key) {
		Service service = null;
		String val = null;

		try {
			val = getString(from, key, null);

			if ("soundcloud".equals(val))
				service = Service.SOUNDCLOUD;
			else if ("flickr".equals(val))
				service = Service.FLICKR;
			else if ("facebook".equals(val))
				service = Service.FACEBOOK;
			else if ("facebookevents".equals(val))
				service = Service.FACEBOOK_EVENTS;
			else if ("podcast".equals(val) || "wmpodcast".equals(val))
				service = Service.PODCAST;
			else if ("twitter".equals(val))
				service = Service.TWITTER;
			else if ("wmarticle".equals(val))
				service = Service.WMARTICLE;
			else if ("youtube".equals(val))
				service = Service.YOUTUBE;
			else if ("livevideo".equals(val))
				service = Service.LIVEVIDEO;
			else if ("liveradio".equals(val))
				service = Service.LIVERADIO;
			else if ("liveplus".equals(val))
				service = Service.LIVEPLUS;

		}

		catch (Exception e) {
			GBLog.v(TAG, "Service impossible to get " + val);
		}

		return service;
	}

	/**
	 * A missing or unknown value gives SINGLE, not null. null is returned only if getString
	 * throws.
	 */
	private static ScheduleFrequency getScheduleFrequency(JsonNode from,
			String key) {
		ScheduleFrequency freq = null;
		String val = null;

		try {
			val = getString(from, key, null);

			freq = "daily".equals(val) ? ScheduleFrequency.DAILY : "weekly"
					.equals(val) ? ScheduleFrequency.WEEKLY : "monthly"
					.equals(val) ? ScheduleFrequency.MONTHLY
					: ScheduleFrequency.SINGLE;

		} catch (Exception e) {
			GBLog.v(TAG, "Frequency impossible to get " + val);
		}

		return freq;
	}

	/**
	 * Defaults are opaque black for the background and opaque white for the title and subtitle. If
	 * one read throws, the later colors are skipped and keep whatever MinimalArticlesParams starts
	 * with.
	 */
	private static MinimalArticlesParams getMinimalArticleParams(JsonNode from) {
		MinimalArticlesParams params = new MinimalArticlesParams();
		try {
			params.mBackgroundColor = getColor(from, "backgroundColor",
					0XFF000000);
			params.mSubtitleColor = getColor(from, "subtitleColor", 0XFFFFFFFF);
			params.mTitleColor = getColor(from, "titleColor", 0XFFFFFFFF);
		} catch (Exception e) {
			GBLog.w(TAG, "Minimal params imppossible to get ");
		}

		return params;
	}

	private static StartExpandableMode getStartExpandableMode(JsonNode from,
			String key) {
		StartExpandableMode mode;
		try {
			// Same dual reading as the expandable mode: int codes 0 to 2 first, then the strings
			// "all" or "none", else FIRST_OPENED. Any failure also yields FIRST_OPENED, so this
			// never returns null.
			int type = getInt(from, key, -1);
			if (type != -1) {
				switch (type) {
				case 0:
					mode = StartExpandableMode.NONE_OPENED;
					break;
				case 1:
					mode = StartExpandableMode.FIRST_OPENED;
					break;
				case 2:
					mode = StartExpandableMode.ALL_OPENED;
					break;
				default:
					mode = StartExpandableMode.FIRST_OPENED;
					break;
				}
			} else {
				String val = getString(from, key, "first");
				mode = val.contentEquals("all") ? StartExpandableMode.ALL_OPENED
						: val.contentEquals("none") ? StartExpandableMode.NONE_OPENED
								: StartExpandableMode.FIRST_OPENED;

			}
		} catch (Exception e) {
			GBLog.v(TAG, "startExpandableMode impossible to get");
			mode = StartExpandableMode.FIRST_OPENED;
		}
		return mode;
	}

	private static ExpandableMode getExpandableMode(JsonNode from, String key) {
		ExpandableMode mode;
		try {
			// The key may hold an int code (0, 1 or 2) or a string. -1 is the sentinel for "not an
			// int", so a stored -1 is also read as a string. Any other number maps to
			// OPENING_ONE_CLOSE_OTHERS.
			int type = getInt(from, key, -1);
			if (type != -1) {
				switch (type) {
				case 0:
					mode = ExpandableMode.OPENING_ONE_CLOSES_NONE;
					break;
				case 1:
					mode = ExpandableMode.OPENING_ONE_CLOSE_OTHERS;
					break;
				case 2:
					mode = ExpandableMode.OPENING_ONE_OPENS_ALL;
					break;
				default:
					mode = ExpandableMode.OPENING_ONE_CLOSE_OTHERS;
					break;
				}
			} else {
				// With no int stored, the default string is "first", which matches neither branch
				// and so gives OPENING_ONE_CLOSE_OTHERS. Note that "none" maps to
				// OPENING_ONE_OPENS_ALL here, unlike the start mode, where "none" means nothing
				// opened.
				String val = getString(from, key, "first");
				mode = val.contentEquals("normal") ? ExpandableMode.OPENING_ONE_CLOSES_NONE
						: val.contentEquals("none") ? ExpandableMode.OPENING_ONE_OPENS_ALL
								: ExpandableMode.OPENING_ONE_CLOSE_OTHERS;

			}
		} catch (Exception e) {
			GBLog.v(TAG, "expandableMode impossible to get");
			mode = ExpandableMode.OPENING_ONE_CLOSE_OTHERS;
		}
		return mode;
	}

	/**
	 * Splits "vertical_horizontal" at the first underscore, e.g. "bottom_right" gives
	 * Gravity.RIGHT | Gravity.BOTTOM. Without an underscore both parts keep "top" and "left", so
	 * the result is top-left and defaultValue is never returned. A null dimensionValue throws,
	 * since nothing here catches it.
	 */
	private static int getContentAlignGravity(String dimensionValue,
			int defaultValue) {
		int val = defaultValue;
		String vertParam = "top";
		String horzParam = "left";

		// Get the parameters
		if (dimensionValue.contains("_")) {
			vertParam = (String) dimensionValue.subSequence(0,
					dimensionValue.indexOf("_"));
			horzParam = (String) dimensionValue.subSequence(
					dimensionValue.indexOf("_") + 1, dimensionValue.length());
		}

		// Horizontal gravity
		switch (horzParam) {
		case "center":
			val = Gravity.CENTER_HORIZONTAL;
			break;
		case "right":
			val = Gravity.RIGHT;
			break;
		case "left":
		default:
			val = Gravity.LEFT;
			break;
		}

		// Vertical gravity
		switch (vertParam) {
		case "center":
			val = val | Gravity.CENTER_VERTICAL;
			break;
		case "bottom":
			val = val | Gravity.BOTTOM;
			break;
		case "top":
		default:
			val = val | Gravity.TOP;
			break;
		}

		// Return the combined gravity
		return val;
	}

	private static NavbarTitleType getNavbarTitleType(JsonNode from,
			String key, NavbarTitleType defaultValue) {
		NavbarTitleType val = defaultValue;
		int valInt = 0;

		try {
			// Get the int corresponding to the right title type
			valInt = getInt(from, key, 0);

			// Then convert to the right enumerate type
			switch (valInt) {
			case 1:
				val = NavbarTitleType.LOGO_ONLY;
				break;
			case 2:
				val = NavbarTitleType.CATEGORIES_ONLY;
				break;
			case 0:
			default:
				val = NavbarTitleType.LOGO_CATEGORIES;
				break;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "expandableMode impossible to get" + valInt);
		}
		return val;
	}

	/**
	 * Matches on the prefix, so a combined value such as "bottom_left" gives BOTTOM. Values with
	 * any other prefix keep defaultValue.
	 */
	private static VerticalAlign getVerticalAlign(JsonNode from, String key,
			VerticalAlign defaultValue) {
		VerticalAlign val = defaultValue;
		String valString = null;

		try {
			valString = getString(from, key, null);

			if (valString != null) {

				if (valString.startsWith("bottom")) {
					val = VerticalAlign.BOTTOM;
				} else if (valString.startsWith("center"))
					val = VerticalAlign.CENTER;
				else if (valString.startsWith("top"))
					val = VerticalAlign.TOP;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "verticalAlign impossible to get" + valString);
		}
		return val;
	}

	/**
	 * Matches on the suffix of the same combined form, e.g. "top_right" gives RIGHT.
	 */
	private static HorizontalAlign getHorizontalAlign(JsonNode from,
			String key, HorizontalAlign defaultValue) {
		HorizontalAlign val = defaultValue;
		String valString = null;

		try {

			valString = getString(from, key, null);

			if (valString != null) {
				if (valString.endsWith("left")) {
					val = HorizontalAlign.LEFT;
				} else if (valString.endsWith("center"))
					val = HorizontalAlign.CENTER;
				else if (valString.endsWith("right"))
					val = HorizontalAlign.RIGHT;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "verticalAlign impossible to get" + valString);
		}
		return val;
	}

	private static EffectImage getEffectImage(JsonNode from, String key) {
		EffectImage val = null;
		String valString = null;

		try {
			valString = getString(from, key, null);

			if (valString == null)
				val = EffectImage.NONE;
			else {
				if (valString.contentEquals("blur"))
					val = EffectImage.BLUR;
				else if (valString.contentEquals("gradient"))
					val = EffectImage.GRADIENT;
				else if (valString.contentEquals("opacity"))
					val = EffectImage.OPACITY;
				else
					val = EffectImage.NONE;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "effectImage impossible to get" + valString);
			val = EffectImage.NONE;
		}
		return val;
	}

	/**
	 * Returns an int code: 2 for "opacity", 1 for "gradient", 0 otherwise, including "blur" and
	 * missing values.
	 */
	public static int getImageEffect(JsonNode from, String key) {
		int val = 0;
		String valString = null;

		try {
			valString = getString(from, key, null);

			if (valString != null) {
				if (valString.contentEquals("opacity"))
					val = 2;
				else if (valString.contentEquals("gradient"))
					val = 1;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "effectImage impossible to get" + valString);
		}
		return val;
	}

	/**
	 * Returns 0 for "startDate" or an unknown value, 1 for "currentDate" and 2 for "nowMention".
	 */
	public static int getEventBulletDisplay(JsonNode from, String key) {
		int val = 0;
		String valString = null;

		try {
			valString = getString(from, key, "startDate");

			if (!valString.contentEquals("startDate")) {
				if (valString.contentEquals("currentDate"))
					val = 1;
				else if (valString.contentEquals("nowMention"))
					val = 2;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "effectImage impossible to get" + valString);
		}
		return val;
	}

	/**
	 * A missing key leaves val null, so contentEquals throws and the catch yields UNKNOWN. The
	 * other string-to-enum readers below rely on the same path to reach their fallback value.
	 */
	private static FormsFieldType getFormsFieldType(JsonNode from, String key) {
		String val = null;
		FormsFieldType fieldType;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			fieldType = val.contentEquals("GBFieldSingleLine") ? FormsFieldType.SINGLE_LINE : val
					.contentEquals("GBFieldNumber") ? FormsFieldType.NUMBER : val
					.contentEquals("GBFieldParagraph") ? FormsFieldType.PARAGRAPH : val
					.contentEquals("GBFieldRadio") ? FormsFieldType.RADIO : val
					.contentEquals("GBFieldCheckboxes") ? FormsFieldType.CHECKBOXES : val
					.contentEquals("GBFieldDropdown") ? FormsFieldType.DROPDOWN : val
					.contentEquals("GBFieldName") ? FormsFieldType.NAME : val
					.contentEquals("GBFieldAddress") ? FormsFieldType.ADDRESS : val
					.contentEquals("GBFieldDate") ? FormsFieldType.DATE : val
					.contentEquals("GBFieldTime") ? FormsFieldType.TIME : val
					.contentEquals("GBFieldMail") ? FormsFieldType.MAIL : val
					.contentEquals("GBFieldPhone") ? FormsFieldType.PHONE : val
					.contentEquals("GBFieldWebsite") ? FormsFieldType.WEBSITE : val
					.contentEquals("GBFieldPrice") ? FormsFieldType.PRICE : val
					.contentEquals("GBFieldSectionBreak") ? FormsFieldType.SECTIONBREAK : val
					.contentEquals("GBFieldFiles") ? FormsFieldType.FILES : FormsFieldType.UNKNOWN;

		} catch (Exception e) {
			GBLog.v(TAG, "FormsFieldType impossible to get" + val);
			fieldType = FormsFieldType.UNKNOWN;
		}

		return fieldType;
	}

	private static FormsFieldFileType getFormsFieldFileType(JsonNode from,
			String key) {
		String val = null;
		FormsFieldFileType fileFieldType;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			fileFieldType = val.contentEquals("video") ? FormsFieldFileType.VIDEO
					: FormsFieldFileType.PHOTO;

		} catch (Exception e) {
			GBLog.v(TAG, "FormsFieldType impossible to get" + val);
			fileFieldType = FormsFieldFileType.PHOTO;
		}

		return fileFieldType;
	}

	private static ProfileFieldType getProfileFieldType(JsonNode from,
			String key) {
		String val = null;
		ProfileFieldType profileFieldType;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			profileFieldType = val.contentEquals("GBUserFieldText") ? ProfileFieldType.TEXT : val
					.contentEquals("GBUserFieldNumber") ? ProfileFieldType.NUMBER : val
					.contentEquals("GBUserFieldDropdown") ? ProfileFieldType.DROPDOWN : val
					.contentEquals("GBUserFieldLocation") ? ProfileFieldType.LOCATION : val
					.contentEquals("GBUserFieldPhone") ? ProfileFieldType.PHONE : val
					.contentEquals("GBUserFieldDescription") ? ProfileFieldType.DESCRIPTION : val
					.contentEquals("GBUserFieldParagraph") ? ProfileFieldType.PARAGRAPH : val
					.contentEquals("GBUserFieldMail") ? ProfileFieldType.MAIL : val
					.contentEquals("GBUserFieldName") ? ProfileFieldType.NAME
					: ProfileFieldType.UNKNOWN;

		} catch (Exception e) {
			GBLog.v(TAG, "FormsFieldType impossible to get" + val);
			profileFieldType = ProfileFieldType.UNKNOWN;
		}

		return profileFieldType;
	}

	private static LoginTemplate getLoginTemplate(JsonNode from, String key) {
		String val = null;
		LoginTemplate loginTemplate;

		try {
			val = getString(from, key, null);

			// LONG is the fallback for unknown or missing values.
			loginTemplate = val.contentEquals("GBLoginTemplateShort") ? LoginTemplate.SHORT : val
					.contentEquals("GBLoginTemplateSocial") ? LoginTemplate.SOCIAL
					: LoginTemplate.LONG;

		} catch (Exception e) {
			GBLog.v(TAG, "LoginTemplate impossible to get" + val);
			loginTemplate = LoginTemplate.LONG;
		}

		return loginTemplate;
	}

	private static TabTemplate getTabTemplate(JsonNode from, String key) {
		String val = null;
		TabTemplate tabTemplate;

		try {
			val = getString(from, key, null);

			// MATERIAL is the fallback for unknown or missing values.
			tabTemplate = val.contentEquals("capsule") ? TabTemplate.CAPSULE : val
					.contentEquals("block") ? TabTemplate.BLOCK : TabTemplate.MATERIAL;

		} catch (Exception e) {
			GBLog.v(TAG, "TabTemplate impossible to get" + val);
			tabTemplate = TabTemplate.MATERIAL;
		}

		return tabTemplate;
	}

	private static ProfileFieldState getProfileFieldState(JsonNode from,
			String key) {
		String val = null;
		ProfileFieldState profileFieldState;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			profileFieldState = val.contentEquals("hidden") ? ProfileFieldState.HIDDEN : val
					.contentEquals("private") ? ProfileFieldState.PRIVATE
					: ProfileFieldState.PUBLIC;

		} catch (Exception e) {
			GBLog.v(TAG, "FormsFieldType impossible to get" + val);
			profileFieldState = ProfileFieldState.PUBLIC;

		}

		return profileFieldState;
	}

	private static LoyaltyPunchesTemplate getLoyaltyPunchTemplate(
			JsonNode from, String key) {
		String val = null;
		LoyaltyPunchesTemplate loyaltyPunchesTemplate;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			loyaltyPunchesTemplate = val.contentEquals("icon") ? LoyaltyPunchesTemplate.ICON : val
					.contentEquals("image") ? LoyaltyPunchesTemplate.IMAGE
					: LoyaltyPunchesTemplate.NUMBERS;

		} catch (Exception e) {
			GBLog.v(TAG, "LoyaltyPunchesTemplate impossible to get" + val);
			loyaltyPunchesTemplate = LoyaltyPunchesTemplate.NUMBERS;
		}

		return loyaltyPunchesTemplate;
	}

	private static LoyaltyProgressTemplate getLoyaltyProgressTemplate(
			JsonNode from, String key) {
		String val = null;
		LoyaltyProgressTemplate loyaltyProgressTemplate;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			loyaltyProgressTemplate = val.contentEquals("image") ? LoyaltyProgressTemplate.IMAGE
					: LoyaltyProgressTemplate.ICON;

		} catch (Exception e) {
			GBLog.v(TAG, "LoyaltyProgressTemplate impossible to get" + val);
			loyaltyProgressTemplate = LoyaltyProgressTemplate.ICON;
		}

		return loyaltyProgressTemplate;
	}

}
