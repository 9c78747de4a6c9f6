/*
 * Fills a card cell for one event in a list widget, showing its title, address, date badge, hour
 * and extra-large thumbnail. The date labels and hour are worked out once in the constructor, and
 * refreshCell copies them into the cell each time it runs. initCell sets the cell's card layout
 * type once, and refreshCell only updates content and visibility.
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
import com.obvizo.v2.core.widgets.content.events.views.WEventListCardCell;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GBWidgetEventListCardIndicator extends WidgetBaseIndicator {

    /**
     * Applied only in initCell, not on refresh.
     */
    private WEventListCardCell.CardViewType cardViewType;

    /**
     * Always overwritten at the end of the constructor.
     */
    private String eventTime = "";

    private static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("dd");

    private static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MMM");

    private static final SimpleDateFormat EVENT_TIME_FORMATTER = new SimpleDateFormat(
            "hh:mm a");

    /**
     * Set only by the constructor. All three stay null when there is no start date, and only
     * nowMention is set under bullet display 2.
     */
    private String dayEvent;
    private String monthEvent;
    private String nowMention;

    public GBWidgetEventListCardIndicator(GBWidgetItem widgetItem, WEventListCardCell.CardViewType cardViewType) {
        super(widgetItem);
        this.cardViewType = cardViewType;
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
                        // The current day is taken when the indicator is built, not when the cell
                        // is refreshed.
                        dayEvent = DATE_FORMAT_DAY.format(now);
                        monthEvent = DATE_FORMAT_MONTH.format(now);
                        break;
                    case 2:
                        nowMention = Languages.getNow();
                        // Only the first space becomes a line break, so a mention such as "Right
                        // now" shows as two lines. A mention with no space is left unchanged.
                        nowMention = nowMention.replaceFirst(
                                " ", "\n") ;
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
        // Computed even without a start date. refreshCell also checks the all-day flag before
        // showing it.
        eventTime = Utils.getEventFormattedHour(getObjectData().getGbEvent());
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WEventListCardCell cell = (WEventListCardCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
        // The type is applied here, once per view, rather than on each refresh.
        cell.setCurrentCardViewType(cardViewType);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter,
            CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        WEventListCardCell cell = (WEventListCardCell) viewHolder.itemView;

        //set title
        cell.getViewTextTitle().setVisibility(View.VISIBLE);
        // The title is always visible, even when empty, unlike the classic and une cells.
        cell.getViewTextTitle().setText(new SpannableString(getObjectData().getGbEvent().getTitle()));

        //set the address
        if (Utils.isStringNonNull(getObjectData().getGbEvent().getAddress()) && uiParameters.mShowInfos) {
            // The address shows only when it passes isStringNonNull and uiParameters.mShowInfos is
            // set.
            cell.getViewAddressContainer().setVisibility(View.VISIBLE);
            cell.getViewTextAddress().setText(getObjectData().getGbEvent().getAddress());
        } else {
            // The text is cleared and the container made INVISIBLE rather than GONE, so the card
            // keeps the same layout height with or without an address.
            cell.getViewTextAddress().setText("");
            cell.getViewAddressContainer().setVisibility(View.INVISIBLE);
        }

        //set the date
        cell.setDateText(dayEvent, monthEvent, nowMention);

        // All-day events never show an hour, even when one was formatted.
        if (Utils.isStringNonNull(eventTime)
                &&
                !getObjectData().getGbEvent().isAllDay()
                ) {
            cell.getViewTextDateHours().setVisibility(View.VISIBLE);
            cell.getViewTextDateHours().setText(eventTime);
        } else {
            cell.getViewTextDateHours().setVisibility(View.GONE);
        }

        //load image
        DataManager.instance().loadItemImage(
                getObjectData().getGbEvent().getXLargeThumbnailByDensity(),
                cell.getViewImageThumbnail(), null);

        // Borders and margins are set after all content.
        manageBordersAndViewMargins(cell, uiParameters);
    }

    @Override
    public WEventListCardCell.WEventListCardUIParameters getUIParameters(String sectionId) {
        // Builds per-section parameters for this widget id. initCell casts them to
        // WidgetCommonBaseUIParameters.
        return new WEventListCardCell.WEventListCardUIParameters()
                .generateWidgetParameters(sectionId,
                        getObjectData()
                                .getWidgetId());
    }

    @Override
    public GBWidgetEvent getObjectData() {
        // Throws ClassCastException if the widget item is not a GBWidgetEvent.
        return (GBWidgetEvent) super.getObjectData();
    }
}
