/*
 * Turns the elements that ElementsFactoryManager holds for one browsing mode and one location into
 * indicator objects, one for each element it recognises. The four public methods differ only in
 * the location they pass to getListIndicators. That method walks the elements in the factory's
 * order and asks createIndicator for each one. createIndicator switches on the mode and then tests
 * the element's class in a fixed order to pick that mode's indicator; an element that matches
 * nothing gives null and is dropped. Nothing is cached, so every call makes new indicators for the
 * same elements.
 */
package com.obvizo.v2.core.roots.indicators;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.ElementsFactoryManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementLogin;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementSeparator;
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
import com.obvizo.v2.core.roots.indicators.little_swipe.LittleSwipeBrowsingEClassicLinkIndicator;
import com.obvizo.v2.core.roots.indicators.little_swipe.LittleSwipeBrowsingECopyrightIndicator;
import com.obvizo.v2.core.roots.indicators.little_swipe.LittleSwipeBrowsingELoginIndicator;
import com.obvizo.v2.core.roots.indicators.little_swipe.LittleSwipeBrowsingELogoIndicator;
import com.obvizo.v2.core.roots.indicators.oldgrid.OldGridBrowsingEClassicLinkIndicator;
import com.obvizo.v2.core.roots.indicators.oldgrid.OldGridBrowsingECopyrightIndicator;
import com.obvizo.v2.core.roots.indicators.oldgrid.OldGridBrowsingELoginIndicator;
import com.obvizo.v2.core.roots.indicators.oldgrid.OldGridBrowsingELogoIndicator;
import com.obvizo.v2.core.roots.indicators.oldgrid.OldGridBrowsingEShortcutsIndicator;
import com.obvizo.v2.core.roots.indicators.slate.SlateBrowsingEClassicLinkIndicator;
import com.obvizo.v2.core.roots.indicators.slate.SlateBrowsingECopyrightIndicator;
import com.obvizo.v2.core.roots.indicators.slate.SlateBrowsingELoginIndicator;
import com.obvizo.v2.core.roots.indicators.slate.SlateBrowsingELogoIndicator;
import com.obvizo.v2.core.roots.indicators.slate.SlateBrowsingESeparatorIndicator;
import com.obvizo.v2.core.roots.indicators.slate.SlateBrowsingEShortcutIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeBrowsingEClassicLinkIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeBrowsingECopyrightIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeBrowsingELoginIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeBrowsingELogoIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeBrowsingESeparatorIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeBrowsingEShortcutsIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeBrowsingETitleBreakIndicator;
import com.obvizo.v2.core.roots.indicators.tabbar.TabBarBottomClassicLinkIndicator;
import com.obvizo.v2.core.roots.indicators.tabbar.TabBarBottomOtherMenuIndicator;
import com.obvizo.v2.core.roots.indicators.tabbar.TabBarFullscreenClassicLinkIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the indicators (cells) of a root menu's elements, new ones at each call.
 */
public class BrowsingIndicatorsManager {

    /**
     * Each public method fixes one location and otherwise works the same way. It returns a new
     * list of new indicators for the mode's elements at that location. The list is empty when the
     * factory has no elements there, or when none of them has a cell in this mode.
     */
    public static List<GBBaseBrowsingElementIndicator> getRootListIndicators(BrowsingSettings.GBBrowsingModeType modeType) {
        return getListIndicators(modeType, GBBaseBrowsingElementItem.BrowsingElementLocation.ROOT);
    }

    public static List<GBBaseBrowsingElementIndicator> getHeaderListIndicators(BrowsingSettings.GBBrowsingModeType modeType) {
        return getListIndicators(modeType, GBBaseBrowsingElementItem.BrowsingElementLocation.HEADER);
    }

    public static List<GBBaseBrowsingElementIndicator> getBodyListIndicators(BrowsingSettings.GBBrowsingModeType modeType) {
        return getListIndicators(modeType, GBBaseBrowsingElementItem.BrowsingElementLocation.BODY);
    }

    public static List<GBBaseBrowsingElementIndicator> getFooterListIndicators(BrowsingSettings.GBBrowsingModeType modeType) {
        return getListIndicators(modeType, GBBaseBrowsingElementItem.BrowsingElementLocation.FOOTER);
    }

    /**
     * The factory is read at call time, so the next call sees any change to its elements;
     * indicators from earlier calls are never reused.
     */
    private static List<GBBaseBrowsingElementIndicator> getListIndicators(BrowsingSettings.GBBrowsingModeType modeType, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
        // A new ArrayList on every call, so a caller may keep or change it without affecting other
        // callers.
        List<GBBaseBrowsingElementIndicator> indicators = new ArrayList<>();
        // Keeps the factory's element order, so the indicators come out in the same order as the
        // configured elements.
        for (GBBaseBrowsingElementItem element : ElementsFactoryManager.getInstance().getElements(modeType, location)) {
            GBBaseBrowsingElementIndicator indicator = createIndicator(modeType, element);
            // A null from createIndicator means this mode has no cell for the element, and it is
            // skipped. For example, three elements of which one is of an unmatched type give two
            // indicators.
            if (indicator != null) {
                indicators.add(indicator);
            }
        }
        return indicators;
    }

    /**
     * Returns a new indicator that matches both the mode and the element's class, or null. The
     * mode decides which family of element classes is tested. An element of another mode's class
     * finds no match here and gives null, even if its own mode has a cell for it.
     */
    private static GBBaseBrowsingElementIndicator createIndicator(BrowsingSettings.GBBrowsingModeType modeType, GBBaseBrowsingElementItem e) {
        switch (modeType) {
            // Tests run from top to bottom and the first match returns. A subclass tested after
            // its superclass would never be reached, so a new element type must be placed with its
            // class hierarchy in mind.
            case BROWSING_MODE_SWIPE:
                if (e instanceof SwipeBrowsingElementClassicLink) return new SwipeBrowsingEClassicLinkIndicator((SwipeBrowsingElementClassicLink) e);
                if (e instanceof SwipeBrowsingElementLogo) return new SwipeBrowsingELogoIndicator((SwipeBrowsingElementLogo) e);
                if (e instanceof SwipeBrowsingElementLogin) return new SwipeBrowsingELoginIndicator((SwipeBrowsingElementLogin) e);
                if (e instanceof SwipeBrowsingElementShortcuts) return new SwipeBrowsingEShortcutsIndicator((SwipeBrowsingElementShortcuts) e);
                if (e instanceof SwipeBrowsingElementSeparator) return new SwipeBrowsingESeparatorIndicator((SwipeBrowsingElementSeparator) e);
                if (e instanceof SwipeBrowsingElementTitleBreak) return new SwipeBrowsingETitleBreakIndicator((SwipeBrowsingElementTitleBreak) e);
                if (e instanceof SwipeBrowsingElementCopyright) return new SwipeBrowsingECopyrightIndicator((SwipeBrowsingElementCopyright) e);
                break;
            // Little swipe has no shortcuts, separator or title break cells, so elements of those
            // kinds are dropped in this mode.
            case BROWSING_MODE_LITTLE_SWIPE:
                if (e instanceof LittleSwipeBrowsingElementClassicLink) return new LittleSwipeBrowsingEClassicLinkIndicator((LittleSwipeBrowsingElementClassicLink) e);
                if (e instanceof LittleSwipeBrowsingElementLogo) return new LittleSwipeBrowsingELogoIndicator((LittleSwipeBrowsingElementLogo) e);
                if (e instanceof LittleSwipeBrowsingElementLogin) return new LittleSwipeBrowsingELoginIndicator((LittleSwipeBrowsingElementLogin) e);
                if (e instanceof LittleSwipeBrowsingElementCopyright) return new LittleSwipeBrowsingECopyrightIndicator((LittleSwipeBrowsingElementCopyright) e);
                break;
            case BROWSING_MODE_SLATE:
                if (e instanceof SlateBrowsingElementClassicLink) return new SlateBrowsingEClassicLinkIndicator((SlateBrowsingElementClassicLink) e);
                if (e instanceof SlateBrowsingElementLogo) return new SlateBrowsingELogoIndicator((SlateBrowsingElementLogo) e);
                // Unlike the rest of this case, login here, and separator below, are matched on
                // the shared base classes. So any login or separator element is accepted, whatever
                // its concrete class.
                if (e instanceof GBBaseBrowsingElementLogin) return new SlateBrowsingELoginIndicator((GBBaseBrowsingElementLogin) e);
                if (e instanceof SlateBrowsingElementShortcuts) return new SlateBrowsingEShortcutIndicator((SlateBrowsingElementShortcuts) e);
                if (e instanceof GBBaseBrowsingElementSeparator) return new SlateBrowsingESeparatorIndicator((GBBaseBrowsingElementSeparator) e);
                if (e instanceof SlateBrowsingElementCopyright) return new SlateBrowsingECopyrightIndicator((SlateBrowsingElementCopyright) e);
                break;
            // Old grid has no separator or title break cells.
            case BROWSING_MODE_OLDGRID:
                if (e instanceof OldGridBrowsingElementClassicLink) return new OldGridBrowsingEClassicLinkIndicator((OldGridBrowsingElementClassicLink) e);
                if (e instanceof OldGridBrowsingElementLogo) return new OldGridBrowsingELogoIndicator((OldGridBrowsingElementLogo) e);
                if (e instanceof OldGridBrowsingElementLogin) return new OldGridBrowsingELoginIndicator((OldGridBrowsingElementLogin) e);
                if (e instanceof OldGridBrowsingElementShortcuts) return new OldGridBrowsingEShortcutsIndicator((OldGridBrowsingElementShortcuts) e);
                if (e instanceof OldGridBrowsingElementCopyright) return new OldGridBrowsingECopyrightIndicator((OldGridBrowsingElementCopyright) e);
                break;
            case BROWSING_MODE_TABBAR:
                // TabBarBrowsingElementOtherMenuLink extends the classic link, so it must be
                // tested first. Otherwise the classic-link branch below would catch it and draw
                // the other-menu tab as a plain link.
                if (e instanceof TabBarBrowsingElementOtherMenuLink) return new TabBarBottomOtherMenuIndicator((TabBarBrowsingElementOtherMenuLink) e);
                if (e instanceof TabBarBrowsingElementClassicLink) {
                    TabBarBrowsingElementClassicLink link = (TabBarBrowsingElementClassicLink) e;
                    // The link's flag picks the cell. True gives a row of the fullscreen menu;
                    // false, the default, gives a tab on the bottom bar.
                    return link.isOnFullscreenMenu() ? new TabBarFullscreenClassicLinkIndicator(link) : new TabBarBottomClassicLinkIndicator(link);
                }
                break;
            // A mode not listed here gets no cells, so all four of its lists come back empty.
            default:
                break;
        }
        // Reached when no class matched for the mode; getListIndicators takes null to mean that
        // the element has no cell.
        return null;
    }
}
