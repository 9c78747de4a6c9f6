/*
 * Extends the classic coupon cell so each thumbnail area, on both the left and the right
 * container, shows a centered check icon over a tinted overlay frame. Its nested parameter class
 * first fills the classic values, then replaces fonts, thumbnail format and position, visibility
 * flags and cell background with the section's historical settings. The indicator passes those
 * parameters to initUI, which must run the parent setup before the overlays are looked up.
 */
package com.obvizo.v2.core.couponing.historical.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.couponing.list.views.CouponingListClassicItemView;
import com.obvizo.v2.data.Settings;

public class CouponingHistoricalItemView extends CouponingListClassicItemView
{
	/**
	 * Overlay frames found in the left and right containers by the same id, so each side gets its
	 * own frame.
	 */
	private ViewGroup viewLeftThumbnailOverlay;
	private ViewGroup viewRightThumbnailOverlay;

	public CouponingHistoricalItemView(Context context)
	{
		super(context);
	}

	public CouponingHistoricalItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CouponingHistoricalItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initUI(CouponingListClassicItemUIParameters parameters)
	{
		// Runs first because the lookups below search inside the parent's viewLeftContainer and
		// viewRightContainer.
		super.initUI(parameters);

		viewLeftThumbnailOverlay = (ViewGroup) viewLeftContainer.findViewById(R.id.frameCouponingListClassicThumbnailOverlay);
		viewRightThumbnailOverlay = (ViewGroup) viewRightContainer.findViewById(R.id.frameCouponingListClassicThumbnailOverlay);

		ImageView ivCheckIcon = new ImageView(getContext());
		ivCheckIcon.setImageResource(R.drawable.loyalty_punch_overlay_check_icon);
		// Pixel size read from a dimension resource, used for the width and height of both icons.
		int ivDimsension = getResources().getDimensionPixelSize(R.dimen.couponing_list_historical_check_icon_size);
		FrameLayout.LayoutParams ivCheckLayoutParams = new FrameLayout.LayoutParams(ivDimsension, ivDimsension);
		ivCheckLayoutParams.gravity = Gravity.CENTER;
		ivCheckIcon.setLayoutParams(ivCheckLayoutParams);
		// Each call to initUI adds a new icon to this frame.
		viewLeftThumbnailOverlay.addView(ivCheckIcon);

		// A second ImageView is needed because an Android view can have only one parent, so the
		// left icon can't also go on the right side.
		ImageView ivCheckIcon1 = new ImageView(getContext());
		ivCheckIcon1.setImageResource(R.drawable.loyalty_punch_overlay_check_icon);
		// Separate layout params with the same size and centered gravity, so each icon has its own
		// params.
		FrameLayout.LayoutParams ivCheckLayoutParams1 = new FrameLayout.LayoutParams(ivDimsension, ivDimsension);
		ivCheckLayoutParams1.gravity = Gravity.CENTER;
		ivCheckIcon1.setLayoutParams(ivCheckLayoutParams1);
		viewRightThumbnailOverlay.addView(ivCheckIcon1);

		// Semi-transparent dark overlay over the redeemed coupon thumbnails
		viewLeftThumbnailOverlay.setBackgroundColor(0xB3333333);
		viewRightThumbnailOverlay.setBackgroundColor(0xB3333333);
		// Requests a redraw so the new background and child icons are drawn.
		viewLeftThumbnailOverlay.invalidate();
		viewRightThumbnailOverlay.invalidate();
	}

	/**
	 * Parameter set read from the historical settings for a section.
	 */
	public static class CouponingHistoricalItemUIParams extends CouponingListClassicItemUIParameters
	{
		public CouponingHistoricalItemUIParams()
		{
		}

		@Override
		public CouponingHistoricalItemUIParams generateParameters(String sectionID)
		{
			// The parent fills every field first; the nine assignments below then overwrite their
			// values, so any field not set here keeps its classic value.
			super.generateParameters(sectionID);
			mTitleFont = Settings.getGbsettingsSectionsHistoricalTitleFont(sectionID);
			mSubtitleFont = Settings.getGbsettingsSectionsHistoricalSubtitleFont(sectionID);
			mInfosFont = Settings.getGbsettingsSectionsHistoricalInfosFont(sectionID);
			mThumbFormat = Settings.getGbsettingsSectionsHistoricalThumbFormat(sectionID);
			mThumbPosition = Settings.getGbsettingsSectionsHistoricalThumbPosition(sectionID);
			mShowThumb = Settings.getGbsettingsSectionsHistoricalShowThumb(sectionID);
			mShowInfos = Settings.getGbsettingsSectionsHistoricalShowInfos(sectionID);
			mCellBackgroundOpacity = Settings.getGbsettingsSectionsHistoricalListbackgroundOpacity(sectionID);
			mCellBackgroundColor = Settings.getGbsettingsSectionsHistoricalListbackgroundColor(sectionID);
			// Returning this lets the indicator build and return the object in one expression.
			return this;
		}
	}
}
