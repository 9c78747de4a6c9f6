/*
 * A compact event-list cell that inflates its classic layout into the inherited mContent, styles
 * it from the nested WEventListClassicUIParameters, and shows either a today label, a day/month
 * pair, or no date. initUI casts its argument to that class and reads fonts and date colors from
 * it; the date background color also selects one of two text-size sets. As an OnPreDrawListener,
 * once registered on a ViewTreeObserver, the cell adjusts the address's maximum lines before each
 * draw, based on how many lines the title uses. The view fields are assigned in findViews and stay
 * null until it runs.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WEventListClassicCell extends WidgetCommonCell implements ViewTreeObserver.OnPreDrawListener {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("unused")
    private static final String TAG = WEventListClassicCell.class.getSimpleName() ;

    ///////////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////////

    private GBTextView viewTextTitle;
    private GBTextView viewTextTexts;
    private GBTextView viewTextDateDay;
    private GBTextView viewTextDateTodayBullet ;
    private GBTextView viewTextDateMonth;
    private GBTextView viewTextAddress ;
    private ImageView viewImageAddessIcon ;
    private ViewGroup viewDateContainer ;
    private ViewGroup viewAddressContainer ;


    ///////////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////////
    public WEventListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching to mContent with attachToRoot true makes the layout's views children of
        // mContent, where findViews looks them up; each constructor does the same.
        LayoutInflater.from(context).inflate(R.layout.widget_event_list_classic_layout, mContent, true);
    }

    public WEventListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_event_list_classic_layout, mContent, true);
    }

    public WEventListClassicCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_event_list_classic_layout, mContent, true);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // OVERRIDES
    ///////////////////////////////////////////////////////////////////////////////
    @Override
    protected void findViews() {
        viewTextTitle = (GBTextView) findViewById(R.id.tvWEventListClassicTitle) ;
        viewTextTexts = (GBTextView) findViewById(R.id.tvWEventListClassicTexts);
        viewImageAddessIcon = (ImageView) findViewById(R.id.ivWEventListClassicAddressIcon) ;
        viewTextAddress = (GBTextView) findViewById(R.id.tvWEventListClassicAddress) ;
        viewAddressContainer = (ViewGroup) findViewById(R.id.layoutWEventListClassicAddressContainer) ;
        viewDateContainer = (ViewGroup) findViewById(R.id.layoutWEventListClassicDateContainer);
        viewTextDateDay = (GBTextView) findViewById(R.id.tvWEventListClassicDateDay);
        viewTextDateMonth = (GBTextView) findViewById(R.id.tvWEventListClassicDateMonth);
        viewTextDateTodayBullet = (GBTextView) findViewById(R.id.tvWEventListClassicDateTodayBullet);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        // A parameter object of another class throws ClassCastException here.
        WEventListClassicUIParameters eventUIParameters = (WEventListClassicUIParameters) uiParameters ;

        viewTextTitle.setGBSettingsFont(eventUIParameters.mTitleFont);
        viewTextTexts.setGBSettingsFont(eventUIParameters.mTextsFont);
        viewTextDateDay.setTextColor(eventUIParameters.mDateColor);
        viewTextDateMonth.setTextColor(eventUIParameters.mDateColor);
        viewTextDateTodayBullet.setTextColor(eventUIParameters.mDateColor);

        // Zero means no visible circle.
        int dateBackgroundColor = eventUIParameters.mDateBackgroundColor ;
        // The same color is passed as both arguments to the oval background around the date views.
        viewDateContainer.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(),dateBackgroundColor, dateBackgroundColor));

        viewTextAddress.setGBSettingsFont(eventUIParameters.mSubtitleFont);
        // MULTIPLY tints the address icon with the subtitle font's color so it matches the address
        // text.
        viewImageAddessIcon.setColorFilter(eventUIParameters.mSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY) ;

        // Sizes are in sp: with no badge (color 0) the date text is larger, day 20, month 15,
        // today label 13; inside a badge it shrinks to 17, 12 and 11.
        viewTextDateDay.setTextSize( dateBackgroundColor == 0 ? 20.f : 17.f );
        viewTextDateMonth.setTextSize( dateBackgroundColor == 0 ? 15.f : 12.f );
        viewTextDateTodayBullet.setTextSize( dateBackgroundColor == 0 ? 13.f : 11.f );
    }

    public void setDateText(String day, String month, String nowMention){
        // nowMention takes priority: ("12", "MAR", "Now") shows only "Now". Day and month are
        // shown only when both pass Utils.isStringValid; otherwise the container is hidden.
        if(Utils.isStringValid(nowMention)){
            viewDateContainer.setVisibility(VISIBLE);
            viewTextDateDay.setVisibility(GONE);
            viewTextDateMonth.setVisibility(GONE);
            viewTextDateTodayBullet.setVisibility(VISIBLE);
            viewTextDateTodayBullet.setText(nowMention);
        } else if(Utils.isStringValid(day) && Utils.isStringValid(month)){
            viewTextDateDay.setVisibility(VISIBLE);
            viewTextDateMonth.setVisibility(VISIBLE);
            viewTextDateTodayBullet.setVisibility(GONE);
            viewDateContainer.setVisibility(VISIBLE);
            viewTextDateDay.setText(day);
            viewTextDateMonth.setText(month);
        } else {
            viewDateContainer.setVisibility(GONE);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Getters
    ///////////////////////////////////////////////////////////////////////////////
    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextTexts() {
        return viewTextTexts;
    }

    public GBTextView getViewTextAddress() {
        return viewTextAddress;
    }

    public ImageView getViewImageAddessIcon() {
        return viewImageAddessIcon;
    }

    public ViewGroup getViewAddressContainer() {
        return viewAddressContainer;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Listeners
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onPreDraw() {
        // Guards against a draw pass before findViews has assigned the views.
        if(viewTextTitle != null && viewTextAddress != null) {
            final int priorityTextViewLines = viewTextTitle.getLineCount();
            int newTextViewLinesNeeded;

            //Compute max lines needed
            newTextViewLinesNeeded = 3 - priorityTextViewLines;
            // Title and address share three lines: a 1-line title leaves 2, a 2-line title leaves
            // 1, and a 3-line title gives 0, raised to 1 so the address keeps a line.
            if (newTextViewLinesNeeded <= 0) newTextViewLinesNeeded = 1;

            //Update viewTextAddress max lines value if needed
            if(newTextViewLinesNeeded != viewTextAddress.getMaxLines()) {
                // Set only when the value differs, so unchanged frames do not trigger a new
                // layout.
                viewTextAddress.setMaxLines(newTextViewLinesNeeded);
                viewTextAddress.invalidate();
            }
        }
        // Returning true lets the current frame draw.
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // UI Parameters Class
    ///////////////////////////////////////////////////////////////////////////////
    public static class WEventListClassicUIParameters extends WidgetCommonBaseUIParameters {

        ///////////////////////////////////////////////////////////////////////////////
        // Public Members
        ///////////////////////////////////////////////////////////////////////////////
        public int mDateColor ;
        /**
         * Zero selects the no-badge look in initUI: transparent oval and larger date text.
         */
        public int mDateBackgroundColor ;
        public int mBulletDisplay ;


        /**
         * Runs the super call first, then reads the date and display settings by widgetId. initUI
         * also reads mTitleFont, mTextsFont and mSubtitleFont, which are inherited from
         * WidgetCommonBaseUIParameters rather than declared here.
         */
        @Override
        public WEventListClassicUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);

            this.mDateColor = WidgetsSettings.getGbsettingsWidgetsDateColor(widgetId);
            this.mDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsDateBackgroundColor(widgetId);
            this.mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(widgetId) ;
            this.mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(widgetId);
        
            // Returns this so the call's result can go straight to initUI.
            return this ;
        }
    }
}
