/*
 * Binds the slate browsing shortcuts element to a cell that renders its shortcuts itself.
 * getUIParameters seeds SlateShortcutUIParams with the element before generating them from the
 * mode and location, and initCell applies them. refreshCell hands the view the parameters, the
 * element and the inherited click listener.
 */
package com.obvizo.v2.core.roots.indicators.slate;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.slate.SlateBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.slate.SlateMenuEShortcutView;

public class SlateBrowsingEShortcutIndicator extends GBBaseBrowsingElementIndicator<SlateMenuEShortcutView, SlateBrowsingElementShortcuts, SlateMenuEShortcutView.SlateShortcutUIParams> {
	public SlateBrowsingEShortcutIndicator(SlateBrowsingElementShortcuts objectData) {
		super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE);
	}

    @Override
    public SlateMenuEShortcutView getViewCell(Context context, ViewGroup parent){
        return new SlateMenuEShortcutView(context);
    }

	@Override
	public void initCell(GBRecyclerViewHolder<SlateMenuEShortcutView> gbRecyclerViewHolder, SlateMenuEShortcutView.SlateShortcutUIParams uiParameters){
		gbRecyclerViewHolder.getView().initUI(uiParameters);
		// The indicator as a whole is not clickable; instead, refreshCell passes the click
		// listener to the view.
		setClickable(false);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder<SlateMenuEShortcutView> viewHolder, GBBaseRecyclerAdapter adapter, SlateMenuEShortcutView.SlateShortcutUIParams uiParameters, int position, int columnPosition){
		super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
		viewHolder.getView().refresh(uiParameters, getObjectData(), onElementIndicatorClickListener);
	}

    @Override
    public SlateMenuEShortcutView.SlateShortcutUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType){
        // Unlike the other slate parameter types, these are constructed with the shortcuts element
        // itself as well as the mode and location.
        return new SlateMenuEShortcutView.SlateShortcutUIParams(getObjectData()).generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
}
