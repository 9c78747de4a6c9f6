/*
 * Builds one full-width visual GBWidgetListNavigation cell per navigation link from the widget
 * settings, each opening its link on click. buildGBWidgetItems clears mWidgetItems, fills it in
 * list order and then signals the refresh.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.List;

/** Builds the list of elements to display with the visual widget */
public class WidgetLoaderListNavigationVisual extends WidgetLoaderNavigation {

    public WidgetLoaderListNavigationVisual() { super(); }
    public WidgetLoaderListNavigationVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    /**
     * Loads the gbsettings elements list required to build the set of {@link GBWidgetListNavigation}
     * widget items of the visual type
     */
    @Override
    public void buildGBWidgetItems() {
        List<GBLinkNavigationElement> listNavigationItems = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        mWidgetItems.clear();
        for(int i = 0; i < listNavigationItems.size(); i++) {
            final GBLinkNavigationElement gbLinkNavigation = listNavigationItems.get(i);
            // Cell 0 gets the top border and the last cell gets the bottom one, so for three links
            // cell 0 is topped and cell 2 is bottomed, and a single link gets both. Unlike the
            // other list loaders here, each cell also takes its under-navbar start from the
            // inherited isUnderNavbarEnabled for its index.
            final GBWidgetListNavigation widgetNavigation = (GBWidgetListNavigation)
            		new GBWidgetListNavigation.Builder(mWidgetId, 65)
                    .setGBLinkNavigation(gbLinkNavigation)
                    .setSpanWidth(1.0F)
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShowBorderBottom( i == listNavigationItems.size() - 1)
                    .setShowBorderTop( i == 0)
                    .setId(String.valueOf(i))
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(i))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The element captured per pass ties each cell to its own link.
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    }).build();
            mWidgetItems.add(widgetNavigation);
        }
        // The refresh is signalled even when no cells were built.
        notifyDataRefreshed();
    }
}
