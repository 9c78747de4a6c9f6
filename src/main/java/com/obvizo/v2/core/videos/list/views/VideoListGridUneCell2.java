/*
 * Second grid video cell variant, built like the first. The constructors inflate its layout into
 * the content area, the parameters class reads section settings, and initUI applies fonts,
 * alignment, subtitle visibility and the optional thumbnail with a badge. Unlike the first
 * variant, the thumbnail keeps the size given in its layout XML. The left-margin value is handed
 * to the base initUI as its second argument.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonSpacedCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListGridUneCell2 extends CommonSpacedCell{

    private GBTextView mTitle;
    private GBTextView mSubtitle;
    /**
     * Null until initUI runs with thumbnails enabled.
     */
    public ImageView mIcon;
    /**
     * Assigned only for the DURATION badge with thumbnails on; null otherwise.
     */
    private GBTextView mDuration;
    private View rlIcon;
    
	public VideoListGridUneCell2(Context context) {
		super(context);
		// The super constructor must have created mContent, because the layout is attached to it
		// here; every constructor repeats this.
		LayoutInflater.from(context).inflate(R.layout.video_cell_gridune_2, mContent, true);
	}
	
	public VideoListGridUneCell2(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.video_cell_gridune_2, mContent, true);
	}
	
	public VideoListGridUneCell2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.video_cell_gridune_2, mContent, true);
	}
	
	/**
	 * generateParameters fills the base fields, then the badge type and two margin values from
	 * section settings, and returns itself.
	 */
	public static class VideoListGridUneCell2UIParameters extends CommonListCellBaseUIParameters{
	    public int mMarginLeft, mMarginRight;
        public SettingsConstants.VideoItem mVideoItem;
        
        @Override
        public VideoListGridUneCell2UIParameters generateParameters(String pSectionId) {
            super.generateParameters(pSectionId);
            mVideoItem = Settings.getGbsettingsSectionsVideoitem(pSectionId);
            mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(pSectionId, true);
            mMarginRight = Settings.getGbsettingsSectionsMarginLeft(pSectionId, true);
            return this;
        }

	}
	
	public void initUI(VideoListGridUneCell2UIParameters cellUIParameters){
	    // If generateParameters was never called, the int field is still 0 and the base cell
	    // receives 0.
	    super.initUI(cellUIParameters, cellUIParameters.mMarginLeft);
	    
	    mTitle = (GBTextView) findViewById(R.id.article_title);
        mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
        
        mTitle.setGBSettingsFont(cellUIParameters.mTitleFont);
        mSubtitle.setGBSettingsFont(cellUIParameters.mSubtitleFont);
        if (cellUIParameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
        // INVISIBLE keeps the subtitle's space in the layout, unlike GONE.
        mSubtitle.setVisibility(cellUIParameters.mShowInfos ? View.VISIBLE : View.INVISIBLE);
        
        if (cellUIParameters.mShowThumb) {
            rlIcon = findViewById(R.id.rl_icon);

            // Only visibility changes here; the thumbnail's dimensions come from the layout
            // resource.
            rlIcon.setVisibility(View.VISIBLE);
            mIcon = (ImageView) findViewById(R.id.article_icon);
            // One badge per cell: camera, duration label, or play icon for any other value. A null
            // mVideoItem would throw here.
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

    /**
     * @return the rlIcon
     */
    public View getRlIcon() {
        // Null when thumbnails are off.
        return rlIcon;
    }
    
}
