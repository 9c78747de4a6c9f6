/*
 * Holds one map place as a widget item. The nested Builder creates the item through the private
 * constructor, sets the place on it and leaves the rest of the building to GBWidgetItem.Builder.
 */
package com.obvizo.v2.core.widgets.content.maps.data;

import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item that shows a map place.
 */
public class GBWidgetMap extends GBWidgetItem
{
    private GBMaps place;

    /**
     * Private, so items come only from the Builder, which passes a fresh instance to the base
     * builder.
     */
    private GBWidgetMap()
    {

    }

    public GBMaps getPlace()
    {
        return place;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetMap(), widgetId, itemType);
        }

        public GBWidgetMap.Builder setPlace(GBMaps place)
        {
            ((GBWidgetMap) itemBuilt).place = place;
            return this;
        }
    }
}
