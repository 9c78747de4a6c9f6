/*
 * Supplies a blank cell in the old-grid browsing mode with no browsing element behind it. It
 * creates a plain View and returns null UI parameters. Its init and refresh do nothing, so the
 * cell stays empty.
 */
package com.obvizo.v2.core.roots.indicators.oldgrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters;

public class OldGridBrowsingEmptyViewIndicator extends GBBaseBrowsingElementIndicator<View,GBBaseBrowsingElementItem,AbsBrowsingIndicatorUIParameters>{

	public OldGridBrowsingEmptyViewIndicator() {
		// The element is null, and none of the methods here call getObjectData.
		super(null, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		// A bare View with no content; the parent is not used.
		return new View(context);
	}


	@Override
	public AbsBrowsingIndicatorUIParameters getUIParameters(BrowsingSettings.GBBrowsingModeType browsingMode) {
		// Returns null, which is safe here only because initCell and refreshCell below never read
		// their parameters.
		return null;
	}

	@Override
	public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, AbsBrowsingIndicatorUIParameters uiParameters) {
	}

	@Override
    public void refreshCell(GBRecyclerViewHolder viewHolder,
    		GBBaseRecyclerAdapter adapter,AbsBrowsingIndicatorUIParameters uiParameters,int position, int columnPosition) {
	}

}
