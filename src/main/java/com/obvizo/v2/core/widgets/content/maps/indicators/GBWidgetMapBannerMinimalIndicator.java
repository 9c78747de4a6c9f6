/*
 * Fills a minimal banner cell with one map place from a widget. getViewCell creates the
 * WMapBannerMinimalCell and initCell applies the UI parameters built by getUIParameters.
 * refreshCell then writes the place's header, title, address, distance and background image into
 * the cell's child views. The place comes from getObjectData(), which narrows the base widget data
 * to GBWidgetMap.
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
import com.obvizo.v2.core.widgets.content.maps.views.WMapBannerMinimalCell;

public class GBWidgetMapBannerMinimalIndicator extends WidgetBaseIndicator {

    public GBWidgetMapBannerMinimalIndicator(GBWidgetItem widgetItem){
        super(widgetItem);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String identifierSectionContent)
    {
        return new WMapBannerMinimalCell.UIParameters().generateWidgetParameters(identifierSectionContent, widgetItem.getWidgetId());
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The holder's item view is expected to be the cell built by getViewCell; any other view
        // type fails this cast with ClassCastException.
        WMapBannerMinimalCell cell = (WMapBannerMinimalCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WMapBannerMinimalCell.UIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WMapBannerMinimalCell cell = (WMapBannerMinimalCell) viewHolder.itemView;
        GBMaps place = getObjectData().getPlace();
        WMapBannerMinimalCell.UIParameters cellUiParameters = (WMapBannerMinimalCell.UIParameters) uiParameters;

        // With mShowText the header shows the widget's text-content setting after the place
        // replaces its tags in it; otherwise GONE removes the header from the layout.
        if (cellUiParameters.mShowText)
        {
            cell.mHeader.setVisibility(View.VISIBLE);
            cell.mHeader.setText(place.replaceTagsInString(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(this.widgetItem.getWidgetId())));
        }
        else
            cell.mHeader.setVisibility(View.GONE);

        cell.mTitle.setText(place.getTitle());

        // The whole address container, not only the text, is shown or removed, so the container
        // collapses when infos are off.
        if (cellUiParameters.mShowInfos)
        {
            cell.mAddressContainer.setVisibility(View.VISIBLE);
            cell.mAddress.setText(place.getAddress());
        }
        else
            cell.mAddressContainer.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the distance slot's space, so the layout is the same
        // whether or not a distance string exists.
        if (Utils.isStringValid(place.getDistanceString()))
        {
            cell.mDistance.setVisibility(View.VISIBLE);
            cell.mDistance.setText(place.getDistanceString());
        }
        else
            cell.mDistance.setVisibility(View.INVISIBLE);

        // The extra-large thumbnail goes into the background view, with the parameters' default
        // bitmap passed along as the default image.
        DataManager.instance().loadItemImage(place.getXLargeThumbnailByDensity(), cell.mBackground, uiParameters.mDefaultBitmap);

        //Margins & borders
        manageBordersAndViewMargins(cell, uiParameters);

        // The bottom divider is switched on after borders and margins are applied, on every
        // refresh.
        cell.showBottomDivider(true);
    }

    @Override
    public GBWidgetMap getObjectData() {
        // Narrows the base data to GBWidgetMap; a widget item holding any other data type throws
        // ClassCastException here.
        return (GBWidgetMap) super.getObjectData();
    }
}
