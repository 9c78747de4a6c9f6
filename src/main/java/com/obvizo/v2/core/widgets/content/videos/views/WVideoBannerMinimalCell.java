/*
 * Cell view for a minimal video banner, together with the settings that drive it.
 * UIParameters.generateWidgetParameters fills the base parameters, forces the side margins to
 * zero, and reads the banner-minimal fonts, the text and avatar flags and an image effect for the
 * widget. The cell's initUI then stretches the content to screen width, applies the overlay effect
 * and fonts, and shows the subtitle, body and avatar according to those flags. The constructors
 * inflate the layout into mContent, and findViews binds the child views that initUI uses.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.util.AttributeSet;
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

public class WVideoBannerMinimalCell extends WidgetCommonCell {

    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public GBTextView mBody;
    public ImageView mImage;
    public AuthorDefaultAvatarView mAuthorAvatar;
    public LinearLayout mContianerInfos;
    public View mImageOverlay;

    public WVideoBannerMinimalCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_video_banner_minimal_cell, mContent, true);
    }

    public WVideoBannerMinimalCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_video_banner_minimal_cell, mContent, true);
    }

    public WVideoBannerMinimalCell(Context context) {
        super(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_video_banner_minimal_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        mTitle = (GBTextView) findViewById(R.id.video_title);
        mSubtitle = (GBTextView) findViewById(R.id.video_subtitle);
        mBody = (GBTextView) findViewById(R.id.video_body);
        mImage = (ImageView) findViewById(R.id.video_image);
        mAuthorAvatar = (AuthorDefaultAvatarView) findViewById(R.id.video_author_avatar);
        mImageOverlay = findViewById(R.id.cell_image_effect);
        mContianerInfos = (LinearLayout) findViewById(R.id.layoutWVideoBannerMinimalInfosContainer);
    }

    /**
     * This is an overload that takes this cell's own UIParameters rather than an override of the
     * base signature. Only callers holding that type reach the minimal setup; a call with the base
     * parameter type runs only the base initUI.
     */
    public void initUI(UIParameters lUIParams) {
        super.initUI(lUIParams);

        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // The width is set to the full screen width; the height keeps whatever the layout params
        // already held.
        lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lpFrameContainerParams);

        invalidate();

        // The overlay on the image comes from the mEffectImage setting read in
        // generateWidgetParameters.
        UiUtils.generateEffectImageOverlay(lUIParams.mEffectImage, mImageOverlay);

        mTitle.setGBSettingsFont(lUIParams.mTitleFont);

        // Subtitle and body are only switched on here; when their flags are false, their
        // visibility stays as the layout set it.
        if (lUIParams.mShowInfos) {
            mSubtitle.setGBSettingsFont(lUIParams.mSubtitleFont);
            mSubtitle.setVisibility(View.VISIBLE);
        }

        if (lUIParams.mShowText) {
            mBody.setGBSettingsFont(lUIParams.mTextFont);
            mBody.setVisibility(View.VISIBLE);
        }

        // Unlike the subtitle and body, the avatar is set in both branches, so a reused cell
        // follows the current flag.
        if (!lUIParams.mEnableAuthorAvatar) {
            mAuthorAvatar.setVisibility(View.GONE);
        } else {
            mAuthorAvatar.setVisibility(View.VISIBLE);
        }
    }

    public static class UIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mTextFont;
        public boolean mShowText;
        public boolean mEnableAuthorAvatar;
        public int mEffectImage;

        @Override
        public UIParameters generateWidgetParameters(String parentsectionid, String widgetid) {
            // Runs first so the base values exist before the margins and fonts below overwrite
            // them.
            super.generateWidgetParameters(parentsectionid, widgetid);

            //FOR THIS WIDGET, LEFT AND RIGHT MARGIN ARE ALWAYS 0
            mMarginLeft = 0;
            mMarginRight = 0;

            mTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(widgetid);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(widgetid);
            mTextFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(widgetid);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetid);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetid);
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetid);
            return this;
        }
    }
}
