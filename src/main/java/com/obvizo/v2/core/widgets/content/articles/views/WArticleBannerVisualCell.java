/*
 * Builds a banner-style article cell whose views are inflated from a layout into the base cell's
 * mContent. The constructors inflate the layout, findViews binds the title, subtitle, image and
 * infos container to fields, and initUI then styles them from the shared UI parameters. initUI
 * relies on those fields being bound first. It narrows the content to 90% of the screen width,
 * applies fonts, right-aligns text for RTL, shows the thumbnail when asked and pads the infos
 * container according to the background color.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WArticleBannerVisualCell extends WidgetCommonCell {
    
    /**
     * Bound by findViews from the inflated layout; public so other code can reach these views
     * directly.
     */
    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public ImageView mImage;
    public ViewGroup mInfosContainer;
    
    public WArticleBannerVisualCell(Context context) {
        super(context);
        
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views become children of mContent and findViewById
        // on this cell can reach them.
        inflater.inflate(R.layout.widget_article_banner_visual_cell, mContent, true);
    }

    public WArticleBannerVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_article_banner_visual_cell, mContent, true);
    }
    
    public WArticleBannerVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_article_banner_visual_cell, mContent, true);
    }
    

    @Override
    protected void findViews() {
        mTitle = (GBTextView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mImage = (ImageView) findViewById(R.id.cell_image);
        mInfosContainer = (ViewGroup) findViewById(R.id.cell_infos_container);
        
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters cellParameters) {
        super.initUI(cellParameters);
        
        // Screen width times 0.90, truncated by the int cast: a 1080 px wide screen gives 972 px,
        // and a 1081 px screen gives 972.9, cut to 972.
        int layoutWidth = (int) (UiUtils.getScreenDimensions(getContext()).x * 0.90);
        // The cast holds only while mContent sits in a FrameLayout; params of any other parent
        // type would throw ClassCastException here.
        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lpFrameContainerParams.width = layoutWidth;
        mContent.setLayoutParams(lpFrameContainerParams);
        invalidate();
        
        // Apply settings:
        mTitle.setGBSettingsFont(cellParameters.mTitleFont);
        mSubtitle.setGBSettingsFont(cellParameters.mSubtitleFont);

        // RTL:
        if (cellParameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
        
        // Display thumbnail:
        if (cellParameters.mShowThumb)
            mImage.setVisibility(View.VISIBLE);
        
        int containerPadding = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_items_padding);
        // With a transparent cell background the left padding drops to 0, so the text lines up
        // with the left edge; any other color gets the same padding on all four sides.
        if(cellParameters.mCellBackgroundColor == Color.TRANSPARENT)
        	mInfosContainer.setPadding(0, containerPadding, containerPadding, containerPadding);
        else
        	mInfosContainer.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
        
    }       
}
