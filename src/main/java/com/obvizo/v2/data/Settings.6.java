package com.obvizo.v2.data;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * Static accessors over per-section settings. Each reads one key from the node that
 * getGbsettingsSections returns for the given section id. The last argument of each lookup is the
 * value returned when the key is absent, so changing a literal here changes what every section
 * without that key shows.
 */
public class Settings {
    /*
    *
    * ------------------------------------------- PAGER -------------------------------------------
    *
    */

    public static int getGbsettingsSectionsPagercolor(String sectionId) {
        // When "pagerColor" is absent, the pager uses the section's
        // getGbsettingsSectionsUnefontColor value. Changing that font color therefore also
        // recolours any pager without its own color.
        return getColor(getGbsettingsSections(sectionId), "pagerColor", getGbsettingsSectionsUnefontColor(sectionId));
    }

    public static int getGbsettingsSectionsPageroffcolor(String sectionId) {
        // This shares the same fallback as the active pager color, so both states look identical
        // unless "pagerOffColor" is set.
        return getColor(getGbsettingsSections(sectionId), "pagerOffColor", getGbsettingsSectionsUnefontColor(sectionId));
    }

    public static float getGbsettingsSectionsPageropacity(String sectionId) {
        // The lookup returns a number that is narrowed to float. A missing key yields 0.7.
        return (float)getFloat(getGbsettingsSections(sectionId), "pagerOpacity", 0.7f);
    }

    /*
    *
    * ------------------------------------------ SECTIONS -----------------------------------------
    *
    */

    @Deprecated
    public static int getGbsettingsSectionsBannertitlefontColor(String sectionId) {
        // Every deprecated font getter builds a full GBSettingsFont on each call. Reading color,
        // size and URL separately repeats the lookup three times.
        return getGbsettingsSectionsBannertitlefont(sectionId).getColor();
    }
    @Deprecated
    public static int getGbsettingsSectionsBannertitlefontSize(String sectionId) {
        return getGbsettingsSectionsBannertitlefont(sectionId).getSize();
    }
    @Deprecated
    public static String getGbsettingsSectionsBannertitlefontUrl(String sectionId) {
        return getGbsettingsSectionsBannertitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsBannersubtitlefontNode(String sectionId){
        return getObject(getGbsettingsSections(sectionId), "bannerSubtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsBannersubtitlefont(String sectionId) {
        // The defaults apply only where the font node lacks a value: opaque white and size 12. The
        // node may be absent.
        return GBSettingsFont.Builder(getGbsettingsSectionsBannersubtitlefontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(12)
                .build();
    }
    @Deprecated
    public static int getGbsettingsSectionsBannersubtitlefontColor(String sectionId) {
        return getGbsettingsSectionsBannersubtitlefont(sectionId).getColor();
    }
    @Deprecated
    public static int getGbsettingsSectionsBannersubtitlefontSize(String sectionId) {
        return getGbsettingsSectionsBannersubtitlefont(sectionId).getSize();
    }
    @Deprecated
    public static String getGbsettingsSectionsBannersubtitlefontUrl(String sectionId) {
        return getGbsettingsSectionsBannersubtitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsBannerinfosfontNode(String sectionId){
        return getObject(getGbsettingsSections(sectionId), "bannerInfosFont");
    }

    public static GBSettingsFont getGbsettingsSectionsBannerinfosfont(String sectionId) {
        // The defaults are opaque white at size 13.
        return GBSettingsFont.Builder(getGbsettingsSectionsBannerinfosfontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(13)
                .build();
    }
    @Deprecated
    public static int getGbsettingsSectionsBannerinfosfontColor(String sectionId) {
        return getGbsettingsSectionsBannerinfosfont(sectionId).getColor();
    }
    @Deprecated
    public static int getGbsettingsSectionsBannerinfosfontSize(String sectionId) {
        return getGbsettingsSectionsBannerinfosfont(sectionId).getSize();
    }
    @Deprecated
    public static String getGbsettingsSectionsBannerinfosfontUrl(String sectionId) {
        return getGbsettingsSectionsBannerinfosfont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsProfiletitlefontNode(String sectionId){
        return getObject(getGbsettingsSections(sectionId), "profileTitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsProfiletitlefont(String sectionId) {
        // The defaults are opaque white at size 19, larger than the other banner and profile
        // fonts.
        return GBSettingsFont.Builder(getGbsettingsSectionsProfiletitlefontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(19)
                .build();
    }
    @Deprecated
    public static int getGbsettingsSectionsProfiletitlefontColor(String sectionId) {
        return getGbsettingsSectionsProfiletitlefont(sectionId).getColor();
    }
    @Deprecated
    public static int getGbsettingsSectionsProfiletitlefontSize(String sectionId) {
        return getGbsettingsSectionsProfiletitlefont(sectionId).getSize();
    }
    @Deprecated
    public static String getGbsettingsSectionsProfiletitlefontUrl(String sectionId) {
        return getGbsettingsSectionsProfiletitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsProfilesubtitlefontNode(String sectionId){
        return getObject(getGbsettingsSections(sectionId), "profileSubtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsProfilesubtitlefont(String sectionId) {
        // The defaults are opaque white at size 12.
        return GBSettingsFont.Builder(getGbsettingsSectionsProfilesubtitlefontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(12)
                .build();
    }
    @Deprecated
    public static int getGbsettingsSectionsProfilesubtitlefontColor(String sectionId) {
        return getGbsettingsSectionsProfilesubtitlefont(sectionId).getColor();
    }
    @Deprecated
    public static int getGbsettingsSectionsProfilesubtitlefontSize(String sectionId) {
        return getGbsettingsSectionsProfilesubtitlefont(sectionId).getSize();
    }
    @Deprecated
    public static String getGbsettingsSectionsProfilesubtitlefontUrl(String sectionId) {
        // Unlike the other deprecated URL getters, this one does not go through GBSettingsFont. It
        // reads the node directly with getString2, passing "localFont" before "urlFont" and a null
        // default, so its result can differ from
        // getGbsettingsSectionsProfilesubtitlefont(sectionId).getUrlFont().
        return getString2(getGbsettingsSectionsProfilesubtitlefontNode(sectionId), "localFont", "urlFont", null);
    }

    public static String getGbsettingsSectionsPostbuttontitle(String sectionId) {
        // A missing key falls back to a localized string from Languages, not null.
        return getString(getGbsettingsSections(sectionId), "postButtonTitle", Languages.getEnvoyer());
    }

    public static String getGbsettingsSectionsAuthorplaceholder(String sectionId) {
        // The localized author placeholder applies when the key is absent.
        return getString(getGbsettingsSections(sectionId), "authorPlaceholder", Languages.getAuthor());
    }

    public static String getGbsettingsSectionsYourtextplaceholder(String sectionId) {
        // The localized description placeholder applies when the key is absent.
        return getString(getGbsettingsSections(sectionId), "yourTextPlaceholder", Languages.getAddDescription());
    }

    public static String getGbsettingsSectionGeojsonurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "geoJsonUrl", null);
    }

    public static boolean getGbsettingsSectionsMapenabled(String sectionId) {
        // Maps are shown unless "mapEnabled" is explicitly false.
        return getBool(getGbsettingsSections(sectionId), "mapEnabled", true);
    }

    public static int getGbsettingsSectionsMapbuttoniconcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "mapButtonIconColor", 0xFFFFFFFF);
    }

    public static int getGbsettingsSectionsMapbuttonbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "mapButtonBackgroundColor", 0xFF000000);
    }

    public static int getGbsettingsSectionsSeebuttoniconcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "seeButtonIconColor", 0xFFFFFFFF);
    }

    public static int getGbsettingsSectionsSeebuttonbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "seeButtonBackgroundColor", 0xFF000000);
    }

    public static boolean getGbsettingsSectionsDownloaddisabled(String sectionId) {
        // A section without "downloadDisabled" inherits the app-wide download setting rather than
        // a fixed value.
        return getBool(getGbsettingsSections(sectionId), "downloadDisabled", getGbsettingsDownloaddisabled());
    }

    public static boolean getGbsettingsSectionsShowBannerBackgroundImage(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "showBannerBackgroundImage", false);
    }

    public static SettingsConstants.EffectImage getGbsettingsSectionsEffectImage(String sectionId) {
        return getEffectImage(getGbsettingsSections(sectionId), "effectImage");
    }

    public static int getGbsettingsSectionsBannerBackgroundColor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "bannerBackgroundColor", 0xFFFFFFFF);
    }

    public static boolean getGbsettingsSectionsBlurEnabled(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "blurEnabled", false);
    }

    public static int getGbsettingsSectionsFollowbuttoncoloron(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "followButtonColorOn", 0xFFFFFFFF);
    }

    public static int getGbsettingsSectionsFollowbuttoncoloroff(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "followButtonColorOff", 0xFFFFFFFF);
    }

    public static int getGbsettingsSectionsFollowbuttonfillcolor(String sectionId) {
        // The fill color defaults to fully transparent (alpha 0), unlike the opaque on and off
        // colors above.
        return getColor(getGbsettingsSections(sectionId), "followButtonFillColor", 0x00000000);
    }

    public static String getGbsettingsSectionsSectionurl(String sectionId) {
        // "sectionUrl" and "url" are separate keys; neither falls back to the other.
        return getString(getGbsettingsSections(sectionId), "sectionUrl", null);
    }
    public static String getGbsettingsSectionsUrl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "url", null);
    }

    public static String getGbsettingsSectionsLivetitle(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "liveTitle", null);
    }

    public static String getGbsettingsSectionsLiveoffdescription(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "liveOffDescription", null);
    }

    public static boolean getGbsettingsSectionsLiveoffhtml(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "liveOffHtml", false);
    }

    private static JsonNode getGbsettingsSectionsLiveoff(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "liveOff");
    }

    private static JsonNode getGbsettingsSectionsLiveoffBackgroundimage(String sectionId) {
        // This is nested under "liveOff". If that node is absent, this lookup runs on whatever
        // getObject returned for the missing parent.
        return getObject(getGbsettingsSectionsLiveoff(sectionId), "backgroundImage");
    }

    public static String getGbsettingsSectionsLiveoffBackgroundimageImageurl(String sectionId) {
        // Returns the image URL for the live-off background, or whatever getImage3x gives for a
        // missing node.
        return getImage3x(getGbsettingsSectionsLiveoffBackgroundimage(sectionId));
    }

    private static JsonNode getGbsettingsSectionsScheduling(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "scheduling");
    }

    private static JsonNode getGbsettingsSectionsSchedulingBeginning(String sectionId) {
        // The beginning and end nodes both live inside "scheduling". The date and hour strings are
        // returned unparsed, null when missing.
        return getObject(getGbsettingsSectionsScheduling(sectionId), "beginning");
    }

    public static String getGbsettingsSectionsSchedulingBeginningDate(String sectionId) {
        return getString(getGbsettingsSectionsSchedulingBeginning(sectionId), "date", null);
    }

    public static String getGbsettingsSectionsSchedulingBeginningHour(String sectionId) {
        return getString(getGbsettingsSectionsSchedulingBeginning(sectionId), "hour", null);
    }

    private static JsonNode getGbsettingsSectionsSchedulingEnd(String sectionId) {
        return getObject(getGbsettingsSectionsScheduling(sectionId), "end");
    }

    public static String getGbsettingsSectionsSchedulingEndDate(String sectionId) {
        return getString(getGbsettingsSectionsSchedulingEnd(sectionId), "date", null);
    }

    public static String getGbsettingsSectionsSchedulingEndHour(String sectionId) {
        return getString(getGbsettingsSectionsSchedulingEnd(sectionId), "hour", null);
    }

    public static int getGbsettingsSectionsSchedulingDaymonth(String sectionId) {
        // -1 is the value when "dayMonth" is absent, so valid days are distinguishable from none.
        return getInt(getGbsettingsSectionsScheduling(sectionId), "dayMonth", -1);
    }

    public static String[] getGbsettingsSectionsSchedulingDayweek(String sectionId) {
        // The days of the week come back as a raw string array, with no parsing into days here.
        return getStringArray(getGbsettingsSectionsScheduling(sectionId), "dayWeek");
    }

    public static SettingsConstants.ScheduleFrequency getGbsettingsSectionsSchedulingFrequency(String sectionId) {
        return getScheduleFrequency(getGbsettingsSectionsScheduling(sectionId), "frequency");
    }

    public static boolean getGbsettingsSectionsSchedulingEnabled(String sectionId) {
        // Scheduling is off unless "enabled" is explicitly true.
        return getBool(getGbsettingsSectionsScheduling(sectionId), "enabled", false);
    }

    private static String getGbsettingsSectionsStreamurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "streamUrl", null);
    }

    public static String getGbsettingsSectionsStreamurlandroid(String sectionId) {
        // This is a two-level fallback. "streamUrlAndroid" wins; otherwise "streamUrl" is used;
        // otherwise the result is null.
        return getString(getGbsettingsSections(sectionId), "streamUrlAndroid", getGbsettingsSectionsStreamurl(sectionId));
    }

    public static boolean getGbsettingsSectionsShowshare(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "showShare", false);
    }

    public static SettingsConstants.ModuleType getGbsettingsSectionsType(String sectionId) {
        return getModuleType(getGbsettingsSections(sectionId), "type");
    }

    public static int getGbsettingsSectionsBordercolor(String sectionId) {
        // A missing "borderColor" gives 0, every channel zero.
        return getColor(getGbsettingsSections(sectionId), "borderColor", 0);
    }

    public static int getGbsettingsSectionsCesuresummary(String sectionId) {
        // The summary cut length is 100 when "cesureSummary" is absent.
        return getInt(getGbsettingsSections(sectionId), "cesureSummary", 100);
    }

    public static JsonNode getGbsettingsSectionsDatefontNode(String sectionId){
        // This is public, unlike the other font node getters, which are private.
        return getObject(getGbsettingsSections(sectionId), "dateFont");
    }

    public static GBSettingsFont getGbsettingsSectionsDatefont(String sectionId) {
        // The default size is 0, not a positive size. Callers reading getSize must handle 0 when
        // "dateFont" carries no size.
        return GBSettingsFont.Builder(getGbsettingsSectionsDatefontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(0)
                .build();
    }

    private static JsonNode getGbsettingsSectionsDefaultthumb(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "defaultThumb");
    }

    public static String getGbsettingsSectionsDefaultthumbImageUrl(String sectionId) {
        return getImage3x(getGbsettingsSectionsDefaultthumb(sectionId));
    }

    public static String getGbsettingsSectionsEmptytext(String sectionId) {
        // The localized no-favourite text applies when "emptyText" is absent.
        return getString(getGbsettingsSections(sectionId), "emptyText", Languages.getNoFavouriteText());
    }

    public static JsonNode getGbsettingsSectionsEmptyscreenNode(String sectionId) {
        // This is public, unlike most node getters, so callers can read other keys of
        // "emptyScreen" directly.
        return getObject(getGbsettingsSections(sectionId), "emptyScreen");
    }

    public static int getGbsettingsSectionsEmptyscreenIconcolor(String sectionId) {
        return getColor(getGbsettingsSectionsEmptyscreenNode(sectionId), "iconColor", 0xFF000000);
    }

    public static int getGbsettingsSectionsEmptyscreenTextcolor(String sectionId) {
        return getColor(getGbsettingsSectionsEmptyscreenNode(sectionId), "textColor", 0xFF000000);
    }

    public static String getGbsettingsSectionsKmlUrl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "kmlUrl", null);
    }

    public static int getGbsettingsSectionsDefaultmarkercolor(String sectionId) {
        // Missing map styles all default to opaque red. The opacities and width default separately
        // below.
        return getColor(getGbsettingsSections(sectionId), "defaultMarkerColor", 0xFFFF0000);
    }

    public static int getGbsettingsSectionsDefaultfillcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "defaultFillColor", 0xFFFF0000);
    }

    public static float getGbsettingsSectionsDefaultfillopacity(String sectionId) {
        // Fill opacity 0.4 by default, narrowed from the lookup's number type.
        return (float)getFloat(getGbsettingsSections(sectionId), "defaultFillOpacity", 0.4f);
    }

    public static int getGbsettingsSectionsDefaultstrokecolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "defaultStrokeColor", 0xFFFF0000);
    }

    public static float getGbsettingsSectionsDefaultstrokeopacity(String sectionId) {
        // Stroke opacity 0.7 by default.
        return (float)getFloat(getGbsettingsSections(sectionId), "defaultStrokeOpacity", 0.7f);
    }

    public static int getGbsettingsSectionsDefaultstrokewidth(String sectionId) {
        // Stroke width 4 by default, in whatever unit the renderer uses.
        return getInt(getGbsettingsSections(sectionId), "defaultStrokeWidth", 4);
    }

    public static int getGbsettingsSectionsCellselectedcolor(String sectionId) {
        // With no "cellSelectedColor", the selected cell takes the list background color. That in
        // turn defaults to 0 when "listBackgroundColor" is also absent.
        return getColor(getGbsettingsSections(sectionId), "cellSelectedColor", getGbsettingsSectionsListbackgroundcolor(sectionId));
    }

    private static JsonNode getGbsettingsSectionsTimelinefontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "timelineFont");
    }

    public static GBSettingsFont getGbsettingsSectionsTimelinefont(String sectionId) {
        // As with the date font, the default size is 0.
        return GBSettingsFont.Builder(getGbsettingsSectionsTimelinefontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(0)
                .build();
    }
    @Deprecated
    public static int getGbsettingsSectionsTimelinefontColor(String sectionId) {
        return getGbsettingsSectionsTimelinefont(sectionId).getColor();
    }
    @Deprecated
    public static String getGbsettingsSectionsTimelinefontFonturl(String sectionId) {
        return getGbsettingsSectionsTimelinefont(sectionId).getUrlFont();
    }

    public static int getGbsettingsSectionsPlayertintcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "playerTintColor", 0xFFFFFFFF);
    }

    public static boolean getGbsettingsSectionsLivenobufferwhenstopped(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "liveNoBufferWhenStopped", false);
    }

    private static JsonNode getGbsettingsSectionsLivedefaultthumb(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "liveDefaultThumb");
    }

    public static String getGbsettingsSectionsLivedefaultthumbImageUrl(String sectionId) {
        return getImage3x(getGbsettingsSectionsLivedefaultthumb(sectionId));
    }

    public static int getGbsettingsSectionsEqualizercolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "equalizerColor", 0xFFFFFFFF);
    }

    public static float getGbsettingsSectionsEqualizeropacity(String sectionId) {
        // Equalizer opacity 0.3 by default.
        return (float)getFloat(getGbsettingsSections(sectionId), "equalizerOpacity", 0.3f);
    }

    public static boolean getGbsettingsSectionsEqualizerenabled(String sectionId) {
        // On by default; only an explicit false disables it.
        return getBool(getGbsettingsSections(sectionId), "equalizerEnabled", true);
    }

    public static boolean getGbsettingsSectionsHistoryenabled(String sectionId) {
        // On by default; only an explicit false disables it.
        return getBool(getGbsettingsSections(sectionId), "historyEnabled", true);
    }

    public static String getGbsettingsSectionsTitle(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "title", null);
    }

    public static String getGbsettingsSectionsPrettytitle(String sectionId) {
        // When "prettyTitle" is missing, the plain "title" is returned, which may itself be null.
        return getString(getGbsettingsSections(sectionId), "prettyTitle", getGbsettingsSectionsTitle(sectionId));
    }

    public static int getGbsettingsSectionsBackgroundcolor(String sectionId) {
        // When "backgroundColor" is absent, the app-wide background color is used.
        return getColor(getGbsettingsSections(sectionId), "backgroundColor", getGbsettingsBackgroundcolor());
    }

    /**
     * Same key as getGbsettingsSectionsListbackgroundcolor, but the caller chooses the fallback
     * instead of the fixed 0.
     */
    public static int getGbsettingsSectionsListbackgroundcolorWithdefaultcolor(String sectionId, int color) {
        return getColor(getGbsettingsSections(sectionId), "listBackgroundColor", color);
    }

    public static String getGbsettingsSectionsBackgroundimageImageurl(String sectionId) {
        // This public getter reads only "effectBackgroundImage", through the section-then-global
        // chain. It does not read a key named "backgroundImage".
        return getGbsettingsSectionsEffectbackgroundimageImageurl(sectionId);
    }

    private static JsonNode getGbsettingsSectionsEffectbackgroundimage(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "effectBackgroundImage");
    }

    /**
     * Looks first for the section's own "effectBackgroundImage". Only when that gives null does it
     * use the app-wide effect background image, so a section without one inherits the global
     * image.
     */
    private static String getGbsettingsSectionsEffectbackgroundimageImageurl(String sectionId) {
        // Null here means the section node has no usable image; that is what triggers the global
        // fallback below.
        String url = getImage3x(getGbsettingsSectionsEffectbackgroundimage(sectionId));
        if (url == null) {
            url = getGbsettingsEffectbackgroundimageImageurl();
        }
        return url;
    }

    public static boolean getGbsettingsSectionsShowuppercase(String sectionId) {
        // This reads from getGbsettingsSectionsMinimal, not getGbsettingsSections, so
        // "showUppercase" is looked up in a different node from the section keys around it.
        return getBool(getGbsettingsSectionsMinimal(sectionId), "showUppercase", true);
    }

    public static int getGbsettingsSectionsListbackgroundcolor(String sectionId) {
        // The default of 0 is an int with every channel zero, unlike the opaque 0xFF... defaults
        // used elsewhere.
        return getColor(getGbsettingsSections(sectionId), "listBackgroundColor", 0);
    }

    public static float getGbsettingsSectionsListbackgroundopacity(String sectionId) {
        return (float)getFloat(getGbsettingsSections(sectionId), "listBackgroundOpacity", 1.0f);
    }

    public static SettingsConstants.SeparatorType getGbsettingsSectionsSeparatortype(String sectionId) {
        // The separator type falls back to the app-wide separator type when the section does not
        // set one.
        return getSeparatorType(getGbsettingsSections(sectionId), "separatorType", getGbsettingsSeparatortype());
    }

    public static int getGbsettingsSectionsSeparatorcolor(String sectionId) {
        // The separator color falls back to the app-wide separator color.
        return getColor(getGbsettingsSections(sectionId), "separatorColor", getGbsettingsSeparatorcolor());
    }

    public static boolean getGbsettingsSectionsShowinfos(String sectionId) {
        // Shown by default, like author and summary below.
        return getBool(getGbsettingsSections(sectionId), "showInfos", true);
    }

    public static boolean getGbsettingsSectionsShowauthor(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "showAuthor", true);
    }

    public static boolean getGbsettingsSectionsShowsummary(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "showSummary", true);
    }

    public static String getGbsettingsSectionEndingurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "endingUrl", null);
    }

    public static boolean getGbsettingsSectionCenterTitleAndInfos(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "centerTitleAndInfos", false);
    }

    /**
     * Private and not read by any method in this class.
     */
    private static boolean getGbsettingsSectionsIsrestricted(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "isRestricted", false);
    }
}
