/*
 * Builds video widget items for a list whose first entry gets its own layout type while the rest
 * share one. The list is cut to the configured count, and each GBVideo becomes a widget item with
 * borders, an under-navbar flag and a click action that opens the video detail screen. Other items
 * are skipped, and listeners are notified when done.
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

public class WidgetLoaderVideoListUneClassic extends WidgetLoaderContent {

    public WidgetLoaderVideoListUneClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    public WidgetLoaderVideoListUneClassic() {
    }

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> items) {
        // For example, 8 items with mNbItems 5 keeps items 0 to 4; copying keeps the listeners'
        // list apart from the caller's.
        final ArrayList<GBItem> itemsList = new ArrayList<GBItem>(items.subList(0, Math.min(items.size(), mNbItems)));
        mWidgetItems.clear();
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        for (int i = 0 ; i < itemsList.size(); i++) {
            final int itemPosition = i;
            // The first item uses the big layout
            int videoType = 12;
            // The type is chosen by index, not by content. If item 0 is not a GBVideo, no item
            // uses type 13 and the first video gets 12.
            if (i == 0)
                videoType = 13;
            if (itemsList.get(i) instanceof GBVideo) {
                GBVideo video = (GBVideo) itemsList.get(i);
                // Under-navbar uses the one-argument isUnderNavbarEnabled, not the two-argument
                // form used by the card and split loaders.
                mWidgetItems.add(new GBWidgetVideo.Builder(mWidgetId, videoType)
                        .setVideo(video)
                        .setSpanWidth(1f)
                        .setId(video.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0 && !isHeaderEnabled)
                        .setShowBorderBottom(i == itemsList.size() - 1)
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(i))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = NavigationAndDetailsFactory.createVideoDetailIntent(mParentSectionWidgetId, itemsList, itemPosition, mContext);
                                startActivityWithAnim(i, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        }).build());
            }
        }
        notifyDataRefreshed();
    }
}
