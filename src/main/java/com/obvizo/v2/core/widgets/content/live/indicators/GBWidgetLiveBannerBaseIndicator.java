/*
 * Decides, for the indicators of live banner cells, whether the section's live is on air right
 * now, reading the scheduling settings of the section the widget item points to. Dates and hours
 * are read and parsed on every call, so a settings change shows at the next check.
 */
package com.obvizo.v2.core.widgets.content.live.indicators;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the live banner indicators: tells whether the live of the widget's section is on air,
 * from the section's "scheduling" settings.
 */
public abstract class GBWidgetLiveBannerBaseIndicator extends WidgetBaseIndicator {

    public GBWidgetLiveBannerBaseIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    /**
     * Always on without an enabled scheduling. A SINGLE schedule runs from the beginning date and
     * hour to the end date and hour; DAILY, WEEKLY (days of "dayWeek", English names) and MONTHLY
     * ("dayMonth") ones run between the two hours ("HH:mm") on their days, from the beginning
     * date to the end date when these are set.
     */
    protected boolean checkIfLiveIsOn() {
        String sectionId = widgetItem.getParentWidgetSectionId();
        if (!Settings.getGbsettingsSectionsSchedulingEnabled(sectionId)) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        Date beginDate = Utils.parseDate(Settings.getGbsettingsSectionsSchedulingBeginningDate(sectionId), CommonConstants.FORMATERS);
        Date endDate = Utils.parseDate(Settings.getGbsettingsSectionsSchedulingEndDate(sectionId), CommonConstants.FORMATERS);
        // Missing or malformed hours fall back to the whole day: begin at 0 (midnight) and end at
        // 1440 (the next midnight).
        int beginMinutes = minutesOfDay(Settings.getGbsettingsSectionsSchedulingBeginningHour(sectionId), 0);
        int endMinutes = minutesOfDay(Settings.getGbsettingsSectionsSchedulingEndHour(sectionId), 24 * 60);
        long nowMillis = now.getTimeInMillis();
        SettingsConstants.ScheduleFrequency frequency = Settings.getGbsettingsSectionsSchedulingFrequency(sectionId);

        if (frequency == SettingsConstants.ScheduleFrequency.SINGLE) {
            if (beginDate == null) {
                return false;
            }
            // The start is the beginning date plus the begin hour in minutes, so "20:30" adds
            // 1230. Without an end date the window closes at the end hour on the beginning date.
            long start = beginDate.getTime() + beginMinutes * 60000L;
            long stop = (endDate != null ? endDate : beginDate).getTime() + endMinutes * 60000L;
            return nowMillis >= start && nowMillis < stop;
        }
        // For recurring schedules the end date counts as a whole day: the window closes 24 hours
        // after that date.
        if ((beginDate != null && nowMillis < beginDate.getTime())
                || (endDate != null && nowMillis >= endDate.getTime() + 24 * 3600000L)) {
            return false;
        }
        boolean isDay;
        if (frequency == SettingsConstants.ScheduleFrequency.WEEKLY) {
            // The weekday name is formatted in English whatever the device locale, so it can match
            // the English day names in the settings.
            String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now.getTime()).toLowerCase(Locale.ENGLISH);
            isDay = false;
            for (String day : Settings.getGbsettingsSectionsSchedulingDayweek(sectionId)) {
                // A configured day matches when it has at least three letters and starts today's
                // name, ignoring case, so both "Mon" and "monday" match on a Monday.
                isDay |= day.length() >= 3 && today.startsWith(day.toLowerCase(Locale.ENGLISH));
            }
        } else if (frequency == SettingsConstants.ScheduleFrequency.MONTHLY) {
            // The day is matched as a number against today's day of the month, so a value such as
            // 31 never matches in shorter months.
            isDay = now.get(Calendar.DAY_OF_MONTH) == Settings.getGbsettingsSectionsSchedulingDaymonth(sectionId);
        } else {
            isDay = true;
        }
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // When the begin hour is later than the end hour, the window wraps past midnight. For
        // example, 22:00 to 02:00 gives 1320 and 120, so 23:00 (1380) and 01:00 (60) are both on
        // air.
        boolean isHour = beginMinutes <= endMinutes ? (nowMinutes >= beginMinutes && nowMinutes < endMinutes)
                : (nowMinutes >= beginMinutes || nowMinutes < endMinutes);
        return isDay && isHour;
    }

    /** "HH:mm" as minutes since midnight, or the default when missing or malformed. */
    private static int minutesOfDay(String hour, int defaultMinutes) {
        // A null hour throws inside the try and, like a non-number, returns the default; "9"
        // without minutes gives 540.
        try {
            String[] parts = hour.split(":");
            return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        } catch (Exception e) {
            return defaultMinutes;
        }
    }
}
