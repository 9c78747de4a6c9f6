/*
 * Vertical article list that shows its items through the checkerboard adapter with every template
 * margin set to zero. It reuses the parent's ad insertion and click handling unchanged.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.adapters.ArticleListCheckerboardRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;

public class ArticleListCheckerboardFragmentRecycler extends ArticleBaseListFragment {

    public ArticleListCheckerboardFragmentRecycler(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    public ArticleListCheckerboardFragmentRecycler() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Zero on all four sides, so the section's margin settings are ignored for this template.
        setTemplateMargins(0,0,0,0);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected GBBaseRecyclerAdapter<Object> generateAdapter(SearchMulticatListFragment pFragment, String pDataSectionId) {
        // Raw adapter type, returned as the Object-typed adapter the parent expects; the unchecked
        // warning is suppressed for this.
        GBBaseRecyclerAdapter adapter = new ArticleListCheckerboardRecyclerAdapter(pFragment, pDataSectionId);
        return adapter;
    }
}
