/*
 * Lays out an article as a list cell whose height is half the screen width, with a thumbnail as
 * wide as that height beside a title and subtitle. Each constructor inflates the left-image
 * checkerboard layout into the inherited mContent container. initUI must run after construction:
 * it looks up the views, sizes the content and image, copies display flags from the parameters,
 * applies fonts and computes how many title lines fit. Until initUI runs, the view getters return
 * null and getTitleMaxLines returns -1.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;

public class ArticleListCheckboardLeftImage extends CommonCell2
{
	/**
	 * Adds nothing to the base parameters; the override only narrows the return type so a call can
	 * be chained straight into initUI.
	 */
	public static class ArticleListCheckboardLeftImageUIParams extends CommonListCellBaseUIParameters
	{
		/**
		 * generate the parameters from the current section
		 */
		@Override
		public ArticleListCheckboardLeftImageUIParams generateParameters(String pSectionIdentifier)
		{
			super.generateParameters(pSectionIdentifier);
			
			return this;
		}
	}
	
	protected GBTextView mTitle;
	protected GBTextView mSubtitle;
	public ImageView mIcon;
	
	protected int mCesureOffset;
	
	protected boolean mShowInfos;
	protected boolean mShowSummary;
	
	private String mSectionId;
	/**
	 * Stays -1 until initUI replaces it with a computed or fallback line count.
	 */
	private int mTitleMaxLines = -1;
	
	public ArticleListCheckboardLeftImage(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.article_list_checkerboard_left_image, mContent, true);
	}
	
	public ArticleListCheckboardLeftImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.article_list_checkerboard_left_image, mContent, true);
	}

	public ArticleListCheckboardLeftImage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.article_list_checkerboard_left_image, mContent, true);
	}

	public void initUI(ArticleListCheckboardLeftImageUIParams params)
	{
		super.initUI(params);
		
		mTitle = (GBTextView) findViewById(R.id.article_title);
		mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
		mIcon = (ImageView) findViewById(R.id.article_icon);
		
		// For example, a 1080 px wide screen gives a 540 px cell height, which is also used as the
		// image width.
		int cellHeight = UiUtils.getScreenWidth(getContext()) / 2;

		FrameLayout.LayoutParams lpContent = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		lpContent.height = cellHeight;
		mContent.setLayoutParams(lpContent);

		ViewGroup.LayoutParams lpImage = mIcon.getLayoutParams();
		lpImage.width = cellHeight;
		mIcon.setLayoutParams(lpImage);

		mShowInfos = params.mShowInfos;
		mShowSummary = params.mShowSummary;
		mCesureOffset = params.mCesureOffset;
		mSectionId = params.mSectionId;
		
		if (params.mIsRtl)
		{
			mTitle.setGravity(Gravity.LEFT);
			mSubtitle.setGravity(Gravity.LEFT);
		}
		
		mTitle.setGBSettingsFont(params.mTitleFont);
		mSubtitle.setGBSettingsFont(params.mSubtitleFont);
		
		// A zero line height would make the division below fail, so a fixed limit of 4 lines is
		// used instead.
		if (mTitle.getLineHeight() > 0)
		{
			// The lines that fit are the cell height minus four cell margins and one dp, divided
			// by the line height and floored. For example, (540 - 4*10 - 3) / 60 = 8.
			mTitleMaxLines = (cellHeight - 4 * getResources().getDimensionPixelSize(R.dimen.article_checkerboard_cell_margin) - UiUtils.convertDpToPixel(1, getContext())) / mTitle.getLineHeight();
		}
		else
		{
			mTitleMaxLines = 4;
		}
		mTitle.setMaxLines(mTitleMaxLines);
		
		// The separator uses the title font colour, so it follows the section's title styling.
		findViewById(R.id.article_separator).setBackgroundColor(params.mTitleFont.getColor());
	}

	public GBTextView getTitle()
	{
		return mTitle;
	}

	public GBTextView getSubtitle()
	{
		return mSubtitle;
	}

	public ImageView getIcon()
	{
		return mIcon;
	}

	/**
	 * Returns -1 if initUI has not run yet.
	 */
	public int getTitleMaxLines()
	{
		return mTitleMaxLines;
	}
}
