/*
 * Wraps one GBWidgetItem as a recycler indicator. The constructor copies the item's span width,
 * rank positions and widget id into the inherited indicator state, and the refresh callbacks bind
 * the item's click listener and navbar rule to the holder's view. Subclasses call a margin helper
 * while refreshing their cell; the helper reads sizes from WidgetCommonBaseUIParameters and
 * combines the item's top and bottom border flags with the cell's column position to choose each
 * side's margin.
 */
package com.obvizo.v2.core.widgets;

import android.view.View;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.widgets.common.interfaces.IWidgetDynamicCell;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

public abstract class WidgetBaseIndicator extends GBRecyclerViewIndicator<View, Object, CommonListCellBaseUIParameters> {

    private static final String TAG = WidgetBaseIndicator.class.getSimpleName();

    /**
     * Key for the shared UI parameters: view type followed by widget id. Because the sum is
     * assigned to a String, getWidgetId must yield a String, so view type 3 and id "w7" give
     * "3w7".
     */
    protected String uiParamId;
    protected GBWidgetItem widgetItem;

    public WidgetBaseIndicator(final GBWidgetItem widget) {
        super();
        this.widgetItem = widget;
        this.setViewWidth(widget.getSpanWidth());
        // Built with whatever view type the base constructor left; the setViewType override
        // rebuilds it so a later type change is reflected in the key.
        this.uiParamId = getViewType() + widget.getWidgetId();
        setRankPositionList(widget.getWidgetRankPosition());
        setRankChildListPosition(widget.getWidgetGroupChildPosition());
        setGroupId(widget.getWidgetId());
    }

    @Override
    public String getUIParamsId() {
        return uiParamId;
    }

    @Override
    public void setViewType(int viewType) {
        super.setViewType(viewType);
        this.uiParamId = getViewType() + widgetItem.getWidgetId();
    }

    @Override
    public GBWidgetItem getObjectData() {
        return widgetItem;
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder,
                            GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters gbUIParams,
                            int indexPosition, int gridColPos) {
        // Assigned on each refresh, replacing any listener the view already held; this method does
        // not call super.refreshCell.
        holder.itemView.setOnClickListener(widgetItem.getClickListener());

        if (holder.itemView instanceof WidgetUnderNavbarCommonCell) {
            ((WidgetUnderNavbarCommonCell) holder.itemView).initNavbarRules(getObjectData().shouldBeginUnderNavbar());
        }
    }

    @Override
    public void onPostRefreshCell(GBRecyclerViewHolder holder,
                            GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters gbUIParams,
                            int indexPosition, int gridColPos) {
        // Base post-refresh work runs first, then a dynamic cell is told to refresh its own
        // contents.
        super.onPostRefreshCell(holder, adapter, gbUIParams, indexPosition, gridColPos);
        if(holder.getView() instanceof IWidgetDynamicCell) {
            ((IWidgetDynamicCell)holder.getView()).notifyDataSetChanged();
        }
    }

    /**
     * Single-column default. Column 0 of 1 is both first and last, so a cell narrower than full
     * span still gets both side margins.
     */
    protected void manageBordersAndViewMargins(WidgetCommonCell view, CommonListCellBaseUIParameters uiParams) {
        manageBordersAndViewMargins(view, uiParams, 0, 1);

    }

    protected void manageBordersAndViewMargins(WidgetCommonCell view, CommonListCellBaseUIParameters uiParams, int colPosition, int totalColCount) {
        manageBordersAndViewMargins(view, uiParams, colPosition, totalColCount, false);
    }

    /**
     * Throws ClassCastException if uiParams is not WidgetCommonBaseUIParameters. Borders are set
     * before margins, and a top or bottom margin applies only when that border flag is on:
     * showBorderTop true with mMarginTop 8 gives a top margin of 8, false gives 0.
     */
    protected void manageBordersAndViewMargins(WidgetCommonCell view, CommonListCellBaseUIParameters uiParams, int colPosition, int totalColCount, boolean onlyVerticalMargin) {
        WidgetCommonBaseUIParameters widgetCommonBaseUIParameters = (WidgetCommonBaseUIParameters)uiParams;

        view.showBorders(showLeftBorder(widgetCommonBaseUIParameters, colPosition, totalColCount), widgetItem.showBorderTop(), showRightBorder(widgetCommonBaseUIParameters, colPosition, totalColCount), widgetItem.showBorderBottom());

        final int topMarge = widgetItem.showBorderTop() ? widgetCommonBaseUIParameters.mMarginTop : 0;
        final int bottomMarge = widgetItem.showBorderBottom() ? widgetCommonBaseUIParameters.mMarginBottom : 0;

        // Exact float match, so only a span of precisely 1.0 takes the full-width branch, where
        // both side margins apply unless onlyVerticalMargin is set.
        if (this.getObjectData().getSpanWidth() == 1.0f) {
            view.setWidgetMargins(!onlyVerticalMargin ? widgetCommonBaseUIParameters.mMarginLeft : 0,
                    topMarge,
                    !onlyVerticalMargin ? widgetCommonBaseUIParameters.mMarginRight : 0,
                    bottomMarge);
        } else {
            // Only the first column gets the left margin and only the last gets the right. With
            // totalColCount 2, column 0 gets left only and column 1 gets right only;
            // onlyVerticalMargin zeroes both.
            int leftMargin = (colPosition == 0 && !onlyVerticalMargin) ? widgetCommonBaseUIParameters.mMarginLeft : 0;
            int rightMargin = ((colPosition + 1) == totalColCount && !onlyVerticalMargin) ? widgetCommonBaseUIParameters.mMarginRight : 0;
            view.setWidgetMargins(leftMargin,
                    topMarge,
                    rightMargin,
                    bottomMarge);
        }
    }

    /**
     * Overridable hook. The base version ignores the column arguments and shows the border
     * whenever mMarginLeft is non-zero.
     */
    protected boolean showLeftBorder(WidgetCommonBaseUIParameters widgetCommonBaseUIParameters, int colPosition, int totalColCount) {
        return widgetCommonBaseUIParameters.mMarginLeft != 0;
    }

    protected boolean showRightBorder(WidgetCommonBaseUIParameters widgetCommonBaseUIParameters, int colPosition, int totalColCount) {
        return widgetCommonBaseUIParameters.mMarginRight != 0;
    }

    /**
     * Applies the same margin rules as manageBordersAndViewMargins but leaves the view's borders
     * as they are.
     */
    protected void manageMargins(WidgetCommonCell view, CommonListCellBaseUIParameters uiParams, int colPosition, int totalColCount, boolean onlyVerticalMargin) {
        WidgetCommonBaseUIParameters widgetCommonBaseUIParameters = (WidgetCommonBaseUIParameters)uiParams;

        final int topMarge = widgetItem.showBorderTop() ? widgetCommonBaseUIParameters.mMarginTop : 0;
        final int bottomMarge = widgetItem.showBorderBottom() ? widgetCommonBaseUIParameters.mMarginBottom : 0;

        if (this.getObjectData().getSpanWidth() == 1.0f) {
            view.setWidgetMargins(!onlyVerticalMargin ? widgetCommonBaseUIParameters.mMarginLeft : 0,
                    topMarge,
                    !onlyVerticalMargin ? widgetCommonBaseUIParameters.mMarginRight : 0,
                    bottomMarge);
        } else {
            int leftMargin = (colPosition == 0 && !onlyVerticalMargin) ? widgetCommonBaseUIParameters.mMarginLeft : 0;
            int rightMargin = ((colPosition + 1) == totalColCount && !onlyVerticalMargin) ? widgetCommonBaseUIParameters.mMarginRight : 0;
            view.setWidgetMargins(leftMargin,
                    topMarge,
                    rightMargin,
                    bottomMarge);
        }
    }

}
