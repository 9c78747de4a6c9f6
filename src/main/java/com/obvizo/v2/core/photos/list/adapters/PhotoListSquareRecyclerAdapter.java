/*
 * Wraps each photo in a square cell indicator and arranges the cells two per row in a grid. The
 * base adapter handles the section id, the fragment link and row storage.
 */
package com.obvizo.v2.core.photos.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.photos.list.indicators.PhotoListSquareIndicator;

import java.util.ArrayList;
import java.util.List;

public class PhotoListSquareRecyclerAdapter extends GBBaseRecyclerAdapter<GBPhoto> {

    public PhotoListSquareRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String pSectionId) {
        super(searchMulticatListFragment, pSectionId);
    }

    @Override
    public void addListData(List<GBPhoto> listData, boolean cleanListBefore) {
        // Each photo gets one indicator, in order. An empty listData still reaches
        // addGBListIndicators as an empty batch with the caller's cleanListBefore flag.
        List<GBRecyclerViewIndicator> listIndicator = new ArrayList<GBRecyclerViewIndicator>();
        for (GBPhoto gbPhoto : listData) {
            listIndicator.add(new PhotoListSquareIndicator(gbPhoto));
        }
        addGBListIndicators(listIndicator, cleanListBefore);
    }

    @Override
    public int getGBColumnsCount() {
        // With two columns, seven photos take four rows, and the last row holds one cell.
        return 2;
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.GRID_LAYOUT;
    }
}
