/*
 * Binds a GBWidgetPhoto to a WPhotoListGridCell that sits in a two-column layout. refreshCell
 * loads the photo image into the cell and leaves borders and margins to the base class.
 * showLeftBorder and showRightBorder narrow the base class's border decisions so that only the
 * outer edges of a row get side borders.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoListEdgeToEdgeCell;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoListGridCell;

public class GBWidgetPhotoListGridIndicator extends WidgetBaseIndicator{

    public GBWidgetPhotoListGridIndicator (GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPhotoListGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The itemView must be the cell built by getViewCell, and the parameters must be
        // WidgetCommonBaseUIParameters, or the casts throw.
        WPhotoListGridCell cell = (WPhotoListGridCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {

        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        final WPhotoListGridCell cell = (WPhotoListGridCell) viewHolder.itemView;

        // Only the image is bound here, with the default bitmap from the parameters as
        // placeholder.
        DataManager.instance().loadItemImage(getObjectData().getGbPhoto().getPhotoImage().getUrl(), cell.getImageView(), uiParameters.mDefaultBitmap);

        // Borders and margins are worked out by the base class for a row of 2 columns.
        manageBordersAndViewMargins(cell, uiParameters, columnPosition, 2);

    }

    @Override
    protected boolean showLeftBorder(WidgetCommonBaseUIParameters uiParameters, int columnPosition, int totalColumns) {
        // A left border is kept only in the first column, and only when the base class allows one.
        return super.showLeftBorder(uiParameters, columnPosition, totalColumns) && (columnPosition == 0);
    }

    @Override
    protected boolean showRightBorder(WidgetCommonBaseUIParameters uiParameters, int columnPosition, int totalColumns) {
        // A right border is kept only in the last column, so with 2 columns, column 0 gets at most
        // a left border and column 1 at most a right one, and none is drawn between them.
        return super.showRightBorder(uiParameters, columnPosition, totalColumns) && (columnPosition == (totalColumns-1));
    }


    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new WPhotoListEdgeToEdgeCell.WPhotoListEdgeToEdgeUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetPhoto getObjectData() {
        return (GBWidgetPhoto) super.getObjectData();

    }
}
