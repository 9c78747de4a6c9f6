/*
 * Fills a highlight grid cell with one map place, in one of two shapes chosen by the
 * MapHighlightGridType given at construction. refreshCell sets the title, an optional address, the
 * distance and an optional background image. It then applies padding, content alignment and image
 * sizing according to that type. GRID_CELL uses a square image, the medium thumbnail and side
 * padding by column, while UNEGRID_CELL uses a fixed-height image and the large thumbnail.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapHighlightGridCell;

public class GBWidgetMapHighlightGridIndicator extends WidgetBaseIndicator {

    /**
     * Fixed at construction; selects the thumbnail size, side padding and image sizing in
     * refreshCell.
     */
    private MapHighlightGridType gridType;

    /**
     * The switch in refreshCell treats every value other than UNEGRID_CELL as a grid cell.
     */
    public enum MapHighlightGridType{
        GRID_CELL,
        UNEGRID_CELL
    }

    public GBWidgetMapHighlightGridIndicator(GBWidgetItem widgetItem, MapHighlightGridType gridType){
        super(widgetItem);
        this.gridType = gridType;
    }

    @Override
    public WMapHighlightGridCell.WMapHighlightGridUIParameters getUIParameters(String identifierSectionContent) {
        // The widget id is read through getObjectData(), so the object data must already be a
        // GBWidgetMap when parameters are built.
        return new WMapHighlightGridCell.WMapHighlightGridUIParameters().
                generateWidgetParameters(identifierSectionContent, getObjectData().getWidgetId());
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapHighlightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WMapHighlightGridCell cell = (WMapHighlightGridCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnIndex) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnIndex);
        WMapHighlightGridCell cell = (WMapHighlightGridCell) viewHolder.itemView;
        WMapHighlightGridCell.WMapHighlightGridUIParameters cellUiParameteres = (WMapHighlightGridCell.WMapHighlightGridUIParameters) uiParameters;

        //Fill cell
        cell.getViewTextTitle().setText(getObjectData().getPlace().getTitle());
        // The subtitle shows only when infos are enabled and the address passes
        // Utils.isStringNonNull; otherwise GONE removes it.
        if (uiParameters.mShowInfos && Utils.isStringNonNull(getObjectData().getPlace().getAddress())) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(getObjectData().getPlace().getAddress());
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // The whole distance container is removed when no distance string exists.
        if (Utils.isStringNonNull(getObjectData().getPlace().getDistanceString()))
        {
            cell.getViewContainerDistance().setVisibility(View.VISIBLE);
            cell.getViewTextDistanceTxt().setText(getObjectData().getPlace().getDistanceString());
        }
        else
        {
            cell.getViewContainerDistance().setVisibility(View.GONE);
        }

        if (uiParameters.mShowThumb)
        {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            // GRID_CELL loads the medium thumbnail and UNEGRID_CELL the large one, both with the
            // parameters' default bitmap.
            DataManager.instance().loadItemImage(gridType == MapHighlightGridType.GRID_CELL ? getObjectData().getPlace().getMediumThumbnailByDensity() : getObjectData().getPlace().getLargeThumbnailByDensity(), cell.getViewImageBackground(), cellUiParameteres.mDefaultBitmap);
        }
        else {
            cell.getViewImageBackground().setVisibility(View.GONE);
        }

        //Margins
        int bottomMargin = getObjectData().showBorderBottom() ? 0 : cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);
        // Bottom padding is 0 when the widget shows a bottom border, otherwise the highlight
        // bottom-margin dimension. In GRID_CELL, column 0 pads on the right and any other column
        // on the left. With sideMargin 8px, column 0 gets (0,0,8,b) and column 1 gets (8,0,0,b),
        // so two side-by-side cells sit 16px apart.
        if (gridType == MapHighlightGridType.GRID_CELL)
        {
            int sideMargin = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            if (columnIndex == 0) {
                cell.getWidgetContent().setPadding(0, 0, sideMargin, bottomMargin);
            }
            else {
                cell.getWidgetContent().setPadding(sideMargin, 0, 0, bottomMargin);
            }
        }
        else
        {
            cell.getWidgetContent().setPadding(0, 0, 0, bottomMargin);
        }

        // The container gets the full gravity, while the title and subtitle keep only its
        // horizontal part; for Gravity.CENTER the texts get CENTER_HORIZONTAL.
        cell.getViewLinearContainer().setGravity(cellUiParameteres.mContentAlignGravity);
        cell.getViewTextTitle().setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getViewTextSubtitle().setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Each branch sets both the square mode and the height, so the image size is fully defined
        // by gridType.
        switch (gridType) {
            case UNEGRID_CELL:
                // Unegrid cell
                cell.getViewImageBackground().setSquareSizeEnabled(false);
                FrameLayout.LayoutParams frameImageLpUnegrid = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
                // UNEGRID_CELL turns square sizing off and fixes the height to a dimension
                // resource.
                frameImageLpUnegrid.height = cell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                cell.getViewImageBackground().setLayoutParams(frameImageLpUnegrid);
                cell.invalidate();
                break;
            default:
                // Grid cell
                cell.getViewImageBackground().setSquareSizeEnabled(true);
                FrameLayout.LayoutParams frameImageLp = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
                // GRID_CELL sets the height back to WRAP_CONTENT with square sizing enabled.
                frameImageLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cell.getViewImageBackground().setLayoutParams(frameImageLp);
                cell.invalidate();
                break;
        }

        //Margins & borders
        manageMargins(cell, uiParameters, columnIndex, 2, false);
        cell.invalidate();
    }

    @Override
    public GBWidgetMap getObjectData() {
        // Narrows the base data to GBWidgetMap; other data types throw ClassCastException.
        return (GBWidgetMap) super.getObjectData();
    }
}
