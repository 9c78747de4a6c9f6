/*
 * Renders one search result row: the constructor inflates the row layout into the inherited
 * content container, initUI styles it, and refresh fills it from an item. initUI must run before
 * refresh, because it looks up the title, subtitle and icon views and stores the display flags and
 * cut offset that refresh reads. refresh picks its branch by comparing the item's type string and
 * casts the item to the matching model class. In each branch it sets the subtitle and loads a
 * thumbnail through the shared data manager, falling back to the default bitmap.
 */
package com.obvizo.v2.core.search.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.data.SettingsConstants;

public class ResultSearchCell extends CommonCell2
{
	public ImageView mIcon;
    protected TextView mTitle;
    protected TextView mSubtitle;

    /**
     * Passed to the article's summary method when summaries are shown; it is only stored here and
     * used in refresh.
     */
    protected int mCesureOffset;
    protected boolean mShowInfos;
    protected boolean mShowSummary;
    
	/**
	 * All three constructors inflate the same layout into mContent, so the child views exist
	 * before initUI looks them up.
	 */
	public ResultSearchCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
    	inflater.inflate(R.layout.result_search_cell, mContent , true);
	}
	
	public ResultSearchCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
    	inflater.inflate(R.layout.result_search_cell, mContent , true);
	}

	public ResultSearchCell(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
    	inflater.inflate(R.layout.result_search_cell, mContent , true);
	}
	
	/**
	 * The base class handles the border and separator. The text views are fetched here rather than
	 * in the constructors, so calling refresh before this method leaves them null.
	 */
	public void initUI(Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, int borderColor, SettingsConstants.SeparatorType separatorType, int separatorColor, boolean showInfos, boolean showSummary, int cesureOffset, boolean isRTL)
	{
    	super.initUI(borderColor, separatorType, separatorColor);

    	addCommonPadding();
    	
    	mTitle = (TextView)findViewById(R.id.search_title);
    	mSubtitle = (TextView)findViewById(R.id.search_infos);
    	mIcon = (ImageView)findViewById(R.id.search_icon_left);
    	
		setBackgroundColor(backgroundColor);
    	mTitle.setTextColor(titleColor);
    	mTitle.setTypeface(titleTypeface);
    	mTitle.setTextSize(titleSize);
    	mSubtitle.setTextColor(subtitleColor);
    	mSubtitle.setTypeface(subtitleTypeface);
    	mSubtitle.setTextSize(subtitleSize);
    	
    	mShowInfos = showInfos;
    	mShowSummary = showSummary;
    	mCesureOffset = cesureOffset;
    	
    	// Only the right-aligned case is applied; when isRTL is false, the gravity stays as the
    	// layout or an earlier call left it.
    	if(isRTL) {
    		mTitle.setGravity(Gravity.RIGHT);
    		mSubtitle.setGravity(Gravity.RIGHT);
    	}
	}
    
	/**
	 * An unrecognised type string sets only the title, so the subtitle and icon keep whatever a
	 * previous bind put there.
	 */
	public void refresh(GBItem item, Bitmap defautImage, String sectionId)
	{
        // Set title
		mTitle.setText(item.getTitle());
		if (item.getType().equals("article")){
			GBArticle mItem = (GBArticle) item;
            
			// For articles, infos take priority over the summary. With both flags false, the
			// subtitle is removed with GONE so the title alone fills the row.
			if (mShowInfos){
				mSubtitle.setText(mItem.formatSubtitle(sectionId));
				mSubtitle.setVisibility(View.VISIBLE);
			} else if (mShowSummary){
				mSubtitle.setText(mItem.getSummaryWithCesure(mCesureOffset));
				mSubtitle.setVisibility(View.VISIBLE);
			} else mSubtitle.setVisibility(View.GONE);

			DataManager.instance().loadItemImage(mItem.getThumbnail(), mIcon, defautImage);
		} else if (item.getType().equals("sound")){
			GBSound mItem = (GBSound) item;

			// Non-article items always show their subtitle, even on a cell reused from an
			// article whose subtitle was hidden.
			mSubtitle.setText(mItem.formatSubtitle(sectionId));
			mSubtitle.setVisibility(View.VISIBLE);

			DataManager.instance().loadItemImage(mItem.getThumbnail(), mIcon, defautImage);
		} else if (item.getType().equals("video")){
			GBVideo mItem = (GBVideo) item;
			mSubtitle.setVisibility(View.VISIBLE);

			mSubtitle.setText(mItem.formatSubtitle(sectionId));

			DataManager.instance().loadItemImage(mItem.getThumbnail(), mIcon, defautImage);
		} else if (item.getType().equals("photo")){
			GBPhoto mItem = (GBPhoto) item;
			mSubtitle.setVisibility(View.VISIBLE);

			// Photos show their posting date instead of a formatted subtitle, and load the URL of
			// their square image rather than a thumbnail.
			mSubtitle.setText(item.getPostedOnString());

			DataManager.instance().loadItemImage(mItem.getPhotoImageSquare()
					.getUrl(), mIcon, defautImage);
		} else if (item.getType().equals("maps")){
			GBMaps mItem = (GBMaps) item;
			mSubtitle.setVisibility(View.VISIBLE);

			mSubtitle.setText(mItem.getAddress());

			DataManager.instance().loadItemImage(mItem.getThumbnail(), mIcon, defautImage);
		}
	}
}
