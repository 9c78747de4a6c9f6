/*
 * Builds a grid cell for an article. Constructors inflate the layout into mContent. initUI must be
 * called before any getter returns a view: it finds the views, sets the minimum height and applies
 * styling. setPaddingByPosition sets padding from the cell's place in the grid, treating column 0
 * as the left edge and column 1 as the right edge. Its parameter class adds no fields, so the cell
 * uses the base title and subtitle fonts.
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

public class ArticleListGridUneCell2 extends CommonCell2 {

    /**
     * These fields are null until initUI looks them up in the inflated layout.
     */
    protected RelativeLayout mTextContainer;
    protected GBTextView mTitle;
    protected GBTextView mSubtitle;

    public ImageView mIcon;
    private View mCtaContainer;
    private GBTextView mCta;

    public ArticleListGridUneCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_2, mContent, true);
    }

    public ArticleListGridUneCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_2, mContent, true);
    }

    public ArticleListGridUneCell2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_2, mContent, true);
    }

    public GBTextView getTitle() {
        return mTitle;
    }

    public GBTextView getSubtitle() {
        return mSubtitle;
    }

    public ImageView getIconView() {
        return mIcon;
    }

    public GBTextView getCtaView() {
        return mCta;
    }

    public View getCtaContainerView() {
        return mCtaContainer;
    }

    public void initUI(ArticleListGridUne2UIParams uiParams) {
        // Base border and divider styling is applied before this cell's own colors and fonts.
        super.initUI(uiParams.mBorderColor, uiParams.mDividerType, uiParams.mDividerColor);
        mContent.setBackgroundColor(uiParams.mCellBackgroundColor);
        int thumbHeight = getResources().getDimensionPixelSize(R.dimen.article_grid_thumb_h);
        // With a thumbnail, the minimum height is 1.7 times the thumb dimension, truncated to int:
        // 100 px gives 170 px. Without a thumbnail it is 100 px.
        mContent.setMinimumHeight(uiParams.mShowThumb ? (int) (1.7f*thumbHeight) : thumbHeight);

        mTitle = (GBTextView) findViewById(R.id.article_title);
        mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
        mTextContainer = (RelativeLayout) findViewById(R.id.text_container);
        mIcon = (ImageView) findViewById(R.id.article_icon);
        mCtaContainer = findViewById(R.id.article_cta_container);
        mCta = (GBTextView) findViewById(R.id.article_cta);

        if (uiParams.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // GONE removes the icon's space entirely, which is why the minimum height above also
        // depends on mShowThumb.
        mIcon.setVisibility(uiParams.mShowThumb ? View.VISIBLE : View.GONE);

        mTitle.setGBSettingsFont(uiParams.mTitleFont);
        mSubtitle.setGBSettingsFont(uiParams.mSubtitleFont);
    }

    /**
     * position is the cell's index, columnPosition its column and gridSize the total cell count.
     * Outer edges get double the internal margin, which equals the gap between two neighbouring
     * cells, since each of them adds one margin.
     */
    public void setPaddingByPosition(int position, int columnPosition, int gridSize) {
        int padding = getResources().getDimensionPixelSize(R.dimen.article_grid_internal_margin);
        int firstColumnWithBorderPadding = padding*2;
        // This is the threshold for double bottom padding. A gridSize of 5 gives 3, so positions 3
        // and 4 qualify. A gridSize of 6 gives 5, so only position 5 does.
        int secondRowWithBorderPadding = gridSize - 2;
        if ((gridSize & 1) == 0) // If even, we subtract 1
            secondRowWithBorderPadding = gridSize - 1;

        // Left padding doubles only in column 0 and right padding only in column 1. Top padding is
        // always a single margin.
        setPadding(columnPosition == 0 ? firstColumnWithBorderPadding : padding, padding, columnPosition == 1 ? firstColumnWithBorderPadding : padding, position >= secondRowWithBorderPadding ? firstColumnWithBorderPadding : padding);
    }

    /**
     * Adds no fields; the override only narrows the return type so initUI gets this class.
     */
    public static class ArticleListGridUne2UIParams extends CommonListCellBaseUIParameters {
        @Override
        public ArticleListGridUne2UIParams generateParameters(String sectionId) {
            super.generateParameters(sectionId);
            return this;
        }
    }

}
