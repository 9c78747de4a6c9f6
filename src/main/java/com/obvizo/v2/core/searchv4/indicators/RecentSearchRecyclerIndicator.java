/*
 * Adapts one recent-search string to a recycler cell. A RecentSearchCellView is created and
 * initialized from parameters built for the section, and each refresh shows the stored keyword as
 * the cell text.
 */
package com.obvizo.v2.core.searchv4.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.searchv4.views.RecentSearchCellView;

public class RecentSearchRecyclerIndicator extends GBRecyclerViewIndicator<RecentSearchCellView, String, RecentSearchCellView.SearchCellUIParams> {

    /**
     * The keyword becomes the indicator's object data, which refreshCell later shows.
     */
    public RecentSearchRecyclerIndicator(String searchKeyword) {
        super(searchKeyword);
    }

    @Override
    public RecentSearchCellView getViewCell(Context context , ViewGroup viewGroup) {
        return new RecentSearchCellView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<RecentSearchCellView> gbRecyclerViewHolder, RecentSearchCellView.SearchCellUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<RecentSearchCellView> gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, RecentSearchCellView.SearchCellUIParams searchCellUIParams, int position, int columnPosition) {
        // Position, column and parameters are ignored; each cell shows only its own keyword.
        gbRecyclerViewHolder.getView().getSearchTextview().setText(getObjectData());
    }

    @Override
    public RecentSearchCellView.SearchCellUIParams getUIParameters(String sectionId) {
        return new RecentSearchCellView.SearchCellUIParams(sectionId);

    }
}
