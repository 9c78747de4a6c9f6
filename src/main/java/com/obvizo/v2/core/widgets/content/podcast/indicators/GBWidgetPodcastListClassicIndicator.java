/*
 * Binds one podcast entry to a classic list row. The adapter first gets a fresh
 * WPodcastListClassicCell from getViewCell, then initCell applies the UI parameters to it, and
 * refreshCell fills in the title and medium thumbnail each time a position is bound.
 * getUIParameters builds the parameter object for a section and this item's widget id, and that is
 * the concrete type initCell casts back to.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListClassicCell;

public class GBWidgetPodcastListClassicIndicator extends GBWidgetPodcastBaseIndicator
{
    public GBWidgetPodcastListClassicIndicator(GBWidgetItem widgetItem)
    {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent)
    {
        return new WPodcastListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters)
    {
        // The cast only holds because getViewCell created the holder's item view, so both methods
        // must keep returning and expecting the same cell class.
        WPodcastListClassicCell cell = (WPodcastListClassicCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WPodcastListClassicCell.WPodcastListClassicCellUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters,
                            int position, int columnPosition)
    {
        // The base class refresh runs before any row-specific field is set.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WPodcastListClassicCell cell = (WPodcastListClassicCell) viewHolder.itemView;
        cell.getViewTextTitle().setText(getObjectData().getGbSound().getTitle());
        // The medium thumbnail is chosen by screen density and loaded into the cell's image view,
        // with the parameters' default bitmap passed along to the loader.
        DataManager.instance().loadItemImage(getObjectData().getGbSound().getMediumThumbnailByDensity(), cell.getViewImageThumb(), uiParameters.mDefaultBitmap);
        manageBordersAndViewMargins(cell, uiParameters);
        // The divider is turned on for every row, the last one included, so the list never hides
        // it at its end.
        cell.showBottomDivider(true);
    }
    @Override
    public WPodcastListClassicCell.WPodcastListClassicCellUIParameters getUIParameters(String sectionId)
    {
        return new WPodcastListClassicCell.WPodcastListClassicCellUIParameters()
                .generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }
}
