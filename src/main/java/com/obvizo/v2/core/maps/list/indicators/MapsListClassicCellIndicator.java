/*
 * Binds one GBMaps item to a MapsListClassicCell row in a recycler list. The cell is created once
 * and styled from per-section UI parameters. On each bind, the indicator fills in the title,
 * subtitle and optional distance, caps the combined text lines and loads the thumbnail when the
 * parameters enable it. It then decides borders and the divider from the row's position in the
 * adapter.
 */
package com.obvizo.v2.core.maps.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.GraphRequest;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.maps.list.views.MapsListClassicCell;

public class MapsListClassicCellIndicator extends GBRecyclerViewIndicator<MapsListClassicCell, GBMaps, MapsListClassicCell.MapsListClassicCellUIParams> {

    public MapsListClassicCellIndicator(GBMaps gbMaps) {
        super(gbMaps);
    }

    @Override
    public MapsListClassicCell getViewCell(Context context, ViewGroup parent) {
        return new MapsListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<MapsListClassicCell> gbRecyclerViewHolder, MapsListClassicCell.MapsListClassicCellUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<MapsListClassicCell> viewHolder, GBBaseRecyclerAdapter adapter, MapsListClassicCell.MapsListClassicCellUIParams uiParameters, int position, int columnPosition) {
        viewHolder.getView().getTitle().setText(getObjectData().getTitle());
        viewHolder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));

        // The distance view is hidden whenever the item has no valid distance text, so a recycled
        // cell does not keep the previous row's distance.
        if (Utils.isStringValid(getObjectData().getDistanceString())) {
            GBLog.d(GraphRequest.TAG, getObjectData().getDistanceString());
            viewHolder.getView().getDistance().setVisibility(View.VISIBLE);
            viewHolder.getView().getDistance().setText(getObjectData().getDistanceString());
        } else {
            GBLog.d(GraphRequest.TAG, "NO GEOLOC");
            viewHolder.getView().getDistance().setVisibility(View.GONE);
        }

        // Title and subtitle share a total of 4 lines. The subtitle rule is added only when the
        // subtitle is not GONE, so a hidden subtitle is not counted.
        TextLinesLimiterHandler.TextLinesLimiterBuilder limiterBuilder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                .setObservedView(viewHolder.getView())
                .addRule(viewHolder.getView().getTitle(), 0, 3)
                .setMaxLines(4);
        if (viewHolder.getView().getSubtitle().getVisibility() != View.GONE) {
            limiterBuilder.addRule(viewHolder.getView().getSubtitle(), 1,2);
        }
        limiterBuilder.build();

        // When thumbnails are off, no image load is started for the icon.
        if(uiParameters.mShowThumb) {
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), viewHolder.getView().getIcon(), uiParameters.mDefaultBitmap);
        }

        // Side borders follow the margins on every row, but the top border appears only on the
        // first row and the bottom border only on the last. For example, with 5 items, only
        // position 4 gets a bottom border when the bottom margin is positive.
        viewHolder.getView().showBorders(
                (uiParameters.mMarginLeft > 0), (uiParameters.mMarginTop > 0 && position == 0),
                (uiParameters.mMarginRight > 0), (uiParameters.mMarginBottom > 0 && position == (adapter.getGBItemsCount() - 1)));
        // The divider is drawn on every row except the last, where the list ends.
        viewHolder.getView().showDivider(position != adapter.getGBItemsCount() - 1);
    }

    @Override
    public MapsListClassicCell.MapsListClassicCellUIParams getUIParameters(String sectionId) {
        return new MapsListClassicCell.MapsListClassicCellUIParams().generateParameters(sectionId);
    }
}
