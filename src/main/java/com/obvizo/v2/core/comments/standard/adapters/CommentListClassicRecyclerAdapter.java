/*
 * Wraps each comment of an incoming list in its own row indicator and hands those indicators to
 * the shared base adapter, which lays them out as a single-column vertical list.
 */
package com.obvizo.v2.core.comments.standard.adapters;

import android.app.Activity;

import com.obvizo.v2.core.comments.standard.indicators.CommentRecyclerItemIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBComment;

import java.util.ArrayList;
import java.util.List;

public class CommentListClassicRecyclerAdapter extends GBBaseRecyclerAdapter<GBComment> {

    public CommentListClassicRecyclerAdapter(Activity activity, GBBaseAdapterConfigs parentView, String sectionId) {
        super(activity, parentView, sectionId);
    }

    @Override
    public void addListData(List<GBComment> addedDataBlockList, boolean clean) {
        // A null list still produces an empty indicator list, so addGBListIndicators runs either
        // way with the clean flag passed through unchanged.
        List<GBRecyclerViewIndicator> gbRecycleViewIndicators = new ArrayList<>();
        if (addedDataBlockList != null) {
            for (GBComment gbComment : addedDataBlockList) {
                gbRecycleViewIndicators.add(new CommentRecyclerItemIndicator(gbComment));
            }
        }
        addGBListIndicators(gbRecycleViewIndicators, clean);
    }

    @Override
    public int getGBColumnsCount() {
        // One column matches the linear layout returned below; the comment rows are not arranged
        // in a grid.
        return 1;
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }

}
