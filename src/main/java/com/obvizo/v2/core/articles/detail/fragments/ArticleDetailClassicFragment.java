/*
 * Supplies DetailWebFragment with an article as the item whose tags fill the page's html. The
 * constructor stores the article in the arguments bundle that the parent constructor has just
 * created. onCreate reads it back after the parent has read its own values, and getItem hands it
 * to the page building on each load.
 */
package com.obvizo.v2.core.articles.detail.fragments;

import android.os.Bundle;

import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;

/**
 * Article page of the classic template: the article's html page under the navbar.
 */
public class ArticleDetailClassicFragment extends DetailWebFragment {

    protected GBArticle mArticle;

    public ArticleDetailClassicFragment() {
    }

    public ArticleDetailClassicFragment(String sectionId, GBArticle article, int textFontSize, int additionnalPaddingBottom) {
        this(sectionId, article, textFontSize, additionnalPaddingBottom, null);
    }

    protected ArticleDetailClassicFragment(String sectionId, GBArticle article, int textFontSize, int additionnalPaddingBottom, String htmlTemplate) {
        super(sectionId, textFontSize, additionnalPaddingBottom, htmlTemplate);
        // getArguments is the bundle the parent constructor has just set, so the article is saved
        // beside the section values and survives recreation with them.
        getArguments().putParcelable("article", article);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArticle = getArguments().getParcelable("article");
    }

    @Override
    protected GBItem getItem() {
        return mArticle;
    }
}
