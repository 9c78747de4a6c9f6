/*
 * Builds an expandable list header cell that shows one date as a day number, a weekday name and a
 * month-year line, with separate colors for the selected state. initUI runs first to find the
 * three text views, apply padding and fonts, and store the two background colors. refresh then
 * formats a date string into the three views and applies the selection. Text colors switch through
 * ColorStateLists driven by each view's selected state, while the cell background is swapped by
 * hand from the stored colors.
 */
package com.obvizo.v2.core.events.list.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.SettingsConstants;

import org.apache.commons.lang3.text.WordUtils;

public class EventListExpandableDateCell extends CommonCell2 {
    
    protected TextView mNumber;
    protected TextView mDay;
    protected TextView mMonthYear;
    /**
     * Kept from initUI because the background does not follow a state list and must be chosen
     * again on every selection change.
     */
    private int mCellBackgroundColor;
    private int mCellSelectedBackgroundColor;

    public EventListExpandableDateCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.event_list_expand_date_cell, mContent, true);
    }

    public EventListExpandableDateCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.event_list_expand_date_cell, mContent, true);
    }
    
    public EventListExpandableDateCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.event_list_expand_date_cell, mContent, true);
    }
    
    public void initUI(Typeface timelineTypeface , int timelineColor, int timelineSelectedColor, 
            Typeface timelineInfosTypeface , int timelineInfosColor, int timelineInfosSelectedColor, 
            int cellBgColor, int cellSelectedBgColor, int borderColor, SettingsConstants.SeparatorType dividerType, int dividerColor) {
        super.initUI(borderColor, dividerType, dividerColor);
        mNumber = (TextView) findViewById(R.id.event_number_day);
        mDay = (TextView) findViewById(R.id.event_day);
        mMonthYear = (TextView) findViewById(R.id.event_month_year);
        
        int cellPadding = getResources().getDimensionPixelOffset(R.dimen.event_expandable_date_cell_padding);
        // One dimension value pads all four sides evenly.
        setCustomPadding(cellPadding,cellPadding,cellPadding,cellPadding);
        mCellBackgroundColor = cellBgColor;
        mCellSelectedBackgroundColor = cellSelectedBgColor;
        
        setBackgroundColor(cellBgColor);
        // The negated state_selected entry matches views that are not selected and the second
        // entry matches selected ones, so index 0 of the color array is the normal color and index
        // 1 the selected one.
        ColorStateList timelineColorStateList = new ColorStateList(new int[][] {new int[] {-android.R.attr.state_selected },
                                                                                new int[] {android.R.attr.state_selected } },
                                                                            new int[] { timelineColor, timelineSelectedColor });
        
        ColorStateList timelineInfosColorStateList = new ColorStateList(new int[][] {new int[] {-android.R.attr.state_selected },
                                                                                new int[] {android.R.attr.state_selected } },
                                                                            new int[] { timelineInfosColor, timelineInfosSelectedColor });
        
        // The number and day take the infos colors with the timeline typeface, while the
        // month-year line takes the timeline colors with the infos typeface.
        mNumber.setTextColor(timelineInfosColorStateList);
        mNumber.setTypeface(timelineTypeface);
        mDay.setTextColor(timelineInfosColorStateList);
        mDay.setTypeface(timelineTypeface);
        mMonthYear.setTextColor(timelineColorStateList);
        mMonthYear.setTypeface(timelineInfosTypeface);

    }
    
    /**
     * Each view formats the same dateString with its own output pattern from CommonConstants;
     * capitalize uppercases the first letter of each word, so a lowercase weekday such as "monday"
     * shows as "Monday".
     */
    public void refresh(String dateString, boolean isSelected) {
        mNumber.setText(Utils.getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_dd, dateString));
        mDay.setText(WordUtils.capitalize(Utils.getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_EEEE, dateString)));
        mMonthYear.setText(WordUtils.capitalize(Utils.getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT7, dateString)));
        setSelectedDisplay(isSelected);
    }
    
    /**
     * Setting selected on each text view is what switches its ColorStateList color; the background
     * follows the same flag using the stored colors.
     */
    private void setSelectedDisplay(boolean isSelected) {
        mNumber.setSelected(isSelected);
        mDay.setSelected(isSelected);
        mMonthYear.setSelected(isSelected);
        setBackgroundColor(isSelected ? mCellSelectedBackgroundColor : mCellBackgroundColor);
    }
    
}
