/*
 * Full-bleed video cell with two modes chosen when it is constructed. Picture mode shows the
 * thumbnail behind an effect overlay; colour mode paints the whole cell one colour. initUI must
 * run once after the mode constructor: it looks up the views, applies fonts, colours and gravity,
 * and stores the flags. Then instantiatePictureModeCell or instantiateColorModeCell fills the cell
 * for one video, and the one called should match the layout that was inflated.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

/**
 * Default picture list cell implementation 
 *
 */
public class VideoListMinimalCell extends RelativeLayout {

	protected GBTextView		mTitle;
    protected GBTextView        mSubtitle;
	public ImageView			mIcon;
    private View                mOverlay;

	private String		mSectionId;

    protected int mCesureOffset;
    /**
     * Colour used to fill the small bitmap that picture mode hands to the image loader.
     */
    private int mListBackgroundColor;

    protected boolean mShowInfos, mShowSummary;
	
	public VideoListMinimalCell(Context context, CommonConstants.MinimalMode pMinimalMode) {
		super(context);
	    int cellLayoutId = R.layout.video_list_minimal_cell;
		
		// Any mode other than PICTURE selects the colour-mode layout; the earlier assignment is
		// just the default.
		if (pMinimalMode == CommonConstants.MinimalMode.PICTURE)
		    cellLayoutId = R.layout.video_list_minimal_cell;
		else
		    cellLayoutId = R.layout.video_list_minimal_colormode_cell;
		
		LayoutInflater.from(context).inflate(cellLayoutId, this, true);
	}
	
	/**
	 * This constructor inflates nothing. initUI finds views by id, so it relies on the layout
	 * inflated by the mode constructor.
	 */
	public VideoListMinimalCell(Context context) {
		super(context);
	}

    public void initUI(boolean pShowInfos, boolean pShowSummary, boolean pShowThumb, GBSettingsFont pTitleFont, int pTitleColor, GBSettingsFont pSubtitleFont, int pSubtitleColor, int pBackgroundColor, int pCesureOffset, String pSectionId, int pListBackgroundColorWithOpacity) {
        setBackgroundColor(pBackgroundColor);
        
        mSectionId = pSectionId;

        mTitle = (GBTextView) findViewById(R.id.minimal_title);
        mSubtitle = (GBTextView) findViewById(R.id.minimal_subtitle);
        mIcon = (ImageView) findViewById(R.id.minimal_background);
        mOverlay = findViewById(R.id.minimal_overlay);
        
        mShowInfos = pShowInfos;
        mShowSummary = pShowSummary;
        
        mCesureOffset = pCesureOffset;
        
        // The image is only ever made visible here, never hidden, so any hidden starting state
        // must come from the layout.
        if (pShowThumb)
            mIcon.setVisibility(View.VISIBLE);
    
        /**
         * Typo
         */
        mTitle.setGBSettingsFont(pTitleFont);
        mTitle.setTextColor(pTitleColor);
        mSubtitle.setGBSettingsFont(pSubtitleFont);
        mSubtitle.setTextColor(pSubtitleColor);
        
        mListBackgroundColor = pListBackgroundColorWithOpacity;
        
        /*
         * Set effect image overlay
         */
        int effectName = Settings.getGbsettingsSectionsMinimalEffectimage(mSectionId);
        // The effect setting is read per section and applied to the overlay view.
        UiUtils.generateEffectImageOverlay(effectName, mOverlay);
        
        /**
         * Text alignment and Y position
         */
        int layoutTextGravity = Settings.getGbsettingsSectionMinimalContentAlignGravity(mSectionId, Gravity.CENTER_HORIZONTAL);
        int layoutTextContentGravity = layoutTextGravity;
        int layoutTextInfosGravity = layoutTextGravity;
        // Masking splits one setting into two. Example: BOTTOM|LEFT (83) & 7 gives LEFT (3) for
        // the text, and & 112 gives BOTTOM (80) for the container. The default CENTER_HORIZONTAL
        // centres the text and leaves the container's vertical gravity at 0.
        layoutTextContentGravity = layoutTextContentGravity & (Gravity.CENTER_HORIZONTAL | Gravity.LEFT | Gravity.RIGHT);
        layoutTextInfosGravity = layoutTextInfosGravity & (Gravity.CENTER_VERTICAL | Gravity.BOTTOM | Gravity.TOP);
        LinearLayout layoutInfos = (LinearLayout) findViewById(R.id.minimal_infos_container);
        // The vertical part positions the title block inside its container, while the horizontal
        // part aligns the text within each text view.
        layoutInfos.setGravity(layoutTextInfosGravity);
        mTitle.setGravity(layoutTextContentGravity);
        mSubtitle.setGravity(layoutTextContentGravity);
    }

    public void instantiatePictureModeCell(GBVideo pVideo, boolean pTitleUpperCase){
        // toUpperCase uses the default locale, and getTitle must be non-null in both branches.
        mTitle.setText(pTitleUpperCase ? pVideo.getTitle().toUpperCase() : pVideo.getTitle());
        if (mShowInfos) {
            mSubtitle.setText(pVideo.formatSubtitle(mSectionId));
            mSubtitle.setVisibility(View.VISIBLE);
        }
        else
            mSubtitle.setVisibility(View.INVISIBLE);
        mOverlay.setVisibility(View.VISIBLE);
        
        
        /*
         * Thumbnail handling
         */
        Bitmap winBmp = Bitmap.createBitmap(2,2,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(winBmp);
        Drawable backgroundDrawable = new ColorDrawable(mListBackgroundColor);
        backgroundDrawable.setBounds(0, 0, 2, 2);
        backgroundDrawable.draw(canvas);
		
        /*
         * Display thumbnail
         */
		DataManager.instance().loadItemImage(pVideo.getOriginalThumbnail(), mIcon, winBmp);
	}

    public void instantiateColorModeCell(GBVideo pArticle, boolean pTitleUpperCase, int pCellColor) {
        String title = pTitleUpperCase ? pArticle.getTitle().toUpperCase() : pArticle.getTitle();
        mTitle.setText(title);
        if (mShowInfos) {
            mSubtitle.setText(pArticle.formatSubtitle(mSectionId));
            mSubtitle.setVisibility(View.VISIBLE);
        }
        else
            mSubtitle.setVisibility(View.GONE);
        /**
         * Cell background color
         */
        setBackgroundColor(pCellColor);
    }
}
