/*
 * Shows a banner widget as a cell holding its own horizontal RecyclerView. initCell creates the
 * cell's WidgetBannerRecyclerViewAdapter and applies the swipe effect and pager dots from the
 * GBWidgetBannerItem. refreshCell loads the banner's items into that adapter only when the
 * adapter's stored widget id differs from this widget's id, so refreshing the same widget again
 * does not reload or rescroll it. refreshCell uses the adapter field that initCell sets, so
 * initCell must come first.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;

public class GBWidgetBannerIndicator extends WidgetBaseIndicator
{
    private WidgetBannerRecyclerViewAdapter adapter;

    public GBWidgetBannerIndicator(GBWidgetItem widgetItem)
    {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition)
    {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        WidgetBannerCell cell = ((WidgetBannerCell)viewHolder.itemView);

        // equalsIgnoreCase treats ids that differ only in letter case as the same widget, so no
        // reload happens for them.
        if(!this.adapter.getCurrentWidgetId().equalsIgnoreCase(widgetItem.getWidgetId()))
        {
            this.adapter.setCurrentWidgetId( widgetItem.getWidgetId() );
            // The recycler height comes from the item's widgetHeight in pixels; a value of 0 gives
            // the recycler no height.
            initRecyclerViewChildHeight(cell.mRecyclerView);
            // Passing true clears the adapter first, so the list holds only the current item's
            // children.
            this.adapter.addListData( getObjectData().getWidgetItemsList(),true );
            // This jumps instantly to one place before the start item and then animates the last
            // step. With a carousel start of 768, it lands on 767 and smooth-scrolls to 768.
            cell.mRecyclerView.scrollToPosition(getObjectData().getInitialItemPositionSelection() - 1);
            cell.mRecyclerView.smoothScrollToPosition(getObjectData().getInitialItemPositionSelection());
        }

        // The shared helper sets margins and borders, and the next line then hides all four
        // borders, so a banner cell shows none.
        manageBordersAndViewMargins( cell , uiParameters, 0, 1, true );
        cell.showBorders(false, false, false, false);
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////////////     GBIndicator     /////////////////////////
    ///////////////////////////////////////////////////////////////////////

    @Override
    public View getViewCell(Context context, ViewGroup parent)
    {
        return new WidgetBannerCell( context );
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters)
    {
        WidgetBannerCell.WidgetBannerCellUIParameters bannerUIParameters = (WidgetBannerCell.WidgetBannerCellUIParameters) uiParameters;
        WidgetBannerCell cell = (WidgetBannerCell)gbRecyclerViewHolder.itemView;
        cell.initUI( (WidgetCommonBaseUIParameters)uiParameters );
        // 0 = horizontal orientation
        GBBaseAdapterConfigs configs = new GBBaseAdapterConfigs.Builder()
                .setUseFirstCell( false )
                .setLayoutManagerOrientation(0)
                .build();

        // A new adapter replaces the field on every initCell call. Its current widget id is not
        // set here; refreshCell sets it on the first load.
        adapter = new WidgetBannerRecyclerViewAdapter( cell.getContext(), configs,widgetItem.getWidgetId() );
        cell.mRecyclerView.setGBAdapter(adapter);

        cell.getRecyclerView().setSwipeHorizontalEffect( getObjectData().getSwipeHorizontalEffect() );

        if(getObjectData().isDisplayPagerIndicator())
        {
            cell.enablePagerIndicator( bannerUIParameters.pagerOnColor, bannerUIParameters.pagerOffColor );
        }
        else
        {
            cell.disablePagerIndicator();
        }
    }

    @Override
    public boolean isViewAllowedReuse()
    {
        return false;
    }

    @Override
    public WidgetBannerCell.WidgetBannerCellUIParameters getUIParameters( String sectionId )
    {
        return new WidgetBannerCell.WidgetBannerCellUIParameters().generateWidgetParameters( sectionId , widgetItem.getWidgetId() );
    }

    @Override
    public GBWidgetBannerItem getObjectData()
    {
        return (GBWidgetBannerItem) super.getObjectData();
    }

    /**
     * Changes only the height field of the view's existing layout params, keeping its width and
     * other fields.
     */
    private void initRecyclerViewChildHeight(View v)
    {
        ViewGroup.LayoutParams params =  v.getLayoutParams();
        params.height = getObjectData().getWidgetHeight();
        v.setLayoutParams( params );
    }
}
