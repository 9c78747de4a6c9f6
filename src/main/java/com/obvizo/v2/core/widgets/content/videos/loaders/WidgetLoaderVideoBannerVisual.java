/*
 * Turns the videos in a loaded item list into one fixed-height banner with no pager indicator.
 * createGBWidgetItemsFromDataList trims the input to mNbItems and wraps each GBVideo in a
 * GBWidgetVideo that opens the video detail screen on tap. Each child gets a top or bottom border
 * depending on whether it is first or last. All children sit inside a single GBWidgetBannerItem,
 * which replaces the earlier contents of mWidgetItems, and notifyDataRefreshed closes each call.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderVideoBannerVisual extends WidgetLoaderContent {

    public WidgetLoaderVideoBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener gbWidgetListener) {
        super(context, widgetId, gbWidgetListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> items) {
        // Math.min stops subList from exceeding the list size, e.g. 4 items with mNbItems 6 keeps
        // 4. The listeners capture this copied list.
        final ArrayList<GBItem> data = new ArrayList<>(items.subList(0, Math.min(items.size(), mNbItems)));

        // Clearing before building keeps each call a complete replacement of the previous items.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;
        
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List<GBWidgetItem> widgetItems = new ArrayList<>();

        for (int i = 0, dataSize = data.size() ; i < dataSize ; i++) {
            final int itemPosition = i;
            // Non-video entries are skipped but still counted in data, which affects both the
            // border checks and the tap position.
            if (data.get(i) instanceof GBVideo) {
                final GBVideo item = (GBVideo) data.get(i);
                // Borders use indices in data, not in the video-only list. With 3 entries whose
                // last one is not a video, i == data.size() - 1 is never reached by a child, so no
                // child gets a bottom border.
                widgetItems.add(new GBWidgetVideo.Builder(mWidgetId, 37)
                        .setVideo(item)
                        .setId(item.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0)
                        .setShowBorderBottom(i == data.size() - 1)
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

        //////////////////////////////////////////////////////
        //
        // CREATE WIDGET ITEMS CONSISTING OF VIDEO BANNER WIDGETS
        //
        //////////////////////////////////////////////////////

        if (!widgetItems.isEmpty()) {
            // The banner's height comes from the visual-banner dimension resource, and it is added
            // only when at least one video exists. Its top border appears only when the widget
            // header is disabled.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItems)
                    .setDisplayPagerIndicator(false)
                    .setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_height))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }

        // Notifies listeners even if the banner was skipped because there were no videos.
        notifyDataRefreshed();
    }
}
