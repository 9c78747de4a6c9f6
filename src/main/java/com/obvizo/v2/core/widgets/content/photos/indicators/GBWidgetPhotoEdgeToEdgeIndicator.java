/*
 * Binds a photo to the edge-to-edge list cell: optional title and subtitle, the photo image and
 * the cell's borders and margins. getViewCell, initCell and getUIParameters all use the
 * WPhotoListEdgeToEdgeCell types, so the casts in initCell and refreshCell hold only for views and
 * parameters built here. Empty texts are cleared and hidden, and refreshCell ends by handing
 * borders and margins to the base class.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoListEdgeToEdgeCell;

public class GBWidgetPhotoEdgeToEdgeIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoEdgeToEdgeIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public WPhotoListEdgeToEdgeCell getViewCell(Context context, ViewGroup parent) {
        return new WPhotoListEdgeToEdgeCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        final WPhotoListEdgeToEdgeCell cell = (WPhotoListEdgeToEdgeCell) gbRecyclerViewHolder.itemView;
        // The cast matches getUIParameters, which returns WPhotoListEdgeToEdgeUIParameters; other
        // parameter types throw here.
        cell.initUI((WPhotoListEdgeToEdgeCell.WPhotoListEdgeToEdgeUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        final WPhotoListEdgeToEdgeCell cell = (WPhotoListEdgeToEdgeCell) viewHolder.itemView;

        // Set le subtitle du commun
        String strSubtitle = getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
        // On an empty or null result the text is reset to an empty string as well as hidden, so a
        // reused cell never holds the previous photo's subtitle.
        if (Utils.isStringNonNull(strSubtitle)) {
            cell.getViewTvSubtitle().setText(strSubtitle);
            cell.getViewTvSubtitle().setVisibility(View.VISIBLE);
        } else {
            cell.getViewTvSubtitle().setText("");
            cell.getViewTvSubtitle().setVisibility(View.GONE);
        }

        // Set le title du commun
        String strTitle = getObjectData().getGbPhoto().getTitle();
        // The title is tested directly for null or empty rather than with Utils.isStringNonNull,
        // and it follows the same clear-and-hide rule as the subtitle.
        if (strTitle != null && !strTitle.isEmpty()) {
            cell.getViewTvTitle().setText(strTitle);
            cell.getViewTvTitle().setVisibility(View.VISIBLE);
        } else {
            cell.getViewTvTitle().setText("");
            cell.getViewTvTitle().setVisibility(View.GONE);
        }

        // Défini l'image
        DataManager.instance().loadItemImage(getObjectData().getGbPhoto().getPhotoImage().getUrl(), cell.getViewIvImage(),uiParameters.mDefaultBitmap,true,true,false);

        // Runs after the content is set, passing the fixed arguments 0, 1 and true to the base
        // class's border and margin handling.
        manageBordersAndViewMargins(cell, uiParameters, 0, 1, true);
    }

    @Override
    public WPhotoListEdgeToEdgeCell.WPhotoListEdgeToEdgeUIParameters getUIParameters(String sectionId) {
        WPhotoListEdgeToEdgeCell.WPhotoListEdgeToEdgeUIParameters uiParameters = new WPhotoListEdgeToEdgeCell.WPhotoListEdgeToEdgeUIParameters();
        // Uses generateWidgetParameters rather than the banner generator used by the other
        // indicators, and returns its result in place of the fresh instance.
        uiParameters = uiParameters.generateWidgetParameters(sectionId, getObjectData().getWidgetId());

        return uiParameters;
    }

    @Override
    public GBWidgetPhoto getObjectData() {
        return (GBWidgetPhoto) super.getObjectData();
    }
}
