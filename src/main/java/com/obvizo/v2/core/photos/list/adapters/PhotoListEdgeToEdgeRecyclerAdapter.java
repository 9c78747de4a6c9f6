/*
 * Turns photos into edge-to-edge indicators and shows them one per row in a linear list. The
 * owning fragment and section id go to the base adapter, and each new batch is handed to it
 * through addGBListIndicators.
 */
package com.obvizo.v2.core.photos.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.photos.list.indicators.PhotoListEdgeToEdgeIndicator;

import java.util.ArrayList;
import java.util.List;

public class PhotoListEdgeToEdgeRecyclerAdapter extends GBBaseRecyclerAdapter<GBPhoto>{

    public PhotoListEdgeToEdgeRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String pSectionId) {
        super(searchMulticatListFragment, pSectionId);
    }

    @Override
    public void addListData(List<GBPhoto> listData, boolean cleanListBefore) {
        // Each photo becomes one indicator, in input order. An empty list passes on an empty
        // batch, and a null list throws NullPointerException at the loop.
        List<GBRecyclerViewIndicator> listIndicator = new ArrayList<GBRecyclerViewIndicator>();
        for (GBPhoto gbPhoto : listData) {
            listIndicator.add(new PhotoListEdgeToEdgeIndicator(gbPhoto));
        }
        addGBListIndicators(listIndicator, cleanListBefore);
    }

    @Override
    public int getGBColumnsCount() {
        // There is one column, so each photo takes a full row of the linear list.
        return 1;
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }
}
