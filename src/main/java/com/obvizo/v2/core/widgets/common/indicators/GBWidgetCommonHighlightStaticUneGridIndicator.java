/*
 * Binds a highlight cell with the same text and image setup as the grid variant, but without side
 * padding or image resizing. The title, description and background bitmap come from UI parameters
 * generated from settings for the section and widget id. Bottom padding depends on whether the
 * item shows a bottom border, and margins go through manageMargins with the real column position.
 */
package com.obvizo.v2.core.widgets.common.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WCommonHighlightStaticUneGridCell;

/**
 * Widget Indicator for the common highlight static une grid
 */
public class GBWidgetCommonHighlightStaticUneGridIndicator extends WidgetBaseIndicator {

    public GBWidgetCommonHighlightStaticUneGridIndicator(GBWidgetItem widgetItem){
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return (new WCommonHighlightStaticUneGridCell(context));
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The cast requires the view built by getViewCell, and initUI receives the parameters from
        // getUIParameters.
        WCommonHighlightStaticUneGridCell cell = (WCommonHighlightStaticUneGridCell)gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        
        WCommonHighlightStaticUneGridCell cell = (WCommonHighlightStaticUneGridCell)viewHolder.itemView;
        // This cast fails if the parameters were not produced by this indicator's getUIParameters.
        WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters cellUiParameteres = (WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters) uiParameters;
        
        cell.getViewTextTitle().setText(cellUiParameteres.mTitle);
        cell.getViewTextSubtitle().setText(cellUiParameteres.mDescription);
        // The bitmap is looked up in DataManager's settings by the parameter's image key, so every
        // cell of this widget shows the same configured image.
        cell.getViewImageBackground().setImageBitmap(DataManager.instance().getSettingsBitmap(cellUiParameteres.mCellBackgroundImage));
        
        //Bottom padding only when the widget shows no bottom border
        int paddingBottom = getObjectData().showBorderBottom() ? 
        		0 : 
        		cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);
        // Left, top and right padding are always reset to 0, so a recycled view keeps no side
        // padding from an earlier bind.
        cell.getWidgetContent().setPadding(0, 0, 0, paddingBottom);
        
        //Borders and margins
        manageMargins(cell, uiParameters, columnPosition, 2, false);
    }

    @Override
    public WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters getUIParameters(String sectionId) {
        // The parameters are generated fresh on each call from the section id and the item's
        // widget id.
        return new WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }
}
