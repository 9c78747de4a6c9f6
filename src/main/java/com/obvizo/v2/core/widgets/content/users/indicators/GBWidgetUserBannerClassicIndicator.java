/*
 * Binds one user to a classic banner cell inside a widget. getViewCell creates the cell, and
 * initCell applies the banner UI parameters and the thumb format. refreshCell then fills the
 * title, subtitle, distance and photo from the GBUser held by the GBWidgetUser data, and sets the
 * padding. getUIParameters builds the parameters object that initCell and refreshCell receive, so
 * its type must match the cast in initCell.
 */
package com.obvizo.v2.core.widgets.content.users.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.users.data.GBWidgetUser;
import com.obvizo.v2.core.widgets.content.users.views.WUserBannerClassicCell;

/**
 * Widget User Indicator for Banner Classic.
 */
public class GBWidgetUserBannerClassicIndicator extends WidgetBaseIndicator {
    
    /**
     * Thumb format given at construction and passed unchanged to the cell's initUI in initCell.
     */
    private int mThumbFormat;

    public GBWidgetUserBannerClassicIndicator(GBWidgetItem widgetItem, int thumbFormat) {
        super(widgetItem);
        this.mThumbFormat = thumbFormat;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WUserBannerClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WUserBannerClassicCell cell = (WUserBannerClassicCell) gbRecyclerViewHolder.itemView;
        // The cast only holds for the banner cell's own parameter type, as built by
        // getUIParameters; any other CommonListCellBaseUIParameters subtype throws
        // ClassCastException here.
        WUserBannerClassicCell.WUsersBannerClassicCellUIParameters bannerClassicParameters = (WUserBannerClassicCell.WUsersBannerClassicCellUIParameters) uiParameters;
        cell.initUI(bannerClassicParameters, mThumbFormat);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, final CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // The base refresh runs first, and the rest of the method then sets the cell's text,
        // visibility and padding for the current user.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WUserBannerClassicCell cell = (WUserBannerClassicCell) viewHolder.itemView;
        GBUser user = getObjectData().getGbUser();
        
        // Title
        if (Utils.isStringNonNull(user.getDisplayName())) {
            cell.mTitle.setVisibility(View.VISIBLE);
            cell.mTitle.setText(user.getDisplayName());
        } else {
            cell.mTitle.setVisibility(View.GONE);
        }
        
        // Subtitle
        String infoSubtitle = user.replaceTagsInString(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
        
        if (uiParameters.mShowInfos) {
            cell.mSubtitle.setVisibility(View.VISIBLE);
            cell.mSubtitle.setText(infoSubtitle);
        } else {
            cell.mSubtitle.setVisibility(View.GONE);
        }
        
        // Distance
        if (uiParameters.mShowInfos && Utils.isStringNonNull(getObjectData().getGbUser().getDistanceString())) {
            cell.mDistance.setVisibility(View.VISIBLE);
            cell.mDistance.setText(getObjectData().getGbUser().getDistanceString());
        } else {
            cell.mDistance.setVisibility(View.GONE);
        }
        
        // Image
        DataManager.instance().loadItemImage(getObjectData().getGbUser().getUrlPhoto(), cell.mImage,
                uiParameters.mDefaultBitmap);
        
        // Margins
        int verticalMargin = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_margin_bt_items);
        // Only the top value varies. The banner loader sets showBorderTop for the first user only,
        // so with a dimension of 8px the first cell gets a top of 8 and the others 0, while the
        // other three values stay 8.
        int horizontalMargin = verticalMargin;
        int marginTop = 0;
        if (widgetItem.showBorderTop()) {
            marginTop = verticalMargin;
        }
        int marginBottom = verticalMargin;
        cell.setWidgetPadding(marginTop, horizontalMargin, marginBottom, verticalMargin);
    }

    @Override
    public WUserBannerClassicCell.WUsersBannerClassicCellUIParameters getUIParameters(String sectionId) {
        return new WUserBannerClassicCell.WUsersBannerClassicCellUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetUser getObjectData() {
        // Narrows the base data to GBWidgetUser; the cast fails if this indicator was built with
        // any other widget item type.
        return (GBWidgetUser) super.getObjectData();
    }

}
