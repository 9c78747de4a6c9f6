/*
 * Builds an article detail screen whose toolbar is a fixed view in the layout. The layout is set
 * first, then the toolbar is looked up, initialised and stored as mToolbar in the parent, and only
 * then is the pager set up.
 */
package com.obvizo.v2.core.articles.detail.activities;

import android.os.Bundle;

import com.obvizo.empb.R;
import com.obvizo.v2.core.articles.detail.views.ArticleDetailClassicToolbar;

/**
 * Article pages with the classic toolbar under them.
 */
public class ArticleDetailClassicActivity extends ArticleDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen(R.layout.article_detail_classic_activity);
        ArticleDetailClassicToolbar toolbar = (ArticleDetailClassicToolbar) findViewById(R.id.article_toolbar);
        toolbar.initUI(this, mSectionId, this);
        mToolbar = toolbar;
        initPager();
    }
}
