/*
 * Binds a shortcuts browsing element to its cell in the old-grid browsing mode. At init the view
 * receives the parameters, the element itself and the indicator's click listener, and the
 * indicator is then marked not clickable. Each refresh centers the shortcuts container
 * horizontally and makes the background transparent. The parameters use a shortcut-specific type
 * that is built from the element before being generated for the mode and location.
 */
package com.obvizo.v2.core.roots.indicators.oldgrid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.oldgrid.OldGridBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridMenuEShortcutView;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridMenuEShortcutView.OldGridShortcutUIParams;

public class OldGridBrowsingEShortcutsIndicator extends GBBaseBrowsingElementIndicator<OldGridMenuEShortcutView, 
																				OldGridBrowsingElementShortcuts, 
																				OldGridShortcutUIParams> {

	public OldGridBrowsingEShortcutsIndicator(OldGridBrowsingElementShortcuts objectData) {
		super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
	}
    
	@Override
	public OldGridMenuEShortcutView getViewCell(Context context, ViewGroup parent) {
		// The parent is ignored; the shortcuts are laid out in initCell.
		return new OldGridMenuEShortcutView(context);
	}
	
	@Override
	public void initCell(GBRecyclerViewHolder<OldGridMenuEShortcutView> gbRecyclerViewHolder,
			OldGridShortcutUIParams uiParameters) {
		// The view gets the element data and onElementIndicatorClickListener, so the shortcut
		// contents are built from the element at init.
		gbRecyclerViewHolder.getView().initUI(uiParameters, getObjectData(), onElementIndicatorClickListener); 
		// This runs after the listener has been handed to the view, and marks the indicator itself
		// as not clickable.
		setClickable(false);
	}

	@Override
    public void refreshCell(GBRecyclerViewHolder<OldGridMenuEShortcutView> viewHolder, GBBaseRecyclerAdapter adapter, 
    		OldGridShortcutUIParams uiParameters, int position,
    		int columnPosition) {
        // The base refresh runs first; the centering and transparent background below are then
        // applied on top of it on every refresh.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        viewHolder.getView().getViewShortcutsContainer().setGravity(Gravity.CENTER_HORIZONTAL);
		viewHolder.getView().setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	public OldGridShortcutUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType browsingMode) {
		// Unlike the other old-grid indicators, the parameter object takes the element in its
		// constructor before being generated for the mode and location.
		OldGridShortcutUIParams parameters =  new OldGridShortcutUIParams(getObjectData());
		return parameters.generateParameters(browsingMode, getObjectData().getBrowsingElementLocation());
	}
	
}
