/*
 * Builds a single-column list of full-width photo tiles from at most mNbItems content items. Each
 * GBPhoto becomes a GBWidgetPhoto whose click opens the photo detail screen at its index, and
 * other item types are skipped. Whether a tile begins under the navigation bar is decided per
 * index by isUnderNavbarEnabled. mHeaderOnlyVerticalMargins is set to true before the items are
 * built.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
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
 * List Edge to Edge -> Photos on Table View
 *
 */
public class WidgetLoaderPhotosListEdgeToEdge extends WidgetLoaderContent {

    public WidgetLoaderPhotosListEdgeToEdge() {
    }

    public WidgetLoaderPhotosListEdgeToEdge(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {

        // Copied so the click handlers keep a fixed list; Math.min keeps subList within bounds
        // when fewer than mNbItems items arrive.
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        mWidgetItems.clear();
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        mHeaderOnlyVerticalMargins = true;
        for (int i = 0; i < items.size() && i < mNbItems; i++) {
            final int itemPosition = i;
            if (items.get(i) instanceof GBPhoto) {
                final GBPhoto gbPhoto = (GBPhoto) items.get(i);
                // Only index 0 gets a top border, and only when the widget header is off. Only the
                // last index gets a bottom border, so a single photo may get both.
                mWidgetItems.add(new GBWidgetPhoto.Builder(mWidgetId, 6)
                        .setGBPhoto(gbPhoto)
                        .setId(gbPhoto.getId())
                        .setSpanWidth(1)
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(itemPosition))
                        .setShowBorderTop(i == 0 && !headerEnabled)
                        .setShowBorderBottom(i == items.size() - 1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // itemPosition is the index in items, the same list handed to the
                                // detail intent.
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
