/*
 * Builds the root menu elements of each browsing mode and caches them by mode and location in one
 * shared instance. resetElements reads four id lists (root, header, body and footer) from
 * BrowsingSettings. createElements then resolves each id to a JSON node, first in the location's
 * own elements and otherwise in the mode-level ones, and asks createElement for the class that
 * matches the mode and the node's "type". getElements builds a mode on first use, and both finders
 * search every location of a mode in enum order. Every read or rebuild of the cache goes through
 * synchronized methods of the single instance.
 */
package com.obvizo.v2.core.roots.elements;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem.BrowsingElementLocation;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem.ElementItemType;
import com.obvizo.v2.core.roots.elements.little_swipe.LittleSwipeBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.elements.little_swipe.LittleSwipeBrowsingElementCopyright;
import com.obvizo.v2.core.roots.elements.little_swipe.LittleSwipeBrowsingElementLogin;
import com.obvizo.v2.core.roots.elements.little_swipe.LittleSwipeBrowsingElementLogo;
import com.obvizo.v2.core.roots.elements.oldgrid.OldGridBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.elements.oldgrid.OldGridBrowsingElementCopyright;
import com.obvizo.v2.core.roots.elements.oldgrid.OldGridBrowsingElementLogin;
import com.obvizo.v2.core.roots.elements.oldgrid.OldGridBrowsingElementLogo;
import com.obvizo.v2.core.roots.elements.oldgrid.OldGridBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.elements.slate.SlateBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.elements.slate.SlateBrowsingElementCopyright;
import com.obvizo.v2.core.roots.elements.slate.SlateBrowsingElementLogo;
import com.obvizo.v2.core.roots.elements.slate.SlateBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementCopyright;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementLogin;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementLogo;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementSeparator;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementTitleBreak;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementOtherMenuLink;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and keeps the elements of each root menu from the settings: for each location the ids of
 * root.{mode}.elementsOrder (ROOT, the tab bar's list) or root.{mode}.{header|body|footer}.elementsOrder,
 * each read from the location's "elements" object, or from root.{mode}.elements when the location
 * has no such element. Each mode knows its own kinds of element; other kinds are left out.
 */
public class ElementsFactoryManager {

    private static final String TAG = ElementsFactoryManager.class.getSimpleName();

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ElementsFactoryManager instance;

    /**
     * The outer key is the mode and the inner key the location. Once built, a mode maps each of
     * the four locations to its ordered list, which may be empty. EnumMap iterates in enum order.
     */
    private final Map<BrowsingSettings.GBBrowsingModeType, Map<BrowsingElementLocation, List<GBBaseBrowsingElementItem>>> mElements =
            new EnumMap<>(BrowsingSettings.GBBrowsingModeType.class);

    /**
     * Synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized ElementsFactoryManager getInstance() {
        if (instance == null) {
            instance = new ElementsFactoryManager();
        }
        return instance;
    }

    /** Builds again the elements of the mode from the current settings. */
    public synchronized void resetElements(BrowsingSettings.GBBrowsingModeType modeType) {
        // A new map is built each time and replaces the mode's entry in a single put, so a reader
        // sees either the whole old set or the whole new one. Element objects from the old set are
        // dropped, not updated, and other modes are untouched.
        Map<BrowsingElementLocation, List<GBBaseBrowsingElementItem>> byLocation = new EnumMap<>(BrowsingElementLocation.class);
        // ROOT takes the mode-level elementsOrder, for example the tab bar's list of items.
        byLocation.put(BrowsingElementLocation.ROOT, createElements(modeType, BrowsingElementLocation.ROOT, BrowsingSettings.getGBSettingsRootBrowsingElementsorderNode(modeType)));
        byLocation.put(BrowsingElementLocation.HEADER, createElements(modeType, BrowsingElementLocation.HEADER, BrowsingSettings.getGBSettingsRootBrowsingHeaderElementsorderNode(modeType)));
        byLocation.put(BrowsingElementLocation.BODY, createElements(modeType, BrowsingElementLocation.BODY, BrowsingSettings.getGBSettingsRootBrowsingBodyElementsorderNode(modeType)));
        byLocation.put(BrowsingElementLocation.FOOTER, createElements(modeType, BrowsingElementLocation.FOOTER, BrowsingSettings.getGBSettingsRootBrowsingFooterElementsorderNode(modeType)));
        mElements.put(modeType, byLocation);
    }

    /** The elements of the mode at the location, in their order. */
    public synchronized List<GBBaseBrowsingElementItem> getElements(BrowsingSettings.GBBrowsingModeType modeType, BrowsingElementLocation location) {
        // A mode is built on its first request; later calls use the cache until resetElements runs
        // again.
        if (!mElements.containsKey(modeType)) {
            resetElements(modeType);
        }
        // Callers get the cached list itself rather than a copy.
        return mElements.get(modeType).get(location);
    }

    /**
     * Searches every location in enum order and returns the first element whose id equals
     * elementId, or null if none does. Each getElements call is synchronized, and may build the
     * mode.
     */
    public GBBaseBrowsingElementItem findElementByElementId(BrowsingSettings.GBBrowsingModeType modeType, String elementId) {
        for (BrowsingElementLocation location : BrowsingElementLocation.values()) {
            for (GBBaseBrowsingElementItem element : getElements(modeType, location)) {
                if (element.getElementId().equals(elementId)) {
                    return element;
                }
            }
        }
        return null;
    }

    /** The first element whose link opens the section; null if none does. */
    public GBBaseBrowsingElementItem findElementBySectionId(BrowsingSettings.GBBrowsingModeType modeType, String sectionId) {
        for (BrowsingElementLocation location : BrowsingElementLocation.values()) {
            for (GBBaseBrowsingElementItem element : getElements(modeType, location)) {
                GBLinkNavigation link = element.getLinkNavigation();
                GBLinkNavigation.GBLinkNavigationType type = link.getType();
                // Only section, category and chat messages links are compared; other link types
                // never match, even with the same section id. A null sectionId never matches
                // anything.
                if ((type == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SECTION
                        || type == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_CATEGORY
                        || type == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SCREEN_CHATMESSAGES)
                        && sectionId != null && sectionId.equals(link.getSectionid())) {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * Builds one location's list in the order of elementIds. Ids that resolve to no element this
     * mode supports are logged and skipped, so the list can be shorter than elementIds.
     */
    private List<GBBaseBrowsingElementItem> createElements(BrowsingSettings.GBBrowsingModeType modeType, BrowsingElementLocation location, String[] elementIds) {
        List<GBBaseBrowsingElementItem> elements = new ArrayList<>();
        // Once the tab bar's other-menu link has been seen in this list, every later classic link
        // is flagged for the full-screen menu; for the order a, b, other, c only c is flagged.
        boolean afterOtherMenu = false;
        for (String elementId : elementIds) {
            // The location's own elements are tried first, then the mode-level ones; for ROOT both
            // lookups are the same query.
            JsonNode node = getElementNode(modeType, location, elementId);
            if (node == null) {
                node = BrowsingSettings.getGBSettingsRootBrowsingElementNodeById(modeType, elementId);
            }
            GBBaseBrowsingElementItem element = createElement(modeType,
                    ElementItemType.getElementItemType(Settings.getString(node, "type", null)), node, elementId);
            // createElement returns null for any type that the mode has no class for.
            if (element == null) {
                GBLog.w(TAG, "No element " + elementId + " in the " + modeType.getNodeKey() + " menu");
                continue;
            }
            // Each element records the location whose list holds it.
            element.setBrowsingElementLocation(location);
            // The other-menu link itself is kept in the list and not flagged; only the classic
            // links after it are.
            if (element instanceof TabBarBrowsingElementOtherMenuLink) {
                afterOtherMenu = true;
            } else if (element instanceof TabBarBrowsingElementClassicLink) {
                ((TabBarBrowsingElementClassicLink) element).setOnFullscreenMenu(afterOtherMenu);
            }
            elements.add(element);
        }
        return elements;
    }

    /**
     * Picks the elements table of the location; ROOT, and any location not listed, uses the
     * mode-level table.
     */
    private static JsonNode getElementNode(BrowsingSettings.GBBrowsingModeType modeType, BrowsingElementLocation location, String elementId) {
        switch (location) {
            case HEADER:
                return BrowsingSettings.getGBSettingsRootBrowsingHeaderElementNodeById(modeType, elementId);
            case BODY:
                return BrowsingSettings.getGBSettingsRootBrowsingBodyElementNodeById(modeType, elementId);
            case FOOTER:
                return BrowsingSettings.getGBSettingsRootBrowsingFooterElementNodeById(modeType, elementId);
            default:
                return BrowsingSettings.getGBSettingsRootBrowsingElementNodeById(modeType, elementId);
        }
    }

    /**
     * Maps a mode and a type to a concrete element class. Pairs not listed return null and are
     * dropped by createElements; for example, a separator in the little swipe mode or a logo in
     * the tab bar mode gives null.
     */
    private static GBBaseBrowsingElementItem createElement(BrowsingSettings.GBBrowsingModeType modeType, ElementItemType type, JsonNode node, String elementId) {
        switch (modeType) {
            case BROWSING_MODE_SWIPE:
                // Swipe is the only mode here that builds title break elements.
                switch (type) {
                    case GBELEMENT_LINK: return new SwipeBrowsingElementClassicLink(node, elementId);
                    case GBELEMENT_LOGO: return new SwipeBrowsingElementLogo(node, elementId);
                    case GBELEMENT_LOGIN: return new SwipeBrowsingElementLogin(node, elementId);
                    case GBELEMENT_SHORTCUTS: return new SwipeBrowsingElementShortcuts(node, elementId);
                    case GBELEMENT_SEPARATOR: return new SwipeBrowsingElementSeparator(node, elementId);
                    case GBELEMENT_TITLEBREAK: return new SwipeBrowsingElementTitleBreak(node, elementId);
                    case GBELEMENT_COPYRIGHT: return new SwipeBrowsingElementCopyright(node, elementId);
                    default: return null;
                }
            case BROWSING_MODE_LITTLE_SWIPE:
                switch (type) {
                    case GBELEMENT_LINK: return new LittleSwipeBrowsingElementClassicLink(node, elementId);
                    case GBELEMENT_LOGO: return new LittleSwipeBrowsingElementLogo(node, elementId);
                    case GBELEMENT_LOGIN: return new LittleSwipeBrowsingElementLogin(node, elementId);
                    case GBELEMENT_COPYRIGHT: return new LittleSwipeBrowsingElementCopyright(node, elementId);
                    default: return null;
                }
            case BROWSING_MODE_SLATE:
                switch (type) {
                    case GBELEMENT_LINK: return new SlateBrowsingElementClassicLink(node, elementId);
                    case GBELEMENT_LOGO: return new SlateBrowsingElementLogo(node, elementId);
                    // Slate has no login or separator class of its own, so the base classes are
                    // built with modeType passed in.
                    case GBELEMENT_LOGIN: return new GBBaseBrowsingElementLogin(node, elementId, modeType);
                    case GBELEMENT_SHORTCUTS: return new SlateBrowsingElementShortcuts(node, elementId);
                    case GBELEMENT_SEPARATOR: return new GBBaseBrowsingElementSeparator(node, elementId, modeType);
                    case GBELEMENT_COPYRIGHT: return new SlateBrowsingElementCopyright(node, elementId);
                    default: return null;
                }
            case BROWSING_MODE_OLDGRID:
                switch (type) {
                    case GBELEMENT_LINK: return new OldGridBrowsingElementClassicLink(node, elementId);
                    case GBELEMENT_LOGO: return new OldGridBrowsingElementLogo(node, elementId);
                    case GBELEMENT_LOGIN: return new OldGridBrowsingElementLogin(node, elementId);
                    case GBELEMENT_SHORTCUTS: return new OldGridBrowsingElementShortcuts(node, elementId);
                    case GBELEMENT_COPYRIGHT: return new OldGridBrowsingElementCopyright(node, elementId);
                    default: return null;
                }
            // The tab bar builds only classic links and the other-menu link.
            case BROWSING_MODE_TABBAR:
                switch (type) {
                    case GBELEMENT_LINK: return new TabBarBrowsingElementClassicLink(node, elementId);
                    case GBELEMENT_TABBAROTHERMENU: return new TabBarBrowsingElementOtherMenuLink(node, elementId);
                    default: return null;
                }
            default:
                return null;
        }
    }
}
