/*
 * Holds what every root-menu element shares: its type, its id, its parsed link and where it sits
 * in the menu. Subclasses call this constructor first and read their own keys afterwards, often
 * relying on the link parsed here. The location is the only mutable state: it starts as BODY and
 * is set by whatever code places the element. isValidToDisplay is checked on each call, so it
 * follows the current login state.
 */
package com.obvizo.v2.core.roots.elements;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.data.Settings;

/**
 * An element of a root menu, read from its settings node (root.{mode}.elements.{id}, or the
 * elements of the header, body or footer): {"type": see {@link ElementItemType}, "link": a
 * {@link GBLinkNavigation}, and the keys of its type}.
 */
public class GBBaseBrowsingElementItem {

    /**
     * Each constant carries the string that the "type" key must hold for it. UNKNOWN carries an
     * empty string and serves as the result when nothing matches.
     */
    public enum ElementItemType {
        GBELEMENT_LINK("link"),
        GBELEMENT_LOGO("logo"),
        GBELEMENT_LOGIN("login"),
        GBELEMENT_SHORTCUTS("shortcuts"),
        GBELEMENT_SEPARATOR("separator"),
        GBELEMENT_TITLEBREAK("titleBreak"),
        GBELEMENT_COPYRIGHT("copyright"),
        GBELEMENT_TABBAROTHERMENU("otherMenu"),
        UNKNOWN("");

        private final String typeValue;

        ElementItemType(String typeValue) {
            this.typeValue = typeValue;
        }

        /** The type whose value is typeValue (exact match); UNKNOWN otherwise. */
        public static ElementItemType getElementItemType(String typeValue) {
            if (Utils.isStringNonNull(typeValue)) {
                for (ElementItemType type : values()) {
                    if (type != UNKNOWN && type.typeValue.equals(typeValue)) {
                        return type;
                    }
                }
            }
            GBLog.d(ElementItemType.class.getSimpleName(), "Failed on getting the Enum Type of " + typeValue);
            return UNKNOWN;
        }
    }

    /** Where the element sits: the mode's own list (tab bar), or the menu's header, body or footer. */
    public enum BrowsingElementLocation {
        ROOT, HEADER, BODY, FOOTER
    }

    private final ElementItemType elementItemType;
    private final String elementId;
    private final GBLinkNavigation linkNavigation;
    /**
     * Starts as BODY and stays BODY until setBrowsingElementLocation is called.
     */
    private BrowsingElementLocation browsingElementLocation = BrowsingElementLocation.BODY;

    public GBBaseBrowsingElementItem(JsonNode jsonNode, ElementItemType elementItemType, String elementId, BrowsingSettings.GBBrowsingModeType browsingModeType) {
        this.elementItemType = elementItemType;
        this.elementId = elementId;
        // The link is parsed here from the "link" key, before any subclass field is set. This
        // order is what lets subclass constructors call getLinkNavigation.
        this.linkNavigation = new GBLinkNavigation(Settings.getObject(jsonNode, "link"));
    }

    public ElementItemType getElementItemType() {
        return elementItemType;
    }

    public String getElementId() {
        return elementId;
    }

    public GBLinkNavigation getLinkNavigation() {
        return linkNavigation;
    }

    public BrowsingElementLocation getBrowsingElementLocation() {
        return browsingElementLocation;
    }

    /**
     * This setter is not final, so a subclass that owns child elements can override it to pass the
     * location down to them.
     */
    public void setBrowsingElementLocation(BrowsingElementLocation browsingElementLocation) {
        this.browsingElementLocation = browsingElementLocation;
    }

    /** False for a logout link while no user is logged in. */
    public boolean isValidToDisplay() {
        // The login state is read from the user manager on every call. A logout link therefore
        // appears or disappears as users log in and out, without the element being rebuilt.
        return linkNavigation.getType() != GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_ACTION_LOGOUT
                || GBApiUserManager.instance().isLoggedIn();
    }
}
