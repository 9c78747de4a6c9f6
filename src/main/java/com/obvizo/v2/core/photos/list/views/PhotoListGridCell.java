/*
 * Grid cell holding a single photo image. The constructors inflate the grid layout into the
 * inherited mContent, and initUI finds the image view, applies the border color with a plain
 * separator, fills the cell with the background color and insets the content by the grid spacing
 * on all four sides.
 */
package com.obvizo.v2.core.photos.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.SettingsConstants;

public class PhotoListGridCell extends CommonCell2 {

	public static class PhotoListGridCellUIParameters extends CommonListCellBaseUIParameters {

		public PhotoListGridCellUIParameters() {
			super();
		}

		@Override
		public PhotoListGridCellUIParameters generateParameters(
				String sectionId) {
			super.generateParameters(sectionId);
			return this;
		}
	}
	
	/**
	 * Null until initUI runs; also returned by getImageView.
	 */
	public ImageView mImage;
	
	public PhotoListGridCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.photo_grid_cell, mContent, true);
	}

	public PhotoListGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.photo_grid_cell, mContent, true);
	}

	public PhotoListGridCell(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.photo_grid_cell, mContent, true);
	}
	
	public void initUI(PhotoListGridCellUIParameters uiParameters) {
		mImage = ((ImageView) findViewById(R.id.photo_icon));
		super.initUI(uiParameters.mBorderColor, SettingsConstants.SeparatorType.PLAIN, 0);
		setBackgroundColor(uiParameters.mCellBackgroundColor);
		
		int padding = getResources().getDimensionPixelSize(
				R.dimen.photo_grid_spacing);
		// Equal padding on every side: with a 2 px spacing each cell is inset 2 px, so
		// neighbouring cells show 4 px of background between their images.
		setPadding(padding, padding, padding, padding);
	}
	
	public ImageView getImageView(){
		return mImage;
	}
}
