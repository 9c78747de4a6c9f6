/*
 * Reads the root browsing configuration out of the shared settings JSON and returns it as typed
 * values such as colour ints, flags, strings, margins, fonts, images and enum constants. Each
 * accessor starts from Settings.getGbsettings(), goes into its "root" object, then for per-mode
 * values into the child named by the mode's nodeKey, and from there into sections such as header,
 * body, footer, overridable, other and elements. The class keeps no state of its own: every call
 * walks the tree again, so results follow whatever the settings object holds at that moment. The
 * two enums turn configuration strings into mode and background-effect constants, and a parsed
 * mode's nodeKey is what links it to its own sub-object.
 */
package com.obvizo.v2.core.roots;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.data.models.settings.GBSettingsMargin;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Only static accessors and nested enums; there are no fields, so the only precondition for a call
 * is whatever Settings.getGbsettings() itself needs.
 */
public class BrowsingSettings {

    /**
     * Background effect of the browsing view, parsed from the backgroundEffect string of a mode
     * node by getGBSettingsRootBrowsingBackgroundeffect.
     */
    public enum BrowsingBgEffectType {
        NONE(""),
        OPACITY("opacity"),
        BLUR("blur");

        /**
         * Configuration string that getType compares against, ignoring case.
         */
        private String typeValue;

        BrowsingBgEffectType(String typeValue) {
            this.typeValue = typeValue;
        }

        public String getTypeValue() {
            return typeValue;
        }

        /**
         * Compares case-insensitively against OPACITY and BLUR only, so "Blur" or "BLUR" gives
         * BLUR, while null, a value the Utils guard rejects, or any other text such as "fade"
         * falls through to NONE.
         */
        public static BrowsingBgEffectType getType(final String typeValue) {
            if (Utils.isStringNonNull(typeValue)) {
                if (typeValue.equalsIgnoreCase(OPACITY.getTypeValue())) {
                    return OPACITY;
                } else if (typeValue.equalsIgnoreCase(BLUR.getTypeValue())) {
                    return BLUR;
                }
            }
            return NONE;
        }
    }

    /**
     * Root controller types. typeValue is the string stored under root.type, and nodeKey names the
     * child of root that holds that mode's own settings, so BROWSING_MODE_TABBAR reads its values
     * from root.tabBar.
     */
    public enum GBBrowsingModeType {
        BROWSING_MODE_SLATE ("GBRootControllerTypeSlate", "slate"),
        BROWSING_MODE_SWIPE ("GBRootControllerTypeSwipe", "swipe"),
        BROWSING_MODE_TABBAR ("GBRootControllerTypeTabBar", "tabBar"),
        BROWSING_MODE_OLDGRID("GBRootControllerTypeGrid", "grid"),
        BROWSING_MODE_LITTLE_SWIPE("GBRootControllerTypeLittleSwipe", "littleSwipe"),
        BROWSING_MODE_MOSAIC("GBRootControllerTypeMosaic", "mosaic"),
        BROWSING_MODE_SCRATCH("GBRootControllerTypeScratch", "scratch"),
        BROWSING_MODE_GHOST("GBRootControllerTypeGhost", "ghost"),
        UNKNOWN("UNKNOWN", "");

        private String typeValue;
        /**
         * Key of the per-mode child object under root, used by getRootBrowsingNode.
         */
        private String nodeKey;

        GBBrowsingModeType(String typeValue, String nodeKey) {
            this.typeValue = typeValue;
            this.nodeKey = nodeKey;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public String getNodeKey() {
            return nodeKey;
        }

        /**
         * Matches with case-sensitive equals against typeValue, not nodeKey, so
         * "GBRootControllerTypeSwipe" gives BROWSING_MODE_SWIPE while "swipe" or
         * "gbrootcontrollertypeswipe" does not. The checks run in order and return at the first
         * hit.
         */
        public static GBBrowsingModeType getGBBrowsingModeType(final String typeValue) {
            if (Utils.isStringNonNull(typeValue)) {
                if (BROWSING_MODE_SLATE.getTypeValue().equals(typeValue)) {
                    return BROWSING_MODE_SLATE;
                }
                if (BROWSING_MODE_SWIPE.getTypeValue().equals(typeValue)) {
                    return BROWSING_MODE_SWIPE;
                }
                if (BROWSING_MODE_TABBAR.getTypeValue().equals(typeValue)) {
                    return BROWSING_MODE_TABBAR;
                }
                if (BROWSING_MODE_OLDGRID.getTypeValue().equals(typeValue)) {
                    return BROWSING_MODE_OLDGRID;
                }
                if (BROWSING_MODE_LITTLE_SWIPE.getTypeValue().equals(typeValue)) {
                    return BROWSING_MODE_LITTLE_SWIPE;
                }
                if (BROWSING_MODE_MOSAIC.getTypeValue().equals(typeValue)) {
                    return BROWSING_MODE_MOSAIC;
                }
                if (BROWSING_MODE_SCRATCH.getTypeValue().equals(typeValue)) {
                    return BROWSING_MODE_SCRATCH;
                }
            }
            // Reached for any input that matched none of the checks; it logs at debug level and
            // returns UNKNOWN instead of null, so callers never get a null mode back.
            GBLog.d(GBBrowsingModeType.class.getSimpleName(), "Failed on getting the Enum Type of " + typeValue);
            return UNKNOWN;
        }
    }

    /**
     * Top of every lookup chain in this class: the "root" object of the global settings tree.
     */
    public static JsonNode getRootNode(){
        return Settings.getObject(Settings.getGbsettings(), "root");
    }

    /**
     * Passes null as the default for a missing type; no typeValue equals null, so the lookup logs
     * it and yields UNKNOWN.
     */
    public static GBBrowsingModeType getRootType(){
        return GBBrowsingModeType.getGBBrowsingModeType(Settings.getString(getRootNode(), "type", null));
    }

    /**
     * Both readers below take their value from this node and pass an empty string as the default;
     * categoryIndex is returned as text and is not parsed into a number here.
     */
    public static JsonNode getRootFirstSectionNode() {
        return Settings.getObject(getRootNode(), "firstSection");
    }

    public static String getRootFirstSectionSectionId() {
        return Settings.getString(getRootFirstSectionNode(), "sectionId", "");
    }

    public static String getRootFirstSectionCategoryIndex() {
        return Settings.getString(getRootFirstSectionNode(), "categoryIndex", "");
    }

    /**
     * Shared step for every per-mode accessor: selects the child of root named by the mode's
     * nodeKey, for example "mosaic" for BROWSING_MODE_MOSAIC.
     */
    public static JsonNode getRootBrowsingNode(final GBBrowsingModeType modeType){
        return Settings.getObject(getRootNode(), modeType.getNodeKey());
    }

    /**
     * nbIcons is read as an int with 0 as the default.
     */
    public static int getGBSettingsRootBrowsingNbicons(GBBrowsingModeType modeType) {
        return Settings.getInt(getRootBrowsingNode(modeType), "nbIcons", 0);
    }

    /**
     * Read as a float with 0.8f passed as the default.
     */
    public static float getGbsettingsRootBrowsingWidthPercentage(final GBBrowsingModeType modeType) {
        return Settings.getFloat(getRootBrowsingNode(modeType), "widthPercentage", 0.8f);
    }

    /**
     * Private because only the two pager colour readers below go through this node.
     */
    private static JsonNode getGBSettingsRootBrowsingPager(GBBrowsingModeType modeType) {
        return Settings.getObject(getRootBrowsingNode(modeType), "pager");
    }

    /**
     * Pager colours are Android colour ints; "on" defaults to Color.WHITE and "off" to
     * Color.BLACK.
     */
    public static int getGBSettingsRootBrowsingPagerOn(GBBrowsingModeType modeType) {
        return Settings.getColor(getGBSettingsRootBrowsingPager(modeType), "on", Color.WHITE);
    }

    public static int getGBSettingsRootBrowsingPagerOff(GBBrowsingModeType modeType) {
        return Settings.getColor(getGBSettingsRootBrowsingPager(modeType), "off", Color.BLACK);
    }

    /**
     * Mode-level horizontalAlign defaults to "left", unlike the header and footer readers, which
     * default to "center".
     */
    public static String getGBSettingsRootBrowsingHorizontalalign(GBBrowsingModeType modeType) {
        return Settings.getString(getRootBrowsingNode(modeType), "horizontalAlign", "left");
    }

    /**
     * Header section of the mode node; the header readers below default enabled to true, floating
     * to false, backgroundColor to 0 and horizontalAlign to "center".
     */
    public static JsonNode getGBSettingsRootBrowsingHeader(GBBrowsingModeType modeType) {
        return Settings.getObject(getRootBrowsingNode(modeType), "header");
    }

    public static boolean getGBSettingsRootBrowsingHeaderEnabled(final GBBrowsingModeType modeType) {
        return Settings.getBool(getGBSettingsRootBrowsingHeader(modeType), "enabled", true);
    }

    public static int getGBSettingsRootBrowsingHeaderBackgroundColor(final GBBrowsingModeType modeType) {
        // A default of 0 is Color.TRANSPARENT as an Android colour int.
        return Settings.getColor(getGBSettingsRootBrowsingHeader(modeType), "backgroundColor", 0);
    }

    public static boolean getGBSettingsRootBrowsingHeaderFloating(final GBBrowsingModeType modeType) {
        return Settings.getBool(getGBSettingsRootBrowsingHeader(modeType), "floating", false);
    }

    public static String getGBSettingsRootBrowsingHeaderHotizontalalign(final GBBrowsingModeType modeType) {
        return Settings.getString(getGBSettingsRootBrowsingHeader(modeType), "horizontalAlign", "center");
    }

    /**
     * Wraps the raw margin object in a new GBSettingsMargin on each call with the flag set to
     * true, the same flag the body and footer margins pass.
     */
    public static GBSettingsMargin getGBSettingsRootBrowsingHeaderMargin(final GBBrowsingModeType modeType) {
        return new GBSettingsMargin(Settings.getObject(getGBSettingsRootBrowsingHeader(modeType), "margin"), true);
    }

    /**
     * Returns the elementsOrder string array held directly on the header node, not inside its
     * elements object.
     */
    public static String[] getGBSettingsRootBrowsingHeaderElementsorderNode(final GBBrowsingModeType modeType) {
        return Settings.getStringArray(getGBSettingsRootBrowsingHeader(modeType), "elementsOrder");

    }

    /**
     * Body section of the mode node; its readers default verticalAlign to "top", horizontalAlign
     * to "left" and separatorColor to 0.
     */
    public static JsonNode getGBSettingsRootBrowsingBody(final GBBrowsingModeType modeType) {
        return Settings.getObject(getRootBrowsingNode(modeType), "body");
    }

    public static int getGBSettingsRootBrowsingBodyCellheight(final GBBrowsingModeType modeType) {
        // cellHeight goes through Settings.getDimension with 0 as the default and the flag set to
        // true.
        return Settings.getDimension(getGBSettingsRootBrowsingBody(modeType), "cellHeight", 0, true);
    }

    public static GBSettingsMargin getGBSettingsRootBrowsingBodyMargin(final GBBrowsingModeType modeType) {
        return new GBSettingsMargin(Settings.getObject(getGBSettingsRootBrowsingBody(modeType), "margin"), true);
    }

    public static String getGBSettingsRootBrowsingBodyVerticalalign(final GBBrowsingModeType modeType) {
        return Settings.getString(getGBSettingsRootBrowsingBody(modeType), "verticalAlign", "top");
    }

    public static String getGBSettingsRootBrowsingBodyHorizontalalign(final GBBrowsingModeType modeType) {
        return Settings.getString(getGBSettingsRootBrowsingBody(modeType), "horizontalAlign", "left");
    }

    public static String[] getGBSettingsRootBrowsingBodyElementsorderNode(final GBBrowsingModeType modeType) {
        return Settings.getStringArray(getGBSettingsRootBrowsingBody(modeType), "elementsOrder");
    }

    public static int getGBSettingsRootBrowsingBodySeparatorColor(final GBBrowsingModeType modeType){
        return Settings.getColor(getGBSettingsRootBrowsingBody(modeType), "separatorColor", 0);
    }

    /**
     * Maps the body's width string with exact, case-sensitive comparisons: "small" gives SMALL,
     * "medium" gives MEDIUM, and "large" (the default for a missing key) or any other text, such
     * as "Small", gives LARGE.
     */
    public static BrowsingSettingsConstants.MenuWidth getGBSettingsRootBrowsingWidth(final GBBrowsingModeType modeType) {
        String menuWidth = Settings.getString(getGBSettingsRootBrowsingBody(modeType), "width", "large");
        return menuWidth.equals("small") ? BrowsingSettingsConstants.MenuWidth.SMALL : menuWidth.equals("medium") ?
                BrowsingSettingsConstants.MenuWidth.MEDIUM : BrowsingSettingsConstants.MenuWidth.LARGE;
    }

    /**
     * Footer section, laid out like the header: enabled defaults to true, floating to false,
     * backgroundColor to 0 and horizontalAlign to "center".
     */
    public static JsonNode getGBSettingsRootBrowsingFooter(final GBBrowsingModeType modeType) {
        return Settings.getObject(getRootBrowsingNode(modeType), "footer");
    }

    public static int getGBSettingsRootBrowsingFooterBackgroundcolor(final GBBrowsingModeType modeType) {
        return Settings.getColor(getGBSettingsRootBrowsingFooter(modeType), "backgroundColor", 0);
    }

    public static boolean getGBSettingsRootBrowsingFooterFloating(final GBBrowsingModeType modeType) {
        return Settings.getBool(getGBSettingsRootBrowsingFooter(modeType), "floating", false);
    }

    public static boolean getGBSettingsRootBrowsingFooterEnabled(GBBrowsingModeType modeType) {
        return Settings.getBool(getGBSettingsRootBrowsingFooter(modeType), "enabled", true);
    }

    public static GBSettingsMargin getGBSettingsRootBrowsingFooterMargin(GBBrowsingModeType modeType) {
        return new GBSettingsMargin(Settings.getObject(getGBSettingsRootBrowsingFooter(modeType), "margin"), true);
    }

    public static String getGBSettingsRootBrowsingFooterHorizontalalign(GBBrowsingModeType modeType) {
        return Settings.getString(getGBSettingsRootBrowsingFooter(modeType), "horizontalAlign", "center");
    }

    public static String[] getGBSettingsRootBrowsingFooterElementsorderNode(GBBrowsingModeType modeType) {
        return Settings.getStringArray(getGBSettingsRootBrowsingFooter(modeType), "elementsOrder");
    }

    /**
     * Overridable block of the mode node; selectedBackgroundColor defaults to 0, showIcon to
     * false, and both icon colours to Color.WHITE.
     */
    public static JsonNode getGBSettingsRootBrowsingOverridable(GBBrowsingModeType modeType) {
        return Settings.getObject(getRootBrowsingNode(modeType), "overridable");
    }

    public static int getGBSettingsRootBrowsingOverridableSelectedbackgroundcolor(final GBBrowsingModeType modeType) {
        return Settings.getColor(getGBSettingsRootBrowsingOverridable(modeType), "selectedBackgroundColor", 0);
    }

    public static GBSettingsImage getGBSettingsRootBrowsingOverridableSelectedbackgroundimage(final GBBrowsingModeType modeType) {
        // Goes through Settings.getSettingsImage with the key, unlike the texture readers below,
        // which wrap the raw object in a new GBSettingsImage themselves.
        return Settings.getSettingsImage(getGBSettingsRootBrowsingOverridable(modeType), "selectedBackgroundImage");
    }

    public static GBSettingsFont getGBSettingsRootBrowsingOverridableTitlefont(final GBBrowsingModeType modeType) {
        // Builds a fresh GBSettingsFont from the raw titleFont node on every call.
        return new GBSettingsFont.Builder(Settings.getObject(getGBSettingsRootBrowsingOverridable(modeType), "titleFont")).build();
    }

    public static boolean getGBSettingsRootBrowsingOverridableShowicon(GBBrowsingModeType modeType) {
        return Settings.getBool(getGBSettingsRootBrowsingOverridable(modeType), "showIcon", false);
    }

    public static BrowsingSettingsConstants.ShowTitleType getGBSettingsRootBrowsingOverridableShowTitleType(final GBBrowsingModeType modeType) {
        // Reads showTitleType from the mode node itself rather than from the overridable block,
        // and passes ALWAYS as the fallback to ShowTitleType.getType.
        return BrowsingSettingsConstants.ShowTitleType.getType(Settings.getString(getRootBrowsingNode(modeType), "showTitleType", null), BrowsingSettingsConstants.ShowTitleType.ALWAYS);
    }

    public static JsonNode getGBSettingsRootBrowsingOverridableIcon(final GBBrowsingModeType modeType) {
        return Settings.getObject(getGBSettingsRootBrowsingOverridable(modeType), "icon");
    }

    public static int getGBSettingsRootBrowsingOverridableIconSelectedcolor(GBBrowsingModeType modeType) {
        return Settings.getColor(getGBSettingsRootBrowsingOverridableIcon(modeType), "selectedColor", Color.WHITE);
    }

    public static int getGBSettingsRootBrowsingOverridableIconNormalcolor(final GBBrowsingModeType modeType) {
        return Settings.getColor(getGBSettingsRootBrowsingOverridableIcon(modeType), "normalColor", Color.WHITE);
    }

    public static GBSettingsImage getGBSettingsRootBrowsingOverridableIconSelectedtexture(GBBrowsingModeType modeType) {
        // Textures are read from root.<nodeKey>.overridable.icon and built as a new
        // GBSettingsImage instance per call.
        return new GBSettingsImage(Settings.getObject(getGBSettingsRootBrowsingOverridableIcon(modeType), "selectedTexture"));
    }

    public static GBSettingsImage getGBSettingsRootBrowsingOverridableIconNormaltexture(final GBBrowsingModeType modeType) {
        return new GBSettingsImage(Settings.getObject(getGBSettingsRootBrowsingOverridableIcon(modeType), "normalTexture"));
    }

    /**
     * The "other" block has its own defaults, which differ from the overridable ones: showIcon is
     * true, backgroundColor and closeIconColor are Color.WHITE, separatorColor is 0 and
     * separatorType is PLAIN.
     */
    public static JsonNode getGBSettingsRootBrowsingOther(final GBBrowsingModeType modeType) {
        return Settings.getObject(getRootBrowsingNode(modeType), "other");
    }

    public static GBSettingsImage getGBSettingsRootBrowsingOtherBackgroundImage(final GBBrowsingModeType modeType) {
        return Settings.getSettingsImage(getGBSettingsRootBrowsingOther(modeType), "backgroundImage");
    }

    public static boolean getGBSettingsRootBrowsingOtherShowIcon(GBBrowsingModeType modeType) {
        return Settings.getBool(getGBSettingsRootBrowsingOther(modeType), "showIcon", true);
    }

    public static int getGBSettingsRootBrowsingOtherBackgroundColor(GBBrowsingModeType modeType) {
        return Settings.getColor(getGBSettingsRootBrowsingOther(modeType), "backgroundColor", Color.WHITE);
    }

    public static int getGBSettingsRootBrowsingOtherSeparatorColor(GBBrowsingModeType modeType) {
        return Settings.getColor(getGBSettingsRootBrowsingOther(modeType), "separatorColor", 0);
    }

    public static int getGBSettingsRootBrowsingOtherCloseIconColor(GBBrowsingModeType modeType) {
        return Settings.getColor(getGBSettingsRootBrowsingOther(modeType), "closeIconColor", Color.WHITE);
    }

    public static SettingsConstants.SeparatorType getGBSettingsRootBrowsingOtherSeparatorType(GBBrowsingModeType modeType) {
        // Parsing of the separator type is left to Settings.getSeparatorType, with PLAIN passed as
        // the fallback.
        return Settings.getSeparatorType(getGBSettingsRootBrowsingOther(modeType), "separatorType", SettingsConstants.SeparatorType.PLAIN);
    }

    public static JsonNode getGBSettingsRootBrowsingOtherOverridable(GBBrowsingModeType modeType) {
        // A second overridable block nested under "other", so the full path is
        // root.<nodeKey>.other.overridable.
        return Settings.getObject(getGBSettingsRootBrowsingOther(modeType), "overridable");
    }

    public static GBSettingsFont getGBSettingsRootBrowsingOtherOverridableTitlefont(final GBBrowsingModeType modeType){
        // Same construction as the top-level overridable title font, but read from the nested
        // other.overridable block.
        return new GBSettingsFont.Builder(Settings.getObject(getGBSettingsRootBrowsingOtherOverridable(modeType), "titleFont")).build();

    }

    public static JsonNode getGBSettingsRootBrowsingOtherOverridableIcon(GBBrowsingModeType modeType) {
        return Settings.getObject(getGBSettingsRootBrowsingOtherOverridable(modeType), "icon");
    }

    public static int getGBSettingsRootBrowsingOtherOverridableIconSelectedcolor(GBBrowsingModeType modeType) {
        // Both colours of the nested icon object default to Color.WHITE.
        return Settings.getColor(getGBSettingsRootBrowsingOtherOverridableIcon(modeType), "selectedColor", Color.WHITE);
    }

    public static int getGBSettingsRootBrowsingOtherOverridableIconNormalcolor(GBBrowsingModeType modeType){
        return Settings.getColor(getGBSettingsRootBrowsingOtherOverridableIcon(modeType), "normalColor", Color.WHITE);
    }

    public static int getGBSettingsRootBrowsingCloseiconcolor(GBBrowsingModeType modeType) {
        // Mode-level values read straight from root.<nodeKey>: closeIconColor and backgroundColor
        // default to Color.WHITE, while borderColor and separatorColor default to 0.
        return Settings.getColor(getRootBrowsingNode(modeType), "closeIconColor", Color.WHITE);
    }

    public static int getGBSettingsRootBrowsingBackgroundcolor(final GBBrowsingModeType modeType){
        return Settings.getColor(getRootBrowsingNode(modeType), "backgroundColor", Color.WHITE);
    }

    public static int getGBSettingsRootBrowsingBordercolor(final GBBrowsingModeType modeType){
        return Settings.getColor(getRootBrowsingNode(modeType), "borderColor", 0);
    }

    public static BrowsingBgEffectType getGBSettingsRootBrowsingBackgroundeffect(final GBBrowsingModeType modeType) {
        // Passes an empty default, which getType cannot match to OPACITY or BLUR, so a missing
        // backgroundEffect gives NONE.
        return BrowsingBgEffectType.getType(Settings.getString(getRootBrowsingNode(modeType), "backgroundEffect", ""));
    }

    public static GBSettingsImage getGBSettingsRootBrowsingBackgroundimage(final GBBrowsingModeType modeType) {
        return new GBSettingsImage(Settings.getObject(getRootBrowsingNode(modeType), "backgroundImage"));
    }

    public static GBSettingsImage getGBSettingsRootBrowsingBodySelectedbackgroundimage(final GBBrowsingModeType modeType) {
        // Reads selectedBackgroundImage from the mode node itself, not from the body block, and
        // wraps it in a new GBSettingsImage.
        return new GBSettingsImage(Settings.getObject(getRootBrowsingNode(modeType), "selectedBackgroundImage"));
    }

    public static boolean getGBSettingsRootBrowsingAlwaysopen(final GBBrowsingModeType modeType) {
        // The flags alwaysOpen, startOpen, showShadow and contentOpacity each default to false
        // when read from the mode node.
        return Settings.getBool(getRootBrowsingNode(modeType), "alwaysOpen", false);
    }

    public static boolean getGBSettingsRootBrowsingStartopen(final GBBrowsingModeType modeType) {
        return Settings.getBool(getRootBrowsingNode(modeType), "startOpen", false);
    }

    public static boolean getGBSettingsRootBrowsingShowshadow(final GBBrowsingModeType modeType) {
        return Settings.getBool(getRootBrowsingNode(modeType), "showShadow", false);
    }

    public static boolean getGBSettingsRootBrowsingContentopacity(final GBBrowsingModeType modeType) {
        return Settings.getBool(getRootBrowsingNode(modeType), "contentOpacity", false);
    }

    public static int getGBSettingsRootBrowsingSeparatorColor(final GBBrowsingModeType modeType) {
        return Settings.getColor(getRootBrowsingNode(modeType), "separatorColor", 0);
    }

    public static JsonNode getGBSettingsRootBrowsingElementsNode(GBBrowsingModeType modeType) {
        // Element definitions can sit in four places: root.<nodeKey>.elements, and the elements
        // object of the header, body or footer. Each is keyed by element id.
        return Settings.getObject(getRootBrowsingNode(modeType), "elements");
    }

    public static JsonNode getGBSettingsRootBrowsingElementNodeById(final GBBrowsingModeType modeType, final String elementId) {
        // elementId is used as-is as the key inside the mode-level elements object.
        return Settings.getObject(getGBSettingsRootBrowsingElementsNode(modeType), elementId);
    }

    public static JsonNode getGBSettingsRootBrowsingBodyElementNodeById(final GBBrowsingModeType modeType, String elementId) {
        // Two getObject steps: first the body's elements object, then the entry keyed by elementId
        // inside it.
        return Settings.getObject(Settings.getObject(getGBSettingsRootBrowsingBody(modeType), "elements"), elementId);
    }

    public static JsonNode getGBSettingsRootBrowsingHeaderElementNodeById(final GBBrowsingModeType modeType, String elementId) {
        return Settings.getObject(Settings.getObject(getGBSettingsRootBrowsingHeader(modeType), "elements"), elementId);
    }

    public static JsonNode getGBSettingsRootBrowsingFooterElementNodeById(final GBBrowsingModeType modeType, String elementId) {
        return Settings.getObject(Settings.getObject(getGBSettingsRootBrowsingFooter(modeType), "elements"), elementId);
    }

    public static GBBaseBrowsingElementItem.ElementItemType getGBSettingsRootBrowsingElementTypeById(final GBBrowsingModeType modeType, final String elementId) {
        // Reads the element's type with a null default and leaves it to
        // ElementItemType.getElementItemType to decide what an absent or unrecognised type
        // becomes.
        return GBBaseBrowsingElementItem.ElementItemType.getElementItemType(Settings.getString(getGBSettingsRootBrowsingElementNodeById(modeType, elementId), "type", null));
    }

    public static GBBaseBrowsingElementItem.ElementItemType getGBSettingsRootBrowsingHeaderElementTypeById(final GBBrowsingModeType modeType, String elementId) {
        // Scoped to header.elements only, so an id defined only at mode level, or in another
        // section, is not looked up here.
        return GBBaseBrowsingElementItem.ElementItemType.getElementItemType(Settings.getString(getGBSettingsRootBrowsingHeaderElementNodeById(modeType, elementId), "type", null));
    }

    public static GBBaseBrowsingElementItem.ElementItemType getGBSettingsRootBrowsingBodyElementTypeById(final GBBrowsingModeType modeType, String elementId) {
        return GBBaseBrowsingElementItem.ElementItemType.getElementItemType(Settings.getString(getGBSettingsRootBrowsingBodyElementNodeById(modeType, elementId), "type", null));
    }

    public static GBBaseBrowsingElementItem.ElementItemType getGBSettingsRootBrowsingFooterElementTypeById(final GBBrowsingModeType modeType, String elementId) {
        return GBBaseBrowsingElementItem.ElementItemType.getElementItemType(Settings.getString(getGBSettingsRootBrowsingFooterElementNodeById(modeType, elementId), "type", null));
    }

    public static String[] getGBSettingsRootBrowsingElementsorderNode(final GBBrowsingModeType modeType) {
        // Mode-level elementsOrder array, kept apart from the arrays of the header, body and
        // footer sections.
        return Settings.getStringArray(getRootBrowsingNode(modeType), "elementsOrder");
    }

}
