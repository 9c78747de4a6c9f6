/*
 * Live cell data; WidgetLoaderLiveBannerClassic builds one with setLive and the common setters for
 * its single banner cell.
 */
package com.obvizo.v2.core.widgets.content.live.data;

import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item that shows a live.
 */
public class GBWidgetLive extends GBWidgetItem
{
    /**
     * Null unless the builder's setLive was called.
     */
    private GBLivePlus live;

    private GBWidgetLive()
    {

    }

    public GBLivePlus getLive()
    {
        return live;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetLive(), widgetId, itemType);
        }

        public GBWidgetLive.Builder setLive(GBLivePlus live)
        {
            ((GBWidgetLive) itemBuilt).live = live;
            return this;
        }
    }
}
