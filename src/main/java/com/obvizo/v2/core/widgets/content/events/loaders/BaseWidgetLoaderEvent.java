/*
 * Gives the event widget loaders a shared filter that removes past events from a list of items,
 * comparing each event's end against the start of the current day.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;

import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Base of the event widget loaders: they show only today's and coming events.
 */
public abstract class BaseWidgetLoaderEvent extends WidgetLoaderContent {

    public BaseWidgetLoaderEvent() {
        super();
    }

    public BaseWidgetLoaderEvent(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    /**
     * The items in the same order without the events that ended before today (an event without an
     * end date ends at its start); events whose dates don't parse are kept.
     */
    protected List<GBItem> filterOldEvents(List<GBItem> items) {
        List<GBItem> upcoming = new ArrayList<GBItem>();
        // Midnight of the current day in the device's time zone: an event that ended earlier today
        // is still kept, and only events ending before today's start are dropped. For example, one
        // ending yesterday at 23:00 goes, and one ending today at 01:00 stays.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Date startOfToday = today.getTime();
        for (GBItem item : items) {
            if (item instanceof GBEvent) {
                GBEvent event = (GBEvent) item;
                Date end = event.getEndDateObject();
                if (end == null) {
                    end = event.getDateObject();
                }
                // When both dates are null the check is skipped and the event is kept; items that
                // are not events are always kept.
                if (end != null && end.before(startOfToday)) {
                    continue;
                }
            }
            upcoming.add(item);
        }
        return upcoming;
    }
}
