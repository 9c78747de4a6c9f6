/*
 * Builds a fixed-width banner cell for one user, with a thumbnail, title, subtitle and distance
 * text inflated into the base cell's content container. Each constructor inflates the same layout
 * into mContent, and findViews binds the four views by id. initUI(params, thumbnailFormat) reads
 * those fields, so findViews must have run before it is called. initUI then sizes the container,
 * applies fonts and chooses the thumbnail rounding. The nested parameters class adds per-widget
 * settings to the base ones and returns itself, so a caller can build it and pass it on in one
 * expression.
 */
package com.obvizo.v2.core.widgets.content.users.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WUserBannerClassicCell extends WidgetCommonCell {

	public GBTextView mSubtitle;
	public RoundedImageView mImage;
	public GBTextView mTitle;
	public GBTextView mDistance;

	public WUserBannerClassicCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_user_banner_classic_cell, mContent, true);
		
	}

	public WUserBannerClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_user_banner_classic_cell, mContent, true);
	}

	public WUserBannerClassicCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_user_banner_classic_cell, mContent, true);
	}

	@Override
	protected void findViews() {
		mImage = (RoundedImageView)findViewById(R.id.cell_image);
		mTitle = (GBTextView)findViewById(R.id.cell_title);
		mSubtitle = (GBTextView)findViewById(R.id.cell_subtitle);
		mDistance = (GBTextView)findViewById(R.id.cell_distance);
	}
	
	/**
	 * Overloads rather than overrides the base initUI: it takes the typed parameter object plus a
	 * thumbnail format.
	 */
	public void initUI(WUsersBannerClassicCellUIParameters params, int thumbnailFormat) {
		super.initUI(params);
		
		// This assumes mContent sits in a FrameLayout. Layout params of any other type make this
		// cast throw ClassCastException.
		FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		// The width comes from a dimension resource, so every banner cell of this kind has the
		// same width, while the height fills the parent.
		lpFrameContainerParams.width = getResources().getDimensionPixelSize(R.dimen.widget_user_banner_classic_cell_w);
		lpFrameContainerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		mContent.setLayoutParams(lpFrameContainerParams);
		
		mTitle.setGBSettingsFont(params.mTitleFont);
		mSubtitle.setGBSettingsFont(params.mSubtitleFont);
		mDistance.setGBSettingsFont(params.mTextsFont);
		
		// Format 0 gets a fully rounded thumbnail
		switch (thumbnailFormat) {
			case 0:
				mImage.setImageRadius(1.0f);
				break;
	
			// Any format other than 0, negative values included, gets radius 0, so the corners are
			// not rounded.
			default:
				mImage.setImageRadius(0.0f);
				break;
		}

	}
	

	public static class WUsersBannerClassicCellUIParameters extends WidgetCommonBaseUIParameters{
		public GBSettingsFont mDistanceFont;
        
        @Override
        public WUsersBannerClassicCellUIParameters generateWidgetParameters(String sectionId, String widgetId)
        {
            super.generateWidgetParameters(sectionId, widgetId);

            // This runs after super.generateWidgetParameters, so the base fields are filled before
            // the distance font for this widget id is added.
            mDistanceFont = WidgetsSettings.getGbsettingsWidgetsDistancefont(widgetId);
            
            // The placeholder is decoded only when no default bitmap is set yet, so a bitmap from
            // the base method or from an earlier call is kept.
            if(mDefaultBitmap == null) mDefaultBitmap = DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder);
            
            return this;
        }
    }

	
}
