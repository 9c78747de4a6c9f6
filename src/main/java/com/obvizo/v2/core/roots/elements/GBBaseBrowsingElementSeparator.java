/*
 * Reads a separator's thickness and color. The fallback color is looked up for the given mode, so
 * the same node can yield different colors in different modes.
 */
package com.obvizo.v2.core.roots.elements;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.data.Settings;

/**
 * A line between the entries of a root menu: {"type": "separator", "height" (pixels, 1 by default),
 * "color" (the mode's separatorColor by default)}.
 */
public class GBBaseBrowsingElementSeparator extends GBBaseBrowsingElementItem {

    private final int height;
    private final int color;

    public GBBaseBrowsingElementSeparator(JsonNode jsonNode, String elementId, BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        super(jsonNode, ElementItemType.GBELEMENT_SEPARATOR, elementId, gbBrowsingModeType);
        // The height is read with getInt, not getDimension as the title break's cell height is, so
        // this value is used exactly as it is given in the node.
        height = Settings.getInt(jsonNode, "height", 1);
        color = Settings.getColor(jsonNode, "color", BrowsingSettings.getGBSettingsRootBrowsingSeparatorColor(gbBrowsingModeType));
    }

    public int getHeight() {
        return height;
    }

    public int getColor() {
        return color;
    }
}
