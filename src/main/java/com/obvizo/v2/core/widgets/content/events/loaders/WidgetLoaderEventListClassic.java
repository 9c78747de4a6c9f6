/*
 * Turns a list of content items into event rows for a classic list widget and then signals that
 * the rows are ready. createGBWidgetItemsFromDataList caps the list returned by filterOldEvents at
 * mNbItems. It rebuilds mWidgetItems from scratch, with one GBWidgetEvent per GBEvent, each built
 * with the value 25. Each row's click listener opens the event detail screen with the whole capped
 * list and that row's index.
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

public class WidgetLoaderEventListClassic extends BaseWidgetLoaderEvent {

	public WidgetLoaderEventListClassic() {}
	public WidgetLoaderEventListClassic(Context c, String id, WidgetLoader.WidgetLoaderListener l) {
		super(c, id, l);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> items) {
		// The cap keeps the first min(size, mNbItems) items, so 10 filtered events with mNbItems 4
		// keep indexes 0 to 3, and 2 events keep both. Copying into a new ArrayList means the list
		// the click listeners hold is not a view backed by filteredItemsList.
		List<GBItem> filteredItemsList = filterOldEvents(items);
		final ArrayList<GBItem> restrictedDataList = new ArrayList<GBItem>(filteredItemsList.subList(0, Math.min(filteredItemsList.size(), mNbItems)));
        // The list is cleared before the loop so a repeated call replaces the rows instead of
        // appending duplicates.
        this.mWidgetItems.clear();

		final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

		for (int i=0; i<restrictedDataList.size() && i<mNbItems; i++) {
			// A final copy of i is needed because the anonymous click listener can only capture an
			// effectively final local.
			final int itemPosition = i;
			// Items that are not GBEvent are skipped, but they still hold their index in
			// restrictedDataList, so itemPosition stays aligned with the list passed to the detail
			// intent.
			if (restrictedDataList.get(i) instanceof GBEvent){
				GBEvent item =  (GBEvent) restrictedDataList.get(i);
				// The top border goes only on the first row when the header is off. The bottom
				// border goes on the last index of the capped list, so no row gets it when that
				// last item is not a GBEvent.
				this.mWidgetItems.add(new GBWidgetEvent.Builder(mWidgetId, 25)
						                                .setGBEvent(item)
						                                .setSpanWidth(1.0f)
						                                .setId(item.getId())
						                                .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
						                                .setShowBorderTop(i==0 && !isHeaderEnabled)
						                                .setShowBorderBottom(i == restrictedDataList.size()-1)
						                                .setClickListener(new View.OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		Intent eventActivity = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, restrictedDataList, itemPosition, mContext);
																		startActivityWithAnim(eventActivity, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
																	}
														}).build());
			}
		}
		// This is called only after every row is added, so listeners see the complete rebuilt
		// list.
		notifyDataRefreshed();
	}
}
