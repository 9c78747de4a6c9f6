/*
 * Binds one event to a polaroid-style banner row in a recycler list, showing a title, an address,
 * a date or "now" label, an hour and one large thumbnail. The constructor works out the date
 * strings and the hour once from the event and the widget's bullet setting. refreshCell then
 * copies them into the WEventBannerPolaroidCell made by getViewCell, hiding each part that has no
 * data. initCell expects the parameter object produced by getUIParameters, since it casts to the
 * cell's UIParameters.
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
import com.obvizo.v2.core.widgets.content.events.views.WEventBannerPolaroidCell;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GBWidgetEventBannerPolaroidIndicator extends WidgetBaseIndicator {

    /**
     * Field initializers run after super(item) and before this body, so the fields declared
     * further down are ready here, with eventTime already "".
     */
    public GBWidgetEventBannerPolaroidIndicator(GBWidgetItem item) {
        super(item);
        Date date = getObjectData().getGbEvent().getDateObject();
        if (date != null) {
            // Only a current event reads the bullet setting: 1 uses today's date, 2 uses the "now"
            // label alone, and any other value uses the event's date.
            if (Utils.isEventCurrent(getObjectData().getGbEvent())) {
                int bulletParam = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(getObjectData().getWidgetId());
                switch (bulletParam) {
                    case 1:
                        // Current event: show today's date
                        Date nowDate = new Date();
                        dayEvent = DATE_FORMAT_DAY.format(nowDate);
                        monthEvent = DATE_FORMAT_MONTH.format(nowDate);
                        break;
                    // Here dayEvent and monthEvent remain null; only nowMention is passed on as
                    // text.
                    case 2:
                        // Current event: show the "now" label
                        nowMention = Languages.getNow();
                        break;
                    default:
                        dayEvent = DATE_FORMAT_DAY.format(date);
                        monthEvent = DATE_FORMAT_MONTH.format(date);
                        break;
                }
            } else {
                // An event that isn't current always shows its own day and month.
                dayEvent = DATE_FORMAT_DAY.format(date);
                monthEvent = DATE_FORMAT_MONTH.format(date);
            }
        }
        // The hour is stored even without a date, and refreshCell decides whether it is shown.
        eventTime = Utils.getEventFormattedHour(getObjectData().getGbEvent());
    }

    /**
     * "dd" yields two digits, such as "05" for the 5th; "MMM" yields the default locale's short
     * month, such as "Mar" in English.
     */
    private static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("dd");
    private static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MMM");
    private static final SimpleDateFormat EVENT_TIME_FORMATTER = new SimpleDateFormat("hh:mm a");

    /**
     * All three are null when the event has no date, and the day and month are also null in the
     * "now" case.
     */
    private String dayEvent;
    private String monthEvent;
    private String nowMention;
    private String eventTime = "";

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventBannerPolaroidCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters commonListCellBaseUIParameters) {
        // The cast needs itemView to be the cell that getViewCell returned.
        WEventBannerPolaroidCell cell = (WEventBannerPolaroidCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WEventBannerPolaroidCell.UIParameters)commonListCellBaseUIParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, CommonListCellBaseUIParameters commonListCellBaseUIParameters, int section, int position) {
        super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter, commonListCellBaseUIParameters, section, position);
        WEventBannerPolaroidCell cell = (WEventBannerPolaroidCell) gbRecyclerViewHolder.itemView;

        // Each optional part uses GONE when empty, so a reused row never keeps text from the event
        // it showed before.
        if (Utils.isStringNonNull(getObjectData().getGbEvent().getTitle())) {
            cell.getTitle().setVisibility(View.VISIBLE);
            cell.getTitle().setText(new SpannableString(getObjectData().getGbEvent().getTitle()));
        } else {
            cell.getTitle().setVisibility(View.GONE);
        }

        // The address is shown only when infos are enabled for the section and the event has an
        // address.
        if (commonListCellBaseUIParameters.mShowInfos && Utils.isStringNonNull(getObjectData().getGbEvent().getAddress()) && commonListCellBaseUIParameters.mShowInfos) {
            cell.getAddressContainer().setVisibility(View.VISIBLE);
            cell.getAddressText().setText(getObjectData().getGbEvent().getAddress());
        } else {
            cell.getAddressContainer().setVisibility(View.GONE);
        }

        cell.setDateText(dayEvent, monthEvent, nowMention);

        // The hour is hidden for all-day events and when no hour was formatted.
        if (Utils.isStringNonNull(eventTime) && !getObjectData().getGbEvent().isAllDay()) {
            cell.getTime().setVisibility(View.VISIBLE);
            cell.getTime().setText(eventTime);
        } else {
            cell.getTime().setVisibility(View.GONE);
        }

        // This layout uses the large thumbnail, and only the image view's visibility is switched,
        // with no overlay.
        String imageUrl = getObjectData().getGbEvent().getLargeThumbnailByDensity();
        if (Utils.isStringNonNull(imageUrl)) {
            cell.getImage().setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(imageUrl, cell.getImage(), commonListCellBaseUIParameters.mDefaultBitmap);
        } else {
            cell.getImage().setVisibility(View.GONE);
        }
    }

    @Override
    public WEventBannerPolaroidCell.UIParameters getUIParameters(String sectionId) {
        // Parameters come from the section and widget id, and initCell casts them back to this
        // cell's type.
        return new WEventBannerPolaroidCell.UIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetEvent getObjectData() {
        return (GBWidgetEvent)super.getObjectData();
    }
}
