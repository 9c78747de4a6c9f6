/*
 * Cell view for a classic video banner. Each constructor inflates the banner layout into the base
 * class's mContent, and findViews binds the title, subtitle and image. initUI then sizes the
 * content, applies fonts and RTL alignment, and picks which duration view to use from the
 * thumbnail setting. initUI reads fields that findViews sets, so it has to run after findViews.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WVideoBannerClassicCell extends WidgetCommonCell {

    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public ImageView mImage;
    /**
     * Assigned only in initUI, so it stays null until initUI has run.
     */
    public TextView mDuration;


    public WVideoBannerClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_video_banner_classic_cell, mContent, true);
    }

    public WVideoBannerClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_video_banner_classic_cell, mContent, true);
    }

    public WVideoBannerClassicCell(Context context) {
        super(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_video_banner_classic_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        mTitle = (GBTextView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mImage = (ImageView) findViewById(R.id.cell_image);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        // The cast assumes mContent's layout params are FrameLayout params. The width becomes the
        // fixed banner image dimension and the height fills the parent.
        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lpFrameContainerParams.width = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_image_w);
        lpFrameContainerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mContent.setLayoutParams(lpFrameContainerParams);

        mTitle.setGBSettingsFont(uiParameters.mTitleFont);
        mSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);

        // RTL direction
        if (uiParameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // This only makes the image visible; with thumbnails off, its visibility is left as the
        // layout set it.
        if (uiParameters.mShowThumb)
            mImage.setVisibility(View.VISIBLE);

        // With a thumbnail the duration sits in the bottom view, otherwise in the no-thumb view,
        // so callers must use mDuration rather than a fixed id.
        if (uiParameters.mShowThumb)
            mDuration = (TextView) findViewById(R.id.cell_duration_bottom);
        else
            mDuration = (TextView) findViewById(R.id.cell_duration_no_thumb);
    }

}
