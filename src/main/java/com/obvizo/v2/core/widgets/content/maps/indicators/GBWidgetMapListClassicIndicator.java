/*
 * Binds one map place to a classic list row inside a widget list. The adapter creates the row with
 * getViewCell and styles it once in initCell, using the parameters from getUIParameters. On each
 * bind, refreshCell fills the row from the place held by the GBWidgetMap that getObjectData
 * returns. refreshCell shows the title, an optional address and a distance label whose position
 * depends on whether thumbnails are enabled.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListClassicCell;

public class GBWidgetMapListClassicIndicator extends WidgetBaseIndicator {

    public GBWidgetMapListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        // The cast holds because getViewCell creates a WMapListClassicCell for this indicator; a
        // holder built from any other view would throw ClassCastException here.
        WMapListClassicCell cell = (WMapListClassicCell) viewHolder.itemView;
        final GBMaps placeObject = getObjectData().getPlace();

        cell.mTitle.setText(placeObject.getTitle());

        // Each branch sets the visibility both ways because list rows are reused, so a place
        // without an address must hide a container that an earlier place made visible.
        if (Utils.isStringNonNull(placeObject.getAddress())) {
            cell.mAddressContainer.setVisibility(View.VISIBLE);
            cell.mSubtitle.setText(placeObject.getAddress());
        } else {
            cell.mAddressContainer.setVisibility(View.GONE);
        }

        // With thumbnails on, the distance is drawn over the image and hidden with INVISIBLE,
        // which keeps its layout space. With thumbnails off, the separate no-image label is used
        // and collapsed with GONE. Each call updates only one of the two labels, chosen by
        // mShowThumb.
        if (uiParameters.mShowThumb) {
            DataManager.instance().loadItemImage(placeObject.getMediumThumbnailByDensity(), cell.mImage, uiParameters.mDefaultBitmap);
            if (Utils.isStringValid(placeObject.getDistanceString())) {
                cell.mImageDistance.setVisibility(View.VISIBLE);
                cell.mImageDistance.setText(placeObject.getDistanceString());
            } else {
                cell.mImageDistance.setVisibility(View.INVISIBLE);
            }
        } else {
            if (Utils.isStringValid(placeObject.getDistanceString())) {
                cell.mNoImageDistance.setVisibility(View.VISIBLE);
                cell.mNoImageDistance.setText(placeObject.getDistanceString());
            } else {
                cell.mNoImageDistance.setVisibility(View.GONE);
            }
        }

        // Borders and margins come from the shared base logic after the content is set, and this
        // style always shows the bottom divider.
        manageBordersAndViewMargins(cell, uiParameters);
        cell.showBottomDivider(true);
    }

    @Override
    public View getViewCell(Context parent, ViewGroup recyclerViewParent) {
        return new WMapListClassicCell(parent);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WMapListClassicCell cell = (WMapListClassicCell) gbRecyclerViewHolder.itemView;

        // The cast needs the parameters produced by getUIParameters, which returns a
        // WidgetCommonBaseUIParameters.
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);

    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String parentSectionId) {
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(parentSectionId, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetMap getObjectData() {
        return (GBWidgetMap) super.getObjectData();
    }

}
