/*
 * Fills a polaroid-style banner cell with one map place. getUIParameters builds the cell
 * parameters for a section and widget id, getViewCell creates the WMapBannerPolaroidCell and
 * initCell applies the parameters. refreshCell writes the header, title, address and distance, and
 * shows a background image only when the place has a large thumbnail. It follows the same steps as
 * the minimal banner, except that it uses the large thumbnail and hides the background when there
 * is none.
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
import com.obvizo.v2.core.widgets.content.maps.views.WMapBannerPolaroidCell;

public class GBWidgetMapBannerPolaroidIndicator extends WidgetBaseIndicator {

    public GBWidgetMapBannerPolaroidIndicator(GBWidgetItem widgetItem){
        super(widgetItem);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String identifierSectionContent)
    {
        return new WMapBannerPolaroidCell.UIParameters().generateWidgetParameters(identifierSectionContent, widgetItem.getWidgetId());
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapBannerPolaroidCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WMapBannerPolaroidCell cell = (WMapBannerPolaroidCell) gbRecyclerViewHolder.itemView;
        // The parameters are cast to the polaroid cell's UIParameters, so initCell must receive an
        // object of that type.
        cell.initUI((WMapBannerPolaroidCell.UIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnIndex) {
        // Base refresh work runs before the cell's own views are filled.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnIndex);
        WMapBannerPolaroidCell cell = (WMapBannerPolaroidCell) viewHolder.itemView;
        GBMaps place = getObjectData().getPlace();
        WMapBannerPolaroidCell.UIParameters cellUiParameters = (WMapBannerPolaroidCell.UIParameters) uiParameters;

        if (cellUiParameters.mShowText)
        {
            cell.mHeader.setVisibility(View.VISIBLE);
            // The header string comes from the widget's text-content setting, with the place's
            // tags replaced in it.
            String headerText = place.replaceTagsInString(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(this.widgetItem.getWidgetId()));
            cell.mHeader.setText(headerText);
        }
        else
            cell.mHeader.setVisibility(View.GONE);

        cell.mTitle.setText(place.getTitle());

        if (cellUiParameters.mShowInfos)
        {
            cell.mAddressContainer.setVisibility(View.VISIBLE);
            cell.mAddress.setText(place.getAddress());
        }
        else
            cell.mAddressContainer.setVisibility(View.GONE);

        // A missing distance is hidden with INVISIBLE, so the distance view keeps its space in the
        // layout.
        if (Utils.isStringValid(place.getDistanceString()))
        {
            cell.mDistance.setVisibility(View.VISIBLE);
            cell.mDistance.setText(place.getDistanceString());
        }
        else
            cell.mDistance.setVisibility(View.INVISIBLE);

        // With no large thumbnail the background is removed with GONE, so no empty image area is
        // laid out; otherwise it is made visible before loading, because an earlier refresh may
        // have set it to GONE.
        if (Utils.isStringNonNull(place.getLargeThumbnailByDensity())) {
            cell.mBackground.setVisibility(View.VISIBLE);
            // null is passed as the default image here, whereas the other banners pass
            // mDefaultBitmap.
            DataManager.instance().loadItemImage(place.getLargeThumbnailByDensity(), cell.mBackground, null);
        }
        else {
            cell.mBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public GBWidgetMap getObjectData() {
        // Narrows the base data to GBWidgetMap so refreshCell can call getPlace(); other data
        // types throw ClassCastException.
        return (GBWidgetMap) super.getObjectData();
    }
}
