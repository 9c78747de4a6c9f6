/*
 * Shows a paged list of tweets under a profile banner cell whose position follows the list's
 * scroll. onCreateView works out the top inset, wires the swipe layout and adapter, then asks
 * DataManager for the first page. Results arrive in itemsRetrieved, which replaces or appends
 * tweets and then rebuilds the banner from the page infos in initFirstCell. Once the user has
 * touch-scrolled, scroll events pass through onListScroll into setAnimationScrollingList, which
 * moves or hides the banner and updates mVisible; the swipe layout reads mVisible through
 * isHeaderVisible. isFirstCellTop, listTotalTopMargin and firstCellHeight drive the padding,
 * layout and scroll math alike.
 */
package com.obvizo.v2.core.twitter.list.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleMulticatListFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBTwitter;
import com.obvizo.v2.core.data.models.content.GBTwitterPageInfos;
import com.obvizo.v2.core.twitter.list.adapters.TwitterListBannerAdapter;
import com.obvizo.v2.core.twitter.list.views.TwitterListBannerCoverCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Collection;

public class TwitterListBanner extends SimpleMulticatListFragment implements SwipeRefreshLayout.HeaderListener {

    private static final String TAG = TwitterListPhoto.class.getSimpleName();

    private ListView mTweetsList;
    /**
     * Starts empty and is the list given to the tweet detail intent; itemsRetrieved clears it or
     * appends to it, depending on how the request began.
     */
    private ArrayList<GBTwitter> mListTweets = new ArrayList<GBTwitter>(0);
    private TwitterListBannerAdapter adapter;
    private SwipeRefreshLayout mSwipeLayout;
    private GBTwitterPageInfos mPageInfos;

    private TwitterListBannerCoverCell firstCell;
    /**
     * When true, the banner sits at the very top with no margin and the top inset becomes a spacer
     * inside the banner instead of list padding and banner margin.
     */
    private boolean isFirstCellTop;
    private int screenWidth;
    /**
     * Navbar height plus the category header height; set once in onCreateView.
     */
    private int listTotalTopMargin;
    /**
     * Raw banner height from resources, or 0 while no page infos are loaded; the scroll and layout
     * code uses getFirstCellHeight, which adds the inset when isFirstCellTop.
     */
    private int firstCellHeight;

    public TwitterListBanner() {

    }

    public TwitterListBanner(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    /**
     * Starts true and is refreshed on every user-driven scroll by setAnimationScrollingList.
     */
    private boolean mVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.common_list_banner_separated_fragment, getContentView(), true);

        isFirstCellTop = Utils.shouldFirstcellTopWithTransparency(mSectionId);

        firstCell = ((TwitterListBannerCoverCell) v.findViewById(R.id.firstCell));
        firstCell.setClickable(true);

        int marginLeft = 0;

        int marginRight = 0;
        int marginBottom = 0;

        listTotalTopMargin = mNavbarHeight;

        // The category header height is added only when subsections are enabled and there are at
        // least two; any other template adds nothing.
        if (Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId)>1) {
            if (mCategoryTemplate == SettingsConstants.CategoryTemplate.CIRCLEBAND)
                listTotalTopMargin += getResources().getDimensionPixelSize(R.dimen.circleband_height);
            else if (mCategoryTemplate == SettingsConstants.CategoryTemplate.PAGER)
                listTotalTopMargin += getResources().getDimensionPixelSize(R.dimen.category_pager_height);
            else if (mCategoryTemplate == SettingsConstants.CategoryTemplate.DROPDOWN)
                listTotalTopMargin += getResources().getDimensionPixelSize(R.dimen.categorie_dropdown_top_container_height);
        }

        firstCellHeight = getResources().getDimensionPixelSize(R.dimen.twitter_banner_h);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The parent fragment must be a SimpleNavbarPagerFragment, or this cast throws
        // ClassCastException.
        mNavbar = ((SimpleNavbarPagerFragment) getParentFragment()).mNavbar;
        mUnderNavBarRef = mFirstCell;
        mNavbarDisparition = ((SimpleNavbarPagerFragment) getParentFragment()).mNavBarEffect == SettingsConstants.NavbarEffect.HIDE;

        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        mSwipeLayout.initUI(mSectionId, mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());

        mSwipeLayout.setCallbacks(this);
        // Lets the swipe layout ask isHeaderVisible.
        mSwipeLayout.setHeaderListener(this);

        mTweetsList = (ListView) v.findViewById(R.id.list);
        UiUtils.reinitListView(mTweetsList);

        mSwipeLayout.setPadding(marginLeft, 0, marginRight, 0);
        // With the banner at the top, the list has no top padding; otherwise the padding equals
        // the inset, so the first row starts below the navbar and category header.
        mTweetsList.setPadding(0, isFirstCellTop ? 0 : listTotalTopMargin, 0, marginBottom);

        adapter = new TwitterListBannerAdapter(this, getActivity(), mSectionId);
        adapter.setOnTwitterItemClick(new TwitterListBannerAdapter.OnTwitterItemClick() {
            @Override
            public void onItemClick(int listItemPosition) {
                // Negative positions open nothing; any other position indexes into mListTweets for
                // the detail intent.
                if (listItemPosition >= 0) {
                    Intent i = NavigationAndDetailsFactory.createTweetDetailIntent(mSectionId, getmListTweets(), listItemPosition, getActivity());
                    startActivity(i);
                    NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
                }
            }
        });
        mTweetsList.setAdapter(adapter);

        mTweetsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a touch drag sets the flag, so scroll callbacks fired before the user's
                // first drag do not move the banner; nothing in this class resets it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    mUserScrolled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mUserScrolled) {
                    onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    // Called through TwitterListBanner.super because a plain super call here would
                    // target the anonymous listener's own superclass, not the fragment's.
                    TwitterListBanner.super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });

        // The progress bar stays up until itemsRetrieved or itemsNotRetrieved hides it.
        showProgressBar();
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);

        // The under-navbar view is hidden when the banner takes the top with transparency, and
        // shown otherwise.
        mUnderNavbar.setVisibility(Utils.shouldFirstcellTopWithTransparency(mSectionId) ? View.GONE : View.VISIBLE);

        return v;
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        // Three cases: a refresh clears the tweets and then adds the new page, a load-more appends
        // (20 held plus 20 received gives 40), and any other response replaces the list.
        hideProgressBar();
        setmPageInfos((GBTwitterPageInfos) container.infos);
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            getmListTweets().clear();
        } else if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.setLoadingMore(false);
        }else
            getmListTweets().clear();
        mNextPage = container.nextPage;

        // A null next page turns load-more off.
        mSwipeLayout.setLoadMoreEnabled(mNextPage != null);

        // Unchecked cast through the raw Collection type; the items are assumed to be GBTwitter.
        getmListTweets().addAll((Collection<? extends GBTwitter>) (Collection) container.items);
        ((BaseAdapter) mTweetsList.getAdapter()).notifyDataSetChanged();

        // The banner is rebuilt after every page, load-more pages included.
        initFirstCell();
    }

    /**
     * Reads the banner styling for this section from Settings. With page infos it fills the banner
     * and restores the banner height and top padding. Without them it passes empty values, sets
     * the height to 0 and clears all list padding, which collapses the banner.
     */
    private void initFirstCell() {

        int mUsernameColor = Settings.getGbsettingsSectionsProfiletitlefontColor(mSectionId);
        int mUsernameSize = Settings.getGbsettingsSectionsProfiletitlefontSize(mSectionId);
        Typeface mUsernameTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsProfiletitlefontUrl(mSectionId));

        int mBannerBackgroundColor = Settings.getGbsettingsSectionsBannerbackgroundcolor(mSectionId);

        Typeface mInfosTypeFace = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsProfilesubtitlefontUrl(mSectionId)); /// NOT family
        int mInfosTextColor = Settings.getGbsettingsSectionsProfilesubtitlefontColor(mSectionId);
        int mInfosTextSize = Settings.getGbsettingsSectionsProfilesubtitlefontSize(mSectionId);

        // As an Android color int, 0 is fully transparent, so the unfollowed button has no fill.
        int mFollowBackgroundColor = 0;
        int mFollowTextColor = Settings.getGbsettingsSectionsFollowbuttoncoloroff(mSectionId);
        int mFollowingBackgroundColor = Settings.getGbsettingsSectionsFollowbuttonfillcolor(mSectionId);
        int mFollowingTextColor = Settings.getGbsettingsSectionsFollowbuttoncoloron(mSectionId);
        // The border uses the same "off" color as the follow text.
        int mFollowBorderColor = Settings.getGbsettingsSectionsFollowbuttoncoloroff(mSectionId);

        float mProfileCornerRadius = Settings.getGbsettingsSectionsProfilepicradius(mSectionId);

        if (getmPageInfos() != null) {
            // Restored here because an earlier response without page infos may have set the height
            // to 0.
            firstCellHeight = getResources().getDimensionPixelSize(R.dimen.twitter_banner_h);
            mTweetsList.setPadding(0, isFirstCellTop ? 0 : listTotalTopMargin, 0, mTweetsList.getPaddingBottom());

            firstCell.initUI(
                    getActivity(), mBannerBackgroundColor, getmPageInfos().getLargethumbnail(), mProfileCornerRadius, getmPageInfos().getFullName(), mUsernameColor, mUsernameTypeface, mUsernameSize,
                    getmPageInfos().getNbTweets(), getmPageInfos().getNbFollowers(), getmPageInfos().getNbFollowing(), mInfosTextColor, mInfosTypeFace, mInfosTextSize,
                    mFollowBorderColor, mFollowBackgroundColor, mFollowTextColor, mFollowingBackgroundColor, mFollowingTextColor, getmPageInfos().getScreenName(), getmPageInfos().getUserId(), mSectionId, getmPageInfos());
        }else{

            firstCell.initUI(
                getActivity(), mBannerBackgroundColor, null, mProfileCornerRadius, null, mUsernameColor, mUsernameTypeface, mUsernameSize,
                null, null, null, mInfosTextColor, mInfosTypeFace, mInfosTextSize,
                mFollowBorderColor, mFollowBackgroundColor, mFollowTextColor, mFollowingBackgroundColor, mFollowingTextColor, "", "", mSectionId, getmPageInfos());

            firstCellHeight = 0;
            // Also zeroes the bottom padding, whereas the other branch keeps the current one.
            mTweetsList.setPadding(0, firstCellHeight, 0, 0);
        }

        // Assumes the banner's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) firstCell.getLayoutParams();
        // Example with banner 300 and inset 150: if isFirstCellTop, height 450, margin 0 and a
        // spacer of 150; otherwise height 300 and top margin 150.
        params.height = getFirstCellHeight();
        params.setMargins(0, isFirstCellTop ? 0 : listTotalTopMargin, 0, 0);

        firstCell.setLayoutParams(params);
        // The spacer keeps the banner content below the navbar when the banner itself starts at
        // the screen top.
        firstCell.getTopViewSpacing().setMinimumHeight(isFirstCellTop ? listTotalTopMargin : 0);
    }

    @Override
    public void itemsNotRetrieved() {
        // The list is left unchanged and only the indicators stop.
        hideProgressBar();
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        } else if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.setLoadingMore(false);
        }
    }

    public ArrayList<GBTwitter> getmListTweets() {
        return mListTweets;
    }

    public GBTwitterPageInfos getmPageInfos() {
        return mPageInfos;
    }

    public void setmPageInfos(GBTwitterPageInfos mPageInfos) {
        this.mPageInfos = mPageInfos;
    }

    /**
     * Estimates the list's scroll offset from the first visible child; once a row past the first
     * is at the top, the banner is treated as fully scrolled past.
     */
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        int topMargin = isFirstCellTop ? 0 : listTotalTopMargin;

        View c = mTweetsList.getChildAt(0);
        if (c != null) {
            int scrollY;
            // Child 0 is the first visible row. With inset 150, a top of 150 gives scrollY 0 and a
            // top of 50 gives 100.
            if (firstVisibleItem == 0) {
                scrollY = -c.getTop() + topMargin;
            } else {
                // The first row has scrolled out, so the offset is at least the banner height plus
                // the inset.
                scrollY = getFirstCellHeight() + topMargin;
            }
            setAnimationScrollingList(scrollY);
        }
    }

    /**
     * Hides the banner once scrollY reaches the effective height plus the inset. Otherwise the
     * banner is laid out with its top moving at a quarter of the scroll speed and its bottom
     * moving at full speed, so it shrinks. With inset 150, height 300 and scrollY 100: top 125,
     * bottom 350. With scrollY 450 it is hidden.
     */
    public void setAnimationScrollingList(int scrollY) {

        int topMargin = isFirstCellTop ? 0 : listTotalTopMargin;

        if (scrollY >= getFirstCellHeight() + topMargin) {
            firstCell.setVisibility(View.INVISIBLE);
            mVisible = false;
        } else {
            firstCell.setVisibility(View.VISIBLE);

            // Integer division: a scrollY of 0 to 3 leaves top at topMargin, so mVisible stays
            // true; from 4 on the top moves up.
            int top = topMargin - (scrollY / 4);
            int bottom = -scrollY + (getFirstCellHeight()) + topMargin;
            firstCell.layout(0, top, screenWidth, bottom);
            // The header counts as visible only while the banner top still equals the top
            // inset.
            mVisible = firstCell.getTop() == topMargin;
        }
    }

    @Override
    public boolean isHeaderVisible() {
        return mVisible;
    }

    public TwitterListBannerCoverCell getTwitterListBannerCoverCell() {
        return firstCell;
    }

    /**
     * With the banner at the top, the inset is part of its height: banner 300 plus inset 150 gives
     * 450; otherwise 300.
     */
    public int getFirstCellHeight() {
        return firstCellHeight + ((isFirstCellTop)?listTotalTopMargin : 0);
    }
}
