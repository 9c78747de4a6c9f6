/*
 * Parses the tab that opens the fullscreen menu like a link, but tags it with the other-menu
 * element type so it gets its own bottom cell.
 */
package com.obvizo.v2.core.roots.elements.tabbar;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The tab of the tab bar that opens the fullscreen "others" menu: {"type": "otherMenu", "title",
 * "icon", "overridable"} like a link, without "link".
 */
public class TabBarBrowsingElementOtherMenuLink extends TabBarBrowsingElementClassicLink {

    public TabBarBrowsingElementOtherMenuLink(JsonNode jsonNode, String elementId) {
        super(jsonNode, ElementItemType.GBELEMENT_TABBAROTHERMENU, elementId);
    }
}
