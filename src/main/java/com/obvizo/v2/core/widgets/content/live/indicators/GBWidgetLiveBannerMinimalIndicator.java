/*
 * Binds a GBWidgetLive to a WLiveBannerMinimalCell inside a recycler list. getViewCell creates the
 * cell and initCell styles it with the parameters from getUIParameters. refreshCell then fills in
 * the header, title, subtitle, thumbnail and background image, depending on whether the live is
 * on. Unlike the classic banner, it sets no padding, and it loads every image twice: once into the
 * thumbnail and once into the background.
 */
package com.obvizo.v2.core.widgets.content.live.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;
import com.obvizo.v2.core.widgets.content.live.views.WLiveBannerMinimalCell;

public class GBWidgetLiveBannerMinimalIndicator extends GBWidgetLiveBannerBaseIndicator {

    public GBWidgetLiveBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    /**
     * --------------------------------------------------------------------------------------------------------------------------------------
     * RecyclerView management
     * --------------------------------------------------------------------------------------------------------------------------------------
     */
    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // The base refresh runs first, and checkIfLiveIsOn comes from that base class.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);


        final WLiveBannerMinimalCell cell = (WLiveBannerMinimalCell) viewHolder.itemView;
        final GBLivePlus live = getObjectData().getLive();
        WLiveBannerMinimalCell.UIParameters params = (WLiveBannerMinimalCell.UIParameters) uiParameters;


        // When the live is on, the header and subtitle come from widget settings and the title
        // comes from the live. Both the thumbnail and the background load the song image, with the
        // settings bitmap for mLiveDefaultThumb as the third argument.
        if (checkIfLiveIsOn()) {
            cell.mHeader.setText(WidgetsSettings.getGbsettingsWidgetsHeaderTitle(widgetItem.getWidgetId()));
            cell.mTitle.setText(live.getTitle());
            cell.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
            DataManager.instance().loadItemImage(live.getSongImage(), cell.mImage, DataManager.instance().getSettingsBitmap(params.mLiveDefaultThumb));
            DataManager.instance().loadItemImage(live.getSongImage(), cell.mBackground, DataManager.instance().getSettingsBitmap(params.mLiveDefaultThumb));
        } else {

            // In the off state the header is hidden, the subtitle shows the live-off description,
            // and both images use mLiveOffBackgroundImage as the source and for the settings
            // bitmap.
            cell.mHeader.setVisibility(View.GONE);
            cell.mTitle.setText(live.getTitle());
            cell.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsLiveoffdescription(widgetItem.getWidgetId()));
            DataManager.instance().loadItemImage(params.mLiveOffBackgroundImage, cell.mImage, DataManager.instance().getSettingsBitmap(params.mLiveOffBackgroundImage));
            DataManager.instance().loadItemImage(params.mLiveOffBackgroundImage, cell.mBackground, DataManager.instance().getSettingsBitmap(params.mLiveOffBackgroundImage));
        }
    }


    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // Creates a new cell on each call.
        return new WLiveBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The cast requires the holder to wrap a view created by getViewCell, and the parameters
        // to be the WLiveBannerMinimalCell.UIParameters from getUIParameters.
        WLiveBannerMinimalCell cell = (WLiveBannerMinimalCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WLiveBannerMinimalCell.UIParameters) uiParameters);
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
        return new WLiveBannerMinimalCell.UIParameters().generateWidgetBannerParameters(menuItemId, widgetItem.getWidgetId());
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
