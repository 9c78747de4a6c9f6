/*
 * Turns a fetched item list into at most one banner cell for the live widget. It keeps the first
 * mNbItems items, builds a cell for the first GBLivePlus among them, and tells listeners through
 * notifyDataRefreshed. A click opens the detail screen over the same kept list, at the live's
 * position. selfInit makes the loader request its own feed.
 */
package com.obvizo.v2.core.widgets.content.live.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;

import java.util.ArrayList;
import java.util.List;

/**
 * Classic live banner: one full-width cell (type 41) showing the first live of the feed.
 */
public class WidgetLoaderLiveBannerClassic extends WidgetLoaderContent {

    public WidgetLoaderLiveBannerClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> rawItems) {
        // Copied into a new list so that the click listener keeps a fixed snapshot even if
        // rawItems changes later.
        final ArrayList<GBItem> items = new ArrayList<>(rawItems.subList(0, Math.min(rawItems.size(), mNbItems)));
        // Cleared on every refresh, so a feed without any live leaves no cell, though listeners
        // are still notified.
        mWidgetItems.clear();
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i) instanceof GBLivePlus) {
                final GBLivePlus live = (GBLivePlus) items.get(i);
                // The index in the kept list, counting any non-live items before it, so the detail
                // screen opens at this live.
                final int itemPosition = i;
                // The top border is drawn only when the widget header is disabled; the bottom
                // border is always drawn.
                mWidgetItems.add(new GBWidgetLive.Builder(mWidgetId, 41)
                        .setLive(live)
                        .setId(live.getId())
                        .setSpanWidth(1.0f)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(!isHeaderEnabled)
                        .setShowBorderBottom(true)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(mContext,
                                        mParentSectionWidgetId, items, itemPosition);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
                // Stops at the first live, so later lives in the feed are never shown.
                break;
            }
        }
        notifyDataRefreshed();
    }

    @Override
    public void selfInit() {
        // Runs first so that the flag set next replaces any value the base init gives it.
        super.selfInit();
        // What the live plays changes all the time: never part of the aggregated request.
        mStandalone = true;
    }
}
