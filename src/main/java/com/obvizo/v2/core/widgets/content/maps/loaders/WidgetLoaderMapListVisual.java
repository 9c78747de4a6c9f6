/*
 * Turns a list of content items into a vertical list of full-width visual cells (type 19), one per
 * GBMaps item, with no header cell of its own. It caps the input at mNbItems, clears and refills
 * the inherited mWidgetItems, and then calls notifyDataRefreshed. Tapping a cell opens the map
 * detail screen with the whole capped list and that position. Each cell's under-navbar flag comes
 * from the one-argument isUnderNavbarEnabled, which receives only the index.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader for Map list: Visual.
 */
public class WidgetLoaderMapListVisual extends WidgetLoaderMapBase {

    public WidgetLoaderMapListVisual() {

    }

    public WidgetLoaderMapListVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {
        int index = 0;
        // Keeps at most the first mNbItems items, for example the first 5 of 12. The click
        // listeners hold this copy.
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        // Cleared first so repeated calls don't keep old cells.
        mWidgetItems.clear();
        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        for (index = 0; index < items.size(); index++) {

            // The anonymous listener captures this final copy, because index changes after the
            // listener is created.
            final int itemPosition = index;

            // Items that are not GBMaps get no cell but keep their index, so itemPosition stays
            // aligned with items.
            if (items.get(index) instanceof GBMaps) {
                GBMaps place = (GBMaps) items.get(index);

                // The first cell gets a top border only when the widget header is off, and the
                // cell at the last index of items gets a bottom border.
                mWidgetItems.add(new GBWidgetMap
                        .Builder(mWidgetId, 19)
                        .setPlace(place)
                        .setSpanWidth(1f)
                        .setId(place.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(index == 0 && !isHeaderEnabled)
                        .setShowBorderBottom(index == items.size() - 1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the whole capped list and the tapped position to the
                                // detail intent, not just the tapped item.
                                Intent intent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(index))
                        .build());
            }
        }
        // Called once after the loop, including when nothing was added.
        notifyDataRefreshed();
    }
}
