/*
 * Banner cell with a background image, an overlay container, and title, description and action
 * button texts, inflated into the inherited mContent container. findViews binds the child views.
 * initUI styles them from a WBannerNavigationSlideshowUIParameters whose nested
 * generateWidgetParameters reads the widget settings. The two mode methods switch the overlay's
 * top padding between the standard and under-navbar layouts, and the getters hand the bound views
 * to code that fills in the image and texts.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

/** View of the banner slideshow elements. */

public class WBannerNavigationSlideshowCell extends WidgetUnderNavbarCommonCell {

    /**
     * Bound in findViews and null until then; initUI and the mode methods rely on them.
     */
    private ImageView viewImageBackground;
    private ViewGroup viewContainerOverlay;

    private GBTextView viewTextTitle;
    private GBTextView viewTextDescription;
    private GBTextView viewTextButton;

    /**
     * Each constructor inflates the same layout into mContent after the super constructor returns,
     * so mContent must already exist by then.
     */
    public WBannerNavigationSlideshowCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_banner_navigation_slideshow_layout, mContent, true);
    }

    public WBannerNavigationSlideshowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_banner_navigation_slideshow_layout, mContent, true);
    }

    public WBannerNavigationSlideshowCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_banner_navigation_slideshow_layout, mContent, true);
    }

    /** Binds the views */
    @Override
    protected void findViews() {
        // These ids are the same ones WListNavigationCell binds, and each cast fails if the
        // layout's view has another type.
        viewImageBackground = (ImageView) findViewById(R.id.ivWListNavigationCellBackgroundImage);
        viewContainerOverlay = (ViewGroup) findViewById(R.id.layoutWListNavigationCellOverlay);
        viewTextTitle = (GBTextView) findViewById(R.id.tvWListNavigationCellTitle);
        viewTextDescription = (GBTextView) findViewById(R.id.tvWListNavigationCellDescription);
        viewTextButton = (GBTextView) findViewById(R.id.tvWListNavigationCellButton);
    }

    /** Initializes the UI parameters (width, fonts, colors, ...) */
    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);
        // Callers must pass the banner parameter type; any other subclass throws
        // ClassCastException here.
        WBannerNavigationSlideshowUIParameters cellUIParameters = (WBannerNavigationSlideshowUIParameters) uiParameters;

        // Set the content width to exactly the screen width
        FrameLayout.LayoutParams lpFrameContainerParams =
            (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // Fixes the content width to the full screen width in pixels, whatever the parent's width.
        lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lpFrameContainerParams);
        this.invalidate();

        viewTextTitle.setGBSettingsFont(cellUIParameters.mTitleFont);
        viewTextDescription.setGBSettingsFont(cellUIParameters.mSubtitleFont);
        viewTextButton.setTextColor(cellUIParameters.mActionButtonColor);
        // The button background is a rectangle built with 20dp converted to pixels, filled with
        // the background colour that already carries its configured opacity.
        Drawable bgActionButton = UiUtils.createRectangleBackground(cellUIParameters.mActionButtonBackgroundColor, UiUtils.convertDpToPixel(20, getContext()));
        viewTextButton.setBackground(bgActionButton);

        // Applies the configured effect image to the overlay at mOverlayOpacity, which stays 0.5
        // unless the settings give another value.
        UiUtils.generateEffectImageOverlay(cellUIParameters.mEffectImage, viewContainerOverlay, false, cellUIParameters.mOverlayOpacity);
    }

    /** @see {@link WidgetUnderNavbarCommonCell#initUnderNavbarMode()} */
    @Override
    public void initUnderNavbarMode() {
        int commonPadding = getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
        // The top padding is the navbar height plus the common padding, so the overlay content
        // starts below a navbar drawn over the cell. For example, a 56px navbar and 16px padding
        // give 72px on top and 16px elsewhere.
        viewContainerOverlay.setPadding(commonPadding, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.navbar_height) + commonPadding, commonPadding, commonPadding);
    }

    /** @see {@link WidgetUnderNavbarCommonCell#initStandardMode()} */
    @Override
    public void initStandardMode() {
        int commonPadding = getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
        // Sets all four sides to the common padding, removing the extra top offset of the
        // under-navbar mode.
        viewContainerOverlay.setPadding(commonPadding, commonPadding, commonPadding, commonPadding);
    }

    public ImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public ViewGroup getViewContainerOverlay() {
        return viewContainerOverlay;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextDescription() {
        return viewTextDescription;
    }

    public GBTextView getViewTextButton() {
        return viewTextButton;
    }

    /**
     * Exposes the inherited container that the layout was inflated into.
     */
    public ViewGroup getViewContent(){ return mContent;}

    /**
     * Banner-specific settings for one widget, filled in by generateWidgetParameters.
     */
    public static class WBannerNavigationSlideshowUIParameters extends WidgetCommonBaseUIParameters {

        public int mActionButtonColor;
        public int mActionButtonBackgroundColor;

        public int mEffectImage;
        /**
         * This default holds only until generateWidgetParameters reads the stored opacity.
         */
        public float mOverlayOpacity = 0.5f;

        @Override
        public WBannerNavigationSlideshowUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The superclass step runs before the banner settings are read, and the method returns
            // this so the call can be chained.
            super.generateWidgetParameters(sectionId, widgetId);
            mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(widgetId);
            // Merges the background colour with its separate opacity setting into one colour
            // value.
            mActionButtonBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(widgetId), WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(widgetId));
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
            mOverlayOpacity = WidgetsSettings.getGbsettingsWidgetsEffectimageopacity(widgetId);

            return this;
        }
    }
}
