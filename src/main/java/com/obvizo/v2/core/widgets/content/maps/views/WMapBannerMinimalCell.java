/*
 * Builds a map-entry banner cell whose content is as wide as the screen. Each constructor inflates
 * the minimal banner layout into the inherited mContent container, findViews caches the text,
 * background and info-container views, and initUI sizes the content and styles those views.
 * UIParameters.generateWidgetParameters reads this widget's fonts, image effect and alignment from
 * WidgetsSettings and returns itself, so its result can be passed straight to initUI. initUI uses
 * the cached view fields, so findViews must have filled them before it runs.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WMapBannerMinimalCell extends WidgetCommonCell {
    public ImageView mBackground;

    public GBTextView mHeader;
    public GBTextView mTitle;
    public GBTextView mAddress;
    public GBTextView mDistance;
    public View mAddressContainer;
    public LinearLayout mContainerInfos;

    public WMapBannerMinimalCell(Context context) {
        super(context);
        // The layout is attached as children of the inherited mContent container rather than
        // returned as a separate view, and the other constructors repeat this step.
        LayoutInflater.from(context).inflate(R.layout.widget_map_banner_minimal_cell, mContent, true);
    }

    public WMapBannerMinimalCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_map_banner_minimal_cell, mContent, true);
    }

    public WMapBannerMinimalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_map_banner_minimal_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        mHeader = (GBTextView)findViewById(R.id.cell_header);
        mTitle = (GBTextView)findViewById(R.id.cell_title);
        mAddress = (GBTextView)findViewById(R.id.map_address);
        mDistance = (GBTextView)findViewById(R.id.map_distance);
        mAddressContainer = findViewById(R.id.map_address_container);
        mBackground = (ImageView) findViewById(R.id.cell_background);
        mContainerInfos = (LinearLayout) findViewById(R.id.layoutWMapBannerMinimalInfosContainer);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters cellParameters) {
        super.initUI(cellParameters);

        // This cast throws ClassCastException unless the caller passes this class's UIParameters,
        // such as one built by generateWidgetParameters below.
        UIParameters uiParameters = (UIParameters) cellParameters;
        ViewGroup.LayoutParams lpContainerParams = mContent.getLayoutParams();
        // Assumes mContent's parent is a FrameLayout; the width from UiUtils.getScreenWidth then
        // replaces whatever width the layout file gives.
        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) lpContainerParams;
        lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lpFrameContainerParams);
        invalidate();

        //Set text fonts
        mHeader.setGBSettingsFont(uiParameters.mUneTextFont);
        // Title and address take the base-class title and subtitle fonts, which
        // generateWidgetParameters fills with the banner-minimal variants, while header and
        // distance use fonts that only this UIParameters carries.
        mTitle.setGBSettingsFont(cellParameters.mTitleFont);
        mAddress.setGBSettingsFont(cellParameters.mSubtitleFont);
        mDistance.setGBSettingsFont(uiParameters.mDistanceFont);

        //Set background filter
        ImageView mBackgroundOverlay = (ImageView) findViewById(R.id.cell_background_overlay);
        // The overlay view is looked up here instead of in findViews and receives the effect
        // chosen by mEffectImage.
        UiUtils.generateEffectImageOverlay(uiParameters.mEffectImage, mBackgroundOverlay);

        //Set map icon
        Bitmap originalMapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.widget_map_icon);
        // The icon is decoded again on every initUI call and tinted with the subtitle font colour
        // so it matches the address text, so mSubtitleFont must not be null.
        Bitmap tintedMapIcon = UiUtils.createColoredBitmap(originalMapIcon, cellParameters.mSubtitleFont.getColor());
        ImageView imageMapIcon = ((ImageView)findViewById(R.id.map_icon));
        imageMapIcon.setImageBitmap(tintedMapIcon);

        //Set the text alignment
        mContainerInfos.setGravity(uiParameters.mContentAlignGravity);
        // The container positions its children and the title positions its own text lines, so both
        // follow one alignment setting.
        mTitle.setGravity(uiParameters.mContentAlignGravity);
    }

    public static class UIParameters extends WidgetCommonBaseUIParameters {
        public GBSettingsFont mUneTextFont;
        public GBSettingsFont mDistanceFont;
        public boolean mShowText;
        public int mEffectImage;
        public int mContentAlignGravity;

        /**
         * super runs first, so the margins and fonts assigned below replace whatever the base
         * class set.
         */
        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);

            mMarginLeft = 0;
            mMarginRight = 0;

            mDistanceFont = WidgetsSettings.getGbsettingsWidgetsUnedistancefont(widgetId);
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(widgetId);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(widgetId);
            mUneTextFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(widgetId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
            // Passes Gravity.CENTER with the widget id, whereas the highlight grid cell passes
            // Gravity.LEFT | Gravity.TOP for the same setting.
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.CENTER);

            return this;
        }
    }
}
