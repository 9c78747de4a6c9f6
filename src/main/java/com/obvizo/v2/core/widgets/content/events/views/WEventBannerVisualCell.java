/*
 * Builds one event cell for a visual banner, sized to 90% of the screen width. The constructors
 * inflate the cell layout into the inherited mContent container, and findViews caches the child
 * views. initUI then sets the width, fonts, date colours, the padding of the info block and the
 * date text sizes; the padding depends on whether the cell background is transparent and the text
 * sizes on whether the date background is. setDateText chooses between a bullet, a day/month pair,
 * or no date badge. UIParameters collects the per-widget settings that initUI reads.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * <h1>WEventBannerVisualCell</h1>
 * <p>Represents an event content into its cell layout in an event visual banner
 */
public class WEventBannerVisualCell extends WidgetCommonCell
{

    // Cell layout views
    public ImageView mImage;
    /**
     * Only mImage is public. The other views are private and reached through the getters, and all
     * of them stay null until findViews runs.
     */
    private ImageView viewImageAddessIcon;
    private GBTextView viewTextTitle;
    private GBTextView viewTextTexts;
    private GBTextView viewTextAddress;
    private GBTextView viewTextDateDay;
    private GBTextView viewTextDateMonth;
    private GBTextView viewTextDateTodayBullet;
    private ViewGroup viewAddressContainer;
    private ViewGroup viewDateContainer;
    private ViewGroup viewInfosContainer;


    /**
     * Each constructor inflates the same layout into mContent after the superclass constructor, so
     * mContent must already be set by then.
     */
    public WEventBannerVisualCell(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_event_banner_visual_cell, mContent, true);
    }

    public WEventBannerVisualCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_event_banner_visual_cell, mContent, true);
    }

    public WEventBannerVisualCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_event_banner_visual_cell, mContent, true);
    }

    /**
     * Caches the views by id; viewTextTexts is read from cell_hour and viewTextDateTodayBullet
     * from cell_date_mention. A cast fails if the layout changes a view's type.
     */
    @Override
    protected void findViews()
    {
        viewTextTitle = (GBTextView) findViewById(R.id.cell_title);
        viewTextTexts = (GBTextView) findViewById(R.id.cell_hour);
        viewImageAddessIcon = (ImageView) findViewById(R.id.cell_address_icon);
        mImage = (ImageView) findViewById(R.id.cell_image);
        viewTextAddress = (GBTextView) findViewById(R.id.cell_address_text);

        viewAddressContainer = (ViewGroup) findViewById(R.id.cell_address_container);
        viewDateContainer = (ViewGroup) findViewById(R.id.cell_date_container);
        viewTextDateDay = (GBTextView) findViewById(R.id.cell_date_day);
        viewTextDateMonth = (GBTextView) findViewById(R.id.cell_date_month);
        viewTextDateTodayBullet = (GBTextView) findViewById(R.id.cell_date_mention);
        viewInfosContainer = (ViewGroup) findViewById(R.id.cell_infos_container);
    }

    /**
     * Needs findViews to have run, and needs parameters whose mSubtitleFont is non-null, because
     * that font's colour is read for the icon tint.
     */
    public void initUI(UIParameters cellParameters)
    {
        super.initUI(cellParameters);

        // Adapt the parent container width so that they equals the 90% of the screen width
        final int layoutWidth = (int) (UiUtils.getScreenDimensions(getContext()).x * 0.9);
        // The cast requires mContent's parent to be a FrameLayout, because the class of the layout
        // params follows the parent.
        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lpFrameContainerParams.width = layoutWidth;
        mContent.setLayoutParams(lpFrameContainerParams);
        invalidate();

        viewTextTitle.setGBSettingsFont(cellParameters.mTitleFont);
        viewTextTexts.setGBSettingsFont(cellParameters.mTextsFont);

        viewTextDateDay.setTextColor(cellParameters.mDateColor);
        viewTextDateMonth.setTextColor(cellParameters.mDateColor);
        viewTextDateTodayBullet.setTextColor(cellParameters.mDateColor);
        final int dateBackgroundColor = cellParameters.mDateBackgroundColor;
        viewDateContainer.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(),
                dateBackgroundColor, dateBackgroundColor));

        viewTextAddress.setGBSettingsFont(cellParameters.mSubtitleFont);
        // MULTIPLY tints the address icon with the subtitle font colour, so white parts of the
        // icon take that colour and the icon matches the address text.
        viewImageAddessIcon.setColorFilter(cellParameters.mSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);

        // Read in pixels, so it can be passed straight to setPadding.
        final int containerPadding = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_items_padding);

        // Only an exact match with Color.TRANSPARENT, the int 0, drops the left padding and lines
        // the text up with the cell edge. A colour with zero alpha but non-zero RGB still gets
        // padding on all four sides.
        if (cellParameters.mCellBackgroundColor == Color.TRANSPARENT)
        {
            viewInfosContainer.setPadding(0, containerPadding, containerPadding, containerPadding);
        }
        else
        {
            viewInfosContainer.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
        }

        // With no badge background, the date texts get the sizes meant for use without a
        // background; any other value, including a translucent colour, gets the with-background
        // sizes.
        if (cellParameters.mDateBackgroundColor == Color.TRANSPARENT)
        {
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps setTextSize from
            // scaling it a second time as sp.
            viewTextDateDay.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_day_size_without_bg));
            viewTextDateMonth.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_month_size_without_bg));
            viewTextDateTodayBullet.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_bullet_size_without_bg));
        }
        else
        {
            viewTextDateDay.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_day_size_with_bg));
            viewTextDateMonth.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_month_size_with_bg));
            viewTextDateTodayBullet.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_bullet_size_with_bg));
        }
    }

    /**
     * Same priority as the other date cells, but each string is tested with isStringValid. A
     * passing bullet hides day and month. Otherwise day and month are shown only if both pass, for
     * example "12" and "Mar". Anything else hides the badge. Each visible branch sets all three
     * child visibilities, so a reused cell starts from a known state.
     */
    public void setDateText(String day, String month, String bullet)
    {
        if (Utils.isStringValid(bullet))
        {
            viewDateContainer.setVisibility(View.VISIBLE);

            viewTextDateDay.setVisibility(View.GONE);
            viewTextDateMonth.setVisibility(View.GONE);

            viewTextDateTodayBullet.setVisibility(View.VISIBLE);
            viewTextDateTodayBullet.setText(bullet);
        }
        else if (Utils.isStringValid(day) && Utils.isStringValid(month))
        {
            viewTextDateDay.setVisibility(View.VISIBLE);
            viewTextDateMonth.setVisibility(View.VISIBLE);
            viewTextDateTodayBullet.setVisibility(View.GONE);

            viewDateContainer.setVisibility(View.VISIBLE);
            viewTextDateDay.setText(day);
            viewTextDateMonth.setText(month);
        }
        else
        {
            // Only the container is hidden; the children keep their previous visibility until a
            // visible branch resets them.
            viewDateContainer.setVisibility(View.GONE);
        }
    }

    /* Getters */

    public GBTextView getViewTextTitle()
    {
        return viewTextTitle;
    }

    public GBTextView getViewTextTexts()
    {
        return viewTextTexts;
    }

    public GBTextView getViewTextAddress()
    {
        return viewTextAddress;
    }

    /**
     * Returns the group holding both the address icon and the address text, so callers can toggle
     * the whole address row at once.
     */
    public ViewGroup getViewAddressContainer()
    {
        return viewAddressContainer;
    }

    /**
     * Per-widget settings read by initUI. Fields stay 0 or null until generateWidgetParameters
     * runs.
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters
    {
        // Date background, overlay color and bullet display
        public int mDateBackgroundColor;
        public int mOverlayColor;
        public int mBulletDisplay;
        // Cell fonts
        public GBSettingsFont mTitleFont;
        public GBSettingsFont mSubtitleFont;
        public GBSettingsFont mTextFont;
        // Cell date color
        public int mDateColor;

        /**
         * Calls the superclass first, then reads fonts, date colours, overlay colour, bullet
         * display and mShowInfos by widgetId. sectionId is passed only to the superclass. Returns
         * this so the call can be chained.
         */
        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId)
        {
            super.generateWidgetParameters(sectionId, widgetId);

            mTitleFont = WidgetsSettings.getGbsettingsWidgetsTitlefont(widgetId);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsSubtitlefont(widgetId);
            mTextFont = WidgetsSettings.getGbsettingsWidgetsTextfont(widgetId);

            mDateColor = WidgetsSettings.getGbsettingsWidgetsDateColor(widgetId);
            mDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsDateBackgroundColor(widgetId);

            mOverlayColor = WidgetsSettings.getGbsettingsWidgetsOverlayColor(widgetId);

            mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(widgetId);

            mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(widgetId);

            return this;
        }
    }
}
