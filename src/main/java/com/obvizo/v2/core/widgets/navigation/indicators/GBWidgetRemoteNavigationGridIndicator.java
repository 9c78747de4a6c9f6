/*
 * Binds a remote navigation widget into a grid cell of link tiles arranged in two row containers.
 * getViewCell creates the cell view and initCell applies the widget UI parameters to it. On each
 * bind, refreshCell first resets every tile, then fills one tile per link in list order. It shows
 * each row that receives a link, sets the separators between tiles and sets the background. The
 * links come from getObjectData, and getUIParameters builds the parameters that refreshCell later
 * casts back to the grid parameter type.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetRemoteGridNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WRemoteNavigationGridCell;

import java.util.ArrayList;
import java.util.List;

public class GBWidgetRemoteNavigationGridIndicator extends WidgetBaseIndicator {

    private static final String TAG = GBWidgetRemoteNavigationGridIndicator.class.getSimpleName();
    public GBWidgetRemoteNavigationGridIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WRemoteNavigationGridCell(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The holder's item view must be the WRemoteNavigationGridCell built by getViewCell,
        // otherwise this cast throws.
        WRemoteNavigationGridCell cell = (WRemoteNavigationGridCell) gbRecyclerViewHolder.itemView;

        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }


    @Override
    public void refreshCell(final GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // The base refresh runs first, and everything after it overrides the cell state for this
        // bind.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        final WRemoteNavigationGridCell cell = (WRemoteNavigationGridCell) viewHolder.itemView;
        // uiParameters must be the grid parameter type produced by getUIParameters, because the
        // icon colour and the background image are read from it.
        final WRemoteNavigationGridCell.WRemoteNavigationGridUIParameters cellUIParameters = (WRemoteNavigationGridCell.WRemoteNavigationGridUIParameters) uiParameters;
        // Both rows start hidden and are shown again below only when at least one link lands in
        // them, so a row that receives no link stays gone.
        cell.getViewContainerLine1().setVisibility(View.GONE);
        cell.getViewContainerLine2().setVisibility(View.GONE);
        // Holder views are reused across binds, so each tile loses its click listener, title and
        // icon before the links are applied. Tile visibility itself is not changed here.
        for (int k = 0; k < cell.getListGridCells().size(); k++) {
            final ViewGroup resetGridCell = cell.getListGridCells().get(k);
            resetGridCell.setOnClickListener(null);
            ((GBTextView) resetGridCell.findViewById(R.id.tvWNavigationRemoteGridCellTitle)).setText("");
            resetGridCell.findViewById(R.id.ivWNavigationRemoteGridCellIcon).setVisibility(View.INVISIBLE);
        }
        // Copying the link list makes the loop work on a snapshot of its size and order as it was
        // at bind time.
        List<GBLinkNavigationElement> linksList = new ArrayList<GBLinkNavigationElement>(getObjectData().getListLinkNavigations());

        for (int i = 0;i < linksList.size();i++) {
            final GBLinkNavigationElement gbLinkNavigation = linksList.get(i);

            // The i-th link fills the i-th tile, so the tile list has to hold at least as many
            // tiles as there are links.
            final ViewGroup viewGridCellContainer = cell.getListGridCells().get(i);
            final ImageView viewImageIcon = (ImageView) viewGridCellContainer.findViewById(R.id.ivWNavigationRemoteGridCellIcon);
            final GBTextView viewTextTitle = (GBTextView) viewGridCellContainer.findViewById(R.id.tvWNavigationRemoteGridCellTitle);
            final FrameLayout rightSeparator = (FrameLayout) viewGridCellContainer.findViewById(R.id.frameWNavigationRemoteGridCellRightSeparator);
            final FrameLayout bottomSeparator = (FrameLayout) viewGridCellContainer.findViewById(R.id.frameWNavigationRemoteGridCellBottomSeparator);

            //We display every grid cell even the blank ones as we need to display right vertical line for even with blank
            viewGridCellContainer.setVisibility(View.VISIBLE);

            //Icon managing
            if (gbLinkNavigation.getIcon() != null && gbLinkNavigation.getIcon().getImage() != null) {
                viewImageIcon.setVisibility(View.VISIBLE);

                // The bitmap is looked up by the image URL through the DataManager settings store.
                viewImageIcon.setImageBitmap(DataManager.instance().getSettingsBitmap(gbLinkNavigation.getIcon().getImage().getImageUrl()));
                //We colorize the bitmap only if it is not colored
                if (gbLinkNavigation.getIcon().getImage().isColored()) {
                    // A transparent colour filter replaces any tint left over from an earlier
                    // bind, so an image that is already coloured keeps its own colours.
                    viewImageIcon.setColorFilter(0);
                } else {
                    // Uncoloured icons are tinted with the configured icon colour. SRC_IN keeps
                    // the image's alpha shape and paints it in that colour.
                    viewImageIcon.setColorFilter(cellUIParameters.mIconColor, PorterDuff.Mode.SRC_IN);
                }

            } else {
                viewImageIcon.setVisibility(View.INVISIBLE);
            }
            viewTextTitle.setText(gbLinkNavigation.getTitle());

            //Click listener managing
            viewGridCellContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this loop's link, so a tap opens the link the tile was
                    // bound to, using the holder view's context.
                    GBLinkNavigationController.openLinkNavigation(viewHolder.itemView.getContext(), gbLinkNavigation.getLink(), false);
                }
            });

            // The row a tile belongs to is found by asking each row container whether the tile is
            // one of its children.
            if (cell.getViewContainerLine1().indexOfChild(viewGridCellContainer) > -1) {
                cell.getViewContainerLine1().setVisibility(View.VISIBLE);
                //Setting the horizontal bottom separator visibility
                if (linksList.size() > 3) {
                    bottomSeparator.setVisibility(View.VISIBLE);
                } else {
                    bottomSeparator.setVisibility(View.GONE);
                }

                //We display the vertical separator only if the current grid cell is not the last one
                if (cell.getViewContainerLine1().indexOfChild(viewGridCellContainer) < 2 && i < (linksList.size()-1)) {
                    rightSeparator.setVisibility(View.VISIBLE);
                } else
                {
                    rightSeparator.setVisibility(View.GONE);
                }
            } else if (cell.getViewContainerLine2().indexOfChild(viewGridCellContainer) > -1) {
                cell.getViewContainerLine2().setVisibility(View.VISIBLE);
                // INVISIBLE hides the second row's bottom separator but still reserves its space
                // in the layout.
                bottomSeparator.setVisibility(View.INVISIBLE);
                // Inside the loop i is always below the list size, so here the right separator
                // depends only on the tile's index in the second row: indexes 0 and 1 show it, and
                // the others hide it.
                if (cell.getViewContainerLine2().indexOfChild(viewGridCellContainer) < 2 && i < linksList.size()) {
                    rightSeparator.setVisibility(View.VISIBLE);
                } else
                {
                    rightSeparator.setVisibility(View.GONE);
                }

                // This runs only when the last link lands in the second row. The tiles after it,
                // up to index 5, are then shown blank with an invisible bottom separator and no
                // right separator. For example, with 5 links the last is i=4, so tile 5 is shown
                // blank.
                if (i == (linksList.size()-1)) {
                    //We display the remaining empty cells
                    for (int j=i+1;j<6;j++) {
                        final ViewGroup emptyViewGridCellContainer = cell.getListGridCells().get(j);
                        final FrameLayout emptyRightSeparator = (FrameLayout) emptyViewGridCellContainer.findViewById(R.id.frameWNavigationRemoteGridCellRightSeparator);
                        final FrameLayout emptyBottomSeparator = (FrameLayout) emptyViewGridCellContainer.findViewById(R.id.frameWNavigationRemoteGridCellBottomSeparator);

                        emptyViewGridCellContainer.setVisibility(View.VISIBLE);
                        emptyBottomSeparator.setVisibility(View.INVISIBLE);
                        emptyRightSeparator.setVisibility(View.GONE);

                    }
                }
            }

        }

        // When Utils.isStringNonNull rejects the configured background image, the background view
        // is set to GONE and takes no space.
        if (Utils.isStringNonNull(cellUIParameters.mCellBackgroundImage)) {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            cell.getViewImageBackground().setImageBitmap(DataManager.instance().getSettingsBitmap(cellUIParameters.mCellBackgroundImage));
        } else
        {
            cell.getViewImageBackground().setVisibility(View.GONE);
        }

        // Margins are applied only after the content and separators are set, and the cell is then
        // invalidated so it redraws.
        manageMargins(cell, uiParameters, columnPosition, 1, false);
        cell.invalidate();

    }

    @Override
    public WRemoteNavigationGridCell.WRemoteNavigationGridUIParameters getUIParameters(String sectionId) {
        // The parameters are generated from the section id and this widget's id, and refreshCell
        // later reads them as the grid parameter type.
        return new WRemoteNavigationGridCell.WRemoteNavigationGridUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());

    }

    @Override
    public GBWidgetRemoteGridNavigation getObjectData() {
        // The base data is narrowed to the remote grid navigation model, which supplies the link
        // list used by refreshCell. Any other model type makes this cast throw.
        return (GBWidgetRemoteGridNavigation)super.getObjectData();
    }
}
