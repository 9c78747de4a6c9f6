/*
 * Pinterest-style cell showing one photo image. Each constructor lets CommonCell2 build its frame
 * and inflates the layout into the child with id cell_content; initUI then applies the border
 * color with a plain separator, finds the image, fills the cell with the background color and
 * insets it by the Pinterest spacing on every side.
 */
package com.obvizo.v2.core.photos.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.SettingsConstants;

public class PhotoListPinterestCell extends CommonCell2 {

	private final static String TAG = PhotoListPinterestCell.class.getSimpleName();
	public ImageView img;

	/**
	 * Adds nothing to the base parameters; generateParameters fills them for the section and
	 * returns this.
	 */
	public static class PhotoListPinterestCellUIParameters extends CommonListCellBaseUIParameters {

		public PhotoListPinterestCellUIParameters() {
			super();
		}

		@Override
		public PhotoListPinterestCellUIParameters generateParameters(String sectionId) {
			super.generateParameters(sectionId);
			return this;
		}
	}

	public PhotoListPinterestCell(Context context) {
		super(context);
		ViewGroup vg= (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.photo_list_pinterest_cell, vg, true);
	}

	public PhotoListPinterestCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		ViewGroup vg= (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.photo_list_pinterest_cell, vg, true);
	}

	public PhotoListPinterestCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup vg= (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.photo_list_pinterest_cell, vg, true);
	}


	public void initUI(PhotoListPinterestCellUIParameters uiParameters) {
		super.initUI(uiParameters.mBorderColor, SettingsConstants.SeparatorType.PLAIN, 0);
		img = (ImageView) findViewById(R.id.pinterest_img);
		setBackgroundColor(uiParameters.mCellBackgroundColor);

		int padding = getResources().getDimensionPixelSize(R.dimen.photo_cell_pinterest_space);
		// The background color shows through the padding, so with a spacing of 3 px two
		// neighbouring images sit 6 px apart.
		setPadding(padding, padding, padding, padding);
	}




	/**
	 * Returns null until initUI has assigned the image.
	 */
	public ImageView getImg() {
		return img;
	}
}
