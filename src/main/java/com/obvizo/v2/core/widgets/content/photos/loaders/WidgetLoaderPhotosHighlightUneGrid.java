/*
 * Builds a highlight grid whose section title always fills the first row, followed by photos laid
 * out two per row. When the photo count is odd, the last photo uses a different visualization type
 * and a full-width span, so no half row is left. The title's click handler opens HomeRootActivity
 * on the widget's section. Each photo's handler opens the photo detail screen at its index in the
 * trimmed list. Everything is appended to mWidgetItems, and notifyDataRefreshed follows the
 * rebuild.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Highlight Une Grid -> Photos on Table View
 *
 */
public class WidgetLoaderPhotosHighlightUneGrid extends WidgetLoaderContent {

    public WidgetLoaderPhotosHighlightUneGrid() {
    }

    public WidgetLoaderPhotosHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {

        //Obtain dynamic item's who is a photos, creates GBWidgetPhotos from them and display it in RecyclerView
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        // Cleared before rebuilding so tiles from an earlier call are not kept alongside the new
        // ones.
        mWidgetItems.clear();

        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        int nbDynamicItems = items.size();

        //Add Title if exist, regardless of the next photo
        if(!items.isEmpty()) {
            // The title always spans 1, so the photos start on their own row below it. Its top
            // border is drawn only when the header is off.
            mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 52)
                    .setId(mWidgetId)
                    .setSpanWidth(1)
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(items.isEmpty())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HomeRootActivity.class);
                            intent.putExtra("sectionId", WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId));
                            startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                        }
                    })
                    .build());
        }

        //Add Items
        for (int i = 0; i < items.size(); i++) {
            final int itemPosition = i;
            if (items.get(i) instanceof GBPhoto) {
                final GBPhoto gbPhoto = (GBPhoto) items.get(i);
                int visualizationType;
                //With an odd number of photos, the last photo spans 2 columns
                if(((itemPosition +1 )== items.size()) && (items.size() % 2 != 0)) {
                    // Example: 5 photos puts indexes 0 to 3 in two half-width rows and gives index
                    // 4 type 56 with span width 1. With 4 photos, every photo gets type 55.
                    visualizationType = 56;
                }
                else{
                    visualizationType = 55;
                }

                // Photos never draw a top border, since the title row always sits above them. The
                // bottom border goes to the last index, and with an even count also to the one
                // before it, because only then do the last two share a row: 4 photos marks 2 and
                // 3, and 5 photos marks only 4.
                mWidgetItems.add(new GBWidgetPhoto.Builder(mWidgetId, visualizationType)
                        .setGBPhoto(gbPhoto)
                        .setId(gbPhoto.getId())
                        .setSpanWidth(visualizationType == 55 ? 0.5f : 1)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(false)
                        .setShowBorderBottom(i == nbDynamicItems -1 || (nbDynamicItems % 2 == 0 && i == nbDynamicItems -2))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createPhotoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build());
            }
        }
        notifyDataRefreshed();
    }
}
