/*
 * Builds a dropdown header for one section: the current subsection title sits between left and
 * right arrows, over a hidden scrolling list of all subsection titles. Constructors only inflate
 * the layout. initUI must run first; it reads the section's fonts, colors, count and titles from
 * Settings and builds one TextView per subsection. Tapping the header animates the list open or
 * closed. Tapping a title or an arrow changes the subsection, updates the header text and arrow
 * tints, and reports the index to the listener. Selection lives both in the TextViews' selected
 * state and in mCurrentSubsectionIndex, which must stay in step.
 */
package com.obvizo.v2.core.common.views.categories;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

public class CategorieDropdown extends RelativeLayout
{
	private static final String TAG = CategorieDropdown.class.getSimpleName();
	
	private TextView mCurrentSubsectionTitle;
	private ScrollView mSubsectionsScrollView;
	private ImageView mLeftArrow, mCenteredArrow, mRightArrow;
	private String mSectionId;
	private List<TextView> mItems;
	/**
	 * Receives the new index after arrow and list clicks; selectSubsection does not call it.
	 */
	private RootActivity.SubsectionChangeListener mListener;
	private int mTitleSelectedColor;
	/**
	 * Dimmed arrow tint, the selected color passed through UiUtils.addOpacity with 0.5, used for
	 * an arrow that cannot move further.
	 */
	private int mTitleSelectedColorWithOpacity;

	/**
	 * Stays -1 until a subsection is selected; the arrows step from this index.
	 */
	private int mCurrentSubsectionIndex = -1;
	private boolean hasBeenInitialized = false;
	
	public CategorieDropdown(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.categorie_dropdown, this, true);
	}

	public CategorieDropdown(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.categorie_dropdown, this, true);
	}
	
	public CategorieDropdown(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.categorie_dropdown, this, true);
	}

	public void initUI( Context c, String sectionId, RootActivity.SubsectionChangeListener listener )
	{
		// Save the sectionId and the SubsectionChangeListener
		mSectionId = sectionId;
		mListener = listener;
		
		// Get the View references
		RelativeLayout topContainer 		   = (RelativeLayout) findViewById(R.id.categorie_dropdown_top_container);
		LinearLayout sectionsContainer 		   = (LinearLayout) findViewById(R.id.categorie_dropdown_subsections_container);
		mSubsectionsScrollView                 = (ScrollView) findViewById(R.id.categorie_dropdown_scrollview);
		mRightArrow	                   		   = (ImageView) findViewById(R.id.categorie_dropdown_right_arrow);
		mLeftArrow	                   		   = (ImageView) findViewById(R.id.categorie_dropdown_left_arrow);
		mCenteredArrow	                   	   = (ImageView) findViewById(R.id.categorie_dropdown_centered_arrow);
        mCurrentSubsectionTitle                = (TextView) findViewById(R.id.categorie_dropdown_title);

		// Get the info from Settings
		int titleSize 	                       = Settings.getGbsettingsSectionsCategoriesDropdownTitlefontSize(sectionId);
		Typeface titleTypeface		           = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsCategoriesDropdownTitlefontUrl(sectionId));
		int titleNormalcolor					= Settings.getGbsettingsSectionsCategoriesDropdownTitlefontColor(sectionId);
		mTitleSelectedColor				    	= Settings.getGbsettingsSectionsCategoriesDropdownTitleselectedcolor(sectionId);
		mTitleSelectedColorWithOpacity			= UiUtils.addOpacity(mTitleSelectedColor, 0.5f);
		int backgroundColor						= Settings.getGbsettingsSectionsCategoriesDropdownBackgroundcolor(sectionId);
		// The section's dropdown opacity setting is applied to this color, which then serves as
		// the background of both the header and the list.
		backgroundColor							= UiUtils.addOpacity(backgroundColor, Settings.getGbsettingsSectionsCategoriesDropdownOpacity(sectionId));
		
		// Setup the top Container
		topContainer.setBackgroundColor(backgroundColor);
		
		topContainer.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggleCategories();
			}
		});

		mRightArrow.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToNextSubsection();
			}
		});
		
		// MULTIPLY scales the arrow image colors by the selected color; checkArrowsState later
		// dims the arrows at either end.
		mRightArrow.setColorFilter(mTitleSelectedColor, PorterDuff.Mode.MULTIPLY);
		
		mLeftArrow.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToPreviousSubsection();
			}
		});
		
		mLeftArrow.setColorFilter(mTitleSelectedColor, PorterDuff.Mode.MULTIPLY);
		mCenteredArrow.setColorFilter(mTitleSelectedColor, PorterDuff.Mode.MULTIPLY);
		
		// Setup the current subsection title
        mCurrentSubsectionTitle.setTextSize(titleSize);
        mCurrentSubsectionTitle.setTypeface(titleTypeface);
        mCurrentSubsectionTitle.setTextColor(mTitleSelectedColor);

		// Setup the container which holds each title
		sectionsContainer.setBackgroundColor(backgroundColor);
		
		// Create all the TextViews which show the subsection titles
		int nbCategories = Settings.getGbsettingsSectionsSubsectionsCount(sectionId);
		mItems = new ArrayList<TextView>(nbCategories);
		
		// The ColorStateList for the selected/unselected state colors
		int[][] states = new int[][] {
			     new int[] {android.R.attr.state_selected}, // selected
			     new int[] { }  // default
				};
				int[] colors = new int[] {
				     mTitleSelectedColor,
				     titleNormalcolor
				};
		// ColorStateList uses the first state spec that matches, so the selected spec comes first
		// and the empty spec catches every other state; a title shows the selected color only
		// while it is selected.
		ColorStateList csl = new ColorStateList(states, colors);
		
		// Create each TextView
		int commonPadding = getResources().getDimensionPixelOffset(R.dimen.common_padding); 
		
		for(int i = 0; i < nbCategories; i++)
		{
			TextView categorieTextview = new TextView(c);
			// LinearLayout.LayoutParams because the titles go into the LinearLayout list, each
			// filling its width.
			categorieTextview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			categorieTextview.setGravity(Gravity.CENTER);
			categorieTextview.setPadding(commonPadding, commonPadding, commonPadding, commonPadding);
			categorieTextview.setTextSize(titleSize);
			categorieTextview.setTypeface(titleTypeface);
			categorieTextview.setTextColor(csl);
			// Each title's listener keeps its own index, so a click reports that index whatever is
			// selected.
			categorieTextview.setOnClickListener(new CategorieDropdownClickListener(i, listener));
			categorieTextview.setText(Settings.getGbsettingsSectionsSubsectionsTitle(sectionId, i));
			sectionsContainer.addView(categorieTextview);

            // Save the reference to that TextView
            mItems.add(categorieTextview);
		}
		
		// The list starts hidden, and hasBeenInitialized reports true only from here on.
		mSubsectionsScrollView.setVisibility(View.GONE);
		hasBeenInitialized = true;
	}

	
	/**
	 * Selects a subsection from outside without notifying the listener. Every selected title is
	 * cleared first so at most one stays selected. For an index out of range the failure is
	 * logged, all titles end unselected and the header text is unchanged, while
	 * mCurrentSubsectionIndex and the arrow tints still take the given index.
	 */
	public void selectSubsection(int index)
	{
	    mCurrentSubsectionIndex = index;

		try
		{
			// Selected TextView
			for( TextView item : mItems)
			{
				if(item.isSelected())
				{
					item.setSelected(false);
				}
			}
			
			mItems.get(index).setSelected(true);
			mCurrentSubsectionTitle.setText(Settings.getGbsettingsSectionsSubsectionsTitle(mSectionId, index));
		}
		catch(Exception e)
		{
			GBLog.w(TAG, "Impossible to select category " + index);
		}
		
		checkArrowsState();
	}
	
	
	public boolean hasBeenInitialized()
	{
		return hasBeenInitialized;
	}
	

	/**
	 * The left arrow is dimmed only at index 0, and the right one whenever the index is at or past
	 * the last item; with 3 items, index 2 dims the right arrow and index -1 dims neither.
	 */
	private void checkArrowsState()
	{	
		mLeftArrow.setColorFilter((mCurrentSubsectionIndex == 0) ? mTitleSelectedColorWithOpacity : mTitleSelectedColor, PorterDuff.Mode.MULTIPLY);
		mRightArrow.setColorFilter((mCurrentSubsectionIndex < mItems.size() - 1) ? mTitleSelectedColor : mTitleSelectedColorWithOpacity, PorterDuff.Mode.MULTIPLY);	
	}
	
	/**
	 * Steps forward only when not at the last title, moving the selected state, header text and
	 * listener to the new index; the arrows are re-tinted either way.
	 */
	private void goToNextSubsection()
	{
		if( mCurrentSubsectionIndex < mItems.size() - 1 )
		{
			mItems.get(mCurrentSubsectionIndex).setSelected(false);
			mItems.get(++mCurrentSubsectionIndex).setSelected(true);
			mCurrentSubsectionTitle.setText(Settings.getGbsettingsSectionsSubsectionsTitle(mSectionId, mCurrentSubsectionIndex));
			
			// Notify the main screen of the change
			mListener.notifyChangeSubsection(mCurrentSubsectionIndex);
		}
		
		checkArrowsState();
	}
	
	/**
	 * Mirror of goToNextSubsection, stepping back only while the index is above 0.
	 */
	private void goToPreviousSubsection()
	{
		if( mCurrentSubsectionIndex > 0 )
		{
			mItems.get(mCurrentSubsectionIndex).setSelected(false);
			mItems.get(--mCurrentSubsectionIndex).setSelected(true);
			mCurrentSubsectionTitle.setText(Settings.getGbsettingsSectionsSubsectionsTitle(mSectionId, mCurrentSubsectionIndex));
			
			// Notify the main screen of the change
			mListener.notifyChangeSubsection(mCurrentSubsectionIndex);	
		}
		
		checkArrowsState();
	}

	/**
	 * isShown is also false when an ancestor is hidden, and in that case the list is expanded.
	 */
	private void toggleCategories()
	{
		if (mSubsectionsScrollView.isShown())
		{
			collapseDropdown();
		}
		else
		{
			expandDropdown();
		}
	}
	
	protected void expandDropdown()
	{
		if (!mSubsectionsScrollView.isShown())
		{
			mSubsectionsScrollView.setVisibility(View.VISIBLE);
			// The centered arrow turns to -180 degrees about its center over 300 ms; setFillAfter
			// keeps it flipped, and collapseDropdown turns it back from -180.
			RotateAnimation rotationAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

			rotationAnim.setDuration(300);
			rotationAnim.setFillAfter(true);

			mCenteredArrow.startAnimation(rotationAnim);

			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.categories_dropdown_animation_in);
			// Stops any animation still running on the list before the in-animation starts.
			mSubsectionsScrollView.clearAnimation();
			mSubsectionsScrollView.setVisibility(View.VISIBLE);
            mSubsectionsScrollView.startAnimation(animation);

		}
	}

	protected void collapseDropdown()
	{
		if (mSubsectionsScrollView.isShown()) {
			
			RotateAnimation rotationAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

			rotationAnim.setDuration(300);
			rotationAnim.setFillAfter(true);

			mCenteredArrow.startAnimation(rotationAnim);

			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.categories_dropdown_animation_out);
			// The list stays visible while the out animation runs and is hidden only when it ends.
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					mSubsectionsScrollView.setVisibility(View.GONE);

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}
			});
			mSubsectionsScrollView.startAnimation(animation);
		}
	}
	
	/**
	 * Holds the index of one title in the list.
	 */
	private class CategorieDropdownClickListener implements OnClickListener
	{
		int mSubsectionIndex;
		
		public CategorieDropdownClickListener(int subsectionIndex, RootActivity.SubsectionChangeListener listener )
		{
			mSubsectionIndex = subsectionIndex;
		}
			
		@Override
		public void onClick(View v)
		{
			for( TextView item : mItems)
			{
				// Comparing by identity selects only the clicked title and clears the rest.
				item.setSelected(item == v);
			}
			
			mCurrentSubsectionIndex = mSubsectionIndex;
			
			// Collapse
			collapseDropdown();
			// Runs after the index is updated, since checkArrowsState reads it.
			checkArrowsState();
			
			// Change title
			mCurrentSubsectionTitle.setText(Settings.getGbsettingsSectionsSubsectionsTitle(mSectionId, mCurrentSubsectionIndex));
			
			// Notify the main screen of the change
			mListener.notifyChangeSubsection(mSubsectionIndex);
		}
	}
}
