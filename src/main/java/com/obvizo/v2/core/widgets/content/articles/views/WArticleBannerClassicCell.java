/*
 * Widget cell showing an article banner with a title, subtitle and image, inflated by each
 * constructor into the inherited mContent container. findViews binds the three child views. After
 * the base setup, initUI sets the container width, applies the fonts, right-aligns text for
 * right-to-left settings and shows the thumbnail when asked.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WArticleBannerClassicCell extends WidgetCommonCell
{
	public GBTextView mTitle;
	public GBTextView mSubtitle;
	public ImageView mImage;

	public WArticleBannerClassicCell(Context context)
	{
		super(context);
		// The layout is attached under mContent, so mContent must already exist when the super
		// constructor returns.
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_classic_cell, mContent, true);
	}

	public WArticleBannerClassicCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_classic_cell, mContent, true);
	}

	public WArticleBannerClassicCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_classic_cell, mContent, true);
	}

	@Override
	protected void findViews()
	{
		mTitle = (GBTextView) findViewById(R.id.cell_title);
		mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
		mImage = (ImageView) findViewById(R.id.cell_image);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters cellParameters)
	{
		// Base setup runs first. The cast that follows requires mContent's layout params to be
		// FrameLayout.LayoutParams; any other type makes initUI throw ClassCastException.
		super.initUI(cellParameters);

		// Image full container
		FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		// fix container width to the banner image dimension, full height
		lpFrameContainerParams.width = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_image_w);
		lpFrameContainerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		mContent.setLayoutParams(lpFrameContainerParams);

		mTitle.setGBSettingsFont(cellParameters.mTitleFont);
		mSubtitle.setGBSettingsFont(cellParameters.mSubtitleFont);

		// Only right alignment is ever set here; without the RTL flag, the gravity declared in the
		// layout stays.
		if (cellParameters.mIsRtl)
		{
			mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
		}

		// The image is only made visible, never hidden, so a false flag leaves whatever visibility
		// the layout declares.
		if (cellParameters.mShowThumb)
		{
			mImage.setVisibility(View.VISIBLE);
		}
	}
}
