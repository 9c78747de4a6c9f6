/*
 * Fills a list row for one event whose extra-large thumbnail sits as a background behind an
 * overlay, with title, address, date badge and hour on top. The constructor works out the date
 * labels and hour once from the event's start date and the widget's bullet display setting.
 * getViewCell creates the view, initCell applies the widget's UI parameters once, and refreshCell
 * copies the stored values into it. When there is no thumbnail URL, the image and overlay are
 * hidden and the row shows text only.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventListUneCell;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GBWidgetEventListUneIndicator extends WidgetBaseIndicator {

    /**
     * Starts empty but the constructor always assigns it.
     */
    private String eventTime = "";

    private static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("dd");

    private static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MMM");

    private static final SimpleDateFormat EVENT_TIME_FORMATTER = new SimpleDateFormat(
            "hh:mm a");

    /**
     * Assigned only in the constructor. All three stay null when there is no start date.
     */
    private String dayEvent;
    private String monthEvent;
    private String nowMention;

    public GBWidgetEventListUneIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
        // A null start date skips every date label, and setDateText later receives nulls.
        Date eventStartDate = getObjectData().getGbEvent().getDateObject();
        if (eventStartDate != null) {
            //format the date if this event is current and the date to display is the current date too
            if (Utils.isEventCurrent(getObjectData().getGbEvent())) {
                int bulletDisplay = WidgetsSettings
                        .getGbsettingsWidgetsBulletdisplay(getObjectData().getWidgetId());

                // 1: show today's date, 2: show the "now" mention, otherwise the event date
                switch (bulletDisplay) {
                    case 1:
                        Date now = new Date();
                        // The current day is taken at construction, so the label stays fixed for
                        // this indicator.
                        dayEvent = DATE_FORMAT_DAY.format(now);
                        monthEvent = DATE_FORMAT_MONTH.format(now);
                        break;
                    case 2:
                        // Under this setting dayEvent and monthEvent stay null and only the
                        // mention is shown.
                        nowMention = Languages.getNow();
                        break;
                    default:
                        dayEvent = DATE_FORMAT_DAY.format(eventStartDate);
                        monthEvent = DATE_FORMAT_MONTH.format(eventStartDate);
                        break;
                }
            } else {
                dayEvent = DATE_FORMAT_DAY.format(eventStartDate);
                monthEvent = DATE_FORMAT_MONTH.format(eventStartDate);
            }
        }

        // Computed even when there is no start date.
        eventTime = Utils.getEventFormattedHour(getObjectData().getGbEvent());
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventListUneCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The cast holds only for views created by getViewCell.
        WEventListUneCell cell = (WEventListUneCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter,
            CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // Runs the base refresh before this cell's fields are set.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        WEventListUneCell cell = (WEventListUneCell) viewHolder.itemView;

        // A title that fails isStringNonNull hides the view with GONE.
        if (Utils.isStringNonNull(getObjectData().getGbEvent().getTitle())) {
            cell.getViewTextTitle().setVisibility(View.VISIBLE);
            cell.getViewTextTitle()
                    .setText(new SpannableString(getObjectData().getGbEvent().getTitle()));
        }else{
            cell.getViewTextTitle().setVisibility(View.GONE);
        }

        // The address needs both a value and mShowInfos, otherwise its container is GONE.
        if ((Utils.isStringNonNull(getObjectData().getGbEvent().getAddress())
                && uiParameters.mShowInfos)) {
            cell.getViewAddressContainer().setVisibility(View.VISIBLE);
            cell.getViewTextAddress().setText(getObjectData().getGbEvent().getAddress());
        } else {
            cell.getViewAddressContainer().setVisibility(View.GONE);
        }

        cell.setDateText(dayEvent, monthEvent, nowMention);

        // All-day events hide the hour even when a formatted value exists.
        if (Utils.isStringNonNull(eventTime)
                &&
                !getObjectData().getGbEvent().isAllDay()
                ){
            cell.getViewTextTexts().setVisibility(View.VISIBLE);
            cell.getViewTextTexts().setText(eventTime);
        } else {
            cell.getViewTextTexts().setVisibility(View.GONE);
        }


        // The same URL decides both the visibility of the image and overlay and what gets loaded.
        String backgroundImageUrl = getObjectData().getGbEvent().getXLargeThumbnailByDensity();
        if (Utils.isStringNonNull(backgroundImageUrl)) {
            // The overlay is shown only together with the image, and both are hidden together
            // below.
            cell.getViewFrameImageOverlay().setVisibility(View.VISIBLE);
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            // mDefaultBitmap from the UI parameters is passed in with the URL.
            DataManager.instance().loadItemImage(backgroundImageUrl,
                    cell.getViewImageBackground(), uiParameters.mDefaultBitmap);
        }else{
            // Both views are hidden with GONE when there is no URL, so the row has no background
            // image.
            cell.getViewFrameImageOverlay().setVisibility(View.GONE);
            cell.getViewImageBackground().setVisibility(View.GONE);
        }

        // Borders and margins are applied after the content, and then the bottom divider is forced
        // on.
        manageBordersAndViewMargins(cell, uiParameters);
        cell.showBottomDivider(true);
    }

    @Override
    public WEventListUneCell.WEventListUneUIParameters getUIParameters(String sectionId) {
        // Builds per-section parameters for this widget id. initCell casts them to
        // WidgetCommonBaseUIParameters.
        return new WEventListUneCell.WEventListUneUIParameters().generateWidgetParameters(sectionId,
                getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetEvent getObjectData() {
        // Throws ClassCastException if the widget item is not a GBWidgetEvent.
        return (GBWidgetEvent) super.getObjectData();
    }
}
