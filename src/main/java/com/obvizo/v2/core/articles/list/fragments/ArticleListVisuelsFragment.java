/*
 * Lists a section's articles with ArticlesListVisuelsRecyclerAdapter, applying the section's
 * configured margins around the list once the base view is built.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.adapters.ArticlesListVisuelsRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.data.Settings;

public class ArticleListVisuelsFragment extends ArticleBaseListFragment {

    static final String TAG = ArticleListGridFragment.class.getSimpleName();
    
    public ArticleListVisuelsFragment() {
        super();
    }

    public ArticleListVisuelsFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ViewGroup viewGroup = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		// When search is enabled the top margin is forced to 0; otherwise it comes from settings
		// like the other three sides.
		int margT = (mSearchEnabled) ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int margB = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        int margR = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int margL = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        // Argument order is left, top, right, bottom, not the order the values were read in.
        setTemplateMargins(margL, margT, margR, margB);
        return viewGroup;
	}

    @Override protected GBBaseRecyclerAdapter<Object> generateAdapter(SearchMulticatListFragment fragment, String sectionId) {
        // Unlike the slideshow variant, no click listener is passed to this adapter.
        return new ArticlesListVisuelsRecyclerAdapter(fragment, sectionId);
    }

}
