/*
 * Base for list adapters that put fixed rows ahead of a list of GBItem. Position 0 is the first
 * cell, position 1 is the search view when search is enabled, and the items follow. The
 * constructor copies the context, the search flag, the search view and the first-cell view from
 * the fragment. Subclasses build the rows themselves and can call createAndParamFirstCell to size
 * the first cell before returning it.
 */
package com.obvizo.v2.core.common.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

/**
 * <p>Base adapter for a {@link SearchMulticatListFragment}.<br/>
 * It holds the main items list, the first cell and the searchView.
 */
public abstract class SearchMulticatListAdapter extends BaseAdapter {

    protected Context mContext;
    protected boolean mSearchEnabled;
    protected List<GBItem> mItemsList;
    protected View mSearchView;
    protected View mFirstCell;
    protected String mSectionId;

    public SearchMulticatListAdapter(SearchMulticatListFragment pFragment, String pSectionId, List<GBItem> pItemsList) {
        mContext = pFragment.getActivity();
        mItemsList = pItemsList;
        mSearchEnabled = pFragment.isSearchEnabled();
        mSearchView = pFragment.getSearchLL();
        mFirstCell = pFragment.getFirstCell();
        mSectionId = pSectionId;
    }

    @Override
    public int getCount() {
        // Count is the items plus the first cell plus the search row when enabled, e.g. 5 items
        // with search give 7 rows.
        int mCount = mItemsList.size() + 1;
        if ( mCount > 0 )
            mCount = mCount + (mSearchEnabled ? 1 : 0);
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With search on, position 0 is type 0, position 1 type 1 and items type 2; with search
        // off, position 0 is type 0 and every item is type 1.
        return (position == 0) ? 0 : (mSearchEnabled && position != 1) ? 2 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, or view recycling
        // mixes up row types.
        return mSearchEnabled ? 3 : 2;
    }

    /**
     * Sets the height of the FirstCell view and returns it
     */
    protected View createAndParamFirstCell() {
        // The fragment's single first-cell view is returned each time, so every call replaces its
        // layout params.
        View convertView = mFirstCell;
        Resources res = mContext.getResources();
        int firstcellHeight = res.getDimensionPixelSize(R.dimen.navbar_height);

        SettingsConstants.CategoryTemplate categoryTemplate = Settings.getGbsettingsSectionsCategoriesTemplate(mSectionId);

        // A category band adds its own height only when subsections are enabled and there are at
        // least two; other templates add nothing.
        if (Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1) {
            if (categoryTemplate == SettingsConstants.CategoryTemplate.CIRCLEBAND)
                firstcellHeight += res.getDimensionPixelSize(R.dimen.circleband_height);
            else if (categoryTemplate == SettingsConstants.CategoryTemplate.PAGER)
                firstcellHeight += res.getDimensionPixelSize(R.dimen.category_pager_height);
            else if (categoryTemplate == SettingsConstants.CategoryTemplate.DROPDOWN)
                firstcellHeight += res.getDimensionPixelSize(R.dimen.categorie_dropdown_top_container_height);
        }

        // A transparent first cell overrides everything above and collapses to zero height.
        if (Utils.shouldFirstcellTopWithTransparency(mSectionId)) {
            firstcellHeight = 0;
        }

        // The view lives in a list row, so it needs AbsListView.LayoutParams; the width fills the
        // list.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, firstcellHeight));

        return convertView;
    }
}
