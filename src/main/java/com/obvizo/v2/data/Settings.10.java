package com.obvizo.v2.data;
import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

import java.util.ArrayList;
import java.util.List;

public class Settings {

    //Section detail
    public static float getGbsettingsSectionDetailTextBackgroundOpacity(String sectionId) {
        // Returns 0.6 when the section detail has no "textBackgroundOpacity".
        return getFloat(getGbsettingsSectionDetail(sectionId),"textBackgroundOpacity", 0.6f);
    }

    // BEGIN : Section Settings.comments
    private static JsonNode getGbsettingsSectionsComments (String sectionId){
        return getObject(getGbsettingsSections(sectionId),"comments");
    }

    public static int getGbsettingsSectionCommentsListbackgroundcolor(String sectionId) {
        // Each section comments value falls back to the global comments setting, so a section only
        // needs the keys it overrides.
        return getColor(getGbsettingsSectionsComments(sectionId),"listBackgroundColor",getGbsettingsCommentsListbackgroundcolor());
    }

    public static float getGbsettingsSectionCommentsListbackgroundopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsComments(sectionId),"listBackgroundOpacity",getGbsettingsCommentsListbackgroundopacity());
    }

    public static int getGbsettingsSectionCommentsPostbarbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsComments(sectionId),"postBarBackgroundColor",getGbsettingsCommentsPostbarbackgroundcolor());
    }

    public static int getGbsettingsSectionCommentsPostbariconcolor(String sectionId) {
        return getColor(getGbsettingsSectionsComments(sectionId),"postBarIconColor",getGbsettingsCommentsPostbariconcolor());
    }

    public static boolean getGbsettingsSectionCommentsShowthumb(String sectionId) {
        return getBool(getGbsettingsSectionsComments(sectionId),"showThumb",getGbsettingsCommentsShowthumb());
    }

    private static JsonNode getGbsettingsSectionCommentsAuthorfontNode(String sectionId) {
        return getObject(getGbsettingsSectionsComments(sectionId),"authorFont");
    }

    public static GBSettingsFont getGbsettingsSectionCommentsAuthorfont(String sectionId) {
        // The section font node is listed first and the global comments font node second, giving
        // the section node priority for each field it sets.
        return GBSettingsFont.Builder(getGbsettingsSectionCommentsAuthorfontNode(sectionId),getGbsettingsCommentsAuthorfontNode()).build();
    }

    private static JsonNode getGbsettingsSectionCommentsDatefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsComments(sectionId),"dateFont");
    }

    public static GBSettingsFont getGbsettingsSectionCommentsDatefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionCommentsDatefontNode(sectionId),getGbsettingsCommentsDatefontNode()).build();
    }

    private static JsonNode getGbsettingsSectionCommentsTextfontNode(String sectionId) {
        return getObject(getGbsettingsSectionsComments(sectionId),"textFont");
    }

    public static GBSettingsFont getGbsettingsSectionCommentsTextfont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionCommentsTextfontNode(sectionId),getGbsettingsCommentsTextfontNode()).build();
    }

    public static String getGbsettingsSectionCommentsDate(String sectionId) {
        // With no "date" key the localized posted-on label is used.
        return getString(getGbsettingsSectionsComments(sectionId),"date",Languages.getCommentsPostedOn());
    }
    // END : Section Settings.comments

    // BEGIN : Section Settings.detail
    private static JsonNode getGbsettingsSectionDetailTextfontNode(String sectionId) {
        return getObject(getGbsettingsSectionDetail(sectionId),"textFont");
    }

    public static GBSettingsFont getGbsettingsSectionDetailTextfont(String sectionId) {
        // The detail text font inherits unset fields from the section subtitle font, not the title
        // font; the detail subtitle font does the same.
        return GBSettingsFont.Builder(getGbsettingsSectionDetailTextfontNode(sectionId)).setDefaultFontObject(getGbsettingsSectionsSubtitlefont(sectionId)).build();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailTextfontColor(String sectionId) {
        // Builds the whole font object on each call only to return one field; callers needing
        // several fields should call the font getter once.
        return getGbsettingsSectionDetailTextfont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailTextfontFonttype(String sectionId) {
         return getGbsettingsSectionDetailTextfont(sectionId).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailTextfontSize(String sectionId) {
         return getGbsettingsSectionDetailTextfont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailTextfontUrl(String sectionId) {
         return getGbsettingsSectionDetailTextfont(sectionId).getUrlFont();
    }

    public static String getGbsettingsSectionDetailTextfontAlign(String sectionId) {
        // Alignment is read straight from the font node, not through the built font, so it
        // defaults to "left" and does not inherit from the section title or subtitle font.
        return getString(getGbsettingsSectionDetailTextfontNode(sectionId),"textAlign", "left");
    }

    private static JsonNode getGbsettingsSectionDetailToolbar(String sectionId) {
        return getObject(getGbsettingsSectionDetail(sectionId),"toolbar");
    }

    public static int getGbsettingsSectionDetailToolbarBackgroundcolor(String sectionId) {
        // Toolbar colours default to transparent, so a toolbar with no colours configured draws
        // nothing behind its icons.
        return getColor(getGbsettingsSectionDetailToolbar(sectionId),"backgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionDetailToolbarOpacity(String sectionId) {
        // Opacity defaults to fully opaque.
        return getFloat(getGbsettingsSectionDetailToolbar(sectionId),"opacity", 1f);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarPager(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionId),"pager");
    }

    public static int getGbsettingsSectionDetailToolbarPagerBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarPager(sectionId),"backgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionDetailToolbarPagerOffcolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarPager(sectionId),"offColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionDetailToolbarPagerOncolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarPager(sectionId),"onColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarBackgroundimage(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionId),"backgroundImage");
    }

    public static String getGbsettingsSectionDetailToolbarBackgroundimageImageUrl(String sectionId) {
        // Only the 3x image URL is used for the toolbar background.
        return getImage3x(getGbsettingsSectionDetailToolbarBackgroundimage(sectionId));
    }

    // Retrieves enabled detail toolbar buttons indexes
    public static List<Integer> getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(String sectionId) {
        List<Integer> indexes = new ArrayList<>();
        // The button count is re-read on every pass, so the loop sees the buttons array as it is
        // at that moment; an absent or empty array gives an empty list, never null. Indexes keep
        // their position in the array, so a disabled button leaves a gap (for example buttons 0
        // and 2 enabled gives [0, 2]).
        for(int index = 0; index < getCount(getGbsettingsSectionDetailToolbarButtons(sectionId)); index++) {
            if (getGbsettingsSectionDetailToolbarButtonEnabled(sectionId, index)) { indexes.add(index); }
        }

        return indexes;
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtons(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionId),"buttons");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButton(String sectionId,
            int buttonIndex) {
        // Looks up one button by its position in the buttons array.
        return getObject(getGbsettingsSectionDetailToolbarButtons(sectionId), buttonIndex);
    }

    /** Retrieves detail toolbar button enabled state. Default is false */
    public static boolean getGbsettingsSectionDetailToolbarButtonEnabled(String sectionId, int buttonIndex) {
        // A button with no "enabled" key, or an index past the end of the array, counts as
        // disabled, which is what keeps it out of the enabled-indexes list.
        return getBool(getGbsettingsSectionDetailToolbarButton(sectionId, buttonIndex),"enabled", false);
    }

     /** Retrieves detail toolbar button type.
      */
    public static SettingsConstants.ToolbarButtonType getGbsettingsSectionDetailToolbarButtonType(
            String sectionId, int buttonIndex) {
        // The raw "type" value is mapped to a ToolbarButtonType by getToolbarButtonType.
        return getToolbarButtonType(getGbsettingsSectionDetailToolbarButton(sectionId, buttonIndex),"type");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIcon(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionId, buttonIndex),"icon");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconImage(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIcon(sectionId, buttonIndex),"image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconImageImageurl(String sectionId,
            int buttonIndex) {
        return getImage3x(getGbsettingsSectionDetailToolbarButtonIconImage(sectionId, buttonIndex));
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconplus(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionId, buttonIndex),"iconPlus");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconplusImage(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIconplus(sectionId, buttonIndex),"image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(
            String sectionId, int buttonIndex) {
        return getImage3x(getGbsettingsSectionDetailToolbarButtonIconplusImage(sectionId, buttonIndex));
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconminus(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionId, buttonIndex),"iconMinus");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconminusImage(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIconminus(sectionId, buttonIndex),"image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(
            String sectionId, int buttonIndex) {
        return getImage3x(getGbsettingsSectionDetailToolbarButtonIconminusImage(sectionId, buttonIndex));
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIcons(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionId),"icons");
    }

    public static int getGbsettingsSectionDetailToolbarIconsNormalbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarIcons(sectionId),"normalBackgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionDetailToolbarIconsNormalcolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarIcons(sectionId),"normalColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionDetailToolbarIconsSelectedcolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarIcons(sectionId),"selectedColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIconsNormaltexture(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbarIcons(sectionId),"normalTexture");
    }

    public static String getGbsettingsSectionDetailToolbarIconsNormaltextureImageurl(String sectionId) {
        return getImage3x(getGbsettingsSectionDetailToolbarIconsNormaltexture(sectionId));
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIconsSelectedtexture(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbarIcons(sectionId),"selectedTexture");
    }

    public static String getGbsettingsSectionDetailToolbarIconsSelectedtextureImageurl(String sectionId) {
        return getImage3x(getGbsettingsSectionDetailToolbarIconsSelectedtexture(sectionId));
    }

    private static JsonNode getGbsettingsSectionDetailTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionDetail(sectionId),"titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionDetailTitlefont(String sectionId) {
        // Unset fields of the detail title font come from the section title font, which in turn
        // defaults to white and size 0.
        return GBSettingsFont.Builder(getGbsettingsSectionDetailTitlefontNode(sectionId)).setDefaultFontObject(getGbsettingsSectionsTitlefont(sectionId)).build();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailTitlefontColor(String sectionId) {
        return getGbsettingsSectionDetailTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailTitlefontFonttype(String sectionId) {
        return getGbsettingsSectionDetailTitlefont(sectionId).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailTitlefontSize(String sectionId) {
        return getGbsettingsSectionDetailTitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailTitlefontUrl(String sectionId) {
        return getGbsettingsSectionDetailTitlefont(sectionId).getUrlFont();
    }

    public static String getGbsettingsSectionDetailTitlefontAlign(String sectionId) {
        return getString(getGbsettingsSectionDetailTitlefontNode(sectionId),"textAlign", "left");
    }

    private static JsonNode getGbsettingsSectionDetailSubtitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionDetail(sectionId),"subtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionDetailSubtitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionDetailSubtitlefontNode(sectionId)).setDefaultFontObject(getGbsettingsSectionsSubtitlefont(sectionId)).build();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailSubtitlefontColor(String sectionId) {
        return getGbsettingsSectionDetailSubtitlefont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailSubtitlefontFonttype(String sectionId) {
        return getGbsettingsSectionDetailSubtitlefont(sectionId).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailSubtitlefontSize(String sectionId) {
        return getGbsettingsSectionDetailSubtitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailSubtitlefontUrl(String sectionId) {
        return getGbsettingsSectionDetailSubtitlefont(sectionId).getUrlFont();
    }

    public static String getGbsettingsSectionDetailSubtitlefontAlign(String sectionId) {
        return getString(getGbsettingsSectionDetailSubtitlefontNode(sectionId),"textAlign", "left");
    }

    private static JsonNode getGbsettingsSectionsDetailTwittericon (String sectionId){
        return getObject(getGbsettingsSectionDetail(sectionId),"twitterIcon");
    }

    public static int getGbsettingsSectionsDetailTwittericonNormalcolor(String sectionId) {
        return getColor(getGbsettingsSectionsDetailTwittericon(sectionId),"normalColor",Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSectionsDetailQuoteicon1 (String sectionId){
        return getObject(getGbsettingsSectionDetail(sectionId),"quoteIcon1");
    }

    public static int getGbsettingsSectionsDetailQuoteicon1Normalcolor(String sectionId) {
        // Quote, reply and retweet icon colours all fall back to the twitter icon colour, which
        // falls back to transparent; setting only the twitter icon colour tints all of them.
        return getColor(getGbsettingsSectionsDetailQuoteicon1(sectionId),"normalColor",getGbsettingsSectionsDetailTwittericonNormalcolor(sectionId));
    }

    private static JsonNode getGbsettingsSectionsDetailQuoteicon2 (String sectionId){
        return getObject(getGbsettingsSectionDetail(sectionId),"quoteIcon2");
    }

    public static int getGbsettingsSectionsDetailQuoteicon2Normalcolor(String sectionId) {
        return getColor(getGbsettingsSectionsDetailQuoteicon2(sectionId),"normalColor",getGbsettingsSectionsDetailTwittericonNormalcolor(sectionId));
    }

    public static int getGbsettingsSectionsDetailReplyiconNormalcolor(String sectionId) {
        // Unlike the quote and retweet icons, the reply icon node is read from the section
        // settings rather than from its detail object.
        return getColor(getGbsettingsSectionsReplyicon(sectionId),"normalColor",getGbsettingsSectionsDetailTwittericonNormalcolor(sectionId));
    }

    private static JsonNode getGbsettingsSectionsDetailRetweeticon2 (String sectionId){
        return getObject(getGbsettingsSectionDetail(sectionId),"retweetIcon2");
    }

    public static int getGbsettingsSectionsDetailRetweeticon2Normalcolor(String sectionId) {
        return getColor(getGbsettingsSectionsDetailRetweeticon2(sectionId),"normalColor",getGbsettingsSectionsDetailTwittericonNormalcolor(sectionId));
    }
    // END : Section Settings.detail

    // BEGIN : Section Settings
    private static JsonNode getGbsettingsSectionsTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId),"titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsTitlefont(String sectionId) {
        // Size 0 is the default when "titleFont" gives none, so a caller must treat 0 as unset
        // rather than as a real size.
        return GBSettingsFont.Builder(getGbsettingsSectionsTitlefontNode(sectionId)).setDefaultColor(Color.WHITE).setDefaultSize(0).build();
    }

    @Deprecated
    public static int getGbsettingsSectionsTitlefontColor(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionsTitlefontFonttype(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionsTitlefontSize(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsTitlefontUrl(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getUrlFont();
    }

    public static String getGbsettingsSectionsTitlealign(String sectionId) {
        return getString(getGbsettingsSections(sectionId),"titleAlign", "left");
    }

    public static int getGbsettingsSectionsTimelineoncolor(String sectionId) {
        // The fallback comes from the timeline font, so a section without "timelineOnColor" shows
        // the same colour for on and off states.
        return getColor(getGbsettingsSections(sectionId),"timelineOnColor", getGbsettingsSectionsTimelinefont(sectionId).getColor());
    }

    private static JsonNode getGbsettingsSectionsInfostimelinefontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId),"infosTimelineFont");
    }

    public static GBSettingsFont getGbsettingsSectionsInfostimelinefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsInfostimelinefontNode(sectionId)).setDefaultColor(Color.WHITE).setDefaultSize(0).build();
    }

    @Deprecated
    public static int getGbsettingsSectionsInfostimelinefontColor(String sectionId) {
        return getGbsettingsSectionsInfostimelinefont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionsInfostimelinefontUrl(String sectionId) {
        return getGbsettingsSectionsInfostimelinefont(sectionId).getUrlFont();
    }

    public static int getGbsettingsSectionsInfostimelineoncolor(String sectionId) {
        // With no section override the "on" colour falls back to the infos timeline font colour,
        // which itself defaults to white.
        return getColor(getGbsettingsSections(sectionId),"infosTimelineOnColor", getGbsettingsSectionsInfostimelinefontColor(sectionId));
    }

    public static int getGbsettingsSectionsBulletDisplay(String sectionId) {
        // The "bulletDisplay" value is converted to an int code by getEventBulletDisplay.
        return getEventBulletDisplay(getGbsettingsSections(sectionId),"bulletDisplay");
    }

    public static int getGbsettingsSectionsDateColor(String sectionId) {
        // Date text defaults to black on a white background.
        return getColor(getGbsettingsSections(sectionId),"dateColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsDateBackgroundColor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId),"dateBackgroundColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsSectionsDefaultmaparea (String sectionId){
        return getObject(getGbsettingsSections(sectionId),"defaultMapArea");
    }

    public static float getGbsettingsSectionsDefaultmapareaLat(String sectionId) {
        // The -180 default is outside the valid latitude range, so callers can tell that no
        // default map area was configured instead of reading it as a real position.
        return getFloat(getGbsettingsSectionsDefaultmaparea(sectionId),"lat", -180f);
    }

    public static float getGbsettingsSectionsDefaultmapareaLon(String sectionId) {
        // Same -180 sentinel as latitude, so a missing "lon" can be detected the same way.
        return getFloat(getGbsettingsSectionsDefaultmaparea(sectionId),"lon", -180f);
    }

    public static int getGbsettingsSectionsDefaultmapareaZoom(String sectionId) {
        // With no "zoom" key the map opens at level 17.
        return getInt(getGbsettingsSectionsDefaultmaparea(sectionId),"zoom", 17);
    }

    public static int getGbsettingsSectionsUnebackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId),"uneBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionsUneopacity(String sectionId) {
        // Defaults to fully opaque when "uneOpacity" is absent.
        return getFloat(getGbsettingsSections(sectionId),"uneOpacity", 1f);
    }

    public static boolean getGbsettingsSectionsAcceptcookies(String sectionId) {
        // Cookies are refused unless the section sets "acceptCookies" to true.
        return getBool(getGbsettingsSections(sectionId),"acceptCookies", false);
    }

    public static SettingsConstants.VideoItem getGbsettingsSectionsVideoitem(String sectionId) {
        String videoItem = getString(getGbsettingsSections(sectionId),"videoItem", null);
        // Only the exact strings "camera" and "duration" select those items; a missing key, null
        // or any other value falls back to PLAY. The literal is on the left of equals so a null
        // value does not throw.
        return ("camera".equals(videoItem) ? SettingsConstants.VideoItem.CAMERA
                : ("duration".equals(videoItem) ? SettingsConstants.VideoItem.DURATION
                                               : SettingsConstants.VideoItem.PLAY));
    }

    private static JsonNode getGbsettingsSectionsUnefontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId),"uneFont");
    }

    public static GBSettingsFont getGbsettingsSectionsUneSubtitlefont(String sectionId) {
        // Like the main une font, the subtitle font defaults to white and size 0 when fields are
        // missing.
        return GBSettingsFont.Builder(getObject(getGbsettingsSections(sectionId),"uneSubtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(0).build();
    }

    public static GBSettingsFont getGbsettingsSectionsUnefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsUnefontNode(sectionId)).setDefaultColor(Color.WHITE).setDefaultSize(0).build();
    }

    @Deprecated
    public static int getGbsettingsSectionsUnefontColor(String sectionId) {
        return getGbsettingsSectionsUnefont(sectionId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsUnefontSize(String sectionId) {
        return getGbsettingsSectionsUnefont(sectionId).getSize();
    }
    // END : Section Settings

}
