/*
 * Builds a pager-style banner of video cards whose height fills the screen minus the navigation
 * bar and padding. createGBWidgetItemsFromDataList cuts the input to mNbItems and makes a
 * clickable GBWidgetVideo child for each GBVideo. A tap opens the detail screen with the trimmed
 * list and the tapped position. The children go into one GBWidgetBannerItem that replaces whatever
 * mWidgetItems held before. notifyDataRefreshed then tells listeners that the rebuild is done.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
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

public class WidgetLoaderVideoBannerPolaroid extends WidgetLoaderContent {

    public WidgetLoaderVideoBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener gbWidgetListener) {
        super(context, widgetId, gbWidgetListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> items) {
        // Keeps at most mNbItems entries; with 2 items and mNbItems 10 the sublist is just those
        // 2, so subList never goes out of range.
        final ArrayList<GBItem> data = new ArrayList<>(items.subList(0, Math.min(items.size(), mNbItems)));

        // Every call starts from an empty mWidgetItems, so the banner is rebuilt rather than
        // duplicated.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;
        
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List<GBWidgetItem> widgetItems = new ArrayList<>();

        for (int i = 0, dataSize = data.size() ; i < dataSize ; i++) {
            final int itemPosition = i;
            // Entries that are not videos are skipped, but they stay in data, so itemPosition is
            // an index into the full trimmed list.
            if (data.get(i) instanceof GBVideo) {
                final GBVideo item = (GBVideo) data.get(i);
                widgetItems.add(new GBWidgetVideo.Builder(mWidgetId, 36)
                        .setVideo(item)
                        .setId(item.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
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
            // Resources are fetched only when a banner will actually be built.
            Resources resources = mContext.getResources();
            // Height is screen height minus the navbar height minus padding on both sides. For
            // example, a 1920 px screen with a 168 px navbar and 24 px padding gives 1920 - 168 -
            // 48 = 1704 px. getDimensionPixelSize rounds the navbar value, while
            // getDimensionPixelOffset truncates the padding.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItems)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setDisplayPagerIndicator(true)
                    .setWidgetHeight(UiUtils.getScreenDimensions(mContext).y - resources.getDimensionPixelSize(R.dimen.navbar_height) - 2 * resources.getDimensionPixelOffset(R.dimen.widget_common_padding))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }

        // Called whether or not a banner was added, so an empty list also refreshes listeners.
        notifyDataRefreshed();
    }
}
