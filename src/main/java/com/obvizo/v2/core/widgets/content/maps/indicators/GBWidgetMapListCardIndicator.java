/*
 * Fills a list card cell with one map place: a title, a subtitle from the widget's text-content
 * setting, an optional address, the distance and a thumbnail. The card view type given at
 * construction is stored and applied to the cell in initCell, after the UI parameters. refreshCell
 * then fills the views from the place returned by getObjectData().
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
import com.obvizo.v2.core.widgets.content.maps.views.WMapListCardCell;

public class GBWidgetMapListCardIndicator extends WidgetBaseIndicator {

    /**
     * Set once in the constructor and passed to the cell on each initCell.
     */
    private WMapListCardCell.CardViewType cardViewType;

    public GBWidgetMapListCardIndicator(GBWidgetItem widgetItem, WMapListCardCell.CardViewType cardType){
        super(widgetItem);
        this.cardViewType = cardType;
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String identifierSectionContent) {
        return new WMapListCardCell.UIParameters().generateWidgetParameters(identifierSectionContent, this.widgetItem.getWidgetId());
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WMapListCardCell cell = (WMapListCardCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WMapListCardCell.UIParameters) uiParameters);
        // Every cell set up through this indicator receives the same card type.
        cell.setCurrentCardViewType(this.cardViewType);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnIndex) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnIndex);
        WMapListCardCell cell = (WMapListCardCell) viewHolder.itemView;
        GBMaps place = getObjectData().getPlace();

        //Text content
        cell.getViewTextTitle().setVisibility(View.VISIBLE);
        cell.getViewTextTitle().setText(place.getTitle());

        // The header string is built before the check, so tag replacement runs even when mShowText
        // is off and the text is not shown.
        String headerText = place.replaceTagsInString(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId()));

        // A hidden subtitle uses INVISIBLE, so it keeps its space in the card.
        if (((WMapListCardCell.UIParameters) uiParameters).mShowText) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(headerText);
        }
        else {
            cell.getViewTextSubtitle().setVisibility(View.INVISIBLE);
        }

        // The address shows only when infos are on and the address passes isStringNonNull.
        if(uiParameters.mShowInfos && Utils.isStringNonNull(getObjectData().getPlace().getAddress()))
        {
            cell.viewContainerAddress.setVisibility(View.VISIBLE);
            cell.viewTextAddress.setText(getObjectData().getPlace().getAddress());
        } else{
            // The text is cleared as well as hidden, so no address from an earlier refresh remains
            // in the view.
            cell.viewTextAddress.setText("");
            cell.viewContainerAddress.setVisibility(View.INVISIBLE);
        }

        //Set distance
        if (Utils.isStringValid(place.getDistanceString()))
        {
            // The distance slot also uses INVISIBLE rather than GONE, keeping its space.
            cell.viewTextDistance.setVisibility(View.VISIBLE);
            cell.viewTextDistance.setText(place.getDistanceString());
        } else
            cell.viewTextDistance.setVisibility(View.INVISIBLE);

        //Image part
        DataManager.instance().loadItemImage(place.getXLargeThumbnailByDensity(), cell.getViewImageThumbnail(), null);

        //Margins and Borders
        manageBordersAndViewMargins(cell, uiParameters);
    }

    @Override
    public GBWidgetMap getObjectData() {
        // Narrows the base data to GBWidgetMap; other data types throw ClassCastException.
        return (GBWidgetMap) super.getObjectData();
    }
}
