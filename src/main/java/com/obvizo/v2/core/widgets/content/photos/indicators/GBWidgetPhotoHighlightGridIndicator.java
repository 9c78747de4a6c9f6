/*
 * Binds a GBWidgetPhoto to a WCommonAvatarHighglightGridCell in a recycler list. getViewCell
 * creates the cell, initCell applies the widget UI parameters, and refreshCell fills the title,
 * infos, author avatar and thumbnail on each bind, then sets padding, alignment and thumbnail
 * sizing. The gridType given at construction chooses between a two-column cell with a square
 * thumbnail and a fixed-height thumbnail with no side padding. refreshCell casts its parameters to
 * the type that getUIParameters builds, so the two methods must keep the same parameter class.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;

/**
 * 
 * Indicator for a {@link WCommonAvatarHighglightGridCell}
 *
 */
public class GBWidgetPhotoHighlightGridIndicator extends WidgetBaseIndicator
{
    /**
     * GRID_CELL pads the cell as one of two columns and keeps the thumbnail square, while
     * UNEGRID_CELL gives the thumbnail a fixed height and no side padding.
     */
    public enum PhotoHighlightGridType {  GRID_CELL, UNEGRID_CELL }
    private PhotoHighlightGridType gridType;

    public GBWidgetPhotoHighlightGridIndicator (GBWidgetItem widgetItem, PhotoHighlightGridType gridType) {
        super(widgetItem);
        this.gridType = gridType;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WCommonAvatarHighglightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The holder's itemView must be the cell built by getViewCell, or this cast throws
        // ClassCastException.
        WCommonAvatarHighglightGridCell cell = (WCommonAvatarHighglightGridCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {

        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        WCommonAvatarHighglightGridCell cell = (WCommonAvatarHighglightGridCell) viewHolder.itemView;
        // This cast only works when the parameters were built by getUIParameters.
        WCommonAvatarHighlightGridUIParameters cellUiParameteres = (WCommonAvatarHighlightGridUIParameters)uiParameters;

        // Title
        cell.getViewTextTitle().setText(getObjectData().getGbPhoto().getTitle());

        // Infos
        if(uiParameters.mShowInfos) {
            cell.getInfosTextView().setVisibility(View.VISIBLE);
            // The photo formats its own subtitle from the infos content type configured for the
            // widget.
            cell.getInfosTextView().setText(getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(((WidgetCommonBaseUIParameters)uiParameters).mInfosContentType));
        }
        else
            cell.getInfosTextView().setVisibility(View.GONE);

        // Avatar
        final boolean isContentHorizontalAlign = ((cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL);
        // isContentHorizontalAlign is true only for centered horizontal gravity, e.g.
        // Gravity.CENTER masked with HORIZONTAL_GRAVITY_MASK gives CENTER_HORIZONTAL, whereas LEFT
        // or START give LEFT and so false.
        if (cellUiParameteres.mEnableAuthorAvatar) {
            cell.getViewImageAvatar().setVisibility(View.VISIBLE);
            AuthorDefaultAvatarView avatarToDisplayView;
            // Centered content uses the avatar above the text, any other alignment uses the inline
            // one, and the unused view is hidden so only one avatar shows.
            avatarToDisplayView =   isContentHorizontalAlign?
                    cell.getViewImageAvatarAbove():
                    cell.getViewImageAvatar();
            cell.getViewImageAvatar().setVisibility(isContentHorizontalAlign ? View.GONE :  View.VISIBLE);
            cell.getViewImageAvatarAbove().setVisibility(isContentHorizontalAlign ?  View.VISIBLE: View.GONE);
            avatarToDisplayView.setAvatarUI(getObjectData().getGbPhoto().getAuthorAvatarUrl(), getObjectData().getGbPhoto().getAuthor());
        } else {
            cell.getViewImageAvatar().setVisibility(View.GONE);
            cell.getViewImageAvatarAbove().setVisibility(View.GONE);
        }

        // Thumb
        if(uiParameters.mShowThumb) {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            // The photo image URL is loaded into the background view, with the default bitmap from
            // the cell parameters as placeholder.
            DataManager.instance().loadItemImage( (gridType== PhotoHighlightGridType.GRID_CELL) ?
                            getObjectData().getGbPhoto().getPhotoImage().getUrl() :
                            getObjectData().getGbPhoto().getPhotoImage().getUrl(),
                    cell.getViewImageBackground(), cellUiParameteres.mDefaultBitmap);
        }
        else
            cell.getViewImageBackground().setVisibility(View.GONE);

        final Resources res = cell.getResources();
        // There is no bottom padding when the item draws a bottom border; otherwise the bottom
        // margin dimension is used.
        int paddingBottom = (getObjectData().showBorderBottom()) ? 0 : res.getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);

        if(gridType== PhotoHighlightGridType.GRID_CELL) {
            int paddingSides = res.getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            // Column 0 pads only its right side and the other column only its left, so both
            // paddings meet in the middle: with an 8px dimension the gap between thumbnails is
            // 16px and the outer edges get none.
            if(columnPosition==0)
                cell.getWidgetContent().setPadding(0,0,paddingSides,paddingBottom);
            else
                cell.getWidgetContent().setPadding(paddingSides,0,0,paddingBottom);
        } else {
            cell.getWidgetContent().setPadding(0,0,0,paddingBottom);
        }


        // Content Alignement
        cell.getViewLinearContainer().setGravity(cellUiParameteres.mContentAlignGravity);
        // Text views take only the horizontal part of the gravity, so Gravity.CENTER becomes
        // CENTER_HORIZONTAL here while the container keeps the full value.
        cell.getViewTextTitle().setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getInfosTextView().setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Switch case on Highlight Type in order to set the thumb layout and configuration
        switch (gridType) {
            case UNEGRID_CELL:{
                cell.getViewImageBackground().setSquareSizeEnabled(false);
                FrameLayout.LayoutParams lpFrame = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
                lpFrame.height =  cell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                // Both branches rewrite the height on every bind, so a recycled cell never keeps
                // the height from its previous use.
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
            }
            case GRID_CELL:
            default:{
                cell.getViewImageBackground().setSquareSizeEnabled(true);
                FrameLayout.LayoutParams lpFrame = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
                // WRAP_CONTENT with square sizing enabled replaces any fixed height left by an
                // UNEGRID_CELL bind.
                lpFrame.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
            }
        }

        // The base class sets the margins for a layout of 2 columns, which matches the padding
        // above.
        manageMargins(cell, uiParameters, columnPosition, 2, false);

        cell.invalidate();
    }

    @Override
    public WCommonAvatarHighlightGridUIParameters getUIParameters(String sectionId) {
        return new WCommonAvatarHighlightGridUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

    /**
     * The widget item passed to the constructor must be a GBWidgetPhoto, or this cast throws
     * ClassCastException.
     */
    @Override
    public GBWidgetPhoto getObjectData() {
        return (GBWidgetPhoto) super.getObjectData();

    }
}
