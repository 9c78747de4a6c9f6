/*
 * Binds a slate browsing separator element to its cell view. Unlike the other slate indicators,
 * its initCell configures the view from the separator element itself and ignores the UI parameters
 * it receives. There is no refreshCell override, so refreshing falls back to the base class.
 */
package com.obvizo.v2.core.roots.indicators.slate;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementSeparator;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.slate.SlateMenuESeparatorView;

public class SlateBrowsingESeparatorIndicator extends GBBaseBrowsingElementIndicator<SlateMenuESeparatorView, GBBaseBrowsingElementSeparator, SlateMenuESeparatorView.SlateSeparatorUIParams> {

    public SlateBrowsingESeparatorIndicator(GBBaseBrowsingElementSeparator objectData) {
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE);

    }
    @Override
    public SlateMenuESeparatorView getViewCell(Context context, ViewGroup parent){
	    return new SlateMenuESeparatorView(context);
    }
	    
    @Override
    public void initCell(GBRecyclerViewHolder<SlateMenuESeparatorView> gbRecyclerViewHolder, SlateMenuESeparatorView.SlateSeparatorUIParams uiParameters){
        gbRecyclerViewHolder.getView().initUI(this.getObjectData());
        // Marks this indicator as not clickable whenever its cell is initialized.
        setClickable(false);
    }


    @Override
    public SlateMenuESeparatorView.SlateSeparatorUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType){
        // Parameters are still built here from the mode and location, even though initCell does
        // not read them.
        return new SlateMenuESeparatorView.SlateSeparatorUIParams().generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
}
