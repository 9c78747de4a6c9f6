/*
 * Reads a title row that exists only in the Swipe menu: its text, font, background color and cell
 * height. All are fixed at construction, and the element is always bound to the Swipe mode and the
 * titleBreak type. It keeps no link-specific state beyond the navigation that the base class
 * parses.
 */
package com.obvizo.v2.core.roots.elements.swipe;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.data.Settings;

/**
 * A title between groups of entries of the swipe menu: {"type": "titleBreak", "title", "titleFont",
 * "backgroundColor", "cellHeight" (dp)}.
 */
public class SwipeBrowsingElementTitleBreak extends GBBaseBrowsingElementItem {

    private final String title;
    private final GBSettingsFont titleFont;
    private final int backgroundColor;
    private final int cellHeight;

    public SwipeBrowsingElementTitleBreak(JsonNode jsonNode, String elementId) {
        super(jsonNode, ElementItemType.GBELEMENT_TITLEBREAK, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
        // With no keys in the node, the title is an empty string and the background is
        // transparent.
        title = Settings.getString(jsonNode, "title", "");
        titleFont = new GBSettingsFont.Builder(Settings.getObject(jsonNode, "titleFont")).build();
        backgroundColor = Settings.getColor(jsonNode, "backgroundColor", Color.TRANSPARENT);
        // The cell height goes through getDimension, unlike the separator's height, which is read
        // as a plain int. When the key is absent the height is 0.
        cellHeight = Settings.getDimension(jsonNode, "cellHeight", 0, true);
    }

    public String getTitle() {
        return title;
    }

    public GBSettingsFont getTitleFont() {
        return titleFont;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getCellHeight() {
        return cellHeight;
    }
}
