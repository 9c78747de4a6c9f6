/*
 * Builds an article detail screen whose toolbar stays in the layout and is opened by an overflow
 * button added to the navbar. The section's list of enabled toolbar button indexes decides the
 * path. When it has entries, the button is added and the toolbar is initialised and stored as
 * mToolbar. When it is empty, no button is added, the toolbar is hidden and mToolbar is left
 * untouched. The pager is set up after the toolbar in both cases.
 */
package com.obvizo.v2.core.articles.detail.activities;

import android.os.Bundle;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.articles.detail.views.ArticleDetailToolbarAndroid;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.data.Settings;

/**
 * Article pages whose toolbar drops down under the navbar's overflow button; without enabled buttons there is
 * neither button nor toolbar.
 */
public class ArticleDetailToolbarAndroidActivity extends ArticleDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen(R.layout.article_detail_toolbar_android_activity);
        final ArticleDetailToolbarAndroid toolbar = (ArticleDetailToolbarAndroid) findViewById(R.id.toolbar_android);
        // The check comes before any button is added, so an empty index list leaves the navbar
        // without the overflow button.
        if (!Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(mSectionId).isEmpty()) {
            CommonNavbarButton more = CommonNavbarButton.createOverflowButton(this, mSectionId);
            // Padding goes on the right side only, taken from a dimension resource; the left, top
            // and bottom padding are set to zero.
            more.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_android_overflow_button_padding), 0);
            mNavbar.addRightButton(more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar is declared final so this listener can reach it; every click on
                    // the overflow button calls toggleToolbar on the same toolbar view.
                    toolbar.toggleToolbar(ArticleDetailToolbarAndroidActivity.this);
                }
            });
            toolbar.initUI(this, mSectionId, this);
            mToolbar = toolbar;
        } else {
            toolbar.setVisibility(View.GONE);
        }
        initPager();
    }
}
