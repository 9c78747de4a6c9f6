/*
 * Adds a search bar to the navbar list fragments. It is built in onCreateView only when the
 * section enables search, and stays null otherwise. A search builds the URL from the section's
 * search pattern and asks DataManager for the items, with this fragment as the listener.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * Navbar list fragment with an optional search bar (mSearchLL), which the subclasses place in
 * their layout. A search runs the section's search URL and hands its items to the fragment's
 * ItemsListener.
 */
public abstract class SearchNavbarListFragment extends SimpleNavbarListFragment implements SearchBar.OnSearchListener {

    private static final String TAG = SearchNavbarListFragment.class.getSimpleName();

    protected boolean mSearchEnabled;
    protected LinearLayout mSearchLL;

    public SearchNavbarListFragment() {
        super();
    }

    public SearchNavbarListFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Read after super.onCreateView, so the settings are looked up for this fragment's
        // section. When search is disabled, mSearchLL stays null.
        mSearchEnabled = Settings.getGbsettingsSectionsSearchenabled(mSectionId);
        if (mSearchEnabled) {
            mSearchLL = SearchBar.build(getActivity(), mSectionId, this);
        }
        return v;
    }

    @Override
    public void search(String keywords) {
        // The pattern comes straight from Settings, with no hook to override it. Unlike the
        // multicat list, no progress bar is shown before the request.
        String pattern = Settings.getGbsettingsSectionsSearchurl(mSectionId);
        if (!Utils.isStringValid(pattern)) {
            GBLog.w(TAG, "No search url for section " + mSectionId);
            return;
        }
        // The request reuses this list's section, subsection index and sorting name.
        DataManager.instance().getItems(this, SearchBar.buildSearchUrl(pattern, keywords), mSectionId, mSubsectionIndex, mSortingName, false, false, true, false, false);
    }
}
