/*
 * Binds one event to a visual banner row in a recycler list, combining a thumbnail, a title, an
 * address, a date or "now" label and an hour. The constructor fixes the date strings and the hour
 * once from the event and the widget's bullet setting. refreshCell fills the
 * WEventBannerVisualCell created by getViewCell from those values. It also sets the row's widths
 * and padding from widgetItem's two border flags and from dimension resources. initCell requires
 * the parameters made by getUIParameters, because it casts them to the cell's UIParameters.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventBannerVisualCell;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GBWidgetEventBannerVisualIndicator extends WidgetBaseIndicator {

    /**
     * "dd" formats the 5th as "05"; "MMM" gives the short month name in the default locale, such
     * as "Mar" in English.
     */
    private static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("dd");
    private static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MMM");
    private static final SimpleDateFormat EVENT_TIME_FORMATTER = new SimpleDateFormat("hh:mm a");

    private String dayEvent;
    private String monthEvent;
    private String nowMention;
    /**
     * There is no default value here, but the constructor always assigns eventTime.
     */
    private String eventTime;

    public GBWidgetEventBannerVisualIndicator(GBWidgetItem item) {
        super(item);
        // Work is done once here, so "today" in case 1 is the day this indicator was created, not
        // the day of a later refresh.
        Date date = getObjectData().getGbEvent().getDateObject();
        if(date != null) {
            // Bullet setting 1 shows today's date, 2 shows only the "now" label with a null day
            // and month, and any other value shows the event's date; an event that isn't current
            // skips the setting.
            if (Utils.isEventCurrent(getObjectData().getGbEvent())) {
                int bulletParam = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(getObjectData().getWidgetId());
                switch (bulletParam) {
                    case 1:
                        // Current event: show today's date
                        Date nowDate = new Date();
                        dayEvent = DATE_FORMAT_DAY.format(nowDate);
                        monthEvent = DATE_FORMAT_MONTH.format(nowDate);
                        break;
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
                dayEvent = DATE_FORMAT_DAY.format(date);
                monthEvent = DATE_FORMAT_MONTH.format(date);
            }
        }
        // Assigned whether or not a date exists; the time view is hidden later when this is empty
        // or the event is all day.
        eventTime = Utils.getEventFormattedHour(getObjectData().getGbEvent());
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, CommonListCellBaseUIParameters commonListCellBaseUIParameters, int section, int position) {
        super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter, commonListCellBaseUIParameters, section, position);
        // itemView must be the cell created by getViewCell for these casts to succeed.
        WEventBannerVisualCell gbEventCell = (WEventBannerVisualCell) gbRecyclerViewHolder.itemView;
        GBEvent gbEvent = getObjectData().getGbEvent();

        // The image is loaded without a URL check, and its view's visibility is not changed in
        // this method.
        DataManager.instance().loadItemImage(gbEvent.getLargeThumbnailByDensity(), gbEventCell.mImage, commonListCellBaseUIParameters.mDefaultBitmap);

        if (Utils.isStringNonNull(getObjectData().getGbEvent().getTitle())) {
            gbEventCell.getViewTextTitle().setVisibility(View.VISIBLE);
            gbEventCell.getViewTextTitle().setText(new SpannableString(getObjectData().getGbEvent().getTitle()));
        } else {
            gbEventCell.getViewTextTitle().setVisibility(View.GONE);
        }

        // The address needs both a value and infos enabled in the section parameters.
        if (Utils.isStringNonNull(getObjectData().getGbEvent().getAddress()) && commonListCellBaseUIParameters.mShowInfos) {
            gbEventCell.getViewAddressContainer().setVisibility(View.VISIBLE);
            gbEventCell.getViewTextAddress().setText(getObjectData().getGbEvent().getAddress());
        } else {
            gbEventCell.getViewAddressContainer().setVisibility(View.GONE);
        }


        // Any of the three values may be null, as set up in the constructor.
        gbEventCell.setDateText(dayEvent, monthEvent, nowMention);

        // All-day events never show the hour.
        if (Utils.isStringNonNull(eventTime) && !getObjectData().getGbEvent().isAllDay()) {
            gbEventCell.getViewTextTexts().setVisibility(View.VISIBLE);
            gbEventCell.getViewTextTexts().setText(eventTime);
        } else {
            gbEventCell.getViewTextTexts().setVisibility(View.GONE);
        }

        // Sizes are read as pixel values from dimension resources, so they scale with screen
        // density.
        final int paddingRight = gbEventCell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_right_margin);
        final int paddingLeftFirst = gbEventCell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_first_item_left_margin);
        final int paddingTopBottom = gbEventCell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_top_bottom_padding);

        // When both border flags are set, the content fills its parent and the inner widget
        // content is set to the full screen width. For example, on a 1080 px wide screen the inner
        // content becomes 1080 px, with paddingLeftFirst on both its left and right.
        if (widgetItem.showBorderTop() && widgetItem.showBorderBottom()) {
            final int parentWidth = UiUtils.getScreenDimensions(gbEventCell.getContext()).x;

            ((FrameLayout.LayoutParams) gbEventCell.getContent().getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Passing the mutated params back through setLayoutParams makes the view request a new
            // layout; editing the width field alone does not.
            gbEventCell.getContent().setLayoutParams(gbEventCell.getContent().getLayoutParams());
            gbEventCell.invalidate();

            ((FrameLayout.LayoutParams) gbEventCell.getWidgetContent().getLayoutParams()).width = parentWidth;
            gbEventCell.getWidgetContent().setLayoutParams(gbEventCell.getWidgetContent().getLayoutParams());
            gbEventCell.invalidate();
            // showBorderTop is true in this branch, so the left padding is always
            // paddingLeftFirst.
            gbEventCell.setWidgetPadding((widgetItem.showBorderTop() ? paddingLeftFirst : 0), paddingTopBottom, paddingLeftFirst, paddingTopBottom);
        } else {
            // The left padding is paddingLeftFirst only when showBorderTop is set, else 0, and the
            // right uses the normal item margin. With showBorderTop false, the padding is 0 on the
            // left and paddingRight on the right.
            gbEventCell.setWidgetPadding((widgetItem.showBorderTop() ? paddingLeftFirst : 0), paddingTopBottom, paddingRight, paddingTopBottom);
        }
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters commonListCellBaseUIParameters) {
        WEventBannerVisualCell cell = (WEventBannerVisualCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WEventBannerVisualCell.UIParameters)commonListCellBaseUIParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // This reads the widget id from widgetItem directly; initCell casts the result back to the
        // cell's UIParameters.
        return new WEventBannerVisualCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetEvent getObjectData() {
        return (GBWidgetEvent)super.getObjectData();
    }
}
