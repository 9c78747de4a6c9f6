/*
 * Turns a list of content items into a single photo banner sized to the screen. Each GBPhoto among
 * the first mNbItems items becomes a GBWidgetPhoto that opens the photo detail screen on click.
 * All of them go into one GBWidgetBannerItem with a pager indicator and the pager swipe effect.
 * Its height is the screen size minus the status bar, with the under-navbar flag always passed as
 * false. Listeners are notified once the item list has been rebuilt.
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

public class WidgetLoaderPhotosBannerPolaroid extends WidgetLoaderContent
{
    
    public WidgetLoaderPhotosBannerPolaroid() {}

    public WidgetLoaderPhotosBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener weakReference) {
        super(context, widgetId, weakReference);
    }
    
    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {

        // At most mNbItems items are kept, e.g. 2 items with mNbItems 5 give both. The copy is
        // held by the click listeners.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(),mNbItems)));

        // The old items are cleared before the rebuild, and the header setting is read once to
        // decide the banner's top border.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Build the Widget Items going through the items list
        List<GBWidgetItem> widgetItemsList = new ArrayList<GBWidgetItem>();
        for (int i = 0; i < items.size(); i++)  {
            // The anonymous click listener needs a final copy of the loop index to capture it.
            final int itemPosition = i;

            // Non-photo items are skipped, but the detail intent still gets the full items list
            // with itemPosition indexing into it.
            if(items.get(itemPosition) instanceof GBPhoto){
                GBPhoto gbPhoto = (GBPhoto)items.get(itemPosition);
                widgetItemsList.add(new GBWidgetPhoto.Builder(mWidgetId, 31)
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
            // The height is computed with the under-navbar flag fixed to false and no
            // setShouldBeginUnderNavbar call is made. The top border depends on the header setting
            // and the bottom border always shows.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemsList)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(mContext, false))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!isHeaderEnabled)
                    .setShowBorderBottom(true)
                    .build());
        }
        // This is called even when the list held no photos, so listeners see the empty widget.
        notifyDataRefreshed();
    }
    


}
