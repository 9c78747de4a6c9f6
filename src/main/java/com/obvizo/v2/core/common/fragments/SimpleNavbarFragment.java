/*
 * Base fragment for a section screen that builds a navbar, an image strip under it, category
 * selector views, a content container and an ad container, and keys all of it on a section id and
 * subsection index. The two values come from the arguments on creation and are written back on
 * save, so a recreated fragment finds them again. onCreateView picks which left button (back, home
 * or menu) is visible, decides the category template and computes the strip height from the navbar
 * height plus the selector and sorting-tab heights. The list and RecyclerView scroll listeners
 * then read the bottom of mUnderNavBarRef to shrink the strip and, when mNavbarDisparition is set,
 * slide and scale the navbar off screen.
 */
package com.obvizo.v2.core.common.fragments;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.categories.CategorieDropdown;
import com.obvizo.v2.core.common.views.categories.CategorieIconCircleBand;
import com.obvizo.v2.core.common.views.categories.CategoryPagerIndicator;
import com.obvizo.v2.core.common.views.categories.CircleBand;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.common.views.sorting.SortingTab;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.users.search.views.SearchFilter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public abstract class SimpleNavbarFragment extends Fragment implements AbsListView.OnScrollListener
{

	private static final String TAG = SimpleNavbarFragment.class.getSimpleName();
	protected View mRootView;
	
	/**
	 * Section key passed to every Settings lookup and navbar button factory in this class.
	 */
	protected String mSectionId;
	
	/**
	 * Index of the selected subsection; the constructor clamps it to 0 or more.
	 */
	protected int mSubsectionIndex;

	protected String mSortingName;
	
	/**
	 * Pixel heights: mNavbarHeight comes from the navbar_height dimension, mCircleHeight is the
	 * selector plus sorting-tab height, and mUnderNavbarHeight is their sum.
	 */
	protected int mNavbarHeight;
	protected int mCircleHeight;
	protected int mUnderNavbarHeight;
	
	public SettingsConstants.NavbarEffect mNavBarEffect; 
	/**
	 * When true, the scroll listeners also move and scale the navbar, not just the strip beneath
	 * it.
	 */
	protected boolean mNavbarDisparition;
	
	/**
	 * View whose bottom edge the scroll listeners track; it is set to mFirstCell in onCreateView.
	 */
	protected View mUnderNavBarRef;
	public ImageView mFirstCell;
	
	public CommonNavbar mNavbar;
	public ImageView mUnderNavbar;
	public CircleBand mCircleBand;
	public CategoryPagerIndicator  mCategoryPagerIndicator;
	public CategorieIconCircleBand mCategorieIconCircleBand;
	public CategorieDropdown       mCategorieDropdown;
	public SearchFilter mSearchFilter;
	public SortingTab mSortingTab;
	public SettingsConstants.CategoryTemplate mCategoryTemplate;
	private ViewGroup mContent;
	protected ViewGroup mAdView;
	protected boolean mIsSearchFilterShown;
	protected boolean mShowBackButton;
	protected boolean mShowHomeButton;
	protected boolean mShowMenuButton;
	protected boolean mUseCloseButton = false;
	private CommonNavbarButton mBackButton;
	protected CommonNavbarButton mMenuButton;
	protected CommonNavbarButton mHomeButton;
	
	protected boolean mIsIconCircleShown = false;
	protected boolean mProfileIconAlreadySet = false;

	/**
	 * Set on the first touch scroll and never cleared in these classes, so scroll events before
	 * any drag leave the bars alone.
	 */
	protected boolean mUserScrolled;

	/**
	 * Last scale passed to the navbar, kept so the next animation starts where the previous one
	 * ended.
	 */
	protected float mPreviousScaleY = 1f;
	protected boolean mLocalCategoryEnabled = true;
	
	public SimpleNavbarFragment()
	{
		recoverBundle(getArguments());
		mSubsectionIndex = 0;
	}
	
	public SimpleNavbarFragment(String pSectionId, int pSubsectionIndex)
	{
		Bundle detailBundle = createOrGetBundle();

		detailBundle.putString("sectionId", pSectionId);
		detailBundle.putInt("subsection_index", pSubsectionIndex);
		
		setArguments(detailBundle);
		
		// Only the field is clamped; the bundle keeps the value as passed, and recoverBundle later
		// reads it back unchanged.
		if(pSubsectionIndex >= 0)
			mSubsectionIndex = pSubsectionIndex;
		else
			mSubsectionIndex = 0;
	}

	/**
	 * A missing subsection key yields -1, not 0.
	 */
	protected void recoverBundle(Bundle pSavedInstanceBundle)
	{
		if(pSavedInstanceBundle != null)
		{
			mSectionId = pSavedInstanceBundle.getString("sectionId");
			mSubsectionIndex = pSavedInstanceBundle.getInt("subsection_index", -1);
		}
	}
	
	public Bundle createOrGetBundle()
	{
		Bundle ret = null;
		
		if (getArguments() == null)
		{
			ret = new Bundle();
		}
		else
		{
			ret = getArguments();
		}
		
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Saved state wins over arguments, and both are read before super.onCreate.
		recoverBundle((savedInstanceState != null) ? savedInstanceState : getArguments());
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The arguments go along, so keys that subclasses read in recoverBundle come back too.
		if (getArguments() != null)
			outState.putAll(getArguments());
		outState.putString("sectionId", mSectionId);
		outState.putInt("subsection_index", mSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		GBLog.i(TAG, "onCreateView");
		mRootView = inflater.inflate(R.layout.simple_navbar_fragment, null, false);
		
		mNavbar = (CommonNavbar) mRootView.findViewById(R.id.navbar);
		mNavbar.initUI(mSectionId, mSubsectionIndex, true);
		
		mUnderNavbar = (ImageView) mRootView.findViewById(R.id.under_navbar);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mUnderNavbar.getLayoutParams();
		params.height = mNavbar.getNavBarHeight();
		mUnderNavbar.setLayoutParams(params);
		
		String underNavBarUrl = Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId);
		
		mUnderNavbar.setImageDrawable(DataManager.getDefaultDrawable(underNavBarUrl, Settings.getGbsettingsBackgroundcolor()));
		if(underNavBarUrl != null)
		{
			mUnderNavbar.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = mUnderNavbar.getImageMatrix();
			// Fits the image to the screen width while keeping its aspect ratio, e.g. a 540 px
			// wide image on a 1080 px screen gives scale 2.
			float scale = (float)getResources().getDisplayMetrics().widthPixels/mUnderNavbar.getDrawable().getIntrinsicWidth();
			matrix.setScale(scale, scale);
			mUnderNavbar.setImageMatrix(matrix);
		}
		mFirstCell = new ImageView(getActivity());
		
		mUnderNavBarRef = mFirstCell;
		
		// Reads mUseCloseButton before the button exists, so showCloseButton(true) called before
		// this point gets a close button directly.
		if(mUseCloseButton)
			mBackButton = CommonNavbarButton.createCloseButton(getActivity(), mSectionId);
		else
			mBackButton = CommonNavbarButton.createBackButton(getActivity(), mSectionId);
		
		mNavbar.addLeftButton(mBackButton, onBackClickListener);
		mBackButton.setVisibility(View.GONE);
		
		mMenuButton = CommonNavbarButton.createMenuButton(getActivity(), mSectionId);
		mNavbar.addLeftButton(mMenuButton, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BrowsingMenuControllerHelper.sendToggleMenuVisibilityAction(getContext());
			}
		});
		mMenuButton.setVisibility(View.GONE);
		
		mHomeButton = CommonNavbarButton.createMenuButton(getActivity(), mSectionId);
		mNavbar.addLeftButton(mHomeButton, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mHomeButton.setVisibility(View.GONE);

		// Precedence: an explicit back request first, then a HomeRootActivity host, then a menu
		// button if the browsing mode or mShowMenuButton asks for it; otherwise no left button
		// shows.
		if(mShowBackButton)
		{
			showBackButton(true);
		}
		else if (getActivity() instanceof HomeRootActivity)
		{
			// Inside a HomeRootActivity, back is shown only when the navigation stack is deeper
			// than one and the section does not use the back-button menu; the home button covers
			// every other case.
			if (GBApplication.getNavigationDepth() > 1
				&& !Settings.getGbsettingsSectionsUsebackbuttonmenu(mSectionId))
			{
				showBackButton(true);
				// Stores the choice so showCloseButton can restore the back button's visibility
				// later.
				mShowBackButton = true;
			}
			else 
			{
				showHomeButton(true);
			}
		}
		else if(BrowsingMenuControllerHelper.hasBrowsingModeMenuButton()
				|| Settings.getGbsettingsRootType() == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE
				|| mShowMenuButton
				|| Settings.getGbsettingsRootType() == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE) 
		{
			showMenuButton(true);
		}
		
		mCircleBand = (CircleBand) mRootView.findViewById(R.id.circleband);
		mCategoryPagerIndicator = (CategoryPagerIndicator) mRootView.findViewById(R.id.category_pager_indicator);
		mCategorieIconCircleBand = (CategorieIconCircleBand) mRootView.findViewById(R.id.categorie_iconcircleband);
		mCategorieDropdown = (CategorieDropdown) mRootView.findViewById(R.id.categorie_dropdown);

		mSearchFilter = (SearchFilter) mRootView.findViewById(R.id.search_filter);
		
		ImageView background = (ImageView) mRootView.findViewById(R.id.main_background);
		String backgroundURL = Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(backgroundURL, Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
		background.setImageDrawable(backgroundDrawable);
		
		mContent = (ViewGroup) mRootView.findViewById(R.id.main_content);
		mAdView = (ViewGroup) mRootView.findViewById(R.id.ad_view);
		
		mProfileIconAlreadySet = false;

        // Categories get a template only when they are enabled locally and in settings and there
        // are at least two subsections; otherwise the template is NONE and no selector height is
        // reserved.
        if(mLocalCategoryEnabled && Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId)
                && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1 )
            mCategoryTemplate = Settings.getGbsettingsSectionsCategoriesTemplate(mSectionId);
		
		else mCategoryTemplate = SettingsConstants.CategoryTemplate.NONE;
		
		mNavbarHeight = getResources().getDimensionPixelOffset(R.dimen.navbar_height);
		// Must run after mNavbarHeight and mCategoryTemplate are set, since the height is computed
		// from both.
		computeUnderNavbarHeight();
		
		setUnderNavbarHeight();
        return mRootView;
	}

	public ViewGroup getContentView()
	{
		return mContent;
	}
	
	/**
	 * Called before onCreateView, it only records the flag, which onCreateView then reads to show
	 * the button.
	 */
	public void showBackButton(boolean show)
	{
		if (mBackButton != null)
		{
			mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		else
		{
			mShowBackButton = show;
		}
		
		if (show && mNavbar != null)
		{
			mNavbar.notifyLeftButtonShown();
		}
	}

	/**
	 * Same pattern as showBackButton; a stored mShowMenuButton is one of the conditions
	 * onCreateView checks.
	 */
	public void showMenuButton(boolean show)
	{
        if (mMenuButton != null) 
			mMenuButton.setVisibility(show ? View.VISIBLE : View.GONE);
		else
			mShowMenuButton = show;

		if (show && mNavbar != null)
			mNavbar.notifyLeftButtonShown();
	}
	
	/**
	 * Before the button exists this only stores mShowHomeButton.
	 */
	public void showHomeButton(boolean show)
	{
		if (mHomeButton != null)
		{
			mHomeButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		else
		{
			mShowHomeButton = show;
		}
		
		if (show && mNavbar != null)
		{
			mNavbar.notifyLeftButtonShown();
		}
	}
	
	/**
	 * The close button created here is added to the navbar and takes the old back button's
	 * visibility. The old back button is only hidden.
	 */
	public void showCloseButton(boolean show)
	{
		mUseCloseButton = show;
		// Does nothing while mBackButton is still null; the stored mUseCloseButton covers that
		// case in onCreateView.
		if(mBackButton != null && show ) 
		{
			boolean backShown = mBackButton.getVisibility() == View.VISIBLE;
			mBackButton.setVisibility(View.GONE);
			mBackButton = CommonNavbarButton.createCloseButton(getActivity(), mSectionId);
			mNavbar.addLeftButton(mBackButton, onBackClickListener);
			showBackButton(backShown || mShowBackButton);
		}
		
	}
	
	/**
	 * Flips the navbar's circle band arrow to -180 degrees and keeps it there, while the icon band
	 * grows vertically from its top edge over 300 ms.
	 */
	protected void expandIconCircle()
	{
		mIsIconCircleShown = true;
		
		mCategorieIconCircleBand.setVisibility(View.VISIBLE);
		RotateAnimation rotAnim = new RotateAnimation(0,-180,RotateAnimation.RELATIVE_TO_SELF,(float) 0.5,RotateAnimation.RELATIVE_TO_SELF,(float) 0.5);
		rotAnim.setDuration(300);
		rotAnim.setFillAfter(true);
		
		mNavbar.getCircleBandArrow().startAnimation(rotAnim);
		
		ScaleAnimation scaleAnim = new ScaleAnimation(1,1,0,1,0,0);
		scaleAnim.setDuration(300);
		mCategorieIconCircleBand.startAnimation(scaleAnim);
		
		
	}
	
	/**
	 * Reverse of expandIconCircle: the arrow returns to 0 and the band scales from full height to
	 * zero, pivoting on its top edge.
	 */
	protected void collapseIconCircle()
	{
		mIsIconCircleShown = false;
		RotateAnimation rotAnim = new RotateAnimation(-180,0,RotateAnimation.RELATIVE_TO_SELF,(float) 0.5,RotateAnimation.RELATIVE_TO_SELF,(float) 0.5);
		rotAnim.setDuration(300);
		rotAnim.setFillAfter(true);
		
		mNavbar.getCircleBandArrow().startAnimation(rotAnim);
		
		ScaleAnimation scaleAnim = new ScaleAnimation(1,1,1,0,0,0);
		scaleAnim.setDuration(300);
		mCategorieIconCircleBand.startAnimation(scaleAnim);
		
		mCategorieIconCircleBand.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}

	private View.OnClickListener onBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
    		GBLog.d(TAG, "Back button clicked in fragment!");
    		// These two host types are tested before RootActivity, so either one finishes instead
    		// of popping fragments.
    		if (getActivity() instanceof HomeRootActivity || getActivity() instanceof DetailSwipeActivity) {
    			getActivity().finish();
    		} else if (getActivity() instanceof RootActivity) {
    			((RootActivity) getActivity()).popFragments();
    		} else {
    			
    			getActivity().finish();
    		}
		}
	};
	
	/**
	 * Worked example: with a 56 px navbar, a PAGER template of 40 px and a 48 px sorting tab shown
	 * because more than one sorting target exists, mCircleHeight is 88 and mUnderNavbarHeight is
	 * 144.
	 */
	protected void computeUnderNavbarHeight()
	{
		if(mCategoryTemplate == SettingsConstants.CategoryTemplate.CIRCLEBAND)
			mCircleHeight = getResources().getDimensionPixelOffset(R.dimen.circleband_height);
	    
		else if (mCategoryTemplate == SettingsConstants.CategoryTemplate.PAGER)
			mCircleHeight = getResources().getDimensionPixelOffset(R.dimen.category_pager_height);

		else if (mCategoryTemplate == SettingsConstants.CategoryTemplate.DROPDOWN)
			mCircleHeight = getResources().getDimensionPixelOffset(R.dimen.categorie_dropdown_top_container_height);

		else
			mCircleHeight = 0;
		
	    if (Settings.getGbsettingsSectionsSortingTargetsEnabled(mSectionId).size() > 1)
			mCircleHeight += getResources().getDimensionPixelOffset(R.dimen.sorting_tab_height); 

	    mUnderNavbarHeight = mNavbarHeight + mCircleHeight;
	}
	
	/**
	 * Sets the strip to its full height.
	 */
	protected void setUnderNavbarHeight()
	{
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mUnderNavbar.getLayoutParams();
        params.height = mUnderNavbarHeight;
        mUnderNavbar.setLayoutParams(params);        
	}
	
	/**
	 * The value becomes the strip's height, clamped to 0..mUnderNavbarHeight, so passing
	 * -mUnderNavbarHeight gives 0.
	 */
	protected void setUnderNavbarMargin(int pTopMargin)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mUnderNavbar.getLayoutParams();
		
		if(pTopMargin < 0)
			pTopMargin = 0;		
		else if(pTopMargin > mUnderNavbarHeight )
			pTopMargin = mUnderNavbarHeight;
		
		params.height = pTopMargin;
		
        mUnderNavbar.setLayoutParams(params);
	}
	
	/**
	 * Converts a visible height into a negative top margin: 0 puts the navbar a full navbar height
	 * above its slot, and mNavbarHeight puts it back at 0.
	 */
	protected void setNavbarMargin(int pTopMargin)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mNavbar.getLayoutParams();
		params.topMargin = pTopMargin - mNavbarHeight;
		
		mNavbar.setLayoutParams(params);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Only a finger drag starts the tracking; fling and idle states leave mUserScrolled
		// unchanged.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
            mUserScrolled = true;
	}

	@Override
    public void onScroll(AbsListView view, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) 
	{
		
		if(mUserScrolled)
		{
			// Once the reference cell is not shown, the strip collapses to 0 and the navbar is
			// pushed fully up.
			if(!mUnderNavBarRef.isShown())
			{
				setUnderNavbarMargin(-mUnderNavbarHeight);
				
				if(mNavbarDisparition)
				{
					setNavbarMargin(0);
				}
			}
            else
            {
	            // Worked example with the 144/88/56 px heights: a reference bottom of 100 gives a
	            // 100 px strip. The navbar then has 100 - 88 = 12 px left, so its top margin is 12
	            // - 56 = -44 and its scale is 12/56, about 0.21.
	            int refBottom = mUnderNavBarRef.getBottom();
	            int underNavBarBottom = refBottom;
	            
	            if(underNavBarBottom > mUnderNavbarHeight)
					underNavBarBottom = mUnderNavbarHeight;
	            
	            if(underNavBarBottom < 0)
	            	underNavBarBottom = 0;
	            
	            
				setUnderNavbarMargin(underNavBarBottom);
				
				if(mNavbarDisparition)
				{	
					// The selector band scrolls away first; the navbar starts shrinking only once
					// the reference bottom drops below mCircleHeight.
					int navBarBottom = refBottom - mCircleHeight;

					if(navBarBottom < 0)
						navBarBottom = 0;
					if(navBarBottom > mNavbarHeight)
						navBarBottom = mNavbarHeight;
					
					setNavbarMargin(navBarBottom);
					
					float scale = Math.abs(navBarBottom)/(float)mNavbarHeight;
					
					if(scale > 1) scale = 1;
					
					mNavbar.setAspectScaleAnim(mPreviousScaleY, scale);
					mPreviousScaleY = scale;
					
					mNavbar.checkNavBarLayout(refBottom);
				}
            }
      	}  
    }
	
	/**
	 * Holds the same logic as onScroll for RecyclerView hosts, so a change to one should be made
	 * in both.
	 */
	protected RecyclerView.OnScrollListener getOnScrollListener() {
		return new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView view, int scrollState) {
				// 1 is RecyclerView's dragging state.
				if(scrollState == 1 /* SCROLL_STATE_TOUCH_SCROLL*/)
		            mUserScrolled = true;
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if(mUserScrolled) {
					if(!mUnderNavBarRef.isShown()) {
						setUnderNavbarMargin(-mUnderNavbarHeight);

						if(mNavbarDisparition) setNavbarMargin(0);
					} else {
						int refBottom = mUnderNavBarRef.getBottom();
						int underNavBarBottom = refBottom;

						if(underNavBarBottom > mUnderNavbarHeight)
							underNavBarBottom = mUnderNavbarHeight;

						if(underNavBarBottom < 0)
							underNavBarBottom = 0;

						setUnderNavbarMargin(underNavBarBottom);

						if(mNavbarDisparition) {
							int navBarBottom = refBottom - mCircleHeight;

							if(navBarBottom < 0)
								navBarBottom = 0;
							if(navBarBottom > mNavbarHeight)
								navBarBottom = mNavbarHeight;

							setNavbarMargin(navBarBottom);

							float scale = Math.abs(navBarBottom)/(float)mNavbarHeight;

							if(scale > 1) scale = 1;

							mNavbar.setAspectScaleAnim(mPreviousScaleY, scale);
							mPreviousScaleY = scale;

							mNavbar.checkNavBarLayout(refBottom);
						}
					}
				}
			}
		};
	}


}
