/*
 * Cell view for a polaroid video banner, together with its settings.
 * UIParameters.generateWidgetParameters fills the base parameters, zeroes the side margins, and
 * reads the Une title, subtitle and text fonts plus the author-avatar flag for the widget. initUI
 * casts the parameters it receives back to that type, stretches the content to screen width,
 * applies the three fonts, and shows or hides the author avatar. The constructors inflate the
 * layout into mContent, and findViews binds the child views that initUI uses.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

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

public class WVideoBannerPolaroidCell extends WidgetCommonCell {

    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public GBTextView mBody;
    public ImageView mImage;
    /**
     * Author avatar view, shown or hidden in initUI from mEnableAuthorAvatar.
     */
    public AuthorDefaultAvatarView viewImageAuthor;

    public WVideoBannerPolaroidCell(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_video_banner_polaroid_cell, mContent, true);
    }

    public WVideoBannerPolaroidCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_video_banner_polaroid_cell, mContent, true);
    }

    public WVideoBannerPolaroidCell(Context context) {
        super(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_video_banner_polaroid_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        mTitle = (GBTextView) findViewById(R.id.video_title);
        mSubtitle = (GBTextView) findViewById(R.id.video_subtitle);
        mBody = (GBTextView) findViewById(R.id.video_body);
        mImage = (ImageView) findViewById(R.id.video_image);
        viewImageAuthor = (AuthorDefaultAvatarView) findViewById(R.id.ivWVideoBannerPolaroidAuthorAvatar);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        // Precondition: the argument must be this class's UIParameters, as built by its
        // generateWidgetParameters; any other subclass throws ClassCastException here.
        UIParameters videoBannerUIParameters = (UIParameters) uiParameters;

        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // The width becomes the screen width; the cast above needs mContent's params to be
        // FrameLayout params.
        lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lpFrameContainerParams);

        invalidate();

        mTitle.setGBSettingsFont(videoBannerUIParameters.mUneTitleFont);
        mSubtitle.setGBSettingsFont(videoBannerUIParameters.mUneSubtitleFont);
        // The body gets its font unconditionally, unlike the minimal banner, where the text flag
        // gates it.
        mBody.setGBSettingsFont(videoBannerUIParameters.mUneTextFont);

        // Both branches set visibility, so a reused cell always matches the current flag.
        if (videoBannerUIParameters.mEnableAuthorAvatar) {
            viewImageAuthor.setVisibility(View.VISIBLE);
        } else {
            viewImageAuthor.setVisibility(View.GONE);
        }
    }

    public static class UIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextFont;
        public boolean mShowText;
        public boolean mEnableAuthorAvatar;

        @Override
        public UIParameters generateWidgetParameters(String parentsectionid, String widgetid) {
            // Called before the assignments below, so the margins it sets are then overwritten
            // with 0.
            super.generateWidgetParameters(parentsectionid, widgetid);

            //FOR THIS WIDGET, LEFT AND RIGHT MARGIN ARE ALWAYS 0
            mMarginLeft = 0;
            mMarginRight = 0;

            // The fonts come from the general Une getters rather than the banner-minimal ones used
            // by the minimal cell.
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetid);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetid);
            mUneTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetid);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetid);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetid);
            return this;
        }
    }


}
