/*
 * Binds one video into a highlight grid cell, laid out in one of two ways chosen by the
 * VideoHighlightGridType given at construction. GRID_CELL uses a square image with the medium
 * thumbnail and side padding that depends on the column. UNEGRID_CELL uses a fixed-height image
 * with the large thumbnail. refreshCell reads the GBVideo from getObjectData and the
 * WVideoHighlightGridUIParameters built by getUIParameters. It sets the visibility of the infos,
 * duration, avatars and image, then padding, gravity and image height, and ends with
 * manageMargins. initCell and refreshCell cast the view and parameters to the cell's own types, so
 * they depend on getViewCell and getUIParameters having produced them.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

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
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoHighlightGridCell;

public class GBWidgetVideoHighlightGridIndicator extends WidgetBaseIndicator {

    /**
     * Fixed for the life of the indicator; it picks the thumbnail size, the side padding and the
     * image height in refreshCell.
     */
    private VideoHighlightGridType gridType;

    public GBWidgetVideoHighlightGridIndicator(GBWidgetItem widgetItem, VideoHighlightGridType gridType) {
        super(widgetItem);
        this.gridType = gridType;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent)
    {
        return new WVideoHighlightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters)
    {
        WVideoHighlightGridCell cell = (WVideoHighlightGridCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition)
    {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        WVideoHighlightGridCell cell = (WVideoHighlightGridCell) viewHolder.itemView;
        // The cast requires the parameters to be the grid type that getUIParameters returns.
        WVideoHighlightGridCell.WVideoHighlightGridUIParameters cellUiParameteres = (WVideoHighlightGridCell.WVideoHighlightGridUIParameters) uiParameters;

        // Set title and subtitle
        cell.getViewTextTitle().setText(getObjectData().getVideo().getTitle());
        // The infos line needs a view count of at least 0, so a count of -1 hides it even when
        // mShowInfos is set. Its format comes from the parameters' mInfosContentType rather than
        // from WidgetsSettings.
        if(uiParameters.mShowInfos && getObjectData().getVideo().getNbViews() > -1) {
            cell.getViewTextInfos().setVisibility(View.VISIBLE);
            cell.getViewTextInfos().setText(getObjectData().getVideo().formatSubtitleWithInfosContentType(((WidgetCommonBaseUIParameters) uiParameters).mInfosContentType));
        }
        else {
            cell.getViewTextInfos().setVisibility(View.GONE);
        }

        // Duration
        if (getObjectData().getVideo().getLength() > 0 && Utils.isStringNonNull(getObjectData().getVideo().getDuration()))
        {
            // Reached only when the length is positive and the duration string passes
            // isStringNonNull, so a zero length hides the label even when a duration text exists.
            cell.getViewTextDuration().setVisibility(View.VISIBLE);
            cell.getViewTextDuration().setText(getObjectData().getVideo().getDuration());
        }
        else
        {
            cell.getViewTextDuration().setVisibility(View.GONE);
        }

        // Avatar
        boolean isContentHorizontalAlign;
        // Only the horizontal bits are compared. Gravity.CENTER (0x11) masked with 0x07 gives
        // CENTER_HORIZONTAL and counts as centred; START masks to LEFT and does not.
        if ((cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)
        {
            isContentHorizontalAlign = true;
        }
        else
        {
            isContentHorizontalAlign = false;
        }
        // When avatars are enabled, exactly one avatar view is visible: the one above the text for
        // centred content, the inline one otherwise. Both visibilities are set every time so a
        // reused cell cannot keep the other one showing.
        if (cellUiParameteres.mEnableAuthorAvatar)
        {
            AuthorDefaultAvatarView avatarToDisplayView;
            if (isContentHorizontalAlign)
            {
                avatarToDisplayView = cell.getViewImageAvatarAbove();
            }
            else
            {
                avatarToDisplayView = cell.getViewImageAvatar();
            }

            cell.getViewImageAvatar().setVisibility(isContentHorizontalAlign ? View.GONE : View.VISIBLE);
            cell.getViewImageAvatarAbove().setVisibility(isContentHorizontalAlign ? View.VISIBLE : View.GONE);
            avatarToDisplayView.setAvatarUI(getObjectData().getVideo().getAuthorAvatarUrl(), getObjectData().getVideo().getAuthor());
        }
        else
        {
            cell.getViewImageAvatar().setVisibility(View.GONE);
            cell.getViewImageAvatarAbove().setVisibility(View.GONE);
        }

        // Load image
        if(uiParameters.mShowThumb)
        {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            // A GRID_CELL loads the medium thumbnail; any other grid type loads the large one.
            DataManager.instance().loadItemImage(this.gridType == VideoHighlightGridType.GRID_CELL ?
                            getObjectData().getVideo().getMediumThumbnailByDensity() :
                            getObjectData().getVideo().getLargeThumbnailByDensity(),
                    cell.getViewImageBackground(),
                    cellUiParameteres.mDefaultBitmap);
        }
        else
        {
            cell.getViewImageBackground().setVisibility(View.GONE);
        }


        // Manage vertical display
        int paddingBottom;
        // The bottom padding is 0 when the item draws a bottom border; otherwise it is the
        // highlight bottom margin dimension.
        if(getObjectData().showBorderBottom())
        {
            paddingBottom = 0;
        }
        else
        {
            paddingBottom = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);
        }

        if (this.gridType == VideoHighlightGridType.GRID_CELL)
        {
            int paddingSides = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            // Column 0 is padded on its right and every other column on its left, so with a side
            // dimension d, columns 0 and 1 end up 2d apart.
            if (columnPosition == 0)
            {
                cell.getWidgetContent().setPadding(0, 0, paddingSides, paddingBottom);
            }
            else
            {
                cell.getWidgetContent().setPadding(paddingSides, 0, 0, paddingBottom);
            }
        }
        else
        {
            cell.getWidgetContent().setPadding(0, 0, 0, paddingBottom);
        }

        // Align content
        cell.getViewLinearContainer().setGravity(cellUiParameteres.mContentAlignGravity);
        // Title and infos take only the horizontal part of the gravity; CENTER, for example,
        // becomes CENTER_HORIZONTAL for these text views.
        cell.getViewTextTitle().setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getViewTextInfos().setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Manage height
        FrameLayout.LayoutParams lpFrame;
        // gridType must be non-null, because switching on a null enum throws NullPointerException.
        // Each branch sets both the square flag and the height explicitly, so neither depends on
        // the view's earlier state.
        switch (this.gridType)
        {
            case UNEGRID_CELL:
                cell.getViewImageBackground().setSquareSizeEnabled(false);
                lpFrame = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
                lpFrame.height = cell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
            case GRID_CELL:
            default:
                cell.getViewImageBackground().setSquareSizeEnabled(true);
                lpFrame = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
                lpFrame.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
        }

        // Borders
        manageMargins(cell, uiParameters, columnPosition, 2, false);
        // A redraw is requested once more after manageMargins, so that every change to padding,
        // gravity and size made above is drawn.
        cell.invalidate();
    }

    @Override
    public WVideoHighlightGridCell.WVideoHighlightGridUIParameters getUIParameters(String sectionId)
    {
        // Uses the widget id from getObjectData rather than from widgetItem, and builds the grid
        // parameter type that refreshCell casts to.
        return new WVideoHighlightGridCell.WVideoHighlightGridUIParameters().generateWidgetParameters(sectionId,getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetVideo getObjectData()
    {
        return (GBWidgetVideo) super.getObjectData();
    }

    /** Enumeration */
    public enum VideoHighlightGridType
    {
        /**
         * Square image, medium thumbnail and column-dependent side padding.
         */
        GRID_CELL,
        /**
         * Fixed-height, non-square image, large thumbnail and no side padding.
         */
        UNEGRID_CELL
    }
}
