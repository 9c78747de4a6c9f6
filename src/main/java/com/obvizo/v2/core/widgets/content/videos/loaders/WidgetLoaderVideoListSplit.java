/*
 * Builds split-layout video widget items from a loaded content list, replacing the previous
 * contents of mWidgetItems. The list is cut to the configured count, and each GBVideo becomes a
 * widget item with borders, a detail-screen click action and an under-navbar flag taken from the
 * base class. Other items are skipped, and listeners are notified at the end.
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

public class WidgetLoaderVideoListSplit extends WidgetLoaderContent {

    public WidgetLoaderVideoListSplit(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    public WidgetLoaderVideoListSplit() {
    }

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> items) {
        // For example, 2 items with mNbItems 4 keeps both; the copy gives the listeners a list
        // detached from the caller's.
        final ArrayList<GBItem> itemsList = new ArrayList<GBItem>(items.subList(0, Math.min(items.size(), mNbItems)));
        mWidgetItems.clear();
        // Read once before the loop; when the header is on, no item gets a top border.
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        for (int i = 0, size = itemsList.size(); i < size; i++) {
            final int itemPosition = i;
            if (itemsList.get(i) instanceof GBVideo) {
                GBVideo video = (GBVideo) itemsList.get(i);
                // Unlike the card loader, this one passes 3 rather than 4 with the index to
                // isUnderNavbarEnabled.
                mWidgetItems.add(new GBWidgetVideo.Builder(mWidgetId, 14)
                        .setVideo(video)
                        .setSpanWidth(1f)
                        .setId(video.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0 && !isHeaderEnabled)
                        .setShowBorderBottom(i == itemsList.size() - 1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, itemsList, itemPosition, mContext);
                                // Both animation resources are the same lateral forward pair used
                                // by every loader here.
                                startActivityWithAnim(i, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(i, 3))
                        .build());
            }
        }
        notifyDataRefreshed();
    }
}
