/*
 * Turns a list of content items into cells for a two-column grid. It adds a header cell first,
 * then a half-width map cell for each GBMaps item. Tapping the header reopens the home screen on
 * this widget's section, and tapping a map opens its detail screen. The header's width and every
 * cell's border flags depend on the item count, the item's position and the widget's
 * header-enabled setting.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

/**
 *  Loader for Map Highlight: Grid Layout
 */
public class WidgetLoaderMapHighlightGrid extends WidgetLoaderContent {

    public WidgetLoaderMapHighlightGrid() {

    }

    public WidgetLoaderMapHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {
        int index = 0;
        // Copies at most mNbItems items from the front: with 5 items and mNbItems 3, indices 0 to
        // 2 are kept. The click listeners hold this copy, not the caller's list.
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        // Cleared first so a repeated call replaces the previous cells instead of appending to
        // them.
        mWidgetItems.clear();
        // Counts every kept item, including any item skipped below because it is not GBMaps.
        int nbDynamicItems = items.size();
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        // An even count gives a full-width header and an odd count a half-width one, so the header
        // plus the half-width cells fill whole rows. For example, 4 items give 1 + 4 × 0.5 = 3
        // rows, and 3 items give 0.5 + 3 × 0.5 = 2 rows.
        final boolean isFirstCellFullSpan = nbDynamicItems % 2 == 0;

        // Header
        if (!items.isEmpty()) {
            // Built only when at least one item was kept, with type 51. It gets a bottom border
            // when fewer than two items follow it.
            mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 51)
                    .setId(mWidgetId)
                    .setSpanWidth(isFirstCellFullSpan ? 1f : 0.5f)
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(nbDynamicItems < 2)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Relaunch home
                            Intent homeIntent = new Intent(mContext, HomeRootActivity.class);
                            homeIntent.putExtra("sectionId", WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId));
                            startActivityWithAnim(homeIntent
                                    , R.anim.activity_forward_enter_lateral_animation
                                    , R.anim.activity_forward_exit_lateral_animation);
                        }
                    })
                    .build());
        }

        for (index = 0; index < items.size(); index++) {

            // The listener captures this final per-iteration copy, because index keeps changing
            // after the listener is created.
            final int itemPosition = index;

            // Non-map items get no cell but still use up their index, so itemPosition keeps
            // matching the item's place in items.
            if (items.get(index) instanceof GBMaps) {
                GBMaps gbMaps = (GBMaps) items.get(index);

                // Only index 0 can get a top border, and only when it shares the top row with a
                // half-width header and the widget header is off. The last two indices get a
                // bottom border, for example indices 3 and 4 when there are 5 items.
                mWidgetItems.add(new GBWidgetMap
                        .Builder(mWidgetId, 63)
                        .setPlace(gbMaps)
                        .setId(gbMaps.getId())
                        .setSpanWidth(0.5f)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(index == 0 && !isFirstCellFullSpan && !isHeaderEnabled)
                        .setShowBorderBottom(index == nbDynamicItems - 1 || index == nbDynamicItems - 2)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the whole capped list and the tapped position to the
                                // detail intent, not just the tapped item.
                                Intent intent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
            }
        }
        // Called after every cell is added, including when nothing was kept and mWidgetItems is
        // left empty.
        notifyDataRefreshed();
    }
}
