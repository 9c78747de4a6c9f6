/*
 * Binds one user to a classic list row. refreshCell shows the display name, an info block with the
 * distance and a subtitle, and the profile photo, each gated by the UI parameters from
 * getUIParameters. It then applies borders and a bottom divider. Every branch sets visibility in
 * both directions, so the result does not depend on the row's earlier state.
 */
package com.obvizo.v2.core.widgets.content.users.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.users.data.GBWidgetUser;
import com.obvizo.v2.core.widgets.content.users.views.WUsersListClassicCell;

/**
 * Widget User Indicator for List Classic.
 */
public class GBWidgetUserListClassicIndicator extends WidgetBaseIndicator {

    public GBWidgetUserListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WUsersListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WUsersListClassicCell cell = (WUsersListClassicCell) gbRecyclerViewHolder.itemView;
        // The cast requires a WidgetCommonBaseUIParameters subtype; any other parameters type
        // throws ClassCastException here.
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WUsersListClassicCell cell = (WUsersListClassicCell) viewHolder.itemView;
        // Display Name
        if (Utils.isStringNonNull(getObjectData().getGbUser().getDisplayName())) {
            cell.getViewTextTitle().setVisibility(View.VISIBLE);
            cell.getViewTextTitle().setText(getObjectData().getGbUser().getDisplayName());
        } else {
            cell.getViewTextTitle().setVisibility(View.GONE);
        }

        // Distance & Address
        if (uiParameters.mShowInfos) {
            cell.getViewAddressContainer().setVisibility(View.VISIBLE);
            cell.getViewTextDistance().setText(getObjectData().getGbUser().getDistanceString());

            // The subtitle comes from the user's formatSubtitleWithInfosContentType applied to the
            // widget's configured info content type string.
            String subtitle = getObjectData().getGbUser().formatSubtitleWithInfosContentType(
                    WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));

            cell.getViewTextAddress().setText(subtitle);
            // When the subtitle fails Utils.isStringValid, the container made visible above is
            // hidden again, so showing infos alone does not guarantee the block appears.
            if (!Utils.isStringValid(subtitle)) {
                cell.getViewAddressContainer().setVisibility(View.GONE);
            }
        } else {
            cell.getViewAddressContainer().setVisibility(View.GONE);
        }

        // Photo
        if (uiParameters.mShowThumb) {
            cell.getViewImageProfile().setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(getObjectData().getGbUser().getUrlPhoto(),
                    cell.getViewImageProfile(), uiParameters.mDefaultBitmap);
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout when thumbs are
            // turned off.
            cell.getViewImageProfile().setVisibility(View.INVISIBLE);
        }
        
        // Margins & Border
        manageBordersAndViewMargins(cell, uiParameters, 0, 1, true);
        // The bottom divider is requested on every row, including the last one.
        cell.showBottomDivider(true);
    }

    @Override
    public WUsersListClassicCell.WUsersListClassicCellUIParameters getUIParameters(String sectionId) {
        return new WUsersListClassicCell.WUsersListClassicCellUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetUser getObjectData() {
        // Narrows the base data to GBWidgetUser; the cast fails if this indicator was built with
        // any other widget item type.
        return (GBWidgetUser) super.getObjectData();
    }

}
