/*
 * Lists browsing element indicators in one column with a linear layout manager. addListData copies
 * the items into a list of the base type and always replaces the adapter's current content with
 * it.
 */
package com.obvizo.v2.core.roots.adapters;

import android.content.Context;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuRecyclerAdapter extends GBBaseRecyclerAdapter<GBBaseBrowsingElementIndicator> {

    public SwipeMenuRecyclerAdapter(Context activity, GBBaseAdapterConfigs adapterConfigs, String sectionId) {
        super(activity, adapterConfigs, sectionId);
    }

    public void addListData(List<GBBaseBrowsingElementIndicator> listData, boolean cleanListBefore) {
        // The copy is needed because the typed list cannot be passed where a list of the base
        // indicator type is expected.
        List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
        for (GBBaseBrowsingElementIndicator gbBaseBrowsingElementIndicator : listData) {
            listIndicators.add(gbBaseBrowsingElementIndicator);
        }
        // cleanListBefore is not read; true is passed on every call.
        addGBListIndicators(listIndicators, true);
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }


    @Override
    public int getGBColumnsCount() {
        return 1;
    }

}
