/*
 * Lays out an article as a list cell whose height is half the screen width, with a square-sized
 * thumbnail beside a title and subtitle. Each constructor inflates the right-image checkerboard
 * layout into the inherited mContent container. initUI must be called next: it finds the views,
 * sets the content height and image width, stores flags from the parameters, applies fonts and
 * derives the title line limit from the available height. The getters return null, and
 * getTitleMaxLines returns -1, until initUI has run.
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

public class ArticleListCheckboardRightImage extends CommonCell2
{
	/**
	 * Carries only the base section parameters; generateParameters returns this so it can be
	 * passed straight to initUI.
	 */
	public static class ArticleListCheckerboardRightImageUIParameters extends CommonListCellBaseUIParameters
	{
		/**
		 * generate the parameters from the current section
		 */
		@Override
		public ArticleListCheckerboardRightImageUIParameters generateParameters(String pSectionIdentifier)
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
	 * Holds -1 until initUI sets it.
	 */
	private int mTitleMaxLines = -1;
	
	public ArticleListCheckboardRightImage(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.article_list_checkerboard_right_image, mContent, true);
	}
	
	public ArticleListCheckboardRightImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.article_list_checkerboard_right_image, mContent, true);
	}

	public ArticleListCheckboardRightImage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.article_list_checkerboard_right_image, mContent, true);
	}

	public void initUI(ArticleListCheckerboardRightImageUIParameters params)
	{
		super.initUI(params);
		
		mTitle = (GBTextView) findViewById(R.id.article_title);
		mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
		mIcon = (ImageView) findViewById(R.id.article_icon);
		
		// The cell is half the screen width tall, for example 540 px on a 1080 px screen, and the
		// image gets the same width.
		int cellHeight = UiUtils.getScreenWidth(getContext()) / 2;
		FrameLayout.LayoutParams lpContent = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		lpContent.height =  cellHeight;
		mContent.setLayoutParams(lpContent);

		ViewGroup.LayoutParams lpImage = mIcon.getLayoutParams();
		lpImage.width = cellHeight;
		mIcon.setLayoutParams(lpImage);

		mShowInfos = params.mShowInfos;
		mShowSummary = params.mShowSummary;
		mCesureOffset = params.mCesureOffset;
		mSectionId = params.mSectionId;
		
		// Right-to-left sections align both texts to the right.
		if (params.mIsRtl)
		{
			mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
		}
		
		mTitle.setGBSettingsFont(params.mTitleFont);
		mSubtitle.setGBSettingsFont(params.mSubtitleFont);
		
		// The fallback of 4 lines avoids dividing by a zero line height.
		if (mTitle.getLineHeight() > 0)
		{
			// Available height is the cell height less four margins and one dp, divided by the
			// line height with integer division. For example, (540 - 40 - 3) / 60 gives 8 lines.
			mTitleMaxLines = (cellHeight - 4 * getResources().getDimensionPixelSize(R.dimen.article_checkerboard_cell_margin) - UiUtils.convertDpToPixel(1, getContext())) / mTitle.getLineHeight();
		}
		else
		{
			mTitleMaxLines = 4;
		}
		mTitle.setMaxLines(mTitleMaxLines);
		
		// The separator takes the title font's colour.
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

	public int getTitleMaxLines()
	{
		return mTitleMaxLines;
	}
}
