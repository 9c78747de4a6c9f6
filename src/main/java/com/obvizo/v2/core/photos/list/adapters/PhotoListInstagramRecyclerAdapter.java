/*
 * Presents photos as a single-column linear feed of Instagram-style indicators, each built with
 * the hosting activity and the section id. The adapter also keeps one int so callers can record
 * which row shows its toolbar.
 */
package com.obvizo.v2.core.photos.list.adapters;

import android.app.Activity;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.photos.list.indicators.PhotoListInstagramIndicator;

import java.util.ArrayList;
import java.util.List;

public class PhotoListInstagramRecyclerAdapter extends GBBaseRecyclerAdapter<GBPhoto>{

    /**
     * This stays -1 until setToolbarShownIndex is called. The adapter only stores and returns the
     * value and never reads it itself.
     */
    private int mToolbarShownAtIndex = -1;

    public PhotoListInstagramRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String pSectionId) {
        super(searchMulticatListFragment, pSectionId);
    }

    @Override
    public void addListData(List<GBPhoto> listData, boolean cleanListBefore) {
        List<GBRecyclerViewIndicator> listIndicator = new ArrayList<GBRecyclerViewIndicator>();
        for (GBPhoto gbPhoto : listData) {
            // mContext is cast to Activity, so if the context is not an Activity, a
            // ClassCastException is thrown as soon as a non-empty batch arrives.
            listIndicator.add(new PhotoListInstagramIndicator(gbPhoto, ((Activity) mContext), mSectionId));
        }

        addGBListIndicators(listIndicator, cleanListBefore);
    }

    public void setToolbarShownIndex(int pPosition){
        mToolbarShownAtIndex = pPosition;
    }

    public int getToolbarShownAtIndex(){
        return mToolbarShownAtIndex;
    }


    @Override
    public int getGBColumnsCount() {
        return 1;
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }
}
