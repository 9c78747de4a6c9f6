/*
 * Passes the node and id to the logo base class together with the Slate mode type. It declares no
 * fields or methods of its own.
 */
package com.obvizo.v2.core.roots.elements.slate;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementLogo;

/**
 * The logo of the Slate root menu.
 */
public class SlateBrowsingElementLogo extends GBBaseBrowsingElementLogo {

    public SlateBrowsingElementLogo(JsonNode jsonNode, String elementId) {
        super(jsonNode, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE);
    }
}
