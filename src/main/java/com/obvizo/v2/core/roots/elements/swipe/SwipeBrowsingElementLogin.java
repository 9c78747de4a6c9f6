/*
 * Binds the shared login entry to the Swipe mode. The base class reads the title, icon and color,
 * and this type adds nothing else.
 */
package com.obvizo.v2.core.roots.elements.swipe;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementLogin;

/**
 * The login entry of the Swipe root menu.
 */
public class SwipeBrowsingElementLogin extends GBBaseBrowsingElementLogin {

    public SwipeBrowsingElementLogin(JsonNode jsonNode, String elementId) {
        super(jsonNode, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }
}
