/*
 * Tab-bar root browsing screen: a bottom menu bar plus a fullscreen "others" menu, with one
 * fullscreen view shared by the bar and the "others" fragment. onCreate wires the two views
 * together and adds a bottom margin to the root container equal to the bar height, so content ends
 * above the bar, and then calls initUI. Opening an item either shows the "others" menu, opens a
 * fullscreen-menu item's link directly, or defers to the base class.
 */
package com.obvizo.v2.core.roots.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.tabbar.ITabBarElementValidation;
import com.obvizo.v2.core.roots.fragments.TabbarRootOtherMenuFragment;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBottomRootMenuView;
import com.obvizo.v2.core.roots.views.tabbar.TabBarFullscreenRootMenuView;

public class TabBarRootBrowsingActivity extends AbsRootBrowsingActivity<TabBarBottomRootMenuView> {

    private TabBarBottomRootMenuView mTabBarBottomRootMenuView;
    private TabBarFullscreenRootMenuView mTabBarFullscreenRootMenuView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater.from(getBaseContext()).inflate(R.layout.browsing_root_tabbar_activity, getMenuContainer(), true);

        // A single fullscreen view is created here and handed both to the bottom bar and, later,
        // to the "others" fragment in showMenu.
        mTabBarFullscreenRootMenuView = new TabBarFullscreenRootMenuView(getBaseContext());
        mTabBarBottomRootMenuView = (TabBarBottomRootMenuView) findViewById(R.id.root_menu_bottom_view);
        mTabBarBottomRootMenuView.attachFullscreenMenuView(mTabBarFullscreenRootMenuView);

        final RelativeLayout.LayoutParams lpContent = (RelativeLayout.LayoutParams) getRootContainer().getLayoutParams();
        lpContent.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.browsing_tabbar_bottom_height));
        getRootContainer().setLayoutParams(lpContent);

        initUI();
    }

    @Override
    public boolean showMenu() {
        boolean result = super.showMenu();
        if (result) {
            // The "others" entry is switched to only after the base class reports that the menu
            // was shown.
            Fragment fragment = switchMenuEntry("others");
            if (fragment instanceof TabbarRootOtherMenuFragment) {
                // Attach the fullscreen menu view once, when the fragment has none yet
                if(!((TabbarRootOtherMenuFragment) fragment).isAlreadyViewAttached()) {
                    ((TabbarRootOtherMenuFragment) fragment).attachTabbarFullscreenMenuView(mTabBarFullscreenRootMenuView);
                }
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // The menu is marked closed before the base back handling runs.
        setMenuOpened(false);
        super.onBackPressed();
    }

    @Override
    protected TabBarBottomRootMenuView getRootMenuView() {
        return mTabBarBottomRootMenuView;
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_TABBAR;
    }

    @Override
    protected int getInitialNavigationDepth() {
        return 1;
    }

    @Override
    protected void openElementItem(final GBBaseBrowsingElementItem gbBaseBrowsingElementItem) {

        // The "other menu" tab is not opened as content; it highlights its indicator and shows the
        // menu.
        if (gbBaseBrowsingElementItem.getElementItemType() == GBBaseBrowsingElementItem.ElementItemType.GBELEMENT_TABBAROTHERMENU) {
            getRootMenuView().selectElementIndicator(gbBaseBrowsingElementItem.getElementId());
            showMenu();
        } else if ((gbBaseBrowsingElementItem instanceof ITabBarElementValidation) && ((ITabBarElementValidation) gbBaseBrowsingElementItem).isOnFullscreenMenu()) {
            // Items that live on the fullscreen menu open their link navigation directly,
            // bypassing the base open logic.
            GBLinkNavigationController.openLinkNavigation(this, gbBaseBrowsingElementItem.getLinkNavigation(), true);
        } else {
            super.openElementItem(gbBaseBrowsingElementItem);
        }
    }
}
