/*
 * Binds one video into a classic list row: title, optional subtitle, duration label and medium
 * thumbnail. It then applies the shared border and margin handling and shows a bottom divider.
 * getViewCell creates the WVideoListClassicCell that initCell and refreshCell cast to, and
 * initCell styles it with the common parameters from getUIParameters. The subtitle format comes
 * from WidgetsSettings for this widget's id.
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
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListClassicCell;

/**
 * VIDEO WIDGET
 */
public class GBWidgetVideoListClassicIndicator extends WidgetBaseIndicator {

    /**
     * Public constructor
     * @param widgetItem
     */
    public GBWidgetVideoListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition)
    {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WVideoListClassicCell cell = (WVideoListClassicCell) viewHolder.itemView;

        GBVideo video = getObjectData().getVideo();

        // Title
        cell.mTitle.setText(video.getTitle());

        // Infos
        String infosTexts = video.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
        // The subtitle appears only when mShowInfos is set and the formatted text passes
        // isStringNonNull; otherwise it is set to GONE and takes no space.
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
            // Reached only when the length is positive and a duration string exists; otherwise the
            // label is set to GONE, so the row shrinks rather than showing an empty slot.
            cell.mDuration.setVisibility(View.VISIBLE);
            cell.mDuration.setText(video.getDuration());
        }
        else
        {
            cell.mDuration.setVisibility(View.GONE);
        }

        // Image
        if (uiParameters.mShowThumb)
        {
            // The medium thumbnail is loaded only when mShowThumb is set; otherwise this method
            // does not change the image view.
            DataManager.instance().loadItemImage(video.getMediumThumbnailByDensity(), cell.mImage, uiParameters.mDefaultBitmap);
        }

        // Borders
        manageBordersAndViewMargins(cell, uiParameters);
        // The divider is shown on every row whatever its position, after the border handling has
        // run.
        cell.showBottomDivider(true);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent)
    {
        return new WVideoListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters)
    {
        WVideoListClassicCell cell = (WVideoListClassicCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId)
    {
        // Uses the plain common parameter set, with no banner or card specifics.
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetVideo getObjectData()
    {
        return (GBWidgetVideo) super.getObjectData();
    }
}
