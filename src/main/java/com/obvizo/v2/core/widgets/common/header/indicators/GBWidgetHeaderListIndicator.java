/*
 * Supplies the row for a header widget item. It creates a WHeaderCell, styles it with header UI
 * parameters generated for the section and widget id, and on each refresh sets the title from the
 * item before the shared border and margin handling runs. initCell and refreshCell cast the
 * holder's itemView to WHeaderCell, so they need the view made by getViewCell.
 */
package com.obvizo.v2.core.widgets.common.header.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.header.WidgetHeaderUIParameters;
import com.obvizo.v2.core.widgets.common.header.data.GBWidgetHeader;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;

/**
 * Implement an Widget Indicator for the Widget Header
 */
public class GBWidgetHeaderListIndicator extends WidgetBaseIndicator {

    public GBWidgetHeaderListIndicator(GBWidgetItem widgetItem){
        super(widgetItem);
    }
    
    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // The parent is not used. The context-only constructor inflates the layout into the cell's
        // mContent container.
        return (new WHeaderCell(context));
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        ((WHeaderCell)gbRecyclerViewHolder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
    }
    
    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // A new parameter object is generated on every call from the section id and this item's
        // widget id, so nothing is cached between sections.
        return new WidgetHeaderUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
    
    @Override
    public GBWidgetHeader getObjectData() {
        // The cast assumes the wrapped item is a GBWidgetHeader; any other item type throws a
        // ClassCastException here.
        return (GBWidgetHeader)widgetItem;
    }
    
    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        
        WHeaderCell cell = (WHeaderCell)viewHolder.itemView;
        
        cell.mTitle.setText(getObjectData().getTitle());
        
        // The fixed 0 and 1 arguments do not depend on the row's position, so every header row
        // gets the same treatment. The last argument comes from the item.
        manageBordersAndViewMargins(cell, uiParameters, 0, 1, getObjectData().isOnlyVerticalMargins());
    }
}
