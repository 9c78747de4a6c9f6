/*
 * Binds one video into a banner-style cell of a widget list. getViewCell builds a
 * WVideoBannerVisualCell, and initCell styles it with the banner parameters from getUIParameters.
 * refreshCell fills the title, subtitle and thumbnail from the GBVideo returned by getObjectData.
 * It then sets the cell's widths and padding from the widget item's top and bottom border flags.
 * initCell and refreshCell both cast the holder's itemView to WVideoBannerVisualCell, so they only
 * work on views made by getViewCell.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerVisualCell;

/**
 * VIDEO WIDGET
 *
 */
public class GBWidgetVideoBannerVisualIndicator extends WidgetBaseIndicator {

    /**
     * Public constructor
     * @param widgetItem
     */
    public GBWidgetVideoBannerVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition)
    {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        // The cast relies on the holder's view having been created by getViewCell; any other view
        // type throws ClassCastException here.
        WVideoBannerVisualCell cell = (WVideoBannerVisualCell) viewHolder.itemView;

        // The video is fetched once and reused for every field below, instead of going back
        // through getObjectData each time.
        GBVideo video = getObjectData().getVideo();

        // Title
        cell.mTitle.setText(video.getTitle());

        // Infos
        String infosTexts = video.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
        // The subtitle is shown only when the parameters allow infos and the formatted text passes
        // Utils.isStringNonNull; otherwise it is set to GONE so it takes no space in the cell.
        if(uiParameters.mShowInfos && Utils.isStringNonNull(infosTexts))
        {
            cell.mSubtitle.setVisibility(View.VISIBLE);
            cell.mSubtitle.setText(infosTexts);
        }
        else
        {
            cell.mSubtitle.setVisibility(View.GONE);
        }

        // Image
        if (uiParameters.mShowThumb)
        {
            // When mShowThumb is false no load is started and this method does not change the
            // image view.
            DataManager.instance().loadItemImage(video.getLargeThumbnailByDensity(), cell.mImage, uiParameters.mDefaultBitmap);
        }

        // Border
        int marginRight = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_right_margin);
        int marginLeft = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_first_item_left_margin);
        int marginTopBottom = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_top_bottom_padding);

        // With both borders, the content is stretched to match its parent and the banner is fixed
        // to the screen width in pixels; on a 1080 px wide screen, for example, the widget content
        // becomes 1080 px wide.
        if(widgetItem.showBorderTop() && widgetItem.showBorderBottom())
        {
            // If we have the top and bottom border we want to have the widget with full screen width

            int screenWidth = UiUtils.getScreenDimensions(cell.getContext()).x;


            // Fix content width
            FrameLayout.LayoutParams lpFrame = (FrameLayout.LayoutParams) cell.getContent().getLayoutParams();
            lpFrame.width = FrameLayout.LayoutParams.MATCH_PARENT;
            cell.getContent().setLayoutParams(lpFrame);
            cell.invalidate();

            // Fix banner width
            lpFrame = (FrameLayout.LayoutParams) cell.getWidgetContent().getLayoutParams();
            lpFrame.width = screenWidth;
            cell.getWidgetContent().setLayoutParams(lpFrame);
            cell.invalidate();

            // In this branch showBorderTop() is already true, so the ternary always yields
            // marginLeft, and the right padding also uses marginLeft.
            cell.setWidgetPadding(widgetItem.showBorderTop() ? marginLeft : 0, marginTopBottom, marginLeft, marginTopBottom);
        }
        else
        {
            // Without both borders, the left padding is the first-item margin only when the top
            // border is shown, otherwise 0. For example, top true and bottom false gives
            // (first-item left, top-bottom, item right, top-bottom).
            marginLeft = widgetItem.showBorderTop() ? marginLeft : 0;
            cell.setWidgetPadding(marginLeft, marginTopBottom, marginRight, marginTopBottom);
        }
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent)
    {
        return new WVideoBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters)
    {
        WVideoBannerVisualCell cell = (WVideoBannerVisualCell) gbRecyclerViewHolder.itemView;
        // The parameters cast assumes they came from getUIParameters, which builds a
        // WidgetCommonBaseUIParameters.
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId)
    {
        // Uses the banner-specific parameter set, keyed by section id and this widget's id.
        return new WidgetCommonBaseUIParameters().generateWidgetBannerParameters(sectionId, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetVideo getObjectData()
    {
        // Narrows the base data to GBWidgetVideo; the cast fails if the widget item holds any
        // other data type.
        return (GBWidgetVideo) super.getObjectData();
    }
}
