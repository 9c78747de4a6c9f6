/*
 * Builds the cell for the edge-to-edge photo list, with a photo, a title, a subtitle and an
 * opacity overlay layer, on top of the under-navbar base cell. The constructors inflate the cell
 * layout into mContent, and findViews keeps the children. initUI applies the fonts and the overlay
 * effect. initUnderNavbarMode and initStandardMode switch the photo between free sizing and square
 * sizing. In both modes they call setupUnderNavbar with the full screen width.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

/**
 * Cell display for the photo list edge to edge widget
 */
public class WPhotoListEdgeToEdgeCell extends WidgetUnderNavbarCommonCell {

    private ViewGroup     viewLayoutOpacityOverlay;
    private SquareImageView viewIvImage;
    private GBTextView  viewTvSubtitle;
    private GBTextView  viewTvTitle;
    private ViewGroup     viewContainerInfos;

    /**
     * Each constructor inflates the edge-to-edge cell layout into the inherited mContent
     * container.
     */
    public WPhotoListEdgeToEdgeCell(Context aContext) {
        super(aContext);

        LayoutInflater lInflater = LayoutInflater.from(aContext);
        lInflater.inflate(R.layout.widget_photo_list_edge_to_edge_cell, mContent, true);
    }

    public WPhotoListEdgeToEdgeCell(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        LayoutInflater lInflater = LayoutInflater.from(aContext);
        lInflater.inflate(R.layout.widget_photo_list_edge_to_edge_cell, mContent, true);
    }

    public WPhotoListEdgeToEdgeCell(Context aContext, AttributeSet aAttrs, int aDefStyleAttr) {
        super(aContext, aAttrs, aDefStyleAttr);

        LayoutInflater lInflater = LayoutInflater.from(aContext);
        lInflater.inflate(R.layout.widget_photo_list_edge_to_edge_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        // Resolves the overlay frame, the square image, the two text views and the details
        // container from the inflated layout.
        viewLayoutOpacityOverlay = (ViewGroup) findViewById(R.id.frameWidgetPhotoListEdgeToEdgeBackgroundOpacityEffect);
        viewIvImage = (SquareImageView) findViewById(R.id.ivWidgetPhotoListEdgeToEdgeImage);
        viewTvSubtitle = (GBTextView) findViewById(R.id.tvWidgetPhotoListEdgeToEdgeSubtitle);
        viewTvTitle = (GBTextView) findViewById(R.id.tvWidgetPhotoListEdgeToEdgeTitle);
        viewContainerInfos = (ViewGroup) findViewById(R.id.layoutPhotoListEdgeToEdgeDetailsContainer);
    }

    /**
     * This is an overload, not an override, because the parameter type is the nested subclass. It
     * runs only when the argument's static type is WPhotoListEdgeToEdgeUIParameters; a call
     * through the base type reaches only the inherited initUI, without these fonts or the overlay.
     */
    public void initUI(WPhotoListEdgeToEdgeUIParameters aParams) {
        super.initUI(aParams);

        viewTvTitle.setGBSettingsFont(aParams.mTitleFont);
        viewTvSubtitle.setGBSettingsFont(aParams.mSubtitleFont);
        // The effect code is drawn on the dedicated overlay frame, not on the image.
        UiUtils.generateEffectImageOverlay(aParams.mEffectImage, viewLayoutOpacityOverlay);
    }

    @Override
    public void initUnderNavbarMode() {
        // Square sizing is turned off so the image can take a non-square size. setupUnderNavbar
        // then receives the screen width with true.
        viewIvImage.setSquareSizeEnabled(false);
        setupUnderNavbar(viewIvImage, UiUtils.getScreenWidth(getContext()), true);
    }

    @Override
    public void initStandardMode() {
        // Square sizing is turned back on, and setupUnderNavbar receives the same width with
        // false. Calling one mode method after the other therefore fully switches the image state.
        viewIvImage.setSquareSizeEnabled(true);
        setupUnderNavbar(viewIvImage, UiUtils.getScreenWidth(getContext()), false);
    }

    public ImageView getViewIvImage() {
        return viewIvImage;
    }

    /**
     * The return type is the plain TextView, although the field is a GBTextView.
     */
    public TextView getViewTvTitle() {
        return viewTvTitle;
    }

    public GBTextView getViewTvSubtitle() {
        return viewTvSubtitle;
    }


    /**
     * Overridden UI parameters class
     */
    public static class WPhotoListEdgeToEdgeUIParameters extends WidgetCommonBaseUIParameters {
        public int   mEffectImage;


        /**
         * Extends the base list-widget parameters (generateWidgetParameters, not the banner
         * variant) with the image effect code read for aId. It returns this for chaining.
         */
        @Override
        public WPhotoListEdgeToEdgeUIParameters generateWidgetParameters(String aAnchorId, String aId) {
            super.generateWidgetParameters(aAnchorId, aId);
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(aId);

            return this;
        }


    }
}
