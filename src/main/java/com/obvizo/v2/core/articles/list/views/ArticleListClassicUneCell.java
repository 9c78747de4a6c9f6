/*
 * Shows a featured article row with a top thumbnail, a title, an info line and a call-to-action
 * text. Its parameters add separate title and subtitle fonts and four section margins, all read
 * from Settings. Each constructor looks up the cell_content container and inflates the featured
 * layout into it. initUI passes the base styling to CommonCell2, sets a minimum height, finds the
 * views, toggles the thumbnail, applies the dedicated fonts and sets right-to-left alignment. The
 * getters return null before initUI runs.
 */
package com.obvizo.v2.core.articles.list.views;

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
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

public class ArticleListClassicUneCell extends CommonCell2
{
	/**
	 * Besides the base values, stores the featured title and subtitle fonts and four margins for
	 * the section.
	 */
	public static class ArticleListClassicUneCellUIParams extends CommonListCellBaseUIParameters
	{
		public GBSettingsFont mUneTitleFont;
		public GBSettingsFont mUneSubtitleFont;
		public int mMarginLeft;
		public int mMarginTop;
		public int mMarginRight;
		public int mMarginBottom;
		
		@Override
		public ArticleListClassicUneCellUIParams generateParameters(String pSectionIdentifier)
		{
			super.generateParameters(pSectionIdentifier);
			
			mUneTitleFont = Settings.getGbsettingsSectionsUnefont(pSectionIdentifier);
			mUneSubtitleFont = Settings.getGbsettingsSectionsUneSubtitlefont(pSectionIdentifier);
			mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(pSectionIdentifier, true);
			mMarginTop = Settings.getGbsettingsSectionsMarginTop(pSectionIdentifier, true);
			mMarginRight = Settings.getGbsettingsSectionsMarginRight(pSectionIdentifier, true);
			mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(pSectionIdentifier, true);
			
			return this;
		}
	}

	private GBTextView mTitle;
	private GBTextView mSubtitle;
	private ImageView mThumbnailImage;
	private GBTextView mCta;
	
	/**
	 * ArticleListClassicUneCell constructor with single parameter
	 */
	public ArticleListClassicUneCell(Context context)
	{
		super(context);
		// The container is found by id in the hierarchy built by the super constructor, so that id
		// must exist once super returns.
		ViewGroup parent = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.article_list_classicune_cell, parent, true);
	}

	/**
	 * ArticleListClassicUneCell constructor with three parameters
	 */
	public ArticleListClassicUneCell(Context context, AttributeSet pAttributeSet, int pStyleId)
	{
		super(context, pAttributeSet, pStyleId);
		ViewGroup parent = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.article_list_classicune_cell, parent, true);
	}

	/**
	 * ArticleListClassicUneCell constructor with two parameters
	 */
	public ArticleListClassicUneCell(Context context, AttributeSet pAttributeSet)
	{
		super(context, pAttributeSet);
		ViewGroup parent = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.article_list_classicune_cell, parent, true);
	}
	
	/**
	 * Initializes the UI according to the given parameters
	 */
	public void initUI(ArticleListClassicUneCellUIParams pParams)
	{
		// Border, divider, section and background values are passed one by one to the base setup.
		super.initUI(pParams.mBorderColor, pParams.mDividerType, pParams.mDividerColor, pParams.mSectionId, pParams.mCellBackgroundColor);
		
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.article_classic_minimum_height));
		
		mTitle = (GBTextView) findViewById(R.id.article_title);
		mSubtitle = (GBTextView) findViewById(R.id.article_infos);
		mThumbnailImage = (ImageView) findViewById(R.id.article_thumbnail_top);
		
		mThumbnailImage.setVisibility(View.VISIBLE);
		// This second call decides the final state: GONE removes the thumbnail from layout, so the
		// text moves up into its space.
		mThumbnailImage.setVisibility(pParams.mShowThumb ? View.VISIBLE : View.GONE);
		
		// The featured fonts are used here, not the base title and subtitle fonts that the other
		// cells apply.
		mTitle.setGBSettingsFont(pParams.mUneTitleFont);
		mCta = (GBTextView) findViewById(R.id.article_cta);
		mSubtitle.setGBSettingsFont(pParams.mUneSubtitleFont);
		
		// Right-to-left sections align both texts to the right.
		if (pParams.mIsRtl)
		{
			mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
		}
	}

	/**
	 * @return The title text view
	 */
	public GBTextView getTitleView()
	{
		return mTitle;
	}

	/**
	 * @return The subtitle text view
	 */
	public GBTextView getSubtitleView()
	{
		return mSubtitle;
	}

	/**
	 * @return The image view
	 */
	public ImageView getThumbnailImage()
	{
		return mThumbnailImage;
	}
	
	/**
	 * Returns the call-to-action text view, or null before initUI.
	 */
	public GBTextView getCtaView()
	{
		return mCta;
	}
}
