/*
 * Binds the classic link to the Swipe mode and exposes its icon as an image. The title and the
 * overridable look are read by the base class.
 */
package com.obvizo.v2.core.roots.elements.swipe;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementClassicLink;

/**
 * The link of the Swipe root menu.
 */
public class SwipeBrowsingElementClassicLink extends GBBaseBrowsingElementClassicLink {

    public SwipeBrowsingElementClassicLink(JsonNode jsonNode, String elementId) {
        super(jsonNode, ElementItemType.GBELEMENT_LINK, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }

    /**
     * Unwraps the protected icon wrapper read by the base constructor and returns only its image,
     * not the wrapper.
     */
    public GBSettingsImage getIcon() {
        return icon.getImage();
    }
}
