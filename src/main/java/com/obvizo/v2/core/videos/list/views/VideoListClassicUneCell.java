/*
 * Builds the large first-row video cell: the constructors inflate the video list layout into the
 * view found as cell_content, and initUI applies section settings to the title, the optional
 * subtitle and the thumbnail. The thumbnail frame is sized by getDimensions, which reads the
 * format stored earlier in initUI, so that field must be set before the size is computed. Views
 * the settings turn off are never looked up, leaving their getters returning null.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListClassicUneCell extends CommonCell2 {

	private GBTextView mTitle;
	private GBTextView mSubtitle;
	private ImageView mIcon;
	private String mSectionId;
	
	/**
	 * getDimensions returns a 0 by 0 point for any format other than SQUARE or WIDE.
	 */
	SettingsConstants.ThumbFormat mThumbFormat;
	
	private GBTextView mDuration;

	public VideoListClassicUneCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The content container is found by id here rather than through an inherited field, and
		// the same lookup repeats in each constructor.
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.video_list_cell, vg, true);
	}

	public VideoListClassicUneCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.video_list_cell, vg, true);
	}

	public VideoListClassicUneCell(Context context) {
		super(context);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.video_list_cell, vg, true);
	}

	public void initUI(VideoListClassicUneUIParameters p) {
		super.initUI(p);

		addCommonPadding();
		mSectionId = p.mSectionId;

		// title
		mTitle = (GBTextView) findViewById(R.id.article_title);
		// Uses the separate first-row title font from the parameters, not the regular title font
		// used by the other cells.
		mTitle.setGBSettingsFont(p.mUneTitleFont);
		if (p.mIsRtl) {
			mTitle.setGravity(Gravity.RIGHT);
		}
		// Must be stored before the thumbnail block below, because getDimensions reads this field
		// to size the frame.
		mThumbFormat = p.mThumbFormat;
		
		// subtitle
		if (p.mShowInfos) {
			mSubtitle = (GBTextView) findViewById(R.id.article_infos);
			mSubtitle.setGBSettingsFont(p.mSubtitleFont);
			if (p.mIsRtl) {
				mSubtitle.setGravity(Gravity.RIGHT);
			}
		}

		// icon
		if (p.mShowThumb) {
			mIcon = (p.mThumbPosition == SettingsConstants.ThumbPosition.LEFT) ? (ImageView) findViewById(R.id.article_icon_left)
					: (ImageView) findViewById(R.id.article_icon_right);
			// CENTER performs no scaling: the image is drawn at its own size in the middle of the
			// frame and is cropped if larger.
			mIcon.setScaleType(ImageView.ScaleType.CENTER);

			View rl_icon = findViewById(p.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? R.id.rl_icon_left : R.id.rl_icon_right);
			rl_icon.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = rl_icon.getLayoutParams();
			
			// For example, a WIDE format takes the first-row rectangle width and height
			// dimensions, while SQUARE uses one square size for both sides.
			Point dimens = getDimensions();
			params.width = dimens.x;
			params.height = dimens.y;
			
			rl_icon.setLayoutParams(params);
			
			switch(p.mVideoItem) {
			case CAMERA :
				findViewById(p.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? R.id.icon_camera_left : R.id.icon_camera_right).setVisibility(View.VISIBLE);
				break;
			case DURATION :
				mDuration = (GBTextView) findViewById(p.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ?  R.id.duration_left : R.id.duration_right);
				if (p.mIsRtl) {
					mDuration.setGravity(Gravity.RIGHT);
				}
				mDuration.setVisibility(View.VISIBLE);
				break;
			default :
				findViewById(p.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? R.id.icon_play_left : R.id.icon_play_right).setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	/**
	 * Depends on mThumbFormat from initUI; it reads only resources, so repeated calls return equal
	 * points.
	 */
	public Point getDimensions() {
		int width = 0;
		int height = 0;
		
		switch(mThumbFormat) {
		case SQUARE:
			width = getResources().getDimensionPixelSize(R.dimen.video_classic_une_first_icon_square_size);
			height = getResources().getDimensionPixelSize(R.dimen.video_classic_une_first_icon_square_size);
			break;
		case WIDE:
			width = getResources().getDimensionPixelSize(R.dimen.video_classic_une_first_icon_rectangle_w);
			height = getResources().getDimensionPixelSize(R.dimen.video_classic_une_first_icon_rectangle_h);
			break;
		}
		
		return new Point(width, height);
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


	public static class VideoListClassicUneUIParameters extends CommonListCellBaseUIParameters {

		public GBSettingsFont mUneTitleFont;
		public SettingsConstants.VideoItem mVideoItem;

		@Override
		public VideoListClassicUneUIParameters generateParameters(String sectionId) {
			super.generateParameters(sectionId);

			this.mUneTitleFont = Settings.getGbsettingsSectionsUnefont(sectionId);
			this.mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionId);

			return this;
		}

	}

}
