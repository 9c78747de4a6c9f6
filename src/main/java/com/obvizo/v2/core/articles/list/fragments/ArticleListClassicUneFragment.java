/*
 * Vertical article list in the classic "une" style. It applies the section's margins, and for a
 * transparent navbar with a top margin it reserves a first cell tall enough for content to sit
 * under the navbar. Items come from the classic une adapter; ads and clicks come from the parent.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.adapters.ArticleListClassicUneRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Basic Fragment display for article list classic une
 */
public class ArticleListClassicUneFragment extends ArticleBaseListFragment {

    public ArticleListClassicUneFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    public ArticleListClassicUneFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // The top margin is 0 when search is enabled, which also decides the transparent navbar
        // branch below.
        final int marginTop = mSearchEnabled ? 0 : (Settings.getGbsettingsSectionsMarginTop(mSectionId, true));
        final int marginBottom = (Settings.getGbsettingsSectionsMarginBottom(mSectionId, true));
        final int marginRight = (Settings.getGbsettingsSectionsMarginRight(mSectionId, true));
        final int marginLeft = (Settings.getGbsettingsSectionsMarginLeft(mSectionId, true));

        final SettingsConstants.NavbarEffect navbarEffect = Settings.getGbsettingsSectionsNavbarEffect(mSectionId);

        // We eventually use an additional first header cell if the navbar effect uses margin to
        // display the head picture "under navbar"
        if (navbarEffect == SettingsConstants.NavbarEffect.TRANSPARENT) {
            // The reserved first cell is as tall as the navbar plus the category offset plus the
            // top margin. For example, a navbar of 56, an offset of 40 and a margin of 10 give
            // 106.
            if (marginTop > 0) {
                getRecyclerAdapter().getAdapterConfigs().setUseFirstCell(true);
                getRecyclerAdapter().getAdapterConfigs().setCustomFirstCellHeight(getNavbar().getNavBarHeight() + getCategoryOffset() + marginTop);
            } else {
                // With no top margin there is nothing to place under the navbar, so the
                // under-navbar view is hidden instead of adding a first cell.
                mUnderNavbar.setVisibility(View.GONE);
            }
        }

        // The margins are applied in both navbar cases, in left, top, right, bottom order.
        setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom);

        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected GBBaseRecyclerAdapter<Object> generateAdapter(SearchMulticatListFragment pFragment, String pDataSectionId) {
        // Raw adapter type, returned as the Object-typed adapter the parent expects.
        GBBaseRecyclerAdapter adapter = new ArticleListClassicUneRecyclerAdapter(pFragment, pDataSectionId);

        return adapter;
    }
}
