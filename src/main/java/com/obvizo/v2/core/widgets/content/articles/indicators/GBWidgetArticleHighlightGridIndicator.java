/*
 * Binds one GBWidgetArticle into a WCommonAvatarHighglightGridCell for a widget list. getViewCell
 * builds the bare cell, initCell applies the widget's UI parameters, and refreshCell fills in the
 * title, infos, author avatar and thumbnail each time the cell is bound. The gridType chosen at
 * construction drives three choices in refreshCell: a medium or a large thumbnail, padding that
 * depends on the column or none, and a square image or one of fixed height. refreshCell casts its
 * parameters to the type that getUIParameters builds, so both must come from this indicator.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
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
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;

public class GBWidgetArticleHighlightGridIndicator extends WidgetBaseIndicator {

    /**
     * gridType is stored unchanged, and a null value would fail at the switch in refreshCell,
     * because switching on a null enum throws NullPointerException.
     */
    public GBWidgetArticleHighlightGridIndicator(GBWidgetItem widgetItem, ArticleHighlightGridType gridType) {
        super(widgetItem);
        this.gridType = gridType;
    }

    /**
     * GRID_CELL pads the cell by column and shows a medium square thumbnail; UNEGRID_CELL pads
     * only the bottom, shows a large thumbnail and gives the image a fixed height.
     */
    public enum ArticleHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }

    private ArticleHighlightGridType gridType;

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        WCommonAvatarHighglightGridCell cell = new WCommonAvatarHighglightGridCell(context);
        return cell;
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The holder's itemView is the cell built by getViewCell, so this cast holds for holders
        // created by this indicator.
        WCommonAvatarHighglightGridCell cell = (WCommonAvatarHighglightGridCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, final CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WCommonAvatarHighglightGridCell cell = (WCommonAvatarHighglightGridCell) viewHolder.itemView;
        // This cast succeeds only when uiParameters came from getUIParameters; the base type is
        // still used below to read mShowInfos and mShowThumb.
        WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters cellUiParameteres =
                (WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters) uiParameters;

        cell.getViewTextTitle().setText(getObjectData().getArticle().getTitle());

        // The infos text uses the content type stored in the UI parameters, and it is set to GONE
        // when disabled so it takes no space.
        if (uiParameters.mShowInfos) {
            cell.getInfosTextView().setVisibility(View.VISIBLE);
            cell.getInfosTextView().setText(getObjectData().getArticle().formatSubtitleWithInfosContentType(((WidgetCommonBaseUIParameters)uiParameters).mInfosContentType));
        } else {
            cell.getInfosTextView().setVisibility(View.GONE);
        }

        // This is true only when the horizontal part of the alignment is CENTER_HORIZONTAL. For
        // Gravity.CENTER (0x11) the mask 0x07 leaves 0x01, so the avatar goes above the text; for
        // START | CENTER_VERTICAL it leaves 0x03 (LEFT), so the inline avatar is used.
        boolean isContentHorizontalAlign = (cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;

        // Both avatar views get an explicit visibility in every branch, so a reused view never
        // keeps the avatar layout of an earlier bind.
        if (cellUiParameteres.mEnableAuthorAvatar) {
            AuthorDefaultAvatarView avatarToDisplayView = isContentHorizontalAlign ? cell.getViewImageAvatarAbove() : cell.getViewImageAvatar();
            cell.getViewImageAvatar().setVisibility(isContentHorizontalAlign ? View.GONE : View.VISIBLE);
            cell.getViewImageAvatarAbove().setVisibility(isContentHorizontalAlign ? View.VISIBLE : View.GONE);

            avatarToDisplayView.setAvatarUI(getObjectData().getArticle().getAuthorAvatarUrl(), getObjectData().getArticle().getAuthor());
        } else {
            cell.getViewImageAvatar().setVisibility(View.GONE);
            cell.getViewImageAvatarAbove().setVisibility(View.GONE);
        }
        // GRID_CELL loads the medium thumbnail and every other type loads the large one, passing
        // the parameters' default bitmap.
        if (uiParameters.mShowThumb) {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(
                    gridType == ArticleHighlightGridType.GRID_CELL ? getObjectData().getArticle().getMediumThumbnailByDensity(): getObjectData().getArticle().getLargeThumbnailByDensity(),
                    cell.getViewImageBackground(), cellUiParameteres.mDefaultBitmap);
        } else {
            cell.getViewImageBackground().setVisibility(View.GONE);
        }
        // A cell that shows its bottom border gets no bottom padding; otherwise it gets the
        // highlight bottom-margin dimension.
        int paddingBottom = getObjectData().showBorderBottom() ? 0 :
                (cell.getResources().getDimensionPixelSize(
                R.dimen.widget_common_highlight_cell_margin_bottom));

        // In GRID_CELL the padding goes on the inner side only: column 0 is padded on the right
        // and every other column on the left. Two adjacent cells are therefore separated by twice
        // paddingSides, while their outer edges stay flush.
        if (gridType == ArticleHighlightGridType.GRID_CELL) {
            int paddingSides = cell.getResources().getDimensionPixelSize(
                    R.dimen.widget_common_highlight_cell_margin_sides);
            if (columnPosition == 0) {
                cell.getWidgetContent().setPadding(0, 0, paddingSides, paddingBottom);
            } else {
                cell.getWidgetContent().setPadding(paddingSides, 0, 0, paddingBottom);
            }
        } else {
            cell.getWidgetContent().setPadding(0, 0, 0, paddingBottom);
        }

        // The container takes the full alignment, while both text views take only its horizontal
        // part, so vertical gravity positions the block rather than the text inside each view.
        cell.getViewLinearContainer().setGravity(cellUiParameteres.mContentAlignGravity);
        cell.getViewTextTitle().setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getInfosTextView().setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        FrameLayout.LayoutParams lpFrame;
        // Both branches set the square sizing and the height explicitly, so the image layout never
        // depends on what an earlier bind left in the view.
        switch (gridType) {
            case UNEGRID_CELL:
                // UNEGRID_CELL turns off square sizing and fixes the image height from a dimension
                // resource.
                cell.getViewImageBackground().setSquareSizeEnabled(false);
                lpFrame = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
                lpFrame.height = cell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
            default:
                // Every other type turns square sizing back on and resets the height to
                // WRAP_CONTENT, undoing any fixed height.
                cell.getViewImageBackground().setSquareSizeEnabled(true);
                lpFrame = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
                lpFrame.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
        }

        // Margin handling is left to the base class, with the column position passed along; the
        // final invalidate redraws the cell with all the changes above.
        manageMargins(cell, uiParameters, columnPosition, 2, false);
        cell.invalidate();

    }

    /**
     * Builds fresh parameters for the section from the widget's id; refreshCell relies on
     * receiving exactly this type.
     */
    @Override
    public WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters getUIParameters(String sectionId) {
        return new WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters()
                .generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

    /**
     * Narrows the base object data to GBWidgetArticle; the cast throws ClassCastException if the
     * item holds any other data.
     */
    @Override
    public GBWidgetArticle getObjectData() {
        return (GBWidgetArticle) super.getObjectData();
    }
}
