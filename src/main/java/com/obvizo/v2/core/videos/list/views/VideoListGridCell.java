/*
 * Builds a grid video cell: the constructors inflate the grid layout into the inherited content
 * container. initUI styles the title and subtitle, sets the shadow background and text background
 * color, and, when thumbnails are on, sizes the thumbnail frame from the display width and the
 * section margin.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListGridCell extends CommonCell2 {

	private GBTextView mTitle;
	private GBTextView mSubtitle;
	public ImageView mIcon;
	private View rlIcon;
	
	private GBTextView mDuration;

	public VideoListGridCell(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public VideoListGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoListGridCell(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.video_grid_cell, mContent, true);
	}

	public void initUI(VideoListGridCellUIParameters p) {
		super.initUI(p);

		mTitle = (GBTextView) findViewById(R.id.article_title);
		mSubtitle = (GBTextView) findViewById(R.id.article_infos);

		// Replaces the cell's own background with the grid shadow drawable on every initUI call.
		setBackgroundResource(R.drawable.gridshadow_patch);

		if (p.mIsRtl) {
			mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
		}
		mTitle.setGBSettingsFont(p.mTitleFont);
		mSubtitle.setGBSettingsFont(p.mSubtitleFont);

		findViewById(R.id.cell_content_text).setBackgroundColor(p.mCellBackgroundColor);

		if (p.mShowThumb) {
			rlIcon = findViewById(R.id.rl_icon);
			
			final Resources res = GBApplication.getAppResources();
			
			int padding = res.getDimensionPixelSize(R.dimen.common_padding);
			
			// two columns sharing the screen width, thumbnail in 16:9
			int width = res.getDisplayMetrics().widthPixels - (p.mMarginLeft * 3); 
			width -= padding;
			width /= 2;
			
			// 0.5625 is 9/16, so the 502 px example gets a height of 282.375, truncated to 282
			// when cast.
			float height = width * 0.5625f;

			// A fresh RelativeLayout.LayoutParams replaces whatever rules the inflated frame had,
			// keeping only this width and height.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, (int) height);
			rlIcon.setLayoutParams(lp);
			
			rlIcon.setVisibility(View.VISIBLE);
			
			mIcon = (ImageView) findViewById(R.id.article_icon);
			
			switch(p.mVideoItem) {
			case CAMERA :
				findViewById(R.id.icon_camera).setVisibility(View.VISIBLE);
				break;
			case DURATION :
				// Only this case assigns mDuration; otherwise getDuration returns null.
				mDuration = (GBTextView) findViewById(R.id.duration);
				if (p.mIsRtl) {
					mDuration.setGravity(Gravity.RIGHT);
				}
				mDuration.setVisibility(View.VISIBLE);
				break;
			default :
				findViewById(R.id.icon_play).setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	public GBTextView getTitle() {
		return mTitle;
	}

	public GBTextView getSubtitle() {
		return mSubtitle;
	}

	public ImageView getIcon() {
		return mIcon;
	}

	public GBTextView getDuration() {
		return mDuration;
	}

	public static class VideoListGridCellUIParameters extends CommonListCellBaseUIParameters {

		public SettingsConstants.VideoItem mVideoItem;
		
		/**
		 * Read with the same flag as the classic cell's margins; initUI multiplies it by three
		 * when computing the thumbnail width.
		 */
		public int mMarginLeft;
		
		@Override
		public VideoListGridCellUIParameters generateParameters(String sectionId) {
			super.generateParameters(sectionId);
			
			this.mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionId);
			this.mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
			return this;
		}

	}

}
