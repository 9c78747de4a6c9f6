/*
 * Turns a list of content items into at most one live banner widget item and makes a click on it
 * open the detail screen. createGBWidgetItemsFromDataList cuts the list to the first mNbItems
 * items and keeps the first GBLivePlus found among them. It then signals the refresh. The
 * under-navbar rule and the standalone flag are overrides of base-class hooks.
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
 * Minimalist banner live
 * Display only the first live.
 */
public class WidgetLoaderLiveBannerMinimal extends WidgetLoaderContent {

    public WidgetLoaderLiveBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> rawItems) {

        // Holds at most mNbItems items. The click handler below keeps this copy, so later changes
        // to rawItems do not shift it. For example, 5 raw items with mNbItems 3 keep indexes 0 to
        // 2.
        final ArrayList<GBItem> items = new ArrayList<>(rawItems.subList(0, Math.min(rawItems.size(), mNbItems)));
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        final int count = items.size();
        // If no item in the cut list is a GBLivePlus, mWidgetItems stays empty and the refresh is
        // still sent. For example, with items [article, live, live] only index 1 is used.
        for (int i = 0; i < count; ++i) {
            if (items.get(i) instanceof GBLivePlus) {
                final GBLivePlus live = (GBLivePlus) items.get(i);
                // This is a position in items, not in mWidgetItems. The detail screen opens at
                // this index within the whole cut list, which can also hold non-live items.
                final int finalitemPosition = i;
                mWidgetItems.add(new GBWidgetLive.Builder(mWidgetId, 42)
                        .setLive(live)
                        .setId(live.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(mContext,
                                        mParentSectionWidgetId, items, finalitemPosition);

                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
                /* Use only first live */
                break;
            }
        }
        notifyDataRefreshed();
    }

    @Override
    protected boolean isUnderNavbarEnabled(int listItemPosition) {
        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        // True only for the first widget's item at position 0, and only when no header is shown
        // above it.
        return mIsFirstWidget && listItemPosition == 0 && !isHeaderEnabled;
    }

    @Override
    public void selfInit() {
        super.selfInit();
        // Set after super.selfInit(), so this value holds over any value the base call sets.
        mStandalone = true;
    }
}
