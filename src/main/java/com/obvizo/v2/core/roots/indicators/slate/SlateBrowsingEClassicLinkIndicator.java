/*
 * Binds a classic link element of the slate browsing mode to its list cell view. getViewCell
 * creates a bare SlateMenuEClassicLinkView, and initCell hands it the UI parameters. refreshCell
 * then fills in the title text, picks the title font, applies the selected color and aligns the
 * title. getUIParameters builds parameters of the type those methods take, from the browsing mode
 * and the element's location.
 */
package com.obvizo.v2.core.roots.indicators.slate;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.slate.SlateBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.slate.SlateBaseElementUIParams;
import com.obvizo.v2.core.roots.views.slate.SlateMenuEClassicLinkView;

public class SlateBrowsingEClassicLinkIndicator extends GBBaseBrowsingElementIndicator<SlateMenuEClassicLinkView, SlateBrowsingElementClassicLink, SlateBaseElementUIParams> {
    public SlateBrowsingEClassicLinkIndicator(SlateBrowsingElementClassicLink objectData) {
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SlateMenuEClassicLinkView> gbRecyclerViewHolder, SlateBaseElementUIParams uiParameters){
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public SlateMenuEClassicLinkView getViewCell(Context context, ViewGroup parent){
        return new SlateMenuEClassicLinkView(context);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SlateMenuEClassicLinkView> viewHolder, GBBaseRecyclerAdapter adapter, SlateBaseElementUIParams uiParameters, int position, int columnPosition){
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        viewHolder.getView().getViewTextTitle().setText(getObjectData().getTitleText());
        // An overridable element supplies its own title font; otherwise the font comes from the UI
        // parameters for this location.
        if(getObjectData().isOverridable()) {
            viewHolder.getView().getViewTextTitle().setGBSettingsFont(getObjectData().getOverridableTitlefont());
        } else {
            viewHolder.getView().getViewTextTitle().setGBSettingsFont(uiParameters.mTitleFont);
        }
        // The current selection state is passed on every refresh, both true and false, so the view
        // is also told when the item stops being selected.
        viewHolder.getView().getViewTextTitle().useSelectedColor(isSelectedItem());

        // Vertical centering is ORed into the configured horizontal alignment; for example, a
        // horizontalAlignGravity of Gravity.CENTER_HORIZONTAL yields Gravity.CENTER.
        viewHolder.getView().getViewTextTitle().setGravity(uiParameters.horizontalAlignGravity | Gravity.CENTER_VERTICAL);
    }

    @Override
    public SlateBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType){
        return new SlateBaseElementUIParams().generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
}
