/*
 * Builds a podcast list whose first item is shown as a type 8 cell and every later item as a type
 * 9 cell, all at full width. createGBWidgetItemsFromDataList caps the data at mNbItems, rebuilds
 * mWidgetItems and then signals the refresh. Clicking any cell opens a sound detail intent
 * carrying the capped list and the cell's position.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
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

public class WidgetLoaderPodcastListUneClassic extends WidgetLoaderContent {

    public WidgetLoaderPodcastListUneClassic() {
        super();
    }

    public WidgetLoaderPodcastListUneClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener){
        super(context, widgetId, widgetLoaderListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> list) {
        // The capped copy is both iterated here and captured by the listeners, keeping click
        // positions aligned with the list sent to the detail screen.
        final ArrayList<GBItem> items = new ArrayList<>(list.subList(0, Math.min(list.size(), mNbItems)));
        GBWidgetItem widgetItem;
        mWidgetItems.clear();

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Indices include non-GBSound items that produce no cell, so the position-based choices
        // below follow the capped list, not the built cells.
        for (int i=0; i<items.size() && i<mNbItems; i++) {
            final int itemPosition = i;

            // Check if the GBItem is a Sound
            if (items.get(i) instanceof GBSound) {
                final GBSound sound = (GBSound) items.get(itemPosition);

                // Set the correct cell type
                int type = itemPosition == 0 ? 8 : 9;

                // The top border shows only at position 0 without a widget header, and the bottom
                // border only at the last capped position. Unlike the card loaders,
                // isUnderNavbarEnabled gets only the position here.
                widgetItem = new GBWidgetPodcast.Builder(mWidgetId, type)
                        .setGBSound(sound)
                        .setSpanWidth(1f)
                        .setId(sound.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0 && !headerEnabled)
                        .setShowBorderBottom(i == items.size() -1)
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(itemPosition))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SettingsConstants.Service service = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);
                                // Digits-only parent section ids are parsed; other values give -1.
                                final int id = StringUtils.isNumeric(mParentSectionWidgetId) ? Integer.parseInt(mParentSectionWidgetId) : -1;
                                Intent intent = NavigationAndDetailsFactory.createSoundDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext, service, id);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();
                mWidgetItems.add(widgetItem);
            }
        }

        // The refresh is signalled only after every cell has been added.
        notifyDataRefreshed();
    }
}
