/*
 * Binds a GBWidgetLive to a WLiveBannerClassicCell inside a recycler list. getViewCell creates the
 * cell, initCell styles it with the UI parameters built by getUIParameters from this widget's
 * settings, and refreshCell fills it according to whether the live is on or off. The casts in
 * initCell and refreshCell rely on the adapter passing back the
 * WLiveBannerClassicCell.UIParameters that getUIParameters produced.
 */
package com.obvizo.v2.core.widgets.content.live.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;
import com.obvizo.v2.core.widgets.content.live.views.WLiveBannerClassicCell;

public class GBWidgetLiveBannerClassicIndicator extends GBWidgetLiveBannerBaseIndicator {

    public GBWidgetLiveBannerClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    /**
     * --------------------------------------------------------------------------------------------------------------------------------------
     * RecyclerView management
     * --------------------------------------------------------------------------------------------------------------------------------------
     */
    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // The base refresh runs first; checkIfLiveIsOn comes from the same base class.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        final WLiveBannerClassicCell cell = (WLiveBannerClassicCell) viewHolder.itemView;
        final GBLivePlus live = getObjectData().getLive();
        WLiveBannerClassicCell.UIParameters params = (WLiveBannerClassicCell.UIParameters) uiParameters;

        // When the live is on, the title comes from the live, the subtitle and duration come from
        // widget settings, and the image loads from the song image, with the settings bitmap for
        // mLiveDefaultThumb passed as the third argument.
        if (checkIfLiveIsOn()) {
            cell.mTitle.setText(live.getTitle());
            cell.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
            cell.mDuration.setText(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId()));
            DataManager.instance().loadItemImage(live.getSongImage(), cell.mImage, DataManager.instance().getSettingsBitmap(params.mLiveDefaultThumb));

        } else {
            cell.mTitle.setText(live.getTitle());
            cell.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsLiveoffdescription(widgetItem.getWidgetId()));
            // In the off state the duration is hidden, the subtitle shows the live-off
            // description, and mLiveOffBackgroundImage is used both as the image source and for
            // the settings bitmap.
            cell.mDuration.setVisibility(View.GONE);
            DataManager.instance().loadItemImage(params.mLiveOffBackgroundImage, cell.mImage, DataManager.instance().getSettingsBitmap(params.mLiveOffBackgroundImage));
        }

        // The first and third padding values are full only when the widget shows the matching top
        // or bottom border, and half otherwise; the second and fourth values are always full. For
        // example, 16 px gives 16 with a border and 8 without, and 15 px gives 7 because of
        // integer division.
        int paddingDefault = cell.getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
        cell.setWidgetPadding(
                widgetItem.showBorderTop() ? paddingDefault : paddingDefault / 2,
                paddingDefault,
                widgetItem.showBorderBottom() ? paddingDefault : paddingDefault / 2,
                paddingDefault);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // Creates a new cell on each call.
        return new WLiveBannerClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The cell is styled once here, when its holder is created, while refreshCell fills in the
        // content each time data is bound.
        WLiveBannerClassicCell cell = (WLiveBannerClassicCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WLiveBannerClassicCell.UIParameters) uiParameters);
    }

    /**
     * --------------------------------------------------------------------------------------------------------------------------------------
     * Initialization
     * --------------------------------------------------------------------------------------------------------------------------------------
     */

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String menuItemId) {
        // The parameters are read from the settings of this indicator's widget id through
        // generateWidgetBannerParameters.
        return new WLiveBannerClassicCell.UIParameters().generateWidgetBannerParameters(menuItemId, widgetItem.getWidgetId());
    }

    /**
     * --------------------------------------------------------------------------------------------------------------------------------------
     * Getters & Setters
     * --------------------------------------------------------------------------------------------------------------------------------------
     */

    @Override
    public GBWidgetLive getObjectData() {
        // Narrows the return type for refreshCell; the cast throws if the stored data is not a
        // GBWidgetLive.
        return ((GBWidgetLive) super.getObjectData());
    }

}
