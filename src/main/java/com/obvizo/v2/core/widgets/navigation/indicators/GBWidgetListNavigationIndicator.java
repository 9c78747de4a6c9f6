/*
 * Binds one navigation link item into a WListNavigationCell laid out either as a GRID tile or as a
 * VISUAL row. getViewCell builds the cell and initCell applies its UI parameters. refreshCell
 * expects WListNavigationUIParameters for the spacing flag: it switches the cell to the
 * constructor's TypeView, fills its texts, and applies padding and margins for that layout. It
 * then sets the background image and the button. The showLeftBorder and showRightBorder overrides
 * narrow the base class's border decisions so that, in grid mode, outer borders appear only on the
 * outermost columns.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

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
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationCell;

public class GBWidgetListNavigationIndicator extends WidgetBaseIndicator {

    private TypeView typeView;

    public GBWidgetListNavigationIndicator(GBWidgetItem objectData, TypeView typeView) {
        super(objectData);
        this.typeView = typeView;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WListNavigationCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WListNavigationCell cell = (WListNavigationCell) gbRecyclerViewHolder.itemView;

        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        WListNavigationCell cell = (WListNavigationCell) viewHolder.itemView;
        // The cell is switched to typeView before the base refresh runs, so the base logic works
        // on a cell already set to this mode.
        cell.setupViewType(typeView);
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        String title = getObjectData().getGbLinkNavigation().getTitle();
        // The text is set even when empty and the view is then hidden with GONE, so a recycled
        // cell never shows an old title.
        cell.getViewTextTitle().setText(title);
        cell.getViewTextTitle().setVisibility(Utils.isStringNonNull(title) ? View.VISIBLE : View.GONE);
        String subtitle = getObjectData().getGbLinkNavigation().getDescription();
        cell.getViewTextDescription().setText(subtitle);
        cell.getViewTextDescription().setVisibility(Utils.isStringNonNull(subtitle) ? View.VISIBLE : View.GONE);
        // Bottom padding is zero for an item that shows its bottom border and the highlight margin
        // dimension otherwise; both layouts apply it only when spacing is enabled.
        int paddingBottom = getObjectData().showBorderBottom() ? 0 : cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);

        // Throws ClassCastException if uiParameters is not a WListNavigationUIParameters.
        boolean spacingEnabled = ((WListNavigationCell.WListNavigationUIParameters)uiParameters).mSpacingEnabled;

        switch (typeView) {
            case VISUAL:{
                // Visual rows let the base class place borders and margins, and they keep the
                // title to one line.
                manageBordersAndViewMargins(cell, uiParameters);
                cell.getViewTextTitle().setMaxLines(1);
                if (spacingEnabled) {
                    cell.getWidgetContent().setPadding(0, 0, 0, paddingBottom);
                } else {
                    // Padding is reset to zero when spacing is off, so a recycled cell drops the
                    // padding from an earlier binding.
                    cell.getWidgetContent().setPadding(0, 0, 0, 0);
                }
            } break;
            case GRID:
            default:
                // Grid

                if (getObjectData().isUnique()) {
                    // If only one tile in grid, use half the screen width as width and height
                    FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) cell.getContent().getLayoutParams();
                    // Example: on a 1080 px screen a lone tile becomes 540 x 540 px with no
                    // padding.
                    int contentSize = UiUtils.getScreenWidth(cell.getContext()) / 2;
                    contentParams.height = contentSize;
                    contentParams.width = contentSize;
                    cell.getContent().setLayoutParams(contentParams);
                    cell.getWidgetContent().setPadding(0, 0, 0, 0);
                } else {
                    if (spacingEnabled) {
                        int paddingSides = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
                        // Column 0 gets padding on its right and every other column on its left.
                        // With a 12 px side dimension, the two tiles of a two-column row end up 24
                        // px apart.
                        if (columnPosition == 0) {
                            cell.getWidgetContent().setPadding(0, 0, paddingSides, paddingBottom);
                        } else {
                            cell.getWidgetContent().setPadding(paddingSides, 0, 0, paddingBottom);
                        }
                    } else {
                        cell.getWidgetContent().setPadding(0, 0, 0, 0);
                    }
                }

                // Grid cells pass a fixed 2 to manageMargins together with their column position.
                manageMargins(cell, uiParameters, columnPosition, 2, false);
                cell.getViewTextTitle().setMaxLines(2);
                break;
        }

        // The background and button are set after the layout switch and apply the same way in both
        // modes. A missing image makes the view INVISIBLE, which keeps its layout space.
        if (getObjectData().getGbLinkNavigation().getCellBackgroundImage() != null && Utils.isStringNonNull(getObjectData().getGbLinkNavigation().getCellBackgroundImage().getImageUrl())) {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            cell.getViewImageBackground().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getGbLinkNavigation().getCellBackgroundImage().getImageUrl()));
        } else {
            cell.getViewImageBackground().setVisibility(View.INVISIBLE);
        }

        if (getObjectData().getGbLinkNavigation().isButtonEnabled()) {
            cell.getViewTextButton().setVisibility(View.VISIBLE);
            cell.getViewTextButton().setText(getObjectData().getGbLinkNavigation().getButtonTitle());
        } else {
            cell.getViewTextButton().setVisibility(View.GONE);
        }
    }

    @Override
    public WListNavigationCell.WListNavigationUIParameters getUIParameters(String sectionId) {
        return new WListNavigationCell.WListNavigationUIParameters().generateWidgetParameters(
                sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetListNavigation getObjectData() {
        return (GBWidgetListNavigation) super.getObjectData();
    }

    @Override
    protected boolean showLeftBorder(WidgetCommonBaseUIParameters uiParameters, int columnPosition, int totalColumns) {
        // In grid mode the base answer is kept only for column 0, so inner tile edges never draw a
        // left border; visual mode defers fully to the base class.
        return typeView == TypeView.GRID ?  super.showLeftBorder(uiParameters, columnPosition, totalColumns) && columnPosition == 0 : super.showLeftBorder(uiParameters, columnPosition, totalColumns);
    }

    @Override
    protected boolean showRightBorder(WidgetCommonBaseUIParameters uiParameters, int columnPosition, int totalColumns) {
        // The right side follows the same rule: with totalColumns 2, only column 1 may draw a
        // right border and column 0 never does.
        return typeView == TypeView.GRID ? super.showRightBorder(uiParameters, columnPosition, totalColumns) && columnPosition == (totalColumns - 1) : super.showRightBorder(uiParameters, columnPosition, totalColumns);
    }

    /**
     * GRID gives two-line titles and column-aware padding; VISUAL gives one-line titles with
     * base-managed borders and margins.
     */
    public enum TypeView {
        // Cell size scale
        GRID,
        VISUAL
    }
}
