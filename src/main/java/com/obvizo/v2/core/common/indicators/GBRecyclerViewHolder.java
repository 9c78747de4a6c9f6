/*
 * Holds one recycler cell view together with the indicator last bound to it.
 */
package com.obvizo.v2.core.common.indicators;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one cell view made by a {@link GBRecyclerViewIndicator}, and the indicator last bound to
 * it.
 */
public class GBRecyclerViewHolder<ViewType extends View> extends RecyclerView.ViewHolder {

    /**
     * Set each time the cell is bound, so it always points to the indicator whose data the view
     * shows now.
     */
    private GBRecyclerViewIndicator mCurrentRecyclerViewIndicator;

    public GBRecyclerViewHolder(ViewType itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public ViewType getView() {
        // An unchecked cast that holds because the constructor only accepts a ViewType view.
        return (ViewType) itemView;
    }

    /**
     * @return the indicator whose data the cell shows, null for the first cell and the search view
     */
    public GBRecyclerViewIndicator getCurrentRecyclerViewIndicator() {
        return mCurrentRecyclerViewIndicator;
    }

    public void setCurrentRecyclerViewIndicator(GBRecyclerViewIndicator indicator) {
        mCurrentRecyclerViewIndicator = indicator;
    }
}
