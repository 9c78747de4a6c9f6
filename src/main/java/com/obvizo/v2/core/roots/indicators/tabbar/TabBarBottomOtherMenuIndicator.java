/*
 * Renders a tab bar item that opens another menu. It reuses the classic link rendering unchanged,
 * except that the right separator is always hidden.
 */
package com.obvizo.v2.core.roots.indicators.tabbar;

import android.view.View;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementOtherMenuLink;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBaseElementUIParams;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBottomMenuItemView;

public class TabBarBottomOtherMenuIndicator extends TabBarBottomClassicLinkIndicator {

    public TabBarBottomOtherMenuIndicator(TabBarBrowsingElementOtherMenuLink data) {
        // The constructor call compiles only because TabBarBrowsingElementOtherMenuLink is a
        // classic link element.
        super(data);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<TabBarBottomMenuItemView> holder, GBBaseRecyclerAdapter adapter, TabBarBaseElementUIParams uiParameters, int realSectionPosition, int realPosition) {
        super.refreshCell(holder, adapter, uiParameters, realSectionPosition, realPosition);

        // This runs after the parent refresh, so it overrides the separator the parent shows for
        // items that are not last in their group.
        holder.getView().getViewRightSeparator().setVisibility(View.GONE);
    }
}
