/*
 * Produces a fixed-height paged banner of upcoming events for one widget. The list is first
 * filtered of past events and trimmed to mNbItems. Each GBEvent becomes a GBWidgetEvent with
 * borders only at the first and last page, and all of them go into one GBWidgetBannerItem stored
 * in the shared mWidgetItems. The banner height is a dimension resource, chosen by whether the
 * widget is set to show event info. notifyDataRefreshed ends each rebuild.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderEventBannerVisual extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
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

        // Old items are dropped so a refresh fully replaces the banner.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        final List<GBWidgetItem> gbwidgetItems = new ArrayList<>();
        for (int i = 0; i < gbitemsRetrieved.size(); i++) {

            // This final copy lets the anonymous click listener capture the position. It counts
            // every item in gbitemsRetrieved, matching the list sent to the detail intent.
            final int itemPosition = i;
            final GBItem item = gbitemsRetrieved.get(i);

            if (item instanceof GBEvent) {
                final GBEvent event = (GBEvent) item;

                final GBWidgetEvent gbWidgetItemEventBannerVisual = new GBWidgetEvent.Builder(mWidgetId, 38)
                        .setGBEvent(event)
                        .setId(event.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(itemPosition == 0)
                        .setShowBorderBottom(i == gbitemsRetrieved.size() - 1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passing the full trimmed list with the tapped index opens the
                                // detail screen on that event. With five events and a tap on the
                                // third, the index is 2.
                                Intent intent = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, gbitemsRetrieved, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();

                gbwidgetItems.add(gbWidgetItemEventBannerVisual);
            }
        }

        // This holds a dimension resource id, not pixels. It is resolved with
        // getDimensionPixelSize only once a banner is actually built.
        final int widgetHeight;
        // When info display is on, the event-specific taller dimension is used; otherwise the
        // common banner height is used.
        if (WidgetsSettings.getGbsettingsWidgetsShowinfos(mWidgetId)) {
            widgetHeight = R.dimen.widget_event_banner_visual_height;
        } else {
            widgetHeight = R.dimen.widget_common_banner_visual_height;
        }

        // With no events left after filtering, mWidgetItems stays empty but observers are still
        // notified below.
        if (!gbwidgetItems.isEmpty()) {
            // The top border depends on whether a header is shown above the banner, and the bottom
            // border is always drawn.
            final GBWidgetBannerItem gbWidgetBannerEvent = new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(gbwidgetItems)
                    .setWidgetHeight(mContext.getResources().getDimensionPixelSize(widgetHeight))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(true)
                    .build();

            mWidgetItems.add(gbWidgetBannerEvent);
        }

        // This runs on every path so listeners can refresh even when nothing was added.
        notifyDataRefreshed();
    }

    //======================================================================================
    //endregion
}
