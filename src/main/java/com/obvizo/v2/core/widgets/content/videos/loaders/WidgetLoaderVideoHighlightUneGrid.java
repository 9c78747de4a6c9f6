/*
 * Builds a grid whose first row is a full-width header cell linking to the section, followed by
 * video cells in pairs. When the count is odd, the last video takes a whole row.
 * createGBWidgetItemsFromDataList trims the input to mNbItems, clears mWidgetItems, and adds the
 * header and then the videos in input order. A header tap opens HomeRootActivity for the widget's
 * section, and a video tap opens the detail screen with the trimmed list and position.
 * notifyDataRefreshed ends every call.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoHighlightUneGrid extends WidgetLoaderContent {

    public WidgetLoaderVideoHighlightUneGrid() {
        super();
    }

    public WidgetLoaderVideoHighlightUneGrid(Context context, String sectionId, WidgetLoader.WidgetLoaderListener gbWidgetListener) {
        super(context, sectionId, gbWidgetListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> items) {
        // Math.min keeps subList in range, e.g. 2 items with mNbItems 5 keeps both. This copy is
        // the list that video taps hand to the detail screen.
        final ArrayList<GBItem> data = new ArrayList<>(items.subList(0, Math.min(items.size(), mNbItems)));

        // Starting from an empty list makes each call a full rebuild.
        mWidgetItems.clear();

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

            // Counts all kept entries, including non-video ones, and is used for the bottom-border
            // rule.
            int nbDynamicItems = data.size();

            //////////////////////////////////////////////////////
            //
            // CREATE HEADER WIDGET ITEM IF THERE ARE ITEMS
            //
            //////////////////////////////////////////////////////

            if (!data.isEmpty()) {
                // The header always spans a full row and is added only when data is non-empty. Its
                // top border depends on whether the widget header is enabled.
                mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 52)
                        .setId(mWidgetId)
                        .setSpanWidth(1f)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(!headerEnabled)
                        .setShowBorderBottom(data.isEmpty())
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The section id is looked up when tapped and sent under the
                                // "sectionId" key.
                                Intent homeRootIntent = new Intent(mContext, HomeRootActivity.class);
                                homeRootIntent.putExtra("sectionId", WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId));
                                startActivityWithAnim(homeRootIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
            }



            //////////////////////////////////////////////////////
            //
            // CREATE WIDGET ITEMS CONSISTING OF HIGHLIGHT UNE VIDEO GRID WIDGETS
            //
            //////////////////////////////////////////////////////

            for (int i = 0; i < data.size(); i++) {
                final int itemPosition = i;
                if (data.get(i) instanceof GBVideo) {

                    final GBVideo gbVideo = (GBVideo) data.get(i);
                    int widgetItemType;
                    // Only the last entry of an odd-sized list becomes the single full-width type.
                    // For size 5, position 4 gives (4 + 1) == 5 and 5 % 2 != 0, so it gets 62.
                    // Every other position falls to 61 and shares a row.
                    if ((itemPosition + 1) == data.size() && data.size() % 2 != 0) {
                        // Last item is single
                        widgetItemType = 62;
                    } else if ((itemPosition + 1) != data.size() && data.size() % 2 == 0) {
                        // Not last item and data size is even
                        widgetItemType = 61;
                    } else {
                        // Remaining items share a row
                        widgetItemType = 61;
                    }
                    // Type 61 cells span 0.5 and the single last cell spans 1. Bottom borders mark
                    // the final row: the last index always, and with an even count the second-last
                    // too. For 4 items, indices 2 and 3 both get one. No video has a top border
                    // because the full-width header is above.
                    mWidgetItems.add(new GBWidgetVideo.Builder(mWidgetId, widgetItemType)
                            .setVideo(gbVideo)
                            .setId(gbVideo.getId())
                            .setSpanWidth(widgetItemType == 61 ? 0.5f : 1f)
                            .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                            .setShowBorderTop(false)
                            .setShowBorderBottom(i == nbDynamicItems - 1 || nbDynamicItems % 2 == 0 && i == nbDynamicItems - 2)
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, data, itemPosition, mContext);
                                    startActivityWithAnim(intent,
                                            R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                                }
                            })
                            .build());
                }
            }

        // Listeners are notified after every rebuild, including an empty one.
        notifyDataRefreshed();

    }
}
