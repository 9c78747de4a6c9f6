package com.obvizo.v2.core.roots.indicators.slate;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.slate.SlateBrowsingElementCopyright;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.slate.SlateMenuECopyrightView;

public class SlateBrowsingECopyrightIndicator extends GBBaseBrowsingElementIndicator<SlateMenuECopyrightView, SlateBrowsingElementCopyright, SlateMenuECopyrightView.SlateCopyrightUIParams> {

    public SlateBrowsingECopyrightIndicator(SlateBrowsingElementCopyright objectData) {
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SlateMenuECopyrightView> gbRecyclerViewHolder, SlateMenuECopyrightView.SlateCopyrightUIParams uiParameters){
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public SlateMenuECopyrightView getViewCell(Context context, ViewGroup parent){
        return new SlateMenuECopyrightView(context);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SlateMenuECopyrightView> viewHolder, GBBaseRecyclerAdapter adapter, SlateMenuECopyrightView.SlateCopyrightUIParams uiParameters, int position, int columnPosition){
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        // The font comes from the element itself, not from the UI parameters, and it is applied
        // before the text on each refresh.
        viewHolder.getView().getViewTextTitle().setGBSettingsFont(getObjectData().getTitleFont());
        viewHolder.getView().getViewTextTitle().setText(getObjectData().getTitle());
    }

    @Override
    public SlateMenuECopyrightView.SlateCopyrightUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType){
        // A new parameters object is built on every call from the mode and the element's location;
        // nothing is cached here.
        return new SlateMenuECopyrightView.SlateCopyrightUIParams().generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
}
