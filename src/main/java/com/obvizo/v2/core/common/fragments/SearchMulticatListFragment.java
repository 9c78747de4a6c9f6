/*
 * Adds a search bar to the list pages. It is built in onCreateView only when the section enables
 * search, and stays null otherwise. A search reads the search URL pattern through an overridable
 * hook, shows the progress bar, then asks DataManager for the items with this fragment as the
 * listener. The results therefore arrive through the same callbacks as the list's own content.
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
 * List page with an optional search bar (mSearchLL) that the subclasses put in their list, right
 * after the first cell. A search runs the section's search URL and hands its items to the same
 * ItemsListener as the list's own feed.
 */
public abstract class SearchMulticatListFragment extends SimpleMulticatListFragment implements SearchBar.OnSearchListener {

    private static final String TAG = SearchMulticatListFragment.class.getSimpleName();

    protected boolean mSearchEnabled;
    protected LinearLayout mSearchLL;

    /**
     * The no-argument constructor lets the framework re-create the fragment.
     */
    public SearchMulticatListFragment() {
        super();
    }

    public SearchMulticatListFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Read after super.onCreateView, so the settings are looked up for this fragment's
        // section.
        mSearchEnabled = Settings.getGbsettingsSectionsSearchenabled(mSectionId);
        if (mSearchEnabled) {
            // The bar is built here but not added to any view; subclasses check for null and place
            // it in their list.
            mSearchLL = SearchBar.build(getActivity(), mSectionId, this);
        }
        return v;
    }

    public boolean isSearchEnabled() {
        return mSearchEnabled;
    }

    public View getSearchLL() {
        return mSearchLL;
    }

    /**
     * Height of the category band and sorting tabs under the navbar.
     */
    protected int getCategoryOffset() {
        // The height is the superclass's mCircleHeight.
        return mCircleHeight;
    }

    /**
     * Lets the search bar span the whole width of the list.
     */
    protected void removeSearchViewMargin() {
        if (mSearchLL != null) {
            // Keeps the top and bottom padding set by SearchBar.build and only zeroes the sides.
            mSearchLL.setPadding(0, mSearchLL.getPaddingTop(), 0, mSearchLL.getPaddingBottom());
        }
    }

    /**
     * The section's search URL, with [KEYWORDS] where the keywords go.
     */
    protected String getSearchUrlPattern() {
        // Subclasses may override this to search another URL; search() goes through it.
        return Settings.getGbsettingsSectionsSearchurl(mSectionId);
    }

    @Override
    public void search(String keywords) {
        String pattern = getSearchUrlPattern();
        // Without a usable pattern the search only logs a warning, and no progress bar is shown.
        if (!Utils.isStringValid(pattern)) {
            GBLog.w(TAG, "No search url for section " + mSectionId);
            return;
        }
        // The progress bar goes up before the request; the items come back to this fragment as the
        // request's listener.
        showProgressBar();
        // The request reuses this list's section, subsection index and sorting name, so the
        // results are handled like the list's own items.
        DataManager.instance().getItems(this, SearchBar.buildSearchUrl(pattern, keywords), mSectionId, mSubsectionIndex, mSortingName, false, false, true, false, false);
    }
}
