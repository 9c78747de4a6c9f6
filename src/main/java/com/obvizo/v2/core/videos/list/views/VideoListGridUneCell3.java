/*
 * Third grid video cell variant. The constructors inflate its layout into the base cell's
 * cell_content view, and the parameters class stores the section's left-margin setting as cell
 * spacing. initUI applies fonts, alignment, subtitle visibility and the optional thumbnail badge.
 * Here the subtitle is the article_infos view, and no reference to the thumbnail container is
 * kept.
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
import com.obvizo.v2.core.common.views.cells.CommonSpacedCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListGridUneCell3 extends CommonSpacedCell{
    
	/*** Layout ***/
	private String mSectionId;
	private GBTextView mTitle;
	private GBTextView mSubtitle;
	/**
	 * Null until initUI runs with thumbnails enabled.
	 */
	public ImageView mIcon;
	/**
	 * Set only for the DURATION badge with thumbnails on.
	 */
	private GBTextView mDuration;

	public VideoListGridUneCell3(Context context) {
		super(context);
		// cell_content must exist once the super constructor returns, since it becomes the parent
		// of the inflated layout; the other constructors rely on the same thing.
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.video_cell_gridune_3, viewGroup, true);
	}
	
	public VideoListGridUneCell3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.video_cell_gridune_3, viewGroup, true);
	}
	
	public VideoListGridUneCell3(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.video_cell_gridune_3, viewGroup, true);
	}

	public static class VideoListGridUneCell3UIParameters extends CommonListCellBaseUIParameters{
        /**
         * Filled from the section's left-margin setting, then passed to the base initUI as
         * spacing.
         */
        public int mCellSpacing;
        public SettingsConstants.VideoItem mVideoItem;

        @Override
        public VideoListGridUneCell3UIParameters generateParameters(String pSectionId) {
            super.generateParameters(pSectionId);
            mVideoItem = Settings.getGbsettingsSectionsVideoitem(pSectionId);
            mCellSpacing = Settings.getGbsettingsSectionsMarginLeft(pSectionId, true);
            return this;
        }
    }

	public void initUI(VideoListGridUneCell3UIParameters cellUIParameters){
	    // mCellSpacing is 0 unless generateParameters ran before this call.
	    super.initUI(cellUIParameters, cellUIParameters.mCellSpacing);

		mSectionId = cellUIParameters.mSectionId;
		mTitle = (GBTextView) findViewById(R.id.article_title);
		mSubtitle = (GBTextView) findViewById(R.id.article_infos);

		mTitle.setGBSettingsFont(cellUIParameters.mTitleFont);
		mSubtitle.setGBSettingsFont(cellUIParameters.mSubtitleFont);
        if (cellUIParameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
		// Hidden with INVISIBLE, so the space stays reserved.
		mSubtitle.setVisibility(cellUIParameters.mShowInfos ? View.VISIBLE : View.INVISIBLE);

    	if (cellUIParameters.mShowThumb) {
			// Shown only when thumbnails are on; the container's size is left to the layout XML.
			findViewById(R.id.rl_icon).setVisibility(View.VISIBLE);
			mIcon = (ImageView) findViewById(R.id.article_icon);
            // Exactly one badge becomes visible. mVideoItem must be non-null, because switching on
            // a null enum throws.
            switch(cellUIParameters.mVideoItem){
                        case CAMERA:
                            findViewById(R.id.icon_camera).setVisibility(View.VISIBLE);
                            break;
                        case DURATION:
                            mDuration = (GBTextView) findViewById(R.id.duration);
                            mDuration.setVisibility(View.VISIBLE);
                            break;
                        default:
                            findViewById(R.id.icon_play).setVisibility(View.VISIBLE);
                            break;
            }
    	}
	}

    /**
     * @return the mTitle
     */
    public GBTextView getTitle() {
        return mTitle;
    }

    /**
     * @return the mSubtitle
     */
    public GBTextView getSubtitle() {
        return mSubtitle;
    }

    /**
     * @return the mIcon
     */
    public ImageView getIcon() {
        return mIcon;
    }

    /**
     * @return the mDuration
     */
    public GBTextView getDuration() {
        // Null unless thumbnails are on and the badge type is DURATION.
        return mDuration;
    }
	
	
}
