/*
 * Holds every navigation link of a widget in one remote-grid item. The nested Builder replaces the
 * item's list with a copy of the given links, and GBWidgetItem.Builder does the rest.
 */
package com.obvizo.v2.core.widgets.navigation.data;

import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Widget item of the remote grid: all the navigation links of the widget in one cell.
 */
public class GBWidgetRemoteGridNavigation extends GBWidgetItem
{
    /**
     * Starts empty, so an item built without setListLinkNavigation returns an empty list, never
     * null.
     */
    private List<GBLinkNavigationElement> listLinkNavigations = new ArrayList<GBLinkNavigationElement>();

    private GBWidgetRemoteGridNavigation()
    {

    }

    /**
     * Returns the item's own list, not a copy, so changes made through it change the item.
     */
    public List<GBLinkNavigationElement> getListLinkNavigations()
    {
        return listLinkNavigations;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetRemoteGridNavigation(), widgetId, itemType);
        }

        /**
         * Copies into a new ArrayList, so later changes to the caller's list do not reach the
         * item. Passing null throws NullPointerException from the ArrayList constructor.
         */
        public GBWidgetRemoteGridNavigation.Builder setListLinkNavigation(List<GBLinkNavigationElement> listLinkNavigations)
        {
            ((GBWidgetRemoteGridNavigation) itemBuilt).listLinkNavigations = new ArrayList<GBLinkNavigationElement>(listLinkNavigations);
            return this;
        }
    }
}
