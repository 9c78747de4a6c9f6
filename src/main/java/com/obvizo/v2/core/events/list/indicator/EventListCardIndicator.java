/*
 * Binds one event to an EventListCardCell in a recycler list: getViewCell creates the cell,
 * initCell styles it once with the list's UI parameters, and refreshCell fills it for a position.
 * The optional GroupInfo says whether the event opens a date group; only the first card of a group
 * shows the date header. The uiParameters passed in must be EventsListCellUIParameters, because
 * both initCell and refreshCell cast to that type.
 */
package com.obvizo.v2.core.events.list.indicator;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.views.EventListCardCell;

public class EventListCardIndicator extends GBRecyclerViewIndicator<View, Object, CommonListCellBaseUIParameters> {

    private GBEvent gbEvent;
    private GroupInfo groupInfo;
    /**
     * When true, the card at position 0 hides its own date container.
     */
    private boolean enableBulletAnimation;

    public EventListCardIndicator(GBEvent gbEvent, GroupInfo groupInfo, boolean enableBulletAnimation) {
        this.gbEvent = gbEvent;
        this.groupInfo = groupInfo;
        this.enableBulletAnimation = enableBulletAnimation;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new EventListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // Holders that are null or carry another view type are ignored.
        if (gbRecyclerViewHolder != null && gbRecyclerViewHolder.itemView instanceof EventListCardCell) {
            EventListCardCell cell = (EventListCardCell) gbRecyclerViewHolder.itemView;
            cell.initUI((EventListCardCell.EventsListCellUIParameters) uiParameters);
        }
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter adapter, final CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        if (gbRecyclerViewHolder != null && gbRecyclerViewHolder.itemView instanceof EventListCardCell) {
            final EventListCardCell cell = (EventListCardCell) gbRecyclerViewHolder.itemView;
            final EventListCardCell.EventsListCellUIParameters eventCardUiParameters = (EventListCardCell.EventsListCellUIParameters) uiParameters;

            // Without GroupInfo the date header is always hidden.
            if (groupInfo != null && groupInfo.isFirstInTheGroup) {
                cell.toggleDateContainer(true);
                Utils.setDateIndicatorsText(Utils.getDateIndicatorsValues(getObjectData(), eventCardUiParameters.mBulletDisplay), cell.getDateContainer(), eventCardUiParameters.mDateColor);
            } else {
                cell.toggleDateContainer(false);
            }

            // Even when the thumbnail is shown, the visibility is set after the image load is
            // requested.
            if (eventCardUiParameters.mShowThumb) {
                DataManager.instance().loadItemImage(getObjectData().getXLargeThumbnailByDensity(), cell.getImageV(), eventCardUiParameters.mDefaultBitmap, false, true, false);
                cell.getImageV().setVisibility(View.VISIBLE);
            } else {
                cell.getImageV().setVisibility(View.GONE);
            }

            cell.getTitleV().setText(getObjectData().getTitle());

            // Address line shown only when infos are enabled and the address is a valid string;
            // otherwise its whole container is hidden.
            if(eventCardUiParameters.mShowInfos && Utils.isStringValid(getObjectData().getAddress())){
                cell.getSubtitleV().setText(getObjectData().getAddress());
                cell.getSubtitleContainerV().setVisibility(View.VISIBLE);
            } else {
                cell.getSubtitleContainerV().setVisibility(View.GONE);
            }

            // The hour text is computed twice, once for the check and once for display.
            if(eventCardUiParameters.mShowInfos && Utils.isStringValid(Utils.getEventFormattedHour(getObjectData()))){
                cell.getInfosV().setText(Utils.getEventFormattedHour(getObjectData()));
                cell.getInfosV().setVisibility(View.VISIBLE);
            } else{
                cell.getInfosV().setVisibility(View.GONE);
            }

            // The buy-ticket button appears only for events with a valid shop URL.
            if(Utils.isStringValid(getObjectData().getShopUrl())){
                cell.getActionButtonV().setText(Languages.getBuyTicket());
                cell.getActionButtonV().setVisibility(View.VISIBLE);
            } else {
                cell.getActionButtonV().setVisibility(View.GONE);
            }

            // Top border only on the first row, bottom border only on the row at getItemCount() -
            // 2, each also needing its margin above 0; e.g. with 10 items the bottom border goes
            // on position 8.
            cell.showBorders(eventCardUiParameters.mMarginLeft > 0,
                    position == 0 && eventCardUiParameters.mMarginTop > 0,
                    eventCardUiParameters.mMarginRight > 0,
                    position == adapter.getItemCount() - 2 && eventCardUiParameters.mMarginBottom > 0);

            // The divider is hidden on that same row, getItemCount() - 2.
            cell.showDivider(position != adapter.getItemCount() - 2);

            if (position == 0) {
                // Overrides the group decision above for the first row: hidden when bullet
                // animation is on, shown otherwise.
                cell.toggleDateContainer(!enableBulletAnimation);
            }

            // The listener is attached only when the cell's context is an Activity; the shop URL
            // is read again at click time.
            if (cell.getContext() instanceof Activity) {
                cell.setOnActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GBLinksManager.instance().goToCustomOrExternalWeb((Activity) cell.getContext(),getObjectData().getShopUrl(), eventCardUiParameters.mSectionId);
                    }
                });
            }
        }
    }

    @Override
    public EventListCardCell.EventsListCellUIParameters getUIParameters(String sectionId) {
        // Builds a new parameter set for the section on every call.
        return new EventListCardCell.EventsListCellUIParameters().generateParameters(sectionId);
    }

    @Override
    public GBEvent getObjectData() {
        return gbEvent;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    // Add extras data in cell
    // Case : Want to show bullet on header if the current cell is the first one on the group

    public static class GroupInfo {

        /**
         * Stored and exposed by its getter; the indicator itself does not read it.
         */
        private int groupIndex;
        private boolean isFirstInTheGroup;

        public GroupInfo(int groupIndex, boolean isFirstInTheGroup) {
            this.groupIndex = groupIndex;
            this.isFirstInTheGroup = isFirstInTheGroup;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public boolean isFirstInTheGroup() {
            return isFirstInTheGroup;
        }

    }
}
