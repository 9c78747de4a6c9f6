package com.obvizo.v2.data;

import android.graphics.Color;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import java.util.Locale;

/**
 * Static accessors over the app settings tree. Each getter walks from the root node (or a parent
 * getter) down to one key and returns the given default when that key yields nothing. Nothing is
 * cached here, so every call reads the tree again.
 */
public class Settings {

    private static final String TAG = Settings.class.getSimpleName();

    // Falls back to LIST when the value is missing or unreadable
    private static SettingsConstants.LoyaltyRewardsTemplate getLoyaltyRewardsTemplate(JsonNode from, String key) {
        String value = null;
        SettingsConstants.LoyaltyRewardsTemplate template;
        try {
            value = getString(from, key, null);
            // A missing key leaves value null, and contentEquals then throws. The catch turns that
            // into LIST, so only an exact, case-sensitive "GBRewardListTemplateTypeMinimal" gives
            // MINIMAL.
            template = value.contentEquals("GBRewardListTemplateTypeMinimal")
                    ? SettingsConstants.LoyaltyRewardsTemplate.MINIMAL : SettingsConstants.LoyaltyRewardsTemplate.LIST;
        } catch (Exception e) {
            // When the key is missing, value is still null here, so the message ends in the text
            // "null".
            GBLog.v(TAG, "LoyaltyProgressTemplate impossible to get" + value);
            template = SettingsConstants.LoyaltyRewardsTemplate.LIST;
        }
        return template;
    }

    public static String getWebzineid() {
        // The bundled string resource is used only when the settings have no idWebzine.
        return getString(getSettings(), "idWebzine", GBApplication.getAppResources().getString(R.string.wm_webzine));
    }

    public static boolean isLaProvenceGroup() {
        // Matching ignores case and needs one of the two ids exactly. getWebzineid is called up to
        // twice, so the settings lookup runs twice.
        return getWebzineid().equalsIgnoreCase("375994") || getWebzineid().equalsIgnoreCase("147657");
    }

    public static String getBaseUrl() {
        return getString(getSettings(), "baseUrl", null);
    }
    public static String getMobileUrl() {
        return getString(getSettings(), "mobileUrl", null);
    }
    public static String getWhiteLabelCDN() {
        return getString(getSettings(), "whiteLabelCDN", null);
    }


    public static String getLang() {
        // This logs the raw "lg" value next to the device language, so a missing setting shows up
        // as null in the log.
        GBLog.important(TAG, "Locale " + getString(getSettings(), "lg", null)
                + "Default " + Locale.getDefault().getLanguage());
        // Falls back to the device language code, which can differ from what the settings would
        // give once they load.
        return getString(getSettings(), "lg", Locale.getDefault().getLanguage());
    }

    //node
    public static JsonNode getDefaultfontNode() {
        return getObject(getSettings(), "defaultFont");
    }


    /*
     * disabledImage values
     */
    // object
    private static JsonNode getDisabledimage() {
        return getObject(getSettings(), "disabledImage");
    }

    public static String getDisabledimageImageurl() {
        // Returns the 3x variant of the disabled-image entry.
        return getImage3x(getDisabledimage());
    }

    /*
     * BASE SETTINGS VALUES
     */
    public static JsonNode getGbsettings() {
        return getObject(getSettings(), "gbsettings");
    }

    public static boolean getGbsettingsIsrtl() {
        // Without an explicit isRTL, right-to-left is on only when the language code is exactly
        // "ar". Regional forms such as "ar-SA" do not match.
        return getBool(getGbsettings(), "isRTL", getLang().contentEquals("ar"));
    }


    public static int getGbsettingsAdsadmobmaxdisplay() {
        // When unset, up to 3 AdMob ads are shown.
        return getInt(getGbsettings(), "adsAdMobMaxDisplay", 3);
    }

    public static boolean getGbsettingsAdsadmobdetaildisplay() {
        return getBool(getGbsettings(), "adsAdMobDetailDisplay", false);
    }

    public static boolean getGbsettingsSharedownloadandroidonly() {
        return getBool(getGbsettings(), "shareDownloadAndroidOnly", false);
    }

    public static String getGbsettingsAppflyerDevkey() {
        return getString(getGbsettings(), "appsflyerDevkey", null);
    }

    public static boolean getGbsettingsKeeppushhistory() {
        return getBool(getGbsettings(), "keepPushHistory", false);
    }

    //node
    private static JsonNode getGbsettingsRatingpopup() {
        return getObject(getGbsettings(), "ratingPopup");
    }

    public static int getGbsettingsRatingpopupLaunchingrate() {
        // Returns 10 when launchingRate is unset.
        return getInt(getGbsettingsRatingpopup(), "launchingRate", 10);
    }

    public static boolean getGbsettingsRatingpopupEnabled() {
        return getBool(getGbsettingsRatingpopup(), "enabled", false);
    }

    public static String getGbsettingsRatingpopupPopupratetitle() {
        // An empty string, not null, is the fallback, so callers can use the title without a null
        // check.
        return getString(getGbsettingsRatingpopup(), "popupRateTitle", "");
    }

    public static String getGbsettingsRatingpopupPopupliketitle() {
        return getString(getGbsettingsRatingpopup(), "popupLikeTitle", "");
    }

    public static String getGbsettingsRatingpopupEmail() {
        return getString(getGbsettingsRatingpopup(), "email", "");
    }

    //Node
    private static JsonNode getGbsettingsDatelocalisation() {
        return getObject(getGbsettings(), "dateLocalisation");
    }

    public static String getGbsettingsDatelocalisationLocale() {
        // Date locale and format fallbacks come from Languages, so they follow the current
        // language rather than fixed strings.
        return getString(getGbsettingsDatelocalisation(), "locale", Languages.getGB_DATELOCALE());
    }

    public static String getGbsettingsDatelocalisationFormathour() {
        return getString(getGbsettingsDatelocalisation(), "formatHour", Languages.getGB_DATEHOUR());
    }

    public static String getGbsettingsDatelocalisationFormattxt1() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt1", Languages.getGB_DATETXT1());
    }

    public static String getGbsettingsDatelocalisationFormattxt2() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt2", Languages.getGB_DATETXT2());
    }

    public static String getGbsettingsDatelocalisationFormattxt3() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt3", Languages.getGB_DATETXT3());
    }

    public static String getGbsettingsDatelocalisationFormattxt4() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt4", Languages.getGB_DATETXT4());
    }

    public static String getGbsettingsDatelocalisationFormattxt5() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt5", Languages.getGB_DATETXT5());
    }

    public static String getGbsettingsDatelocalisationFormattxt6() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt6", Languages.getGB_DATETXT6());
    }

    public static String getGbsettingsDatelocalisationFormattxt7() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt7", Languages.getGB_DATETXT7());
    }

    public static String getGbsettingsDatelocalisationFormattxt8() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt8", Languages.getGB_DATETXT8());
    }

    //Node
    private static JsonNode getGbsettingsAds() {
        return getObject(getGbsettings(), "ads");
    }

    //Node
    public static JsonNode getGbsettingsAdsStrategy() {
        return getObject(getGbsettingsAds(), "strategy");
    }

    public static int getGbsettingsAdsStrategyCount() {
        // Counts entries in the ads strategy node.
        return getCount(getGbsettingsAdsStrategy());
    }

    public static int getGbsettingsAdsBannerStretch() {
        // Returns 0 when adBannersStretch is unset.
        return getInt(getGbsettings(), "adBannersStretch", 0);
    }

    public static String getGbsettingsFlurry() {
        return getString(getGbsettings(), "flurry", null);
    }

    public static boolean getGbsettingsuseOriginalImageIfPossible() {
        return getBool(getGbsettings(), "useOriginalImageIfPossible",
                false);
    }

    private static boolean getGbsettingsDownloaddisabled() {
        return getBool(getGbsettings(), "downloadDisabled", false);
    }

    public static boolean getGbsettingsUsergroupsdisabled() {
        return getBool(getGbsettings(), "usergroupsDisabled", false);
    }

    public static String getGbsettingsGoogleanalytics() {
        return getString(getGbsettings(), "googleanalytics", null);
    }

    public static boolean getGbSettingsDisableappindexing() {
        return getBool(getGbsettings(), "disableAppIndexing", false);
    }

    public static boolean getGbsettingsDisablecustombrowser() {
        return getBool(getGbsettings(), "disableCustomBrowser", false);
    }

    public static boolean getGbsettingsOpenlinkoncustombrowser() {
        return getBool(getGbsettings(), "openLinkOnCustomBrowser", false);
    }


    public static String getGbsettingsCountlyappkey() {
        return getString(getGbsettings(), "countlyappkey", null);
    }

    public static String getGbsettingsCountlyapihost() {
        return getString(getGbsettings(), "countlyapihost", null);
    }

    public static String getGbsettingsAttaginfositeid() {
        return getString(getGbsettings(), "aTTagInfoSiteId", null);
    }

    public static String getGbsettingsAttaginfosubdomain() {
        return getString(getGbsettings(), "aTTagInfoSubDomain", null);
    }

    public static String getGbsettingsGoogleconversionid() {
        return getString(getGbsettings(), "googleConversionId", null);
    }

    public static String getGbsettingsGoogleconversionpagesviewsandroid() {
        return getString(getGbsettings(), "googleConversionLabelPagesViewsAndroid",
                null);
    }

    //Node
    public static JsonNode getGbsettingsBeacon() {
        return getObject(getGbsettings(), "beacon");
    }

    public static boolean getGbsettingsBeaconDisabled() {
        return getBool(getGbsettingsBeacon(), "disabled", false);
    }

    //Node
    private static JsonNode getGbsettingsGeofence() {
        return getObject(getGbsettings(), "geofence");
    }

    public static boolean getGbsettingsGeofenceDisabled() {
        return getBool(getGbsettingsGeofence(), "disabled", false);
    }

    //Node
    private static JsonNode getGbsettingsNotifview() {
        return getObject(getGbsettings(), "notifView");
    }

    public static String getGbsettingsNotifviewAlertsound() {
        return getString(getGbsettingsNotifview(), "alertSound", null);
    }

    public static int getGbsettingsNotifviewBackgroundcolor() {
        // -1 is opaque white as an ARGB int.
        return getColor(getGbsettingsNotifview(), "backgroundColor", -1);
    }

    public static int getGbsettingsNotifviewCancelbuttonbackgroundcolor() {
        return getColor(getGbsettingsNotifview(), "cancelButtonBackgroundColor", Color.parseColor("#F7F7F7"));
    }

    public static int getGbsettingsNotifviewCancelbuttontextcolor() {
        return getColor(getGbsettingsNotifview(), "cancelButtonTextColor", Color.parseColor("#666666"));
    }

    public static String getGbsettingsNotifviewCancelText() {
        // When unset, the cancel label falls back to the localized "cancel" text.
        return getString(getGbsettingsNotifview(), "cancelButtonText", Languages.getCancel() );
    }

    //Node
    private static JsonNode getGbsettingsNotifviewCustombackgrounds() {
        return getObject(getGbsettingsNotifview(), "customBackgrounds");
    }

    //Node
    private static JsonNode getGbsettingsNotifviewCustombackgrounds(String alertId) {
        // alertId is used directly as a key under customBackgrounds. Each alert can have its own
        // entry, and an unknown id falls back like any missing key.
        return getObject(getGbsettingsNotifviewCustombackgrounds(), alertId);
    }

    //Node
    private static JsonNode getGbsettingsNotifviewCustombackgroundsBackgroundimage(String alertId) {
        return getObject(getGbsettingsNotifviewCustombackgrounds(alertId), "backgroundImage");
    }

    public static String getGbsettingsNotifviewCustombackgroundsBackgroundimageImageUrl(String alertId) {
        // Returns the 3x image URL for that alert's background.
        return getImage3x(getGbsettingsNotifviewCustombackgroundsBackgroundimage(alertId));
    }


    public static int getGbsettingsNotifviewOkbuttonbackgroundcolor() {
        return getColor(getGbsettingsNotifview(), "okButtonBackgroundColor", Color.parseColor("#333333"));
    }

    public static int getGbsettingsNotifviewOkbuttontextcolor() {
        // -1 is opaque white as an ARGB int.
        return getColor(getGbsettingsNotifview(), "okButtonTextColor", -1);
    }

    public static String getGbsettingsNotifviewOkbuttontext() {
        // When unset, the ok label falls back to the localized "ok" text.
        return getString(getGbsettingsNotifview(), "okButtonText", Languages.getOk());
    }

    //node
    private static JsonNode getGbsettingsNotifviewTextfontNode() {
        return getObject(getGbsettingsNotifview(), "textFont");
    }

    public static GBSettingsFont getGbsettingsNotifviewTextfont() {
        // Builds a new font object on each call. The color defaults to #333333 when the node gives
        // none.
        return GBSettingsFont.Builder(getGbsettingsNotifviewTextfontNode())
                .setDefaultColor("#333333")
                .build();
    }

    @Deprecated
    public static int getGbsettingsNotifviewTextfontColor() {
        // Builds a whole font just to read its color.
        return getGbsettingsNotifviewTextfont().getColor();
    }

    //Node
    private static JsonNode getGbsettingsCompilation() {
        return getObject(getGbsettings(), "compilation");
    }

    //Node
    private static JsonNode getGbsettingsCompilationSharing() {
        return getObject(getGbsettingsCompilation(), "sharing");
    }

    public static boolean getGbsettingsCompilationSharingAuthdisabled() {
        // When authDisabled is unset, sharing authentication stays enabled.
        return getBool(getGbsettingsCompilationSharing(), "authDisabled",
                false);
    }

    public static boolean getGbsettingsIsrestricted() {
        JsonNode login = getGbsettingsLogin();
        // isRestricted counts only when the login node exists and has at least one entry.
        // Otherwise the result is false, whatever gbsettings says.
        boolean isRestricted = (login != null && login.size() > 0) ? getBool(getGbsettings(), "isRestricted",
                false) : false;
        return isRestricted;
    }

    public static SettingsConstants.SeparatorType getGbsettingsSeparatortype() {
        // When separatorType is unset, the separator is PLAIN.
        return getSeparatorType(getGbsettings(), "separatorType", SettingsConstants.SeparatorType.PLAIN);
    }

    public static int getGbsettingsSeparatorcolor() {
        // 0 is fully transparent black, so an unset separator color draws nothing visible.
        return getColor(getGbsettings(), "separatorColor", 0);
    }

    public static String getGbsettingsDisqusHtml() {
        return getString(getGbsettings(), "disqusHTML", null);
    }

    public static String getGbsettingsArticleinfoscontenttype() {
        return getString(getGbsettings(), "articleInfosContentType",
                null);
    }

    public static String getGbsettingsMapinfoscontenttype() {
        return getString(getGbsettings(), "mapInfosContentType",
                null);
    }

    public static String getGbsettingsVideoinfoscontenttype() {
        return getString(getGbsettings(), "videoInfosContentType",
                null);
    }

    public static String getGbsettingsSoundinfoscontenttype() {
        return getString(getGbsettings(), "soundInfosContentType",
                null);
    }

    public static String getGbsettingsArticlehtmltemplate() {
        return getString(getGbsettings(), "articleHtmlTemplate",
                null);
    }

    public static String getGbsettingsVideohtmltemplate() {
        return getString(getGbsettings(), "videoHtmlTemplate", null);
    }

    public static String getGbsettingsSoundhtmltemplate() {
        return getString(getGbsettings(), "soundHtmlTemplate", null);
    }

    public static String getGbsettingsMapshtmltemplate() {
        return getString(getGbsettings(), "mapsHtmlTemplate", null);
    }

    private static String getGbsettingsCustomcss() {
        return getString(getGbsettings(), "customCss", null);
    }

    private static JsonNode getGbsettingsCategoriesPager() {
        return getObject(getGbsettingsCategories(), "pager");
    }

    private static int getGbsettingsCategoriesPagerBackgroundcolor() {
        // An unset pager background inherits the navbar background color, so changing the navbar
        // default changes this one too.
        return getColor(getGbsettingsCategoriesPager(), "backgroundColor",
                getGbsettingsNavbarBackgroundcolor());
    }

    private static float getGbsettingsCategoriesPagerBackgroundopacity() {
        // An unset pager opacity likewise inherits the navbar opacity.
        return getFloat(getGbsettingsCategoriesPager(), "backgroundOpacity",
                getGbsettingsNavbarOpacity());
    }

    private static int getGbsettingsCategoriesPagerOffcolor() {
        // -16777216 is 0xFF000000, opaque black, as an ARGB int.
        return getColor(getGbsettingsCategoriesPager(), "offColor",
                -16777216);
    }

    private static int getGbsettingsCategoriesPagerOncolor() {
        // -1 is 0xFFFFFFFF, opaque white, as an ARGB int.
        return getColor(getGbsettingsCategoriesPager(), "onColor",
                -1);
    }

    private static JsonNode getGbsettingsLogin() {
        return getObject(getGbsettings(), "login");
    }

    public static boolean getGbsettingsLoginAutofilllogin() {
        return getBool(getGbsettingsLogin(), "autoFillLogin", false);
    }

    public static boolean getGbsettingsLoginKeeploggedinwithoutconnection() {
        return getBool(getGbsettingsLogin(), "keepLoggedInWithoutConnection",
                false);
    }

    public static int getGbsettingsLoginSessiontime() {
        // Returns 24 when sessionTime is unset.
        return getInt(getGbsettingsLogin(), "sessionTime", 24);
    }

    public static boolean getGbsettingsLoginShouldacceptterms() {
        return getBool(getGbsettingsLogin(), "shouldAcceptTerms",
                false);
    }

    public static int getGbsettingsLoginBackgroundcolor() {
        // Transparent doubles as the "not set" marker. An explicitly transparent login background
        // therefore also falls through to the next source.
        int bgColor = getColor(getGbsettingsLogin(), "backgroundColor", Color.TRANSPARENT);
        if (bgColor == Color.TRANSPARENT) {
            // Second source is the global background color, which may itself be transparent.
            bgColor = getGbsettingsBackgroundcolor();
        }
        if (bgColor == Color.TRANSPARENT) {
            // Last resort is opaque white, so the login screen never gets a transparent background
            // from here.
            bgColor = Color.WHITE;
        }
        return bgColor;
    }

    //Node
    private static JsonNode getGbsettingsLoginEffectbackgroundimage() {
        return getObject(getGbsettingsLogin(), "effectBackgroundImage");
    }

    //Image
    public static String getGbsettingsLoginEffectbackgroundimageImageurl() {
        return getImage3x(getGbsettingsLoginEffectbackgroundimage());
    }

    public static SettingsConstants.LoginTemplate getGbsettingsLoginTemplate() {
        // Parses the template key under the login node.
        return getLoginTemplate(getGbsettingsLogin(), "template");
    }

    //Node
    private static JsonNode getGbsettingsLoginTitlefontNode() {
        return getObject(getGbsettingsLogin(), "titleFont");
    }

    public static GBSettingsFont getGbsettingsLoginTitlefont() {
        // Login fonts default to opaque black at size 15. The same defaults recur in the login
        // font getters below.
        return GBSettingsFont.Builder(getGbsettingsLoginTitlefontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginTitlefontColor() {
        // Each of these wrappers builds a new font per call. Reading color, size and url
        // separately builds it three times.
        return getGbsettingsLoginTitlefont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginTitlefontSize() {
        return getGbsettingsLoginTitlefont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginTitlefontUrl() {
        return getGbsettingsLoginTitlefont().getUrlFont();
    }


    public static String getGbsettingsLoginTitle() {
        return getString(getGbsettingsLogin(), "title", "");
    }

    //Node
    private static JsonNode getGbsettingsLoginLogo() {
        return getObject(getGbsettingsLogin(), "logo");
    }

    //Image
    public static String getGbsettingsLoginLogoImageurl() {
        return getImage3x(getGbsettingsLoginLogo());
    }

    //Node
    private static JsonNode getGbsettingsLoginBaselinefontNode() {
        return getObject(getGbsettingsLogin(), "baselineFont");
    }

    public static GBSettingsFont getGbsettingsLoginBaselinefont() {
        return GBSettingsFont.Builder(getGbsettingsLoginBaselinefontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginBaselinefontColor() {
        return getGbsettingsLoginBaselinefont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginBaselinefontSize() {
        return getGbsettingsLoginBaselinefont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginBaselinefontUrl() {
        return getGbsettingsLoginBaselinefont().getUrlFont();
    }

    public static String getGbsettingsLoginBaseline() {
        return getString(getGbsettingsLogin(), "baseline", null);
    }

    public static int getGbsettingsLoginSigninbuttonbackgroundcolor() {
        return getColor(getGbsettingsLogin(), "signInButtonBackgroundColor",
                -1);
    }

    public static float getGbsettingsLoginSigninbuttonbackgroundopacity() {
        // 1.0 means fully opaque when the opacity is unset.
        return getFloat(getGbsettingsLogin(), "signInButtonBackgroundOpacity",
                1.0F);
    }

    public static String getGbsettingsLoginSigninbuttontext() {
        // When unset, the sign-in button text falls back to the localized sign-up string.
        return getString(getGbsettingsLogin(), "signInButtonText",
                Languages.getSignup());
    }

    //Node
    private static JsonNode getGbsettingsLoginSigninButtontextfontNode() {
        return getObject(getGbsettingsLogin(), "signInButtonTextFont");
    }

    public static GBSettingsFont getGbsettingsLoginSigninButtontextfont() {
        return GBSettingsFont.Builder(getGbsettingsLoginSigninButtontextfontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginSigninButtontextfontColor() {
        return getGbsettingsLoginSigninButtontextfont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginSigninButtontextfontSize() {
        return getGbsettingsLoginSigninButtontextfont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginSigninButtontextfontUrl() {
        return getGbsettingsLoginSigninButtontextfont().getUrlFont();
    }


    public static int getGbsettingsLoginLoginbuttonbackgroundcolor() {
        return getColor(getGbsettingsLogin(), "loginButtonBackgroundColor",
                -1);
    }

    public static float getGbsettingsLoginLoginbuttonbackgroundopacity() {
        // 1.0 means fully opaque when the opacity is unset.
        return getFloat(getGbsettingsLogin(), "loginButtonBackgroundOpacity",
                1.0F);
    }

    public static String getGbsettingsLoginLoginbuttontext() {
        // When unset, the login button text falls back to the localized login string.
        return getString(getGbsettingsLogin(), "loginButtonText",
                Languages.getLogin());
    }

    //Node
    private static JsonNode getGbsettingsLoginLoginButtontextfontNode() {
        return getObject(getGbsettingsLogin(), "loginButtonTextFont");
    }

    public static GBSettingsFont getGbsettingsLoginLoginButtontextfont() {
        return GBSettingsFont.Builder(getGbsettingsLoginLoginButtontextfontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginLoginButtontextfontColor() {
        return getGbsettingsLoginLoginButtontextfont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginLoginButtontextfontSize() {
        return getGbsettingsLoginLoginButtontextfont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginLoginButtontextfontUrl() {
        return getGbsettingsLoginLoginButtontextfont().getUrlFont();
    }

    //Node
    private static JsonNode getGbsettingsLoginFieldtextfontNode() {
        return getObject(getGbsettingsLogin(), "fieldTextFont");
    }

    public static GBSettingsFont getGbsettingsLoginFieldtextfont() {
        return GBSettingsFont.Builder(getGbsettingsLoginFieldtextfontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginFieldtextfontSize() {
        return getGbsettingsLoginFieldtextfont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginFieldtextfontUrl() {
        return getGbsettingsLoginFieldtextfont().getUrlFont();
    }

    //Node
    private static JsonNode getGbsettingsLoginTextfontNode() {
        return getObject(getGbsettingsLogin(), "textFont");
    }

    public static GBSettingsFont getGbsettingsLoginTextfont() {
        return GBSettingsFont.Builder(getGbsettingsLoginTextfontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginTextfontColor() {
        return getGbsettingsLoginTextfont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginTextfontSize() {
        return getGbsettingsLoginTextfont().getSize();
    }
}
