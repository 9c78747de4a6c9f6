/*
 * Binds a photo to the polaroid banner cell: title, two optional text lines, the photo itself and
 * an optional author avatar. The text lines share one formatter, each following its own per-widget
 * setting, and both depend on the mShowText flag of WPhotoBannerPolaroidCellUIParameters. Unlike
 * the other banners shown here, the photo view is hidden when the photo has no usable URL.
 * refreshCell casts its parameters to the type getUIParameters builds, so the two must stay in
 * step.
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
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerPolaroidCell;

public class GBWidgetPhotoBannerPolaroidIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoBannerPolaroidIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPhotoBannerPolaroidCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        final WPhotoBannerPolaroidCell cell = (WPhotoBannerPolaroidCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        final WPhotoBannerPolaroidCell cell = (WPhotoBannerPolaroidCell) viewHolder.itemView;
        // The flags read below exist only on this subtype; parameters built anywhere else than
        // getUIParameters make this cast throw.
        final WPhotoBannerPolaroidCell.WPhotoBannerPolaroidCellUIParameters cellUIParameters = (WPhotoBannerPolaroidCell.WPhotoBannerPolaroidCellUIParameters) uiParameters;

        //Set le text du commun
        cell.getViewTextTitle().setText(getObjectData().getGbPhoto().getTitle());

        String textSubtitle = getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
        // The flag here is mShowText, singular, on the polaroid parameters; the subtitle shows
        // only when it is on and the formatted string passes Utils.isStringNonNull.
        if (cellUIParameters.mShowText && Utils.isStringNonNull(textSubtitle)) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(textSubtitle);
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // Uses the text content type setting instead of the info setting; for example, with
        // mShowText on and an empty result, only this view goes GONE and the subtitle is
        // unaffected.
        String textInfos = getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId()));
        if (cellUIParameters.mShowText && Utils.isStringNonNull(textInfos)) {
            cell.getViewTextInfos().setVisibility(View.VISIBLE);
            cell.getViewTextInfos().setText(textInfos);
        } else {
            cell.getViewTextInfos().setVisibility(View.GONE);
        }


        // Charge l'image de la cellule
        if (Utils.isStringNonNull(getObjectData().getGbPhoto().getPhotoImage().getUrl())) {
            // Reached only when the URL passes Utils.isStringNonNull; otherwise the view is GONE,
            // which frees its layout space instead of leaving an empty frame, and no load is
            // started.
            cell.getViewImagePhoto().setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(getObjectData().getGbPhoto().getPhotoImage().getUrl(), cell.getViewImagePhoto(), null);
        } else cell.getViewImagePhoto().setVisibility(View.GONE);


        // Each branch sets visibility, so a recycled cell never keeps the avatar state of the
        // previous photo.
        if (cellUIParameters.mEnableAuthorAvatar) {
            cell.getViewImageAuthor().setVisibility(View.VISIBLE);
            cell.getViewImageAuthor().setAvatarUI(getObjectData().getGbPhoto().getAuthorAvatarUrl(), getObjectData().getGbPhoto().getAuthor());
        } else {
            cell.getViewImageAuthor().setVisibility(View.GONE);
        }


    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        WPhotoBannerPolaroidCell.WPhotoBannerPolaroidCellUIParameters uiParameters = new WPhotoBannerPolaroidCell.WPhotoBannerPolaroidCellUIParameters();
        // The returned object is the polaroid parameter subtype that refreshCell casts back to.
        uiParameters = uiParameters.generateWidgetBannerParameters(sectionId, getObjectData().getWidgetId());
        return uiParameters;
    }

    @Override
    public GBWidgetPhoto getObjectData() {
        return (GBWidgetPhoto) super.getObjectData();
    }
}
