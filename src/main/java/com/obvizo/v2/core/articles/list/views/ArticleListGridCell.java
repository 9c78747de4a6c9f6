/*
 * Shows an article as one tile of a two-column grid, with an optional thumbnail, a title, a
 * subtitle and a call-to-action container. Constructors inflate the grid layout into the inherited
 * mContent container. initUI sets the base border and divider, the background and the minimum
 * height, then finds the views and applies visibility, alignment and fonts. setPaddingByPosition
 * then gives the tile padding based on its list index and column. Outer edges of the grid get
 * double padding, so the spacing between tiles matches the spacing at the edges.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;

public class ArticleListGridCell extends CommonCell2
{
	public static class ArticleListGridCellUIParams extends CommonListCellBaseUIParameters
	{
		/**
		 * generate the parameters from the current section
		 */
		@Override
		public ArticleListGridCellUIParams generateParameters(String pSectionIdentifier)
		{
			super.generateParameters(pSectionIdentifier);
			
			return this;
		}
	}

	protected GBTextView mTitle;
	protected GBTextView mSubtitle;
	public ImageView mIcon;
	protected RelativeLayout mTextContainer;
	private GBTextView mCta;
	private View mCtaContainer;
	
	public ArticleListGridCell(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.article_list_grid_cell, mContent, true);
	}

	public ArticleListGridCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.article_list_grid_cell, mContent, true);
	}

	public ArticleListGridCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.article_list_grid_cell, mContent, true);
	}

	public GBTextView getTitle()
	{
		return mTitle;
	}

	public GBTextView getSubtitle()
	{
		return mSubtitle;
	}

	public ImageView getIconView()
	{
		return mIcon;
	}

	public GBTextView getCtaView()
	{
		return mCta;
	}

	public View getCtaContainerView()
	{
		return mCtaContainer;
	}
	
	public void initUI(ArticleListGridCellUIParams params)
	{
		super.initUI(params.mBorderColor, params.mDividerType, params.mDividerColor);
		
		// The background goes on mContent directly because the base initUI call here gets only the
		// border and divider values.
		mContent.setBackgroundColor(params.mCellBackgroundColor);
				
	    int h = getResources().getDimensionPixelSize(R.dimen.article_grid_thumb_h);
	    // When a thumbnail is shown, the minimum height grows by 1.7 times. For example, h = 100
	    // px gives 170 px.
	    mContent.setMinimumHeight(params.mShowThumb ? (int)(h * 1.7f) : h);
		
		mTitle = (GBTextView) findViewById(R.id.article_title);
		mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
		mTextContainer = (RelativeLayout) findViewById(R.id.text_container);
		mIcon = (ImageView) findViewById(R.id.article_icon);
		mCtaContainer = findViewById(R.id.article_cta_container);
		mCta = (GBTextView) findViewById(R.id.article_cta);

		if (params.mIsRtl)
		{
			mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
		}

		mIcon.setVisibility(params.mShowThumb ? View.VISIBLE : View.GONE);
		
		mTitle.setGBSettingsFont(params.mTitleFont);
		mSubtitle.setGBSettingsFont(params.mSubtitleFont);
	}
	
	/**
	 * position is the index in the list, x is the column (0 or 1), and listSize is the item count;
	 * inner spacing is doubled on edges that face the outside of the grid.
	 */
	public void setPaddingByPosition(int position, int x, int listSize)
	{
		int inner = getResources().getDimensionPixelSize(R.dimen.article_grid_internal_margin);
		
		// Gives the index of the first tile in the last row. For example, a size of 6 gives 4, so
		// tiles 4 and 5 get a double bottom, and a size of 7 gives 6.
		int lastElement = (listSize & 1) == 0 ? listSize - 2 : listSize - 1;

		int left = x == 0 ? 2 * inner : inner;
		// Positions 0 and 1 form the first row. For example, with inner = 8, tile 0 in column 0 of
		// a longer list gets left 16, top 16, right 8 and bottom 8.
		int top = position <= 1 ? 2 * inner : inner;
		int right = x == 1 ? 2 * inner : inner;
		int bottom = position >= lastElement ? 2 * inner : inner;
		
		setPadding(left, top, right, bottom);
	}
}
