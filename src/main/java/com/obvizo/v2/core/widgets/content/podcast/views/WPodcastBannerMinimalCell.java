/*
 * Builds a podcast banner cell as wide as the screen. It inflates its own layout into the
 * inherited mContent container, caches the child views, and styles them from a
 * WPodcastBannerMinimalUIParameters object. The nested parameters class is filled per widget from
 * WidgetsSettings through generateWidgetBannerParameters. initUI then reads that object to set
 * fonts, a fixed centred alignment, an image effect overlay and which text and avatar views are
 * shown. The public getters hand the cached views to other code so it can fill them with content;
 * they return null until findViews has run.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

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

public class WPodcastBannerMinimalCell extends WidgetCommonCell {

    private static final String TAG = WPodcastBannerMinimalCell.class.getSimpleName();

    private ImageView viewBackgroundImage;
    private GBTextView viewTitleText;
    private GBTextView viewSubtitleText;
    private GBTextView viewText;
    private GBTextView viewPlayText;
    private AuthorDefaultAvatarView viewImageAuthor;
    private LinearLayout viewInfoContainer;

    /**
     * Each constructor inflates the same layout and attaches it to mContent, so every creation
     * path gives findViews the same child hierarchy to search.
     */
    public WPodcastBannerMinimalCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_minimal_layout, mContent, true);
    }

    public WPodcastBannerMinimalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_minimal_layout, mContent, true);
    }

    public WPodcastBannerMinimalCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_minimal_layout, mContent, true);
    }

	/**
	 * Must run after inflation. Each cast throws ClassCastException if an id resolves to a view of
	 * another type, and a missing id leaves the field null, which makes initUI fail later.
	 */
	@Override
	protected void findViews() {
        viewBackgroundImage = ((ImageView)findViewById(R.id.ivWPodcastBannerMinimalBackgroundImage));
        viewInfoContainer = ((LinearLayout)findViewById(R.id.layoutWPodcastBannerMinimalInfosContainer));
        viewTitleText = ((GBTextView)findViewById(R.id.tvWPodcastBannerMinimalTitle));
        viewSubtitleText = ((GBTextView)findViewById(R.id.tvWPodcastBannerMinimalSubtitle));
        viewText = ((GBTextView)findViewById(R.id.tvWPodcastBannerMinimalText));
        viewPlayText = ((GBTextView)findViewById(R.id.tvWPodcastBannerMinimalPlayTxt));
        viewImageAuthor = ((AuthorDefaultAvatarView)findViewById(R.id.ivWPodcastBannerMinimalAuthorAvatar));
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);
        // The downcast requires callers to pass a WPodcastBannerMinimalUIParameters; any other
        // subtype throws ClassCastException here.
        WPodcastBannerMinimalUIParameters bannerMinimalUIParameters = (WPodcastBannerMinimalUIParameters) uiParameters;

        // Assumes mContent already holds FrameLayout.LayoutParams. Its width is forced to the
        // screen width in pixels, whatever width the layout file declares.
        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams)mContent.getLayoutParams();
        lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lpFrameContainerParams);
        invalidate();

        viewTitleText.setGBSettingsFont(bannerMinimalUIParameters.mUneTitleFont);
        viewSubtitleText.setGBSettingsFont(bannerMinimalUIParameters.mUneSubtitleFont);
        viewText.setGBSettingsFont(bannerMinimalUIParameters.mUneTextFont);
        // The same gravity goes to the container and to each text view, so the block and the lines
        // inside it share one alignment. With the values from generateWidgetBannerParameters this
        // is always Gravity.CENTER.
        viewInfoContainer.setGravity(bannerMinimalUIParameters.mContentAlignGravity);
        viewTitleText.setGravity(bannerMinimalUIParameters.mContentAlignGravity);
        viewSubtitleText.setGravity(bannerMinimalUIParameters.mContentAlignGravity);
        viewText.setGravity(bannerMinimalUIParameters.mContentAlignGravity);
        UiUtils.generateEffectImageOverlay(bannerMinimalUIParameters.mEffectImage, viewInfoContainer);

        // mShowInfos alone drives both the subtitle and the body text, so turning it off hides
        // both at once. GONE also removes their space from the layout.
        if (bannerMinimalUIParameters.mShowInfos) {
            viewSubtitleText.setVisibility(View.VISIBLE);
        } else {
            viewSubtitleText.setVisibility(View.GONE);
        }

        if (bannerMinimalUIParameters.mShowInfos) {
            viewText.setVisibility(View.VISIBLE);
        } else {
            viewText.setVisibility(View.GONE);
        }

        // The avatar uses GONE rather than INVISIBLE, so when it is disabled the info block
        // collapses instead of keeping an empty slot.
        if (!bannerMinimalUIParameters.mEnableAuthorAvatar) {
            viewImageAuthor.setVisibility(View.GONE);
        } else {
            viewImageAuthor.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayout getViewInfoContainer() {
        return viewInfoContainer;
    }

    public ImageView getViewBackgroundImage() {
        return viewBackgroundImage;
    }

    public GBTextView getViewSubtitleText() {
        return viewSubtitleText;
    }

    public GBTextView getViewTitleText() {
        return viewTitleText;
    }

    public GBTextView getViewText() {
        return viewText;
    }

    public GBTextView getViewPlayText() {
        return viewPlayText;
    }

    public AuthorDefaultAvatarView getViewImageAuthor() {
        return viewImageAuthor;
    }

    /**
     * Holds the per-widget styling that initUI reads. Its fields keep Java defaults (null fonts,
     * 0, false) until generateWidgetBannerParameters runs.
     */
    public static class WPodcastBannerMinimalUIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextFont;
        public int mContentAlignGravity;
        public int mEffectImage;
        public boolean mEnableAuthorAvatar;

        @Override
        public WPodcastBannerMinimalUIParameters generateWidgetBannerParameters(final String sectionId, final String widgetId) {
            // The superclass call comes first. The reads below then add the bannerminimal fonts,
            // the effect and the avatar flag for the same widgetId.
            super.generateWidgetBannerParameters(sectionId, widgetId);

            this.mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(widgetId);
            this.mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(widgetId);
            this.mUneTextFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(widgetId);
            // Alignment is not read from settings, so this banner is always centred.
            this.mContentAlignGravity = Gravity.CENTER;
            this.mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
            this.mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);

            // Returning this under the narrower type lets callers chain the call and use the
            // result without a cast.
            return this;
        }
    }
}
