/*
 * Vertical article list shown through the grid une adapter. It adds nothing to the parent's view
 * setup, native ad splicing or detail-screen navigation.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.adapters.ArticleListGridUneRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;

/**
 * Basic Fragment display for article grid une
 */
public class ArticleListGridUneFragment extends ArticleBaseListFragment{

    private static final String TAG = ArticleListGridUneFragment.class.getSimpleName();

    public ArticleListGridUneFragment(String pSectionId, int pSubsectionIndex) { super(pSectionId, pSubsectionIndex); }

    public ArticleListGridUneFragment() { super(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is returned as is, with no margins or first-cell settings applied.
        ViewGroup parentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        return parentView;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment pFragment, String pDataSectionId) {
        // The fragment and data section id are passed straight through to the grid une adapter.
        GBBaseRecyclerAdapter adapter = new ArticleListGridUneRecyclerAdapter(pFragment, pDataSectionId);
        return adapter;
    }
}
