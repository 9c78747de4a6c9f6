/*
 * Builds a full-screen slideshow of navigation links that shows one page at a time.
 * buildGBWidgetItems turns each link configured for mWidgetId into a full-width child item. It
 * wraps the children in one banner item with a page indicator and the pager swipe effect. Unlike
 * the carousel loaders, it notifies listeners on every call, even when no links are configured and
 * the item list stays empty.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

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

public class WidgetLoaderBannerNavigationBigSlideshow extends WidgetLoaderNavigation {

    public WidgetLoaderBannerNavigationBigSlideshow() {
        super();
    }

    public WidgetLoaderBannerNavigationBigSlideshow(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, widgetId, widgetLoaderListener);
    }

    @Override
    public void buildGBWidgetItems() {
        final List<GBLinkNavigationElement> listNavigationItems = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        // Items are cleared before the rebuild, so repeated calls never pile up duplicate items.
        mWidgetItems.clear();

        List<GBWidgetItem> listBannerChilds = new ArrayList<GBWidgetItem>();
        for (int i = 0;i < listNavigationItems.size();i++) {
            final GBLinkNavigationElement gbLinkNavigation = listNavigationItems.get(i);
            // Borders follow position: the first child shows a top border and the last a bottom
            // border, so a single link gets both.
            listBannerChilds.add(new GBWidgetListNavigation.Builder(mWidgetId, 70)
                    .setGBLinkNavigation(gbLinkNavigation)
                    .setSpanWidth(1f)
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShowBorderBottom(i == listNavigationItems.size()-1)
                    .setShowBorderTop(i == 0)
                    .setId(String.valueOf(i))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener keeps its own link and opens it with the loader's
                            // context.
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    })
                    .build());
        }

        if (!listBannerChilds.isEmpty()) {
            // The banner fills the screen minus the status bar. The height calculation and
            // setShouldBeginUnderNavbar both receive the result of isUnderNavbarEnabled(0).
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(listBannerChilds)
                    .setDisplayPagerIndicator(true)
                    /* With the pager effect only the current item is visible, not the previous nor the next ones */
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(mContext, isUnderNavbarEnabled(0)))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(true)
                    .setShowBorderBottom(true)
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .build());
        }

        // This is called even when no banner was added, so listeners also see a cleared list.
        notifyDataRefreshed();
    }
}
