/*
 * Turns a list of content items into a single photo banner. Each GBPhoto among the first mNbItems
 * items becomes a GBWidgetPhoto that opens the photo detail screen on click. All of them go into
 * one GBWidgetBannerItem with a fixed height from a dimension resource, no pager indicator and no
 * swipe effect. Listeners are notified once the item list has been rebuilt.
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

public class WidgetLoaderPhotosBannerClassic extends WidgetLoaderContent
{
    
    public WidgetLoaderPhotosBannerClassic() {}

    public WidgetLoaderPhotosBannerClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener weakReference) {
        super(context, widgetId, weakReference);
    }
    
    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {

        // At most mNbItems items are kept: 10 items with mNbItems 5 give the first 5, and 3 items
        // give all 3. The sublist is copied into a new list, which the click listeners keep.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(),mNbItems)));

        // The previous widget items are dropped, so each call rebuilds the widget from scratch.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Build the Widget Items going through the items list
        List<GBWidgetItem> widgetItemsList = new ArrayList<GBWidgetItem>();
        for (int i = 0; i < items.size(); i++)  {
            // The anonymous click listener can only capture a final variable, so it gets a final
            // copy of the loop index.
            final int itemPosition = i;

            // Non-photo items are skipped, but itemPosition stays the index in the full items
            // list, and that list is what the detail intent gets.
            if(items.get(itemPosition) instanceof GBPhoto){
                GBPhoto gbPhoto = (GBPhoto)items.get(itemPosition);
                widgetItemsList.add(new GBWidgetPhoto.Builder(mWidgetId, 32)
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

        // With no photos no banner is added, and listeners are still notified of the empty widget.
        if(!widgetItemsList.isEmpty()) {
            // The top border shows only when the widget header is disabled, and the bottom border
            // always shows.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemsList)
                    .setDisplayPagerIndicator(false)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.NONE)
                    .setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_photo_banner_classic_height))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(true)
                    .build());       
        }
        notifyDataRefreshed();
    }
    


}
