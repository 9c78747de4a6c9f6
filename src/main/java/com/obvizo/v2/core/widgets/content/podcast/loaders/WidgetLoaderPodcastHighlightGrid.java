/*
 * Lays out a grid made of a leading section cell followed by half-width podcast cells.
 * createGBWidgetItemsFromDataList caps the list at mNbItems and, when anything remains, first adds
 * a GBWidgetArticle of type 51 whose click opens HomeRootActivity for this widget's section. It
 * then adds one GBWidgetPodcast of type 53 for each GBSound. The width of the leading cell is
 * chosen so the half-width cells fill whole rows, and borders go on the first and last rows.
 * Everything replaces mWidgetItems and ends with notifyDataRefreshed.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WidgetLoaderPodcastHighlightGrid extends WidgetLoaderContent {

    public WidgetLoaderPodcastHighlightGrid() {
    }

    public WidgetLoaderPodcastHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {
        // This copies the first min(size, mNbItems) entries, so the listeners keep a detached,
        // capped list.
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        // Clearing first makes a reload rebuild the grid instead of adding cells after the old
        // ones.
        mWidgetItems.clear();
        // This counts every capped item, sounds or not, and the span and border choices below are
        // based on it.
        int dynamicItemsCount = items.size();
        boolean headerIsEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Check if the first cell is full-span
        boolean isFirstCellFullSpan = dynamicItemsCount % 2 == 0;

        // The leading cell is added only when at least one item remains.
        if (!items.isEmpty()) {
            mWidgetItems.add(new GBWidgetArticle.Builder(mWidgetId, 51)
                    .setId(mWidgetId)
                    .setSpanWidth(isFirstCellFullSpan ? 1.0f : 0.5f)
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerIsEnabled)
                    .setShowBorderBottom(dynamicItemsCount < 2)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, HomeRootActivity.class);
                            // The section id goes into the sectionId extra that the opened
                            // activity receives.
                            intent.putExtra("sectionId", WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId));
                            startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                        }
                    }).build());
        }

        for (int i = 0; i < items.size(); i++) {
            // The index is copied to a final variable for the listener, and it counts positions in
            // items, including entries that are not sounds.
            final int itemPosition = i;
            if (items.get(i) instanceof GBSound) {
                final GBSound gbSound = (GBSound) items.get(i);
                mWidgetItems.add(new GBWidgetPodcast.Builder(mWidgetId, 53)
                        .setGBSound(gbSound)
                        .setId(gbSound.getId())
                        .setSpanWidth(0.5f)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SettingsConstants.Service service = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);
                                // Only an all-digit parent section id is parsed, and any other
                                // value becomes -1.
                                int sectionId = StringUtils.isNumeric(mParentSectionWidgetId) ? Integer.parseInt(mParentSectionWidgetId) : -1;
                                Intent intent = NavigationAndDetailsFactory.createSoundDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext, service, sectionId);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShowBorderTop(i == 0 && !isFirstCellFullSpan && !headerIsEnabled)
                        .setShowBorderBottom(i == dynamicItemsCount - 1 || i == dynamicItemsCount - 2)
                        .build());
            }
        }
        // This runs even when the list was empty and no cell was added.
        notifyDataRefreshed();
    }
}
