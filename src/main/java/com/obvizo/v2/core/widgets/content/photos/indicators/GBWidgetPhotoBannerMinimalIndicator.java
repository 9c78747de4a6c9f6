/*
 * Binds a photo to the minimal banner cell: title, two optional text lines, a background image and
 * an optional author avatar. Both text lines come from the same photo formatter, each driven by
 * its own per-widget setting from WidgetsSettings, and both are hidden whenever mShowTexts is off.
 * getUIParameters returns WPhotoBannerMinimalUIParameters, and refreshCell casts its parameters
 * back to that type to read mShowTexts and mEnableAuthorAvatar, so parameters of another type fail
 * there.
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
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerMinimalCell;

public class GBWidgetPhotoBannerMinimalIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPhotoBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        final WPhotoBannerMinimalCell cell = (WPhotoBannerMinimalCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        final WPhotoBannerMinimalCell cell = (WPhotoBannerMinimalCell) viewHolder.itemView;
        // Holds only for parameters produced by getUIParameters below; the base type carries
        // neither flag read in this method.
        final WPhotoBannerMinimalCell.WPhotoBannerMinimalUIParameters cellUIParameters = (WPhotoBannerMinimalCell.WPhotoBannerMinimalUIParameters) uiParameters;

        //Set le text du commun
        cell.getViewTextTitle().setText(getObjectData().getGbPhoto().getTitle());

        // The subtitle follows the widget's info content type setting, while the line below
        // follows its text content type setting, so the two lines are configured separately.
        String textSubtitle = getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
        // A line shows only when mShowTexts is on and the formatted string passes
        // Utils.isStringNonNull; every branch sets visibility, so a cell refreshed earlier for
        // another photo never keeps its old state.
        if (cellUIParameters.mShowTexts && Utils.isStringNonNull(textSubtitle)) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(textSubtitle);
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // Same rule as the subtitle, applied to the texts view; with mShowTexts off both lines are
        // GONE whatever the formatter returns.
        String textInfos = getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId()));
        if (cellUIParameters.mShowTexts && Utils.isStringNonNull(textInfos)) {
            cell.getViewTextTexts().setVisibility(View.VISIBLE);
            cell.getViewTextTexts().setText(textInfos);
        } else {
            cell.getViewTextTexts().setVisibility(View.GONE);
        }


        // Charge l'image de la cellule
        DataManager.instance().loadItemImage(getObjectData().getGbPhoto().getPhotoImage().getUrl(), cell.getViewImageBackground(), null);


        // With mEnableAuthorAvatar on, the avatar view gets the author's avatar URL and name;
        // otherwise it is GONE and neither value is read.
        if (cellUIParameters.mEnableAuthorAvatar) {
            cell.getViewImageAuthor().setVisibility(View.VISIBLE);
            cell.getViewImageAuthor().setAvatarUI(getObjectData().getGbPhoto().getAuthorAvatarUrl(), getObjectData().getGbPhoto().getAuthor());
        } else {
            cell.getViewImageAuthor().setVisibility(View.GONE);
        }
    }

    @Override
    public WPhotoBannerMinimalCell.WPhotoBannerMinimalUIParameters getUIParameters(String sectionId) {
        WPhotoBannerMinimalCell.WPhotoBannerMinimalUIParameters uiParameters = new WPhotoBannerMinimalCell.WPhotoBannerMinimalUIParameters();
        // Takes the id from widgetItem rather than from the photo data, then keeps the object
        // generateWidgetBannerParameters returns.
        uiParameters = uiParameters.generateWidgetBannerParameters(sectionId, widgetItem.getWidgetId());
        return uiParameters;
    }

    @Override
    public GBWidgetPhoto getObjectData() {
        return (GBWidgetPhoto) super.getObjectData();
    }
}
