/*
 * Builds the classic event list row: a date label, a title, an optional subtitle and an optional
 * thumbnail on the left or right. initUI runs first to find the child views, record the display
 * flags and apply the fonts, colors and thumbnail size. refresh then binds one GBEvent to those
 * views and can be called again for each event shown. Whether the subtitle shows depends on the
 * infos flag set in initUI and on the current event's text.
 */
package com.obvizo.v2.core.events.list.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.data.SettingsConstants;

public class EventListClassicCell extends CommonCell2 {
	
	/**
	 * Stays null unless initUI ran with showThumb, and refresh uses that to decide whether to load
	 * an image.
	 */
	public ImageView mIcon;
	protected TextView mTitle;
	protected TextView mSubtitle;
	protected TextView mTimeline;
	protected boolean mShowInfos;
	protected boolean mShowSummary;
	protected int mCesureOffset;

	
	public EventListClassicCell(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.event_list_cell, mContent, true);
    }

	public EventListClassicCell(Context context, AttributeSet attrs) {
    	super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.event_list_cell, mContent, true);
    }
	
	public EventListClassicCell(Context context) {
		super(context);
        LayoutInflater.from(context).inflate(R.layout.event_list_cell, mContent, true);
    }
	
	public void initUI(boolean showInfos, boolean showSummary, boolean showThumb, Typeface titleTypeface, int titleSize, int titleColor, 
	    Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int cellBgColor, SettingsConstants.ThumbFormat thumbFormat, SettingsConstants.ThumbPosition thumbPosition, int cesureOffset, 
		int borderColor, SettingsConstants.SeparatorType dividerType, int dividerColor, int timelineBackgroundColor, String timelineImageBackground, 
	    int timelineColor, int timelineSize, Typeface timelineTypeface, boolean isRtl) {
	    super.initUI(borderColor, dividerType, dividerColor);
	    
		Resources res = getResources();
		
	    mTimeline = (TextView) findViewById(R.id.event_date);
	    mTitle = (TextView) findViewById(R.id.event_title);
	    mSubtitle = (TextView) findViewById(R.id.event_subtitle);
	    mShowInfos = showInfos;
	    mShowSummary = showSummary;
	    mCesureOffset = cesureOffset;
	    
	    setBackgroundColor(cellBgColor);
	    Drawable iconBg = DataManager.getDefaultDrawable(timelineImageBackground, timelineBackgroundColor);
	    mTimeline.setBackground(iconBg);
	    mTimeline.setTextColor(timelineColor);
	    mTimeline.setTypeface(timelineTypeface);
	    // Integer sizes go through TextView.setTextSize, which treats them as scaled pixels.
	    mTimeline.setTextSize(timelineSize);
	    
	    if (showThumb) {
	        // Picks one of the layout's two ImageViews by position; the other keeps its layout
	        // visibility.
	        mIcon = (thumbPosition == SettingsConstants.ThumbPosition.LEFT) ? (ImageView) findViewById(R.id.event_icon_left) : (ImageView) findViewById(R.id.event_icon_right);
			mIcon.setVisibility(View.VISIBLE);
	        ViewGroup.LayoutParams params = mIcon.getLayoutParams();
	        // Any format other than SQUARE and WIDE leaves the width and height from the layout
	        // unchanged.
	        switch (thumbFormat) {
	        case SQUARE:
				params.width = res.getDimensionPixelSize(R.dimen.event_classic_icon_size);
				params.height = res.getDimensionPixelSize(R.dimen.event_classic_icon_size);
				break;
	        case WIDE:
				params.width = res.getDimensionPixelSize(R.dimen.event_classic_icon_rectangle_w);
				params.height = res.getDimensionPixelSize(R.dimen.event_classic_icon_rectangle_h);
				break;
	        }
	        mIcon.setLayoutParams(params);
	    }

	    mTitle.setTextColor(titleColor);
	    mTitle.setTypeface(titleTypeface);
	    mTitle.setTextSize(titleSize);

	    mSubtitle.setTextColor(subtitleColor);
 	    mSubtitle.setTypeface(subtitleTypeface);
	    mSubtitle.setTextSize(subtitleSize);
	    // Subtitle is hidden here when infos are off; refresh shows it again only when infos are on
	    // and the event has a subtitle.
	    if(!mShowInfos){
	        mSubtitle.setVisibility(View.GONE);
	    }
	    
	    if (isRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
            mTimeline.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    }
    }
	
	/**
	 * Binds one event; showTimeline hides the date label with GONE, which frees its space, and
	 * defaultBitmap goes to the image loader along with the thumbnail.
	 */
	public void refresh(GBEvent event, Bitmap defaultBitmap, boolean showTimeline){
	    
	    String date = event.getWhenString();

	    mTimeline.setText(date);
	    mTimeline.setVisibility(showTimeline ? View.VISIBLE : View.GONE);
	    
	    mTitle.setText(event.getTitle());
	    mSubtitle.setText(event.getSubtitle());
	    
	    // Checks the text actually set, so an empty subtitle hides the view even when infos are
	    // on, while a non-empty one with infos off stays hidden from initUI; with infos on,
	    // refreshing with an empty subtitle and then with "Paris" hides the view and then shows it
	    // again.
	    if (mSubtitle.getText().length() == 0) {
	        mSubtitle.setVisibility(View.GONE);
	    } else if (mShowInfos) {
	        mSubtitle.setVisibility(View.VISIBLE);
	    }

		if (mIcon != null) DataManager.instance().loadItemImage(event.getThumbnail(), mIcon, defaultBitmap, false, true, false);
	
	}
	
	
	
}
