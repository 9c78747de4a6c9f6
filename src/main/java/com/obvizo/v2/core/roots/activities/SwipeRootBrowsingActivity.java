/*
 * Specializes the swipe root activity for the swipe mode: it supplies a SwipeRootMenuView, created
 * once and then reused, and reports BROWSING_MODE_SWIPE as its mode.
 */
package com.obvizo.v2.core.roots.activities;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.views.swipe.SwipeRootMenuView;

/**
 * Root activity whose menu is a drawer swiped in from the side.
 */
public class SwipeRootBrowsingActivity extends BaseSwipeRootBrowsingActivity<SwipeRootMenuView> {

    private SwipeRootMenuView mRootMenuView;

    /** Made at the first call, which the base activity's onCreate does. */
    @Override
    protected SwipeRootMenuView getRootMenuView() {
        // Created with this activity as context; later calls return the same instance.
        if (mRootMenuView == null) {
            mRootMenuView = new SwipeRootMenuView(this);
        }
        return mRootMenuView;
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE;
    }
}
