/*
 * Binds the classic link to the Slate mode. It adds no accessors, so only the base class getters
 * are available on this type.
 */
package com.obvizo.v2.core.roots.elements.slate;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementClassicLink;

/**
 * The link of the Slate root menu.
 */
public class SlateBrowsingElementClassicLink extends GBBaseBrowsingElementClassicLink {

    public SlateBrowsingElementClassicLink(JsonNode jsonNode, String elementId) {
        super(jsonNode, ElementItemType.GBELEMENT_LINK, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE);
    }
}
