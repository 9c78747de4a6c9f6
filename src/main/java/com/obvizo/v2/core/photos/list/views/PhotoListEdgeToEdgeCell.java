/*
 * Edge-to-edge photo cell that shows an image with a date and a title. Each constructor inflates
 * the cell layout into the inherited mContent container; initUI then runs the base setup, looks up
 * the image, text and background views, and styles them from the section's Settings entries. The
 * getters return null until initUI has run, so cells must be initialised before data is bound to
 * them.
 */
package com.obvizo.v2.core.photos.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.Settings;

public class PhotoListEdgeToEdgeCell extends CommonCell2{

	// ================================================================================
    // 	FIELDS
    // ================================================================================
	private ImageView viewIvImage;
	private GBTextView viewTvDate;
	private GBTextView viewTvTitle;
	/**
	 * Assigned in initUI, where it receives the section's background color and opacity before
	 * being hidden.
	 */
	private ViewGroup viewFrameBackground;
	
	// ================================================================================
    // 	UI PARAMETERS CLASS
    // ================================================================================
	public static class PhotoListEdgeToEdgeCellUIParameters extends CommonListCellBaseUIParameters {

		public PhotoListEdgeToEdgeCellUIParameters() {
			super();
		}

		@Override
		public PhotoListEdgeToEdgeCellUIParameters generateParameters(
				String sectionId) {
			super.generateParameters(sectionId);
			return this;
		}
	}
	
	// ================================================================================
    // 	CONSTRUCTOR
    // ================================================================================
	public PhotoListEdgeToEdgeCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(
				R.layout.photo_list_edge_to_edge_cell, mContent, true);
	}

	public PhotoListEdgeToEdgeCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(
				R.layout.photo_list_edge_to_edge_cell, mContent, true);
	}

	public PhotoListEdgeToEdgeCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.photo_list_edge_to_edge_cell, mContent, true);
	}
	
	/**
	 * The same section id drives the base setup and every Settings lookup below, so cells built
	 * for different sections can differ in fonts and background.
	 */
	public void initUI(PhotoListEdgeToEdgeCellUIParameters uiParameters){
		
		super.initUI(uiParameters);

		 // PHOTOS
        viewIvImage = (ImageView) findViewById(R.id.ivPhotoListEdgeToEdgeImage);
  		
        // DATE 
    	viewTvDate = (GBTextView)findViewById(R.id.tvPhotoListEdgeToEdgeDateText);

    	// TITLE
    	viewTvTitle = (GBTextView)findViewById(R.id.tvPhotoListEdgeToEdgeTitle);
    	
    	// BACKGROUND
    	viewFrameBackground = (ViewGroup)findViewById(R.id.framePhotoListEdgeToEdgeBackground);
    	
        // SET DATE, TITLE FONTS + LIST BACKGROUND COLOR + ALPHA
        viewTvDate.setGBSettingsFont(Settings.getGbsettingsSectionsDatefont(uiParameters.mSectionId));
        viewTvTitle.setGBSettingsFont(Settings.getGbsettingsSectionsTitlefont(uiParameters.mSectionId));
        // The frame gets the section's list background color and opacity but is then set to GONE,
        // so it is neither drawn nor given layout space.
        viewFrameBackground.setBackgroundColor(Settings.getGbsettingsSectionsListbackgroundcolor(uiParameters.mSectionId));
        viewFrameBackground.setAlpha(Settings.getGbsettingsSectionsListbackgroundopacity(uiParameters.mSectionId));
        viewFrameBackground.setVisibility(GONE);
	}
	
	// ================================================================================
    // 	GETTERS/SETTERS
    // ================================================================================
	public GBTextView getTitleView(){
		return viewTvTitle;
	}
	
	public GBTextView getDateView(){
		return viewTvDate;
	}
			
	public ImageView getImageView(){
		return viewIvImage;
	}
}
