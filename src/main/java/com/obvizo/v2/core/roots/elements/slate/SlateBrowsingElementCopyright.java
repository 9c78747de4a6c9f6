/*
 * Adds only a browsing mode to GBBaseBrowsingElementCopyright: its one constructor passes the JSON
 * node and element id with BROWSING_MODE_SLATE.
 */
package com.obvizo.v2.core.roots.elements.slate;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementCopyright;

/**
 * The copyright of the Slate root menu.
 */
public class SlateBrowsingElementCopyright extends GBBaseBrowsingElementCopyright {

    public SlateBrowsingElementCopyright(JsonNode jsonNode, String elementId) {
        // Callers pass no mode; this constant is always the one passed.
        super(jsonNode, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE);
    }
}
