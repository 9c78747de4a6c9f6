/*
 * Turns a fetched content list into the cells of a podcast highlight grid: one full-width header
 * cell, then sound cells laid out two per row. createGBWidgetItemsFromDataList trims the input to
 * mNbItems, rebuilds mWidgetItems from scratch and signals the refresh once every cell is in
 * place. A header click opens HomeRootActivity on the widget's section, while a sound click builds
 * a detail intent from the whole trimmed list and the tapped position.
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

public class WidgetLoaderPodcastHighlightUneGrid extends WidgetLoaderContent {

    public WidgetLoaderPodcastHighlightUneGrid() {
        super();
    }

    public WidgetLoaderPodcastHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener){
        super(context, widgetId, widgetLoaderListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> list) {
        // At most mNbItems entries are copied into a new list, and the click listeners below
        // capture this copy, so the positions they pass index it rather than the caller's list.
        final ArrayList<GBItem> items = new ArrayList<>(list.subList(0, Math.min(list.size(), mNbItems)));
        GBWidgetItem widgetItem;
        // Clearing first makes a repeated load replace the previous cells instead of appending to
        // them.
        mWidgetItems.clear();

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        int dynamicItemsSize = items.size();

        // The header cell exists only when at least one item is present, so an empty list produces
        // no cells at all; its top border shows only when the widget header is disabled.
        if (!items.isEmpty()) {
            widgetItem = new GBWidgetItem.Builder(mWidgetId, 52)
                    .setId(mWidgetId)
                    .setSpanWidth(1f)
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(items.isEmpty())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent intent = new Intent(mContext, HomeRootActivity.class);
                            intent.putExtra("sectionId", WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId));
                            startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                        }
                    })
                    .build();
            mWidgetItems.add(widgetItem);
        }

        // Positions count every trimmed item, including ones that are not GBSound and get no cell,
        // so the parity and last-item checks below use the trimmed size, not the number of cells
        // built.
        for (int i=0; i < items.size(); i++) {
            final int itemPosition = i;

            // Check if the GBItem is a Sound
            if (items.get(i) instanceof GBSound) {
                final GBSound sound = (GBSound) items.get(itemPosition);

                // Set the correct cell type
                boolean isOdd = items.size() % 2 != 0;
                boolean isLast = (itemPosition + 1) == items.size();
                // Only the last item of an odd-sized list gets type 54 at full width; every other
                // item is a half-width type 53. With 5 items, positions 0 to 3 form two pairs and
                // position 4 fills its row alone, and only position 4 gets a bottom border. With 4
                // items, both positions 2 and 3 get one, closing the final pair.
                int type = isLast && isOdd ? 54 : 53;
                float spanWidth = (type == 53) ? 0.5f : 1f;

                widgetItem = new GBWidgetPodcast.Builder(mWidgetId, type)
                        .setGBSound(sound)
                        .setId(sound.getId())
                        .setSpanWidth(spanWidth)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(false)
                        .setShowBorderBottom(i == dynamicItemsSize -1
                                || (dynamicItemsSize % 2 == 0 && i == dynamicItemsSize -2))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SettingsConstants.Service service = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);
                                // Only a parent section id made of digits is parsed; any other
                                // value sends -1.
                                final int id = StringUtils.isNumeric(mParentSectionWidgetId) ? Integer.parseInt(mParentSectionWidgetId) : -1;
                                Intent intent = NavigationAndDetailsFactory.createSoundDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext, service, id);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();
                mWidgetItems.add(widgetItem);
            }
        }

        notifyDataRefreshed();
    }
}
