/*
 * Turns a loaded content list into one tall paging banner of podcasts in the polaroid style.
 * createGBWidgetItemsFromDataList keeps at most mNbItems entries and builds a GBWidgetPodcast of
 * type 44 for each GBSound, with a click that opens the sound detail screen at that position. It
 * then wraps all of them in a single GBWidgetBannerItem that replaces mWidgetItems, and calls
 * notifyDataRefreshed.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WidgetLoaderPodcastBannerPolaroid extends WidgetLoaderContent {

    public WidgetLoaderPodcastBannerPolaroid() {
    }

    public WidgetLoaderPodcastBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> itemsList) {

        // This copies the first min(size, mNbItems) entries, so 3 loaded items with mNbItems at 10
        // keeps all 3. The click listeners hold this copy, not the caller's list.
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        // Clearing first makes each load rebuild the widget from scratch instead of appending to
        // it.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;
        boolean headerIsEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List<GBWidgetItem> widgetItemsList = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            // The final copy of the index lets the listener capture it, and it counts positions in
            // items, including entries that are not sounds.
            final int itemPosition = i;
            if (items.get(i) instanceof GBSound) {
                final GBSound gbSound = (GBSound) items.get(i);
                widgetItemsList.add(new GBWidgetPodcast.Builder(mWidgetId, 44)
                        .setGBSound(gbSound)
                        .setId(gbSound.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SettingsConstants.Service service = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);
                                // A parent section id that is not all digits maps to -1. For
                                // example, "7" gives 7.
                                int sectionId = StringUtils.isNumeric(mParentSectionWidgetId) ? Integer.parseInt(mParentSectionWidgetId) : -1;
                                // The intent carries the full capped list and the tapped position.
                                Intent intent = NavigationAndDetailsFactory.createSoundDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext, service, sectionId);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
            }
        }
        // No banner is created when none of the items is a GBSound.
        if (!widgetItemsList.isEmpty()) {
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemsList)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(mContext, false))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerIsEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }
        // This runs on every path, including when the banner was skipped.
        notifyDataRefreshed();
    }
}
