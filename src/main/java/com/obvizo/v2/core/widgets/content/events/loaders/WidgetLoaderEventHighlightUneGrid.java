/*
 * Lays out upcoming events under a full-width lead tile in a two-column grid. After filtering past
 * events and trimming to mNbItems, a full-width item linking to the widget's section goes first
 * whenever there is any item. Events then follow in half-width pairs, and a lone last event of an
 * odd-sized list takes a full row. Bottom borders are placed on the cells of the final row, and
 * the finished items replace mWidgetItems before notifyDataRefreshed is called.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderEventHighlightUneGrid extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventHighlightUneGrid() {
        super();
    }

    public WidgetLoaderEventHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, widgetId, widgetLoaderListener);
    }

    //region ***** PUBLIC METHODS OVERRIDE *****
    //======================================================================================

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> datalist) {
        //filter past events
        List<GBItem> pastEventsFilteredList = filterOldEvents(datalist);

        //Limit regarding the nbevents
        final ArrayList<GBItem> gbitemsRetrieved = new ArrayList<>(pastEventsFilteredList.subList(0, Math.min(pastEventsFilteredList.size(), mNbItems)));

        // Each call rebuilds the list from scratch.
        mWidgetItems.clear();

        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // The count used for row placement includes every retained item, not just GBEvent
        // instances.
        final int nbDynamicItems = gbitemsRetrieved.size();
        if (!gbitemsRetrieved.isEmpty()) {
            // The lead tile always spans a full row, so the event cells start on a fresh row below
            // it. Its top border is drawn only when no header is shown.
            final GBWidgetItem gbWidgetItemEventHighlightUGridFull = new GBWidgetItem.Builder(mWidgetId, 52)
                    .setId(mWidgetId)
                    .setSpanWidth(1)
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(gbitemsRetrieved.isEmpty())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The lead tile opens HomeRootActivity on this widget's section,
                            // passed through the "sectionId" extra, rather than opening a specific
                            // event.
                            final Intent homeRootActivityIntent = new Intent(mContext, HomeRootActivity.class);
                            homeRootActivityIntent.putExtra("sectionId", WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId));
                            startActivityWithAnim(homeRootActivityIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                        }
                    })
                    .build();

            mWidgetItems.add(gbWidgetItemEventHighlightUGridFull);
        }

        for (int i = 0; i < gbitemsRetrieved.size(); i++) {

            // A final copy is needed for the anonymous listener. It is the index in
            // gbitemsRetrieved, matching the list passed to the detail intent.
            final int itemPosition = i;
            final GBItem item = gbitemsRetrieved.get(i);

            if (item instanceof GBEvent) {
                final GBEvent gbEvent = (GBEvent) item;

                // The last cell of an odd-sized list takes the full width
                final int cellType;
                // With 5 items, index 4 satisfies both conditions. The rows are then [0, 1], [2,
                // 3] and [4] at full width.
                if ((itemPosition + 1 == gbitemsRetrieved.size()) && (gbitemsRetrieved.size() % 2 != 0)) {
                    cellType = 58;
                } else {
                    cellType = 57;
                }

                // No cell gets a top border because the lead tile is always above it. The bottom
                // border marks the final row: with 5 items only index 4, with 4 items both indices
                // 2 and 3.
                final GBWidgetEvent gbWidgetItemEventHighlightUGrid = new GBWidgetEvent.Builder(mWidgetId, cellType)
                        .setGBEvent(gbEvent)
                        .setId(gbEvent.getId())
                        .setSpanWidth((cellType == 57) ? 0.5f : 1)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(false)
                        .setShowBorderBottom((i == nbDynamicItems - 1) || (((nbDynamicItems % 2) == 0) && i == nbDynamicItems - 2))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, gbitemsRetrieved, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();

                mWidgetItems.add(gbWidgetItemEventHighlightUGrid);
            }
        }

        // This is always called, including when nothing was added.
        notifyDataRefreshed();
    }

    //======================================================================================
    //endregion
}
