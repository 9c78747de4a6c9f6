/*
 * Slate-mode root browsing screen that inflates its layout into the menu container, keeps the
 * SlateRootMenuView from it and starts at navigation depth 1. The view lookup happens before
 * initUI, so getRootMenuView already returns the inflated view while initUI runs.
 */
package com.obvizo.v2.core.roots.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.obvizo.empb.R;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.views.slate.SlateRootMenuView;

public class SlateRootBrowsingActivity extends AbsRootBrowsingActivity<SlateRootMenuView> {

    private SlateRootMenuView mRootMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater.from(getBaseContext()).inflate(R.layout.browsing_root_slate_activity, getMenuContainer(), true);

        mRootMenuView = (SlateRootMenuView) findViewById(R.id.root_menu_view);

        initUI();
    }

    @Override
    protected SlateRootMenuView getRootMenuView() {
        return mRootMenuView;
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE;
    }

    @Override
    protected int getInitialNavigationDepth() {
        return 1;
    }

    @Override
    protected void postOpenElementItem(final GBBaseBrowsingElementItem gbBaseBrowsingElementItem) {
        // With the start-open setting on, the base follow-up runs only for items whose link exists
        // and is not a URL; without the setting, every item gets it.
        if (BrowsingSettings.getGBSettingsRootBrowsingStartopen(getBrowsingModeType())) {
            if ((gbBaseBrowsingElementItem.getLinkNavigation() != null) && (gbBaseBrowsingElementItem.getLinkNavigation().getType() != GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_URL)) {
                super.postOpenElementItem(gbBaseBrowsingElementItem);
            }
        } else {
            super.postOpenElementItem(gbBaseBrowsingElementItem);
        }
    }
}
