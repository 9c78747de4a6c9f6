/*
 * Builds a two-column highlight grid: a section title tile followed by half-width photo tiles, all
 * added to mWidgetItems. The title's width depends on the photo count so that the rows come out
 * full. With an even count the title takes a whole row, and with an odd count it shares the first
 * row with the first photo. Tapping the title opens HomeRootActivity on the widget's section, and
 * tapping a photo opens the photo detail screen at that position.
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
 * Highlight Grid -> Photos on Table View
 *
 */
public class WidgetLoaderPhotosHighlightGrid extends WidgetLoaderContent {

    public WidgetLoaderPhotosHighlightGrid() {
    }

    public WidgetLoaderPhotosHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList) {

        // Copy of at most mNbItems entries, bounded by Math.min so subList stays in range; the
        // click handlers capture this list and index into it.
        final ArrayList<GBItem> items = new ArrayList<>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
        mWidgetItems.clear();

        int nbDynamicItems = items.size();
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        //if dynamicItemsNb is even, then title is occupying the full width
        boolean firstItemIsOccupyingFullWidth = (nbDynamicItems % 2 == 0);

        //Add Title if exist
        if(!items.isEmpty()){
            // The title is skipped for an empty list, so no tile appears without photos. Its
            // bottom border is drawn only for a single item, where the title and that one photo
            // form the only row.
            mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 51)
                    .setId(mWidgetId)
                    .setSpanWidth(firstItemIsOccupyingFullWidth ? 1 : 0.5f)
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(!headerEnabled)
                    .setShowBorderBottom(nbDynamicItems < 2)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HomeRootActivity.class);
                            // The section id configured for this widget is passed under the extra
                            // key sectionId.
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
                // The first photo gets a top border only when it shares the first row with the
                // title and the header is off. The last two indexes get a bottom border: 4 items
                // marks 2 and 3, and 3 items marks 1 and 2, which form the final row.
                mWidgetItems.add(new GBWidgetPhoto.Builder(mWidgetId, 55)
                        .setGBPhoto(gbPhoto)
                        .setId(gbPhoto.getId())
                        .setSpanWidth(0.5f)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createPhotoDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShowBorderTop(i == 0 && !firstItemIsOccupyingFullWidth && !headerEnabled)
                        .setShowBorderBottom(i == nbDynamicItems - 1 || i == nbDynamicItems - 2)
                        .build());
            }
        }
        notifyDataRefreshed();
    }
}
