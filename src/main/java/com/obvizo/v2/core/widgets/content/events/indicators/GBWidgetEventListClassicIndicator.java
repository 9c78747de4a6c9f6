/*
 * Fills a classic list row for one event, showing its title, address, date badge and hour, with no
 * image. The constructor works out the date labels and hour once from the event and the widget's
 * bullet display setting, and refreshCell copies them into the row. Each refresh sets every
 * optional view to visible or GONE, so the row never relies on its earlier state. The row ends
 * with borders, margins and a bottom divider.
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
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventListClassicCell;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GBWidgetEventListClassicIndicator extends WidgetBaseIndicator {

    /**
     * Uses the default locale and time zone. For 5 March this gives "05" and "Mar" under an
     * English locale.
     */
    private static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("dd");
    private static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MMM");

    /**
     * Only the constructor assigns these. The values passed to setDateText depend on whether a
     * start date exists and which bullet display applies.
     */
    private String dayEvent;
    private String monthEvent;
    private String nowMention;
    /**
     * Has no initializer, but the constructor always assigns it.
     */
    private String eventTime;

    public GBWidgetEventListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
        // When the date is null, dayEvent, monthEvent and nowMention all stay null.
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
                        // The current date is taken when the indicator is built.
                        dayEvent = DATE_FORMAT_DAY.format(now);
                        monthEvent = DATE_FORMAT_MONTH.format(now);
                        break;
                    case 2:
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
        // Computed whether or not a start date exists.
        eventTime = Utils.getEventFormattedHour(getObjectData().getGbEvent());
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The cast holds only for views created by getViewCell.
        WEventListClassicCell cell = (WEventListClassicCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter,
            CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // Runs the base refresh before this cell's fields are set.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        WEventListClassicCell cell = (WEventListClassicCell) viewHolder.itemView;
        
        // An empty title hides the view with GONE, so the other lines move up.
        if (Utils.isStringNonNull(getObjectData().getGbEvent().getTitle())) {
            cell.getViewTextTitle().setVisibility(View.VISIBLE);
            cell.getViewTextTitle()
                    .setText(new SpannableString(getObjectData().getGbEvent().getTitle()));
        }else{
            cell.getViewTextTitle().setVisibility(View.GONE);
        }

        // The address is hidden with GONE when missing or when mShowInfos is off, so the row gets
        // shorter.
        if ((Utils.isStringNonNull(getObjectData().getGbEvent().getAddress())
                && uiParameters.mShowInfos)) {
            cell.getViewAddressContainer().setVisibility(View.VISIBLE);
            cell.getViewTextAddress().setText(getObjectData().getGbEvent().getAddress());
        } else {
            cell.getViewAddressContainer().setVisibility(View.GONE);
        }

        // The labels were fixed at construction and are not recomputed here.
        cell.setDateText(dayEvent, monthEvent, nowMention);

        // The hour shows only when present and the event is not all-day.
        if (Utils.isStringNonNull(eventTime)
                &&
                !getObjectData().getGbEvent().isAllDay()
                ){
            cell.getViewTextTexts().setVisibility(View.VISIBLE);
            cell.getViewTextTexts().setText(eventTime);
        } else {
            cell.getViewTextTexts().setVisibility(View.GONE);
        }

        // Borders and margins come from the shared helper, and then the divider is forced on for
        // every row.
        manageBordersAndViewMargins(cell, uiParameters);
        cell.showBottomDivider(true);
    }

    @Override
    public WEventListClassicCell.WEventListClassicUIParameters getUIParameters(String sectionId){
        // Builds per-section parameters for this widget id. initCell casts them to
        // WidgetCommonBaseUIParameters.
        return new WEventListClassicCell.WEventListClassicUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetEvent getObjectData() {
        // Throws ClassCastException if the widget item is not a GBWidgetEvent.
        return (GBWidgetEvent) super.getObjectData();
    }
}
