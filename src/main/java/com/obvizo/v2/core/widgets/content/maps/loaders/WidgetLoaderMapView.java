/*
 * Gathers the GBMaps items of a content list into a single map-view entry instead of a row per
 * item. Each map first becomes a child cell of type 74 in a local list. That list is then wrapped
 * in one GBWidgetMapViewItem, whose height comes from a dimension resource. The wrapper is the
 * only thing put into the inherited mWidgetItems before notifyDataRefreshed is called. Tapping a
 * child cell opens the map detail screen.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.GBWidgetMapViewItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader for Map view.
 */
public class WidgetLoaderMapView extends WidgetLoaderMapBase {

    public WidgetLoaderMapView(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {
        int index = 0;
        // Keeps at most the first mNbItems items. The click listeners hold this copy, not the
        // caller's list.
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        // Cleared first so the wrapper from an earlier call is not kept.
        mWidgetItems.clear();
        // Sets the inherited mHeaderOnlyVerticalMargins to true on every rebuild. Nothing in this
        // method sets it back.
        mHeaderOnlyVerticalMargins = true;
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Children are collected here rather than in mWidgetItems, so they end up nested inside
        // the one wrapper item.
        final List<GBWidgetItem> widgetItemsList = new ArrayList<>();

        for (index = 0; index < items.size(); index++) {
            // A final copy of index for the listener, which is created while index keeps changing.
            final int itemPosition = index;

            // Items that are not GBMaps give no child but keep their index, so itemPosition stays
            // aligned with items.
            if (items.get(index) instanceof GBMaps) {
                GBMaps map = (GBMaps) items.get(index);

                // No span width is set on these children. The first index gets a top border
                // regardless of the header setting, and the last index gets a bottom border.
                widgetItemsList.add(new GBWidgetMap.Builder(mWidgetId, 74)
                        .setPlace(map)
                        .setId(map.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(itemPosition == 0)
                        .setShowBorderBottom(index == items.size() - 1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the whole capped list and the tapped position to the
                                // detail intent.
                                Intent intent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
            }
        }

        // The wrapper is added only when at least one GBMaps child exists. Input with no maps
        // leaves mWidgetItems empty.
        if (!widgetItemsList.isEmpty()) {
            // The wrapper's height is the pixel size of widget_common_banner_visual_height, and
            // its id is the widget id with _MAPVIEW appended. It gets a top border when the widget
            // header is off and always gets a bottom border.
            mWidgetItems.add(new GBWidgetMapViewItem.Builder(mWidgetId, 74)
            .setWidgetItemsList(widgetItemsList)
            .setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_height))
                    .setId(mWidgetId + "_MAPVIEW")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }

        // Called whether or not the wrapper was added.
        notifyDataRefreshed();

    }
}
