/*
 * Binds one podcast entry to a list row with a large visual, a title and an optional subtitle.
 * getViewCell creates the WPodcastListUneCell, initCell applies UI parameters typed only as
 * WidgetCommonBaseUIParameters, and refreshCell fills the row's fields at each bind.
 * getUIParameters supplies WidgetPodcastListVisualUIParams for the given section and this item's
 * widget id, so initCell depends on that class being a WidgetCommonBaseUIParameters.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListUneCell;

public class GBWidgetPodcastListUneIndicator extends GBWidgetPodcastBaseIndicator
{

    public GBWidgetPodcastListUneIndicator(GBWidgetItem widgetItem)
    {
        super(widgetItem);
    }

    @Override
    public WPodcastListUneCell getViewCell(Context context, ViewGroup parent)
    {
        return new WPodcastListUneCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters)
    {
        WPodcastListUneCell cell = (WPodcastListUneCell) gbRecyclerViewHolder.itemView;
        // The cast targets the common base type, so any parameters that getUIParameters returns
        // are accepted.
        cell.initUI((WidgetCommonBaseUIParameters)uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters,
                            int position, int columnPosition)
    {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WPodcastListUneCell cell = (WPodcastListUneCell) viewHolder.itemView;
        cell.getViewTextTitle().setText(getObjectData().getGbSound().getTitle());

        // Both branches set visibility because recycled cells keep their previous state. Without
        // the GONE branch, a row with no text would still show an earlier row's subtitle. Hiding
        // the view with GONE instead of INVISIBLE also removes the space it would take up.
        if (Utils.isStringNonNull(getStrText()))
        {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(getStrText());
        }
        else
        {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // This row uses the large density-specific thumbnail and passes null as the default
        // bitmap, which the classic row does not do.
        DataManager.instance().loadItemImage(getObjectData().getGbSound().getLargeThumbnailByDensity(), cell.getViewImageView(), null);
        manageBordersAndViewMargins(cell, uiParameters);
        cell.showBottomDivider(true);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId)
    {
        // The concrete visual parameters class is returned through the base type that the override
        // declares.
        return new WPodcastListUneCell.WidgetPodcastListVisualUIParams()
                .generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

}
