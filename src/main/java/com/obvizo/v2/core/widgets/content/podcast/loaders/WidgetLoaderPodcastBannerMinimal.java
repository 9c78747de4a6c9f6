/*
 * Turns a loaded content list into one tall paging banner of podcasts.
 * createGBWidgetItemsFromDataList keeps at most mNbItems entries and wraps each GBSound in a
 * GBWidgetPodcast of type 43. A click on one of these opens the sound detail screen at its
 * position. All of them are then nested in a single GBWidgetBannerItem of type 20 that replaces
 * the previous contents of mWidgetItems, and listeners are told through notifyDataRefreshed.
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

public class WidgetLoaderPodcastBannerMinimal extends WidgetLoaderContent
{

    public WidgetLoaderPodcastBannerMinimal()
    {
    }

    public WidgetLoaderPodcastBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener)
    {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(final List<GBItem> itemsList)
    {
        // This copies the first min(size, mNbItems) entries. For example, 8 loaded items with
        // mNbItems at 5 keeps indices 0 to 4. The copy detaches the list from the caller's list,
        // which matters because the click listeners hold on to it.
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        // Clearing first makes a reload replace the banner instead of adding a second one.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;
        boolean headerIsEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List<GBWidgetItem> widgetItemsList = new ArrayList<>();

        for (int i = 0; i < items.size(); i++)
        {
            // The anonymous listener cannot capture the changing loop index, so the index is
            // copied into a final variable. The index is a position in items, so non-sound entries
            // still count toward it.
            final int itemPosition = i;
            if (items.get(i) instanceof GBSound)
            {
                final GBSound gbSound = (GBSound) items.get(i);
                widgetItemsList.add(new GBWidgetPodcast.Builder(mWidgetId, 43)
                        .setGBSound(gbSound)
                        .setId(gbSound.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // The service and the parent section id are read when the tap
                                // happens, not when the item is built.
                                SettingsConstants.Service service = Settings.getGbsettingsSectionsService(mParentSectionWidgetId);
                                // Only an all-digit id is parsed. For example, "12" gives 12,
                                // while a non-numeric or empty id gives -1.
                                int sectionId = StringUtils.isNumeric(mParentSectionWidgetId) ? Integer.parseInt(mParentSectionWidgetId) : -1;
                                // The detail intent gets the whole capped items list plus the
                                // tapped position, so the screen it opens can reach the
                                // neighbouring entries.
                                Intent intent = NavigationAndDetailsFactory.createSoundDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext, service, sectionId);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
            }
        }
        // If there is no sound, no banner is added and mWidgetItems stays empty.
        if (!widgetItemsList.isEmpty())
        {
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemsList)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(mContext, isUnderNavbarEnabled(0)))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerIsEnabled)
                    .setShowBorderBottom(true)
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .build());
        }
        // Listeners are notified even when nothing was added, so an empty result still refreshes
        // the widget.
        notifyDataRefreshed();
    }

}
