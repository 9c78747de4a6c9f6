/*
 * Single-column linear adapter for any recycler indicators. Its addListData passes the caller's
 * list and clean flag straight to the base adapter, with no copying.
 */
package com.obvizo.v2.core.roots.adapters;

import android.content.Context;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;

import java.util.List;

public class SlateMenuRecyclerAdapter extends GBBaseRecyclerAdapter<GBRecyclerViewIndicator> {

    public SlateMenuRecyclerAdapter(Context activity, GBBaseAdapterConfigs adapterConfigs, String sectionId) {
        super(activity, adapterConfigs, sectionId);
    }

    public void addListData(List<GBRecyclerViewIndicator> listData, boolean cleanListBefore) {
        addGBListIndicators(listData, cleanListBefore);
    }

    @Override
    public int getGBColumnsCount() {
        return 1;
    }
    
    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }
    
    /**
     * The item id is the adapter position, so position 3 reports id 3 whatever indicator sits
     * there after the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
