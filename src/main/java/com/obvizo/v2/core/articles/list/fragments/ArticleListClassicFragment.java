/*
 * Vertical article list in the classic style. It applies the section's configured margins around
 * the list and fills it through the classic adapter. Ad insertion and cell clicks come from the
 * parent fragment.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.adapters.ArticleListClassicRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.data.Settings;

/**
 * Basic Fragment display for article list classic
 */
public class ArticleListClassicFragment extends ArticleBaseListFragment {

    private static final String TAG = ArticleListClassicFragment.class.getSimpleName();

    public ArticleListClassicFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    public ArticleListClassicFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // With search enabled the top margin is forced to 0. Every other margin is read from the
        // section settings, with true passed to each lookup.
        final int marginTop = mSearchEnabled ? 0 : (Settings.getGbsettingsSectionsMarginTop(mSectionId, true));
        final int marginBottom = (Settings.getGbsettingsSectionsMarginBottom(mSectionId, true));
        final int marginRight = (Settings.getGbsettingsSectionsMarginRight(mSectionId, true));
        final int marginLeft = (Settings.getGbsettingsSectionsMarginLeft(mSectionId, true));

        // Applied after the parent view exists. Arguments go in left, top, right, bottom order,
        // unlike the reading order above.
        setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom);

        return parentView;
    }

    @Override
    protected GBBaseRecyclerAdapter<Object> generateAdapter(SearchMulticatListFragment pFragment, String pDataSectionId) {
        // The fragment and data section id passed in by the parent are handed straight to the
        // classic adapter.
        return new ArticleListClassicRecyclerAdapter(pFragment, pDataSectionId);
    }
}
