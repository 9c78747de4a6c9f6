/*
 * Builds one grid cell for an event highlight widget, in either the two-column GRID_CELL form or
 * the single-column UNEGRID_CELL form. The constructor works out the date labels and the hour
 * string once, and refreshCell later copies them into the cell. getViewCell creates the view and
 * initCell applies the widget's UI parameters to it once. refreshCell then fills the title, date,
 * hour and thumbnail and sets padding, gravity and the image size. refreshCell casts uiParameters
 * to WEventHighlightGridUIParameters, so the caller must pass the object built by getUIParameters.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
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
import com.obvizo.v2.core.widgets.content.events.views.WEventHighlightGridCell;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GBWidgetEventHighlightGridIndicator extends WidgetBaseIndicator {

    /**
     * Chooses the variant. GRID_CELL loads the medium thumbnail, keeps the image square and adds
     * side padding. UNEGRID_CELL loads the large thumbnail, uses a fixed image height and adds no
     * side padding.
     */
    public enum EventHighlightGridType {
        GRID_CELL, UNEGRID_CELL
    }

    /**
     * Set once by the constructor and read on every refresh, so one indicator always draws the
     * same variant.
     */
    private EventHighlightGridType gridType;

    /**
     * Starts empty but is always overwritten at the end of the constructor.
     */
    private String eventTime = "";

    /**
     * Uses the default locale and time zone. A start date of 5 March gives "05" here and "Mar"
     * from DATE_FORMAT_MONTH under an English locale.
     */
    private static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("dd");

    private static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MMM");

    private static final SimpleDateFormat EVENT_TIME_FORMATTER = new SimpleDateFormat(
            "hh:mm a");

    /**
     * Filled only by the constructor and handed to setDateText unchanged. Either dayEvent and
     * monthEvent are set or nowMention is, and all three stay null when the event has no start
     * date.
     */
    private String dayEvent;
    private String monthEvent;
    private String nowMention;

    public GBWidgetEventHighlightGridIndicator(GBWidgetItem widgetItem,
            EventHighlightGridType gridType) {
        super(widgetItem);
        this.gridType = gridType;
        // With no start date, every date label stays null and only the hour string is computed.
        Date eventStartDate = getObjectData().getGbEvent().getDateObject();
        if (eventStartDate != null) {
            //format the date if this event is current and the date to display is the current date too
            if (Utils.isEventCurrent(getObjectData().getGbEvent())) {
                // Read per widget id, so two widgets can show a current event differently.
                int bulletDisplay = WidgetsSettings
                        .getGbsettingsWidgetsBulletdisplay(getObjectData().getWidgetId());

                // 1: show today's date, 2: show the "now" mention, otherwise the event date
                switch (bulletDisplay) {
                    case 1:
                        // "Now" is read when the indicator is built, so the day shown is the build
                        // day even if the cell is refreshed later.
                        Date now = new Date();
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
        // Computed whether or not a start date exists. refreshCell uses it to decide whether the
        // subtitle is shown.
        eventTime = Utils.getEventFormattedHour(getObjectData().getGbEvent());
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventHighlightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The cast holds only for views created by getViewCell.
        WEventHighlightGridCell cell = (WEventHighlightGridCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);

    }


    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter,
            CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // Runs the base refresh before any cell fields are set.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        WEventHighlightGridCell cell = (WEventHighlightGridCell) viewHolder.itemView;
        // Holds the default bitmap and content gravity used further down.
        WEventHighlightGridCell.WEventHighlightGridUIParameters cellUiParameteres = (WEventHighlightGridCell.WEventHighlightGridUIParameters) uiParameters;

        cell.getViewTextTitle().setText(getObjectData().getGbEvent().getTitle());

        //set the date

        cell.setDateText(dayEvent,monthEvent,nowMention);

        // Shows the hour when present and otherwise hides the subtitle with GONE, so it takes no
        // space. The all-day flag is not checked here.
        if (Utils.isStringNonNull(eventTime)) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(eventTime);
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        //set the image
        DataManager.instance()
                .loadItemImage(gridType == EventHighlightGridType.GRID_CELL ? getObjectData().getGbEvent().getMediumThumbnailByDensity() : getObjectData().getGbEvent().getLargeThumbnailByDensity(),
                        cell.getViewImageBackground(), cellUiParameteres.mDefaultBitmap);


        // Manage margins/paddings
        int paddingBottom = 0;
        // The bottom padding is the dimen value only when the item hides its bottom border, and 0
        // otherwise.
        if (!getObjectData().showBorderBottom())
            paddingBottom = cell.getResources()
                    .getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);

        // For the grid, we add side margins
        if (gridType == EventHighlightGridType.GRID_CELL) {
            // Only the inner side is padded. Column 0 gets right padding and any other column gets
            // left padding, so two cells side by side are separated by twice paddingSides.
            int paddingSides = cell.getResources()
                    .getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            // Set the left and right margins (the opposite of the top and bottom ones, for each cells)
            if (columnPosition == 0)
                cell.getWidgetContent().setPadding(0, 0, paddingSides, paddingBottom);
            else
                cell.getWidgetContent().setPadding(paddingSides, 0, 0, paddingBottom);
        }
        // For the one-grid, we don't add any margin and set only the bottom one
        else {
            // The single-column form keeps only the bottom padding computed above.
            cell.getWidgetContent().setPadding(0, 0, 0, paddingBottom);
        }

        // Gravity and align
        cell.getViewLinearContainer().setGravity(cellUiParameteres.mContentAlignGravity);
        // The mask keeps only the horizontal bits. Gravity.CENTER (0x11) & 0x07 gives 0x01, which
        // is CENTER_HORIZONTAL.
        cell.getViewTextTitle()
                .setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getViewTextSubtitle()
                .setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // A horizontally centred layout shows the date above the text. Left or right alignment
        // shows the date in the side container, and the other container is hidden.
        if ((cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            cell.getViewContainerDateAbove().setVisibility(View.VISIBLE);
            cell.getViewContainerDate().setVisibility(View.GONE);
        } else {
            cell.getViewContainerDateAbove().setVisibility(View.GONE);
            cell.getViewContainerDate().setVisibility(View.VISIBLE);
        }

        // Each branch sets both the square flag and the height, so the result does not depend on
        // what the view held before.
        switch (gridType) {
            case UNEGRID_CELL:
                cell.getViewImageBackground().setSquareSizeEnabled(false);
                FrameLayout.LayoutParams lpFrame = (FrameLayout.LayoutParams) cell
                        .getViewImageBackground().getLayoutParams();
                // A fixed height from resources replaces the square sizing disabled on the
                // previous line.
                lpFrame.height = cell.getResources()
                        .getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
            case GRID_CELL:
            default:
                // Turns square sizing back on and resets the height to WRAP_CONTENT.
                cell.getViewImageBackground().setSquareSizeEnabled(true);
                lpFrame = (FrameLayout.LayoutParams) cell.getViewImageBackground()
                        .getLayoutParams();
                lpFrame.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                // Re-assigning the edited layout params makes the view apply the new height.
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
        }

        // Manage margins : since 2 cells can appear on the same line, the middle margin between them is the sum of
        // each cell margin
        manageMargins(cell, uiParameters, columnPosition, 2, false);
        cell.invalidate();
    }

    @Override
    public WEventHighlightGridCell.WEventHighlightGridUIParameters getUIParameters(String sectionId) {
        // Builds the parameters per section and widget id. Their type must match the cast in
        // refreshCell.
        return new WEventHighlightGridCell.WEventHighlightGridUIParameters()
                .generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetEvent getObjectData() {
        // Throws ClassCastException if the widget item is not a GBWidgetEvent.
        return (GBWidgetEvent) super.getObjectData();
    }

}
