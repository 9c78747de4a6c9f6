/*
 * Adds only a browsing mode to GBBaseBrowsingElementCopyright: its one constructor passes the JSON
 * node and element id with BROWSING_MODE_SWIPE.
 */
package com.obvizo.v2.core.roots.elements.swipe;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementCopyright;

/**
 * The copyright of the Swipe root menu.
 */
public class SwipeBrowsingElementCopyright extends GBBaseBrowsingElementCopyright {

    public SwipeBrowsingElementCopyright(JsonNode jsonNode, String elementId) {
        // Callers pass no mode; this constant is always the one passed.
        super(jsonNode, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }
}
