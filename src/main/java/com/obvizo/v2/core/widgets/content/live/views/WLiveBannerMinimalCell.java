/*
 * Tall banner cell for a live item: a background image with an overlay, header, title and subtitle
 * text, a rounded image, a progress circle and a tinted cover overlay. The constructors inflate
 * the minimal layout into the inherited mContent, findViews binds the children, and initUI sizes
 * and styles them from a UIParameters built for one widget id. The cover overlay is drawn later,
 * in a Runnable posted to the overlay view, because the drawing needs that view's measured height.
 * initUI therefore relies on findViews having run first.
 */
package com.obvizo.v2.core.widgets.content.live.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.live.views.SCProgressCircle;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WLiveBannerMinimalCell extends WidgetCommonCell {

    public GBTextView mHeader;
    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public ImageView mBackground;
    public RoundedImageView mImage;
    public SCProgressCircle mProgressCircle;

    /**
     * Same shape as the classic cell's parameters, but the fonts come from the banner-minimal
     * settings.
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mTextFont;
        public int mPlayerTintColor;
        public String mLiveDefaultThumb;
        public String mLiveOffBackgroundImage;

        @Override
        public UIParameters generateWidgetParameters(String parentSectionId, String widgetId) {
            super.generateWidgetParameters(parentSectionId, widgetId);
            mMarginLeft = 0;
            mMarginRight = 0;

            // These replace the title and subtitle fonts the base call loaded, so they must stay
            // after super.generateWidgetParameters.
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(widgetId);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(widgetId);
            mTextFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(widgetId);
            // The tint color drives both the progress circle and the cover overlay, which uses it
            // at 60% opacity.
            mPlayerTintColor = WidgetsSettings.getGbsettingsWidgetsPlayertintcolor(widgetId);
            mLiveDefaultThumb = WidgetsSettings.getGbsettingsWidgetsLivedefaultthumbImageurl(widgetId);
            mLiveOffBackgroundImage = WidgetsSettings.getGbsettingsWidgetsLiveoffBackgroundImageurl(widgetId);

            return this;
        }
    }

    public WLiveBannerMinimalCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors attach the same layout to mContent, which comes from the super
        // constructor.
        LayoutInflater.from(context).inflate(R.layout.widget_live_banner_minimal_cell, mContent, true);
    }

    public WLiveBannerMinimalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_live_banner_minimal_cell, mContent, true);
    }

    public WLiveBannerMinimalCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_live_banner_minimal_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        mHeader = (GBTextView) findViewById(R.id.cell_header);
        mTitle = (GBTextView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mBackground = (ImageView) findViewById(R.id.cell_background);
        mImage = (RoundedImageView) findViewById(R.id.cell_image);
        mProgressCircle = (SCProgressCircle) findViewById(R.id.cell_progress);
    }

    public void initUI(final UIParameters parameters) {
        super.initUI(parameters);

        //Minimum height: screen height minus the navbar height and twice the widget padding
        final Resources res = getResources();
        Point screenDims = UiUtils.getScreenDimensions(getContext());
        // For example, a screen height of 1920 with a navbar of 168 and a padding of 24 gives 168
        // + 48 = 216. That leaves a minimum height of 1704 pixels.
        int limitPaddingSize =  res.getDimensionPixelOffset(R.dimen.navbar_height) + (res.getDimensionPixelOffset(R.dimen.widget_common_padding) * 2);
        int carouselHeight = screenDims.y - limitPaddingSize;

        this.mBackground.setMinimumHeight(carouselHeight);
        // The background overlay gets the same minimum, so both views start from the same height.
        findViewById(R.id.cell_background_overlay).setMinimumHeight(carouselHeight);

        // Fonts shift by one slot: the header takes the subtitle font, and the subtitle takes the
        // text font.
        this.mHeader.setGBSettingsFont(parameters.mSubtitleFont);
        this.mTitle.setGBSettingsFont(parameters.mTitleFont);
        this.mSubtitle.setGBSettingsFont(parameters.mTextFont);
        mImage.setImageRadius(1f);

        // Posted, so the overlay reads its measured height once the cell has been laid out.
        findViewById(R.id.cell_overlay).post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, once the overlay has a measured height. Called directly, it
                // could read a height of 0 and draw a circle of radius 0.
                createCoverOverlay(parameters);
            }
        });

        //Init the progress circle from the player tint color:
        //background at 15% opacity, empty progress at 40% opacity,
        //filled progress at 100% opacity
        mProgressCircle.initUI(UiUtils.addOpacity(parameters.mPlayerTintColor, 0.15f),
                UiUtils.addOpacity(parameters.mPlayerTintColor, 0.40f),
                parameters.mPlayerTintColor,
                getResources().getDimensionPixelSize(R.dimen.live_progress_width));
    }

    /**
     * Builds a new 100 by 100 bitmap on each call and draws a disc centred on its top-left corner,
     * so only a quarter of the disc falls inside the bitmap. For example, a measured height of 60
     * gives a quarter circle reaching 60 pixels right and down. Any height of 142 or more covers
     * the whole bitmap, since its far corner is about 141.4 pixels from the centre.
     */
    private void createCoverOverlay(UIParameters parameters) {
        RoundedImageView overilay = (RoundedImageView) findViewById(R.id.cell_overlay);
        overilay.setImageRadius(1f);
        Bitmap canvasBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(canvasBitmap);
        Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint.setColor(UiUtils.addOpacity(parameters.mPlayerTintColor, 0.6f));
        // The radius is the overlay's measured height.
        mCanvas.drawCircle(0, 0, overilay.getMeasuredHeight(), drawPaint);
        // The view's scale type decides how this 100-pixel bitmap is fitted to the overlay's
        // actual size.
        overilay.setImageBitmap(canvasBitmap);
    }
}
