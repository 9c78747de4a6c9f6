/*
 * Builds one row of a slideshow-style article list. Each constructor inflates the row layout into
 * the inherited mContent container. initUI then binds the title, info, icon and call-to-action
 * views and styles them from a per-section parameter object. initUI must run before the getters
 * are used, because the view fields stay null until it looks them up. The nested parameter class
 * is filled by generateParameters(sectionId) and passed straight to initUI.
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
import com.obvizo.v2.data.SettingsConstants;

public class ArticleListSlideshowCell2 extends CommonCell2
{
    protected GBTextView mSubtitle;
    protected GBTextView mTitle;
    public ImageView mIcon;
    private GBTextView mCta;

    /**
     * All three constructors inflate the same layout, so the child views exist however Android
     * creates the cell.
     */
    public ArticleListSlideshowCell2(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_2, mContent, true);
    }
    
    public ArticleListSlideshowCell2(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_2, mContent, true);
    }
    
    public ArticleListSlideshowCell2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_2, mContent, true);
    }
    
    public void initUI(ArticleListClassicCellUIParams uiParams)
    {
        // Border, divider, section and background settings go to the base cell first, and then
        // this cell styles its own views.
        super.initUI(uiParams.mBorderColor, uiParams.mDividerType, uiParams.mDividerColor, uiParams.mSectionId, uiParams.mCellBackgroundColor);
        addCommonPadding();
        
        mTitle = (GBTextView) findViewById(R.id.article_title);
        mSubtitle = (GBTextView) findViewById(R.id.article_infos);

        if (uiParams.mIsRtl)
        {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // Only one of the two icon slots in the layout is bound, chosen by the section's thumb
        // position. The other slot is left as the layout defines it, so later image loading only
        // reaches the chosen side.
        mIcon = uiParams.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? (ImageView) findViewById(R.id.article_icon_left)
                : (ImageView) findViewById(R.id.article_icon_right);
        
        mCta = (GBTextView) findViewById(R.id.article_cta);

        ViewGroup.LayoutParams params = mIcon.getLayoutParams();
        if (uiParams.mShowThumb)
        {
            mIcon.setVisibility(View.VISIBLE);
            // Any format other than SQUARE or WIDE keeps the width and height given in the layout.
            switch (uiParams.mThumbFormat)
            {
            case SQUARE:
                params.width = getResources().getDimensionPixelSize(R.dimen.article_slideshow_icon_square_w);
                params.height = getResources().getDimensionPixelSize(R.dimen.article_slideshow_icon_square_h);
                break;
            case WIDE:
                params.width = getResources().getDimensionPixelSize(R.dimen.article_slideshow_icon_rectangle_w);
                params.height = getResources().getDimensionPixelSize(R.dimen.article_slideshow_icon_rectangle_h);
                break;
            default:
                break;
            }
            mIcon.setLayoutParams(params);
        }
        else
        {
            // Without a thumbnail the row still keeps the square thumb height as its minimum, so
            // it lines up with thumbnail rows, and its content is centred vertically in that
            // space.
            mContent.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.article_slideshow_icon_square_h));
            mContent.setGravity(Gravity.CENTER_VERTICAL);
        }

        // Fonts are applied after the gravity change, and both steps act on the same looked-up
        // views.
        mTitle.setGBSettingsFont(uiParams.mTitleFont);
        mSubtitle.setGBSettingsFont(uiParams.mSubtitleFont);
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
    
    public GBTextView getCtaView()
    {
        return mCta;
    }
    
    static public class ArticleListClassicCellUIParams extends CommonListCellBaseUIParameters
    {
        /**
         * Fills the base section settings and returns this same instance, so the call can be
         * chained. The subtype return lets initUI take the result without a cast.
         */
        @Override
        public ArticleListClassicCellUIParams generateParameters(String sectionId)
        {
            super.generateParameters(sectionId);
            return this;
        }
    }
}
