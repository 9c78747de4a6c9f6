/*
 * Builds one grid video cell. The constructors inflate its layout into the spaced cell's content
 * area, and the nested parameters class reads per-section settings. initUI then applies fonts,
 * right-to-left alignment and subtitle visibility, and, when thumbnails are on, adds a full-width
 * 16:9 thumbnail block with one of three video badges. initUI must run before any getter is used,
 * because every view reference is looked up there; the thumbnail references stay null when
 * thumbnails are off.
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
import com.obvizo.v2.core.common.views.cells.CommonSpacedCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListGridUneCell1 extends CommonSpacedCell{

    private String mSectionId;
    private GBTextView mTitle;
    private GBTextView mSubtitle;
    /**
     * Null until initUI runs with thumbnails enabled.
     */
    public ImageView mIcon;
    /**
     * Assigned only when the badge type is DURATION and thumbnails are on, so it is null in all
     * other cases.
     */
    private GBTextView mDuration;
    private View rlIcon;
    
	public VideoListGridUneCell1(Context context) {
		super(context);
		// Inflated with attachToRoot true into mContent, so the super constructor must already
		// have created that container; each constructor does the same.
		LayoutInflater.from(context).inflate(R.layout.video_cell_gridune_1, mContent, true);
	}
	
	public VideoListGridUneCell1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.video_cell_gridune_1, mContent, true);
	}
	
	public VideoListGridUneCell1(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.video_cell_gridune_1, mContent, true);
	}
	
	/**
	 * Settings snapshot for one section. generateParameters fills the base fields first, then the
	 * badge type and both horizontal margins, and returns itself so it can be chained.
	 */
	public static class VideoListGridUneCell1UIParameters extends CommonListCellBaseUIParameters{
	    public int mMarginLeft, mMarginRight;
	    public SettingsConstants.VideoItem mVideoItem;
	    
	    @Override
        public VideoListGridUneCell1UIParameters generateParameters(String pSectionId) {
            super.generateParameters(pSectionId);
            mVideoItem = Settings.getGbsettingsSectionsVideoitem(pSectionId);
            mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(pSectionId, true);
            mMarginRight = Settings.getGbsettingsSectionsMarginRight(pSectionId, true);
            return this;
        }

	}
	
	public void initUI(VideoListGridUneCell1UIParameters cellUIParameters){
	    // This cell passes 0 as the second argument; its margins are instead taken off the
	    // thumbnail width below.
	    super.initUI(cellUIParameters, 0);
	    
	    addCommonPadding();
	    
        mSectionId = cellUIParameters.mSectionId;
        mTitle = (GBTextView) findViewById(R.id.article_title);
        mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
        
        mTitle.setGBSettingsFont(cellUIParameters.mTitleFont);
        mSubtitle.setGBSettingsFont(cellUIParameters.mSubtitleFont);
        if (cellUIParameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
        // INVISIBLE rather than GONE keeps the subtitle's layout space, so the text around it does
        // not shift when infos are hidden.
        mSubtitle.setVisibility(cellUIParameters.mShowInfos ? View.VISIBLE : View.INVISIBLE);

    	if (cellUIParameters.mShowThumb) {
    	    rlIcon = findViewById(R.id.rl_icon);
    	    Resources res = GBApplication.getAppResources();
    	    // The width comes from the whole screen, not from the parent view, so the thumbnail
    	    // size assumes the cell spans the display.
    	    int width = res.getDisplayMetrics().widthPixels;
    	    // The padding and margin of each side are subtracted, so the net width is the screen
    	    // width minus both paddings and both margins.
    	    width = width - (res.getDimensionPixelSize(R.dimen.common_padding) + cellUIParameters.mMarginLeft);
    	    width = width - (res.getDimensionPixelSize(R.dimen.common_padding) + cellUIParameters.mMarginRight);
    	    
    	    float hf = 0.5625f;// 9/16 aspect ratio
    	    float heightFloat = width*hf;
    	    // Example: a 1080 px screen with 16 px padding and 8 px margins gives 1080 - 24 - 24 =
    	    // 1032 px wide; 1032 * 0.5625 = 580.5, which the cast truncates to 580 px.
    	    int height = (int) heightFloat;
    	    
    	    // Fresh layout params replace whatever rules and margins the layout XML gave rl_icon,
    	    // leaving only the computed size.
    	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
    	    rlIcon.setLayoutParams(params);
    	    rlIcon.setVisibility(View.VISIBLE);
			mIcon = (ImageView) findViewById(R.id.article_icon);

			// Exactly one badge is shown: the camera icon, the duration label, or the play icon
			// for any other value. mVideoItem must not be null, because switching on a null enum
			// throws.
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
     * @return the rlIcon
     */
    public View getRlIcon() {
        // Null when thumbnails are off, because the lookup happens only in that branch of initUI.
        return rlIcon;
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
        // Null when thumbnails are off.
        return mIcon;
    }

    /**
     * @return the mDuration
     */
    public GBTextView getDuration() {
        return mDuration;
    }
    
}
