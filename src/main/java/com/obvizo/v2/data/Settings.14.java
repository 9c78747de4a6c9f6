package com.obvizo.v2.data;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;

import java.util.ArrayList;
import java.util.Arrays;

public class Settings {

    // REWARDS
    public static int getGbsettingsSectionsRewardsDetailSeparatorcolor(String sectionId) {
        // A detail separator color missing from the section falls back to the app-wide separator
        // color rather than a fixed constant.
        return getColor(getGbsettingsSectionsRewardsDetail(sectionId), "separatorColor",
                        getGbsettingsSeparatorcolor());
    }

    private static JsonNode getGbsettingsSectionsRewardsDetailRedeembutton(String sectionId) {
        return getObject(getGbsettingsSectionsRewardsDetail(sectionId), "redeemButton");
    }

    /**
     * Redeem button defaults are black text on white. These are fixed constants, not derived from
     * any other setting.
     */
    public static int getGbsettingsSectionsRewardsDetailRedeembuttonTextcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsDetailRedeembutton(sectionId), "textColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsRewardsDetailRedeembuttonBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsDetailRedeembutton(sectionId), "backgroundColor", Color.WHITE);
    }

    /**
     * When the section gives no button text, the localized redeem label is used.
     */
    public static String getGbsettingsSectionsRewardsDetailRedeembuttonText(String sectionId) {
        return getString(getGbsettingsSectionsRewardsDetailRedeembutton(sectionId), "text",
                         Languages.getRedeem());
    }

    private static JsonNode getGbsettingsSectionsRewardsPager(String sectionId) {
        return getObject(getGbsettingsSectionsRewards(sectionId), "pager");
    }

    /**
     * The list-level pager and the detail-level pager are separate nodes with identical defaults:
     * WHITE on, BLACK off, TRANSPARENT background. Editing one set does not affect the other.
     */
    public static int getGbsettingsSectionsRewardsPagerOncolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsPager(sectionId), "onColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsRewardsPagerOffcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsPager(sectionId), "offColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsRewardsPagerBackgroundColor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsPager(sectionId), "backgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSectionsRewardsDetailPager(String sectionId) {
        return getObject(getGbsettingsSectionsRewardsDetail(sectionId), "pager");
    }

    public static int getGbsettingsSectionsRewardsDetailPagerOncolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsDetailPager(sectionId), "onColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsRewardsDetailPagerOffcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsDetailPager(sectionId), "offColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsRewardsDetailPagerBackgroundColor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsDetailPager(sectionId), "backgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSectionsRewardsHistory(String sectionId) {
        return getObject(getGbsettingsSectionsRewards(sectionId), "history");
    }

    public static int getGbsettingsSectionsRewardsHistoryListbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsHistory(sectionId), "listBackgroundColor", Color.TRANSPARENT);
    }

    /**
     * Opacity defaults to 1 (fully opaque). It is applied to the list background color separately.
     */
    public static float getGbsettingsSectionsRewardsHistoryListbackgroundopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsRewardsHistory(sectionId), "listBackgroundOpacity", 1f);
    }

    /**
     * Separator color and type fall back to the global separator settings when the history node
     * omits them.
     */
    public static int getGbsettingsSectionsRewardsHistorySeparatorcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsHistory(sectionId), "separatorColor",
                        getGbsettingsSeparatorcolor());
    }

    public static SettingsConstants.SeparatorType getGbsettingsSectionsRewardsHistorySeparatortype(String sectionId) {
        return getSeparatorType(getGbsettingsSectionsRewardsHistory(sectionId), "separatorType",
                                getGbsettingsSeparatortype());
    }

    private static JsonNode getGbsettingsSectionsRewardsHistoryTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsRewardsHistory(sectionId), "titleFont");
    }

    /**
     * History title and subtitle fonts differ only in default size: 16 for the title, 12 for the
     * subtitle. Both default to white.
     */
    public static GBSettingsFont getGbsettingsSectionsRewardsHistoryTitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsRewardsHistoryTitlefontNode(sectionId))
                             .setDefaultColor(Color.WHITE)
                             .setDefaultSize(16)
                             .build();
    }

    private static JsonNode getGbsettingsSectionsRewardsHistorySubtitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsRewardsHistory(sectionId), "subtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsRewardsHistorySubtitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsRewardsHistorySubtitlefontNode(sectionId))
                             .setDefaultColor(Color.WHITE)
                             .setDefaultSize(12)
                             .build();
    }

    public static int getGbsettingsSectionsRewardsHistoryIconcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsHistory(sectionId), "iconColor", Color.WHITE);
    }

    private static boolean getGbsettingsLocalstoragepersistent() {
        return getBool(getGbsettings(), "localStoragePersistent", false);
    }

    private static JsonNode getGbsettingsLoadmore() {
        return getObject(getGbsettings(), "loadMore");
    }

    /**
     * The load-more text color defaults to the navBar pull-to-refresh color, which itself defaults
     * to BLACK. Changing that default changes both.
     */
    public static int getGbsettingsLoadmoreTextcolor() {
        return getColor(getGbsettingsLoadmore(), "textColor",
                        getGbsettingsNavbarPulltorefresh());
    }

    // NAV BAR
    private static JsonNode getGbsettingsNavbar() {
        return getObject(getGbsettings(), "navBar");
    }

    public static int getGbsettingsNavbarBackgroundcolor() {
        return getColor(getGbsettingsNavbar(), "backgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsNavbarEffectbackgroundimage() {
        return getObject(getGbsettingsNavbar(), "effectBackgroundImage");
    }

    public static String getGbsettingsNavbarEffectbackgroundimageImageUrl() {
        return getImage3x(getGbsettingsNavbarEffectbackgroundimage());
    }

    public static JsonNode getGbsettingsNavbarBackbutton() {
        return getObject(getGbsettingsNavbar(), "backButton");
    }

    private static JsonNode getGbsettingsNavbarMenubutton() {
        return getObject(getGbsettingsNavbar(), "menuButton");
    }

    private static JsonNode getGbsettingsNavbarMorebutton() {
        return getObject(getGbsettingsNavbar(), "moreButton");
    }

    private static JsonNode getGbsettingsNavbarMorebuttonIcon() {
        return getObject(getGbsettingsNavbarMorebutton(), "icon");
    }

    private static JsonNode getGbsettingsNavbarToolbar() {
        return getObject(getGbsettingsNavbar(), "toolbar");
    }

    private static JsonNode getGbsettingsNavbarElementsNode() {
        return getObject(getGbsettingsNavbar(), "elements");
    }

    public static int getGbsettingsNavbarPulltorefresh() {
        return getColor(getGbsettingsNavbar(), "pullToRefresh", Color.BLACK);
    }

    private static JsonNode getGbsettingsNavbarTitlefontNode() {
        return getObject(getGbsettingsNavbar(), "titleFont");
    }

    public static GBSettingsFont getGbsettingsNavbarTitlefont() {
        return GBSettingsFont.Builder(getGbsettingsNavbarTitlefontNode())
                             .setDefaultColor(Color.WHITE).build();
    }

    /**
     * Kept for callers that need only the color. It builds the full font each call and returns its
     * color.
     */
    @Deprecated
    public static int getGbsettingsNavbarTitlefontColor() {
        return getGbsettingsNavbarTitlefont().getColor();
    }

    private static JsonNode getGbsettingsNavbarTitleimage() {
        return getObject(getGbsettingsNavbar(), "titleImage");
    }

    public static String getGbsettingsNavbarTitleimageImageUrl() {
        return getImage3x(getGbsettingsNavbarTitleimage());
    }

    /**
     * Default navBar opacity is 0.7 when the key is absent.
     */
    public static float getGbsettingsNavbarOpacity() {
        return getFloat(getGbsettingsNavbar(), "opacity", 0.7f);
    }

    // NO CONTENT
    private static JsonNode getGbsettingsNocontentimage() {
        return getObject(getGbsettings(), "noContentImage");
    }

    public static String getGbsettingsNocontentimageImageurl() {
        return getImage3x(getGbsettingsNocontentimage());
    }

    // ROOT
    private static JsonNode getGbsettingsRoot() {
        return getObject(getGbsettings(), "root");
    }

    /**
     * Maps the raw root "type" string to a browsing mode. A missing type passes null to
     * getGBBrowsingModeType.
     */
    public static BrowsingSettings.GBBrowsingModeType getGbsettingsRootType() {
        return BrowsingSettings.GBBrowsingModeType.getGBBrowsingModeType(getGbsettingsRootTypeString());
    }

    public static String getGbsettingsRootTypeString() {
        return getString(getGbsettingsRoot(), "type", null);
    }

    /**
     * Starts from the configured root "targets" and, when a chat module exists whose section is
     * unhooked, drops that section id so it is never offered as a root target. The list is copied
     * into an ArrayList first because the Arrays.asList view does not support remove.
     */
    public static String[] getGbsettingsRootTargets() {
        ArrayList<String> mTargets = new ArrayList<>(Arrays.asList(getStringArray(getGbsettingsRoot(), "targets")));

        if (isModulePresent(SettingsConstants.ModuleType.CHAT)) {
            final String sectionChat = getChatSectionId();
            if (getGbsettingsSectionsUnhooked(sectionChat)) {
                // remove(Object) drops only the first matching entry; if the chat section id
                // appears twice in "targets", a second copy stays in the result.
                mTargets.remove(sectionChat);
            }
        }

        // Returns a new array each call; an empty "targets" list yields an empty array.
        return mTargets.toArray(new String[mTargets.size()]);
    }

    private static JsonNode getGbsettingsRootOther() {
        return getObject(getGbsettingsRoot(), "other");
    }

    private static JsonNode getGbsettingsRootOtherNavbar() {
        return getObject(getGbsettingsRootOther(), "navBar");
    }

    /**
     * Root "other" screens inherit the global navBar node as a whole when root.other.navBar is
     * absent. If the override node exists but lacks backgroundColor, the result is TRANSPARENT,
     * not the global navBar color.
     */
    public static int getGbsettingsRootOtherNavbarBackgroundcolor() {
        JsonNode navBar = getGbsettingsRootOtherNavbar();
        // The fallback swaps the entire node, not single keys, so a partial override hides every
        // global navBar value it leaves out.
        navBar = navBar != null ? navBar : getGbsettingsNavbar();
        return getColor(navBar, "backgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsRootOtherNavbarEffectbackgroundimage() {
        return getObject(getGbsettingsRootOtherNavbar(), "effectBackgroundImage");
    }

    /**
     * Falls back to the global navBar effect image only when the override yields no URL, either
     * because the node is missing or because it has no usable image.
     */
    public static String getGbsettingsRootOtherNavbarEffectbackgroundimageImageUrl() {
        String url = Settings.getImage3x(Settings.getGbsettingsRootOtherNavbarEffectbackgroundimage());
        if (url == null) {
            url = Settings.getGbsettingsNavbarEffectbackgroundimageImageUrl();
        }
        return url;
    }

    /**
     * Same whole-node fallback as the background color. The effect string is read through
     * getStringOrSpace and then mapped by getNavbarEffect, so a missing key reaches the mapper as
     * null.
     */
    public static SettingsConstants.NavbarEffect getGbsettingsRootOtherNavbarEffect() {
        JsonNode navBar = getGbsettingsRootOtherNavbar();
        navBar = navBar != null ? navBar : getGbsettingsNavbar();
        return getNavbarEffect(getStringOrSpace(navBar, "effect", null));
    }

    /**
     * Whole-node fallback again. An override navBar with no "title" gives null even when the
     * global navBar has one.
     */
    public static String getGbsettingsRootOtherNavbarTitle() {
        JsonNode navBar = getGbsettingsRootOtherNavbar();
        navBar = navBar != null ? navBar : getGbsettingsNavbar();
        return getString(navBar, "title", null);
    }

    private static JsonNode getGbsettingsRootOtherNavbarTitlefontNode() {
        return getObject(getGbsettingsRootOtherNavbar(), "titleFont");
    }

    /**
     * Unset fields of the override title font come from the global navBar title font. That font in
     * turn defaults its color to white, so the chain is override, then global, then builder
     * defaults.
     */
    public static GBSettingsFont getGbsettingsRootOtherNavbarTitlefont() {
        return GBSettingsFont.Builder(getGbsettingsRootOtherNavbarTitlefontNode())
                             .setDefaultFontObject(getGbsettingsNavbarTitlefont())
                             .build();
    }

    private static JsonNode getGbsettingsRootOtherNavbarTitleimage() {
        return getObject(getGbsettingsRootOtherNavbar(), "titleImage");
    }

    /**
     * Unlike the effect image, this falls back only when the titleImage node itself is absent. A
     * present but empty titleImage node yields getImage3x of that node rather than the global
     * title image.
     */
    public static String getGbsettingsRootOtherNavbarTitleimageImageUrl() {
        JsonNode n = getGbsettingsRootOtherNavbarTitleimage();
        return (n == null) ? getGbsettingsNavbarTitleimageImageUrl() : Settings.getImage3x(n);
    }

    private static JsonNode getGbsettingsRootScratch() {
        return getObject(getGbsettingsRoot(), "scratch");
    }

    public static String getGbsettingsRootScratchControllerurl() {
        return getString(getGbsettingsRootScratch(), "controllerUrl", null);
    }

    // SEARCH BAR
    private static JsonNode getGbsettingsSearchbar() {
        return getObject(getGbsettings(), "searchBar");
    }

    private static int getGbsettingsSearchbarBackgroundcolor() {
        return getColor(getGbsettingsSearchbar(), "backgroundColor", Color.TRANSPARENT);
    }

    private static String getGbsettingsSearchbarPlaceholder() {
        return getString(getGbsettingsSearchbar(), "placeholder", null);
    }

    private static boolean getGbsettingsSearchbarVisible() {
        return getBool(getGbsettingsSearchbar(), "visible", false);
    }

    private static JsonNode getGbsettingsSearchbarBackgroundimage() {
        return getObject(getGbsettingsSearchbar(), "backgroundImage");
    }

    private static String getGbsettingsSearchbarBackgroundimageImageUrl() {
        return getImage3x(getGbsettingsSearchbarBackgroundimage());
    }

    private static JsonNode getGbsettingsSectionsSearchbar(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "searchBar");
    }

    /**
     * Section search bar values fall back to the app-wide searchBar node key by key, unlike the
     * root navBar, which falls back node by node. The final defaults are TRANSPARENT color, null
     * placeholder and not visible.
     */
    public static int getGbsettingsSectionsSearchbarBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsSearchbar(sectionId), "backgroundColor",
                        getGbsettingsSearchbarBackgroundcolor());
    }

    public static String getGbsettingsSectionsSearchbarPlaceholder(String sectionId) {
        return getString(getGbsettingsSectionsSearchbar(sectionId), "placeholder",
                         getGbsettingsSearchbarPlaceholder());
    }

    public static boolean getGbsettingsSectionsSearchbarVisible(String sectionId) {
        return getBool(getGbsettingsSectionsSearchbar(sectionId), "visible",
                       getGbsettingsSearchbarVisible());
    }

    private static JsonNode getGbsettingsSectionsSearchbarBackgroundimage(String sectionId) {
        return getObject(getGbsettingsSectionsSearchbar(sectionId), "backgroundImage");
    }

    /**
     * The section background image falls back to the global search bar image when the section
     * gives no URL.
     */
    public static String getGbsettingsSectionsSearchbarBackgroundimageImageUrl(String sectionId) {
        String url = getImage3x(getGbsettingsSectionsSearchbarBackgroundimage(sectionId));
        if (url == null) {
            url = getGbsettingsSearchbarBackgroundimageImageUrl();
        }
        return url;
    }

    /**
     * Search list background color falls back to the global search bar value, then to TRANSPARENT.
     */
    public static int getGbsettingsSectionsSearchbarSearchlistbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsSearchbar(sectionId), "searchListBackgroundColor",
                        getGbsettingsSearchbarSearchlistbackgroundcolor());
    }

    private static int getGbsettingsSearchbarSearchlistbackgroundcolor() {
        return getColor(getGbsettingsSearchbar(), "searchListBackgroundColor", Color.TRANSPARENT);
    }

    /**
     * The module type is looked up, but the result is always false for every section.
     */
    public static boolean getGbsettingsSectionsSearchenabled(String sectionId) {
        SettingsConstants.ModuleType moduleType = getGbsettingsSectionsType(sectionId);
        if (moduleType == SettingsConstants.ModuleType.USERLIST) {}
        return false;
    }

    /**
     * Defaults to false when the section or key is absent.
     */
    public static boolean getGbsettingsSectionsRepeatevents(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "repeatEvents", false);
    }

    public static String getGbsettingsSectionsSearchurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "searchUrl", null);
    }

    // ADVANCED SEARCH
    public static JsonNode getGbsettingsSectionsAdvancedsearch(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "advancedSearch");
    }

    public static int getGbsettingsSectionsAdvancedsearchBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsAdvancedsearch(sectionId), "backgroundColor", Color.WHITE);
    }

    public static float getGbsettingsSectionsAdvancedsearchBackgroundopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsAdvancedsearch(sectionId), "backgroundOpacity", 1f);
    }

    public static JsonNode getGbsettingsSectionsAdvancedsearchTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsAdvancedsearch(sectionId), "titleFont");
    }

    /**
     * Only the default color (white) is set; size and font type come from the builder's own
     * defaults.
     */
    public static GBSettingsFont getGbsettingsSectionsAdvancedsearchTitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsAdvancedsearchTitlefontNode(sectionId))
                             .setDefaultColor(Color.WHITE)
                             .build();
    }

    /**
     * These three deprecated accessors each rebuild the font, so reading all of them builds it
     * three times.
     */
    @Deprecated
    public static int getGbsettingsSectionsAdvancedsearchTitlefontColor(String sectionId) {
        return getGbsettingsSectionsAdvancedsearchTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionsAdvancedsearchTitlefontFonttype(String sectionId) {
        return getGbsettingsSectionsAdvancedsearchTitlefont(sectionId).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionsAdvancedsearchTitlefontSize(String sectionId) {
        return getGbsettingsSectionsAdvancedsearchTitlefont(sectionId).getSize();
    }

    /**
     * The filters are read straight from the advancedSearch node, with no fallback.
     */
    public static String[] getGbsettingsSectionsAdvancedsearchFilters(String sectionId) {
        return getStringArray(getGbsettingsSectionsAdvancedsearch(sectionId), "filters");
    }

    //ARTICLE
    private static JsonNode getGbsettingsSectionsArticle(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "article");
    }

    private static JsonNode getGbsettingsSectionsArticleImages(String sectionId) {
        return getObject(getGbsettingsSectionsArticle(sectionId), "images");
    }

    /**
     * Pairs with the index-based accessors below; valid indexes run from 0 to this count minus
     * one.
     */
    public static int getGbsettingsSectionsArticleImagesCount(String sectionId) {
        return getCount(getGbsettingsSectionsArticleImages(sectionId));
    }

    /**
     * This overload reads the element at a position in the images node, not a named key.
     */
    private static JsonNode getGbsettingsSectionsArticleImages(String sectionId, int index) {
        return getObject(getGbsettingsSectionsArticleImages(sectionId), index);
    }

    public static String getGbsettingsSectionsArticleImagesImageurl(String sectionId, int index) {
        return getImage3x(getGbsettingsSectionsArticleImages(sectionId, index));
    }

    /**
     * A missing image id gives "", not null, and the same holds for the article content and title.
     */
    public static String getGbsettingsSectionsArticleImagesId(String sectionId, int index) {
        return getString(getGbsettingsSectionsArticleImages(sectionId, index), "id", "");
    }

    public static String getGbsettingsSectionsArticleContent(String sectionId) {
        return getString(getGbsettingsSectionsArticle(sectionId), "content", "");
    }

    public static String getGbsettingsSectionsArticleTitle(String sectionId) {
        return getString(getGbsettingsSectionsArticle(sectionId), "title", "");
    }

    public static String[] getGbsettingsSectionsTargets(String sectionId) {
        return getStringArray(getGbsettingsSections(sectionId), "targets");
    }

    public static String[] getGbsettingsSectionsWidgettargets(String sectionId) {
        return getStringArray(getGbsettingsSections(sectionId), "widgetTargets");
    }

    private static JsonNode getGbsettingseffectBackgroundimage() {
        return getObject(getGbsettings(), "effectBackgroundImage");
    }

    private static String getGbsettingsEffectbackgroundimageImageurl() {
        return getImage3x(getGbsettingseffectBackgroundimage());
    }

    public static int getGbsettingsBackgroundcolor() {
        return getColor(getGbsettings(), "backgroundColor", Color.TRANSPARENT);
    }

    // CATEGORIES
    private static JsonNode getGbsettingsCategories() {
        return getObject(getGbsettings(), "categories");
    }

    private static SettingsConstants.CategoryTemplate getGbsettingsCategoriesTemplate() {
        // The category template defaults to CIRCLEBAND, and the navbar title type defaults to
        // LOGO_CATEGORIES.
        return getCategoryTemplate(getGbsettingsCategories(), "template",
                                   SettingsConstants.CategoryTemplate.CIRCLEBAND);
    }

    private static SettingsConstants.NavbarTitleType getGbsettingsCategoriesNavbartitle() {
        return getNavbarTitleType(getGbsettingsCategories(), "navBarTitle",
                                  SettingsConstants.NavbarTitleType.LOGO_CATEGORIES);
    }

    private static JsonNode getGbsettingsCategoriesCircle() {
        return getObject(getGbsettingsCategories(), "circle");
    }

    private static JsonNode getGbsettingsCategoriesCircleTitlefontNode() {
        return getObject(getGbsettingsCategoriesCircle(), "titleFont");
    }

    public static GBSettingsFont getGbsettingsCategoriesCircleTitlefont() {
        return GBSettingsFont.Builder(getGbsettingsCategoriesCircleTitlefontNode())
                             .setDefaultColor(Color.WHITE)
                             .build();
    }

    private static JsonNode getGbsettingsCategoriesIconcircle() {
        return getObject(getGbsettingsCategories(), "iconCircle");
    }

    /**
     * All icon circle colors default to TRANSPARENT, so they stay invisible unless configured.
     */
    private static int getGbsettingsCategoriesIconcircleBackgroundcolor() {
        return getColor(getGbsettingsCategoriesIconcircle(), "backgroundColor", Color.TRANSPARENT);
    }

    private static int getGbsettingsCategoriesIconcircleSelectediconcolor() {
        return getColor(getGbsettingsCategoriesIconcircle(), "selectedIconColor", Color.TRANSPARENT);
    }

    private static int getGbsettingsCategoriesIconcircleNormaliconcolor() {
        return getColor(getGbsettingsCategoriesIconcircle(), "normalIconColor", Color.TRANSPARENT);
    }

    private static String getGbsettingsCategoriesIconcircleTitle() {
        return getString(getGbsettingsCategoriesIconcircle(), "title", "");
    }

    private static JsonNode getGbsettingsCategoriesIconcircleTitlefontNode() {
        return getObject(getGbsettingsCategoriesIconcircle(), "titleFont");
    }

    private static GBSettingsFont getGbsettingsCategoriesIconcircleTitlefont() {
        return GBSettingsFont.Builder(getGbsettingsCategoriesIconcircleTitlefontNode())
                             .setDefaultColor(Color.WHITE)
                             .build();
    }

    private static JsonNode getGbsettingsCategoriesDropdown() {
        return getObject(getGbsettingsCategories(), "dropdown");
    }

    private static int getGbsettingsCategoriesDropdownBackgroundcolor() {
        // The dropdown defaults to black at 0.9 opacity with white selected titles. The opacity is
        // read from the "backgroundOpacity" key, not "opacity".
        return getColor(getGbsettingsCategoriesDropdown(), "backgroundColor", Color.BLACK);
    }

    private static float getGbsettingsCategoriesDropdownOpacity() {
        return getFloat(getGbsettingsCategoriesDropdown(), "backgroundOpacity", 0.9f);
    }

    private static int getGbsettingsCategoriesDropdownTitleselectedcolor() {
        return getColor(getGbsettingsCategoriesDropdown(), "titleSelectedColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsCategoriesDropdownTitlefontNode() {
        return getObject(getGbsettingsCategoriesDropdown(), "titleFont");
    }

}
