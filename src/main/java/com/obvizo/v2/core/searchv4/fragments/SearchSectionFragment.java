/*
 * Hosts the search section: a tab bar and a ViewPager whose pages come from
 * SearchSectionPagerAdapter, inflated into the content area supplied by the
 * SearchableSectionFragment base class. The section's list of enabled search types feeds the
 * adapter, and the tab bar is bound to the pager and then styled from the section settings. A
 * submitted search string goes to the adapter together with the current page index. A page change
 * is forwarded to the adapter and hides the keyboard.
 */
package com.obvizo.v2.core.searchv4.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.CommonTabLayout;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.searchv4.UtilsSearch;
import com.obvizo.v2.core.searchv4.adapters.SearchSectionPagerAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class SearchSectionFragment extends SearchableSectionFragment implements ViewPager.OnPageChangeListener {
    private View mFragmentLayout;

    private ViewPager mViewPager;

    private CommonTabLayout mTabLayout;

    private SearchSectionPagerAdapter mPagerAdapter;

    /**
     * No-argument constructor, the one the framework uses when it recreates the fragment.
     */
    public SearchSectionFragment() {
        super();
    }

    public SearchSectionFragment(String sectionId, int subsectionId) {
        super(sectionId, subsectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built once and the cached view is returned on later calls.
        if (mFragmentLayout == null) {
            mFragmentLayout = super.onCreateView(inflater, container, savedInstanceState);

            // The layout is inflated through a themed copy of the inflater, so its widgets get the
            // no-action-bar AppCompat theme.
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_NoActionBar);
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
            localInflater.inflate(com.obvizo.empb.R.layout.search_section_layout, getLayoutContent(), true);

            mTabLayout = (CommonTabLayout) mFragmentLayout.findViewById(com.obvizo.empb.R.id.tab_layout);

            mViewPager = (ViewPager) mFragmentLayout.findViewById(com.obvizo.empb.R.id.view_pager);

            final List<String> listSearchTypes = Settings.getGbsettingsSectionsSortingTargetsEnabled(mSectionId);
            mPagerAdapter = new SearchSectionPagerAdapter(getChildFragmentManager(), mSectionId, listSearchTypes);
            mViewPager.setAdapter(mPagerAdapter);
            setupUITablayout();
            mViewPager.addOnPageChangeListener(this);

            // This bar belongs to the base class and is not used by this section.
            mUnderNavbar.setVisibility(View.GONE);
        }
        return mFragmentLayout;
    }

    private void setupUITablayout() {
        final GBSettingsFont titleFont = Settings.getGbsettingsSectionsSortingTitlefont(mSectionId);
        titleFont.setSelectedColor(Settings.getGbsettingsSectionsSortingTitleselectedcolor(mSectionId));

        final int normalColor = Settings.getGbsettingsSectionsSortingNormalbackgroundcolor(mSectionId);
        final int selectedlColor = Settings.getGbsettingsSectionsSortingSelectedbackgroundcolor(mSectionId);
        final SettingsConstants.TabTemplate tabTemplate = Settings.getGbsettingsSectionsSortingTemplate(mSectionId);

        // The tab bar is bound to the pager before init, the width logic and setupTabs style the
        // tabs.
        mTabLayout.setupWithViewPager(mViewPager, true);

        mTabLayout.init();
        int tabMaxWidth = 0;
        // More than three pages scroll with a fixed default tab width. Two or three pages share
        // the screen width, so 1080 pixels over 3 pages gives 360 each. A single page hides the
        // tab bar and leaves the width at 0.
        if (mPagerAdapter.getCount() > 3) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabMaxWidth = getResources().getDimensionPixelSize(com.obvizo.empb.R.dimen.search_default_tab_width);
        } else if (mPagerAdapter.getCount() > 1) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabMaxWidth = UiUtils.getScreenWidth(getContext()) / mPagerAdapter.getCount();
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        mViewPager.requestLayout();

        mTabLayout.setTabTextColors(titleFont.getColor(), titleFont.getSelectedColor());
        mTabLayout.setBackgroundColor(normalColor);

        mTabLayout.setupTabs(titleFont, tabMaxWidth);

        mViewPager.setCurrentItem(0);

        // BLOCK marks the selected tab by its background colour instead of an indicator line. Tab
        // 0 is coloured directly because the listener is added after the pager is already on page
        // 0 and is not called for it.
        if (tabTemplate == SettingsConstants.TabTemplate.BLOCK) {

            mTabLayout.setSelectedTabIndicatorHeight(0);
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mTabLayout.setTabBackgroundColor(tab.getPosition(), selectedlColor);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    mTabLayout.setTabBackgroundColor(tab.getPosition(), normalColor);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            mTabLayout.setTabBackgroundColor(0, selectedlColor);
        } else {
            // Other templates use a 4 dp underline in the selected text colour.
            mTabLayout.setSelectedTabIndicatorHeight(UiUtils.convertDpToPixel(4));
            mTabLayout.setSelectedTabIndicatorColor(titleFont.getSelectedColor());
        }
    }

    @Override
    public void onSearchPressed(String searchString) {
        // The search goes only to the page currently shown, and the base class's recent-search
        // list is hidden.
        mPagerAdapter.executeSearch(searchString, mViewPager.getCurrentItem());

        mRecentSearchContainerView.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The adapter is told which page is now current, and the keyboard is dismissed on every
        // page change.
        mPagerAdapter.notifyPageSelected(position);
        UtilsSearch.hideKeyboard(mViewPager);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
