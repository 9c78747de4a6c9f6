/*
 * Article banner cell sized from screen measurements, showing a title, subtitle, body, image and
 * author avatar. Its nested UIParameters loads per-widget fonts plus the text and avatar switches,
 * and returns itself. After the base setup, initUI applies these to the views bound in findViews
 * and resizes mContent.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WArticleBannerPolaroidCell extends WidgetCommonCell
{
	public GBTextView mTitle;
	public GBTextView mSubtitle;
	public ImageView mImage;
	public GBTextView mBody;
	public AuthorDefaultAvatarView mAuthorAvatar;

	public WArticleBannerPolaroidCell(Context context)
	{
		super(context);
		// Inflates the layout into the inherited mContent container, as the other two constructors
		// also do.
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_polaroid_cell, mContent, true);
	}

	public WArticleBannerPolaroidCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_polaroid_cell, mContent, true);
	}

	public WArticleBannerPolaroidCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_polaroid_cell, mContent, true);
	}

	@Override
	protected void findViews()
	{
		mTitle = (GBTextView) findViewById(R.id.article_title);
		mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
		mBody = (GBTextView) findViewById(R.id.article_body);
		mImage = (ImageView) findViewById(R.id.article_image);
		mAuthorAvatar = (AuthorDefaultAvatarView) findViewById(R.id.article_author_avatar);
	}

	/**
	 * Overloads the base initUI instead of overriding it, so only calls with a UIParameters-typed
	 * argument land here; super still runs first.
	 */
	public void initUI(UIParameters uiParameters)
	{
		super.initUI(uiParameters);

		// Image full container
		FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		// Both dimensions are replaced with screen-derived values, so the layout's own sizes are
		// ignored. The cast above needs FrameLayout params on mContent.
		lpFrameContainerParams.height = UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext());
		lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
		mContent.setLayoutParams(lpFrameContainerParams);

		this.invalidate();

		mTitle.setGBSettingsFont(uiParameters.mTitleFont);

		// The subtitle and, below, the body are only made visible, never hidden, so false flags
		// leave the layout's declared visibility.
		if (uiParameters.mShowInfos)
		{
			mSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);
			mSubtitle.setVisibility(View.VISIBLE);
		}

		if (uiParameters.mShowText)
		{
			mBody.setGBSettingsFont(uiParameters.mBodyFont);
			mBody.setVisibility(View.VISIBLE);
		}

		// Unlike the text views, the avatar is set both ways and always follows
		// mEnableAuthorAvatar.
		if (!uiParameters.mEnableAuthorAvatar)
		{
			mAuthorAvatar.setVisibility(View.GONE);
		}
		else
		{
			mAuthorAvatar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adds the body font and the text and avatar switches to the base parameters.
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters
	{
		public GBSettingsFont mBodyFont;
		public boolean mEnableAuthorAvatar;
		public boolean mShowText;

		@Override
		public UIParameters generateWidgetParameters(String sectionId, String widgetId)
		{
			// Base values are loaded first, then the margins are zeroed and the title and subtitle
			// fonts replaced with this banner's settings.
			super.generateWidgetParameters(sectionId, widgetId);
			mMarginLeft = 0;
			mMarginRight = 0;

			mTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
			mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
			mBodyFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetId);

			mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
			mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);
			// Returning this lets callers pass the result directly to initUI.
			return this;
		}
	}
}
