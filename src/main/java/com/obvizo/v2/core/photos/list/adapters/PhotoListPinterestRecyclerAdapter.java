/*
 * Lays photos out as Pinterest-style cells and reports STAGGERED_GRID_LAYOUT as its layout kind.
 * The column count comes from a shared static field.
 */
package com.obvizo.v2.core.photos.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.photos.list.indicators.PhotoListPinterestCellIndicator;

import java.util.ArrayList;
import java.util.List;

public class PhotoListPinterestRecyclerAdapter extends GBBaseRecyclerAdapter<GBPhoto>{
    /**
     * The field is public, static and not final, so an assignment anywhere changes the count every
     * instance reports on its next getGBColumnsCount call. It starts at 2.
     */
    public static int PHOTO_PINTEREST_COLUMNS_NUMBER = 2;

    public PhotoListPinterestRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String pSectionId) {
        super(searchMulticatListFragment, pSectionId);
    }

    @Override
    public void addListData(List<GBPhoto> listData, boolean cleanListBefore) {
        // Cells are collected in input order and passed as a single batch to addGBListIndicators,
        // with the caller's cleanListBefore flag.
        List<GBRecyclerViewIndicator> listIndicatorTest = new ArrayList<GBRecyclerViewIndicator>();
        for (GBPhoto photo : listData) {
            PhotoListPinterestCellIndicator pinterestIndicator = new PhotoListPinterestCellIndicator(photo);
            listIndicatorTest.add(pinterestIndicator);
        }
        addGBListIndicators(listIndicatorTest, cleanListBefore);
    }

    @Override
    public int getGBColumnsCount() {
        return PHOTO_PINTEREST_COLUMNS_NUMBER;
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.STAGGERED_GRID_LAYOUT;
    }
}
