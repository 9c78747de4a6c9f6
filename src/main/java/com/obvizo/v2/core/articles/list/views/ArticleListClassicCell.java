/*
 * Shows an article row with a title, an info line, a call-to-action text and an optional
 * thumbnail. The thumbnail sits on the left or the right depending on the section parameters.
 * Constructors inflate the classic layout into the inherited mContent container. initUI then
 * passes the base styling to CommonCell2, sets a minimum height and padding, picks the thumbnail
 * view and sizes it by format. It also applies the fonts. The getters return null until initUI has
 * been called.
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
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ArticleListClassicCell extends CommonCell2
{
	/**
	 * Extends the base section parameters with four margins read from Settings for the same
	 * section identifier.
	 */
	public static class ArticleListClassicCellUIParams extends CommonListCellBaseUIParameters
	{
		public int mMarginLeft;
		public int mMarginTop;
		public int mMarginRight;
		public int mMarginBottom;
		
		@Override
		public ArticleListClassicCellUIParams generateParameters(String pSectionIdentifier)
		{
			super.generateParameters(pSectionIdentifier);			

			mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(pSectionIdentifier, true);
			mMarginTop = Settings.getGbsettingsSectionsMarginTop(pSectionIdentifier, true);
			mMarginRight = Settings.getGbsettingsSectionsMarginRight(pSectionIdentifier, true);
			mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(pSectionIdentifier, true);
			
			return this;
		}
	}
	
	protected GBTextView mTitle;
	protected GBTextView mSubtitle;
	public ImageView mIcon;
	private GBTextView mCta;
	
	/**
	 * ArticleListClassicCell constructor with single parameter
	 */
	public ArticleListClassicCell(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.article_list_classic_cell, mContent, true);
	}

	/**
	 * ArticleListClassicCell constructor with three parameters
	 */
	public ArticleListClassicCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.article_list_classic_cell, mContent, true);
	}

	/**
	 * ArticleListClassicCell constructor with two parameters
	 */
	public ArticleListClassicCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.article_list_classic_cell, mContent, true);
	}

	/**
	 * Initializes the cell's view with the given parameters
	 */
	public void initUI(ArticleListClassicCellUIParams params)
	{
		// The base class receives the individual border, divider, section and background values
		// rather than the parameter object.
		super.initUI(params.mBorderColor, params.mDividerType, params.mDividerColor, params.mSectionId, params.mCellBackgroundColor);
		
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.article_classic_minimum_height));
		addCommonPadding();
		
		mTitle = (GBTextView) findViewById(R.id.article_title);
		mSubtitle = (GBTextView) findViewById(R.id.article_infos);

		if (params.mIsRtl)
		{
			mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
		}

		// Any position other than LEFT selects the right-hand image view, so mIcon always refers
		// to exactly one of the two slots.
		mIcon = params.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? (ImageView)findViewById(R.id.article_icon_left) : (ImageView)findViewById(R.id.article_icon_right);
		
		mCta = (GBTextView) findViewById(R.id.article_cta);
		
		// The layout parameters are read before the branch but are applied only when the thumbnail
		// is shown.
		ViewGroup.LayoutParams lpImage = mIcon.getLayoutParams();
		if (params.mShowThumb)
		{
			mIcon.setVisibility(View.VISIBLE);
			// Only SQUARE and WIDE change the size; any other format keeps the width and height
			// defined in the layout.
			switch (params.mThumbFormat)
			{
				case SQUARE:
					lpImage.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_w);
					lpImage.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_h);
					break;
				case WIDE:
					lpImage.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_w);
					lpImage.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_h);
					break;
				default:
					break;
			}
			mIcon.setLayoutParams(lpImage);
		}
		else
		{
			// With no thumbnail, the content keeps at least the square thumbnail height, and its
			// text is centred vertically so rows stay the same height.
			mContent.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_h));
			mContent.setGravity(Gravity.CENTER_VERTICAL);
		}
		mTitle.setGBSettingsFont(params.mTitleFont);
		mSubtitle.setGBSettingsFont(params.mSubtitleFont);
	}

	public GBTextView getTitleView()
	{
		return mTitle;
	}

	public GBTextView getSubtitleView()
	{
		return mSubtitle;
	}

	public ImageView getIconView()
	{
		return mIcon;
	}

	/**
	 * Returns the call-to-action text view, or null before initUI.
	 */
	public GBTextView getCtaView()
	{
		return mCta;
	}
}
