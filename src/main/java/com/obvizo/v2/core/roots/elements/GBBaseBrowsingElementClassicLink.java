/*
 * Reads one link of a root menu from its settings node. The base constructor parses the link
 * navigation first, and this constructor then uses it to work out the title. It also reads the
 * icon and the optional "overridable" look. Every field is final and set once, so after
 * construction the object is a fixed view of the node. Mode subclasses pass in their own mode type
 * and add icon accessors on top of the protected icon and texture fields.
 */
package com.obvizo.v2.core.roots.elements;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsIcon;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.data.Settings;

/**
 * A link of a root menu: {"type": "link", "link", "title" (the linked section's title by default),
 * "icon": {"image"}, "overridable": its own look instead of the mode's {"titleFont", "showIcon",
 * "backgroundColor", "selectedBackgroundColor", "selectedBackgroundImage", "icon": {"normalColor",
 * "selectedColor", "normalTexture": {"image"}, "selectedTexture": {"image"}}}}.
 */
public class GBBaseBrowsingElementClassicLink extends GBBaseBrowsingElementItem {

    private final String titleText;
    /**
     * Kept as the whole icon wrapper, not just its image. Mode subclasses unwrap it with
     * getImage() when they need the image.
     */
    protected final GBSettingsIcon icon;
    private final boolean overridable;
    private final GBSettingsFont overridableTitlefont;
    private final boolean overridableShowicon;
    private final int overridableBackgroundColor;
    private final int overridableSelectedBackgroundColor;
    /**
     * Protected so that mode subclasses can expose the selected background image in their own way.
     * It is built even when the element has no overridable node.
     */
    protected final GBSettingsImage overridableSelectedBackgroundimage;
    private final int overridableIconNormalColor;
    private final int overridableIconSelectedColor;
    /**
     * Protected wrappers for the two icon textures. A subclass that wants a texture URL unwraps
     * them twice: first the icon, then the image.
     */
    protected final GBSettingsIcon overridableIconNormalTexture;
    protected final GBSettingsIcon overridableIconSelectedTexture;

    public GBBaseBrowsingElementClassicLink(JsonNode jsonNode, ElementItemType elementItemType, String elementId, BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        super(jsonNode, elementItemType, elementId, gbBrowsingModeType);
        // The section id comes from the link that the superclass constructor has already parsed,
        // so this line must run after super(). The id is used only as the title fallback.
        String sectionId = getLinkNavigation().getSectionid();
        // The title is chosen in this order: the node's own "title"; otherwise the linked
        // section's title when the section id is valid; otherwise an empty string. For example, a
        // node with no "title" whose link points to section "news" gets the news section's title.
        titleText = Settings.getString(jsonNode, "title", Utils.isStringValid(sectionId) ? Settings.getGbsettingsSectionsTitle(sectionId) : "");
        icon = new GBSettingsIcon(Settings.getObject(jsonNode, "icon"));
        // overridableNode is null when the key is absent, and iconNode is read from it. The look
        // fields below are filled in either way, so isOverridable is the only thing that tells a
        // caller whether to use them.
        JsonNode overridableNode = Settings.getObject(jsonNode, "overridable");
        JsonNode iconNode = Settings.getObject(overridableNode, "icon");
        overridable = overridableNode != null;
        overridableTitlefont = new GBSettingsFont.Builder(Settings.getObject(overridableNode, "titleFont")).build();
        // These defaults apply when the overridable node lacks a key: the icon is shown, both
        // background colors are 0, and both icon colors are white.
        overridableShowicon = Settings.getBool(overridableNode, "showIcon", true);
        overridableBackgroundColor = Settings.getColor(overridableNode, "backgroundColor", 0);
        overridableSelectedBackgroundColor = Settings.getColor(overridableNode, "selectedBackgroundColor", 0);
        overridableSelectedBackgroundimage = new GBSettingsImage(Settings.getObject(overridableNode, "selectedBackgroundImage"));
        overridableIconNormalColor = Settings.getColor(iconNode, "normalColor", Color.WHITE);
        overridableIconSelectedColor = Settings.getColor(iconNode, "selectedColor", Color.WHITE);
        overridableIconNormalTexture = new GBSettingsIcon(Settings.getObject(iconNode, "normalTexture"));
        overridableIconSelectedTexture = new GBSettingsIcon(Settings.getObject(iconNode, "selectedTexture"));
    }

    public String getTitleText() {
        return titleText;
    }

    /** True when the element has its own look ("overridable"). */
    public boolean isOverridable() {
        return overridable;
    }

    public GBSettingsFont getOverridableTitlefont() {
        return overridableTitlefont;
    }

    public boolean isOverridableShowicon() {
        return overridableShowicon;
    }

    /** 0 when unset. */
    public int getOverridableBackgroundColor() {
        return overridableBackgroundColor;
    }

    /** 0 when unset. */
    public int getOverridableSelectedBackgroundColor() {
        return overridableSelectedBackgroundColor;
    }

    public int getOverridableIconNormalColor() {
        return overridableIconNormalColor;
    }

    public int getOverridableIconSelectedColor() {
        return overridableIconSelectedColor;
    }
}
