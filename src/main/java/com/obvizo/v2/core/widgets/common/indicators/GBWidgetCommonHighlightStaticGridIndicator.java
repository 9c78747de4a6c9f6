/*
 * Binds a highlight cell placed in a grid. The title, description and background bitmap come from
 * UI parameters generated from settings for the section and widget id, not from the item itself.
 * Side padding depends on the cell's column, and the background image height depends on whether
 * the item spans the full width. refreshCell relies on the holder's view being the cell built by
 * getViewCell and on the parameters being the type getUIParameters returns.
 */
package com.obvizo.v2.core.widgets.common.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WCommonHighlightStaticGridCell;

/**
 * Widget Indicator for the common highlight static grid
 */
public class GBWidgetCommonHighlightStaticGridIndicator extends WidgetBaseIndicator {

    public GBWidgetCommonHighlightStaticGridIndicator(GBWidgetItem widgetItem){
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return (new WCommonHighlightStaticGridCell(context));
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WCommonHighlightStaticGridCell cell = (WCommonHighlightStaticGridCell)gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        WCommonHighlightStaticGridCell cell = (WCommonHighlightStaticGridCell)viewHolder.itemView;
        // The cast fails if parameters other than those from getUIParameters are passed in.
        WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters cellUiParameteres = (WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters) uiParameters;

        cell.getViewTextTitle().setText(cellUiParameteres.mTitle);
        cell.getViewTextSubtitle().setText(cellUiParameteres.mDescription);
        // The bitmap is looked up in DataManager's settings by the parameter's image key.
        cell.getViewImageBackground().setImageBitmap(DataManager.instance().getSettingsBitmap(cellUiParameteres.mCellBackgroundImage));

        //Cells of the same line are separated by side padding (right on the first column, left on the others),
        //bottom padding is only added when the widget shows no bottom border
        int paddingSides = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
        int paddingBottom;

        if(getObjectData().showBorderBottom()){
            paddingBottom = 0;
        }
        else{
            paddingBottom = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);
        }

        // Example: a half-span cell in column 0 gets paddingSides on its right. A cell in column 0
        // with a span width of exactly 1.0 gets no side padding. A cell in any other column gets
        // paddingSides on its left.
        if(columnPosition == 0) {
            //First cell has right padding
            cell.getWidgetContent().setPadding(0, 0, (getObjectData().getSpanWidth() == 1.0f) ? 0 : paddingSides, paddingBottom);
        } else {
            //Second cell has left padding
            cell.getWidgetContent().setPadding(paddingSides, 0, 0, paddingBottom);
        }

        RelativeLayout.LayoutParams lpImage = (RelativeLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
        // The width is read from the application context, not from the cell's own context.
        int screenSize = UiUtils.getScreenWidth(GBApplication.getAppContext());

        // This is an exact float comparison, so only a span width of exactly 1.0 counts as full
        // width. In that case square sizing is turned off and the height is half the screen width,
        // for example 540 px on a 1080 px screen.
        if (getObjectData().getSpanWidth() == 1.0f){
        	cell.getViewImageBackground().setSquareSizeEnabled(false);
        	// Layout params are reassigned only when the height actually changes, so a recycled
        	// view bound again with the same span does not request a new layout.
        	if(lpImage.height != screenSize / 2) {
        		lpImage.height = screenSize / 2;
        		cell.getViewImageBackground().setLayoutParams(lpImage);
        	}
        }
        else{
        	// Narrower spans go back to WRAP_CONTENT with square sizing on. Square sizing is
        	// re-enabled only when the height was not already WRAP_CONTENT, so it relies on the
        	// full-width branch being what turned it off.
        	if(lpImage.height != RelativeLayout.LayoutParams.WRAP_CONTENT) {
        		cell.getViewImageBackground().setSquareSizeEnabled(true);
        		lpImage.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        		cell.getViewImageBackground().setLayoutParams(lpImage);
        	}
        }

        //Borders and margins
        manageMargins(cell, uiParameters, columnPosition, 2, false);
    }

    @Override
    public WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters getUIParameters(String sectionId) {
        // The parameters are keyed by the section id and this item's widget id.
        return new WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }
}
