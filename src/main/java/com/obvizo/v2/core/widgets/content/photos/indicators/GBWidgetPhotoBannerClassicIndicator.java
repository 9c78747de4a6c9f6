/*
 * Supplies the classic banner cell for a photo widget item. getViewCell builds a
 * WPhotoBannerClassicCell, getUIParameters builds banner parameters for the section and widget,
 * initCell applies those parameters to the cell, and refreshCell loads the photo's image into it.
 * initCell and refreshCell both cast the holder's itemView, so they expect the view built by
 * getViewCell and throw ClassCastException on any other.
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
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerClassicCell;

public class GBWidgetPhotoBannerClassicIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoBannerClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPhotoBannerClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        final WPhotoBannerClassicCell cell = (WPhotoBannerClassicCell) gbRecyclerViewHolder.itemView;
        // The cast holds for the object built by getUIParameters, which is a
        // WidgetCommonBaseUIParameters; parameters from any other source must extend that type.
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        // The base refresh runs first, and the image load that follows reads
        // getGbPhoto().getPhotoImage() without a check, so both must be non-null here.
        final WPhotoBannerClassicCell cell = (WPhotoBannerClassicCell) viewHolder.itemView;

        //Charge l'image de la cellule
        DataManager.instance().loadItemImage(getObjectData().getGbPhoto().getPhotoImage().getUrl(), cell.getViewImage(), null, false);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        WidgetCommonBaseUIParameters uiParameters = new WidgetCommonBaseUIParameters();
        // The returned object replaces the fresh instance, so callers get whatever
        // generateWidgetBannerParameters builds for this section and widget id.
        uiParameters = uiParameters.generateWidgetBannerParameters(sectionId, getObjectData().getWidgetId());
        return uiParameters;
    }

    @Override
    public GBWidgetPhoto getObjectData() {
        // Narrows the base data to GBWidgetPhoto so the methods above can reach getGbPhoto(); the
        // cast throws if the widget item holds another data type.
        return (GBWidgetPhoto) super.getObjectData();
    }
}
