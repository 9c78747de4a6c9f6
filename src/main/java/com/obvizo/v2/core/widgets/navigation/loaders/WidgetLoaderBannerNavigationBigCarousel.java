/*
 * Builds the widget items for a tall carousel of navigation links. buildGBWidgetItems reads the
 * link elements configured for mWidgetId and wraps each one in a list-navigation item. It then
 * puts all of these into a single banner item that scrolls with the carousel pager effect and
 * shows no page indicator. The item list is rebuilt from scratch on each call, and listeners are
 * notified only when at least one link is configured.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderBannerNavigationBigCarousel extends WidgetLoaderNavigation {

    public WidgetLoaderBannerNavigationBigCarousel() {
        super();
    }

    public WidgetLoaderBannerNavigationBigCarousel(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, widgetId, widgetLoaderListener);
    }

    @Override
    public void buildGBWidgetItems() {
        final List<GBLinkNavigationElement> listNavigationItems = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        // The previous items are dropped before the empty check. With no configured links the
        // widget therefore ends up empty, and because the notify call sits inside the check, no
        // refresh is signalled.
        mWidgetItems.clear();

        if (!listNavigationItems.isEmpty()) {
            List<GBWidgetItem> listBannerChilds = new ArrayList<GBWidgetItem>();
            for (int i = 0;i < listNavigationItems.size();i++) {
                final GBLinkNavigationElement gbLinkNavigation = listNavigationItems.get(i);
                // Each child spans the full width. Only the first child gets a top border and only
                // the last a bottom border: with 3 links, index 0 has the top border and index 2
                // the bottom one. Each child's id is its position as text.
                listBannerChilds.add(new GBWidgetListNavigation.Builder(mWidgetId, 72)
                        .setGBLinkNavigation(gbLinkNavigation)
                        .setSpanWidth(1f)
                        .setParentWidgetSectionId(mParentSectionWidgetId)
                        .setShowBorderBottom(i == listNavigationItems.size()-1)
                        .setShowBorderTop(i == 0)
                        .setId(String.valueOf(i))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener captures this loop's link, so each child opens its
                                // own link with the loader's context.
                                GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                            }
                        })
                        .build());
            }

            // This check cannot fail once the link list is non-empty, because one child is added
            // per link.
            if (!listBannerChilds.isEmpty()) {
                // The banner height is the screen height minus the status bar, minus a fixed
                // dimension resource. The false argument sits where the slideshow loaders pass the
                // under-navbar flag.
                mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                        .setWidgetItemsList(listBannerChilds)
                        .setDisplayPagerIndicator(false)
                        .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.CAROUSEL_PAGER_EFFECT)
                        .setWidgetHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(mContext, false) - mContext.getResources().getDimensionPixelSize(R.dimen.widget_banner_navigation_big_carroussel_height_to_remove))
                        .setId(mWidgetId + "_BANNER")
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(true)
                        .setShowBorderBottom(true)
                        .build());
            }
            notifyDataRefreshed();
        }
    }
}
