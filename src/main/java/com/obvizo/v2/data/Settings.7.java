package com.obvizo.v2.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsIcon;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.ModuleType;
import com.obvizo.v2.data.SettingsConstants.NavbarEffect;
import com.obvizo.v2.data.SettingsConstants.TemplateType;
import com.obvizo.v2.data.SettingsConstants.ThumbFormat;
import com.obvizo.v2.data.SettingsConstants.ThumbPosition;

/*
 * Accessors that read per-section settings (fonts, margins, thumbnails, navbar look and icons)
 * from the JSON configuration, falling back to global navbar settings where a section has none.
 */
public class Settings {

	/**
	 * Returns true by default; it becomes false only when no login is configured or when a path or
	 * section flag clears it. Profile, chat and loyalty sections keep the initial true.
	 */
	public static boolean getGbsettingsSectionsIsrestrictedWithPath(String sectionId) {
		boolean restricted = true;
		JsonNode login = Settings.getGbsettingsLogin();
		// An absent or empty login object means no section is restricted, whatever its own flag
		// says.
		if (login != null && login.size() > 0) {
			ModuleType type = Settings.getGbsettingsSectionsType(sectionId);
			// Profile, chat and loyalty sections are always restricted when a login is configured
			if (type != ModuleType.PROFILE && type != ModuleType.CHAT && type != ModuleType.LOYALTY) {
				// With a known path, a section is restricted as soon as any section along the path
				// is. Sections outside the path are not consulted.
				String path = NavigationAndDetailsFactory.instance().getPathToSection(sectionId);
				if (Utils.isStringValid(path)) {
					// Each segment of the path is taken as a section id. A path like "a/b/c"
					// checks a, b and c in that order and stops at the first restricted one.
					String[] subsectionsToPass = path.split("/");
					for (String subSection : subsectionsToPass) {
						if (getGbsettingsSectionsIsrestricted(subSection)) {
							return true;
						}
					}
					// No section on the path was restricted. The section's own "isRestricted" flag
					// is only read when no valid path exists.
					restricted = false;
				} else {
					// Without a usable path, the section's own flag decides, and it defaults to
					// false when the key is absent.
					restricted = Settings.getBool(Settings.getGbsettingsSections(sectionId), "isRestricted", false);
				}
			}
		} else {
			restricted = false;
		}
		return restricted;
	}

	public static boolean getGbsettingsSectionsThumbenabled(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getBool(jnSection, "thumbEnabled", true);
	}

	public static boolean getGbsettingsSectionsShowthumb(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getBool(jnSection, "showThumb", true);
	}
	
	public static boolean getGbsettingsSectionsShowprofilepic(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getBool(jnSection, "showProfilePic", false);
	}

	public static String getGbsettingsSectionsInfoscontenttype(String sectionId, String defaultStringValue) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getString(jnSection, "infosContentType", defaultStringValue);
	}

	public static String getGbsettingsSectionsInfostrip(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getString(jnSection, "infosTrip", Languages.getEventInfostrip());
	}

	public static String getGbsettingsSectionsInfosticketing(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getString(jnSection, "infosTicketing", Languages.getBuyTicket());
	}

	private static JsonNode getGbsettingsSectionsSubtitlefontNode(String sectionId) {
		return getObject(Settings.getGbsettingsSections(sectionId), "subtitleFont");
	}

	public static GBSettingsFont getGbsettingsSectionsSubtitlefont(String sectionId) {
		// Subtitle font is the base for the entitled, name and infos fonts. It uses its own
		// defaults of color -1 and size 0 rather than another font.
		return GBSettingsFont.Builder(Settings.getGbsettingsSectionsSubtitlefontNode(sectionId))
				.setDefaultColor(-1).setDefaultSize(0).build();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsSubtitlefont(sectionId).getColor() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsSubtitlefontColor(String sectionId) {
		return Settings.getGbsettingsSectionsSubtitlefont(sectionId).getColor();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsSubtitlefont(sectionId).getFontType() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsSubtitlefontFonttype(String sectionId) {
		return Settings.getGbsettingsSectionsSubtitlefont(sectionId).getFontType();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsSubtitlefont(sectionId).getSize() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsSubtitlefontSize(String sectionId) {
		return Settings.getGbsettingsSectionsSubtitlefont(sectionId).getSize();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsSubtitlefont(sectionId).getUrlFont() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsSubtitlefontUrl(String sectionId) {
		return Settings.getGbsettingsSectionsSubtitlefont(sectionId).getUrlFont();
	}

	private static JsonNode getGbsettingsSectionsEntitledfontNode(String sectionId) {
		return getObject(Settings.getGbsettingsSections(sectionId), "entitledFont");
	}

	public static GBSettingsFont getGbsettingsSectionsEntitledfont(String sectionId) {
		// Any field missing from "entitledFont" is taken from the subtitle font, so changing
		// subtitle defaults also changes this font.
		return GBSettingsFont.Builder(Settings.getGbsettingsSectionsEntitledfontNode(sectionId))
				.setDefaultFontObject(Settings.getGbsettingsSectionsSubtitlefont(sectionId)).build();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsEntitledfont(sectionId).getColor() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsEntitledfontColor(String sectionId) {
		return Settings.getGbsettingsSectionsEntitledfont(sectionId).getColor();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsEntitledfont(sectionId).getSize() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsEntitledfontSize(String sectionId) {
		return Settings.getGbsettingsSectionsEntitledfont(sectionId).getSize();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsEntitledfont(sectionId).getUrlFont() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsEntitledfontUrl(String sectionId) {
		return Settings.getGbsettingsSectionsEntitledfont(sectionId).getUrlFont();
	}

	private static JsonNode getGbsettingsSectionsNamefontNode(String sectionId) {
		return getObject(Settings.getGbsettingsSections(sectionId), "nameFont");
	}

	public static GBSettingsFont getGbsettingsSectionsNamefont(String sectionId) {
		// Falls back to the subtitle font for any field missing from "nameFont".
		return GBSettingsFont.Builder(Settings.getGbsettingsSectionsNamefontNode(sectionId))
				.setDefaultFontObject(Settings.getGbsettingsSectionsSubtitlefont(sectionId)).build();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsNamefont(sectionId).getColor() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsNamefontColor(String sectionId) {
		return Settings.getGbsettingsSectionsNamefont(sectionId).getColor();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsNamefont(sectionId).getSize() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsNamefontSize(String sectionId) {
		return Settings.getGbsettingsSectionsNamefont(sectionId).getSize();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsNamefont(sectionId).getUrlFont() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsNamefontUrl(String sectionId) {
		return Settings.getGbsettingsSectionsNamefont(sectionId).getUrlFont();
	}

	private static JsonNode getGbsettingsSectionsInfosfontNode(String sectionId) {
		return getObject(Settings.getGbsettingsSections(sectionId), "infosFont");
	}

	public static GBSettingsFont getGbsettingsSectionsInfosfont(String sectionId) {
		// Falls back to the subtitle font for any field missing from "infosFont".
		return GBSettingsFont.Builder(Settings.getGbsettingsSectionsInfosfontNode(sectionId))
				.setDefaultFontObject(Settings.getGbsettingsSectionsSubtitlefont(sectionId)).build();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsInfosfont(sectionId).getColor() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsInfosfontColor(String sectionId) {
		return Settings.getGbsettingsSectionsInfosfont(sectionId).getColor();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsInfosfont(sectionId).getFontType() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsInfosfontFonttype(String sectionId) {
		return Settings.getGbsettingsSectionsInfosfont(sectionId).getFontType();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsInfosfont(sectionId).getSize() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsInfosfontSize(String sectionId) {
		return Settings.getGbsettingsSectionsInfosfont(sectionId).getSize();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsInfosfont(sectionId).getUrlFont() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsInfosfontUrl(String sectionId) {
		return Settings.getGbsettingsSectionsInfosfont(sectionId).getUrlFont();
	}

	/////// MINIMAL
	public static String getGbsettingsSectionsMinimalContentAlign(String widgetId) {
		// The section settings are read through the minimal block of the given id. Returns null
		// when "contentAlign" is absent, and callers rely on that to choose their default.
		return getString(getGbsettingsSectionsMinimal(widgetId), "contentAlign", null);
	}
	
	public static int getGbsettingsSectionMinimalContentAlignGravity(String sectionId, int defaultGravity) {
		String align = getGbsettingsSectionsMinimalContentAlign(sectionId);
		// A null alignment keeps defaultGravity. Other strings are mapped by
		// getContentAlignGravity, which receives the same default.
		return Utils.isStringNonNull(align) ? getContentAlignGravity(align, defaultGravity) : defaultGravity;
	}

	public static TemplateType getGbsettingsSectionsTemplate(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return Settings.getTemplateType(jnSection, "template");
	}

	public static String getGbsettingsSectionsTemplateString(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		// This is the raw "template" string, null when absent, as opposed to the parsed
		// TemplateType above.
		return getString(jnSection, "template", null);
	}

	private static JsonNode getGbsettingsSectionsMargin(String sectionId) {
		return getObject(Settings.getGbsettingsSections(sectionId), "margin");
	}

	public static int getGbsettingsSectionsMarginLeft(String sectionId, boolean forceGet) {
		// Missing section margins fall back to the global margin. The global value is read with
		// forceGet false, while forceGet applies only to the section value.
		return Settings.getDimension(Settings.getGbsettingsSectionsMargin(sectionId), "left",
				Settings.getGbsettingsMarginLeft(false), forceGet);
	}

	public static int getGbsettingsSectionsMarginTop(String sectionId, boolean forceGet) {
		return Settings.getDimension(Settings.getGbsettingsSectionsMargin(sectionId), "top",
				Settings.getGbsettingsMarginTop(false), forceGet);
	}

	public static int getGbsettingsSectionsMarginRight(String sectionId, boolean forceGet) {
		return Settings.getDimension(Settings.getGbsettingsSectionsMargin(sectionId), "right",
				Settings.getGbsettingsMarginRight(false), forceGet);
	}

	public static int getGbsettingsSectionsMarginBottom(String sectionId, boolean forceGet) {
		return Settings.getDimension(Settings.getGbsettingsSectionsMargin(sectionId), "bottom",
				Settings.getGbsettingsMarginBottom(false), forceGet);
	}

	public static ThumbFormat getGbsettingsSectionsThumbformat(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return Settings.getThumbFormat(jnSection, "thumbFormat", ThumbFormat.SQUARE);
	}

	public static ThumbPosition getGbsettingsSectionsThumbposition(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return Settings.getThumbPosition(jnSection, "thumbPosition", ThumbPosition.LEFT);
	}

	private static JsonNode getGbsettingsSectionsNavbar(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSections(sectionId), "navBar");
	}

	private static JsonNode getGbsettingsSectionsNavbarSearchbar(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "searchBar");
	}

	public static int getGbsettingsSectionsNavbarSearchbarTintcolor(String sectionId) {
		// A tint color of 0 counts as unset. It falls back to the back button icon color, so a
		// configured fully transparent tint can never be used.
		int color = getColor(getGbsettingsSectionsNavbarSearchbar(sectionId), "tintColor", 0);
		if (color == 0) {
			color = getGbsettingsSectionsNavbarBackbuttonIconcolor(sectionId);
		}
		return color;
	}

	public static int getGbsettingsSectionsNavbarBackgroundcolor(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		// A section without its own "navBar" object takes every navbar setting from the global
		// navbar. Individual keys are not merged between the two.
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		return Settings.getColor(navBar, "backgroundColor", 0);
	}

	private static JsonNode getGbsettingsSectionsNavbarEffectbackgroundimage(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "effectBackgroundImage");
	}

	public static String getGbsettingsSectionsNavbarEffectbackgroundimageImageUrl(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		// Once a section has a navBar, its background image comes only from that navBar, even if
		// "effectBackgroundImage" is missing there. The global image is not used in that case.
		if (navBar != null) {
			return Settings.getImage3x(getGbsettingsSectionsNavbarEffectbackgroundimage(sectionId));
		} else {
			return Settings.getImage3x(getGbsettingsNavbarEffectbackgroundimage());
		}
	}

	public static int getGbsettingsSectionsNavbarButtoniconcolor(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		return Settings.getColor(navBar, "buttonIconColor", -1);
	}

	public static int getGbsettingsSectionsNavbarBorderColor(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		return Settings.getColor(navBar, "borderColor", 0);
	}

	public static int getGbsettingsSectionsNavbarBorderheight(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		// Border height defaults to 1 and is always read with forceGet true.
		return Settings.getDimension(navBar, "borderHeight", 1, true);
	}

	public static HorizontalAlign getGbsettingsSectionsNavbarHorizontalalign(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		return Settings.getHorizontalAlign(navBar, "horizontalAlign", HorizontalAlign.CENTER);
	}

	public static NavbarEffect getGbsettingsSectionsNavbarEffect(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		// The string is passed as is to getNavbarEffect. Only exact, case-sensitive matches select
		// an effect.
		String categoryTemplateString = getStringOrSpace(navBar, "effect", null);
		return getNavbarEffect(categoryTemplateString);
	}

	private static NavbarEffect getNavbarEffect(String categoryTemplateString) {
		// Null, empty and unknown effect strings all give NONE. "blur" maps to the same
		// TRANSPARENT effect as "transparent".
		if (categoryTemplateString != null && !categoryTemplateString.equals("")) {
			if (categoryTemplateString.equals("hide")) {
				return NavbarEffect.HIDE;
			} else if (categoryTemplateString.equals("transparent") || categoryTemplateString.equals("blur")) {
				return NavbarEffect.TRANSPARENT;
			} else {
				return NavbarEffect.NONE;
			}
		} else {
			return NavbarEffect.NONE;
		}
	}

	public static float getGbsettingsSectionsNavbarOpacity(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		// Opacity defaults to 0.7 when the chosen navbar has no "opacity" key.
		return getFloat(navBar, "opacity", 0.7f);
	}

	private static JsonNode getGbsettingsSectionNavbarElementsNode(String sectionId) {
		return getObject(getGbsettingsSectionsNavbar(sectionId), "elements");
	}

	public static JsonNode getGbsettingsSectionNavbarElements(String sectionId, String type) {
		// The choice of elements node depends on whether the section has a navBar, not on whether
		// that navBar has "elements". A section navBar without "elements" yields no elements at
		// all.
		JsonNode elements = getGbsettingsSectionsNavbar(sectionId) != null ? getGbsettingsSectionNavbarElementsNode(sectionId) : getGbsettingsNavbarElementsNode();
		return getObject(elements, type);
	}

	public static String[] getGbsettingsSectionsNavbarElementsOrder(String sectionId) {
		JsonNode navbar = getGbsettingsSectionsNavbar(sectionId);
		if (navbar == null) {
			navbar = getGbsettingsNavbar();
		}
		return getStringArray(navbar, "elementsOrder");
	}

	public static String getGbsettingsSectionsNavbarTitle(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		return getString(navBar, "title", null);
	}

	private static JsonNode getGbsettingsSectionsNavbarTitlefontNode(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "titleFont");
	}

	public static GBSettingsFont getGbsettingsSectionsNavbarTitlefont(String sectionId) {
		// As with other navbar children, the global title font is used only when the section has
		// no navBar at all.
		JsonNode node = Settings.getGbsettingsSectionsNavbar(sectionId) != null
				? Settings.getGbsettingsSectionsNavbarTitlefontNode(sectionId)
				: Settings.getGbsettingsNavbarTitlefontNode();
		return GBSettingsFont.Builder(node).build();
	}

	private static JsonNode getGbsettingsSectionsNavbarTitleimage(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "titleImage");
	}

	public static String getGbsettingsSectionsNavbarTitleimageImageUrl(String sectionId) {
		JsonNode sectionsTitleImage = Settings.getGbsettingsSectionsNavbarTitleimage(sectionId);
		// Unlike the other navbar children, this falls back to the global title image whenever the
		// section's "titleImage" is missing, even if the section has a navBar.
		String url = (sectionsTitleImage == null) ? Settings.getGbsettingsNavbarTitleimageImageUrl()
				: getImage3x(sectionsTitleImage);
		return url;
	}

	public static JsonNode getGbsettingsSectionsNavbarBackbutton(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "backButton");
	}

	public static int getGbsettingsSectionsNavbarBackbuttonIconcolor(String sectionId) {
		// The back button node is chosen by the presence of the section navBar. A missing
		// "backButton" inside it gives the -1 default, not the global color.
		JsonNode backButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarBackbutton(sectionId) : getGbsettingsNavbarBackbutton();
		return getColor(backButton, "iconColor", -1);
	}

	public static GBSettingsImage getGbsettingsSectionsNavbarBackbuttonIconImage(String sectionId) {
		JsonNode backButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarBackbutton(sectionId) : getGbsettingsNavbarBackbutton();
		// The icon's image is read through GBSettingsIcon, while the more button below builds
		// GBSettingsImage directly from its "image" node.
		GBSettingsIcon gbSettingsIcon = new GBSettingsIcon(getObject(backButton, "icon"));
		return gbSettingsIcon.getImage();
	}

	public static boolean getGbsettingsSectionsNavbarShowTitle(String sectionId) {
		JsonNode navbar = getGbsettingsSectionsNavbar(sectionId);
		if (navbar == null) {
			navbar = getGbsettingsNavbar();
		}
		return getBool(navbar, "showTitle", false);
	}

	private static JsonNode getGbsettingsSectionsNavbarMenubutton(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "menuButton");
	}

	public static GBSettingsImage getGbsettingsSectionsNavbarMenubuttonIconImage(String sectionId) {
		JsonNode menuButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarMenubutton(sectionId) : getGbsettingsNavbarMenubutton();
		GBSettingsIcon gbSettingsIcon = new GBSettingsIcon(getObject(menuButton, "icon"));
		return gbSettingsIcon.getImage();
	}

	public static int getGbsettingsSectionsNavbarMenubuttonIconcolor(String sectionId) {
		JsonNode menuButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarMenubutton(sectionId) : getGbsettingsNavbarMenubutton();
		return getColor(menuButton, "iconColor", -1);
	}

	private static JsonNode getGbsettingsSectionsNavbarMorebutton(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "moreButton");
	}

	private static JsonNode getGbsettingsSectionsNavbarMorebuttonIcon(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbarMorebutton(sectionId), "icon");
	}

	public static GBSettingsImage getGbsettingsSectionsNavbarMorebuttonIconImage(String sectionId) {
		JsonNode moreButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarMorebuttonIcon(sectionId) : getGbsettingsNavbarMorebuttonIcon();
		return new GBSettingsImage(getObject(moreButton, "image"));
	}

	public static int getGbsettingsSectionsNavbarMorebuttonIconcolor(String sectionId) {
		JsonNode moreButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarMorebutton(sectionId) : getGbsettingsNavbarMorebutton();
		return getColor(moreButton, "iconColor", -1);
	}

	private static JsonNode getGbsettingsSectionsNavbarToolbar(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "toolbar");
	}

	public static GBSettingsFont getGbsettingsSectionsNavbarToolbarTitlefont(String sectionId) {
		JsonNode titleFont = getObject(getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarToolbar(sectionId) : getGbsettingsNavbarToolbar(), "titleFont");
		return new GBSettingsFont(titleFont);
	}

	public static int getGbsettingsSectionsNavbarToolbarIconcolor(String sectionId) {
		// A section navBar without "toolbar" gives -1 here, not the global toolbar color.
		JsonNode tobar = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarToolbar(sectionId) : getGbsettingsNavbarToolbar();
		return getColor(tobar, "iconColor", -1);
	}

	public static int getGbsettingsSectionsNavbarToolbarBackgroundcolor(String sectionId) {
		return getColor(getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarToolbar(sectionId) : getGbsettingsNavbarToolbar(), "backgroundColor", -1);
	}

	/*
	 * ========= Disqus ===========
	 */
	public static String getGbsettingsSectionsDisqusshortname(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		// Returns an empty string, not null, when no shortname is set.
		return Settings.getString(jnSection, "disqusShortname", "");
	}

	public static boolean getGbsettingsSectionsDisqusenabled(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return Settings.getBool(jnSection, "disqusEnabled", false);
	}

	private static JsonNode getGbsettingsSectionIcon(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSections(sectionId), "icon");
	}

	private static JsonNode getGbsettingsSectionsIconImage(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionIcon(sectionId), "image");
	}

	public static String getGbsettingsSectionsIconImageImageUrl(String sectionId) {
		return getImage3x(getGbsettingsSectionsIconImage(sectionId));
	}

	public static boolean getGbsettingsSectionsIconImageIscolored(String sectionId) {
		return getBool(Settings.getGbsettingsSectionsIconImage(sectionId), "isColored", false);
	}

	public static int getGbsettingsSectionsOverlaycolor(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		// An overlay color of 0 combined with the 0.0 opacity default below means no overlay is
		// drawn unless both are configured.
		return getColor(jnSection, "overlayColor", 0);
	}

	public static float getGbsettingsSectionsOverlayOpacity(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getFloat(jnSection, "overlayOpacity", 0.0f);
	}

	private static JsonNode getGbsettingsSectionsTwittericon(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSections(sectionId), "twitterIcon");
	}

	private static JsonNode getGbsettingsSectionsTwittericonImage(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsTwittericon(sectionId), "image");
	}

	public static String getGbsettingsSectionsTwittericonImageImageUrl(String sectionId) {
		return getImage3x(getGbsettingsSectionsTwittericonImage(sectionId));
	}

	public static int getGbsettingsSectionsTwittericonNormalcolor(String sectionId) {
		return getColor(getGbsettingsSectionsTwittericon(sectionId), "normalColor", 0);
	}

	private static JsonNode getGbsettingsSectionsQuoteicon1(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSections(sectionId), "quoteIcon1");
	}

	private static JsonNode getGbsettingsSectionsQuoteicon1Image(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsQuoteicon1(sectionId), "image");
	}

	public static String getGbsettingsSectionsQuoteicon1ImageImageUrl(String sectionId) {
		return getImage3x(getGbsettingsSectionsQuoteicon1Image(sectionId));
	}

	private static JsonNode getGbsettingsSectionsQuoteicon2(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSections(sectionId), "quoteIcon2");
	}

	private static JsonNode getGbsettingsSectionsQuoteicon2Image(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsQuoteicon2(sectionId), "image");
	}

	public static String getGbsettingsSectionsQuoteicon2ImageImageUrl(String sectionId) {
		return getImage3x(getGbsettingsSectionsQuoteicon2Image(sectionId));
	}

}
