/*
 * Builds the rows of an event list whose first entry is built differently from the rest. Index 0
 * is built with the value 26 and the others with 25, and each row's navbar flag comes from the
 * single-argument isUnderNavbarEnabled. Otherwise it follows the shared steps. It caps and copies
 * the list returned by filterOldEvents, rebuilds mWidgetItems, and wires each row's click to the
 * event detail intent with the copied list and the row index. It calls notifyDataRefreshed at the
 * end.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderEventListUneClassic extends BaseWidgetLoaderEvent {

	public WidgetLoaderEventListUneClassic() {}
	public WidgetLoaderEventListUneClassic(Context c, String id, WidgetLoader.WidgetLoaderListener l) {
		super(c, id, l);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> items) {
		List<GBItem> filteredItemsList = filterOldEvents(items);
		// With 3 filtered events and mNbItems 10, all 3 are kept; with 12, only indexes 0 to 9 are
		// kept.
		final ArrayList<GBItem> restrictedDataList = new ArrayList<GBItem>(filteredItemsList.subList(0, Math.min(filteredItemsList.size(), mNbItems)));
        // Clearing makes repeated calls replace the rows rather than add to them.
        mWidgetItems.clear();

		final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

		for (int i=0; i<restrictedDataList.size() && i<mNbItems; i++) {
			// The final copy lets the click listener and isUnderNavbarEnabled refer to this row's
			// index.
			final int itemPosition = i;
			// A non-GBEvent at index 0 is skipped, so no row is built with 26, and the next event
			// still gets 25 because the choice uses i, not a count of built rows.
			if (restrictedDataList.get(i) instanceof GBEvent){
				GBEvent item =  (GBEvent) restrictedDataList.get(i);
				// The top border shows on index 0 only without a header. The bottom border shows
				// only if the last capped index is a GBEvent.
				this.mWidgetItems.add(new GBWidgetEvent.Builder(mWidgetId, (i==0) ? 26 : 25)
						                                .setGBEvent(item)
						                                .setSpanWidth(1.0f)
						                                .setId(item.getId())
						                                .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
						                                .setShowBorderTop(i==0 && !isHeaderEnabled)
						                                .setShowBorderBottom(i == restrictedDataList.size()-1)
						                                .setShouldBeginUnderNavbar(isUnderNavbarEnabled(itemPosition))
						                                .setClickListener(new View.OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		// The intent gets the whole capped list so the
																		// detail screen receives every event, with
																		// itemPosition marking the tapped one.
																		Intent eventActivity = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, restrictedDataList, itemPosition, mContext);
																		startActivityWithAnim(eventActivity, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
																	}
														}).build());
			}
		}
		notifyDataRefreshed();
	}
}
