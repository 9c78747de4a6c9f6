/*
 * Binds the shortcuts row to the Slate mode. Each child link is built with that same mode, because
 * the base class passes the mode on to every child.
 */
package com.obvizo.v2.core.roots.elements.slate;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;

/**
 * The shortcuts row of the Slate root menu.
 */
public class SlateBrowsingElementShortcuts extends GBBaseBrowsingElementShortcuts {

    public SlateBrowsingElementShortcuts(JsonNode jsonNode, String elementId) {
        super(jsonNode, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE);
    }
}
