/*
 * Turns a loaded list of content items into one banner row for this widget.
 * createGBWidgetItemsFromDataList keeps at most mNbItems entries and wraps each GBVideo in a
 * GBWidgetVideo whose tap opens the video detail screen. It then nests those children inside a
 * single GBWidgetBannerItem whose height comes from a dimension resource. Each call replaces the
 * inherited mWidgetItems contents and ends with notifyDataRefreshed, so listeners always see the
 * latest rebuild.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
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

public class WidgetLoaderVideoBannerClassic extends WidgetLoaderContent {

    public WidgetLoaderVideoBannerClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener gbWidgetListener) {
        super(context, widgetId, gbWidgetListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> items) {
        // Math.min keeps subList in range when fewer items arrive than mNbItems, e.g. 3 items with
        // mNbItems 5 keeps all 3. The ArrayList copy is what the click listeners capture, so later
        // changes to the caller's list do not alter what the detail screen receives.
        final ArrayList<GBItem> data = new ArrayList<>(items.subList(0, Math.min(items.size(), mNbItems)));

        // Clearing first makes every call a full rebuild rather than an append to the previous
        // result.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List<GBWidgetItem> widgetItems = new ArrayList<>();

        // Entries that are not GBVideo are skipped, but itemPosition indexes data itself, so the
        // detail screen gets the whole list plus the tapped entry's position in it.
        for (int i = 0, dataSize = data.size() ; i < dataSize ; i++) {
            final int itemPosition = i;
            if (data.get(i) instanceof GBVideo) {
                final GBVideo item = (GBVideo) data.get(i);
                widgetItems.add(new GBWidgetVideo.Builder(mWidgetId, 34)
                        .setVideo(item)
                        .setId(item.getId())
                        .setShowBorderTop(i == 0)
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
            mContext.getResources();

            // Added only when at least one video was found; otherwise mWidgetItems stays empty.
            // The banner's top border is drawn only when the widget header is disabled, and its
            // bottom border always.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItems)
                    .setWidgetHeight(GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_h))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }

        // Runs even when no banner was added, so an empty result still reaches the listener.
        notifyDataRefreshed();
    }
}
