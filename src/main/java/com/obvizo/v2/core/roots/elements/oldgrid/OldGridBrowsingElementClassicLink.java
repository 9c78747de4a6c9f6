/*
 * Binds the classic link to the OldGrid mode. Beyond the icon image, it exposes the overridable
 * icon textures as URL strings, which callers can use while the element is overridable.
 */
package com.obvizo.v2.core.roots.elements.oldgrid;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementClassicLink;

/**
 * The link of the OldGrid root menu.
 */
public class OldGridBrowsingElementClassicLink extends GBBaseBrowsingElementClassicLink {

    public OldGridBrowsingElementClassicLink(JsonNode jsonNode, String elementId) {
        super(jsonNode, ElementItemType.GBELEMENT_LINK, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
    }

    /**
     * Unwraps the protected icon wrapper read by the base constructor and returns only its image.
     */
    public GBSettingsImage getIcon() {
        return icon.getImage();
    }

    /** The texture of a plain icon when the element is selected. */
    public String getOverridableIconSelectedTexture() {
        // Unwraps twice, first the icon wrapper and then its image, and returns just the URL
        // string.
        return overridableIconSelectedTexture.getImage().getImageUrl();
    }

    /** The texture of a plain icon when the element is not selected. */
    public String getOverridableIconNormalTexture() {
        return overridableIconNormalTexture.getImage().getImageUrl();
    }
}
