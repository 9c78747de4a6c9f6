package com.obvizo.v2.data;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * Accessors that read section-level and template-token settings from the JSON tree
 * and return colours, images, fonts, links and other values.
 */
public class Settings {

    private static JsonNode getGbsettingsSectionsReplyicon(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "replyIcon");
    }

    private static JsonNode getGbsettingsSectionsReplyiconImage(String SECTION_ID) {
        return getObject(getGbsettingsSectionsReplyicon(SECTION_ID), "image");
    }

    /**
     * This and the other ...ImageUrl accessors return the 3x variant of the image, or null if the
     * icon or image node is missing.
     */
    public static String getGbsettingsSectionsReplyiconImageImageUrl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsReplyiconImage(SECTION_ID));
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "retweetIcon2");
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2Image(String SECTION_ID) {
        return getObject(getGbsettingsSectionsRetweeticon2(SECTION_ID), "image");
    }

    public static String getGbsettingsSectionsRetweeticon2ImageImageUrl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsRetweeticon2Image(SECTION_ID));
    }

    public static boolean getGbsettingsSectionsSaveimageenabled(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "saveImgEnabled", false);
    }

    public static int getGbsettingsSectionsLinkcolor(String SECTION_ID) {
        // When "linkColor" is unset the result is 0. Callers cannot tell an unset colour from an
        // explicit 0.
        return getColor(getGbsettingsSections(SECTION_ID), "linkColor", 0);
    }

    public static String getGbsettingsSectionsCustomcss(String SECTION_ID) {
        // Returns null when the section defines no "customCss".
        return getString(getGbsettingsSections(SECTION_ID), "customCss", null);
    }

    private static JsonNode getGbsettingsSectionsConnectionerrorplaceholder(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "connectionErrorPlaceholder");
    }

    public static String getGbsettingsSectionsConnectionerrorplaceholderImageurl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsConnectionerrorplaceholder(SECTION_ID));
    }

    private static JsonNode getGbsettingsSectionsLoadingplaceholder(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "loadingPlaceholder");
    }

    public static String getGbsettingsSectionsLoadingplaceholderImageurl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsLoadingplaceholder(SECTION_ID));
    }

    private static JsonNode getGbsettingsSectionsTextfontNode(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "textFont");
    }

    /**
     * A missing or partial "textFont" node defaults to white text with size 0. Other fonts in this
     * class build on this one as their final fallback.
     */
    public static GBSettingsFont getGbsettingsSectionsTextfont(String SECTION_ID) {
        return GBSettingsFont.Builder(getGbsettingsSectionsTextfontNode(SECTION_ID))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(0)
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsTextfontColor(String SECTION_ID) {
        // Each of these deprecated accessors rebuilds the whole font object and reads a single
        // field from it. When several fields are needed, call getGbsettingsSectionsTextfont once
        // instead.
        return getGbsettingsSectionsTextfont(SECTION_ID).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionsTextfontFonttype(String SECTION_ID) {
        return getGbsettingsSectionsTextfont(SECTION_ID).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionsTextfontSize(String SECTION_ID) {
        return getGbsettingsSectionsTextfont(SECTION_ID).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsTextfontUrl(String SECTION_ID) {
        return getGbsettingsSectionsTextfont(SECTION_ID).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsAuthorfontNode(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "authorFont");
    }

    /**
     * The author font uses the same defaults as the text font, white and size 0, but it does not
     * inherit from it.
     */
    public static GBSettingsFont getGbsettingsSectionsAuthorfont(String SECTION_ID) {
        return GBSettingsFont.Builder(getGbsettingsSectionsAuthorfontNode(SECTION_ID))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(0)
                .build();
    }

    /**
     * "displayList" and "displayListFirst" both default to true when they are unset.
     */
    public static boolean getGbsettingsSectionsDisplaylist(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "displayList", true);
    }

    public static boolean getGbsettingsSectionsDisplaylistfirst(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "displayListFirst", true);
    }

    private static JsonNode getGbsettingsSectionsDefaultpinicon(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "defaultPinIcon");
    }

    public static String getGbsettingsSectionsDefaultpiniconImageurl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsDefaultpinicon(SECTION_ID));
    }

    public static int getGbsettingsSectionsDefaultpiniconcolor(String SECTION_ID) {
        return getColor(getGbsettingsSections(SECTION_ID), "defaultPinIconColor", 0);
    }

    public static boolean getGbsettingsSectionShowLogo(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "showLogo", true);
    }

    private static JsonNode getGbsettingsSectionsLogo(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "logo");
    }

    public static String getGbsettingsSectionsLogoImageurl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsLogo(SECTION_ID));
    }

    public static float getGbsettingsSectionLogoCornerRadius(String SECTION_ID) {
        // The default corner radius is 0.25 when "logoCornerRadius" is absent.
        return getFloat(getGbsettingsSections(SECTION_ID), "logoCornerRadius", 0.25f);
    }

    public static String getGbsettingsSectionsContenttitle(String SECTION_ID) {
        return getString(getGbsettingsSections(SECTION_ID), "contentTitle", null);
    }

    public static String getGbsettingsSectionsContentsubtitle(String SECTION_ID) {
        return getString(getGbsettingsSections(SECTION_ID), "contentSubtitle", null);
    }

    /**
     * "unhooked" defaults to false when it is absent.
     */
    public static boolean getGbsettingsSectionsUnhooked(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "unhooked", false);
    }

    /**
     * This flag is read from the global settings rather than a section, and it defaults to true.
     */
    public static boolean getGbsettingsChatpushenabled() {
        return getBool(getGbsettings(), "chatPushEnabled", true);
    }

    public static boolean getGbsettingsSectionsHideNotificationDownloadUrl(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "hideNotificationDownloadUrl", false);
    }

    /**
     * A GBLinkNavigation is always constructed, even when the section has no "link" object. What
     * happens with that input depends on GBLinkNavigation.
     */
    public static GBLinkNavigation getGbsettingsSectionNavigationLink(String SECTION_ID) {
        return new GBLinkNavigation(getObject(getGbsettingsSections(SECTION_ID), "link"));
    }

    private static JsonNode getGbsettingsSectionsLinks(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "links");
    }

    /**
     * The count comes from the "links" node and bounds the valid indices for the per-link
     * accessors below.
     */
    public static int getGbsettingsSectionsLinksCount(String SECTION_ID) {
        return getCount(getGbsettingsSectionsLinks(SECTION_ID));
    }

    /**
     * Links are addressed by index. Callers should keep linksInt below
     * getGbsettingsSectionsLinksCount for the same section.
     */
    private static JsonNode getGbsettingsSectionsLinks(String SECTION_ID, int linksInt) {
        return getObject(getGbsettingsSectionsLinks(SECTION_ID), linksInt);
    }

    private static JsonNode getGbsettingsSectionsLinksIcon(String SECTION_ID, int linksInt) {
        return getObject(getGbsettingsSectionsLinks(SECTION_ID, linksInt), "icon");
    }

    public static String getGbsettingsSectionsLinksIconImageurl(String SECTION_ID, int linksInt) {
        return getImage3x(getGbsettingsSectionsLinksIcon(SECTION_ID, linksInt));
    }

    public static String getGbsettingsSectionsLinksLink(String SECTION_ID, int linksInt) {
        return getString(getGbsettingsSectionsLinks(SECTION_ID, linksInt), "link", null);
    }

    public static String getGbsettingsSectionsLinksTitle(String SECTION_ID, int linksInt) {
        return getString(getGbsettingsSectionsLinks(SECTION_ID, linksInt), "title", null);
    }

    /**
     * TEMPLATETOKEN is used directly as a key inside the section's settings object. Every
     * Templatetoken accessor therefore reads a sub-object named after the token.
     */
    private static JsonNode getGbsettingsSectionsTemplatetoken(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSections(SECTION_ID), TEMPLATETOKEN);
    }

    /**
     * If the token has no "backgroundColor", it inherits the section background colour rather than
     * a fixed constant.
     */
    public static int getGbsettingsSectionsTemplatetokenBackgroundcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "backgroundColor", getGbsettingsSectionsBackgroundcolor(SECTION_ID));
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenEffectbackgroundimage(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "effectBackgroundImage");
    }

    /**
     * If the token has no 3x effect background image, the section's effect background image is
     * used. Callers get null only when both are absent.
     */
    public static String getGbsettingsSectionsTemplatetokenEffectbackgroundimageImageurl(String SECTION_ID, String TEMPLATETOKEN) {
        String url = getImage3x(getGbsettingsSectionsTemplatetokenEffectbackgroundimage(SECTION_ID, TEMPLATETOKEN));
        if (url == null)
            url = getGbsettingsSectionsEffectbackgroundimageImageurl(SECTION_ID);
        return url;
    }

    /**
     * The caller supplies the default, because whether an icon shows when "showIcon" is unset
     * varies by call site.
     */
    public static boolean getGbsettingsSectionsTemplatetokenShowicon(String SECTION_ID, String TEMPLATETOKEN, boolean defaultvalue) {
        return getBool(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "showIcon", defaultvalue);
    }

    public static boolean getGbsettingsSectionsTemplatetokenShowtitle(String SECTION_ID, String TEMPLATETOKEN) {
        return getBool(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "showTitle", true);
    }

    public static int getGbsettingsSectionsTemplatetokenBandbackgroundcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "bandBackgroundColor", Color.WHITE);
    }

    public static float getGbsettingsSectionsTemplatetokenBandbackgroundopacity(String SECTION_ID, String TEMPLATETOKEN) {
        // The band opacity defaults to 0.2, over a band colour that defaults to white.
        return getFloat(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "bandBackgroundOpacity", 0.2f);
    }

    public static SettingsConstants.EffectImage getGbsettingsSectionsTemplatetokenEffectImage(String SECTION_ID, String TEMPLATETOKEN) {
        return getEffectImage(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "effectImage");
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenTextfontNode(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "textFont");
    }

    /**
     * The section text font is the default font object here, so a token with no "textFont" node
     * renders with the section's font, colour and size.
     */
    public static GBSettingsFont getGbsettingsSectionsTemplatetokenTextfont(String SECTION_ID, String TEMPLATETOKEN) {
        return GBSettingsFont.Builder(getGbsettingsSectionsTemplatetokenTextfontNode(SECTION_ID, TEMPLATETOKEN))
                .setDefaultFontObject(getGbsettingsSectionsTextfont(SECTION_ID))
                .build();
    }

    /**
     * If the token has no "iconColor", it inherits the section icon colour.
     */
    public static int getGbsettingsSectionsTemplatetokenIconcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "iconColor", getGbsettingsSectionsIconcolor(SECTION_ID));
    }

    /**
     * This overload falls back to the button's text font colour, not the section icon colour. That
     * keeps the token icon tint in step with the button label when neither sets "iconColor".
     */
    public static int getGbsettingsSectionsTemplatetokenIconcolor(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        // The fallback is computed before getColor runs, so a full button font resolution happens
        // on every call even when the token defines "iconColor".
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "iconColor", getGbsettingsSectionsTemplatetokenButtonsTextfontColor(SECTION_ID, TEMPLATETOKEN, buttonInt));
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenIcontexture(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "iconTexture");
    }

    /**
     * If the token has no 3x icon texture, the section-level texture URL is used. A null result
     * means neither level defines one.
     */
    public static String getGbsettingsSectionsTemplatetokenIcontextureImageurl(String SECTION_ID, String TEMPLATETOKEN) {
        String url = getImage3x(getGbsettingsSectionsTemplatetokenIcontexture(SECTION_ID, TEMPLATETOKEN));
        if (url == null)
            url = getGbsettingsSectionsIcontextureImageUrl(SECTION_ID);
        return url;
    }

    public static int getGbsettingsSectionsTemplatetokenBordercolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "borderColor", 0);
    }

    /**
     * Overload with a caller-chosen default. The two-argument version uses 0.
     */
    public static int getGbsettingsSectionsTemplatetokenBordercolor(String SECTION_ID, String TEMPLATETOKEN, int defaultvalue) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "borderColor", defaultvalue);
    }

    public static boolean getGbsettingsSectionsTemplatetokenDisplaysubtitleonfirst(String SECTION_ID, String TEMPLATETOKEN) {
        return getBool(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "displaySubtitleOnFirst", false);
    }

    public static float getGbsettingsSectionsTemplatetokenCornerradius(String SECTION_ID, String TEMPLATETOKEN) {
        // The default corner radius is 3 when "cornerRadius" is absent.
        return getFloat(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "cornerRadius", 3);
    }

    public static int getGbsettingsSectionsTemplatetokenListbackgroundcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "listBackgroundColor", Color.WHITE);
    }

    public static float getGbsettingsSectionsTemplatetokenListbackgroundopacity(String SECTION_ID, String TEMPLATETOKEN) {
        // The list opacity defaults to 1, which means a fully opaque list background unless it is
        // configured.
        return getFloat(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "listBackgroundOpacity", 1);
    }

    public static int getGbsettingsSectionsTemplatetokenCellbackgroundcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "cellBackgroundColor", 0);
    }

    public static int getGbsettingsSectionsTemplatetokenSeparatorcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "separatorColor", 0);
    }

    /**
     * Overload with a caller-chosen default. The two-argument version uses 0.
     */
    public static int getGbsettingsSectionsTemplatetokenSeparatorcolor(String SECTION_ID, String TEMPLATETOKEN, int defaultvalue) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "separatorColor", defaultvalue);
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenButtons(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "buttons");
    }

    /**
     * Buttons are addressed by position within the token's "buttons" node. Out-of-range handling
     * is left to getObject.
     */
    private static JsonNode getGbsettingsSectionsTemplatetokenButtons(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getObject(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN), buttonInt);
    }

    public static int getGbsettingsSectionsTemplatetokenButtonsIconcolor(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        // A button's icon colour resolves through three levels: the button's own "iconColor", then
        // the token's "iconColor", then the button's resolved text font colour. A button that sets
        // only a text font colour therefore gets icons tinted to match its text.
        return getColor(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN, buttonInt), "iconColor", getGbsettingsSectionsTemplatetokenIconcolor(SECTION_ID, TEMPLATETOKEN, buttonInt));
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenButtonsIcontexture(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getObject(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN, buttonInt), "iconTexture");
    }

    /**
     * The texture lookup falls back from the button, to the token, to the section. The first
     * non-null 3x URL wins, so an empty level never hides the level above it.
     */
    public static String getGbsettingsSectionsTemplatetokenButtonsIconTextureurl(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        String url = getImage3x(getGbsettingsSectionsTemplatetokenButtonsIcontexture(SECTION_ID, TEMPLATETOKEN, buttonInt));
        if (url == null)
            url = getGbsettingsSectionsTemplatetokenIcontextureImageurl(SECTION_ID, TEMPLATETOKEN);
        return url;
    }

    public static int getGbsettingsSectionsTemplatetokenButtonsBordercolor(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        // If a button has no "borderColor", the token border colour is used, which defaults to 0.
        return getColor(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN, buttonInt), "borderColor", getGbsettingsSectionsTemplatetokenBordercolor(SECTION_ID, TEMPLATETOKEN));
    }

    public static int getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        // If a button has no "cellBackgroundColor", the token cell background colour is used,
        // which defaults to 0.
        return getColor(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN, buttonInt), "cellBackgroundColor", getGbsettingsSectionsTemplatetokenCellbackgroundcolor(SECTION_ID, TEMPLATETOKEN));
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenButtonsTextfontNode(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getObject(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN, buttonInt), "textFont");
    }

    /**
     * The button font inherits from the token font, which in turn inherits from the section font.
     * A field missing at one level is taken from the next level up, ending at white and size 0
     * from getGbsettingsSectionsTextfont.
     */
    public static GBSettingsFont getGbsettingsSectionsTemplatetokenButtonsTextfont(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return GBSettingsFont.Builder(getGbsettingsSectionsTemplatetokenButtonsTextfontNode(SECTION_ID, TEMPLATETOKEN, buttonInt))
                .setDefaultFontObject(getGbsettingsSectionsTemplatetokenTextfont(SECTION_ID, TEMPLATETOKEN))
                .build();
    }

    /**
     * Rebuilds the full three-level font chain on every call, just to read its colour.
     */
    @Deprecated
    public static int getGbsettingsSectionsTemplatetokenButtonsTextfontColor(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getGbsettingsSectionsTemplatetokenButtonsTextfont(SECTION_ID, TEMPLATETOKEN, buttonInt).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsTemplatetokenButtonsTextfontSize(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getGbsettingsSectionsTemplatetokenButtonsTextfont(SECTION_ID, TEMPLATETOKEN, buttonInt).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsTemplatetokenButtonsTextfontUrl(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getGbsettingsSectionsTemplatetokenButtonsTextfont(SECTION_ID, TEMPLATETOKEN, buttonInt).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenSectionparams(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "sectionParams");
    }

    /**
     * Looks up one named entry inside the token's "sectionParams" object. The key is supplied by
     * the caller and is not checked against any fixed list.
     */
    private static JsonNode getGbsettingsSectionsTemplatetokenSectionparams(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        return getObject(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN), sectionparamsKey);
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimage(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        return getObject(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "cellBackgroundImage");
    }

    /**
     * A per-key cell background image falls back only to the token's "cellBackgroundImage", not to
     * any section-level image. A null return means neither level sets it.
     */
    public static String getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimageImageUrl(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        String url = getImage3x(getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimage(SECTION_ID, TEMPLATETOKEN, sectionparamsKey));
        if (url == null)
            url = getGbsettingsSectionsTemplatetokenCellbackgroundimageImageurl(SECTION_ID, TEMPLATETOKEN);
        return url;
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundcolor(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        // With no per-key "cellBackgroundColor", the token value is used, and its default is 0.
        return getColor(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "cellBackgroundColor", getGbsettingsSectionsTemplatetokenCellbackgroundcolor(SECTION_ID, TEMPLATETOKEN));
    }

    public static float getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundopacity(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        // With no per-key opacity, the token-level cell background opacity is used.
        return getFloat(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "cellBackgroundOpacity", getGbsettingsSectionsTemplatetokenCellbackgroundopacity(SECTION_ID, TEMPLATETOKEN));
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        // With no per-key "titleColor", the colour comes from the token's resolved title font
        // colour, so it follows the token font settings.
        return getColor(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "titleColor", getGbsettingsSectionsTemplatetokenTitlefontColor(SECTION_ID, TEMPLATETOKEN));
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        return getColor(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "iconColor", getGbsettingsSectionsTemplatetokenIconcolor(SECTION_ID, TEMPLATETOKEN));
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenSectionparamsIcontexture(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        return getObject(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "iconTexture");
    }

    /**
     * The icon texture chain runs from the section parameter entry, to the token, to the section.
     * It is the same order as the button chain above, with the keyed entry in place of the button.
     */
    public static String getGbsettingsSectionsTemplatetokenSectionparamsIcontextureImageurl(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        String url = getImage3x(getGbsettingsSectionsTemplatetokenSectionparamsIcontexture(SECTION_ID, TEMPLATETOKEN, sectionparamsKey));
        if (url == null)
            url = getGbsettingsSectionsTemplatetokenIcontextureImageurl(SECTION_ID, TEMPLATETOKEN);
        return url;
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenCellbackgroundimage(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "cellBackgroundImage");
    }

    public static String getGbsettingsSectionsTemplatetokenCellbackgroundimageImageurl(String SECTION_ID, String TEMPLATETOKEN) {
        return getImage3x(getGbsettingsSectionsTemplatetokenCellbackgroundimage(SECTION_ID, TEMPLATETOKEN));
    }

    /**
     * Resolves the token's "titleFont" node.
     */
    private static JsonNode getGbsettingsSectionsTemplatetokenTitlefontNode(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "titleFont");
    }
}
