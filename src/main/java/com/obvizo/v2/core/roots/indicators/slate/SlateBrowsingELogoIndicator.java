/*
 * Binds the slate browsing logo element to a cell that holds both a text logo and an image logo,
 * and refreshCell shows exactly one of them. The element's isShowTitle flag decides. When it is
 * true, the cell shows the title in its title font; when it is false, it shows the settings bitmap
 * for the element's image URL. initCell only passes the UI parameters to the view, and
 * getUIParameters derives them from the mode and the element's location.
 */
package com.obvizo.v2.core.roots.indicators.slate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.slate.SlateBrowsingElementLogo;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.slate.SlateBaseElementUIParams;
import com.obvizo.v2.core.roots.views.slate.SlateMenuELogoView;

public class SlateBrowsingELogoIndicator extends GBBaseBrowsingElementIndicator<SlateMenuELogoView, SlateBrowsingElementLogo, SlateBaseElementUIParams> {

    public SlateBrowsingELogoIndicator(SlateBrowsingElementLogo objectData) {
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE);

    }

    @Override
    public void initCell(GBRecyclerViewHolder<SlateMenuELogoView> gbRecyclerViewHolder, SlateBaseElementUIParams uiParameters){
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public SlateMenuELogoView getViewCell(Context context, ViewGroup parent){
        return new SlateMenuELogoView(context);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SlateMenuELogoView> viewHolder, GBBaseRecyclerAdapter adapter, SlateBaseElementUIParams uiParameters, int position, int columnPosition){
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        // Both branches set the visibility of both views, so whichever logo an earlier refresh of
        // the same view showed is hidden when the flag changes.
        if(getObjectData().isShowTitle()) {
            viewHolder.getView().getViewTextLogo().setVisibility(View.VISIBLE);
            viewHolder.getView().getViewImageLogo().setVisibility(View.GONE);
            // The font is set before the text, and the title font comes from the element, not from
            // the UI parameters.
            viewHolder.getView().getViewTextLogo().setGBSettingsFont(getObjectData().getTitleFont());
            viewHolder.getView().getViewTextLogo().setText(getObjectData().getTitleText());
        } else {
            viewHolder.getView().getViewTextLogo().setVisibility(View.GONE);
            viewHolder.getView().getViewImageLogo().setVisibility(View.VISIBLE);
            // The image is looked up among DataManager's settings bitmaps by the element's image
            // URL and set directly, with no placeholder.
            viewHolder.getView().getViewImageLogo().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getImage().getImageUrl()));
        }
    }

    @Override
    public SlateBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType){
        return new SlateBaseElementUIParams().generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
}
