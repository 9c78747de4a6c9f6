/*
 * Grid browsing mode with no drawer: it inflates the grid layout into the base menu container,
 * takes the grid menu view from it and runs initUI. With the start-open setting on, it keeps the
 * menu open after a URL link or an item with no link navigation; otherwise it hides the menu as
 * the base class does.
 */
package com.obvizo.v2.core.roots.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.obvizo.empb.R;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridRootMenuView;

public class OldGridRootBrowsingActivity extends AbsRootBrowsingActivity<OldGridRootMenuView> {

    private OldGridRootMenuView mOldGridMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come before findViewById and initUI, because initUI calls getRootMenuView
        // at once.
        LayoutInflater.from(getBaseContext()).inflate(R.layout.browsing_root_oldgrid_activity, getMenuContainer(), true);
        mOldGridMenuView = (OldGridRootMenuView) findViewById(R.id.root_menu_view);
        initUI();
    }

    @Override
    protected OldGridRootMenuView getRootMenuView() {
        return mOldGridMenuView;
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID;
    }

    @Override
    protected int getInitialNavigationDepth() {
        return 1;
    }

    @Override
    protected void postOpenElementItem(GBBaseBrowsingElementItem gbBaseBrowsingElementItem) {
        // If the "start with menu open" option is enabled, the menu should close when
        // any link except url is clicked
        if (BrowsingSettings.getGBSettingsRootBrowsingStartopen(getBrowsingModeType())) {
            // With start-open on, a URL element or one with a null link (such as a login item
            // without one) leaves the menu open; a section element hides it.
            if (gbBaseBrowsingElementItem.getLinkNavigation() != null &&
                    gbBaseBrowsingElementItem.getLinkNavigation().getType() !=
                            GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_URL) {
                super.postOpenElementItem(gbBaseBrowsingElementItem);
            }
        } else {
            super.postOpenElementItem(gbBaseBrowsingElementItem);
        }
    }
}
