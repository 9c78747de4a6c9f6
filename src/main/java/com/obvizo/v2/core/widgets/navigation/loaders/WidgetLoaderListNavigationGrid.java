/*
 * Builds one list-navigation item per link configured for mWidgetId, laid out in two columns.
 * buildGBWidgetItems clears the previous items and gives each link half the width, unless it is
 * the only link. Top and bottom borders are set from the item's row. Listeners are notified on
 * every call, including when there are no links.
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

/**
 * Widget for displaying the navigation links as a grid of two columns
 */
public class WidgetLoaderListNavigationGrid extends WidgetLoaderNavigation
{
    public WidgetLoaderListNavigationGrid() {
        super();
    }

    public WidgetLoaderListNavigationGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, widgetId, widgetLoaderListener);
    }

    @Override
    public void buildGBWidgetItems() {
        final List<GBLinkNavigationElement> listNavigationItems = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        mWidgetItems.clear();
        // The link count is read once and drives the width, the unique flag and the last-row check
        // for every item.
        final int nbNavigationLinks = listNavigationItems.size();

        for (int i = 0;i < nbNavigationLinks;i++) {
            final GBLinkNavigationElement gbLinkNavigation = listNavigationItems.get(i);
            // A single link is flagged unique and spans the whole width, while with two or more
            // links each item takes 0.5. The top border goes to items whose row, computed for two
            // columns, is 0, and the bottom border to items that isItemPositionInLastRaw places in
            // the last row.
            mWidgetItems.add(new GBWidgetListNavigation.Builder(mWidgetId, 66)
                    .setGBLinkNavigation(gbLinkNavigation)
                    .setIsUnique(nbNavigationLinks == 1)
                    .setSpanWidth(nbNavigationLinks == 1 ? 1f : 0.5f)
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShowBorderTop(Utils.calculateRawPositionOfItem(i, 2) == 0)
                    .setShowBorderBottom(isItemPositionInLastRaw(i, nbNavigationLinks, 2))
                    .setId(String.valueOf(i))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener opens the link captured for its own item with the
                            // loader's context.
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    })
                    .build());
        }
        notifyDataRefreshed();
    }

}
