/*
 * Passes the node and id to the logo base class together with the Swipe mode type. It declares no
 * fields or methods of its own.
 */
package com.obvizo.v2.core.roots.elements.swipe;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementLogo;

/**
 * The logo of the Swipe root menu.
 */
public class SwipeBrowsingElementLogo extends GBBaseBrowsingElementLogo {

    public SwipeBrowsingElementLogo(JsonNode jsonNode, String elementId) {
        super(jsonNode, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }
}
