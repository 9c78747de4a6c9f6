/*
 * Builds a podcast banner cell in a polaroid layout, as wide as the screen. The constructors
 * inflate the layout into the inherited mContent, findViews caches the children, and initUI styles
 * them from a WPodcastBannerPolaroidUIParameters object. generateWidgetBannerParameters fills that
 * object per widget from WidgetsSettings. It supplies three fonts plus separate flags for the text
 * line and the author avatar. The getters hand the cached views to other code for filling in
 * content; they are null until findViews has run.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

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
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WPodcastBannerPolaroidCell extends WidgetCommonCell {

    private static final String TAG = WPodcastBannerPolaroidCell.class.getSimpleName();

    private LinearLayout viewLinearContainer;
    private ImageView viewThumbnailImage;
    private GBTextView viewTitleText;
    private GBTextView viewSubtitleText;
    private GBTextView viewInfosText;
    private GBTextView viewPlayText;
    private AuthorDefaultAvatarView viewImageAuthor;

    /**
     * All three constructors inflate the same layout into mContent, so every creation path ends
     * with the views that findViews expects.
     */
    public WPodcastBannerPolaroidCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_polaroid_layout, mContent, true);
    }

    public WPodcastBannerPolaroidCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_polaroid_layout, mContent, true);
    }

    public WPodcastBannerPolaroidCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_polaroid_layout, mContent, true);
    }

	/**
	 * Must run after inflation. A wrong view type behind an id throws ClassCastException, and a
	 * missing id leaves its field null, which initUI then trips on.
	 */
	@Override
	protected void findViews() {
        viewLinearContainer = ((LinearLayout)findViewById(R.id.layoutWPodcastBannerPolaroidContainer));
		viewThumbnailImage = ((ImageView)findViewById(R.id.ivWPodcastBannerPolaroidImage));
		viewTitleText = ((GBTextView)findViewById(R.id.tvWPodcastBannerPolaroidTitle));
		viewSubtitleText = ((GBTextView)findViewById(R.id.tvWPodcastBannerPolaroidSubtitle));
        viewInfosText = ((GBTextView)findViewById(R.id.tvWPodcastBannerPolaroidInfos));
        viewPlayText = ((GBTextView)findViewById(R.id.tvWPodcastBannerPolaroidPlayTxt));
        viewImageAuthor = ((AuthorDefaultAvatarView)findViewById(R.id.ivWPodcastBannerPolaroidAuthorAvatar));
	}

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);
        // Passing any other parameters subtype fails here with ClassCastException.
        WPodcastBannerPolaroidUIParameters polaroidUIParameters = (WPodcastBannerPolaroidUIParameters) uiParameters;

        // Relies on mContent already having FrameLayout.LayoutParams. The width becomes the screen
        // width in pixels, so the card spans the display.
        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams)mContent.getLayoutParams();
        lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lpFrameContainerParams);
        invalidate();

        viewTitleText.setGBSettingsFont(polaroidUIParameters.mUneTitleFont);
        viewSubtitleText.setGBSettingsFont(polaroidUIParameters.mUneSubtitleFont);
        // The info line takes the body-text font rather than a font of its own.
        viewInfosText.setGBSettingsFont(polaroidUIParameters.mUneTextFont);
        // Unlike the fonts, the play label comes from the Languages strings, not from the
        // parameters object.
        viewPlayText.setText(Languages.getPlay());

        // The subtitle follows mShowInfos, while the info line follows its own mShowText flag, so
        // either one can be hidden on its own. GONE removes each from the layout entirely.
        if (polaroidUIParameters.mShowInfos) {
            viewSubtitleText.setVisibility(View.VISIBLE);
        } else {
            viewSubtitleText.setVisibility(View.GONE);
        }

        if (polaroidUIParameters.mShowText) {
            viewInfosText.setVisibility(View.VISIBLE);
        } else {
            viewInfosText.setVisibility(View.GONE);
        }

        // The avatar is shown only when enabled; otherwise GONE collapses its space.
        if (polaroidUIParameters.mEnableAuthorAvatar) {
            viewImageAuthor.setVisibility(View.VISIBLE);
        } else {
            viewImageAuthor.setVisibility(View.GONE);
        }
    }

    public LinearLayout getViewLinearContainer() {
        return viewLinearContainer;
    }

    public ImageView getViewThumbnailImage() {
        return viewThumbnailImage;
    }

    public GBTextView getViewTitleText() {
        return viewTitleText;
    }

    public GBTextView getViewSubtitleText() {
        return viewSubtitleText;
    }

    public GBTextView getViewInfosText() {
        return viewInfosText;
    }

    public AuthorDefaultAvatarView getViewImageAuthor() {
        return viewImageAuthor;
    }

    /**
     * Holds the polaroid styling. Until generateWidgetBannerParameters runs, the fonts are null
     * and both flags are false.
     */
    public static class WPodcastBannerPolaroidUIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextFont;
        public boolean mShowText;
        public boolean mEnableAuthorAvatar;

        @Override
        public WPodcastBannerPolaroidUIParameters generateWidgetBannerParameters(final String sectionId, final String widgetId) {
            // The superclass loads its settings first. The reads below then add the polaroid
            // values for the same widgetId, and the method returns this so callers get the subtype
            // without a cast.
            super.generateWidgetBannerParameters(sectionId, widgetId);

            // These use the general Une font getters, unlike the bannerminimal-specific getters of
            // the minimal banner cell.
            this.mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            this.mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
            this.mUneTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetId);
            this.mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            this.mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);

            return this;
        }
    }
}
