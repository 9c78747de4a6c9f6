/*
 * Turns a loaded item list into one banner widget item. The list is cut to mNbItems, and each
 * GBUser becomes a GBWidgetUser whose click opens a detail screen. All of these are wrapped in a
 * single GBWidgetBannerItem stored in mWidgetItems, after which notifyDataRefreshed is called.
 * selfInit sets mStandalone after the base initialisation.
 */
package com.obvizo.v2.core.widgets.content.users.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.users.data.GBWidgetUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Widgetloader for the Banner Classic Rounded Widget.
 */
public class WidgetLoaderUserBannerClassicRounded extends WidgetLoaderContent {

    public WidgetLoaderUserBannerClassicRounded(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetListener) {
        super(context, widgetId, widgetListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> items) {
        // subList is a view of the caller's list, so it is copied into a new ArrayList. min keeps
        // the bound in range: 10 items with mNbItems 4 keep the first 4, while 2 items keep both.
        items = new ArrayList<GBItem>(items.subList(0, Math.min(items.size(), mNbItems)));
        // Cleared first so a repeated call rebuilds the items instead of appending to the previous
        // ones.
        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;

        // Final reference captured by the anonymous click listener together with fi.
        final List<GBItem> fitems = items;

        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List<GBWidgetItem> widgetItemsList = new ArrayList<GBWidgetItem>();

        for (int i = 0; i < fitems.size(); i++) {
            final int fi = i;
            // Items that are not GBUser are skipped. fi still indexes the truncated list, so a
            // click opens the matching element of fitems even when earlier entries were skipped.
            if (items.get(i) instanceof GBUser) {
                GBUser user = (GBUser) items.get(i);

                // Only the first user gets showBorderTop, which the banner indicator turns into a
                // top margin.
                widgetItemsList
                        .add(new GBWidgetUser.Builder(mWidgetId, 46)
                                .setGBUser(user)
                                .setId(user.getId())
                                .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                                .setShowBorderTop(i == 0)
                                .setClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(mContext,
                                                mParentSectionWidgetId, fitems, fi);
                                        startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation,
                                                R.anim.activity_forward_exit_lateral_animation);
                                    }
                                })
                                .build());
            }
        }

        // No banner is added when there are no users, but notifyDataRefreshed below still runs
        // with mWidgetItems empty.
        if (!widgetItemsList.isEmpty()) {

            // The banner gets a fixed height from a dimension resource and a top border only when
            // the widget header is disabled; its bottom border is always on.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemsList)
                    .setWidgetHeight(GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_h))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(true)
                    .build());

        }

        notifyDataRefreshed();
    }

    @Override
    public void selfInit() {
        super.selfInit();
        // Set after super.selfInit() so this value replaces whatever the base initialisation
        // stored in mStandalone.
        mStandalone = true;
    }
}
