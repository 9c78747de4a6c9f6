/*
 * Banner page whose header starts at the top of the page with a top margin of 0, so the text
 * starts right after the header's own height.
 */
package com.obvizo.v2.core.articles.detail.fragments;

import com.obvizo.v2.core.data.models.content.GBArticle;

/**
 * Banner article page whose picture starts at the top of the screen, the navbar lying over it.
 */
public class ArticleDetailBannerNoNavbarFragment extends ArticleDetailBannerFragment {

    public ArticleDetailBannerNoNavbarFragment() {
    }

    public ArticleDetailBannerNoNavbarFragment(String sectionId, GBArticle article, int textFontSize, int additionnalPaddingBottom) {
        // A null template is always passed, so this page always uses the section's detail
        // template.
        super(sectionId, article, textFontSize, additionnalPaddingBottom, null);
    }

    @Override
    protected boolean isHeaderUnderNavbar() {
        return true;
    }
}
