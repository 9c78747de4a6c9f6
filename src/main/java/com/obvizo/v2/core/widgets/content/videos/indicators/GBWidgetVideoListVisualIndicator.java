/*
 * Binds one video into a visual list row with a large thumbnail, title, optional subtitle and
 * duration. Unlike the classic row, it always loads the large thumbnail with no default bitmap,
 * whatever mShowThumb says. It also hides a missing duration with INVISIBLE, so the label's space
 * is kept. The parameters come from WidgetUneUIParameters, and initCell applies them to the cell
 * made by getViewCell.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetUneUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListVisualCell;

/**
 * VIDEO WIDGET
 *
 */
public class GBWidgetVideoListVisualIndicator extends WidgetBaseIndicator {

    /**
     * Public constructor
     * @param widgetItem
     */
    public GBWidgetVideoListVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition)
    {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WVideoListVisualCell cell = (WVideoListVisualCell) viewHolder.itemView;

        GBVideo video = getObjectData().getVideo();

        // Title
        cell.mTitle.setText(video.getTitle());

        // Infos
        String infosTexts = video.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
        // The subtitle appears only when mShowInfos is set and the formatted text passes
        // isStringNonNull; otherwise it is set to GONE.
        if(uiParameters.mShowInfos && Utils.isStringNonNull(infosTexts))
        {
            cell.mSubtitle.setVisibility(View.VISIBLE);
            cell.mSubtitle.setText(infosTexts);
        }
        else
        {
            cell.mSubtitle.setVisibility(View.GONE);
        }

        // Duration
        if (video.getLength() > 0 && Utils.isStringNonNull(video.getDuration()))
        {
            // Reached only when the length is positive and a duration string exists.
            cell.mDuration.setVisibility(View.VISIBLE);
            cell.mDuration.setText(video.getDuration());
        }
        else
        {
            // INVISIBLE rather than GONE, so the duration keeps its space in the row even when
            // empty.
            cell.mDuration.setVisibility(View.INVISIBLE);
        }

        // Image
        DataManager.instance().loadItemImage(video.getLargeThumbnailByDensity(), cell.mImage, null);

        // Borders
        manageBordersAndViewMargins(cell, uiParameters);
        // The divider is shown on every row, after the border handling has run.
        cell.showBottomDivider(true);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent)
    {
        return new WVideoListVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters)
    {
        // Both casts assume the view came from getViewCell and the parameters from
        // getUIParameters.
        WVideoListVisualCell v = (WVideoListVisualCell) gbRecyclerViewHolder.itemView;
        v.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId)
    {
        // Builds WidgetUneUIParameters and returns them as the common parameter type that initCell
        // casts to.
        return new WidgetUneUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetVideo getObjectData()
    {
        return (GBWidgetVideo) super.getObjectData();
    }
}
