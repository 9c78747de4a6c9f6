/*
 * Builds a paged banner of upcoming events whose height is derived from the screen size.
 * createGBWidgetItemsFromDataList filters out past events, trims the rest to mNbItems and wraps
 * each GBEvent in a GBWidgetEvent. All of these go into one GBWidgetBannerItem with a pager effect
 * and indicator, which replaces whatever mWidgetItems held. The pages share one list for their
 * click handling, so tapping any page opens the detail screen positioned on that event.
 * notifyDataRefreshed closes every call, whether or not a banner was built.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

public class WidgetLoaderEventBannerPolaroid extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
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

        // Clearing before rebuilding keeps repeated calls from stacking banners in the shared
        // list.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        final List<GBWidgetItem> gbwidgetItems = new ArrayList<>();
        for (int i = 0; i < gbitemsRetrieved.size(); i++) {

            // Copied into a final local so the anonymous listener can capture it. It is the index
            // in gbitemsRetrieved, not in gbwidgetItems, which matches the list handed to the
            // detail intent.
            final int itemPosition = i;

            final GBItem item = gbitemsRetrieved.get(i);

            if (item instanceof GBEvent) {
                final GBEvent event = (GBEvent) item;

                final GBWidgetEvent gbWidgetItemEventBannerPolaroid = new GBWidgetEvent.Builder(mWidgetId, 40)
                        .setGBEvent(event)
                        .setId(event.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, gbitemsRetrieved, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();

                gbwidgetItems.add(gbWidgetItemEventBannerPolaroid);
            }
        }

        // An empty result produces no banner at all rather than an empty pager.
        if (!gbwidgetItems.isEmpty()) {
            final Resources resources = mContext.getResources();

            // The height is the screen height minus the navbar dimension minus the common padding
            // on both sides. For example, 1920 px − 168 − 2 × 48 gives 1656 px.
            // getDimensionPixelSize rounds the navbar value, while getDimensionPixelOffset
            // truncates the padding. The top border appears only when the widget has no header.
            final GBWidgetBannerItem gbWidgetBannerEvent = new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(gbwidgetItems)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setDisplayPagerIndicator(true)
                    .setWidgetHeight(UiUtils.getScreenDimensions(mContext).y - resources.getDimensionPixelSize(R.dimen.navbar_height) - (resources.getDimensionPixelOffset(R.dimen.widget_common_padding) * 2))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(true)
                    .build();

            mWidgetItems.add(gbWidgetBannerEvent);
        }

        // This is called unconditionally, so listeners are told about an empty widget too.
        notifyDataRefreshed();
    }

    //======================================================================================
    //endregion
}
