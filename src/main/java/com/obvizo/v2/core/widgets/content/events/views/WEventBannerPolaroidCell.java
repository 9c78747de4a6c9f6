/*
 * Builds one event cell for a polaroid-style banner and stretches it to the full screen width.
 * Each constructor inflates the cell layout into the inherited mContent container. findViews then
 * caches the child views, initUI styles them from a UIParameters object, and setDateText picks
 * what the date badge shows. UIParameters is filled for one widget by generateWidgetParameters,
 * which reads WidgetsSettings. Both initUI and setDateText use the views cached by findViews, so
 * findViews must have run before either is called, and the parameters must be generated before
 * initUI.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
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
 * <h1>WEventBannerPolaroidCell</h1>
 * <p>Represents an event content into its "polaroid" cell layout in an event polaroid banner
 */
public class WEventBannerPolaroidCell extends WidgetCommonCell
{
    /**
     * The container and view fields are set only by findViews and stay null until it runs.
     */
    private ViewGroup mAddressContainer;
    private ViewGroup mDateContainer;

    private ImageView mImage;
    private ImageView mAddressIcon;

    private GBTextView mTime;
    private GBTextView mTitle;
    private GBTextView mAddressText;
    private GBTextView mDateDay;
    private GBTextView mDateMonth;
    private GBTextView mDateTodayBullet;

    /**
     * All three constructors call the superclass first and then inflate the same layout into
     * mContent with attachToRoot true, so mContent must already be set when the superclass
     * constructor returns.
     */
    public WEventBannerPolaroidCell(final Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_event_banner_polaroid_cell, mContent, true);
    }

    public WEventBannerPolaroidCell(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.widget_event_banner_polaroid_cell, mContent, true);
    }

    public WEventBannerPolaroidCell(final Context context, final AttributeSet attributeSet, final int defStyle)
    {
        super(context, attributeSet, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_event_banner_polaroid_cell, mContent, true);
    }

    /**
     * Looks up each child view by its id in the inflated layout. Each cast throws
     * ClassCastException if the layout gives that id a different view type.
     */
    @Override
    protected void findViews()
    {
        mImage = (ImageView) findViewById(R.id.cell_image);
        mTime = (GBTextView) findViewById(R.id.cell_time);
        mTitle = (GBTextView) findViewById(R.id.cell_title);
        mAddressIcon = (ImageView) findViewById(R.id.cell_address_icon);
        mAddressText = (GBTextView) findViewById(R.id.cell_address_text);

        mAddressContainer = (ViewGroup) findViewById(R.id.cell_address_container);

        mDateContainer = (ViewGroup) findViewById(R.id.cell_date_container);
        mDateDay = (GBTextView) findViewById(R.id.cell_date_day);
        mDateMonth = (GBTextView) findViewById(R.id.cell_date_day_month);
        mDateTodayBullet = (GBTextView) findViewById(R.id.cell_date_today_bullet);
    }

    /**
     * Runs the superclass styling first, then sets the width, the fonts, the date badge and the
     * address row. mUneSubtitleFont is dereferenced for its colour, so the parameters must already
     * be generated.
     */
    public void initUI(UIParameters eventPolaroidUIParameters)
    {
        super.initUI(eventPolaroidUIParameters);

        // Set cell's parent layout (polaroid container) width to the whole screen
        final FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // The cast only works while mContent's parent is a FrameLayout, because the class of the
        // layout params follows the parent. The width is an absolute pixel count, for example 1080
        // on a 1080 px wide screen.
        lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lpFrameContainerParams);
        invalidate();

        mTitle.setGBSettingsFont(eventPolaroidUIParameters.mUneTitleFont);
        mTime.setGBSettingsFont(eventPolaroidUIParameters.mUneTextsFont);

        // Date UI
        mDateDay.setTextColor(eventPolaroidUIParameters.mUneDateColor);
        mDateMonth.setTextColor(eventPolaroidUIParameters.mUneDateColor);
        mDateTodayBullet.setTextColor(eventPolaroidUIParameters.mUneDateColor);

        final int dateBackgroundColor = eventPolaroidUIParameters.mUneDateBackgroundColor;
        // Day, month and bullet share one text colour. The badge behind them is an oval built from
        // the date background colour, which is passed for both colour arguments.
        mDateContainer.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(), dateBackgroundColor, dateBackgroundColor));

        mAddressText.setGBSettingsFont(eventPolaroidUIParameters.mUneSubtitleFont);
        // MULTIPLY multiplies each icon pixel by the subtitle font colour, so white parts of the
        // icon take that colour exactly and the icon matches the address text.
        mAddressIcon.setColorFilter(eventPolaroidUIParameters.mUneSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The bullet takes priority. If bullet passes the check, only the bullet is shown, even when
     * day and month are also given. Otherwise day and month are shown only when both pass. In any
     * other case the whole badge is hidden. For example, ("12", "Mar", b), where b fails the
     * check, shows 12 and Mar. Each visible branch sets all three child visibilities, so a reused
     * cell keeps nothing from its earlier state.
     */
    public void setDateText(final String day, final String month, final String bullet)
    {
        if (Utils.isStringNonNull(bullet))
        {
            mDateContainer.setVisibility(View.VISIBLE);

            mDateDay.setVisibility(View.GONE);
            mDateMonth.setVisibility(View.GONE);

            mDateTodayBullet.setVisibility(View.VISIBLE);
            mDateTodayBullet.setText(bullet);
        }
        else if (Utils.isStringNonNull(day) && Utils.isStringNonNull(month))
        {
            mDateDay.setVisibility(View.VISIBLE);
            mDateMonth.setVisibility(View.VISIBLE);
            mDateTodayBullet.setVisibility(View.GONE);
            mDateContainer.setVisibility(View.VISIBLE);
            mDateDay.setText(day);
            mDateMonth.setText(month);
        }
        else
        {
            // Only the container is hidden here and the children keep their last visibility. Both
            // visible branches reset those children.
            mDateContainer.setVisibility(View.GONE);
        }
    }

    /* Getters */

    public ImageView getImage()
    {
        return mImage;
    }

    public GBTextView getTime()
    {
        return mTime;
    }

    public GBTextView getTitle()
    {
        return mTitle;
    }

    public GBTextView getAddressText()
    {
        return mAddressText;
    }

    /**
     * Returns the group that holds both the address icon and the address text, so callers can show
     * or hide them together.
     */
    public ViewGroup getAddressContainer()
    {
        return mAddressContainer;
    }

    /* UI Parameters */

    /**
     * <h1>UIParameters</h1>
     * <p>UI-related parameters for the events polaroid banner widget cell
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters
    {

        /**
         * These fields are set only by generateWidgetParameters. Until it runs, the ints are 0 and
         * the fonts are null.
         */
        public int mEffectImage;
        public int mBulletDisplay;
        // Cell fonts
        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextsFont;
        // Date colors
        public int mUneDateColor;
        public int mUneDateBackgroundColor;

        /**
         * Calls the superclass first, then reads this widget's settings by widgetId; sectionId is
         * passed only to the superclass. Returns this, so a new instance can be generated and used
         * in one expression.
         */
        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId)
        {
            super.generateWidgetParameters(sectionId, widgetId);

            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
            mUneTextsFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetId);

            mUneDateColor = WidgetsSettings.getGbsettingsWidgetsUneDateColor(widgetId);
            mUneDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsUneDateBackgroundColor(widgetId);

            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);

            mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(widgetId);

            // mShowInfos is an inherited field; it is assigned here from this widget's settings.
            mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(widgetId);

            return this;
        }

    }
}
