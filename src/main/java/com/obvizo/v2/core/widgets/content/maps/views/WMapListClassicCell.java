/*
 * Displays one entry of a map list in the classic style: a title, an address line with a tinted
 * icon, two distance texts and an optional thumbnail. Each constructor inflates the classic layout
 * into the base content container, findViews binds the public view fields from it, and initUI
 * styles those fields from the shared widget UI parameters, so the fields must be bound before
 * initUI reads them.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WMapListClassicCell extends WidgetCommonCell {

	public GBTextView mTitle;
	public GBTextView mSubtitle;
	public GBTextView mNoImageDistance;
	public GBTextView mImageDistance;
	public ImageView mImage;
	public ViewGroup mAddressContainer;
	public ImageView mImageAddressIcon;

	public WMapListClassicCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_map_list_classic_cell, mContent, true);
	}

	public WMapListClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_map_list_classic_cell, mContent, true);
	}

	public WMapListClassicCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_map_list_classic_cell, mContent, true);
	}

	/**
	 * @description Apply the UI parameters to the views.
	 * @see {@link WidgetCommonCell#initUI()}
	 */
	@Override
	public void initUI(WidgetCommonBaseUIParameters cellParameters) {
		super.initUI(cellParameters);

		// The same padding dimension is applied to all four sides of the content container, after
		// super.initUI has run.
		final int margin = getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
		mContent.setPadding(margin, margin, margin, margin);

		mTitle.setGBSettingsFont(cellParameters.mTitleFont);

		mSubtitle.setGBSettingsFont(cellParameters.mSubtitleFont);

		// The distance shown without an image reuses the subtitle font; the distance view shown
		// next to an image is not styled here.
		mNoImageDistance.setGBSettingsFont(cellParameters.mSubtitleFont);

		if (cellParameters.mIsRtl) {
			mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
		}

		// MULTIPLY blends the icon pixels with the subtitle font color, so white areas take that
		// color and transparent areas stay transparent.
		mImageAddressIcon.setColorFilter(cellParameters.mSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);

		final ViewGroup.LayoutParams oParams = mImage.getLayoutParams();
		if (cellParameters.mShowThumb) {
			mImage.setVisibility(View.VISIBLE);
			// SQUARE uses one dimension for both sides and WIDE uses separate width and height;
			// any other format keeps the size from the layout.
			switch (cellParameters.mThumbFormat) {
				case SQUARE:
					oParams.width = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
					oParams.height = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
					break;
				case WIDE:
					oParams.width = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_w);
					oParams.height = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_h);
					break;
				default:
					break;
			}
			mImage.setLayoutParams(oParams);
		} else {
			// GONE rather than INVISIBLE, so a hidden thumbnail takes no room in the row.
			mImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findViews() {

		mTitle = (GBTextView)findViewById(R.id.cell_title);
		mSubtitle = (GBTextView)findViewById(R.id.tvWMapListClassicAddress);
		mImageDistance = (GBTextView)findViewById(R.id.cell_distance_image);
		mNoImageDistance = (GBTextView)findViewById(R.id.cell_distance_no_image);
		mImage = (ImageView)findViewById(R.id.cell_image);
		mImageAddressIcon = (ImageView) findViewById(R.id.ivWMapListClassicAddressIcon);
		mAddressContainer = (ViewGroup) findViewById(R.id.layoutWMapListClassicAddressContainer);

	}
}
