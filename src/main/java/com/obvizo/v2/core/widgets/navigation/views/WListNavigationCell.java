/*
 * Cell for the list navigation widgets, with a background image that can size itself square, an
 * overlay, and title, description and action button texts, all inflated into the inherited
 * mContent. findViews binds the views and initUI styles them from WListNavigationUIParameters.
 * setupViewType switches the image between square sizing and a fixed visual height. The
 * under-navbar and standard mode methods act only once mTypeView, which starts null, holds VISUAL.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationIndicator;

/** View of cell for the list navigation widget. */

public class WListNavigationCell extends WidgetUnderNavbarCommonCell {

    private static final String TAG = WListNavigationCell.class.getSimpleName();

    private SquareImageView viewImageBackground;
    private ViewGroup viewContainerOverlay;

    private GBTextView viewTextTitle;
    private GBTextView viewTextDescription;
    private GBTextView viewTextButton;

    /**
     * Last type applied by setupViewType; null until one is set. The mode methods and
     * setupViewType compare against it.
     */
    private GBWidgetListNavigationIndicator.TypeView  mTypeView = null;

    /**
     * Each constructor inflates the same list cell layout into mContent after the super
     * constructor has run.
     */
    public WListNavigationCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_cell, mContent, true);
    }

    public WListNavigationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_cell, mContent, true);
    }


    public WListNavigationCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_cell, mContent, true);
    }

    /** Binds the views */
    @Override
    protected void findViews() {
        // The background view must be a SquareImageView because setupViewType toggles its square
        // sizing.
        viewImageBackground = (SquareImageView) findViewById(R.id.ivWListNavigationCellBackgroundImage);
        viewContainerOverlay = (ViewGroup) findViewById(R.id.layoutWListNavigationCellOverlay);
        viewTextTitle = (GBTextView) findViewById(R.id.tvWListNavigationCellTitle);
        viewTextDescription = (GBTextView) findViewById(R.id.tvWListNavigationCellDescription);
        viewTextButton = (GBTextView) findViewById(R.id.tvWListNavigationCellButton);
    }

    /** Initializes the UI parameters (fonts, colors, view type, ...) */
    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
       super.initUI(uiParameters);

        // Only WListNavigationUIParameters is accepted; any other parameter type throws
        // ClassCastException.
        WListNavigationUIParameters cellUIParameters = (WListNavigationUIParameters) uiParameters;

        viewTextTitle.setGBSettingsFont(cellUIParameters.mTitleFont);
        viewTextDescription.setGBSettingsFont(cellUIParameters.mSubtitleFont);
        viewTextButton.setTextColor(cellUIParameters.mActionButtonColor);
        // The action button gets a rectangle background built with 20dp converted to pixels, in
        // the background colour that already includes its opacity.
        Drawable bgActionButton = UiUtils.createRectangleBackground(cellUIParameters.mActionButtonBackgroundColor, UiUtils.convertDpToPixel(20, getContext()));
        viewTextButton.setBackground(bgActionButton);

        // The effect image is laid over the overlay container at mOverlayOpacity.
        UiUtils.generateEffectImageOverlay(cellUIParameters.mEffectImage, viewContainerOverlay, false, cellUIParameters.mOverlayOpacity);
        setupViewType(mTypeView);
    }

    /** @see {@link WidgetUnderNavbarCommonCell#initUnderNavbarMode()} */
    @Override
    public void initUnderNavbarMode() {
        // Only the visual type adjusts the image height
        if(mTypeView == GBWidgetListNavigationIndicator.TypeView.VISUAL) {
            // The fixed visual height is passed with true here and with false in initStandardMode.
            // With any other type, or none yet, the image is left as it is.
            setupUnderNavbar(viewImageBackground, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_cell_height), true);
        }
    }

    /** @see {@link WidgetUnderNavbarCommonCell#initStandardMode()} */
    @Override
    public void initStandardMode() {
        // Only the visual type adjusts the image height
        if(mTypeView == GBWidgetListNavigationIndicator.TypeView.VISUAL) {
            setupUnderNavbar(viewImageBackground, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_cell_height), false);
        }
    }

    public SquareImageView getViewImageBackground() {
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
     * A type is applied only when it differs from the current one, so repeated calls with the same
     * type skip the layout work. Null with no type set does nothing, but null after a type was set
     * throws, because the switch cannot take null.
     */
    public void setupViewType( GBWidgetListNavigationIndicator.TypeView typeView) {
        if(mTypeView != typeView) {
            mTypeView = typeView;
            switch(typeView) {
                case VISUAL:
                    // VISUAL turns off square sizing and gives the image a fixed height from the
                    // dimension resource. The cast of the layout params requires the image's
                    // parent to be a RelativeLayout.
                    getViewImageBackground().setSquareSizeEnabled(false);
                    // Set the image height
                    RelativeLayout.LayoutParams lpFrame = (RelativeLayout.LayoutParams) getViewImageBackground().getLayoutParams();
                    lpFrame.height = getResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_cell_height);
                    getViewImageBackground().setLayoutParams(lpFrame);
                    this.invalidate();
                    break;

                default:
                    // Every other type turns square sizing back on and resets the height to
                    // WRAP_CONTENT.
                    getViewImageBackground().setSquareSizeEnabled(true);
                    // Set the image height
                    RelativeLayout.LayoutParams lpFrame2 = (RelativeLayout.LayoutParams) getViewImageBackground().getLayoutParams();
                    lpFrame2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    getViewImageBackground().setLayoutParams(lpFrame2);
                    this.invalidate();
                    break;
            }
        }
    }

    /**
     * Per-widget settings for list navigation cells. mSpacingEnabled and mOverlayOpacity keep
     * their defaults of true and 0.5 only until generateWidgetParameters reads the stored values.
     */
    public static class WListNavigationUIParameters extends WidgetCommonBaseUIParameters {

        public int mActionButtonColor;
        public int mActionButtonBackgroundColor;

        public int mEffectImage;
        public boolean mSpacingEnabled = true;
        public float mOverlayOpacity = 0.5f;

        @Override
        public WListNavigationUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The superclass step runs first, and this is returned so the call can be chained.
            super.generateWidgetParameters(sectionId, widgetId);

            mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(widgetId);
            // The background colour and its opacity setting are merged into one colour.
            mActionButtonBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(widgetId), WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(widgetId));
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
            mSpacingEnabled = WidgetsSettings.getGbsettingsWidgetsSpacingenabled(widgetId);
            mOverlayOpacity = WidgetsSettings.getGbsettingsWidgetsEffectimageopacity(widgetId);

            return this;
        }
    }
}
