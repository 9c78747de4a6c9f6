/*
 * Lays out up to mNbItems photos in a two-column grid of half-width tiles. Each GBPhoto becomes a
 * GBWidgetPhoto whose click opens the photo detail screen at its index in the trimmed list, and
 * items of other types are skipped. Border flags are derived from the index with a column count of
 * 2. notifyDataRefreshed is called once all tiles are in mWidgetItems.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * List Grid -> Photos on Table View
 *
 */
public class WidgetLoaderPhotosListGrid extends WidgetLoaderContent {

    public WidgetLoaderPhotosListGrid() {
    }

    public WidgetLoaderPhotosListGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {

        //Obtain dynamic item's who is a photos, creates GBWidgetPhotos from them and display it in RecyclerView
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        mWidgetItems.clear();
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        for (int i = 0; i < items.size() && i < mNbItems; i++) {
            final int itemPosition = i;
            if (items.get(i) instanceof GBPhoto) {
                final GBPhoto gbPhoto = (GBPhoto) items.get(i);
                // Span width 0.5 puts two tiles per row. The top border needs the header off and
                // Utils.calculateRawPositionOfItem(i, 2) to return 0. The bottom border comes from
                // isItemPositionInLastRaw, given the total size and 2 columns.
                mWidgetItems.add(new GBWidgetPhoto.Builder(mWidgetId, 7)
                        .setGBPhoto(gbPhoto)
                        .setId(gbPhoto.getId())
                        .setSpanWidth(0.5f)
                        .setShowBorderTop(!headerEnabled && Utils.calculateRawPositionOfItem(i, 2) == 0)
                        .setShowBorderBottom(isItemPositionInLastRaw(i, items.size(), 2))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The handler captures the trimmed list and this index, so the
                                // detail screen opens on the tapped photo.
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
