/*
 * Holds one navigation link of a navigation widget as an item, together with a unique flag. The
 * nested Builder creates the item through the private constructor, sets the link and the flag on
 * it, and GBWidgetItem.Builder does the rest.
 */
package com.obvizo.v2.core.widgets.navigation.data;

import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item that shows one navigation link of a navigation widget; unique when the widget has a
 * single link.
 */
public class GBWidgetListNavigation extends GBWidgetItem
{
    private GBLinkNavigationElement gbLinkNavigation;
    /**
     * Stays false unless the builder calls setIsUnique(true).
     */
    private boolean unique = false;

    private GBWidgetListNavigation()
    {

    }

    /**
     * Null when the builder never called setGBLinkNavigation.
     */
    public GBLinkNavigationElement getGbLinkNavigation()
    {
        return gbLinkNavigation;
    }

    public boolean isUnique()
    {
        return unique;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetListNavigation(), widgetId, itemType);
        }

        public GBWidgetListNavigation.Builder setGBLinkNavigation(GBLinkNavigationElement gbLinkNavigation)
        {
            ((GBWidgetListNavigation) itemBuilt).gbLinkNavigation = gbLinkNavigation;
            return this;
        }

        /**
         * Only stores the flag; the item never derives it from the link.
         */
        public GBWidgetListNavigation.Builder setIsUnique(boolean unique)
        {
            ((GBWidgetListNavigation) itemBuilt).unique = unique;
            return this;
        }
    }
}
