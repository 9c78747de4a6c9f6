package com.obvizo.v2.core.roots.views.little_swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.adapters.LittleSwipeMenuRecyclerAdapter;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.BrowsingIndicatorsManager;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;
import com.obvizo.v2.core.roots.views.swipe.SwipeRootMenuView;

import java.util.ArrayList;
import java.util.List;

public class LittleSwipeRootMenuView extends AbsRootMenuView
{
	/**
	 * The tag is taken from SwipeRootMenuView, so log lines from this class carry that name.
	 */
	private static final String TAG = SwipeRootMenuView.class.getSimpleName();

	//------ Views attributes ------

	private ViewGroup mViewBackground;
	private ViewGroup mViewMenuContainer;
	private ImageView mViewBackgroundImage;
	private LinearLayout mViewHeaderContainer;
	private ViewGroup mViewBodyContainer;
	private GBRecyclerView mRecycleViewBody;
	private LinearLayout mViewFooterContainer;

	//------------------------------

	//------ Adapter attributes ------
	private LittleSwipeMenuRecyclerAdapter mGBRecyclerAdapter;

	//------ UI Element attributes ------
	private LittleSwipeBaseElementUIParams mUIParams;
	//------------------------------

	public LittleSwipeRootMenuView(Context context)
	{
		super(context);
	}

	public LittleSwipeRootMenuView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LittleSwipeRootMenuView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onRefreshUIElements()
	{
		if (getRecyclerViewAdapter() != null)
		{
			getRecyclerViewAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected void initUI()
	{
		// Parameters are built before inflation because the width and colors applied below depend
		// on them.
		mUIParams = new LittleSwipeBaseElementUIParams().generateParameters(getGBBrowsingModeType(), GBBaseBrowsingElementItem.BrowsingElementLocation.ROOT);

		LayoutInflater.from(getContext()).inflate(R.layout.browsing_root_little_swipe_menu, this, true);

		// Catch UI widgets
		mViewBackgroundImage = (ImageView) findViewById(R.id.root_menu_background_image);
		mViewBackground = (ViewGroup) findViewById(R.id.root_menu_background);
		mViewMenuContainer = (ViewGroup) findViewById(R.id.root_menu_content_container);
		mViewHeaderContainer = (LinearLayout) findViewById(R.id.root_menu_header_container);
		mViewBodyContainer = (ViewGroup) findViewById(R.id.root_menu_body_container);
		mViewFooterContainer = (LinearLayout) findViewById(R.id.root_menu_footer_container);
		mRecycleViewBody = (GBRecyclerView) findViewById(R.id.root_menu_recyclerview);

		// Set the recycler adapter
		mRecycleViewBody.setGBAdapter(getRecyclerViewAdapter());

		// Global UI modifications
		{
			// Header color
			mViewHeaderContainer.setBackgroundColor(mUIParams.mHeaderBackgroundcolor);

			// Footer color
			mViewFooterContainer.setBackgroundColor(mUIParams.mFooterBackgroundcolor);

			// Background color
			mViewBackground.setBackgroundColor(mUIParams.mBackgroundcolor);

			// Background image
			if (mUIParams.mBackgroundimage != null && Utils.isStringNonNull(mUIParams.mBackgroundimage.getImageUrl()))
			{
				// The bitmap is loaded synchronously from settings data on the calling thread.
				mViewBackgroundImage.setImageBitmap(DataManager.instance().getSettingsBitmap(mUIParams.mBackgroundimage.getImageUrl()));
			}

			// So the footer container will wrap content and its height depends on recycler size
            /*
			 * We create ViewTreeObserver to detect when the drawing of recycler view is completed
             * We can so get recycler's height and move footer elements (if there is one) to recycler view adapter
             * and set to GONE the footer view.
             */
			mRecycleViewBody.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override
				public boolean onPreDraw()
				{
					// Runs once, at the first pre-draw, when measured heights of the recycler and
					// body container are known.
					checkBodyHeightAndMoveFooterElementsInBody();

					// Remove the observer
					mRecycleViewBody.getViewTreeObserver().removeOnPreDrawListener(this);

					// Returning true lets this frame draw; footer changes made here show up on a
					// later pass.
					return true;
				}
			});
			//---------------------------------

			ViewGroup.LayoutParams lpMenu = getLayoutParams();
			switch (mUIParams.mWidth)
			{
			case SMALL:
				lpMenu.width = getResources().getDimensionPixelSize(R.dimen.browsing_little_swipe_small_menu_size);
				break;
			case MEDIUM:
				lpMenu.width = getResources().getDimensionPixelSize(R.dimen.browsing_little_swipe_medium_menu_size);
				break;
			case LARGE:
				lpMenu.width = getResources().getDimensionPixelSize(R.dimen.browsing_little_swipe_large_menu_size);
				break;
			// Unknown widths fall back to the large size.
			default:
				lpMenu.width = getResources().getDimensionPixelSize(R.dimen.browsing_little_swipe_large_menu_size);
				break;
			}
			setLayoutParams(lpMenu);
		}
	}

	@Override
	public void onShowMenu()
	{
		// Nothing to do for the moment
	}

	@Override
	public void onHiddingMenu()
	{
		// Nothing to do for the moment
	}

	/**
	 * Add all indicators to the recycler view.
	 * We will add at the very first position the header elements then all indicators.
	 *
	 * @param listHeaderIndicators
	 * @param listBodyIndicators
	 * @param listFooterIndicators
	 */
	@Override
	protected void onAddingIndicators(List<GBBaseBrowsingElementIndicator> listHeaderIndicators,
									  List<GBBaseBrowsingElementIndicator> listBodyIndicators,
									  List<GBBaseBrowsingElementIndicator> listFooterIndicators,
									  List<GBBaseBrowsingElementIndicator> listRootIndicators)
	{
		List<GBBaseBrowsingElementIndicator> listRecyclerIndicators = new ArrayList<>();

		// ---------------------------------
		// 2. Add header elements to recycler view
		{
			if (mUIParams.mHeaderEnabled)
			{
				// Ranks order the sections in one list: 0 for header, 1 for body, 2 for footer.
				for (GBBaseBrowsingElementIndicator listHeaderIndicator : listHeaderIndicators)
					listHeaderIndicator.setRankPositionList(0);

				listRecyclerIndicators.addAll(listHeaderIndicators);

				// Set header container view to GONE
				mViewHeaderContainer.setVisibility(View.GONE);
			}
		}
		//---------------------------------

		// ---------------------------------
		// 3. Add body elements to recycler view
		{
			for (GBBaseBrowsingElementIndicator listBodyIndicator : listBodyIndicators)
				listBodyIndicator.setRankPositionList(1);

			listRecyclerIndicators.addAll(listBodyIndicators);

			// Add elements to recycler view
			getRecyclerViewAdapter().addListData(listRecyclerIndicators, true);
		}
		//---------------------------------

		// ---------------------------------
		// 4. Add footer elements to view layout if needed
		// View is disappeared from UI but the view is filled to take its height
		// UI Modifications related to footer view is done in checkBodyHeightAndMoveFooterElementsInBody() method
		{
        /*
         * Manage footer part
         */
			if (mUIParams.mFooterEnabled)
			{
				for (GBBaseBrowsingElementIndicator indicator : listFooterIndicators)
					indicator.setRankPositionList(2);

				// Set footer container view to VISIBLE
				mViewFooterContainer.setVisibility(View.VISIBLE);

				// Set footer elements to static container view
				for (GBBaseBrowsingElementIndicator gbBaseBrowsingElementIndicator : listFooterIndicators)
				{
					mViewFooterContainer.addView(gbBaseBrowsingElementIndicator.getStaticView(getContext()));
				}
			}
		}
		//----------------------------------

		// Notify the recycler view
		refreshUIElements();
	}

	@Override
	protected BrowsingSettings.GBBrowsingModeType getGBBrowsingModeType()
	{
		return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE;
	}

	protected LittleSwipeMenuRecyclerAdapter getRecyclerViewAdapter()
	{
		if (mGBRecyclerAdapter == null)
		{
			// Created lazily so that initUI and onAddingIndicators share one adapter, whichever
			// runs first.
			mGBRecyclerAdapter = new LittleSwipeMenuRecyclerAdapter(getContext(), new GBBaseAdapterConfigs.Builder().setFirstCell(null).setLayoutManagerOrientation(LinearLayout.VERTICAL).setSearchEnabled(false).setUseFirstCell(false).build(), "");
		}
		return mGBRecyclerAdapter;
	}

    /*
	 *  If the recycler view takes the whole height of the body container and the footer is enabled,
     *  the footer elements are moved to the recycler view adapter
	 *  and the footer view, that doesn't display any elements anymore, is set to GONE.
     */
	private void checkBodyHeightAndMoveFooterElementsInBody()
	{
		// Recycler's measured height equals the body container's measured height
		if (mRecycleViewBody.getMeasuredHeight() == mViewBodyContainer.getMeasuredHeight() && mUIParams.mFooterEnabled)
		{
			// Get the footer indicators
			List<GBBaseBrowsingElementIndicator> listFooterIndicators = BrowsingIndicatorsManager.getFooterListIndicators(getGBBrowsingModeType());

			// Register each footer indicator and its click listener
			if (listFooterIndicators != null && !listFooterIndicators.isEmpty())
			{
				for (GBBaseBrowsingElementIndicator gbBaseBrowsingElementIndicator : listFooterIndicators)
				{
					if (gbBaseBrowsingElementIndicator != null && gbBaseBrowsingElementIndicator.getObjectData() != null)
					{
						// Footer items moved into the list are registered like other indicators,
						// so clicks reach the shared listener.
						mMapBrowsingIndicators.put(gbBaseBrowsingElementIndicator.getObjectData().getElementId(), gbBaseBrowsingElementIndicator);

						gbBaseBrowsingElementIndicator.setOnElementIndicatorClickListener(onElementIndicatorClickListener);
					}
				}

				// Set all indicators to the footer type
				for (GBBaseBrowsingElementIndicator indicator : listFooterIndicators)
					indicator.setRankPositionList(2);

				// Add footer elements to recycler view
				getRecyclerViewAdapter().addListData(listFooterIndicators, false);

				// Remove views from footer view and set it to GONE
				mViewFooterContainer.removeAllViews();
				// Views are removed first so the footer indicators are not shown both in the
				// container and in the list.
				mViewFooterContainer.setVisibility(View.GONE);

				// Add notify to recycler view
				refreshUIElements();
			}
		}
	}
}
