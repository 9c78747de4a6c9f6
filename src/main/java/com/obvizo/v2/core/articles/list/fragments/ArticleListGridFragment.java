/*
 * Vertical article list shown as a grid through the grid adapter. It keeps the parent's view, ad
 * insertion and cell click handling as they are.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.adapters.ArticlesListGridRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;

/**
 * Basic Fragment display for article grid
 */
public class ArticleListGridFragment extends ArticleBaseListFragment {

    public ArticleListGridFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    public ArticleListGridFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the parent's view unchanged; unlike the classic templates, no margins are
        // applied here.
        ViewGroup parentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        return parentView;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment pFragment, String pDataSectionId) {
        // The returned adapter is raw-typed, so the unchecked warning is suppressed on the method.
        GBBaseRecyclerAdapter adapter = new ArticlesListGridRecyclerAdapter(pFragment, pDataSectionId);
        return adapter;
    }
}
