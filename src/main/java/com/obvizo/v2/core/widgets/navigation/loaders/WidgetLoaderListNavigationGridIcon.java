/*
 * Turns the navigation links stored in the widget settings into grid cells, one
 * GBWidgetListNavigation per link, each opening its own link when clicked. buildGBWidgetItems
 * reads the links for mWidgetId, replaces the inherited mWidgetItems contents, then calls
 * notifyDataRefreshed.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.List;

/** Builds the list of elements to display for the gridicon widget. */
public class WidgetLoaderListNavigationGridIcon extends WidgetLoaderNavigation {

    public WidgetLoaderListNavigationGridIcon() { super(); }
    public WidgetLoaderListNavigationGridIcon(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    /**
     * Loads the gbsettings elements list required to build the set of {@link GBWidgetListNavigation}
     * widget items of the grid icon type
     */
    @Override
    public void buildGBWidgetItems() {
        List<GBLinkNavigationElement> listNavigationItems = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        // Cleared first so that a rebuild replaces the previous cells instead of appending
        // duplicates.
        mWidgetItems.clear();
        // The size is read once; a single link gets the unique flag and a full span of 1.0, and
        // any other count gives every cell 0.5, so three links yield three half-width cells.
        final int nbNavigationLinks = listNavigationItems.size();
        for(int i = 0; i < nbNavigationLinks; i++) {
            final GBLinkNavigationElement gbLinkNavigation = listNavigationItems.get(i);
            // Both border helpers take the same 2 that matches the half-width span. The id is the
            // loop index as text, so ids follow list order, not the link itself.
            final GBWidgetListNavigation widgetNavigation = (GBWidgetListNavigation)
            		new GBWidgetListNavigation.Builder(mWidgetId, 68)
                    .setGBLinkNavigation(gbLinkNavigation)
                    .setIsUnique(nbNavigationLinks == 1)
                    .setSpanWidth(nbNavigationLinks == 1 ? 1.0F : 0.5F)
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShowBorderTop(Utils.calculateRawPositionOfItem(i, 2) == 0)
                    .setShowBorderBottom(isItemPositionInLastRaw(i, nbNavigationLinks, 2))
                    .setId(String.valueOf(i))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each pass captures its own final element, so every cell opens the
                            // link it was built from.
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    }).build();
            mWidgetItems.add(widgetNavigation);
        }
        // Called even when the list is empty, so listeners still see a refresh with no cells.
        notifyDataRefreshed();
    }
}
