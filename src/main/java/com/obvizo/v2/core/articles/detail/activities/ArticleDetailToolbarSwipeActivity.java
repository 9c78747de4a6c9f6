/*
 * Builds an article detail screen whose toolbar is created in code rather than taken from the
 * layout. That toolbar becomes the right-hand menu of a SlidingMenu attached to the activity. The
 * navbar's overflow button opens the menu, and the margin touch mode lets a drag from the edge
 * open it too. The toolbar is created and stored as mToolbar before initPager runs, and the
 * sliding menu is built after that.
 */
package com.obvizo.v2.core.articles.detail.activities;

import android.os.Bundle;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.articles.detail.views.ArticleDetailToolbarSwipe;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.common.views.slidesmenumanager.SlidingMenu;

/**
 * Article pages whose toolbar is a menu sliding in from the right, opened by the navbar's overflow button or a
 * swipe from the edge.
 */
public class ArticleDetailToolbarSwipeActivity extends ArticleDetailActivity {

    /**
     * Assigned near the end of onCreate and read by the overflow button's listener.
     */
    private SlidingMenu mToolbarSwipeSliding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen(R.layout.article_detail_toolbar_swipe_activity);
        mNavbar.addRightButton(CommonNavbarButton.createOverflowButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is assigned later in onCreate, but clicks are only dispatched on the
                // main thread after onCreate has returned, so it is set by the time this runs.
                mToolbarSwipeSliding.showMenu();
            }
        });
        ArticleDetailToolbarSwipe toolbar = new ArticleDetailToolbarSwipe(this);
        toolbar.initUI(this, mSectionId, this);
        mToolbar = toolbar;
        initPager();

        mToolbarSwipeSliding = new SlidingMenu(this);
        mToolbarSwipeSliding.setMode(SlidingMenu.RIGHT);
        mToolbarSwipeSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mToolbarSwipeSliding.setShadowWidthRes(R.dimen.swipe_menu_shadow_width);
        mToolbarSwipeSliding.setShadowDrawable(R.drawable.facebook_cover_gradient);
        mToolbarSwipeSliding.setBehindWidthRes(R.dimen.article_detail_toolbar_swipe_width);
        mToolbarSwipeSliding.setFadeDegree(0.35f);
        // The menu is attached before setMenu gives it the toolbar, which is the same instance
        // stored as mToolbar.
        mToolbarSwipeSliding.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mToolbarSwipeSliding.setMenu(toolbar);
    }
}
