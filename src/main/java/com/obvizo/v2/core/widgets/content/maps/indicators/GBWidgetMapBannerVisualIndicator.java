/*
 * Fills a visual banner cell with one map place's title, address, distance and image. initCell
 * does the layout work: it reads three spacing dimensions and, depending on the widget's top and
 * bottom border flags, either sizes the cell to the screen width or only pads it. refreshCell then
 * fills the text and image views from the place returned by getObjectData().
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.graphics.Point;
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
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapBannerVisualCell;

public class GBWidgetMapBannerVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetMapBannerVisualIndicator(GBWidgetItem widgetItem){
        super(widgetItem);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String identifierSectionContent)
    {
        // Uses the banner variant of the parameter builder, unlike the other indicators, which
        // call generateWidgetParameters.
        return new WMapBannerVisualCell.UIParameters().generateWidgetBannerParameters(identifierSectionContent, widgetItem.getWidgetId());
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WMapBannerVisualCell cell = (WMapBannerVisualCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WMapBannerVisualCell.UIParameters) uiParameters);

        int itemMarginRight = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_right_margin);
        int firstItemLeftMargin = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_first_item_left_margin);
        int topBottomPadding = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_top_bottom_padding);

        // When both borders are shown, the item content fills its container and the widget content
        // takes the full screen width; otherwise only padding is set.
        if (widgetItem.showBorderTop() && widgetItem.showBorderBottom())
        {
            Point size = UiUtils.getScreenDimensions(cell.getContext());

            //Item content fills its container
            FrameLayout.LayoutParams itemContentLp = (FrameLayout.LayoutParams) cell.getContent().getLayoutParams();
            // MATCH_PARENT lets the item content take its container's full width instead of its
            // own measured size.
            itemContentLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            cell.getContent().setLayoutParams(itemContentLp);
            cell.invalidate();

            //Widget width : screen width
            FrameLayout.LayoutParams itemLp = (FrameLayout.LayoutParams) cell.getWidgetContent().getLayoutParams();
            // size.x is the screen width in pixels, so the widget content spans the whole screen.
            itemLp.width = size.x;
            cell.getWidgetContent().setLayoutParams(itemLp);
            cell.invalidate();

            //Set padding on each cell
            cell.setWidgetPadding((widgetItem.showBorderTop() ? firstItemLeftMargin : 0), topBottomPadding, firstItemLeftMargin, topBottomPadding);
        }
        else
        {
            //Set padding on each cell
            cell.setWidgetPadding((widgetItem.showBorderTop() ? firstItemLeftMargin : 0), topBottomPadding, itemMarginRight, topBottomPadding);
        }
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnIndex) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnIndex);
        WMapBannerVisualCell cell = (WMapBannerVisualCell) viewHolder.itemView;
        GBMaps place = getObjectData().getPlace();

        //Set title
        cell.mTitle.setText(place.getTitle());

        //Set subtitle : always address
        cell.mSubtitle.setText(place.getAddress());

        //Set distance
        if (Utils.isStringValid(place.getDistanceString()))
        {
            // The distance uses INVISIBLE, so its space is kept when there is no distance string.
            cell.mDistance.setVisibility(View.VISIBLE);
            cell.mDistance.setText(place.getDistanceString());
        }
        else
            cell.mDistance.setVisibility(View.INVISIBLE);

        //Set image
        DataManager.instance().loadItemImage(place.getLargeThumbnailByDensity(), cell.mImage, uiParameters.mDefaultBitmap);
    }

    @Override
    public GBWidgetMap getObjectData() {
        // Narrows the base data to GBWidgetMap; other data types throw ClassCastException.
        return (GBWidgetMap) super.getObjectData();
    }
}
