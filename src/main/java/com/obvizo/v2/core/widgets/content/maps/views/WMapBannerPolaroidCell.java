/*
 * Builds a screen-wide map banner cell that also narrows its address text to fit. Constructors
 * inflate the polaroid layout into mContent, findViews caches the text and background views, and
 * initUI sizes the content, applies fonts, tints the map icon and registers the cell as a pre-draw
 * listener on the address view's tree. notifyDataSetChanged only raises a flag; the next onPreDraw
 * reads the laid-out address and, when it wraps to exactly two lines, shrinks its width to the
 * widest line, then clears the flag. The shrink therefore needs initUI to have run and
 * notifyDataSetChanged to be called after new text is set.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.interfaces.IWidgetDynamicCell;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WMapBannerPolaroidCell extends WidgetCommonCell implements ViewTreeObserver.OnPreDrawListener, IWidgetDynamicCell {
    public ImageView mBackground;

    public GBTextView mHeader;
    public GBTextView mTitle;
    public GBTextView mAddress;
    public GBTextView mDistance;
    public View mAddressContainer;
    /**
     * Set by notifyDataSetChanged and cleared in onPreDraw, so the address width is measured once
     * per data change instead of on every frame.
     */
    private boolean isDataChanged = false;

    public WMapBannerPolaroidCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_map_banner_polaroid_cell, mContent, true);
    }

    public WMapBannerPolaroidCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_map_banner_polaroid_cell, mContent, true);
    }

    public WMapBannerPolaroidCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_map_banner_polaroid_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        mHeader = (GBTextView)findViewById(R.id.cell_header);
        mTitle = (GBTextView)findViewById(R.id.cell_title);
        mAddress = (GBTextView)findViewById(R.id.map_address);
        mDistance = (GBTextView)findViewById(R.id.map_distance);
        mAddressContainer = findViewById(R.id.map_address_container);
        mBackground = (ImageView) findViewById(R.id.cell_background);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters cellParameters) {
        super.initUI(cellParameters);

        ViewGroup.LayoutParams lpContainerParams = mContent.getLayoutParams();
        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) lpContainerParams;
        // Assumes mContent's parent is a FrameLayout; its width becomes the value of
        // UiUtils.getScreenWidth, replacing the layout file's width.
        lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lpFrameContainerParams);
        invalidate();

        //Set text fonts
        UIParameters uiParameters = (UIParameters) cellParameters;
        // Title and address use mUneTitleFont and mUneSubtitleFont, not the base mTitleFont and
        // mSubtitleFont, so generateWidgetParameters must fill these fields.
        mHeader.setGBSettingsFont(uiParameters.mUneTextFont);
        mTitle.setGBSettingsFont(((UIParameters)cellParameters).mUneTitleFont);
        mAddress.setGBSettingsFont(((UIParameters)cellParameters).mUneSubtitleFont);
        mDistance.setGBSettingsFont(uiParameters.mDistanceFont);
        // onPreDraw below stays idle until notifyDataSetChanged sets the flag.
        mAddress.getViewTreeObserver().addOnPreDrawListener(this);

        //Set map icon
        Bitmap originalMapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.widget_map_icon);
        // The icon is tinted with the same subtitle font colour as the address text beside it.
        Bitmap tintedMapIcon = UiUtils.createColoredBitmap(originalMapIcon, ((UIParameters) cellParameters).mUneSubtitleFont.getColor());
        ImageView imageMapIcon = ((ImageView)findViewById(R.id.map_icon));
        imageMapIcon.setImageBitmap(tintedMapIcon);
    }

    @Override
    public void notifyDataSetChanged() {
        isDataChanged = true;
    }

    /**
     * Pre-draw runs after layout, so the address line count and line widths reflect the current
     * text.
     */
    @Override
    public boolean onPreDraw() {
        // mAddress is checked because onPreDraw can fire before findViews has set it.
        if (isDataChanged && mAddress != null) {
            int count = mAddress.getLineCount();

            // Only a two-line address is resized; one line or three or more keep the width from
            // the layout.
            if(count == 2) {
                int width = 0;
                for(int i = 0; i < count; i++){
                    // getLineWidth returns a float; truncating and adding 1 rounds up so the
                    // widest line still fits, e.g. lines of 180.6 and 203.2 px give max(181, 204)
                    // = 204.
                    width = Math.max(width, (int) mAddress.getLayout().getLineWidth(i) + 1);
                }

                // Assumes the address sits in a LinearLayout; setting the new width schedules
                // another layout, and clearing the flag below stops that pass from resizing again.
                LinearLayout.LayoutParams lpAddressParams = (LinearLayout.LayoutParams) mAddress.getLayoutParams();
                lpAddressParams.width = width;
                mAddress.setLayoutParams(lpAddressParams);
            }

            isDataChanged = false;
        }
        // Returning true lets the current frame draw without being cancelled.
        return true;
    }

    public static class UIParameters extends WidgetCommonBaseUIParameters {
        public GBSettingsFont mUneTextFont;
        public GBSettingsFont mDistanceFont;
        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;

        public boolean mShowText;

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);

            // Zeroing the side margins overrides whatever the base class set by super above.
            mMarginLeft = 0;
            mMarginRight = 0;

            // Reads the general text, title and subtitle fonts, not the banner-minimal variants
            // that the minimal cell uses.
            mUneTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetId);
            mDistanceFont = WidgetsSettings.getGbsettingsWidgetsUnedistancefont(widgetId);
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);

            return this;
        }
    }
}
