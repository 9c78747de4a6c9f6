/*
 * Builds a small carousel of navigation links with a fixed height. buildGBWidgetItems reads the
 * configured links and wraps each one as a full-width list-navigation child. It places the
 * children in a single banner item that uses the carousel pager effect without a page indicator.
 * The banner height comes from a dimension resource, not from the screen size, and listeners are
 * notified only when links exist.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.empb.R;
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

public class WidgetLoaderBannerNavigationSmallCarousel extends WidgetLoaderNavigation {

    public WidgetLoaderBannerNavigationSmallCarousel() {
        super();
    }

    public WidgetLoaderBannerNavigationSmallCarousel(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, widgetId, widgetLoaderListener);
    }

    @Override
    public void buildGBWidgetItems() {
        final List<GBLinkNavigationElement> listNavigationItems = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        // The old items are removed before the empty check, so a widget whose links are gone shows
        // nothing, and no refresh is signalled in that case.
        mWidgetItems.clear();

        if (!listNavigationItems.isEmpty()) {
            List<GBWidgetItem> listBannerChilds = new ArrayList<GBWidgetItem>();
            for (int i = 0;i < listNavigationItems.size();i++) {
                final GBLinkNavigationElement gbLinkNavigation = listNavigationItems.get(i);
                // Only index 0 gets a top border and only the last index a bottom border. The
                // child's id is its position as text.
                listBannerChilds.add(new GBWidgetListNavigation.Builder(mWidgetId, 71)
                        .setGBLinkNavigation(gbLinkNavigation)
                        .setSpanWidth(1f)
                        .setParentWidgetSectionId(mParentSectionWidgetId)
                        .setShowBorderBottom(i == listNavigationItems.size()-1)
                        .setShowBorderTop(i == 0)
                        .setId(String.valueOf(i))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The captured link makes each child open its own target with the
                                // loader's context.
                                GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                            }
                        })
                        .build());
            }

            // This cannot fail here, because the outer check guarantees at least one link and one
            // child is added per link.
            if (!listBannerChilds.isEmpty()) {
                // The height is the small carousel dimension resource and does not depend on
                // screen size or navbar state.
                mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                        .setWidgetItemsList(listBannerChilds)
                        .setDisplayPagerIndicator(false)
                        .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.CAROUSEL_PAGER_EFFECT)
                        .setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_banner_navigation_small_carroussel_height))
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
