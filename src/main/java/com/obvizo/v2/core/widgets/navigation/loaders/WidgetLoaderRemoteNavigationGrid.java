/*
 * Wraps the whole list of navigation links from the widget settings into a single
 * GBWidgetRemoteGridNavigation item, not one item per link. buildGBWidgetItems clears
 * mWidgetItems, adds that item only when the list is non-null and non-empty, and always calls
 * notifyDataRefreshed.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;

import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetRemoteGridNavigation;

import java.util.List;

/** Builds the list of elements to display for the remote grid widget. */
public class WidgetLoaderRemoteNavigationGrid extends WidgetLoaderNavigation {

    public WidgetLoaderRemoteNavigationGrid() { super(); }
    public WidgetLoaderRemoteNavigationGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    /**
     * Loads the gbsettings elements list required to build the single {@link GBWidgetRemoteGridNavigation}
     * widget item of the remote grid type
     */
    @Override
    public void buildGBWidgetItems() {
        List<GBLinkNavigationElement> listNavigationItems = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        mWidgetItems.clear();
        // A null or empty list leaves mWidgetItems empty, so the refresh reports no item.
        if(listNavigationItems != null && !listNavigationItems.isEmpty()){
            // Both borders are on because the one item is both first and last. Its id is the
            // widget id prefixed with "Remote_", so widget "w1" gives "Remote_w1".
            final GBWidgetRemoteGridNavigation gbWidgetRemoteGridNavigation = (GBWidgetRemoteGridNavigation) new GBWidgetRemoteGridNavigation.Builder(mWidgetId, 73)
                .setListLinkNavigation(listNavigationItems)
                .setSpanWidth(1.0F)
                .setParentWidgetSectionId(mParentSectionWidgetId)
                .setShowBorderBottom( true)
                .setShowBorderTop( true)
                .setId( "Remote_" + mWidgetId)
                .build();
            mWidgetItems.add(gbWidgetRemoteGridNavigation);
        }
        notifyDataRefreshed();
    }
}
