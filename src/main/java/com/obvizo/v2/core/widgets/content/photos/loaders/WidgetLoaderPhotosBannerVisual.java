/*
 * Turns a list of content items into one horizontally paged banner for this widget id.
 * createGBWidgetItemsFromDataList keeps at most mNbItems entries and wraps each GBPhoto in a
 * GBWidgetPhoto with its own click handler. It nests all of those inside a single
 * GBWidgetBannerItem, which is the only entry it adds to mWidgetItems. Non-photo items are
 * skipped, and notifyDataRefreshed runs after the rebuild whatever the input.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Banner Visual -> Photos on Table View
 *
 */
public class WidgetLoaderPhotosBannerVisual extends WidgetLoaderContent {

    public WidgetLoaderPhotosBannerVisual() {
    }

    public WidgetLoaderPhotosBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {

        // Copies a prefix of at most mNbItems entries, so the click handlers below hold a list
        // that later changes to itemsList cannot alter. Math.min keeps subList in range when fewer
        // items arrive: 3 items with mNbItems 5 gives 3.
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        List<GBWidgetItem> widgetItemsList = new ArrayList<>();
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        for (int i = 0; i < items.size(); i++) {
            final int itemPosition = i;
            if (items.get(i) instanceof GBPhoto) {
                final GBPhoto gbPhoto = (GBPhoto) items.get(i);
                // Borders go to the first and last index of the trimmed list, so a single photo
                // gets both.
                widgetItemsList.add(new GBWidgetPhoto.Builder(mWidgetId, 33)
                        .setGBPhoto(gbPhoto)
                        .setId(gbPhoto.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0)
                        .setShowBorderBottom(i == items.size() -1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // itemPosition indexes the same trimmed list passed here, so the
                                // detail screen opens on the tapped entry.
                                Intent intent = NavigationAndDetailsFactory.createPhotoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
            }
        }

        //Add Banner
        if(!widgetItemsList.isEmpty()){
            // The banner is added only when at least one photo was built, so an input with no
            // GBPhoto leaves mWidgetItems empty. Its top border is drawn only when the widget
            // header is off.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemsList)
                    .setDisplayPagerIndicator(false)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.NONE)
                    .setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_height))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }

        // Reached on every path, including empty input, once mWidgetItems has been rebuilt.
        notifyDataRefreshed();
    }
}
