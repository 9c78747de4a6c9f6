/*
 * Binds one navigation link item into an icon tile, laid out either as a GRID tile or as a VISUAL
 * row. getViewCell pushes the TypeView given at construction into each new
 * WListNavigationIconCell, and the same value drives the layout branch in refreshCell. initCell
 * applies the UI parameters, and refreshCell expects them to be WNavigationIconUIParameters so it
 * can read the icon tint color. Refresh hides an empty title and subtitle, shows and tints the
 * icon, then sizes the tile and sets its dividers. A lone grid tile becomes a square half the
 * screen wide, other grid tiles keep a square container, and visual rows get a fixed height from a
 * dimension resource.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationIconCell;

public class GBWidgetListNavigationIconIndicator extends WidgetBaseIndicator {

    private TypeView typeView;

    public GBWidgetListNavigationIconIndicator(GBWidgetItem objectData, TypeView typeView) {
        super(objectData);
        this.typeView = typeView;
    }

    @Override
    public WListNavigationIconCell getViewCell(Context context, ViewGroup parent) {
        WListNavigationIconCell cell = new WListNavigationIconCell(context);
        // Set once at creation, so a cell keeps the layout mode of the indicator that built it.
        cell.setTypeView(typeView);

        return cell;
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WListNavigationIconCell cell = (WListNavigationIconCell) gbRecyclerViewHolder.itemView;

        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WListNavigationIconCell cell = (WListNavigationIconCell) viewHolder.itemView;
        // The cast is needed for mIconColor; passing another parameter type throws
        // ClassCastException.
        WListNavigationIconCell.WNavigationIconUIParameters cellUiparameters = (WListNavigationIconCell.WNavigationIconUIParameters) uiParameters;

        // Texts that fail Utils.isStringNonNull are set to GONE, so the remaining text closes up
        // instead of leaving a blank line.
        if (Utils.isStringNonNull(getObjectData().getGbLinkNavigation().getTitle())) {
            cell.getViewTextTitle().setVisibility(View.VISIBLE);
            cell.getViewTextTitle().setText(getObjectData().getGbLinkNavigation().getTitle());
        } else {
            cell.getViewTextTitle().setVisibility(View.GONE);
        }

        if (Utils.isStringNonNull(getObjectData().getGbLinkNavigation().getDescription())) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(getObjectData().getGbLinkNavigation().getDescription());

        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        GBSettingsImage icon = getObjectData().getGbLinkNavigation().getIcon().getImage();
        if (icon != null && Utils.isStringNonNull(icon.getImageUrl())) {
            cell.getViewImageIcon().setVisibility(View.VISIBLE);
            cell.getViewImageIcon().setImageBitmap(DataManager.instance().getSettingsBitmap(icon.getImageUrl()));
            // Colored icons get a transparent filter, which under setColorFilter's default
            // SRC_ATOP mode leaves their pixels unchanged and replaces any tint from an earlier
            // binding. Other icons are recolored with mIconColor in SRC_IN mode, which keeps the
            // icon's alpha shape and replaces its color.
            if (icon.isColored()) {
                cell.getViewImageIcon().setColorFilter(Color.TRANSPARENT);
            } else {
                cell.getViewImageIcon().setColorFilter(cellUiparameters.mIconColor, PorterDuff.Mode.SRC_IN);
            }
        } else {
            cell.getViewImageIcon().setVisibility(View.GONE);
        }


        boolean buttonEnabled = false;



        if (buttonEnabled) {
            cell.getViewTextButton().setVisibility(View.VISIBLE);
            cell.getViewTextButton().setText(getObjectData().getGbLinkNavigation().getButtonTitle());

        } else {
            cell.getViewTextButton().setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams lpFrame;
        switch (typeView) {
            case VISUAL:
                // Visual
                cell.getViewSquareLayoutContainer().setSquareSizeEnabled(false);
                lpFrame = (RelativeLayout.LayoutParams) cell.getViewSquareLayoutContainer().getLayoutParams();
                lpFrame.height = cell.getResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_cell_height);
                cell.getViewSquareLayoutContainer().setLayoutParams(lpFrame);
                cell.invalidate();

                // The base call places borders and margins first, and the next line then forces
                // all four borders off, so the hidden borders win over whatever the base set.
                manageBordersAndViewMargins(cell, uiParameters);
                cell.showBorders(false, false, false, false);
                cell.showRightDivider(false);
                // A divider under the row appears only when the item does not show its own bottom
                // border, so the two are never drawn together.
                cell.showBottomDivider(!getObjectData().showBorderBottom());
                break;
            default:
                // Grid

                if (getObjectData().isUnique()) {
                    // If only one tile in grid, use half the screen width as width and height
                    FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) cell.getContent().getLayoutParams();
                    // Example: on a 1080 px screen a lone tile becomes 540 x 540 px.
                    int contentSize = UiUtils.getScreenWidth(cell.getContext()) / 2;
                    contentParams.height = contentSize;
                    contentParams.width = contentSize;
                    cell.getContent().setLayoutParams(contentParams);
                } else {
                    lpFrame = (RelativeLayout.LayoutParams) cell.getViewSquareLayoutContainer().getLayoutParams();
                    cell.getViewSquareLayoutContainer().setSquareSizeEnabled(true);
                    // WRAP_CONTENT is inherited from ViewGroup.LayoutParams, so it is valid on
                    // these RelativeLayout params.
                    lpFrame.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    cell.getViewSquareLayoutContainer().setLayoutParams(lpFrame);

                    // Only the tile in column 0 draws a right divider, which separates it from the
                    // next column.
                    cell.showRightDivider(columnPosition == 0);
                }

                cell.invalidate();
                cell.showBorders(false, false, false, false);
                // As in the visual branch, the bottom divider stands in for a missing bottom
                // border.
                cell.showBottomDivider(!getObjectData().showBorderBottom());
                break;

        }
    }

    @Override
    public WListNavigationIconCell.WNavigationIconUIParameters getUIParameters(String sectionId) {
        return new WListNavigationIconCell.WNavigationIconUIParameters().generateWidgetParameters(
                sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetListNavigation getObjectData() {
        // Throws ClassCastException if the item is not a GBWidgetListNavigation.
        return (GBWidgetListNavigation) super.getObjectData();
    }

    /**
     * GRID gives square tiles and the lone-tile sizing; VISUAL gives rows of fixed height.
     */
    public enum TypeView {
        // Cell size scale
        GRID,
        VISUAL
    }
}
