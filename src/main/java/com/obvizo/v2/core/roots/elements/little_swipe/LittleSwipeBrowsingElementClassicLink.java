/*
 * Binds the classic link to the LittleSwipe mode and exposes its icon as an image. The title and
 * the overridable look are read by the base class.
 */
package com.obvizo.v2.core.roots.elements.little_swipe;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementClassicLink;

/**
 * The link of the LittleSwipe root menu.
 */
public class LittleSwipeBrowsingElementClassicLink extends GBBaseBrowsingElementClassicLink {

    public LittleSwipeBrowsingElementClassicLink(JsonNode jsonNode, String elementId) {
        super(jsonNode, ElementItemType.GBELEMENT_LINK, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE);
    }

    /**
     * Unwraps the protected icon wrapper read by the base constructor and returns only its image.
     */
    public GBSettingsImage getIcon() {
        return icon.getImage();
    }
}
