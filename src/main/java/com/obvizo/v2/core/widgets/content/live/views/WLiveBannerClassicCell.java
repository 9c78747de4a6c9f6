/*
 * Banner cell for a live item in classic style, with a rounded image, title, subtitle and duration
 * text, and a progress circle. Each constructor inflates the same layout into the inherited
 * mContent container. findViews binds the child views to the public fields, and initUI then styles
 * them from a UIParameters built for one widget id. generateWidgetParameters must fill the
 * parameters before initUI reads their fonts, direction flag and tint color, and the views must
 * already be bound by findViews.
 */
package com.obvizo.v2.core.widgets.content.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.live.views.SCProgressCircle;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WLiveBannerClassicCell extends WidgetCommonCell {

    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public GBTextView mDuration;
    public RoundedImageView mImage;
    public SCProgressCircle mProgressCircle;

    /**
     * Per-widget display settings read from WidgetsSettings by widget id. The method returns the
     * object itself, so it can be built and passed to initUI in one expression.
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mTextFont;
        public int mPlayerTintColor;
        public String mLiveDefaultThumb;
        public String mLiveOffBackgroundImage;

        @Override
        public UIParameters generateWidgetParameters(String parentSectionId, String widgetId) {
            super.generateWidgetParameters(parentSectionId, widgetId);
            // Zeroed after the base call so the banner has no side margins, overriding whatever
            // margins the base call set.
            mMarginLeft = 0;
            mMarginRight = 0;

            // The text font is used only for the duration. The title and subtitle fonts come from
            // the base parameters.
            mTextFont = WidgetsSettings.getGbsettingsWidgetsTextfont(widgetId);
            mPlayerTintColor = WidgetsSettings.getGbsettingsWidgetsPlayertintcolor(widgetId);
            mLiveDefaultThumb = WidgetsSettings.getGbsettingsWidgetsLivedefaultthumbImageurl(widgetId);
            mLiveOffBackgroundImage = WidgetsSettings.getGbsettingsWidgetsLiveoffBackgroundImageurl(widgetId);

            return this;
        }
    }

    public WLiveBannerClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaches the layout to mContent, which must already exist once the super constructor
        // returns. The three constructors differ only in their super call.
        LayoutInflater.from(context).inflate(R.layout.widget_live_banner_classic_cell, mContent, true);
    }

    public WLiveBannerClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_live_banner_classic_cell, mContent, true);
    }

    public WLiveBannerClassicCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_live_banner_classic_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        // Each cast must match the view type declared under that id in the layout, or the cast
        // fails when the cell binds its views.
        mTitle = (GBTextView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mDuration = (GBTextView) findViewById(R.id.cell_duration);
        mImage = (RoundedImageView) findViewById(R.id.w_live_jacket_image);
        mProgressCircle = (SCProgressCircle) findViewById(R.id.w_live_progress_circle);
    }

    public void initUI(UIParameters parameters) {
        super.initUI(parameters);

        this.mTitle.setGBSettingsFont(parameters.mTitleFont);
        this.mSubtitle.setGBSettingsFont(parameters.mSubtitleFont);
        this.mDuration.setGBSettingsFont(parameters.mTextFont);
        // Only right-to-left widgets change gravity here. Otherwise the gravity declared in the
        // layout stays as it is.
        if (parameters.mIsRtl) {
            this.mTitle.setGravity(Gravity.RIGHT);
            this.mSubtitle.setGravity(Gravity.RIGHT);
            this.mDuration.setGravity(Gravity.RIGHT);
        }
        mImage.setImageRadius(1f);

        //Init the progress circle from the player tint color:
        //background at 15% opacity, empty progress at 40% opacity,
        //filled progress at 100% opacity
        mProgressCircle.initUI(UiUtils.addOpacity(parameters.mPlayerTintColor, 0.15f),
                UiUtils.addOpacity(parameters.mPlayerTintColor, 0.40f),
                parameters.mPlayerTintColor,
                getResources().getDimensionPixelSize(R.dimen.live_progress_width));
    }

}
