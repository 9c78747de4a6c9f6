/*
 * Holds the display data of one home widget cell, together with the fluent builder that fills it.
 * Most fields can be set only through Builder, which writes the outer class's private fields
 * directly. Subclasses reuse the builder by handing their own empty instance to the protected
 * Builder constructor and casting itemBuilt in their extra setters. Only the first and last flags
 * and the two positions have public setters, so they are the only values that can change after
 * build().
 */
package com.obvizo.v2.core.widgets;

import android.view.View;

/**
 * One cell of a home widget: the widget it belongs to, its cell type (which picks the indicator in
 * WidgetIndicatorFactory), its width share, borders, rank in the home list and click action.
 * Subclasses carry the content the cell shows.
 */
public class GBWidgetItem
{
    private String id;
    private String widgetId;
    private int widgetItemType;
    private String parentWidgetSectionId;
    /**
     * Defaults to 1.0f, the full width, when the builder never sets it.
     */
    private float spanWidth = 1.0f;
    private boolean showBorderTop = false;
    private boolean showBorderBottom = false;
    private boolean shouldBeginUnderNavbar = false;
    private boolean firstItem = false;
    private boolean lastItem = false;
    private int widgetRankPosition = 0;
    private int widgetGroupChildPosition = 0;
    private View.OnClickListener clickListener;

    /**
     * Protected so that items are made only through Builder or a subclass; the fields keep their
     * defaults until the builder sets them.
     */
    protected GBWidgetItem()
    {

    }

    public String getId()
    {
        return id;
    }

    public String getWidgetId()
    {
        return widgetId;
    }

    public int getWidgetItemType()
    {
        return widgetItemType;
    }

    public String getParentWidgetSectionId()
    {
        return parentWidgetSectionId;
    }

    public float getSpanWidth()
    {
        return spanWidth;
    }

    public boolean showBorderTop()
    {
        return showBorderTop;
    }

    public boolean showBorderBottom()
    {
        return showBorderBottom;
    }

    public boolean shouldBeginUnderNavbar()
    {
        return shouldBeginUnderNavbar;
    }

    public View.OnClickListener getClickListener()
    {
        return clickListener;
    }

    public boolean isFirstItem()
    {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem)
    {
        this.firstItem = firstItem;
    }

    public boolean isLastItem()
    {
        return lastItem;
    }

    public void setLastItem(boolean lastItem)
    {
        this.lastItem = lastItem;
    }

    public int getWidgetRankPosition()
    {
        return widgetRankPosition;
    }

    public void setWidgetRankPosition(int widgetRankPosition)
    {
        this.widgetRankPosition = widgetRankPosition;
    }

    public int getWidgetGroupChildPosition()
    {
        return widgetGroupChildPosition;
    }

    public void setWidgetGroupChildPosition(int widgetGroupChildPosition)
    {
        this.widgetGroupChildPosition = widgetGroupChildPosition;
    }

    /**
     * Fills an item; subclass builders pass their own item to the protected constructor and add
     * setters for their content. build() returns the item as the type the caller assigns it to.
     */
    public static class Builder
    {
        /**
         * The single instance every setter writes into. build() hands out this same object, so
         * setters called after build() still change it, and a second build() returns the same
         * item.
         */
        protected GBWidgetItem itemBuilt;

        public Builder(String widgetId, int itemType)
        {
            // widgetId and the cell type are required, so they are taken here rather than through
            // setters.
            this(new GBWidgetItem(), widgetId, itemType);
        }

        /**
         * Subclass builders pass a fresh instance of their own item type here; itemBuilt must be
         * that subclass for their casts to succeed.
         */
        protected Builder(GBWidgetItem item, String widgetId, int itemType)
        {
            itemBuilt = item;
            itemBuilt.widgetId = widgetId;
            itemBuilt.widgetItemType = itemType;
        }

        /**
         * Base setters return the base Builder type, so in a chain the subclass setters must come
         * before these, as in setLive(...).setId(...).
         */
        public Builder setId(String id)
        {
            itemBuilt.id = id;
            return this;
        }

        public Builder setParentWidgetSectionId(String parentWidgetSectionId)
        {
            itemBuilt.parentWidgetSectionId = parentWidgetSectionId;
            return this;
        }

        public Builder setSpanWidth(float spanWidth)
        {
            itemBuilt.spanWidth = spanWidth;
            return this;
        }

        public Builder setShowBorderTop(boolean showBorderTop)
        {
            itemBuilt.showBorderTop = showBorderTop;
            return this;
        }

        public Builder setShowBorderBottom(boolean showBorderBottom)
        {
            itemBuilt.showBorderBottom = showBorderBottom;
            return this;
        }

        public Builder setShouldBeginUnderNavbar(boolean shouldBeginUnderNavbar)
        {
            itemBuilt.shouldBeginUnderNavbar = shouldBeginUnderNavbar;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener)
        {
            itemBuilt.clickListener = clickListener;
            return this;
        }

        /**
         * The cast is unchecked: T is inferred from the assignment target, and assigning to a
         * subclass the builder did not create throws ClassCastException at that assignment.
         */
        @SuppressWarnings("unchecked")
        public <T extends GBWidgetItem> T build()
        {
            return (T) itemBuilt;
        }
    }
}
