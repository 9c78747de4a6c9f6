/*
 * Builds a slideshow banner of navigation links whose height is picked from the widget's banner
 * height setting. buildGBWidgetItems turns each configured link into a full-width child. If there
 * is at least one child, it picks one of two dimension resources and adds the navbar height when
 * the banner begins under the navbar. It then wraps the children in a paged banner with a page
 * indicator. Listeners are notified on every call.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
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

public class WidgetLoaderBannerNavigationSmallSlideshow extends WidgetLoaderNavigation {

    public WidgetLoaderBannerNavigationSmallSlideshow() {
        super();
    }

    public WidgetLoaderBannerNavigationSmallSlideshow(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, widgetId, widgetLoaderListener);
    }

    @Override
    public void buildGBWidgetItems() {
        final List<GBLinkNavigationElement> listNavigationItems = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        mWidgetItems.clear();

        List<GBWidgetItem> listBannerChilds = new ArrayList<GBWidgetItem>();
        for (int i = 0;i < listNavigationItems.size();i++) {
            final GBLinkNavigationElement gbLinkNavigation = listNavigationItems.get(i);
            // Children get a top border at index 0 and a bottom border at the last index, and
            // their position as text serves as the id.
            listBannerChilds.add(new GBWidgetListNavigation.Builder(mWidgetId, 69)
                    .setGBLinkNavigation(gbLinkNavigation)
                    .setSpanWidth(1f)
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShowBorderBottom(i == listNavigationItems.size()-1)
                    .setShowBorderTop(i == 0)
                    .setId(String.valueOf(i))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener opens the link captured for its own child.
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    })
                    .build());
        }

        if (!listBannerChilds.isEmpty()) {
            int widgetHeight = 0;
            // A banner height setting of exactly 0 selects the big slideshow dimension, and any
            // other value selects the small one.
            if (WidgetsSettings.getGbsettingsWidgetsBannerheight(mWidgetId) == 0)
            {
                widgetHeight = mContext.getResources().getDimensionPixelSize(R.dimen.widget_banner_navigation_small_slideshow_big_height);
            } else
            {
                widgetHeight = mContext.getResources().getDimensionPixelSize(R.dimen.widget_banner_navigation_small_slideshow_small_height);
            }
            // When isUnderNavbarEnabled(0) is true, the navbar height is added to the chosen
            // dimension. For example, a setting of 0 under the navbar gives navbar_height plus the
            // big dimension, and without the navbar it gives the big dimension alone.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(listBannerChilds)
                    .setDisplayPagerIndicator(true)
                    /* With the pager effect only the current item is visible, not the previous nor the next ones */
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight((isUnderNavbarEnabled(0) ? GBApplication.getAppResources().getDimensionPixelSize(R.dimen.navbar_height) : 0) + widgetHeight)
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(true)
                    .setShowBorderBottom(true)
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .build());
        }
        // This runs whether or not a banner was added, so an empty configuration still signals a
        // refresh.
        notifyDataRefreshed();
    }
}
