/*
 * Builds a full-height banner that swipes like a pager from the videos in a loaded item list.
 * createGBWidgetItemsFromDataList trims the input to mNbItems and turns each GBVideo into a child
 * GBWidgetVideo that opens the video detail screen when tapped. It then places all children in one
 * GBWidgetBannerItem with the pager swipe effect and indicator. That banner's height is derived
 * from the screen size and the under-navbar setting. The inherited mWidgetItems list is rebuilt
 * from empty on each call, and notifyDataRefreshed is called at the end.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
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

public class WidgetLoaderVideoBannerMinimal extends WidgetLoaderContent {

    public WidgetLoaderVideoBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener gbWidgetListener) {
        super(context, widgetId, gbWidgetListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> items) {
        // Math.min bounds the sublist, e.g. 8 items with mNbItems 6 keeps indices 0 to 5. The
        // copied list is the one the click listeners capture.
        final ArrayList<GBItem> data = new ArrayList<>(items.subList(0, Math.min(items.size(), mNbItems)));

        // Clearing first means repeated loads replace the banner instead of stacking new ones.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;
        
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List<GBWidgetItem> widgetItems = new ArrayList<>();

        for (int i = 0, dataSize = data.size() ; i < dataSize ; i++) {
            final int itemPosition = i;
            // Non-video entries produce no child, yet they remain in data, so the position passed
            // on tap counts them.
            if (data.get(i) instanceof GBVideo) {
                final GBVideo item = (GBVideo) data.get(i);
                // Unlike the classic banner, these children get no per-item border settings.
                widgetItems.add(new GBWidgetVideo.Builder(mWidgetId, 35)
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
            // isUnderNavbarEnabled(0) is passed both to the height calculation and to
            // setShouldBeginUnderNavbar. Keep the two in step, so the computed height matches
            // where the banner starts. The banner is built only if at least one video was found,
            // and its top border shows only when the widget header is off.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItems)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setDisplayPagerIndicator(true)
                    .setWidgetHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(mContext, isUnderNavbarEnabled(0)))
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }

        // Listeners are notified on every call, including when mWidgetItems was left empty.
        notifyDataRefreshed();
    }
}
