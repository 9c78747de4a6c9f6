/*
 * Turns widget items into a two-column grid list and keeps the adapter's first-cell setting in
 * step with whether the first item begins under the navbar. Refreshed data from the widgets
 * manager arrives through onDataRefreshedSuccess, which passes it to addListData. That method
 * converts the items to indicators and adds them, replacing the list or appending to it. It then
 * rechecks whichever indicator now sits at position 0.
 */
package com.obvizo.v2.core.home.adapters;

import android.app.Activity;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetIndicatorFactory;
import com.obvizo.v2.core.widgets.WidgetsManager;

import java.util.List;

public class HomeListAdapter extends GBBaseRecyclerAdapter<GBWidgetItem> implements WidgetsManager.WidgetManagerListener {

	private static final String TAG = HomeListAdapter.class.getSimpleName();

	public HomeListAdapter(Activity pActivity, GBBaseAdapterConfigs pAdapterConfigs, String pSectionId) {
		super(pActivity, pAdapterConfigs, pSectionId);
	}

	@Override
	public void addListData(List<GBWidgetItem> pList, boolean cleanListBefore) {
		List<GBRecyclerViewIndicator> listIndicators = WidgetIndicatorFactory.getGBWidgetIndicatorsList(pList);
		// On a clean refresh the setting is chosen from the incoming list before the indicators
		// are added. A null or empty list keeps the first cell.
		if (cleanListBefore) {
			boolean useFirstCell = true;
			if (pList != null && !pList.isEmpty()) {
				GBWidgetItem widgetItem = pList.get(0);
				if (widgetItem.shouldBeginUnderNavbar()) {
					useFirstCell = false;
				} else {
					useFirstCell = true;
				}
			}
			mAdapterConfigs.setUseFirstCell(useFirstCell);
		}
		addGBListIndicators(listIndicators, cleanListBefore);

		//Manage the case when the first item of each refresh is not the same then use or not first cell
		GBRecyclerViewIndicator indicator = getGBRecycleViewIndicator(0);
		// When not cleaning, position 0 can still hold an indicator from earlier data, so it is
		// checked after adding. A full redraw happens only when the setting flips. For example, if
		// the first item begins under the navbar while the setting is true, the setting becomes
		// false and notifyDataSetChanged runs.
		if (indicator != null && indicator instanceof WidgetBaseIndicator) {
			boolean useFirstCell;
			GBWidgetItem widgetItem = ((WidgetBaseIndicator)indicator).getObjectData();
			if (widgetItem.shouldBeginUnderNavbar()) {
				useFirstCell = false;
			} else {
				useFirstCell = true;
			}
			if (useFirstCell != mAdapterConfigs.isUseFirstCell()) {
				mAdapterConfigs.setUseFirstCell(useFirstCell);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDataRefreshedSuccess(List<GBWidgetItem> pList, boolean cleanPreviousData) {
		addListData(pList, cleanPreviousData);
	}

	@Override
	public void onDataRefreshedError() {

	}

	@Override
	public GBRecyclerLayoutManagerType getLayoutManagerType() {
		return GBRecyclerLayoutManagerType.GRID_LAYOUT;
	}

	/**
	 * Ask for columns number Hook method
	 * 
	 * @return columns number
	 */
	@Override
	public int getGBColumnsCount() {
		// Fixed column count for the grid layout returned by getLayoutManagerType.
		return 2;
	}
}
