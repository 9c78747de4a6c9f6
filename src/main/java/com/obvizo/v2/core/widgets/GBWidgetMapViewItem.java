/*
 * Map view cell data: the builder collects the place items and the height into one
 * GBWidgetMapViewItem and reuses the base builder for the common fields.
 */
package com.obvizo.v2.core.widgets;

import java.util.ArrayList;
import java.util.List;

/**
 * Map view widget data: the place items drawn as markers on one map, and the map height.
 */
public class GBWidgetMapViewItem extends GBWidgetItem
{
    /**
     * Created empty along with the item, so getWidgetItemsList() never returns null even when no
     * list was set.
     */
    private List<GBWidgetItem> widgetItemsList = new ArrayList<GBWidgetItem>();
    private int widgetHeight = 0;

    private GBWidgetMapViewItem()
    {

    }

    public List<GBWidgetItem> getWidgetItemsList()
    {
        return widgetItemsList;
    }

    public int getWidgetHeight()
    {
        return widgetHeight;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetMapViewItem(), widgetId, itemType);
        }

        /**
         * Copies the given items into the item's own list with addAll, so a second call appends to
         * the first, and later changes to the caller's list do not show here.
         */
        public GBWidgetMapViewItem.Builder setWidgetItemsList(List<GBWidgetItem> widgetItemsList)
        {
            ((GBWidgetMapViewItem) itemBuilt).widgetItemsList.addAll(widgetItemsList);
            return this;
        }

        public GBWidgetMapViewItem.Builder setWidgetHeight(int widgetHeight)
        {
            ((GBWidgetMapViewItem) itemBuilt).widgetHeight = widgetHeight;
            return this;
        }
    }
}
