/*
 * Lists browsing element indicators in one column using a linear layout manager. addListData
 * copies the typed items into a list of the base indicator type and passes that list, with the
 * caller's clean flag, to the base adapter.
 */
package com.obvizo.v2.core.roots.adapters;

import android.content.Context;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

import java.util.ArrayList;
import java.util.List;

public class LittleSwipeMenuRecyclerAdapter extends GBBaseRecyclerAdapter<GBBaseBrowsingElementIndicator> {

    public LittleSwipeMenuRecyclerAdapter(Context activity, GBBaseAdapterConfigs adapterConfigs, String sectionId) {
        super(activity, adapterConfigs, sectionId);

    }

    public void addListData(List<GBBaseBrowsingElementIndicator> listData, boolean cleanListBefore) {
        // A List of GBBaseBrowsingElementIndicator is not a List of GBRecyclerViewIndicator under
        // Java generics, so the items are copied one by one. An empty input still reaches the base
        // adapter.
        List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
        for (GBBaseBrowsingElementIndicator gbBaseBrowsingElementIndicator : listData) {
            listIndicators.add(gbBaseBrowsingElementIndicator);
        }
        addGBListIndicators(listIndicators, cleanListBefore);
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
