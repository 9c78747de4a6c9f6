/*
 * Turns a list of content items into a single photo banner sized to the screen. Each GBPhoto among
 * the first mNbItems items becomes a GBWidgetPhoto that opens the photo detail screen on click.
 * All of them go into one GBWidgetBannerItem with a pager indicator and the pager swipe effect.
 * Its height is the screen size minus the status bar, and it depends on whether the widget is
 * allowed to begin under the navbar. Listeners are notified once the item list has been rebuilt.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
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

public class WidgetLoaderPhotosBannerMinimal extends WidgetLoaderContent
{
    
    public WidgetLoaderPhotosBannerMinimal() {}

    public WidgetLoaderPhotosBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener weakReference) {
        super(context, widgetId, weakReference);
    }
    
    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {

        // At most mNbItems items are kept, e.g. the first 5 of 10 when mNbItems is 5, and the
        // copied list is what the click listeners pass to the detail screen.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(),mNbItems)));

        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Build the Widget Items going through the items list
        List<GBWidgetItem> widgetItemsList = new ArrayList<GBWidgetItem>();
        for (int i = 0; i < items.size(); i++)  {
            // The click listener captures this index, so it must be a final copy of the loop
            // variable.
            final int itemPosition = i;

            // Skipped non-photo items still count in itemPosition, which indexes the full items
            // list given to the detail intent.
            if(items.get(itemPosition) instanceof GBPhoto){
                GBPhoto gbPhoto = (GBPhoto)items.get(itemPosition);
                widgetItemsList.add(new GBWidgetPhoto.Builder(mWidgetId, 30)
                        .setGBPhoto(gbPhoto)
                        .setId(gbPhoto.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = NavigationAndDetailsFactory.createPhotoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                        startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                                    }})
                        .build());
            }
        }

        if(!widgetItemsList.isEmpty()) {
            // The same isUnderNavbarEnabled(0) value is given to the height calculation and to
            // setShouldBeginUnderNavbar. The top border shows only when the widget header is
            // disabled.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemsList)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(mContext, isUnderNavbarEnabled(0)))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(true)
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .build());
        }
        // This is called even when no banner was built, so listeners also learn of an empty
        // result.
        notifyDataRefreshed();
    }
    


}
