/*
 * Turns loaded items into one full-screen horizontal banner of map places for the minimal banner
 * style. createGBWidgetItemsFromDataList trims the input to mNbItems and wraps each GBMaps entry
 * in a GBWidgetMap whose click opens the map detail screen. It then places those maps in a single
 * paged GBWidgetBannerItem stored in mWidgetItems. notifyDataRefreshed runs at the end in every
 * case, even when nothing was added.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderMapBannerMinimal extends WidgetLoaderMapBase {

    public WidgetLoaderMapBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> dataList) {
        // Copies the leading mNbItems entries into a new list that the click listeners keep. For
        // example, 12 items with mNbItems 5 keeps indices 0 to 4. A negative mNbItems would make
        // subList throw.
        final ArrayList<GBItem> mapList = new ArrayList<>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));

        // Clearing first makes each call replace the previous widget items instead of appending to
        // them.
        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        final List<GBWidgetItem> mapItemsList = new ArrayList<>();

        GBMaps placeObject;
        for (int i = 0; i < mapList.size(); i++) {
            // itemPosition indexes mapList, not mapItemsList. The detail screen therefore gets the
            // same trimmed list, non-map entries included, and opens at the tapped entry's slot in
            // it.
            final int itemPosition = i;
            if (mapList.get(i) instanceof GBMaps) {
                placeObject = (GBMaps) mapList.get(i);

                mapItemsList.add(new GBWidgetMap
                        .Builder(mWidgetId, 49)
                        .setPlace(placeObject)
                        .setId(placeObject.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, mapList, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
            }
        }

        // If no entry is a GBMaps, no banner is added and mWidgetItems stays empty.
        if (! mapItemsList.isEmpty()) {
            // The banner height is the screen height minus the status bar, computed with the same
            // isUnderNavbarEnabled(0) flag that decides whether the banner starts under the
            // navbar. The top border appears only when the widget header is disabled.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(mapItemsList)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(mContext, isUnderNavbarEnabled(0)))
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }

        notifyDataRefreshed();
    }
}
