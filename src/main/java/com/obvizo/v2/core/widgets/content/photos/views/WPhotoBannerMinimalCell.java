/*
 * Builds the cell for the minimal photo banner, where a background image sits under a container of
 * title, subtitle, text and author avatar. The constructors inflate the minimal layout into
 * mContent, findViews keeps references to the inflated children, and the getters expose them.
 * initUI widens the content to the full screen width and applies fonts, an overlay effect,
 * alignment and avatar visibility. Those values come from the nested parameter class, which reads
 * them per widget id from WidgetsSettings.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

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

/**
 * Cell display for the photo banner minimal widget
 */
public class WPhotoBannerMinimalCell extends WidgetCommonCell {

    private static final String TAG = WPhotoBannerMinimalCell.class.getSimpleName();

    private ImageView                 viewImageBackground;
    private LinearLayout              viewLinearContainer;
    private GBTextView              viewTextTitle;
    private GBTextView              viewTextTexts;
    private GBTextView              viewTextSubtitle;
    private AuthorDefaultAvatarView viewImageAuthor;


    /**
     * Each constructor inflates the minimal banner layout into the inherited mContent container
     * and attaches it at once.
     */
    public WPhotoBannerMinimalCell(Context aContext, AttributeSet aAttrs, int aDefStyle) {
        super(aContext, aAttrs, aDefStyle);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_banner_minimal_layout, mContent, true);
    }

    public WPhotoBannerMinimalCell(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_banner_minimal_layout, mContent, true);
    }

    public WPhotoBannerMinimalCell(Context aContext) {
        super(aContext);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_banner_minimal_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        // Resolves the background image, the info container, the three text views and the avatar
        // from the inflated layout.
        viewImageBackground = (ImageView) findViewById(R.id.ivWPhotoBannerMinimalBackgroundImage);

        viewLinearContainer = (LinearLayout) findViewById(R.id.layoutWPhotoBannerMinimalInfosContainer);
        viewTextTitle = (GBTextView) findViewById(R.id.tvWPhotoBannerMinimalTitle);
        viewTextSubtitle = (GBTextView) findViewById(R.id.tvWPhotoBannerMinimalSubtitle);
        viewTextTexts = (GBTextView) findViewById(R.id.tvWPhotoBannerMinimalText);
        viewImageAuthor = (AuthorDefaultAvatarView) findViewById(R.id.ivWPhotoBannerMinimalAuthorAvatar);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParams) {
        super.initUI(uiParams);

        WPhotoBannerMinimalUIParameters aParams = (WPhotoBannerMinimalUIParameters) uiParams;
        // resize container
        FrameLayout.LayoutParams l_lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // mContent's layout params must be FrameLayout.LayoutParams for the cast to succeed. Only
        // the width is forced to the screen width, and the height keeps whatever the layout set.
        l_lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(l_lpFrameContainerParams);

        invalidate();

        viewTextTitle.setGBSettingsFont(aParams.mUneTitleFont);
        viewTextTexts.setGBSettingsFont(aParams.mUneTextFont);
        viewTextSubtitle.setGBSettingsFont(aParams.mUneSubtitleFont);
        // The effect code from settings is applied as an overlay on the info container, not on the
        // background image.
        UiUtils.generateEffectImageOverlay(aParams.mEffectImage, viewLinearContainer);

        // The same gravity goes to the container, the title and the main text. The subtitle's own
        // gravity is not set here.
        viewLinearContainer.setGravity(aParams.mContentAlignGravity);
        viewTextTitle.setGravity(aParams.mContentAlignGravity);
        viewTextTexts.setGravity(aParams.mContentAlignGravity);

        // Show or hide the author avatar
        if (!aParams.mEnableAuthorAvatar) {
            viewImageAuthor.setVisibility(View.GONE);
        } else {
            viewImageAuthor.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextTexts() {
        return viewTextTexts;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    public AuthorDefaultAvatarView getViewImageAuthor() {
        return viewImageAuthor;
    }


    /**
     * Holds the settings that drive initUI for the minimal banner. Its values are filled by
     * generateWidgetBannerParameters from the widget's id.
     */
    public static class WPhotoBannerMinimalUIParameters extends WidgetCommonBaseUIParameters {
        public boolean     mShowTexts;
        public int         mContentAlignGravity;
        public int         mEffectImage;

        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextFont;

        public boolean     mEnableAuthorAvatar;

        @Override
        public WPhotoBannerMinimalUIParameters generateWidgetBannerParameters(String aAnchorId, String aId) {
            super.generateWidgetBannerParameters(aAnchorId, aId);

            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(aId);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(aId);
            mUneTextFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(aId);
            // Gravity.CENTER is passed as the fallback alignment for this widget.
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(aId, Gravity.CENTER);
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(aId);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(aId);
            mShowTexts = WidgetsSettings.getGbsettingsWidgetsShowtext(aId);

            return this;
        }
    }
}
