/*
 * Binds one podcast sound to a visual banner cell and sets its width and padding from the widget's
 * top and bottom border options. getViewCell creates the WPodcastBannerVisualCell and initCell
 * styles it with the common widget parameters. After the base binding, refreshCell sets the title,
 * subtitle and thumbnail, then resizes or pads the cell. Unlike the other banners, getUIParameters
 * returns plain WidgetCommonBaseUIParameters, so refreshCell casts only to that common type.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastBannerVisualCell;

public class GBWidgetPodcastBannerVisualIndicator extends GBWidgetPodcastBaseIndicator {

    public GBWidgetPodcastBannerVisualIndicator(GBWidgetItem wi) {
        super(wi);
    }

    @Override
    public WPodcastBannerVisualCell getViewCell(Context ctx, ViewGroup parent) {
        return new WPodcastBannerVisualCell(ctx);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParams) {
        WPodcastBannerVisualCell cell = (WPodcastBannerVisualCell) gbRecyclerViewHolder.itemView;

        cell.initUI((WidgetCommonBaseUIParameters)uiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter,
            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter, uiParams, position, columnPosition);
        WPodcastBannerVisualCell cell = (WPodcastBannerVisualCell) gbRecyclerViewHolder.itemView;
        WidgetCommonBaseUIParameters UIParams = (WidgetCommonBaseUIParameters) uiParams;
        // Bind the text title
        cell.getViewTextTitle().setText(getObjectData().getGbSound().getTitle());

        // Bind the text subtitle
        if (uiParams.mShowInfos) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(getStrText());
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // The thumbnail is always requested, with mDefaultBitmap as the fallback; only the
        // subtitle depends on a flag.
        DataManager.instance().loadItemImage(
                getObjectData().getGbSound().getLargeThumbnailByDensity(),
                cell.getViewImageThumbnail(),
                uiParams.mDefaultBitmap);

        // All three sizes are resolved to pixels from resources on every refresh. paddingRight is
        // used only when the widget does not show both borders.
        int paddingRight = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_right_margin);
        int paddingStart = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_first_item_left_margin);
        int paddingTopBottom = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_top_bottom_padding);
        // With both borders shown, the outer content fills its parent and the inner content is
        // fixed to the screen width in pixels, for example 1080 on a screen 1080 pixels wide.
        if(widgetItem.showBorderTop() && widgetItem.showBorderBottom()) {
            int width = UiUtils.getScreenDimensions(cell.getContext()).x;
            // Both casts expect FrameLayout layout params; any other type throws
            // ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cell.getContent().getLayoutParams();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            cell.getContent().setLayoutParams(lp);
            cell.invalidate();
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) cell.getWidgetContent().getLayoutParams();
            lp1.width = width;
            cell.getWidgetContent().setLayoutParams(lp1);
            cell.invalidate();
            // Inside this branch showBorderTop() is true, so the left and right padding both equal
            // paddingStart, and the top and bottom padding equal paddingTopBottom.
            cell.setWidgetPadding(widgetItem.showBorderTop() ? paddingStart : 0, paddingTopBottom, paddingStart, paddingTopBottom);
        } else {
            // The left padding drops to 0 when the top border is hidden. With the top shown and
            // the bottom hidden, the padding is (paddingStart, paddingTopBottom, paddingRight,
            // paddingTopBottom); with the top hidden, it is (0, paddingTopBottom, paddingRight,
            // paddingTopBottom).
            int paddingStart2 = paddingStart;
            if(!widgetItem.showBorderTop()) {
                paddingStart2 = 0;
            }
            cell.setWidgetPadding(paddingStart2, paddingTopBottom, paddingRight, paddingTopBottom);
        }
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // Built fresh on each call from the section id and this item's widget id.
        WidgetCommonBaseUIParameters widgetCommonBaseUIParameters =  new WidgetCommonBaseUIParameters()
                .generateWidgetBannerParameters(sectionId, getObjectData().getWidgetId());
        return widgetCommonBaseUIParameters;
    }
}
