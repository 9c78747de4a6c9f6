package com.obvizo.v2.data;

import android.graphics.Color;
import android.view.Gravity;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * Static accessors over the app's settings JSON. Each getter walks down from a root node to one
 * key and passes a hard-coded default, so the defaults here are what the UI shows when the
 * settings omit a value. No state is kept, so every call re-walks the tree and rebuilds any font
 * object.
 */
public class Settings {

    // GBSETTINGS
    
    // GBSETTINGS - Category
    
    private static GBSettingsFont getGbsettingsCategoriesDropdownTitlefont() {
        // Private helper. Defaults are white, size 15.
        return GBSettingsFont.Builder(getGbsettingsCategoriesDropdownTitlefontNode()).setDefaultColor(Color.WHITE).setDefaultSize(15).build();
    }
    
    // GBSETTINGS - Margin
    
    private static JsonNode getGbsettingsMargin() {
        return getObject(getGbsettings(), "margin");
    }
    
    /**
     * The margin getters pass wantToConvert straight through and use 0 as the default, so a
     * missing margin object gives no margin on any side.
     */
    public static int getGbsettingsMarginLeft(boolean wantToConvert) {
        return getDimension(getGbsettingsMargin(), "left", 0, wantToConvert);
    }
    
    public static int getGbsettingsMarginTop(boolean wantToConvert) {
        return getDimension(getGbsettingsMargin(), "top", 0, wantToConvert);
    }
    
    public static int getGbsettingsMarginRight(boolean wantToConvert) {
        return getDimension(getGbsettingsMargin(), "right", 0, wantToConvert);
    }
    
    public static int getGbsettingsMarginBottom(boolean wantToConvert) {
        return getDimension(getGbsettingsMargin(), "bottom", 0, wantToConvert);
    }
    
    // GBSETTINGS - Sections
    
    // GBSETTINGS - Sections - Detail
    
    public static int getGbsettingsSectionDetailBordercolor(String sectionName) {
        // The default is the section-level border colour, not a constant, so a detail screen takes
        // on the section's border colour unless it sets its own. Changing the sections-level
        // default therefore changes this one too.
        return getColor(getGbsettingsSectionDetail(sectionName), "borderColor", getGbsettingsSectionsBordercolor(sectionName));
    }
    
    public static boolean getGbsettingsSectionDetailCoverbordersenabled(String sectionName) {
        return getBool(getGbsettingsSectionDetail(sectionName), "coverBordersEnabled", true);
    }

    // GBSETTINGS - Sections - Equalizer Enabled Activation
    // GBSETTINGS - Sections - Detail - Equalizer Enabled Activation
    
    public static boolean getGbsettingsSectionsEqualizerEnabled(String sectionId) {
        // Section-level flag. The detail screen has its own flag under the same key name, read
        // below. Both default to true.
        return getBool(getGbsettingsSections(sectionId), "equalizerEnabled", true);
    }

    public static boolean getGbsettingsSectionDetailEqualizerEnabled(String sectionId) {
        // Read from the detail node, so it can differ from the section-level equalizerEnabled.
        return getBool(getGbsettingsSectionDetail(sectionId), "equalizerEnabled", true);
    }

    // GBSETTINGS - Sections - Detail - Buttons
    
    public static int getGbsettingsSectionDetailButtonbackgroundcolor(String sectionName) {
        return getColor(getGbsettingsSectionDetail(sectionName), "buttonBackgroundColor", Color.WHITE);
    }
    
    public static int getGbsettingsSectionDetailButtontextcolor(String sectionName) {
        return getColor(getGbsettingsSectionDetail(sectionName), "buttonTextColor", Color.WHITE);
    }
    
    public static int getGbsettingsSectionDetailButtoniconcolor(String sectionName) {
        return getColor(getGbsettingsSectionDetail(sectionName), "buttonIconColor", Color.WHITE);
    }
    
    // GBSETTINGS - Sections - Detail - Buttons - Texture
    
    private static JsonNode getGbsettingsSectionDetailButtonbackgroundtexture(String sectionName) {
        return getObject(getGbsettingsSectionDetail(sectionName), "buttonBackgroundTexture");
    }
    
    public static String getGbsettingsSectionDetailButtonbackgroundtextureImageurl(String sectionName) {
        // Returns the 3x image URL of the texture object. The texture node itself stays private.
        return getImage3x(getGbsettingsSectionDetailButtonbackgroundtexture(sectionName));
    }

    // GBSETTINGS - Section - Sections - Minimal - Infos
    
    private static JsonNode getGbsettingsSectionsMinimalInfosNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimal(sectionName), "infosFont");
    }

    public static GBSettingsFont getGbsettingsSectionsMinimalInfosfont(String sectionName) {
        // The default colour is given as a hex string here, while most fonts in this class use
        // Color constants.
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalInfosNode(sectionName)).setDefaultColor("#C9C9C9").setDefaultSize(16).build();
    }
    
    // GBSETTINGS - Section - Sections - Minimal - Place
    
    private static JsonNode getGbsettingsSectionsMinimalPlaceNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimal(sectionName), "place");
    }

    private static JsonNode getGbsettingsSectionsMinimalPlaceTitleNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimalPlaceNode(sectionName), "titleFont");
    }
   
    public static GBSettingsFont getGbsettingsSectionsMinimalPlaceTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalPlaceTitleNode(sectionName)).setDefaultColor(Color.WHITE).setDefaultSize(30).build();
    }
   
    private static JsonNode getGbsettingsSectionsMinimalPlaceSubtitleNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimalPlaceNode(sectionName), "subtitleFont");
    }
   
    public static GBSettingsFont getGbsettingsSectionsMinimalPlaceSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalPlaceSubtitleNode(sectionName)).setDefaultColor(Color.WHITE).setDefaultSize(14).build();
    }
   
    private static JsonNode getGbsettingsSectionsMinimalPlaceInfosNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimalPlaceNode(sectionName), "infosFont");
    }
   
    public static GBSettingsFont getGbsettingsSectionsMinimalPlaceInfosFont(String sectionName) {
        // The default colour is taken from the section's subtitle font. That font is built on
        // every call just to read its colour, so the place infos text matches the subtitle colour
        // unless the settings give one.
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalPlaceInfosNode(sectionName)).setDefaultColor(getGbsettingsSectionsSubtitlefont(sectionName).getColor()).setDefaultSize(20).build();
    }
    
    // GBSETTINGS - Section - Sections - Minimal - Validation Button
    
    private static JsonNode getGbsettingsSectionsMinimalValidationButtonNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimal(sectionName), "validationButton");
    }
    
    public static int getGbsettingsSectionsMinimalValidationButtonBackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsMinimalValidationButtonNode(sectionName), "backgroundColor", Color.WHITE);
    }
   
    public static int getGbsettingsSectionsMinimalValidationButtonColor(String sectionName) {
        return getColor(getGbsettingsSectionsMinimalValidationButtonNode(sectionName), "color", Color.BLACK);
    }
    
    // GBSETTINGS - Sections - Detail - Minimal
    
    private static JsonNode getGbsettingsSectionsDetailNode(String sectionName) {
        return getObject(getGbsettingsSections(sectionName), "detail");
    }
    
    private static JsonNode getGbsettingsSectionsDetailMinimalNode(String sectionName) {
        return getObject(getGbsettingsSectionsDetailNode(sectionName), "minimal");
    }
    
    public static int getGbsettingsSectionsDetailMinimalListbackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailMinimalNode(sectionName), "listBackgroundColor", Color.WHITE);
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(32).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(22).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalInfosFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalNode(sectionName), "infosFont")).setDefaultColor(Color.WHITE).setDefaultSize(16).build();
    }
    
    // GBSETTINGS - Section - Sections - Detail - Minimal - Place
    
    private static JsonNode getGbsettingsSectionsDetailMinimalPlaceNode(String sectionName) {
        return getObject(getGbsettingsSectionsDetailMinimalNode(sectionName), "place");
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalPlaceTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalPlaceNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(30).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalPlaceSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalPlaceNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(14).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalPlaceInfosFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalPlaceNode(sectionName), "infosFont")).setDefaultColor(Color.WHITE).setDefaultSize(16).build();
    }
    
    // GBSETTINGS - Section - Sections - Detail - Minimal - Validation Button

    private static JsonNode getGbsettingsSectionsDetailMinimalValidationButtonNode(String sectionName) {
        return getObject(getGbsettingsSectionsDetailMinimalNode(sectionName), "validationButton");
    }
    
    public static int getGbsettingsSectionsDetailMinimalValidationButtonBackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailMinimalValidationButtonNode(sectionName), "backgroundColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsDetailMinimalValidationButtonColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailMinimalValidationButtonNode(sectionName), "color", Color.BLACK);
    }
    
    
    
    
    // GBSETTINGS - Sections - Detail
    
    public static String getGbsettingsSectionsDetailTitleandinfosalign(String sectionName) {
        // Returns the raw string. It can be turned into a gravity with
        // convertHorizontalSettingsAlignToGravity, with "left" as the default.
        return getString(getGbsettingsSectionsDetailNode(sectionName), "titleAndInfosAlign", "left");
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailInfosFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailNode(sectionName), "infosFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(13).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(20).build();
    }

    public static int getGbsettingsSectionsDetailListbackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailNode(sectionName), "listBackgroundColor", Color.WHITE);
    }
    
    public static float getGbsettingsSectionsDetailListbackgroundOpacity(String sectionName) {
        // The default opacity is 1, the top of the 0 to 1 opacity range, so the list background is
        // fully opaque unless the settings say otherwise.
        return getFloat(getGbsettingsSectionsDetailNode(sectionName), "listBackgroundOpacity", 1);
    }
    
    public static SettingsConstants.TemplateType getGbsettingsSectionsDetailTemplate(String sectionName) {
        return getTemplateType(getGbsettingsSectionsDetailNode(sectionName), "template");
    }
    
    // GBSETTINGS - Sections - Detail - Place
    
    private static JsonNode getGbsettingsSectionsDetailPlaceNode(String sectionName) {
        return getObject(getGbsettingsSectionsDetailNode(sectionName), "place");
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailPlaceTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailPlaceNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(16).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailPlaceSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailPlaceNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    // GBSETTINGS - Sections - Detail - Validation button
    
    private static JsonNode getGbsettingsSectionsDetailValidationButtonNode(String sectionName) {
        return getObject(getGbsettingsSectionsDetailNode(sectionName), "validationButton");
    }
    
    public static int getGbsettingsSectionsDetailValidationButtonBackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailValidationButtonNode(sectionName), "backgroundColor", Color.WHITE);
    }
    
    public static int getGbsettingsSectionsDetailValidationButtonColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailValidationButtonNode(sectionName), "color", Color.BLACK);
    }
    
    // GBSETTINGS - Sections - Saved
    
    private static JsonNode getGbsettingsSectionsSavedNode(String sectionName) {
        return getObject(getGbsettingsSections(sectionName), "saved");
    }
    
    public static GBSettingsFont getGbsettingsSectionsSavedInfosFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsSavedNode(sectionName), "infosFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsSavedSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsSavedNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsSavedTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsSavedNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(13).build();
    }
    
    public static int getGbsettingsSectionsSavedListbackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsSavedNode(sectionName), "listBackgroundColor", Color.WHITE);
    }
    
    public static float getGbsettingsSectionsSavedListbackgroundOpacity(String sectionName) {
        // Opacity default of 1 keeps the list background fully opaque.
        return getFloat(getGbsettingsSectionsSavedNode(sectionName), "listBackgroundOpacity", 1);
    }
    
    public static boolean getGbsettingsSectionsSavedShowThumb(String sectionName) {
        // showThumb is stored as an int flag. Only exactly 1 counts as true, so 0, 2 or -1 all
        // hide the thumbnail. A missing key defaults to 1 and shows it.
        return (getInt(getGbsettingsSectionsSavedNode(sectionName), "showThumb", 1) == 1);
    }
    
    public static boolean getGbsettingsSectionsSavedShowInfos(String sectionName) {
        // Same int flag rule as showThumb: only 1 shows the infos, and that is also the default.
        return (getInt(getGbsettingsSectionsSavedNode(sectionName), "showInfos", 1) == 1);
    }
    
    public static SettingsConstants.ThumbFormat getGbsettingsSectionsSavedThumbFormat(String sectionName) {
        // WIDE and LEFT are the defaults for the saved list layout. The historical list uses the
        // same defaults.
        return getThumbFormat(getGbsettingsSectionsSavedNode(sectionName), "thumbFormat", SettingsConstants.ThumbFormat.WIDE);
    }
    
    public static SettingsConstants.ThumbPosition getGbsettingsSectionsSavedThumbPosition(String sectionName) {
        return getThumbPosition(getGbsettingsSectionsSavedNode(sectionName), "thumbPosition", SettingsConstants.ThumbPosition.LEFT);
    }
    
    public static String getGbsettingsSectionsSavedInfosContentType(String sectionName) {
        // The default is null, so callers must handle a missing infosContentType.
        return getString(getGbsettingsSectionsSavedNode(sectionName), "infosContentType", null);
    }
    
    // GBSETTINGS - Sections - Historical
    
    private static JsonNode getGbsettingsSectionsHistoricalNode(String sectionName) {
        return getObject(getGbsettingsSections(sectionName), "historical");
    }
    
    public static GBSettingsFont getGbsettingsSectionsHistoricalInfosFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsHistoricalNode(sectionName), "infosFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsHistoricalSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsHistoricalNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsHistoricalTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsHistoricalNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(13).build();
    }
    
    public static int getGbsettingsSectionsHistoricalListbackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsHistoricalNode(sectionName), "listBackgroundColor", Color.WHITE);
    }
    
    public static float getGbsettingsSectionsHistoricalListbackgroundOpacity(String sectionName) {
        // Opacity default of 1 keeps the list background fully opaque.
        return getFloat(getGbsettingsSectionsHistoricalNode(sectionName), "listBackgroundOpacity", 1);
    }
    
    public static boolean getGbsettingsSectionsHistoricalShowThumb(String sectionName) {
        // Int flag as in the saved list: only the value 1 shows the thumbnail, and 1 is the
        // default.
        return (getInt(getGbsettingsSectionsHistoricalNode(sectionName), "showThumb", 1) == 1);
    }
    
    public static boolean getGbsettingsSectionsHistoricalShowInfos(String sectionName) {
        // Int flag: only the value 1 shows the infos, and 1 is the default.
        return (getInt(getGbsettingsSectionsHistoricalNode(sectionName), "showInfos", 1) == 1);
    }
    
    public static SettingsConstants.ThumbFormat getGbsettingsSectionsHistoricalThumbFormat(String sectionName) {
        return getThumbFormat(getGbsettingsSectionsHistoricalNode(sectionName), "thumbFormat", SettingsConstants.ThumbFormat.WIDE);
    }
    
    public static SettingsConstants.ThumbPosition getGbsettingsSectionsHistoricalThumbPosition(String sectionName) {
        return getThumbPosition(getGbsettingsSectionsHistoricalNode(sectionName), "thumbPosition", SettingsConstants.ThumbPosition.LEFT);
    }

    // GBSETTINGS - Sections - Action screens
    
    private static JsonNode getGbsettingsSectionsActionScreensCouponingNode(String sectionName) {
        // Despite the name, this reads the generic "actionScreens" node. Both the confirmation and
        // result nodes below hang off it.
        return getObject(getGbsettingsSections(sectionName), "actionScreens");
    }
    
    private static JsonNode getGbsettingsSectionsActionScreensConfirmationNode(String sectionName) {
        return getObject(getGbsettingsSectionsActionScreensCouponingNode(sectionName), "confirmation");
    }
    
    public static int getGbsettingsSectionsActionScreensConfirmationButtonBackgroundColor(String sectionName) {
        // 0xFF000000 is an ARGB int with full alpha and zero RGB, so the default is opaque black,
        // the same value as Color.BLACK.
        return getColor(getGbsettingsSectionsActionScreensConfirmationNode(sectionName), "buttonBackgroundColor", 0xFF000000);
    }
    
    public static int getGbsettingsSectionsActionScreensConfirmationButtonColor(String sectionName) {
        return getColor(getGbsettingsSectionsActionScreensConfirmationNode(sectionName), "buttonColor", Color.WHITE);
    }
    
    public static GBSettingsFont getGbsettingsSectionsActionScreensConfirmationTextFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsActionScreensConfirmationNode(sectionName), "textFont")).setDefaultColor(Color.WHITE).setDefaultSize(32).build();
    }
    
    private static JsonNode getGbsettingsSectionsActionScreensResultNode(String sectionName) {
        return getObject(getGbsettingsSectionsActionScreensCouponingNode(sectionName), "result");
    }
    
    public static GBSettingsFont getGbsettingsSectionsActionScreensResultTextFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsActionScreensResultNode(sectionName), "textFont")).setDefaultColor(Color.WHITE).setDefaultSize(32).build();
    }
    
    // GBSETTINGS - Sections
    
    public static boolean getGbsettingsSectionsShowDistance(String sectionName) {
        return getBool(getGbsettingsSections(sectionName), "showDistance", true);
    }
    
    public static String getGbsettingsSectionsInfosContentType(String sectionName) {
        // Null default, as for the saved list, so callers must check for null.
        return getString(getGbsettingsSections(sectionName), "infosContentType", null);
    }
    
    public static int getGbsettingsSectionsDaysUntilStart(String sectionName) {
        // Defaults to 0 when the section does not set it.
        return getInt(getGbsettingsSections(sectionName), "daysUntilStart", 0);
    }

    public static GBContentSource getGbsettingsSectionsContentsourceObject(String sectionName) {
        // Builds a new GBContentSource from the contentSource sub-node on every call. Callers that
        // need it often should keep the result.
        return new GBContentSource(getObject(getGbsettingsSections(sectionName), "contentSource"));
    }

    // GBSETTINGS - Content Source
    
    private static JsonNode getGbsettingsContentsource() {
        // This reads from getSettings(), not getGbsettings() like the other groups, so the content
        // source lives under a different root. Moving it under gbsettings would change which JSON
        // node is read.
        return getObject(getSettings(), "contentSource");
    }
    
    public static String getGbsettingsContentsourceBaseurl() {
        // Falls back to CommonConstants.BASE_URL, so a missing contentSource still yields a usable
        // base URL rather than null.
        return getString(getGbsettingsContentsource(), "baseUrl", CommonConstants.BASE_URL);
    }
    
    // GBSETTINGS - 404
    
    private static JsonNode getGbsettingsNotfound() {
        return getObject(getGbsettings(), "notFound");
    }
    
    public static int getGbsettingsNotfoundBackgroundcolor() {
        return getColor(getGbsettingsNotfound(), "backgroundColor", Color.WHITE);
    }
    
    private static JsonNode getGbsettingsNotfoundImage404() {
        return getObject(getGbsettingsNotfound(), "image404");
    }
    
    public static String getGbsettingsNotfoundImage404Imageurl() {
        // Whether this image is shown is decided separately by showImage404, which defaults to
        // false.
        return getImage3x(getGbsettingsNotfoundImage404());
    }
    
    public static boolean getGbsettingsNotfoundShowimage404() {
        return getBool(getGbsettingsNotfound(), "showImage404", false);
    }
    
    public static String getGbsettingsNotfoundTitle() {
        // The default title is the literal "404", not a localized string.
        return getString(getGbsettingsNotfound(), "title", "404");
    }
    
    public static String getGbsettingsNotfoundBaseline() {
        // The default baseline is the localized page-not-found text from Languages, so it follows
        // the app language.
        return getString(getGbsettingsNotfound(), "baseline", Languages.getPageNotFound());
    }
    
    public static String getGbsettingsNotfoundText() {
        // The default is an empty string rather than null, so callers can use the result without a
        // null check.
        return getString(getGbsettingsNotfound(), "text", "");
    }
    
    public static GBSettingsFont getGbsettingsNotfoundTextFont() {
        return GBSettingsFont.Builder(getObject(getGbsettingsNotfound(), "textFont")).setDefaultColor(Color.BLACK).setDefaultSize(15).build();
    }
    
    public static int getGbsettingsNotfoundTitlecolor() {
        return getColor(getGbsettingsNotfound(), "titleColor", Color.BLACK);
    }
    
    // ALIGNMENT TO GRAVITY
    
    public static int convertHorizontalSettingsAlignToGravity(String alignment, int defaultGravity) {
        // The caller's default is kept for null, unknown or differently cased values. Matching is
        // exact, so "Left" or "centre" leave the default in place.
        int gravity = defaultGravity;
        // Switching on a null String throws NullPointerException, so this guard must stay before
        // the switch.
        if (Utils.isStringNonNull(alignment)) {
            switch (alignment) {
                case "left":
                    // LEFT and RIGHT are absolute, so they are not mirrored in right-to-left
                    // layouts, unlike START and END.
                    gravity = Gravity.LEFT;
                    break;
                case "center":
                    // CENTER_HORIZONTAL rather than CENTER, so only the horizontal axis is set. It
                    // can then be OR-ed with a vertical gravity from the method below.
                    gravity = Gravity.CENTER_HORIZONTAL;
                    break;
                case "right":
                    gravity = Gravity.RIGHT;
                    break;
            }
        }
        return gravity;
    }
    
    public static int convertVerticalSettingsAlignToGravity(String alignment, int defaultGravity) {
        // Same rules as the horizontal version: exact lowercase matches only, and anything else
        // keeps defaultGravity.
        int gravity = defaultGravity;
        if (Utils.isStringNonNull(alignment)) {
            switch (alignment) {
                case "top":
                    gravity = Gravity.TOP;
                    break;
                case "middle":
                    // The settings use "middle" for this axis, not "center". Only "middle" maps to
                    // CENTER_VERTICAL.
                    gravity = Gravity.CENTER_VERTICAL;
                    break;
                case "bottom":
                    gravity = Gravity.BOTTOM;
                    break;
            }
        }
        return gravity;
    }
    
}
