/*
 * Holds a banner widget's settings and child items, and prepares the child list for a carousel.
 * Whenever the items or the swipe effect change, updateWidgetItemsList runs. With the carousel
 * effect and three or more items, it duplicates the list until it has at least 1000 entries and
 * records a start position in the middle. With fewer items, it flags the first and last items
 * instead. Instances come only through the Builder, since the constructor is private.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.common.views.GBRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GBWidgetBannerItem extends GBWidgetItem
{
    /**
     * getWidgetItemsList returns this live list, so callers see the expanded entries and any
     * change they make.
     */
    private List<GBWidgetItem> widgetItemsList = new ArrayList<GBWidgetItem>();
    private boolean displayPagerIndicator = false;
    private GBRecyclerView.SwipeHorizontalEffect mSwipeHorizontalEffect = GBRecyclerView.SwipeHorizontalEffect.NONE;
    /**
     * Only the carousel expansion or the public setter changes this; otherwise it stays 0, and the
     * Builder offers no setter for it.
     */
    private int initialItemPositionSelection = 0;
    private int widgetHeight = 0;

    private GBWidgetBannerItem()
    {

    }


    public List<GBWidgetItem> getWidgetItemsList()
    {
        return widgetItemsList;
    }

    /**
     * This appends rather than replaces, so a second call adds to the existing entries. A null
     * argument throws from addAll.
     */
    public void setWidgetItemsList(List<GBWidgetItem> widgetItemsList)
    {
        this.widgetItemsList.addAll(widgetItemsList);
        updateWidgetItemsList();
    }

    private void updateWidgetItemsList()
    {
        // Any other effect leaves the list untouched. Because both setters call this method, the
        // items and the effect can be set in either order.
        if(getSwipeHorizontalEffect() == GBRecyclerView.SwipeHorizontalEffect.CAROUSEL_PAGER_EFFECT && widgetItemsList != null){
            if(widgetItemsList.size() >= 3) {

                // Each pass doubles the list. For 3 items the size runs 3, 6, 12 up to 768. At 768
                // the size is above 500, so the start becomes 768, and the last doubling gives
                // 1536, making 768 the exact middle and a copy of the first item. When a doubling
                // goes from exactly 500 to 1000, as with 125 items, no start position is recorded.
                while (widgetItemsList.size() < 1000)
                {
                    if(widgetItemsList.size() > 500)
                    {
                        setInitialItemPositionSelection( widgetItemsList.size() );
                    }
                    widgetItemsList.addAll(widgetItemsList);
                }

            } else {
                // With a single item, the same item is flagged as both first and last.
                if(widgetItemsList != null && !widgetItemsList.isEmpty()){
                    GBWidgetItem firstWidgetItem = widgetItemsList.get(0);
                    GBWidgetItem lastWidgetItem = widgetItemsList.get(widgetItemsList.size()-1);
                    if(firstWidgetItem != null){ firstWidgetItem.setFirstItem(true); }
                    if(lastWidgetItem != null){ lastWidgetItem.setLastItem(true); }
                }
            }
        }
    }

    public int getWidgetHeight()
    {
        return widgetHeight;
    }

    public void setWidgetHeight(int widgetHeight)
    {
        this.widgetHeight = widgetHeight;
    }

    public boolean isDisplayPagerIndicator()
    {
        return displayPagerIndicator;
    }

    public void setDisplayPagerIndicator(boolean displayPagerIndicator)
    {
        this.displayPagerIndicator = displayPagerIndicator;
    }

    public GBRecyclerView.SwipeHorizontalEffect getSwipeHorizontalEffect()
    {
        return mSwipeHorizontalEffect;
    }

    public void setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect mSwipeHorizontalEffect)
    {
        this.mSwipeHorizontalEffect = mSwipeHorizontalEffect;
        updateWidgetItemsList();
    }

    public int getInitialItemPositionSelection()
    {
        return initialItemPositionSelection;
    }

    public void setInitialItemPositionSelection(int initialItemPositionSelection)
    {
        this.initialItemPositionSelection = initialItemPositionSelection;
    }

    /**
     * Each setter forwards to the item being built, so updateWidgetItemsList runs at the moment
     * the builder method is called.
     */
    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetBannerItem() , widgetId ,itemType );
        }

        public GBWidgetBannerItem.Builder setWidgetItemsList(List<GBWidgetItem> widgetItemsList){
            ((GBWidgetBannerItem) itemBuilt).setWidgetItemsList(widgetItemsList);
            return this;
        }

        public GBWidgetBannerItem.Builder setDisplayPagerIndicator(boolean displayPagerIndicator){
            ((GBWidgetBannerItem) itemBuilt).setDisplayPagerIndicator( displayPagerIndicator );
            return this;
        }

        public GBWidgetBannerItem.Builder setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect swipeHorizontalEffect)
        {
            ((GBWidgetBannerItem) itemBuilt).setSwipeHorizontalEffect( swipeHorizontalEffect );
            return this;
        }

        public GBWidgetBannerItem.Builder setWidgetHeight(int widgetHeight)
        {
            ((GBWidgetBannerItem) itemBuilt).setWidgetHeight( widgetHeight );
            return this;
        }
    }

}
