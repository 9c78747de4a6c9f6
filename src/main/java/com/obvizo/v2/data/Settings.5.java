package com.obvizo.v2.data;

import android.graphics.Color;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * Static accessors over the settings JSON tree. Each getter walks a fixed key path from the
 * gbsettings root and returns the supplied default when the key is absent, so callers never
 * receive a missing value for primitives.
 */
public class Settings {

    @Deprecated
    public static String getGbsettingsLoginTextfontFonttype() {
        return getGbsettingsLoginTextfont().getFontType();
    }

    @Deprecated
    public static String getGbsettingsLoginTextfontUrl() {
        return getGbsettingsLoginTextfont().getUrlFont();
    }


    public static String getGbsettingsLoginTerms() {
        return getString(getGbsettingsLogin(), "terms", null);
    }

    public static boolean getGbsettingsLoginSkipenabled() {
        return getBool(getGbsettingsLogin(), "skipEnabled", false);
    }

    public static boolean getGbsettingsLoginSignupenabled() {
        return getBool(getGbsettingsLogin(), "signUpEnabled", false);
    }

    public static boolean getGbsettingsLoginFacebookenabled() {
        return getBool(getGbsettingsLogin(), "facebookEnabled", false);
    }

    public static boolean getGbsettingsLoginTwitterenabled() {
        return getBool(getGbsettingsLogin(), "twitterEnabled", false);
    }

    public static String getGbsettingsLoginUnauthorizedtitle() {
        // When no unauthorizedTitle is set, the localized "unauthorized" string is returned, so
        // the value is never null here unless the localized string is.
        return getString(getGbsettingsLogin(), "unauthorizedTitle", Languages.getUnauthorized());
    }

    public static String getGbsettingsLoginUnauthorizedsubtitle() {
        return getString(getGbsettingsLogin(), "unauthorizedSubtitle", Languages.getYouAreNotAuthorizedToAccess());
    }

    public static int getGbsettingsLoginSkipbuttonbackgroundcolor() {
        return getColor(getGbsettingsLogin(), "skipButtonBackgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsLoginSkipButtontextfontNode() {
        return getObject(getGbsettingsLogin(), "skipButtonTextFont");
    }

    public static GBSettingsFont getGbsettingsLoginSkipButtontextfont() {
        // The skip button font inherits every unset attribute from the login text font, and its
        // size falls back to 15 when neither node gives one.
        return GBSettingsFont.Builder(getGbsettingsLoginSkipButtontextfontNode())
                .setDefaultFontObject(getGbsettingsLoginTextfont())
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginSkipButtontextfontColor() {
        return getGbsettingsLoginSkipButtontextfont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginSkipButtontextfontSize() {
        return getGbsettingsLoginSkipButtontextfont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginSkipButtontextfontUrl() {
        return getGbsettingsLoginSkipButtontextfont().getUrlFont();
    }


    private static JsonNode getGbsettingsComments() { return getObject(getGbsettings(), "comments"); }

    public static int getGbsettingsCommentsListbackgroundcolor() {
        return getColor(getGbsettingsComments(), "listBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsCommentsListbackgroundopacity() {
        // Opacity defaults to 1.0, fully opaque, so a configured list color is drawn as it stands
        // unless an opacity is given.
        return getFloat(getGbsettingsComments(), "listBackgroundOpacity", 1.0f);
    }

    public static int getGbsettingsCommentsPostbarbackgroundcolor() {
        return getColor(getGbsettingsComments(), "postBarBackgroundColor", Color.WHITE);
    }

    public static int getGbsettingsCommentsPostbariconcolor() {
        return getColor(getGbsettingsComments(), "postBarIconColor", Color.BLACK);
    }

    public static boolean getGbsettingsCommentsShowthumb() {
        return getBool(getGbsettingsComments(), "showThumb", false);
    }

    private static JsonNode getGbsettingsCommentsAuthorfontNode() {
        return getObject(getGbsettingsComments(), "authorFont");
    }

    private static JsonNode getGbsettingsCommentsDatefontNode() {
        return getObject(getGbsettingsComments(), "dateFont");
    }

    private static JsonNode getGbsettingsCommentsTextfontNode() {
        return getObject(getGbsettingsComments(), "textFont");
    }


    private static JsonNode getGbsettingsMainslugs() {
        return getObject(getGbsettings(), "mainslugs");
    }

    private static JsonNode getGbsettingsMainslugs(String slugName) {
        return getObject(getGbsettingsMainslugs(), slugName);
    }

    private static JsonNode getGbsettingsMainslugsLink(String slugName) {
        return getObject(getGbsettingsMainslugs(slugName), "link");
    }

    /**
     * This reads mainslugs.<slugName>.link.url and returns null if any level of that path is
     * absent.
     */
    public static String getGbsettingsMainslugsLinkUrl(String slugName) {
        return getString(getGbsettingsMainslugsLink(slugName), "url", null);
    }

    /**
     * Dedicated method to get the gbsettings.sections node only.
     */
    public static JsonNode getGbsettingsSections() {
        return getObject(getGbsettings(), "sections");
    }

    /**
     * Dedicated method for getting section's details from the gbsettings global content.
     */
    public static JsonNode getGbsettingsSections(String sectionId) {
        // sectionId is used directly as the key under gbsettings.sections, and every per-section
        // getter below reads from this node.
        return getObject(getGbsettingsSections(), sectionId);
    }

    // "adsDisabled" is stored as an int flag, 1 meaning disabled
    public static boolean getGbsettingsSectionsAdsDisabled(String sectionId) {
        // Only the exact value 1 means disabled; 0, a missing key and any other integer such as 2
        // all leave ads enabled.
        int adsDisabled = getInt(getGbsettingsSections(sectionId), "adsDisabled", 0);
        return adsDisabled == 1;
    }

    public static String getGbsettingsSectionBaseUrl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "baseUrl", null);
    }

    public static String getGbsettingsSectionRewritedurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "rewritedUrl", null);
    }

    public static int getGbsettingsSectionsButtonbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "buttonBackgroundColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsActionButtonbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "actionButtonBackgroundColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsActionButtoncolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "actionButtonColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsActionButtonSecondbackgroundcolor(String sectionId) {
        // The key read here is actionButtonSecondIconColor, while the method name refers to a
        // background color. The default is transparent.
        return getColor(getGbsettingsSections(sectionId), "actionButtonSecondIconColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsActionButtonThirdbackgroundcolor(String sectionId) {
        // The key read here is actionButtonThirdIconColor, and it defaults to transparent.
        return getColor(getGbsettingsSections(sectionId), "actionButtonThirdIconColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsActionIconcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "actionButtonIconColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsWritingButtonbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "writingButtonBackgroundColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsWritingIconcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "writingButtonIconColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsButtoncolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "buttonColor", Color.BLACK);
    }

    public static String getGbsettingsSectionsTitlefontUrlfont(String sectionId) {
        // urlFont is tried first and localFont second; null is returned only when neither key is
        // present.
        return getString2(getGbsettingsSectionsTitlefontNode(sectionId), "urlFont", "localFont", null);
    }

    /**
     * Returns a boolean value stored for "popupDisabled".
     * If absent, it returns false.
     */
    public static Boolean getGbsettingsSectionsPopupdisabled(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "popupDisabled", false);
    }

    /**
     * Returns a String value stored for "popupText".
     * If absent, it returns the localized QR code open-URL confirmation text.
     */
    public static String getGbsettingsSectionsPopuptext(String sectionId) {
        // The localized QR code open-URL confirmation text is the fallback when no popupText is
        // set.
        return getString(getGbsettingsSections(sectionId), "popupText", Languages.getQRCodeConfirmOpenURL());
    }

    /**
     * Returns a boolean value stored for "disableAppIndexing".
     * If absent, it returns a value from "gbsettings".
     */
    public static boolean getGbsettingsSectionsDisableappindexing(String sectionId) {
        // The per-section flag overrides the global one. When the section omits it, the app-wide
        // disableAppIndexing value applies, so changing the global default changes every section
        // without its own key.
        return getBool(getGbsettingsSections(sectionId), "disableAppIndexing", getGbSettingsDisableappindexing());
    }

    /**
     * Returns a boolean value stored for "disableWebviewZoom".
     * If absent, it returns false.
     */
    public static boolean getGbsettingsSectionsDisablewebviewzoom(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "disableWebviewZoom", false);
    }

    public static boolean getGbsettingsSectionsEnableexoplayer(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "enableExoplayer", false);
    }

    public static boolean getGbsettingsSectionsEnablehls(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "enableHls", false);
    }

    /**
     * Returns a boolean value stored for "disableUnsubscribe".
     * If absent, it returns false.
     */
    public static boolean getGbsettingsSectionsDisableunsubscribe(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "disableUnsubscribe", false);
    }

    public static boolean getGbsettingsSectionsDisablecustombrowser(String sectionId) {
        // The section value wins, and the app-wide disableCustomBrowser setting is the fallback
        // when the section does not define one.
        return getBool(getGbsettingsSections(sectionId), "disableCustomBrowser", getGbsettingsDisablecustombrowser());
    }

    public static boolean getGbsettingsSectionsOpenlinkoncustombrowser(String sectionId) {
        // The section value falls back to the app-wide openLinkOnCustomBrowser setting, so both
        // levels must be checked when tracing link behaviour.
        return getBool(getGbsettingsSections(sectionId), "openLinkOnCustomBrowser", getGbsettingsOpenlinkoncustombrowser());
    }

    public static boolean getGbsettingsSectionsHideeditbutton(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "hideEditButton", false);
    }

    public static boolean getGbsettingsSectionsHidenavbarbuttons(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "hideNavBarButtons", false);
    }

    public static boolean getGbsettingsSectionsIsrtl(String sectionId) {
        // Right-to-left layout is inherited from the global isRTL setting unless the section
        // overrides it.
        return getBool(getGbsettingsSections(sectionId), "isRTL", getGbsettingsIsrtl());
    }

    public static int getGbsettingsSectionsEditbuttonbackgroundcolor(String sectionId) {
        // When no edit button background is set, it reuses the section's title font color, so the
        // button follows the title styling instead of a fixed color.
        return getColor(getGbsettingsSections(sectionId), "editButtonBackgroundColor", getGbsettingsSectionsTitlefontColor(sectionId));
    }

    public static int getGbsettingsSectionsEditbuttontextcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "editButtonTextColor", Color.WHITE);
    }

    public static boolean getGbsettingsSectionsOpenexternal(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "openExternal", false);
    }

    public static int getGbsettingsSectionsPlaycolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "playColor", Color.BLACK);
    }

    // Returns an int value stored for "effectImage".
    public static int getGbsettingsSectionsEffectimage(String sectionId) {
        // The value is read through getImageEffect, which turns the effectImage entry into an int
        // effect code.
        return getImageEffect(getGbsettingsSections(sectionId), "effectImage");
    }

    // Returns a string value stored for "controllerUrl".
    // If absent it returns NULL
    public static String getGbsettingsSectionsControllerurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "controllerUrl", null);
    }

    /**
     * Returns a boolean value stored for "closeSectionOnFinishingStreaming".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsClosesectionsnsinishingstreaming(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "closeSectionOnFinishingStreaming", false);
    }

    /**
     * Returns a boolean value stored for "autoPlay".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsAutoplay(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "autoPlay", false);
    }

    private static JsonNode getGbsettingsSectionsSocial(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "social");
    }

    public static int getGbsettingsSectionsSocialCount(String sectionId) {
        // This counts the elements of the section's social node and is meant to bound the index
        // passed to the indexed social getters.
        return getCount(getGbsettingsSectionsSocial(sectionId));
    }

    private static JsonNode getGbsettingsSectionsSocial(String sectionId, int index) {
        // index picks an element of the social array and should lie in 0 to
        // getGbsettingsSectionsSocialCount - 1.
        return getObject(getGbsettingsSectionsSocial(sectionId), index);
    }

    private static JsonNode getGbsettingsSectionsSocialIcon(String sectionId, int index) {
        return getObject(getGbsettingsSectionsSocial(sectionId, index), "icon");
    }

    public static String getGbsettingsSectionsSocialIconImageurl(String sectionId, int index) {
        // This resolves the image URL of the social entry's icon node.
        return getImage3x(getGbsettingsSectionsSocialIcon(sectionId, index));
    }

    public static int getGbsettingsSectionsSocialOncolor(String sectionId, int index) {
        return getColor(getGbsettingsSectionsSocial(sectionId, index), "onColor", Color.WHITE);
    }

    // Returns a string value stored for "type".
    // If absent it returns NULL
    public static String getGbsettingsSectionsSocialType(String sectionId, int index) {
        return getString(getGbsettingsSectionsSocial(sectionId, index), "type", null);
    }

    /**
     * Returns a boolean value stored for "allowAvatar".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsAllowavatar(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "allowAvatar", false);
    }

    /**
     * Returns a boolean value stored for "disableNotificationPlayer".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsDisablenotificationplayer(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "disableNotificationPlayer", false);
    }

    /**
     * Returns a boolean value stored for "roundedAvatar".
     * If absent, it returns true
     */
    public static boolean getGbsettingsSectionsRoundedavatar(String sectionId) {
        // Avatars are rounded by default, and only an explicit false turns rounding off.
        return getBool(getGbsettingsSections(sectionId), "roundedAvatar", true);
    }

    /**
     * Returns a boolean value stored for "profilePhotoAsBanner".
     * If absent, it returns true.
     */
    public static boolean getGbsettingsSectionsProfilephotoasbanner(String sectionId) {
        // The profile photo is shown as a banner by default.
        return getBool(getGbsettingsSections(sectionId), "profilePhotoAsBanner", true);
    }

    /**
     * Returns a boolean value stored for "displayPushHistory".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsDisplaypushhistory(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "displayPushHistory", false);
    }

    /**
     * Returns a boolean value stored for "displayScheduledPush".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsDisplayscheduledpush(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "displayScheduledPush", false);
    }

    private static JsonNode getGbsettingsSectionsPushhistory(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "pushHistory");
    }

    /**
     * Returns an int value stored for "pushNotificationsCount".
     * If absent, it returns 24.
     */
    public static int getGbsettingsSectionsPushhistoryPushnotificationscount(String sectionId) {
        // 24 notifications are shown when the pushHistory node or its count key is missing.
        return getInt(getGbsettingsSectionsPushhistory(sectionId), "pushNotificationsCount", 24);
    }

    private static JsonNode getGbsettingsSectionsPushhistoryTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsPushhistory(sectionId), "titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsPushhistoryTitlefont(String sectionId) {
        // Unset title font attributes fall back to the section's entitled font, with 18 as the
        // default size, so the push history title follows the section's general title style.
        return GBSettingsFont.Builder(getGbsettingsSectionsPushhistoryTitlefontNode(sectionId))
                .setDefaultFontObject(getGbsettingsSectionsEntitledfont(sectionId))
                .setDefaultSize(18)
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsPushhistoryTitlefontColor(String sectionId) {
        return getGbsettingsSectionsPushhistoryTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsPushhistoryTitlefontSize(String sectionId) {
        return getGbsettingsSectionsPushhistoryTitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsPushhistoryTitlefontUrl(String sectionId) {
        return getGbsettingsSectionsPushhistoryTitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsPushhistoryDatefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsPushhistory(sectionId), "dateFont");
    }

    public static GBSettingsFont getGbsettingsSectionsPushhistoryDatefont(String sectionId) {
        // No explicit size is set here, so the size as well as the color and face come from the
        // section's infos font when the date font node omits them.
        return GBSettingsFont.Builder(getGbsettingsSectionsPushhistoryDatefontNode(sectionId))
                .setDefaultFontObject(getGbsettingsSectionsInfosfont(sectionId))
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsPushhistoryDatefontColor(String sectionId) {
        return getGbsettingsSectionsPushhistoryDatefont(sectionId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsPushhistoryDatefontSize(String sectionId) {
        return getGbsettingsSectionsPushhistoryDatefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsPushhistoryDatefontUrl(String sectionId) {
        return getGbsettingsSectionsPushhistoryDatefont(sectionId).getUrlFont();
    }

    public static boolean getGbsettingsSectionsEmailregex(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "emailRegex", false);
    }

    public static boolean getGBSettingsSectionsDisableiframemanagement(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "disableIframeManagement", false);
    }

    private static JsonNode getGbsettingsSectionsMinimal(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "minimal");
    }

    public static int getGbsettingsSectionsMinimalEffectimage(String sectionId) {
        return getImageEffect(getGbsettingsSectionsMinimal(sectionId), "effectImage");
    }

    private static JsonNode getGbsettingsSectionsMinimalArticleparams(String sectionId) {
        return getObject(getGbsettingsSectionsMinimal(sectionId), "articleParams");
    }

    public static int getGbsettingsSectionsMinimalArticleparamsCount(String sectionId) {
        return getCount(getGbsettingsSectionsMinimalArticleparams(sectionId));
    }

    /**
     * articleModuloIndex picks one entry of the articleParams array by position, so it must lie
     * within 0 to getGbsettingsSectionsMinimalArticleparamsCount - 1.
     */
    private static JsonNode getGbsettingsSectionsMinimalArticleparams(String sectionId, int articleModuloIndex) {
        return getObject(getGbsettingsSectionsMinimalArticleparams(sectionId), articleModuloIndex);
    }

    public static com.obvizo.v2.data.SettingsConstants.MinimalArticlesParams getGbsettingsSectionsMinimalArticleparamsClass(String sectionId, int articleModuloIndex) {
        // The JSON entry is turned into a typed MinimalArticlesParams holder.
        return getMinimalArticleParams(getGbsettingsSectionsMinimalArticleparams(sectionId, articleModuloIndex));
    }

    private static JsonNode getGbsettingsSectionsMinimalPager(String sectionId) {
        return getObject(getGbsettingsSectionsMinimal(sectionId), "pager");
    }

    public static int getGbsettingsSectionsMinimalPagerBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsMinimalPager(sectionId), "backgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsMinimalPagerOffcolor(String sectionId) {
        return getColor(getGbsettingsSectionsMinimalPager(sectionId), "offColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsMinimalPagerOncolor(String sectionId) {
        return getColor(getGbsettingsSectionsMinimalPager(sectionId), "onColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionsMinimalPagerOffopacity(String sectionId) {
        // Both pager opacities default to 1, fully opaque. The pager colors themselves default to
        // transparent, so nothing is visible until colors are configured.
        return getFloat(getGbsettingsSectionsMinimalPager(sectionId), "offOpacity", 1f);
    }

    public static float getGbsettingsSectionsMinimalPagerOnopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsMinimalPager(sectionId), "onOpacity", 1f);
    }

    public static boolean getGbsettingsSectionsMinimalShowinfos(String sectionId) {
        // Infos and uppercase titles default to on, and the pager defaults to off.
        return getBool(getGbsettingsSectionsMinimal(sectionId), "showInfos", true);
    }

    public static boolean getGbsettingsSectionsMinimalShowpager(String sectionId) {
        return getBool(getGbsettingsSectionsMinimal(sectionId), "showPager", false);
    }

    public static boolean getGbsettingsSectionsMinimalShowuppercase(String sectionId) {
        return getBool(getGbsettingsSectionsMinimal(sectionId), "showUppercase", true);
    }

    private static JsonNode getGbsettingsSectionsMinimalSubtitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsMinimal(sectionId), "subtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsMinimalSubtitlefont(String sectionId) {
        // This overload supplies black at size 15 as the fallback font, and the two-argument form
        // lets callers pass their own base font.
        return getGbsettingsSectionsMinimalSubtitlefont(sectionId, GBSettingsFont.Builder().setDefaultColor(Color.BLACK).setDefaultSize(15).build());
    }

    public static GBSettingsFont getGbsettingsSectionsMinimalSubtitlefont(String sectionId, GBSettingsFont defaultFont) {
        // Attributes present in the subtitleFont node take precedence, and each missing one is
        // taken from defaultFont.
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalSubtitlefontNode(sectionId))
                .setDefaultFontObject(defaultFont)
                .build();
    }

    private static JsonNode getGbsettingsSectionsMinimalTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsMinimal(sectionId), "titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsMinimalTitlefont(String sectionId) {
        // The defaults are the same as for the subtitle, black at size 15, so title and subtitle
        // look alike unless the settings tell them apart.
        return getGbsettingsSectionsMinimalTitlefont(sectionId, GBSettingsFont.Builder().setDefaultColor(Color.BLACK).setDefaultSize(15).build());
    }

    public static GBSettingsFont getGbsettingsSectionsMinimalTitlefont(String sectionId, GBSettingsFont defaultFont) {
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalTitlefontNode(sectionId))
                .setDefaultFontObject(defaultFont)
                .build();
    }

    public static float getGbsettingsSectionsCornerRadius(String sectionId) {
        // -1 is the value returned when no cornerRadius is configured, so callers can tell a
        // missing setting from an explicit 0.
        return getFloat(getGbsettingsSections(sectionId), "cornerRadius", -1f);
    }

    public static boolean getGbsettingsSectionsScalespagetofit(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "scalesPageToFit", false);
    }


    private static int getGbsettingsSectionsIconcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "iconColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsSectionsIcontexture(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "iconTexture");
    }

    public static String getGbsettingsSectionsIcontextureImageUrl(String sectionId) {
        // This returns the URL of the section's icon texture image.
        return getImage3x(getGbsettingsSectionsIcontexture(sectionId));
    }

    public static int getGbsettingsSectionsNbitems(String sectionId) {
        // Five items are used when the section does not set nbItems.
        return getInt(getGbsettingsSections(sectionId), "nbItems", 5);
    }

    public static String getGbsettingsSectionsDefaulttemplate(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "defaultTemplate", null);
    }

    public static int getGbsettingsSectionsBannerbackgroundcolor(String sectionId) {
        // The default banner background is the opaque dark gray #333333, and it pairs with the
        // white default banner title font.
        return getColor(getGbsettingsSections(sectionId), "bannerBackgroundColor", Color.parseColor("#333333"));
    }

    public static float getGbsettingsSectionsProfilepicradius(String sectionId) {
        return getFloat(getGbsettingsSections(sectionId), "profilePicRadius", 1f);
    }

    private static JsonNode getGbsettingsSectionsBannertitlefontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "bannerTitleFont");
    }
    public static GBSettingsFont getGbsettingsSectionsBannertitlefont(String sectionId) {
        // Without a configured bannerTitleFont, the text is white at size 19 so it stays readable
        // on the dark default banner background.
        return GBSettingsFont.Builder(getGbsettingsSectionsBannertitlefontNode(sectionId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(19)
                .build();
    }

}
