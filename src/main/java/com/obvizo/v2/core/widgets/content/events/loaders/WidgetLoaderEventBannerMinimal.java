/*
 * Turns a raw item list into a single horizontally paged banner of upcoming events for one widget.
 * createGBWidgetItemsFromDataList drops past events through the inherited filterOldEvents and
 * keeps at most mNbItems of the rest. It wraps each GBEvent in a GBWidgetEvent and nests all of
 * them inside one GBWidgetBannerItem that shows a pager indicator. The banner replaces the
 * contents of the shared mWidgetItems list, and notifyDataRefreshed is the last call. Tapping a
 * page opens the event detail screen for that event.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderEventBannerMinimal extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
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

        // Clearing first makes a repeated call replace the previous banner instead of adding a
        // second one after it.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        final List<GBWidgetItem> gbwidgetItems = new ArrayList<>();
        for (int i = 0; i < gbitemsRetrieved.size(); i++) {

            // A final copy of the loop index is needed because the anonymous click listener can
            // only capture effectively final locals. It indexes gbitemsRetrieved, so items skipped
            // by the instanceof check still count toward it.
            final int itemPosition = i;

            final GBItem item = gbitemsRetrieved.get(i);

            if (item instanceof GBEvent) {
                final GBEvent event = (GBEvent) item;

                final GBWidgetEvent gbWidgetItemEventBannerMinimal = new GBWidgetEvent.Builder(mWidgetId, 39)
                        .setGBEvent(event)
                        .setId(event.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail intent receives the whole trimmed list plus this
                                // position. With items [A, B, C] and a tap on B, it gets the
                                // three-item list and index 1.
                                Intent intent = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, gbitemsRetrieved, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();

                gbwidgetItems.add(gbWidgetItemEventBannerMinimal);
            }
        }

        // If no event survives filtering, no banner is added and mWidgetItems stays empty.
        if (!gbwidgetItems.isEmpty()) {
            mContext.getResources();
            // The height comes from UiUtils using the same isUnderNavbarEnabled(0) flag that
            // setShouldBeginUnderNavbar receives, so the two agree. A top border is drawn only
            // when no header sits above the widget.
            final GBWidgetBannerItem gbWidgetBannerEvent = new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(gbwidgetItems)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(mContext, isUnderNavbarEnabled(0)))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(true)
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .build();

            mWidgetItems.add(gbWidgetBannerEvent);
        }

        // This runs even when the list is empty, so observers always learn that the rebuild
        // finished.
        notifyDataRefreshed();
    }

    //======================================================================================
    //endregion
}
