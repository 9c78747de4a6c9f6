/*
 * Builds classic-layout video widget items from a loaded content list, replacing whatever
 * mWidgetItems held before. The list is cut to the configured count and each GBVideo becomes a
 * widget item with borders and a click action that opens the video detail screen. Other items are
 * skipped, and listeners are notified once the loop ends.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoListClassic extends WidgetLoaderContent {

    public WidgetLoaderVideoListClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> items) {
        // Copies the first min(size, mNbItems) items so the click listeners keep a list of their
        // own; with 3 items and mNbItems 5, all 3 stay.
        final ArrayList<GBItem> itemsList = new ArrayList<GBItem>(
                items.subList(0, Math.min(items.size(), mNbItems)));
        mWidgetItems.clear();
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        for (int i = 0, size = itemsList.size(); i < size; i++) {
            final int itemPosition = i;
            if (itemsList.get(i) instanceof GBVideo) {
                final GBVideo video = (GBVideo) itemsList.get(i);
                mWidgetItems.add(new GBWidgetVideo.Builder(mWidgetId, 12)
                        .setVideo(video)
                        .setSpanWidth(1f)
                        .setId(video.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0 && !isHeaderEnabled)
                        .setShowBorderBottom(i == itemsList.size() -1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // itemPosition counts non-video items too, so it matches the
                                // entry's place in the itemsList handed to the detail intent.
                                Intent i = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, itemsList, itemPosition, mContext);
                                startActivityWithAnim(i, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        }).build());
            }
        }
        // Called even for an empty result, so listeners see the cleared list.
        notifyDataRefreshed();
    }

}
