/*
 * Builds one square event cell for a highlight grid, with a background image and an information
 * block over it. The date appears in two badge containers, one plain and one "Above", and
 * setDateText always gives them the same state. The constructors inflate the layout into the
 * inherited mContent container, and findViews caches the views. initUI takes the base parameter
 * type and casts it to WEventHighlightGridUIParameters, then styles the texts and both badges and
 * applies the image effect to the info container. Unlike the banner cells, this one leaves the
 * cell width to the layout.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * <h1>WEventHighlightGridCell</h1>
 * <p>Represents an event content into its cell layout in an event "square banner"
 */
public class WEventHighlightGridCell extends WidgetCommonCell
{

    // Cell layout views
    private ViewGroup viewContainerDate;
    /**
     * Each date view has a twin in the "Above" container; initUI and setDateText keep each pair in
     * the same state.
     */
    private ViewGroup viewContainerDateAbove;
    private LinearLayout viewLinearContainer;
    private GBTextView viewTextDay;
    private GBTextView viewTextMonth;
    private GBTextView viewTextDayAbove;
    private GBTextView viewTextMonthAbove;
    private GBTextView viewTextTodayBullet;
    private GBTextView viewTextTodayBulletAbove;
    private GBTextView viewTextSubtitle;
    private GBTextView viewTextTitle;
    private SquareImageView viewImageBackground;


    /**
     * Each constructor inflates the grid cell layout into mContent after the superclass
     * constructor has run.
     */
    public WEventHighlightGridCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_event_highlight_grid_cell_layout, mContent, true);
    }

    public WEventHighlightGridCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_event_highlight_grid_cell_layout, mContent, true);
    }


    public WEventHighlightGridCell(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_event_highlight_grid_cell_layout, mContent, true);
    }


    /**
     * Looks up both sets of date views; a cast throws if the layout changes a view's type.
     */
    @Override
    protected void findViews()
    {
        viewTextTitle = (GBTextView) findViewById(R.id.tvWEventHighlightTitle);
        viewTextSubtitle = (GBTextView) findViewById(R.id.tvWEventHighlightSubtitle);
        viewImageBackground = (SquareImageView) findViewById(R.id.ivWEventHighlightGridBackgroundImage);
        viewLinearContainer = (LinearLayout) findViewById(R.id.layoutWEventHighlightGridInfosContainer);

        viewTextDay = (GBTextView) findViewById(R.id.tvWEventHighlightGridDateDay);
        viewTextMonth = (GBTextView) findViewById(R.id.tvWEventHighlightGridDateMonth);
        viewTextTodayBullet = (GBTextView) findViewById(R.id.tvWEventHighlightDateTodayBullet);
        viewContainerDate = (ViewGroup) findViewById(R.id.layoutWEventHighlightGridDateContainer);
        viewTextDayAbove = (GBTextView) findViewById(R.id.tvWEventHighlightGridDateDayAbove);
        viewTextMonthAbove = (GBTextView) findViewById(R.id.tvWEventHighlightGridDateMonthAbove);
        viewTextTodayBulletAbove = (GBTextView) findViewById(R.id.tvWEventHighlightDateTodayBulletAbove);
        viewContainerDateAbove = (ViewGroup) findViewById(R.id.layoutWEventHighlightGridDateContainerAbove);
    }

    /**
     * Overrides the generic initUI. Passing any parameter object other than
     * WEventHighlightGridUIParameters fails the cast with ClassCastException.
     */
    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParams)
    {
        super.initUI(uiParams);

        final WEventHighlightGridUIParameters cellUiParameteres = (WEventHighlightGridUIParameters) uiParams;

        viewTextTitle.setGBSettingsFont(cellUiParameteres.mTitleFont);
        viewTextSubtitle.setGBSettingsFont(cellUiParameteres.mSubtitleFont);

        // Both badges get the same text colour and, below, their own oval background built from
        // the one date background colour.
        viewTextDay.setTextColor(cellUiParameteres.mDateColor);
        viewTextMonth.setTextColor(cellUiParameteres.mDateColor);
        viewTextTodayBullet.setTextColor(cellUiParameteres.mDateColor);
        viewTextDayAbove.setTextColor(cellUiParameteres.mDateColor);
        viewTextMonthAbove.setTextColor(cellUiParameteres.mDateColor);
        viewTextTodayBulletAbove.setTextColor(cellUiParameteres.mDateColor);
        final int dateBackgroundColor = cellUiParameteres.mDateBackgroundColor;
        viewContainerDate.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(),
                dateBackgroundColor, dateBackgroundColor));

        viewContainerDateAbove.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(),
                dateBackgroundColor, dateBackgroundColor));

        // Applies the effect chosen by mEffectImage to the info container. mEffectImage is 0
        // unless generateWidgetParameters has set it.
        UiUtils.generateEffectImageOverlay(cellUiParameteres.mEffectImage, viewLinearContainer);
    }

    /**
     * The bullet takes priority. A passing bullet shows only the bullet in both badges. Otherwise
     * day and month, for example "12" and "Mar", are shown in both badges only if both pass. In
     * any other case both badges are hidden. Each visible branch sets every child visibility in
     * both badges, so a reused cell keeps no earlier state.
     */
    public void setDateText(String day, String month, String bullet)
    {

        if (Utils.isStringNonNull(bullet))
        {
            viewContainerDateAbove.setVisibility(View.VISIBLE);
            viewTextDayAbove.setVisibility(View.GONE);
            viewTextMonthAbove.setVisibility(View.GONE);
            viewTextTodayBulletAbove.setVisibility(View.VISIBLE);
            viewTextTodayBulletAbove.setText(bullet);

            viewContainerDate.setVisibility(View.VISIBLE);
            viewTextDay.setVisibility(View.GONE);
            viewTextMonth.setVisibility(View.GONE);
            viewTextTodayBullet.setVisibility(View.VISIBLE);
            viewTextTodayBullet.setText(bullet);
        }
        else if (Utils.isStringNonNull(day) && Utils.isStringNonNull(month))
        {
            viewTextDayAbove.setVisibility(View.VISIBLE);
            viewTextMonthAbove.setVisibility(View.VISIBLE);
            viewTextTodayBulletAbove.setVisibility(View.GONE);
            viewContainerDateAbove.setVisibility(View.VISIBLE);
            viewTextDayAbove.setText(day);
            viewTextMonthAbove.setText(month);

            viewTextDay.setVisibility(View.VISIBLE);
            viewTextMonth.setVisibility(View.VISIBLE);
            viewTextTodayBullet.setVisibility(View.GONE);
            viewContainerDate.setVisibility(View.VISIBLE);
            viewTextDay.setText(day);
            viewTextMonth.setText(month);
        }
        else
        {
            // Only the two containers are hidden; their children keep their old visibility until a
            // visible branch resets them.
            viewContainerDateAbove.setVisibility(View.GONE);
            viewContainerDate.setVisibility(View.GONE);
        }
    }

    /* Getters */

    public GBTextView getViewTextTitle()
    {
        return viewTextTitle;
    }

    public SquareImageView getViewImageBackground()
    {
        return viewImageBackground;
    }

    public GBTextView getViewTextSubtitle()
    {
        return viewTextSubtitle;
    }

    public GBTextView getViewTextDay()
    {
        return viewTextDay;
    }

    public GBTextView getViewTextMonth()
    {
        return viewTextMonth;
    }

    /**
     * Callers get both date containers, so the cell itself does not pick which badge is seen.
     */
    public ViewGroup getViewContainerDate()
    {
        return viewContainerDate;
    }

    public ViewGroup getViewContainerDateAbove()
    {
        return viewContainerDateAbove;
    }

    public LinearLayout getViewLinearContainer()
    {
        return viewLinearContainer;
    }

    /**
     * <h1>WEventHighlightGridUIParameters</h1>
     * <p>UI-related parameters for the events grid banner widget
     */
    public static class WEventHighlightGridUIParameters extends WidgetCommonBaseUIParameters
    {
        /**
         * These fields are set by generateWidgetParameters; until then mEffectImage is 0
         * explicitly and the others are 0 by default.
         */
        public int mDateColor;
        public int mDateBackgroundColor;
        public int mBulletDisplay;
        public int mContentAlignGravity;
        public int mEffectImage = 0;

        /**
         * Calls the superclass first, then reads this widget's settings by widgetId. sectionId is
         * passed only to the superclass. Returns this.
         */
        @Override
        public WEventHighlightGridUIParameters generateWidgetParameters(String sectionId, String widgetId)
        {
            super.generateWidgetParameters(sectionId, widgetId);

            mDateColor = WidgetsSettings.getGbsettingsWidgetsDateColor(widgetId);
            mDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsDateBackgroundColor(widgetId);

            // Gravity.TOP | Gravity.LEFT is passed as the second argument of the settings lookup.
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.TOP | Gravity.LEFT);

            mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(widgetId);

            mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(widgetId);

            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);


            // mTitleFont and mSubtitleFont are inherited fields; initUI reads both of them.
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightTitlefont(widgetId);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightSubtitlefont(widgetId);

            return this;
        }
    }

}
