/*
 * Shows upcoming events as a vertical list of full-width cards. Past events are filtered out and
 * the rest trimmed to mNbItems. Each GBEvent then becomes a GBWidgetEvent whose top border appears
 * only on the first card without a header, and whose bottom border appears only on the last.
 * Tapping a card opens the detail screen on that event within the trimmed list. The cards replace
 * the contents of the shared mWidgetItems, and notifyDataRefreshed ends every call.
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

public class WidgetLoaderEventListCard extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventListCard() {
        super();
    }

    public WidgetLoaderEventListCard(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, widgetId, widgetLoaderListener);
    }

    //region ***** PUBLIC METHODS OVERRIDE *****
    //======================================================================================

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> datalist) {
        //filter past events
        List<GBItem> pastEventsFilteredList = filterOldEvents(datalist);

        //Limit regarding the nbevents
        final ArrayList<GBItem> gbitemsRetrieved = new ArrayList<>(pastEventsFilteredList.subList(0, Math.min(pastEventsFilteredList.size(), mNbItems)));

        // Clearing makes each call a full rebuild rather than an append.
        mWidgetItems.clear();

        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        for (int i = 0; i < gbitemsRetrieved.size() && i < mNbItems; i++) {

            // A final copy of the index lets the anonymous listener capture it. It counts every
            // item in gbitemsRetrieved, so it lines up with the list passed to the detail intent.
            final int itemPosition = i;
            final GBItem item = gbitemsRetrieved.get(i);

            if (item instanceof GBEvent) {
                final GBEvent gbEvent = (GBEvent) item;

                // Each card spans the full row. Its under-navbar flag comes from
                // isUnderNavbarEnabled with the card index and 4. For example, with 3 events and
                // no header, card 0 gets the top border and card 2 the bottom border.
                final GBWidgetEvent gbWidgetItemEventListCard = new GBWidgetEvent.Builder(mWidgetId, 27)
                        .setGBEvent(gbEvent)
                        .setSpanWidth(1)
                        .setId(gbEvent.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0 && !isHeaderEnabled)
                        .setShowBorderBottom(i == gbitemsRetrieved.size() - 1)
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(i, 4))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen receives the whole trimmed list and the tapped
                                // index, so it opens on this event.
                                Intent intent = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, gbitemsRetrieved, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();

                mWidgetItems.add(gbWidgetItemEventListCard);
            }
        }

        // Listeners are notified even when every event was filtered out.
        notifyDataRefreshed();
    }

    //======================================================================================
    //endregion
}
