/*
 * Article banner cell as wide as the screen, with title, subtitle, body text, author avatar and an
 * image overlay effect, all driven by its nested UIParameters.
 * UIParameters.generateWidgetParameters reads the per-widget settings and returns itself. initUI
 * then applies those settings to the views bound in findViews. The body text appears in one of two
 * text views, beside the avatar or below the infos, chosen from the avatar, alignment and text
 * settings.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WArticleBannerMinimalCell extends WidgetCommonCell
{
	public GBTextView mTitle;
	public GBTextView mSubtitle;
	public ImageView mImage;
	public GBTextView mBody;
	public LinearLayout mLayoutInfosContainer;
	public AuthorDefaultAvatarView mAuthorAvatarView;
	public GBTextView mBodyNextToAvatar;

	public WArticleBannerMinimalCell(Context context)
	{
		super(context);
		// Inflates the layout into the inherited mContent container; the other two constructors do
		// the same.
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_minimal_cell, mContent, true);
	}

	public WArticleBannerMinimalCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_minimal_cell, mContent, true);
	}

	public WArticleBannerMinimalCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_minimal_cell, mContent, true);
	}

	@Override
	protected void findViews()
	{
		mTitle = (GBTextView) findViewById(R.id.article_title);
		mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
		mBody = (GBTextView) findViewById(R.id.article_body);
		mBodyNextToAvatar = (GBTextView) findViewById(R.id.article_body_next_to_avatar);
		mImage = (ImageView) findViewById(R.id.article_image);
		mAuthorAvatarView = (AuthorDefaultAvatarView) findViewById(R.id.viewAuthorAvatar);
		mLayoutInfosContainer = (LinearLayout) findViewById(R.id.layoutWArticleBannerMinimalContainer);
	}

	/**
	 * Overloads rather than overrides the base initUI, so only calls whose argument is typed as
	 * UIParameters reach it. The base version still runs first through super.
	 */
	public void initUI(UIParameters uiParameters)
	{
		super.initUI(uiParameters);

		// Image full container
		FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		// Only the width is replaced, with the screen width, and the height keeps its layout
		// value. The cast above needs FrameLayout params on mContent.
		lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
		mContent.setLayoutParams(lpFrameContainerParams);

		this.invalidate();

		// image effect overlay on the infos container
		UiUtils.generateEffectImageOverlay(uiParameters.mEffectImage, mLayoutInfosContainer);

		mTitle.setGBSettingsFont(uiParameters.mTitleFont);

		// The subtitle is only made visible, never hidden, so turning infos off keeps the layout's
		// own visibility.
		if (uiParameters.mShowInfos)
		{
			mSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);
			mSubtitle.setVisibility(View.VISIBLE);
		}

		// Both body views get the text font up front, because which one is shown is decided
		// further down.
		if (uiParameters.mShowText)
		{
			mBody.setGBSettingsFont(uiParameters.mTextFont);
			mBodyNextToAvatar.setGBSettingsFont(uiParameters.mTextFont);
		}
		// The avatar visibility is set both ways, so it always ends up matching
		// mEnableAuthorAvatar.
		if (!uiParameters.mEnableAuthorAvatar)
		{
			mAuthorAvatarView.setVisibility(View.GONE);
		}
		else
		{
			mAuthorAvatarView.setVisibility(View.VISIBLE);
		}

		// The body goes next to the avatar only if the avatar and text are on and the gravity
		// contains both LEFT bits. Gravity.LEFT and Gravity.START pass, but the CENTER value gives
		// 0x11 & 0x03 = 0x01 and falls to the plain body. With mShowText false, neither body
		// view's visibility is changed.
		if (uiParameters.mEnableAuthorAvatar && (uiParameters.mContentAlignGravity & Gravity.LEFT) == Gravity.LEFT && uiParameters.mShowText)
		{
			mBodyNextToAvatar.setVisibility(View.VISIBLE);
			mBody.setVisibility(View.GONE);
		}
		else if (uiParameters.mShowText)
		{
			mBodyNextToAvatar.setVisibility(View.GONE);
			mBody.setVisibility(View.VISIBLE);
		}

		// Gravity is applied to the container, title, subtitle and mBody, but not to
		// mBodyNextToAvatar.
		mLayoutInfosContainer.setGravity(uiParameters.mContentAlignGravity);
		mTitle.setGravity(uiParameters.mContentAlignGravity);
		mSubtitle.setGravity(uiParameters.mContentAlignGravity);
		mBody.setGravity(uiParameters.mContentAlignGravity);
	}

	/**
	 * Adds this banner's settings to the base set: text font and switch, avatar switch, overlay
	 * effect value and content alignment gravity.
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters
	{

		public boolean mShowText;
		public GBSettingsFont mTextFont;
		public boolean mEnableAuthorAvatar;
		public int mEffectImage;
		public int mContentAlignGravity;

		@Override
		public UIParameters generateWidgetParameters(String sectionId, String widgetId)
		{
			// Base values load first; the margins are then forced to zero and the base fonts
			// replaced by this banner's own font settings.
			super.generateWidgetParameters(sectionId, widgetId);
			mMarginLeft = 0;
			mMarginRight = 0;
			mTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(widgetId);
			mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(widgetId);
			mTextFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(widgetId);
			mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
			mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);
			mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
			mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.CENTER);
			// Returning this lets a caller pass the filled parameters straight to initUI.
			return this;
		}

	}

}
