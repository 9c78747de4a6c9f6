/*
 * Reads a row of shortcuts: a shared font and icon color, then one child link for each entry of
 * the "links" array, in array order. Each child is a full element with its own link navigation, so
 * a click is resolved by the child, not by the row. The row keeps its children in step for
 * location: setting the row's location also sets every child's, and this is the only state the row
 * and its children share.
 */
package com.obvizo.v2.core.roots.elements;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsIcon;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of small links of a root menu: {"type": "shortcuts", "titleFont", "iconColor" (of the plain
 * icons), "links": [{"title", "icon": {"image"}, "link"}]}.
 */
public class GBBaseBrowsingElementShortcuts extends GBBaseBrowsingElementItem {

    /** One link of the row; a click on it opens its link. */
    public static class ElementShortcutLink extends GBBaseBrowsingElementItem {

        private final String title;
        private final GBSettingsImage icon;

        public ElementShortcutLink(JsonNode jsonNode, String elementId, BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
            super(jsonNode, ElementItemType.GBELEMENT_SHORTCUTS, elementId, gbBrowsingModeType);
            title = Settings.getString(jsonNode, "title", "");
            icon = new GBSettingsIcon(Settings.getObject(jsonNode, "icon")).getImage();
        }

        public String getTitle() {
            return title;
        }

        public GBSettingsImage getIcon() {
            return icon;
        }
    }

    private final GBSettingsFont titleFont;
    private final int iconColor;
    /**
     * Filled only by the constructor. getListLinks returns this same list, not a copy.
     */
    private final List<ElementShortcutLink> listLinks = new ArrayList<>();

    public GBBaseBrowsingElementShortcuts(JsonNode jsonNode, String elementId, BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        super(jsonNode, ElementItemType.GBELEMENT_SHORTCUTS, elementId, gbBrowsingModeType);
        titleFont = new GBSettingsFont.Builder(Settings.getObject(jsonNode, "titleFont")).build();
        iconColor = Settings.getColor(jsonNode, "iconColor", Color.WHITE);
        JsonNode links = Settings.getObject(jsonNode, "links");
        // The count of the "links" array bounds the loop, so an empty array gives no children.
        // Child ids are the row id followed by the index: a row "s1" with three links gives
        // "s1_0", "s1_1" and "s1_2".
        for (int i = 0; i < Settings.getCount(links); i++) {
            listLinks.add(new ElementShortcutLink(Settings.getObject(links, i), elementId + "_" + i, gbBrowsingModeType));
        }
    }

    public GBSettingsFont getTitleFont() {
        return titleFont;
    }

    public int getIconColor() {
        return iconColor;
    }

    public List<ElementShortcutLink> getListLinks() {
        return listLinks;
    }

    /**
     * The children are built in the constructor, so they already exist before any location is set,
     * and every call reaches all of them.
     */
    @Override
    public void setBrowsingElementLocation(BrowsingElementLocation browsingElementLocation) {
        super.setBrowsingElementLocation(browsingElementLocation);
        for (ElementShortcutLink link : listLinks) {
            link.setBrowsingElementLocation(browsingElementLocation);
        }
    }
}
