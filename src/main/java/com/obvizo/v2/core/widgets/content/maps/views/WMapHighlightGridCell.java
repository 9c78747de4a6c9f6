/*
 * Builds a grid cell for a highlighted map entry: a square background image, title, subtitle and a
 * distance row with icon and text. Constructors inflate the highlight grid layout into mContent,
 * and findViews caches the views in private fields that the getters expose, so code outside this
 * class fills in the entry's content. initUI casts its argument to WMapHighlightGridUIParameters,
 * applies the title, subtitle and distance fonts, tints the distance icon and applies the image
 * effect to the info container. WMapHighlightGridUIParameters.generateWidgetParameters reads the
 * distance font, alignment, image effect and the highlight-specific title and subtitle fonts for
 * one widget id.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WMapHighlightGridCell extends WidgetCommonCell {

    /**
     * UI Elements
     */

    // cell container
    private LinearLayout viewLinearContainer;

    private GBTextView viewTextTitle;
    private GBTextView viewTextSubtitle;
    private SquareImageView viewImageBackground;

    // distance view container
    private ImageView viewImageDistanceIcon;
    private GBTextView viewTextDistanceTxt;
    private ViewGroup viewContainerDistance;


    public WMapHighlightGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_map_highlight_grid_cell_layout, mContent, true);
}

    public WMapHighlightGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_map_highlight_grid_cell_layout, mContent, true);
    }

    public WMapHighlightGridCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_map_highlight_grid_cell_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        viewTextTitle = (GBTextView) findViewById(R.id.tvWCommonHighlightTitle);
        viewTextSubtitle = (GBTextView) findViewById(R.id.tvWCommonHighlightSubtitle);
        viewImageBackground = (SquareImageView) findViewById(R.id.ivWCommonHighlightGridBackgroundImage);
        viewImageDistanceIcon = (ImageView) findViewById(R.id.ivWMapHighlightDistanceIcon);
        viewTextDistanceTxt = (GBTextView) findViewById(R.id.tvWMapHighlightDistanceText);
        viewContainerDistance = (ViewGroup) findViewById(R.id.layoutWMapHighlightGridDistanceContainer);
        viewLinearContainer = (LinearLayout) findViewById(R.id.layoutWCommonHighlightGridInfosContainer);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        // This cast throws ClassCastException unless the caller passes the nested
        // WMapHighlightGridUIParameters type.
        WMapHighlightGridUIParameters cellUiParameteres = (WMapHighlightGridUIParameters)uiParameters;
        viewTextTitle.setGBSettingsFont(cellUiParameteres.mTitleFont);
        viewTextSubtitle.setGBSettingsFont(cellUiParameteres.mSubtitleFont);

        // MULTIPLY multiplies each icon pixel by the distance font colour: a white pixel becomes
        // exactly that colour and a black one stays black, so the icon matches the distance text.
        viewImageDistanceIcon.setColorFilter(cellUiParameteres.mDistanceFont.getColor(), PorterDuff.Mode.MULTIPLY);
        viewTextDistanceTxt.setGBSettingsFont(cellUiParameteres.mDistanceFont);
        // The effect goes onto the info container itself, not onto a separate overlay image as in
        // the minimal banner cell.
        UiUtils.generateEffectImageOverlay(cellUiParameteres.mEffectImage, viewLinearContainer);
    }


    /**
     * *****************************************************************************************************************
     * getters
     * *****************************************************************************************************************
     */
    public GBTextView getViewTextTitle() {
        // Getters return the cached views, which stay null until findViews has run.
        return viewTextTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    public SquareImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public LinearLayout getViewLinearContainer() {
        return viewLinearContainer;
    }

    public ImageView getViewImageDistanceIcon() {
        return viewImageDistanceIcon;
    }

    public GBTextView getViewTextDistanceTxt() {
        return viewTextDistanceTxt;
    }

    public ViewGroup getViewContainerDistance() {
        return viewContainerDistance;
    }




    /**
     * *****************************************************************************************************************
     * ui parametrs
     * *****************************************************************************************************************
     */


    public static class WMapHighlightGridUIParameters extends WidgetCommonBaseUIParameters{

        public GBSettingsFont mDistanceFont;

        public int mContentAlignGravity;

        /**
         * Starts at 0 and is replaced with the widget's setting when generateWidgetParameters
         * runs.
         */
        public int mEffectImage=0;

        /**
         * super runs first, so the title and subtitle fonts assigned here replace the ones the
         * base class read.
         */
        @Override
        public WMapHighlightGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            mDistanceFont = WidgetsSettings.getGbsettingsWidgetsDistancefont(widgetId);
            // Passes Gravity.LEFT | Gravity.TOP with the widget id, while the minimal banner cell
            // passes Gravity.CENTER; initUI does not read this field.
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.LEFT | Gravity.TOP);

            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);

            // The highlight-specific fonts replace the base title and subtitle fonts that initUI
            // applies to the two text views.
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightTitlefont(widgetId);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightSubtitlefont(widgetId);
            return this;
        }
    }
}
