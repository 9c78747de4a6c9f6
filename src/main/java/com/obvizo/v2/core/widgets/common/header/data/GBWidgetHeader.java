/*
 * Header cell data, built through the shared widget item builder, which adds a title and a margin
 * flag.
 */
package com.obvizo.v2.core.widgets.common.header.data;

import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item of a widget header: its title, and whether it takes only the vertical margins
 * (when the widget's cells span the full width).
 */
public class GBWidgetHeader extends GBWidgetItem
{
    private String title;
    /**
     * False by default, so a header takes all its margins unless the builder turns this on.
     */
    private boolean onlyVerticalMargins = false;

    private GBWidgetHeader()
    {

    }

    public String getTitle()
    {
        return title;
    }

    public boolean isOnlyVerticalMargins()
    {
        return onlyVerticalMargins;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetHeader(), widgetId, itemType);
        }

        /**
         * Like the other subclass setters, call it before the base setters in a chain, since those
         * return the base Builder.
         */
        public GBWidgetHeader.Builder setTitle(String title)
        {
            ((GBWidgetHeader) itemBuilt).title = title;
            return this;
        }

        public GBWidgetHeader.Builder setOnlyVerticalMargins(boolean onlyVerticalMargins)
        {
            ((GBWidgetHeader) itemBuilt).onlyVerticalMargins = onlyVerticalMargins;
            return this;
        }
    }
}
