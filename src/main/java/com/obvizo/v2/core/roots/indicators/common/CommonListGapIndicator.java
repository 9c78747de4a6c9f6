/*
 * Describes a blank spacer row for a recycler list whose only data is a pixel height. The adapter
 * framework asks it for a bare View through getViewCell, then calls refreshCell, which applies the
 * stored height as the view's minimum height. getObjectData hands the same height back as an
 * Integer.
 */
package com.obvizo.v2.core.roots.indicators.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;

public class CommonListGapIndicator extends
        GBRecyclerViewIndicator<View, Integer, CommonListCellBaseUIParameters> {

    /**
     * Height in pixels, fixed at construction and applied on every refresh.
     */
    private int gapHeightValue;

    /***
     * Construct the gap indicator :
     *
     * @param gapHeightValue The height you want to display for the gap
     *
     * @see GBRecyclerViewIndicator#GBRecyclerViewIndicator()
     */
    public CommonListGapIndicator(int gapHeightValue) {
        super();

        this.gapHeightValue = gapHeightValue;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // An empty View draws nothing, so the gap's size comes from the minimum height set in
        // refreshCell.
        return new View(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {

    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {

        // Example: an indicator built with 24 gives a row at least 24 px tall.
        viewHolder.getView().setMinimumHeight(gapHeightValue);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionUid) {
        // A new parameter object is built on each call, keyed by the section uid alone.
        return new CommonListCellBaseUIParameters().generateParameters(sectionUid);
    }

    @Override
    public Integer getObjectData() {
        // The gap height doubles as the data object and is autoboxed to Integer.
        return gapHeightValue;
    }
}
