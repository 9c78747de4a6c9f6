/*
 * Builds a paged banner of map places for the polaroid style. It follows the same flow as the
 * other banner loaders: trim the loaded items to mNbItems, wrap each GBMaps in a GBWidgetMap that
 * opens the map detail screen on tap, and place them in one GBWidgetBannerItem in mWidgetItems.
 * Here the banner height is derived from the screen height, the navbar height and the common
 * widget padding. notifyDataRefreshed always runs last, even when no banner was built.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

public class WidgetLoaderMapBannerPolaroid extends WidgetLoaderMapBase {

    public WidgetLoaderMapBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> dataList) {
        // Keeps at most mNbItems leading items. With 3 items and mNbItems 10, all 3 stay because
        // Math.min caps the end index at the list size.
        final ArrayList<GBItem> mapList = new ArrayList<>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));

        // The previous items are discarded so that a repeated load does not stack a second banner.
        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        final List<GBWidgetItem> mapItemsList = new ArrayList<GBWidgetItem>();

        GBMaps placeObject;
        for (int i = 0; i < mapList.size(); i++) {
            // The anonymous listener needs a final copy of the loop index. It indexes mapList, so
            // skipped non-map entries still count toward positions.
            final int itemPosition = i;
            if (mapList.get(i) instanceof GBMaps) {
                placeObject = (GBMaps) mapList.get(i);
                mapItemsList.add(new GBWidgetMap
                        .Builder(mWidgetId, 50)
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

        // Resources are only looked up when there is at least one place to show.
        if (! mapItemsList.isEmpty()) {
            Resources res = mContext.getResources();
            // getDimensionPixelOffset truncates the dimension to whole pixels, while the navbar
            // height below uses getDimensionPixelSize, which rounds.
            int dimigoniePadding =  res.getDimensionPixelOffset(R.dimen.widget_common_padding);
            // Height example: a screen 1920 px tall with a 168 px navbar and 48 px padding gives
            // 1920 - 168 - 96 = 1656 px, since the padding is removed once for the top and once
            // for the bottom.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(mapItemsList)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(UiUtils.getScreenDimensions(mContext).y - res.getDimensionPixelSize(R.dimen.navbar_height) - dimigoniePadding * 2)
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }

        // Listeners are notified even when mWidgetItems was left empty, so they still see the
        // cleared state.
        notifyDataRefreshed();
    }
}
