/*
 * Renders a single cell holding a Google map that plots a group of widget items. refreshCell sizes
 * the cell to the widget's configured height. It then asks the cell's MapView for its GoogleMap
 * asynchronously and, once the map is ready, hands it the items and their section id. Horizontal
 * content padding is cleared so the map spans the row, while vertical padding is kept.
 * getObjectData narrows the bound data to GBWidgetMapViewItem, which supplies both the height and
 * the item list.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.GBWidgetMapViewItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.maps.views.WMapViewCell;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;

public class GBWidgetMapViewIndicator extends WidgetBaseIndicator {

    private static String TAG = GBWidgetMapViewIndicator.class.getSimpleName();

    public GBWidgetMapViewIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        final WMapViewCell cell = (WMapViewCell) viewHolder.itemView;

        // Width matches the parent and height is the pixel value from the widget data. Setting it
        // on every bind replaces whatever size the reused cell had before.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getObjectData().getWidgetHeight());
        cell.setLayoutParams(lp);

        final List<GBWidgetItem> gbWidgetItems = getObjectData().getWidgetItemsList();

        // An empty list skips the map request, so no points are refreshed on this bind. The
        // section id comes from the first item only and is used for every item.
        if (!gbWidgetItems.isEmpty()) {
            final String mapSectionId = gbWidgetItems.get(0).getParentWidgetSectionId();

            // getMapAsync delivers the map on the main thread once it is initialized, possibly
            // after refreshCell has returned, which is why the cell, list and section id are
            // captured as finals.
            cell.getMapView().getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // The my-location layer is switched off before the points are drawn.
                    googleMap.setMyLocationEnabled(false);
                    cell.refreshMapPoints(googleMap, gbWidgetItems, mapSectionId);
                }
            });

        }

        // No horizontal padding around the map
        int paddingLeft = 0;
        int paddingRight = 0;
        // Top and bottom padding are read back from the content view, so only the horizontal
        // values change.
        cell.setContentPadding(paddingLeft, cell.getContent().getPaddingTop(), paddingRight, cell.getContent().getPaddingBottom());

    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // No configuration happens here; styling is left to initCell and data to refreshCell.
        WMapViewCell wMapViewCell = new WMapViewCell(context);


        return wMapViewCell;
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WMapViewCell cell = (WMapViewCell) gbRecyclerViewHolder.itemView;

        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String parentSectionId) {
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(parentSectionId, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetMapViewItem getObjectData() {
        return (GBWidgetMapViewItem) super.getObjectData();
    }
}
