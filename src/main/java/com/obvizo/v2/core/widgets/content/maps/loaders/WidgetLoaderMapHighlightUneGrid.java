/*
 * Turns a list of content items into grid cells under a full-width header. Each GBMaps item
 * becomes a half-width cell, except that the last item becomes a full-width cell when the count is
 * odd. Tapping the header reopens the home screen on this widget's section, and tapping a map
 * opens its detail screen. The method caps the input at mNbItems, clears and refills the inherited
 * mWidgetItems, and then calls notifyDataRefreshed.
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
 *  Loader for Map Highlight : Une Grid
 */
public class WidgetLoaderMapHighlightUneGrid extends WidgetLoaderContent {

    public WidgetLoaderMapHighlightUneGrid() {

    }

    public WidgetLoaderMapHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {
        int index = 0;
        // Copies at most mNbItems items from the front, so the click listeners keep this capped
        // copy rather than the caller's list.
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        // Cleared first so each call rebuilds the cells from scratch.
        mWidgetItems.clear();
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Includes items that are not GBMaps, which get no cell below but still count toward the
        // border checks.
        int nbDynamicItems = items.size();

        // Header
        if (!items.isEmpty()) {
            // Type 52 with full width, built only when something was kept. Because items is
            // non-empty inside this branch, the bottom-border argument evaluates to false.
            mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 52)
                    .setId(mWidgetId)
                    .setSpanWidth(1f)
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(items.isEmpty())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Relaunch home
                            Intent homeIntent = new Intent(mContext, HomeRootActivity.class);
                            // Puts this widget's section id into the intent under the key
                            // sectionId.
                            homeIntent.putExtra("sectionId", WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId));
                            startActivityWithAnim(homeIntent
                                    , R.anim.activity_forward_enter_lateral_animation
                                    , R.anim.activity_forward_exit_lateral_animation);
                        }
                    })
                    .build());
        }

        for (index = 0; index < items.size(); index++) {

            // The anonymous listener needs a final copy, because index changes on each pass.
            final int itemPosition = index;

            // Items that are not GBMaps are skipped but keep their index, so itemPosition still
            // matches items.
            if (items.get(index) instanceof GBMaps) {
                GBMaps gbMaps = (GBMaps) items.get(index);

                // Determine which type of layout to use for each item of the grid
                int gbItemType = 63;
                // With 5 items, indices 0 to 3 stay type 63 at half width in two rows, and index 4
                // becomes type 64 at full width on its own row. With 4 items, every cell stays
                // type 63. The check uses items.size(), so non-map items count too.
                if ((index + 1) == items.size() && items.size() % 2 != 0)
                    gbItemType = 64;

                // No cell gets a top border. The last index always gets a bottom border, and the
                // second-to-last does too when the count is even, since the two share the final
                // row: indices 2 and 3 for 4 items, but only index 4 for 5 items.
                mWidgetItems.add(new GBWidgetMap
                        .Builder(mWidgetId, gbItemType)
                        .setPlace(gbMaps)
                        .setId(gbMaps.getId())
                        .setSpanWidth(gbItemType == 63 ? 0.5f : 1f)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(false)
                        .setShowBorderBottom(index == nbDynamicItems - 1 || (nbDynamicItems % 2 == 0 && index == nbDynamicItems - 2))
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
        // Runs after every cell is built, even when the list was empty and no cells were added.
        notifyDataRefreshed();
    }
}
