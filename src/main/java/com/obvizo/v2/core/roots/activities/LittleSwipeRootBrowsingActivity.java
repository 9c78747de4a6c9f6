/*
 * Specializes the swipe root activity for the little swipe mode: it supplies a
 * LittleSwipeRootMenuView, created once and then reused, and reports BROWSING_MODE_LITTLE_SWIPE as
 * its mode.
 */
package com.obvizo.v2.core.roots.activities;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeRootMenuView;

/**
 * Root activity whose menu is a narrow drawer swiped in from the side.
 */
public class LittleSwipeRootBrowsingActivity extends BaseSwipeRootBrowsingActivity<LittleSwipeRootMenuView> {

    private LittleSwipeRootMenuView mRootMenuView;

    /** Made at the first call, which the base activity's onCreate does. */
    @Override
    protected LittleSwipeRootMenuView getRootMenuView() {
        // Created with this activity as context; later calls return the same view, so the base
        // class always works with one menu instance.
        if (mRootMenuView == null) {
            mRootMenuView = new LittleSwipeRootMenuView(this);
        }
        return mRootMenuView;
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE;
    }
}
