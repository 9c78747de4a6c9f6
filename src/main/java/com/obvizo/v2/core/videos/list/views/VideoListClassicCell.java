/*
 * Builds the classic video row: the constructor inflates the video list layout into the inherited
 * content container, and initUI then picks the title, subtitle and left or right thumbnail views
 * from section settings, sizes the thumbnail frame and shows one overlay (camera, duration or
 * play). Callers read the chosen views back through the getters after initUI, and the nested
 * parameters class gathers the settings from a section id.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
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
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListClassicCell extends CommonCell2 {

	protected GBTextView mTitle;
	protected GBTextView mSubtitle;
	public ImageView mIcon;

	protected boolean mShowSummary;
	protected int mCesureOffset;

	private String mSectionId;
	
	/**
	 * Stays null unless the thumbnail is shown with the DURATION item, so callers must check it
	 * before use.
	 */
	private GBTextView mDuration;
	
	public VideoListClassicCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public VideoListClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoListClassicCell(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Every constructor funnels here, so the layout exists inside mContent before initUI looks
		// views up by id.
		LayoutInflater.from(context).inflate(R.layout.video_list_cell, mContent, true);
	}

	public void initUI(VideoListClassicUIParameters p) {
		super.initUI(p);

		addCommonPadding();

		mSectionId = p.mSectionId;

		// title
		mTitle = (GBTextView) findViewById(R.id.article_title);
		mSubtitle = (GBTextView) findViewById(R.id.article_infos);

		// The icon is chosen by side even when the thumbnail stays hidden, so getIcon returns a
		// view after initUI whenever the layout holds these ids.
		mIcon = (p.mThumbPosition == SettingsConstants.ThumbPosition.LEFT) ?
				(ImageView)findViewById(R.id.article_icon_left) :
				(ImageView)findViewById(R.id.article_icon_right);

		if (p.mIsRtl) {
			mTitle.setGravity(Gravity.RIGHT);
		}
		mTitle.setGBSettingsFont(p.mTitleFont);
		mShowSummary = p.mShowSummary;
		mCesureOffset = p.mCesureOffset;

		// subtitle
		if (p.mIsRtl) {
			mSubtitle.setGravity(Gravity.RIGHT);
		}
		mSubtitle.setGBSettingsFont(p.mSubtitleFont);

		// icon
		if (p.mShowThumb) {
			// The frame's side follows the same LEFT test as the icon, so the image and its
			// container always match.
			View rl_icon = findViewById(p.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? R.id.rl_icon_left : R.id.rl_icon_right);
			rl_icon.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = rl_icon.getLayoutParams();

			// Only SQUARE and WIDE set a size; any other format keeps the layout params as
			// inflated.
			switch(p.mThumbFormat) {
			case SQUARE:
				params.width = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_square_size);
				params.height = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_square_size);
				break;
			case WIDE:
				params.width = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_rectangle_w);
				params.height = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_rectangle_h);
				break;
			}
			rl_icon.setLayoutParams(params);

			switch(p.mVideoItem) {
			case CAMERA:
				findViewById(p.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? R.id.icon_camera_left : R.id.icon_camera_right).setVisibility(View.VISIBLE);
				break;
			case DURATION:
				// Unlike the camera and play cases, the duration view's visibility is not changed
				// here, only its gravity.
				mDuration = (GBTextView) findViewById(p.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? R.id.duration_left : R.id.duration_right);
				mDuration.setGravity(Gravity.RIGHT);
				break;
			default:
				findViewById(p.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? R.id.icon_play_left : R.id.icon_play_right).setVisibility(View.VISIBLE);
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

	public static class VideoListClassicUIParameters extends CommonListCellBaseUIParameters {

		public SettingsConstants.VideoItem mVideoItem;
		
		public int mMarginLeft;
		public int mMarginTop;
		public int mMarginRight;
		public int mMarginBottom;
		
		/**
		 * Fills the inherited fields first, then adds the video item and four margins read for the
		 * same section, returning itself so creation and filling chain in one expression.
		 */
		@Override
		public VideoListClassicUIParameters generateParameters(String sectionId) {
			super.generateParameters(sectionId);

			this.mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionId);
			
			this.mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
			this.mMarginTop = Settings.getGbsettingsSectionsMarginTop(sectionId, true);
			this.mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
			this.mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionId, true);

			return this;
		}

	}

}
