/*
 * Builds the rows of the split event-list widget by the same steps as the classic list. The
 * differences are that each GBWidgetEvent is built with the value 28 and carries a flag from
 * isUnderNavbarEnabled(i, 3). The list returned by filterOldEvents is capped at mNbItems and
 * copied. Then mWidgetItems is rebuilt, and each row's click listener opens the event detail
 * screen with that copy and the row's index. notifyDataRefreshed runs once after the loop.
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

public class WidgetLoaderEventListSplit extends BaseWidgetLoaderEvent {

	public WidgetLoaderEventListSplit() {}
	public WidgetLoaderEventListSplit(Context c, String id, WidgetLoader.WidgetLoaderListener l) {
		super(c, id, l);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> items) {
		List<GBItem> filteredItemsList = filterOldEvents(items);
		// The copy is capped at min(size, mNbItems): with 7 events and mNbItems 5, indexes 0 to 4
		// remain. The loop's own i<mNbItems test can therefore never end it earlier than the size
		// test.
		final ArrayList<GBItem> restrictedDataList = new ArrayList<GBItem>(filteredItemsList.subList(0, Math.min(filteredItemsList.size(), mNbItems)));
        // Clearing first makes each call a full rebuild rather than an append.
        this.mWidgetItems.clear();

		final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

		for (int i=0; i<restrictedDataList.size() && i<mNbItems; i++) {
			// itemPosition freezes the loop index for the anonymous listener, which cannot capture
			// the changing i.
			final int itemPosition = i;
			// Non-GBEvent entries produce no row but keep their slot, so positions still index
			// restrictedDataList correctly.
			if (restrictedDataList.get(i) instanceof GBEvent){
				GBEvent item =  (GBEvent) restrictedDataList.get(i);
				// The bottom border is tied to the last index of restrictedDataList, not to the
				// last row built. The top border appears on index 0 only when the widget header is
				// disabled.
				this.mWidgetItems.add(new GBWidgetEvent.Builder(mWidgetId, 28)
						                                .setGBEvent(item)
						                                .setSpanWidth(1.0f)
						                                .setId(item.getId())
						                                .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
						                                .setShowBorderTop(i==0 && !isHeaderEnabled)
						                                .setShowBorderBottom(i == restrictedDataList.size()-1)
						                                .setShouldBeginUnderNavbar(isUnderNavbarEnabled(i, 3))
						                                .setClickListener(new View.OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		// The detail intent receives the full capped list
																		// plus the tapped index, not just the tapped event.
																		Intent eventActivity = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, restrictedDataList, itemPosition, mContext);
																		startActivityWithAnim(eventActivity, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
																	}
														}).build());
			}
		}
		notifyDataRefreshed();
	}
}
