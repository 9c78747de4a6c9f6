/*
 * Binds one podcast sound to a highlight cell used either in a multi-column grid or in a single
 * full-width unegrid, chosen by the gridType given at construction. getViewCell and initCell
 * create and style the WPodcastHighlightGridCell. After the base binding, refreshCell sets the
 * texts and picks a medium or large thumbnail. It then computes side and bottom padding, aligns
 * the texts, and switches the image between a square shape and a fixed height. gridType never
 * changes after construction and is read on every refresh.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastHighlightGridCell;

public class GBWidgetPodcastHighlightGridIndicator extends GBWidgetPodcastBaseIndicator {

    /**
     * Decides the thumbnail size, the side padding and the image shape in refreshCell.
     */
    private PodcastHighlightGridType gridType;

    public GBWidgetPodcastHighlightGridIndicator(GBWidgetItem wi, PodcastHighlightGridType gridType) {

        super(wi);
        this.gridType = gridType;
    }

    @Override
    public View getViewCell(Context ctx, ViewGroup parent) {
        return new WPodcastHighlightGridCell(ctx);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParams) {
        WPodcastHighlightGridCell cell = (WPodcastHighlightGridCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters)uiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter,
            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {

        super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter, uiParams, position, columnPosition);
        WPodcastHighlightGridCell cell = (WPodcastHighlightGridCell) gbRecyclerViewHolder.itemView;
        // uiParams must be the WPodcastHighlightGridUIParameters produced by getUIParameters,
        // since mDefaultBitmap and mContentAlignGravity are read from it.
        WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters cellUiParameteres =
                (WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters)uiParams;

        // Bind the text title
        cell.getViewTextTitle().setText(getObjectData().getGbSound().getTitle());
        // Bind the subtitle text
        if (uiParams.mShowInfos) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(getStrText());
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // Bind the illustration picture
        if(uiParams.mShowThumb) {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            // Grid cells load the medium thumbnail and unegrid cells the large one, both with
            // mDefaultBitmap as the fallback.
            DataManager.instance().loadItemImage((gridType == PodcastHighlightGridType.GRID_CELL) ?
                            getObjectData().getGbSound().getMediumThumbnailByDensity()
                            :
                            getObjectData().getGbSound().getLargeThumbnailByDensity(),
                    cell.getViewImageBackground(),
                    cellUiParameteres.mDefaultBitmap);

        } else {
            // The image is removed from layout here, yet the square and height settings further
            // down are still applied to it.
            cell.getViewImageBackground().setVisibility(View.GONE);
        }


        // Using the GBWidgetPodcast class to get the method
        // "showBorderBottom()"
        // Used to show a "border" bottom side when option "Show border bottom
        // side" is disabled
        int verticalSpace = 0;
        // With the bottom border shown, verticalSpace stays 0; with it hidden, the bottom padding
        // becomes widget_common_highlight_cell_margin_bottom in pixels.
        if (getObjectData().showBorderBottom() == false) {
            verticalSpace = cell.getResources().getDimensionPixelSize(
                    R.dimen.widget_common_highlight_cell_margin_bottom);
        }

        if (gridType == PodcastHighlightGridType.GRID_CELL) { // We manage the padding only for
            // Grid type, the base style is 1 column in width
            // We use padding to separate all the columns
            int padding = cell.getResources().getDimensionPixelSize(
                    R.dimen.widget_common_highlight_cell_margin_sides);
            // Column 0 gets padding only on its right and any later column only on its left. With
            // padding p, two neighbouring cells sit 2p apart while the outer edges get none.
            if (columnPosition == 0) {

                cell.getWidgetContent().setPadding(0, 0, padding, verticalSpace);
            } else {

                cell.getWidgetContent().setPadding(padding, 0, 0, verticalSpace);
            }

        } else { // UNEGRID, it's always on 1 side only the bottom can be displayed


            cell.getWidgetContent().setPadding(0, 0, 0 , verticalSpace);
        }

        // Bind the gravity for the 2 texts
        cell.getViewLinearContainer().setGravity(cellUiParameteres.mContentAlignGravity);
        // Masking with HORIZONTAL_GRAVITY_MASK keeps only the horizontal bits. With
        // Gravity.CENTER, the container still centres vertically while each text line aligns with
        // CENTER_HORIZONTAL.
        cell.getViewTextTitle().setGravity(cellUiParameteres.mContentAlignGravity&Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getViewTextSubtitle().setGravity(cellUiParameteres.mContentAlignGravity&Gravity.HORIZONTAL_GRAVITY_MASK);

        // Set ratio for unegrid cells
        switch (gridType){
            case  UNEGRID_CELL:
                // Unegrid images drop the square constraint and take a fixed pixel height from
                // resources.
                cell.getViewImageBackground().setSquareSizeEnabled(false);
                FrameLayout.LayoutParams lpFrame = (FrameLayout.LayoutParams)cell.getViewImageBackground()
                        .getLayoutParams();
                lpFrame.height = cell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
            default:
                // Grid cells turn the square image back on and reset the height, so the fixed
                // unegrid height is not kept.
                cell.getViewImageBackground().setSquareSizeEnabled(true);
                lpFrame = (FrameLayout.LayoutParams)cell.getViewImageBackground()
                        .getLayoutParams();
                lpFrame.height = FrameLayout.LayoutParams.WRAP_CONTENT; // No force to have a square shape
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
        }
        // Passes the real column position and a count of 2, whereas the list card passes column 0
        // and 1.
        manageMargins(cell, uiParams, columnPosition, 2, false);

        cell.invalidate();

    }

    @Override
    public WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters getUIParameters(String sectionId){
        // Uses generateWidgetParameters rather than the banner variant used by the banner
        // indicators.
        return  new WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetPodcast getObjectData() {
        return super.getObjectData();
    }

    /**
     * Enum used to manage the 2 possible types, normal grid cell or unegrid
     */
    public enum PodcastHighlightGridType {
        /**
         * Multi-column cell: medium thumbnail, square image, and side padding toward the
         * neighbouring column.
         */
        GRID_CELL,
        /**
         * Single-column cell: large thumbnail, fixed image height, and bottom padding only.
         */
        UNEGRID_CELL
    }
}
