/*
 * Binds one map place to a visual list row showing a large image, title, address and distance. The
 * row goes through the same steps as the other indicators: getViewCell creates it, initCell styles
 * it once, and refreshCell fills it on each bind. refreshCell reads the place from the GBWidgetMap
 * returned by getObjectData. Its UI parameters come from the cell's own UIParameters type rather
 * than from the common widget parameters.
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
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListVisualCell;

public class GBWidgetMapListVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetMapListVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        // The cast relies on getViewCell below having created a WMapListVisualCell for this
        // holder.
        final WMapListVisualCell cell = (WMapListVisualCell) viewHolder.itemView;

        GBMaps placeObj = getObjectData().getPlace();
        cell.mTitle.setText(placeObj.getTitle());

        // The tag replacement gets the content type configured for this widget id. It runs after
        // the title is set and before the address and distance are read, so only those later reads
        // follow it.
        placeObj.replaceTagsInString(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));

        // Address and distance both collapse with GONE when empty. Both branches set the
        // visibility because recycled rows would otherwise keep the previous place's state.
        if (Utils.isStringNonNull(placeObj.getAddress())) {
            cell.mAddressContainer.setVisibility(View.VISIBLE);
            cell.mAddressText.setText(placeObj.getAddress());
        } else {
            cell.mAddressContainer.setVisibility(View.GONE);
        }

        if (Utils.isStringValid(placeObj.getDistanceString())) {
            cell.mDistance.setVisibility(View.VISIBLE);
            cell.mDistance.setText(placeObj.getDistanceString());
        } else {
            cell.mDistance.setVisibility(View.GONE);
        }

        // The large thumbnail is requested on every bind, with the default bitmap from the UI
        // parameters as fallback; unlike the classic row, this style has no thumbnail toggle.
        DataManager.instance().loadItemImage(placeObj.getLargeThumbnailByDensity(), cell.mImage, uiParameters.mDefaultBitmap);

        manageBordersAndViewMargins(cell, uiParameters);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapListVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WMapListVisualCell cell = (WMapListVisualCell) gbRecyclerViewHolder.itemView;

        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String parentSectionId) {
        // The widget id here is read from the bound object data, while the other indicators read
        // it from widgetItem.
        return new WMapListVisualCell.UIParameters().generateWidgetParameters(parentSectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetMap getObjectData() {
        return (GBWidgetMap) super.getObjectData();
    }

}
