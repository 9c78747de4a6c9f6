/*
 * Turns a loaded item list into one GBWidgetUser row per GBUser, stored directly in mWidgetItems
 * with full span width. Each row opens a detail screen on click. The list is first cut to
 * mNbItems, border flags mark the two ends, and notifyDataRefreshed runs once the rows are
 * rebuilt.
 */
package com.obvizo.v2.core.widgets.content.users.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.users.data.GBWidgetUser;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderUsersListClassic extends WidgetLoaderContent {

    public WidgetLoaderUsersListClassic() {
    }

    public WidgetLoaderUsersListClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetListener) {
        super(context, widgetId, widgetListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> items) {
        // Copies at most mNbItems leading items out of the subList view; with 7 items and mNbItems
        // 5, the list becomes the first 5.
        items = new ArrayList<GBItem>(items.subList(0, Math.min(items.size(), mNbItems)));
        mWidgetItems.clear();

        final List<GBItem> fitems = items;

        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        for (int i = 0; i < fitems.size() && i < mNbItems; i++) {
            final int fi = i;
            if (items.get(i) instanceof GBUser) {
                GBUser gbUserItem = (GBUser) items.get(i);

                // The top border goes to the first row only when the widget header is disabled.
                // The bottom border goes to the last index of the truncated list, so no row gets
                // it when that last item is not a GBUser.
                mWidgetItems.add(new GBWidgetUser.Builder(mWidgetId,
                        29).setGBUser(gbUserItem)
                        .setSpanWidth(1f)
                        .setId(gbUserItem.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0 && !isHeaderEnabled)
                        .setShowBorderBottom(i == items.size() -1)
                        .setClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The whole truncated list and this item's index are passed, so
                                // the detail screen gets every loaded item and the position of the
                                // clicked one.
                                Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(
                                        mContext, mParentSectionWidgetId, fitems, fi);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation,
                                        R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                .build());
            }
        }

        // Runs even when no row was created.
        notifyDataRefreshed();
    }

    @Override
    public void selfInit() {
        super.selfInit();
        // Set after super.selfInit() so it replaces whatever the base initialisation stored in
        // mStandalone.
        mStandalone = true;
    }
}
