/*
 * Instagram-style photo list cell with a square image, title, date and a toolbar of buttons. The
 * constructors inflate the layout into mContent of the spaced cell base; initUI must then be
 * called with parameters generated for the section and a toolbar listener, and it sets border,
 * background and spacing, finds the child views, applies fonts and padding, initialises the
 * toolbar and hides it. showToolbar and hideToolbar later reveal or hide that toolbar, optionally
 * animated.
 */
package com.obvizo.v2.core.photos.list.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.common.views.cells.CommonSpacedCell;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class PhotoListInstagramCell extends CommonSpacedCell {

	private SquareImageView		mIcon;
    private GBTextView			mTitle;
    private GBTextView			mDate;
    private PhotoListInstagramToolbar  mToolbar;

	/**
	 * Adds a date font to the base parameters; generateParameters reads it from Settings for the
	 * same section and returns this for chaining.
	 */
	public static class PhotoListInstagramCellUIParams extends CommonListCellBaseUIParameters {
		
    	// ================================================================================
        // 	MEMBER VARIABLES
        // ================================================================================
        public GBSettingsFont mDateFont;

        @Override
        public PhotoListInstagramCellUIParams generateParameters(String sectionId){
        	super.generateParameters(sectionId);
        	mDateFont = Settings.getGbsettingsSectionsDatefont(sectionId);
        	return this;
        }
	}
	
	public PhotoListInstagramCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.photo_list_instagram_cell, mContent, true);
	}

	public PhotoListInstagramCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.photo_list_instagram_cell, mContent, true);
	}

	public PhotoListInstagramCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.photo_list_instagram_cell, mContent, true);
	}
	
	public void initUI(PhotoListInstagramCellUIParams uiParameters, AbstractToolbar.CommonToolbarListener listener) {
		
		// The cell spacing comes from the application resources, while the bottom padding below
		// uses this view's own resources.
		Resources res = GBApplication.getAppResources();

		// Initialize CELL content: 
		// Border, background and spacing between cells
		int cellSpace = res.getDimensionPixelSize(
				R.dimen.photo_cell_instagram_list_cell_space);
		// The spacing between cells goes to the CommonSpacedCell base together with the border
		// color, a plain separator, 0 and the cell background color.
		super.initUI(	uiParameters.mBorderColor,
						SettingsConstants.SeparatorType.PLAIN, 
						0,
						uiParameters.mCellBackgroundColor,
						cellSpace);
			
		// Find UI components
		mIcon = (SquareImageView) findViewById(R.id.photo_icon);
		mTitle= (GBTextView) findViewById(R.id.photo_title);
		mDate = (GBTextView) findViewById(R.id.photo_date);
		mToolbar = (PhotoListInstagramToolbar) findViewById(R.id.photo_toolbar);
		

		mTitle.setGBSettingsFont(uiParameters.mTitleFont);
		mDate.setGBSettingsFont(uiParameters.mDateFont);

		

		// Custom bottom padding of the cell
		int cellPadding = getResources().getDimensionPixelOffset(
				R.dimen.photo_cell_instagram_padding_left);
		// Only the bottom is padded, using the dimension named photo_cell_instagram_padding_left.
		setCustomPadding(0, 0, 0, cellPadding);

		mToolbar.initUI(uiParameters.mSectionId, listener);
		// INVISIBLE rather than GONE keeps the toolbar's space in the layout, so showing it later
		// does not change the cell height.
		mToolbar.setVisibility(View.INVISIBLE);
		
		// For right-to-left sections the title and date are right-aligned; otherwise their gravity
		// stays as the layout sets it.
		if (uiParameters.mIsRtl) {
			mTitle.setGravity(Gravity.RIGHT);
			mDate.setGravity(Gravity.RIGHT);
		}
		
	}
	
	
    public GBTextView getTitleView(){
    	return mTitle;
    }
    
    public GBTextView getDateView(){
    	return mDate;
    }
    
    public ImageView getIconView(){
    	return mIcon;
    }
    
    public PhotoListInstagramToolbar getToolbarView(){
    	return mToolbar;
    }
    
    /**
     * Both branches pass the animate flag on unchanged, so the toolbar's own method decides how an
     * instant or animated hide is done; showToolbar works the same way.
     */
    public void hideToolbar(boolean animate) {
    	/// IF NOT ANIMATED
        if(!animate)
        {
	        /// INSTANT HIDE
        	mToolbar.startHideToolbarAnimation(false);
        }
        else
        {
        	/// ANIMATED HIDE
        	mToolbar.startHideToolbarAnimation(true);
        	
        	
        }
    }
    
    public void showToolbar(boolean animate) {
    	    	
        /// IF NOT ANIMATED
        if(!animate)
        {
	        /// INSTANT SHOW
	        mToolbar.startShowToolbarAnimation(false);
        }
        else
        {

        	/// ANIMATED SHOW
        	mToolbar.startShowToolbarAnimation(true);

        }
    }
	
}
