/*
 * Builds a tab bar link from its JSON through the shared link base, always with the tab bar
 * browsing mode, and adds a flag for where the link is shown. The flag starts false and can only
 * change through setOnFullscreenMenu. BrowsingIndicatorsManager reads it to choose between a
 * bottom cell and a fullscreen row. The other getters return values of the base class under the
 * names the tab bar code uses.
 */
package com.obvizo.v2.core.roots.elements.tabbar;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsIcon;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementClassicLink;

/**
 * A link of the tab bar. The links that follow the "others" element in root.tabBar.elementsOrder
 * go in the fullscreen "others" menu instead of the bar.
 */
public class TabBarBrowsingElementClassicLink extends GBBaseBrowsingElementClassicLink implements ITabBarElementValidation {

    /**
     * Left false by the constructors, so a link goes on the bar until something sets it.
     */
    private boolean onFullscreenMenu;

    public TabBarBrowsingElementClassicLink(JsonNode jsonNode, String elementId) {
        this(jsonNode, ElementItemType.GBELEMENT_LINK, elementId);
    }

    /**
     * Lets a subclass pass its own element type; the browsing mode passed up is still the tab bar.
     */
    protected TabBarBrowsingElementClassicLink(JsonNode jsonNode, ElementItemType elementItemType, String elementId) {
        super(jsonNode, elementItemType, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_TABBAR);
    }

    @Override
    public boolean isOnFullscreenMenu() {
        return onFullscreenMenu;
    }

    public void setOnFullscreenMenu(boolean onFullscreenMenu) {
        this.onFullscreenMenu = onFullscreenMenu;
    }

    public GBSettingsIcon getIcon() {
        return icon;
    }

    /**
     * These getters only forward to base-class getters or fields, with the capitalisation the tab
     * bar callers use.
     */
    public boolean isOverride() {
        return isOverridable();
    }

    public int getOverridableIconNormalcolor() {
        return getOverridableIconNormalColor();
    }

    public int getOverridableIconSelectedcolor() {
        return getOverridableIconSelectedColor();
    }

    public int getOverridableBackgroundcolor() {
        return getOverridableBackgroundColor();
    }

    public int getOverridableSelectedBackgroundcolor() {
        return getOverridableSelectedBackgroundColor();
    }

    /**
     * Returns the base-class field itself, so a change to that image object shows in every caller.
     */
    public GBSettingsImage getOverridableSelectedBackgroundimage() {
        return overridableSelectedBackgroundimage;
    }

    public GBSettingsIcon getOverridableIconNormalTexture() {
        return overridableIconNormalTexture;
    }

    public GBSettingsIcon getOverridableIconSelectedTexture() {
        return overridableIconSelectedTexture;
    }
}
