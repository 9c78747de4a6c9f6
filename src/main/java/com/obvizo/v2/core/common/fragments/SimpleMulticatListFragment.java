/*
 * Abstract base fragment for one section's item list, built from a section id and subsection index
 * kept in its arguments Bundle. onCreate reads those arguments and picks the category template.
 * onCreateView inflates the layout and sizes a spacer view that it borrows from the parent
 * SimpleNavbarPagerFragment. Refresh and load-more ask DataManager for items, with this fragment
 * as the listener. On each user scroll, the ListView and RecyclerView listeners shrink that
 * spacer, and can also slide and scale the navbar, based on where a reference view sits in the
 * list.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.CategoryTemplate;

import java.util.ArrayList;

/**
 * Subclasses supply the list and the item callbacks; this class owns the spacer and navbar
 * geometry that the scroll handlers share.
 */
public abstract class SimpleMulticatListFragment extends Fragment implements AbsListView.OnScrollListener, SwipeRefreshLayout.Callbacks, IDataManager.ItemsListener {

    /**
     * Stays null and -1 until recoverBundle finds a non-null arguments Bundle.
     */
    protected String mSectionId = null;
    protected int mSubsectionIndex = -1;
    public View mUnderNavbar;
    protected View mRootView;
    private ViewGroup mContentView;
    protected ProgressBar mProgressBar;
    protected ImageView mNoContentImage;
    protected int mUnderNavbarHeight;
    protected int mNavbarHeight;
    /**
     * Extra height below the navbar for the category header and sorting tabs; 0 when neither is
     * shown.
     */
    protected int mCircleHeight = 0;
    protected boolean mUserScrolled;
    protected String mNextPage;
    protected String mSortingName;
    protected CommonNavbar mNavbar;
    protected boolean mNavbarDisparition;
    protected View mUnderNavBarRef;
    protected View mFirstCell;
    /**
     * Package-private and replaced with an empty list on every onCreate.
     */
    ArrayList<GBItem> mItemsList;
    protected CategoryTemplate mCategoryTemplate = CategoryTemplate.NONE;
    protected float mPreviousScaleY = 1;

    public SimpleMulticatListFragment() {
        // recoverBundle ignores a null Bundle, so nothing is set here unless arguments already
        // exist; onCreate reads them again.
        recoverBundle(getArguments());
    }

    public SimpleMulticatListFragment(String pSectionId, int pSubsectionIndex) {
        // Reuses existing arguments or starts a new Bundle, so other keys in the arguments
        // survive.
        Bundle args = createOrGetBundle();
        args.putString("sectionId", pSectionId);
        args.putInt("subsection_index", pSubsectionIndex);
        // Only the template is resolved here; mSectionId and mSubsectionIndex are filled from the
        // Bundle later, in onCreate.
        mCategoryTemplate = Settings.getGbsettingsSectionsSubsectionsEnabled(pSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(pSectionId) > 1 ? Settings
                .getGbsettingsSectionsCategoriesTemplate(pSectionId) : CategoryTemplate.NONE;
        setArguments(args);
    }

    protected void recoverBundle(Bundle b) {
        if (b != null) {
            mSectionId = b.getString("sectionId");
            mSubsectionIndex = b.getInt("subsection_index", -1);
            // A category template applies only when the section has subsections enabled and more
            // than one of them; otherwise it is NONE and adds no header height.
            mCategoryTemplate = Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId)
                    && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1 ? 
                    Settings.getGbsettingsSectionsCategoriesTemplate(mSectionId) : 
                    CategoryTemplate.NONE;
        }
    }

    public Bundle createOrGetBundle() {
        Bundle arguments = getArguments();
        if (arguments == null)
            return new Bundle();
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so fields are set from the arguments before the base class
        // continues its own setup.
        recoverBundle(getArguments());
        mItemsList = new ArrayList<GBItem>();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.root_multicat_fragment, null, false);
        mContentView = (ViewGroup) mRootView.findViewById(R.id.multicat_page_root);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.root_list_progressbar);
        mNoContentImage = (ImageView) mRootView.findViewById(R.id.no_content_image);
        mNoContentImage.setImageDrawable(DataManager.instance().getSettingsDrawable(Settings.getGbsettingsNocontentimageImageurl()));
        
        // An empty cell that serves as the default scroll reference; subclasses presumably place
        // it at the top of their list, since its bottom edge drives the collapse.
        mFirstCell = new FrameLayout(mRootView.getContext());
        mUnderNavBarRef = mFirstCell;

        // The spacer view belongs to the parent, and the parent must be a
        // SimpleNavbarPagerFragment or this cast throws.
        mUnderNavbar = ((SimpleNavbarPagerFragment) getParentFragment()).mUnderNavbar;

        // The navbar height must be read first, because computeUnderNavbarHeight adds it into the
        // total.
        mNavbarHeight = getResources().getDimensionPixelOffset(R.dimen.navbar_height);
        computeUnderNavbarHeight();
        setUnderNavbarHeight();
        
        return mRootView;
    }

    @Override
    public void onRefresh() {
        // Stats
        StatsManager.getInstance().trackEvent("Section", "Refreshed", Settings.getGbsettingsSectionsTitle(mSectionId));
        // Requests the first page of the section, with this fragment receiving the items.
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, false);
    }

    @Override
    public void onLoadMore() {
        // Continues from the mNextPage token under the current sort.
        DataManager.instance().getItems(this, mNextPage, mSectionId, mSubsectionIndex, mSortingName, false, true, true, false, false);
    }

    public ArrayList<GBItem> getmItemsList() {
        return mItemsList;
    }

    protected ViewGroup getContentView() {
        return mContentView;
    }

    protected void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgressBar() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    public View getFirstCell() {
        return mFirstCell;
    }

    /**
     * Example: navbar 56px, circle band 80px, and two or more sorting targets at 40px give
     * mCircleHeight 120 and mUnderNavbarHeight 176.
     */
    protected void computeUnderNavbarHeight() {
        if (mCategoryTemplate == CategoryTemplate.CIRCLEBAND) {
            mCircleHeight = getResources().getDimensionPixelOffset(R.dimen.circleband_height);
        } else if (mCategoryTemplate == CategoryTemplate.PAGER){
            mCircleHeight = getResources().getDimensionPixelOffset(R.dimen.category_pager_height);
        } else if (mCategoryTemplate == CategoryTemplate.DROPDOWN){
            mCircleHeight = getResources().getDimensionPixelOffset(R.dimen.categorie_dropdown_top_container_height);
        } else {
            mCircleHeight = 0;
        }

        if(Settings.getGbsettingsSectionsSortingTargetsEnabled(mSectionId).size() > 1)
            mCircleHeight += getResources().getDimensionPixelOffset(R.dimen.sorting_tab_height);

        mUnderNavbarHeight = mNavbarHeight + mCircleHeight;
    }

    /**
     * Expands the spacer to its full height; the parent's layout must be a RelativeLayout, because
     * the params are cast to RelativeLayout.LayoutParams.
     */
    protected void setUnderNavbarHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mUnderNavbar.getLayoutParams();
        layoutParams.height = mUnderNavbarHeight;
        mUnderNavbar.setLayoutParams(layoutParams);
    }
    
    /**
     * Despite the name, this sets the spacer's height, clamped to 0 through mUnderNavbarHeight, so
     * passing -mUnderNavbarHeight collapses it to 0.
     */
    protected void setUnderNavbarMargin(int navbarBottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mUnderNavbar.getLayoutParams();

        if(navbarBottom < 0)
            navbarBottom = 0;
        else if (navbarBottom > mUnderNavbarHeight)
            navbarBottom = mUnderNavbarHeight;

        layoutParams.height = navbarBottom;

        mUnderNavbar.setLayoutParams(layoutParams);
    }

    protected void setNavbarMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mNavbar.getLayoutParams();

        // A margin of mNavbarHeight gives a topMargin of 0 (fully shown); a margin of 0 gives
        // -mNavbarHeight (pushed fully above the screen).
        layoutParams.topMargin = margin - mNavbarHeight;

        mNavbar.setLayoutParams(layoutParams);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Once set, nothing in this class clears the flag, so layout-driven scrolls before the
        // first touch never move the bars.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                mUserScrolled = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(mUserScrolled && mUnderNavBarRef != null) {
            // Once the reference cell is off screen, the spacer collapses to 0 and, if enabled,
            // the navbar is hidden completely.
            if (!mUnderNavBarRef.isShown()) {
                setUnderNavbarMargin(-mUnderNavbarHeight);

                if (mNavbarDisparition) {
                    setNavbarMargin(0);
                }
            } else {

                // The reference cell's bottom, clamped to 0 through mUnderNavbarHeight, becomes
                // the spacer height, so the spacer shrinks as fast as the list scrolls.
                int underNavBarBottom = mUnderNavBarRef.getBottom();

                if (underNavBarBottom > mUnderNavbarHeight)
                    underNavBarBottom = mUnderNavbarHeight;

                if (underNavBarBottom < 0)
                    underNavBarBottom = 0;

                setUnderNavbarMargin(underNavBarBottom);

                if (mNavbarDisparition) {

                    // The navbar starts to move only after the category area has scrolled away;
                    // example: bottom 150, mCircleHeight 120, navbar 56 gives 30, so topMargin is
                    // -26.
                    int navBarBottom = mUnderNavBarRef.getBottom() - mCircleHeight;
                    if (navBarBottom < 0)
                        navBarBottom = 0;

                    if (navBarBottom > mNavbarHeight)
                        navBarBottom = mNavbarHeight;

                    setNavbarMargin(navBarBottom);

                    // In that example the scale is 30/56, about 0.54; the previous scale is kept
                    // so the next animation starts from the navbar's current size.
                    float scaleY = Math.abs(navBarBottom) / (float) mNavbarHeight;
                    if (scaleY > 1)
                        scaleY = (float)1;
                    mNavbar.setAspectScaleAnim(mPreviousScaleY, scaleY);
                    mPreviousScaleY = scaleY;
                    // Receives the raw bottom, which is not clamped.
                    mNavbar.checkNavBarLayout(mUnderNavBarRef.getBottom());
                }
            }
        }
    }

    public CommonNavbar getNavbar() {
        return mNavbar;
    }

    /**
     * The navbar must be set before any scroll while mNavbarDisparition is true, because the
     * scroll handlers call it directly.
     */
    public void setNavbar(CommonNavbar mNavbar) {
        this.mNavbar = mNavbar;
    }

    public String getSectionId() {
        return mSectionId;
    }

    public void setSectionId(String mSectionId) {
        this.mSectionId = mSectionId;
    }

    public void setSubsectionIndex(int mSubsectionIndex) {
        this.mSubsectionIndex = mSubsectionIndex;
    }
    
    /**
     * The same collapse logic as onScroll, for RecyclerView subclasses; here the dragging state
     * turns the flag on.
     */
    protected RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING)
                    mUserScrolled = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(mUserScrolled){
                    // This path reads mUnderNavBarRef without a null check, so the reference must
                    // stay non-null while this listener is attached.
                    if (!mUnderNavBarRef.isShown()) {
                        setUnderNavbarMargin(-mUnderNavbarHeight);

                        if (mNavbarDisparition) {
                            setNavbarMargin(0);
                        }
                    } else {
                        int underNavBarBottom = mUnderNavBarRef.getBottom();
                        
                        if(underNavBarBottom > mUnderNavbarHeight)
                            underNavBarBottom = mUnderNavbarHeight;
                        
                        if(underNavBarBottom < 0)
                            underNavBarBottom = 0;

                        setUnderNavbarMargin(underNavBarBottom);

                        if (mNavbarDisparition) {

                            // Same as the ListView path: the navbar moves by the part of the
                            // reference bottom below mCircleHeight, clamped to 0 through
                            // mNavbarHeight.
                            int navBarBottom = mUnderNavBarRef.getBottom() - mCircleHeight;
                            if (navBarBottom < 0)
                                navBarBottom = 0;

                            if (navBarBottom > mNavbarHeight)
                                navBarBottom = mNavbarHeight;

                            setNavbarMargin(navBarBottom);

                            // The scale lies between 0 and 1 and is the same in both paths, so
                            // switching listener types does not change the animation.
                            float scaleY = Math.abs(navBarBottom) / (float) mNavbarHeight;
                            if (scaleY > 1)
                                scaleY = (float)1;
                            mNavbar.setAspectScaleAnim(mPreviousScaleY, scaleY);
                            mPreviousScaleY = scaleY;
                            mNavbar.checkNavBarLayout(mUnderNavBarRef.getBottom());
                        }
                    }
                }
            }
        };
    }
}
