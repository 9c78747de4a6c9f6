/*
 * Builds the cell for the polaroid photo banner: a container holding a photo, a title, an info
 * line, a subtitle and an author avatar. The constructors inflate the polaroid layout into
 * mContent, and findViews keeps the children for the getters. initUI sizes mContent to the screen
 * width and to the height from getScreenDimensionsMinusStatusBarHeight, then applies fonts and
 * avatar visibility. It reads these from the nested parameter class, which loads them per widget
 * id.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Cell display for the photo banner polaroid widget
 */
public class WPhotoBannerPolaroidCell extends WidgetCommonCell {

    private static final String TAG = WPhotoBannerPolaroidCell.class.getSimpleName();

    private ViewGroup               viewLayoutContainer;
    private ImageView               viewImagePhoto;
    private GBTextView              viewTextTitle;
    private GBTextView              viewTextInfos;
    private GBTextView              viewTextSubtitle;
    private AuthorDefaultAvatarView viewImageAuthor;


    /**
     * Each constructor inflates the polaroid layout into the inherited mContent container. They
     * differ only in the super constructor they call.
     */
    public WPhotoBannerPolaroidCell(Context aContext) {
        super(aContext);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_banner_polaroid_layout, mContent, true);
    }

    public WPhotoBannerPolaroidCell(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_banner_polaroid_layout, mContent, true);
    }

    public WPhotoBannerPolaroidCell(Context aContext, AttributeSet aAttrs, int aDefStyle) {
        super(aContext, aAttrs, aDefStyle);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_banner_polaroid_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        // Resolves the container, the photo, the three text views and the avatar from the inflated
        // polaroid layout.
        viewLayoutContainer = (ViewGroup) findViewById(R.id.layoutWPhotoBannerPolaroidContainer);
        viewImagePhoto = (ImageView) findViewById(R.id.ivWPhotoBannerPolaroidImage);
        viewTextTitle = (GBTextView) findViewById(R.id.tvWPhotoBannerPolaroidTitle);
        viewTextInfos = (GBTextView) findViewById(R.id.tvWPhotoBannerPolaroidInfos);
        viewTextSubtitle = (GBTextView) findViewById(R.id.tvWPhotoBannerPolaroidSubtitle);
        viewImageAuthor = (AuthorDefaultAvatarView) findViewById(R.id.ivWPhotoBannerPolaroidAuthorAvatar);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParams) {
        super.initUI(uiParams);

        WPhotoBannerPolaroidCellUIParameters aParams = (WPhotoBannerPolaroidCellUIParameters) uiParams;

        // resize container
        FrameLayout.LayoutParams l_lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // Both dimensions are fixed here, unlike the minimal banner, which sets only the width.
        // The height comes from the screen-minus-status-bar helper called with false, and
        // mContent's params must be FrameLayout.LayoutParams.
        l_lpFrameContainerParams.height = UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false);
        l_lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(l_lpFrameContainerParams);

        invalidate();

        viewTextTitle.setGBSettingsFont(aParams.mUneTitleFont);
        // The info line takes the text font, while the title and subtitle take their own fonts.
        viewTextInfos.setGBSettingsFont(aParams.mUneTextFont);
        viewTextSubtitle.setGBSettingsFont(aParams.mUneSubtitleFont);

        // Show or hide the author avatar
        if (!aParams.mEnableAuthorAvatar) {
            viewImageAuthor.setVisibility(View.GONE);
        } else {
            viewImageAuthor.setVisibility(View.VISIBLE);
        }
    }

    public GBTextView getViewTextInfos() {
        return viewTextInfos;
    }

    public ViewGroup getViewLayoutContainer() {
        return viewLayoutContainer;
    }

    public ImageView getViewImagePhoto() {
        return viewImagePhoto;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    public AuthorDefaultAvatarView getViewImageAuthor() {
        return viewImageAuthor;
    }


    /**
     * Holds the settings for the polaroid banner. It uses the general Une font getters rather than
     * the banner-minimal ones.
     */
    public static class WPhotoBannerPolaroidCellUIParameters extends WidgetCommonBaseUIParameters {
        public boolean    mShowText;
        public boolean    mEnableAuthorAvatar;

        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextFont;

        @Override
        public WPhotoBannerPolaroidCellUIParameters generateWidgetBannerParameters(String aAnchorId, String aId) {
            super.generateWidgetBannerParameters(aAnchorId, aId);

            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(aId);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(aId);
            mUneTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(aId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(aId);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(aId);

            return this;
        }
    }
}
