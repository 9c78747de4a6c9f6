/*
 * Wraps each photo in a grid cell indicator and lays the cells out in a grid of four columns.
 * Storing and refreshing the rows is left to the base adapter.
 */
package com.obvizo.v2.core.photos.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.photos.list.indicators.PhotoListGridCellIndicator;

import java.util.ArrayList;
import java.util.List;

public class PhotoListGridRecyclerAdapter extends GBBaseRecyclerAdapter<GBPhoto>{

    public PhotoListGridRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String pSectionId) {
        super(searchMulticatListFragment, pSectionId);
    }

    @Override
    public void addListData(List<GBPhoto> listData, boolean cleanListBefore) {
        
        // Cells are built in the same order as listData and handed over as one batch, with
        // cleanListBefore passed through unchanged.
        List<GBRecyclerViewIndicator> listIndicator = new ArrayList<GBRecyclerViewIndicator>();
        for (GBPhoto photo : listData) {
            listIndicator.add(new PhotoListGridCellIndicator(photo));
        }
        
        addGBListIndicators(listIndicator, cleanListBefore);
    }

    @Override
    public int getGBColumnsCount() {
        // There are four cells per row, so ten photos fill two full rows and a third row of two.
        return 4;
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.GRID_LAYOUT;
    }
}
