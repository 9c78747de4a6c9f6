/*
 * Feeds a banner's child items to its RecyclerView as a single-column linear list. addListData
 * turns each batch of items into indicators through WidgetIndicatorFactory and passes them to the
 * base adapter. The adapter also stores the id of the widget whose items it shows, which
 * GBWidgetBannerIndicator compares against before reloading.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;

import java.util.List;

public class WidgetBannerRecyclerViewAdapter extends GBBaseRecyclerAdapter<GBWidgetItem>
{
    private String currentWidgetId = "";

    /**
     * The third argument goes to the base class as a section id; GBWidgetBannerIndicator passes
     * its widget id here.
     */
    public WidgetBannerRecyclerViewAdapter(Context context, GBBaseAdapterConfigs adapterConfigs, String sectionId)
    {
        super(context, adapterConfigs, sectionId);
    }

    @Override
    public void addListData(List<GBWidgetItem> listData, boolean cleanListBefore)
    {
        List<GBRecyclerViewIndicator> gbRecycleViewIndicators = WidgetIndicatorFactory.getGBWidgetIndicatorsList( listData );
        addGBListIndicators(gbRecycleViewIndicators, cleanListBefore);
    }

    /*GBRecyclerView*/
    @Override
    public int getGBColumnsCount()
    {
        return 1;
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType()
    {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }

    public String getCurrentWidgetId()
    {
        return currentWidgetId;
    }

    public void setCurrentWidgetId(String currentWidgetId)
    {
        this.currentWidgetId = currentWidgetId;
    }
}
