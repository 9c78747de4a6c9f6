/*
 * Lays out a grid that opens with a header cell linking to the section, followed by half-width
 * video cells. The header's width depends on whether the item count is even, so the cells pair up
 * into full rows. Tapping the header opens HomeRootActivity for the widget's section, and tapping
 * a video opens its detail screen. Each call rebuilds mWidgetItems from scratch and then calls
 * notifyDataRefreshed.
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

public class WidgetLoaderVideoHighlightGrid extends WidgetLoaderContent {

    public WidgetLoaderVideoHighlightGrid() {
        super();
    }

    public WidgetLoaderVideoHighlightGrid(Context context, String sectionId, WidgetLoader.WidgetLoaderListener gbWidgetListener) {
        super(context, sectionId, gbWidgetListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> items) {
        // Keeps at most mNbItems entries, so subList stays within bounds, e.g. 7 items with
        // mNbItems 4 keeps 4.
        final ArrayList<GBItem> data = new ArrayList<>(items.subList(0, Math.min(items.size(), mNbItems)));

        mWidgetItems.clear();

        // nbDynamicItems counts every kept entry, videos or not, and it drives both the header
        // width and the border rules.
        int nbDynamicItems = data.size();

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        boolean firstCellFullSpan = false;
        // With an even count the header takes a full row and the videos pair off below it. For 4
        // items: header, then two rows of two. With 3 items the header is half width and shares
        // the first row with video 0, leaving one pair after it.
        if (nbDynamicItems%2 == 0) {
            firstCellFullSpan = true;
        }

        //////////////////////////////////////////////////////
        //
        // CREATE HEADER WIDGET ITEM IF THERE ARE ITEMS
        //
        //////////////////////////////////////////////////////

            if (!data.isEmpty()) {
                // The header cell exists only when there is data. It gets a bottom border only
                // when fewer than 2 items follow, since then no video row sits beneath it.
                mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 51)
                        .setId(mWidgetId)
                        .setSpanWidth(firstCellFullSpan ? 1f : 0.5f)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(!headerEnabled)
                        .setShowBorderBottom(nbDynamicItems<2)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The section id is read again at tap time and passed under the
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
        // CREATE WIDGET ITEMS CONSISTING OF HIGHLIGHT VIDEO GRID WIDGETS
        //
        //////////////////////////////////////////////////////

        for (int i = 0; i < data.size(); i++) {
            final int itemPosition = i;
            // Each video spans half a row. The first video gets a top border only when it shares
            // the top row with a half-width header and the widget header is off. The last two
            // indices get bottom borders as the final row; with an odd count the second-last is
            // the right half of the row above.
            if (data.get(i) instanceof GBVideo) {
                final GBVideo gbVideo = (GBVideo) data.get(i);
                mWidgetItems.add(new GBWidgetVideo.Builder(mWidgetId, 61)
                        .setVideo(gbVideo)
                        .setId(gbVideo.getId())
                        .setSpanWidth(0.5f)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, data, itemPosition, mContext);
                                startActivityWithAnim(intent,
                                        R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShowBorderTop(i == 0 && !firstCellFullSpan && !headerEnabled)
                        .setShowBorderBottom(i == nbDynamicItems - 1 || i == nbDynamicItems - 2 )
                        .build());
            }
        }

            // Called even when data was empty and nothing was added.
            notifyDataRefreshed();
        }
    }
