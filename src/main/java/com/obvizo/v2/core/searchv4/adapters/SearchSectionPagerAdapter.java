/*
 * Pages search results by search type. The host passes the ordered type list, and the pager asks
 * for one SearchResultFragment per type. The adapter keeps the live pages in mPages from
 * instantiateItem until destroyItem. executeSearch records the keyword so that pages created later
 * also receive it, and notifyPageSelected forwards page changes to the live page at that position.
 */
package com.obvizo.v2.core.searchv4.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.searchv4.fragments.SearchResultFragment;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * One result page per search type of the section. A search is run at once on the page shown and
 * kept for the others, which run it when they are selected.
 */
public class SearchSectionPagerAdapter extends FragmentStatePagerAdapter {

	private final String mSectionId;
	private final List<String> mSearchTypes;
	/**
	 * Maps a position to its live page and holds only pages currently instantiated. Pages created
	 * later get the keyword through mKeyword in getItem.
	 */
	private final SparseArray<SearchResultFragment> mPages = new SparseArray<>();
	private String mKeyword;

	public SearchSectionPagerAdapter(FragmentManager fm, String sectionId, List<String> searchTypes) {
		super(fm);
		mSectionId = sectionId;
		mSearchTypes = searchTypes;
	}

	@Override
	public Fragment getItem(int position) {
		SearchResultFragment page = SearchResultFragment.newInstance(mSectionId, mSearchTypes.get(position));
		if (mKeyword != null) {
			// Passes false, the same value executeSearch gives to pages that are not on screen.
			page.doSearchKeyword(mKeyword, false);
		}
		return page;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super returns the fragment already held by the FragmentManager when there is one, and
		// getItem is not called for it. Recording the page here covers restored pages as well as
		// new ones.
		SearchResultFragment page = (SearchResultFragment) super.instantiateItem(container, position);
		mPages.put(position, page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		mPages.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return mSearchTypes.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String type = mSearchTypes.get(position);
		String title = Settings.getGbsettingsSectionsSortingTabsTitle(mSectionId, type);
		// A settings title for the type wins. Without one, the default text for the type from
		// Languages is used.
		return title != null ? title : Languages.getTabText(type);
	}

	/** Searches the keyword on the page at this position now, and on the other pages when shown. */
	public void executeSearch(String keyword, int currentPosition) {
		mKeyword = keyword;
		for (int i = 0; i < mPages.size(); i++) {
			// Only the page at currentPosition gets true. With live pages 0, 1 and 2 and
			// currentPosition 1, pages 0 and 2 get false.
			mPages.valueAt(i).doSearchKeyword(keyword, mPages.keyAt(i) == currentPosition);
		}
	}

	public void notifyPageSelected(int position) {
		SearchResultFragment page = mPages.get(position);
		if (page != null) {
			page.notifyPageSelected();
		}
	}
}
