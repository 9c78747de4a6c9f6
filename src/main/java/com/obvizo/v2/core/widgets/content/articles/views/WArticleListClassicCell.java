/*
 * Lays out a classic list row with a title, a subtitle and an optional thumbnail, all inflated
 * into mContent. The constructors inflate the row layout, and findViews binds the three views.
 * initUI then pads the content, applies the title and subtitle fonts and right-aligns text for
 * RTL. When the thumbnail is shown, it sizes the thumbnail for a square or wide format.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WArticleListClassicCell extends WidgetCommonCell {
    
    
    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public ImageView mImage;

    public WArticleListClassicCell(Context context) {
        super(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into mContent with attachToRoot true, so findViews can look the children up
        // from this cell.
        inflater.inflate(R.layout.widget_list_classic_cell, mContent, true);
    }
    

    public WArticleListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_list_classic_cell, mContent, true);
    }

    public WArticleListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_list_classic_cell, mContent, true);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);
        
        // Padding:
        int paddingValueResId = R.dimen.widget_common_padding;
        // getDimensionPixelOffset truncates the scaled dimension to an int, and the same value is
        // used on all four sides of the content.
        int commonPadding = getResources().getDimensionPixelOffset(paddingValueResId);
        mContent.setPadding(commonPadding, commonPadding, commonPadding, commonPadding);
        
        // Apply settings:
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);

        // RTL:
        if (params.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // Display thumbnail:
        ViewGroup.LayoutParams ivIconParams = mImage.getLayoutParams();
        // The image params are edited only when the thumbnail is shown; otherwise the image keeps
        // its inflated visibility and size.
        if (params.mShowThumb) {
            mImage.setVisibility(View.VISIBLE);
            // SQUARE uses one dimension for both width and height, while WIDE uses a separate
            // width and height; any other format leaves the inflated size in place, though the
            // params are still set back.
            switch (params.mThumbFormat) {
                case SQUARE:
                    ivIconParams.width = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
                    ivIconParams.height = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
                    break;
                case WIDE:
                    ivIconParams.width = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_w);
                    ivIconParams.height = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_h);
                    break;
            }
            mImage.setLayoutParams(ivIconParams);
        }
    }

    @Override
    protected void findViews() {
        mTitle    = (GBTextView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mImage    = (ImageView) findViewById(R.id.cell_image);
    }
}
