/*
 * Builds a banner of map places for the visual style from loaded items. Like the other banner
 * loaders, it trims the input to mNbItems, wraps each GBMaps in a clickable GBWidgetMap, nests
 * them in one GBWidgetBannerItem and then calls notifyDataRefreshed. Unlike the minimal and
 * polaroid loaders, it sets no pager indicator or swipe effect and takes the banner height from a
 * fixed dimension. It also sets the top and bottom borders on the place items themselves.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderMapBannerVisual extends WidgetLoaderMapBase {

    public WidgetLoaderMapBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> dataList) {

        // This trimmed copy is shared by every click listener created below and is what the detail
        // intent receives.
        final ArrayList<GBItem> mapList = new ArrayList<>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));

        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        final List<GBWidgetItem> mapItemsList = new ArrayList<GBWidgetItem>();

        GBMaps placeObject;
        for (int i = 0; i < mapList.size(); i++) {
            // Positions refer to mapList, so they match the indices passed to the detail intent.
            final int itemPosition = i;
            if (mapList.get(i) instanceof GBMaps) {
                placeObject = (GBMaps) mapList.get(i);
                // Only the entry at index 0 gets a top border, and only the entry at the last
                // index of mapList gets a bottom border. With three maps, item 0 has the top, item
                // 2 the bottom and item 1 neither. If the first or last entry is not a GBMaps, it
                // is skipped, and no item carries that border.
                mapItemsList.add(new GBWidgetMap
                        .Builder(mWidgetId, 48)
                        .setPlace(placeObject)
                        .setId(placeObject.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(itemPosition == 0)
                        .setShowBorderBottom(i == mapList.size() - 1)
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

        // The banner height comes from a fixed dimension resource rather than the screen size, and
        // its top border depends on whether the widget header is enabled.
        if (! mapItemsList.isEmpty()) {
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(mapItemsList)
                    .setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_height))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }

        // Called even when mapItemsList is empty, so listeners always see the cleared state.
        notifyDataRefreshed();
    }
}
