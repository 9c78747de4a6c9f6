/*
 * Binds one event to a minimal banner row in a recycler list. The constructor turns the event's
 * date into day and month strings, or a "now" label, once, and stores them with the formatted
 * hour. refreshCell later pushes those stored strings, plus the title, address, time and image,
 * into the WEventBannerMinimalCell that getViewCell creates. initCell must receive the parameter
 * object built by getUIParameters, because it casts it to the cell's own UIParameters type.
 * getObjectData narrows the base item to GBWidgetEvent, and every other method relies on that.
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
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventBannerMinimalCell;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GBWidgetEventBannerMinimalIndicator extends WidgetBaseIndicator {

    /**
     * "dd" gives the day of month as two digits, so the 5th becomes "05". "MMM" gives the short
     * month name in the default locale, such as "Mar" in English.
     */
    private static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("dd");
    private static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MMM");
    private static final SimpleDateFormat EVENT_TIME_FORMATTER = new SimpleDateFormat("hh:mm a");

    /**
     * These stay null until the constructor sets them. With no event date all three remain null,
     * and in the "now" case only nowMention is set, so setDateText receives nulls.
     */
    private String dayEvent;
    private String monthEvent;
    private String nowMention;
    private String eventTime = "";

    public GBWidgetEventBannerMinimalIndicator(GBWidgetItem item) {
        super(item);
        // Everything is computed here once, so a recycled cell shows what was true when this
        // indicator was built, including "today" in case 1, not at each refresh.
        Date date = getObjectData().getGbEvent().getDateObject();
        if (date != null) {
            // Only a current event consults the widget's bullet setting; an event that isn't
            // current always shows its own date.
            if (Utils.isEventCurrent(getObjectData().getGbEvent())) {
                int bulletParam = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(getObjectData().getWidgetId());
                switch (bulletParam) {
                    case 1:
                        // Current event: show today's date
                        Date nowDate = new Date();
                        dayEvent = DATE_FORMAT_DAY.format(nowDate);
                        monthEvent = DATE_FORMAT_MONTH.format(nowDate);
                        break;
                    // In this branch dayEvent and monthEvent stay null, so only the label reaches
                    // setDateText.
                    case 2:
                        // Current event: show the "now" label
                        nowMention = Languages.getNow();
                        break;
                    // Any bullet value other than 1 or 2 shows the event's own date, the same as
                    // for an event that isn't current.
                    default:
                        dayEvent = DATE_FORMAT_DAY.format(date);
                        monthEvent = DATE_FORMAT_MONTH.format(date);
                        break;
                }
            } else {
                dayEvent = DATE_FORMAT_DAY.format(date);
                monthEvent = DATE_FORMAT_MONTH.format(date);
            }
        }
        // This is assigned even when the date is null; refreshCell hides the time when it is empty
        // or the event is all day.
        eventTime = Utils.getEventFormattedHour(getObjectData().getGbEvent());
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters commonListCellBaseUIParameters) {
        // itemView must be the cell built by getViewCell, or this cast fails.
        WEventBannerMinimalCell cell = (WEventBannerMinimalCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WEventBannerMinimalCell.UIParameters)commonListCellBaseUIParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, CommonListCellBaseUIParameters commonListCellBaseUIParameters, int section, int position) {
        super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter, commonListCellBaseUIParameters, section, position);
        WEventBannerMinimalCell cell = (WEventBannerMinimalCell) gbRecyclerViewHolder.itemView;

        // Optional parts are hidden with GONE, so they take no space and a recycled row shows no
        // stale text from a previous event.
        if (Utils.isStringNonNull(getObjectData().getGbEvent().getTitle())) {
            cell.getTitle().setVisibility(View.VISIBLE);
            cell.getTitle().setText(new SpannableString(getObjectData().getGbEvent().getTitle()));
        } else {
            cell.getTitle().setVisibility(View.GONE);
        }

        // The address appears only when the section's parameters enable infos and the event has an
        // address.
        if (commonListCellBaseUIParameters.mShowInfos && Utils.isStringNonNull(getObjectData().getGbEvent().getAddress()) && commonListCellBaseUIParameters.mShowInfos) {
            cell.getAddressContainer().setVisibility(View.VISIBLE);
            cell.getAddressText().setText(getObjectData().getGbEvent().getAddress());
        } else {
            cell.getAddressContainer().setVisibility(View.GONE);
        }

        cell.setDateText(dayEvent, monthEvent, nowMention);

        // All-day events never show an hour, even when one was formatted.
        if (Utils.isStringNonNull(eventTime) && !getObjectData().getGbEvent().isAllDay()) {
            cell.getTime().setVisibility(View.VISIBLE);
            cell.getTime().setText(eventTime);
        } else {
            cell.getTime().setVisibility(View.GONE);
        }

        // The overlay and image are shown or hidden together. Loading starts only when a thumbnail
        // URL exists, and the section's default bitmap is passed along.
        String imageUrl = getObjectData().getGbEvent().getXLargeThumbnailByDensity();
        if (Utils.isStringNonNull(imageUrl)) {
            cell.getImageOverlay().setVisibility(View.VISIBLE);
            cell.getImage().setVisibility(View.VISIBLE);

            DataManager.instance().loadItemImage(imageUrl, cell.getImage(), commonListCellBaseUIParameters.mDefaultBitmap);
        } else {
            cell.getImageOverlay().setVisibility(View.GONE);
            cell.getImage().setVisibility(View.GONE);
        }
    }

    @Override
    public WEventBannerMinimalCell.UIParameters getUIParameters(String sectionId) {
        // A new parameter set is built on each call from the section and the widget id; initCell
        // later casts it back to this type.
        return new WEventBannerMinimalCell.UIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetEvent getObjectData() {
        return (GBWidgetEvent)super.getObjectData();
    }

}
