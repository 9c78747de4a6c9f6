/*
 * Lays out upcoming events as a two-column grid led by one featured tile. After filtering and
 * trimming to mNbItems, a featured item links to the widget's section. The featured item is sized
 * so that it, plus the half-width event cells that follow, always fills whole rows. Each GBEvent
 * becomes a half-width GBWidgetEvent whose top and bottom borders depend on whether it sits in the
 * first or last row. All items go straight into the shared mWidgetItems, and notifyDataRefreshed
 * ends every call.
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

public class WidgetLoaderEventHighlightGrid extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventHighlightGrid() {
        super();
    }

    public WidgetLoaderEventHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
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

        // Clearing first makes each call rebuild the grid from scratch.
        mWidgetItems.clear();

        final int nbDynamicItems = gbitemsRetrieved.size();
        // An even event count fills whole rows by itself, so the featured tile takes a full row.
        // An odd count leaves one slot, which the featured tile fills at half width. With 3 events
        // the rows are [featured, 0] and [1, 2]. With 4 events they are [featured], [0, 1] and [2,
        // 3].
        final boolean isFeatureFull = nbDynamicItems % 2 == 0;

        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // The featured tile is added only when there is at least one item. Its bottom border is
        // drawn when it is in the last row, which with one event means the row [featured, 0].
        if (!gbitemsRetrieved.isEmpty()) {
            final GBWidgetItem gbWidgetItemEventHighlightEUneGridFeatured = new GBWidgetItem.Builder(mWidgetId, 51)
                    .setId(mWidgetId)
                    .setSpanWidth(isFeatureFull ? 1 : 0.5f)
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(nbDynamicItems < 2)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The featured tile opens HomeRootActivity on this widget's section,
                            // passed through the "sectionId" extra, instead of opening a single
                            // event.
                            final Intent homeRootActivityIntent = new Intent(mContext, HomeRootActivity.class);
                            homeRootActivityIntent.putExtra("sectionId", WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId));
                            startActivityWithAnim(homeRootActivityIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                        }
                    })
                    .build();

            mWidgetItems.add(gbWidgetItemEventHighlightEUneGridFeatured);
        }

        for (int i = 0; i < gbitemsRetrieved.size(); i++) {

            // A final copy of the index is needed for capture by the anonymous listener. It counts
            // positions in gbitemsRetrieved, as the detail intent expects.
            final int itemPosition = i;

            final GBItem item = gbitemsRetrieved.get(i);

            if (item instanceof GBEvent) {
                final GBEvent gbEvent = (GBEvent) item;

                // The top border goes only on the first cell when it shares the top row with a
                // half-width featured tile and no header is shown. The bottom border marks the
                // last two indices, which are exactly the last row in both the odd and even
                // layouts. With 1 event, only index 0 matches.
                final GBWidgetEvent gbWidgetItemEventHighlightEUneGrid = new GBWidgetEvent.Builder(mWidgetId, 57)
                        .setGBEvent(gbEvent)
                        .setId(gbEvent.getId())
                        .setSpanWidth(0.5f)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, gbitemsRetrieved, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShowBorderTop(i == 0 && !isFeatureFull && !isHeaderEnabled)
                        .setShowBorderBottom(i == nbDynamicItems - 1 || i == nbDynamicItems - 2)
                        .build();

                mWidgetItems.add(gbWidgetItemEventHighlightEUneGrid);
            }
        }

        // Listeners are notified even when the grid is empty.
        notifyDataRefreshed();
    }

    //======================================================================================
    //endregion
}
