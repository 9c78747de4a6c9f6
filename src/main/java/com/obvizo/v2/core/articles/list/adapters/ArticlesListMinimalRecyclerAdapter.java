package com.obvizo.v2.core.articles.list.adapters;

import android.content.Context;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.indicators.ArticleListMinimalIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic GB adapter extension for recycler view
 */
public class ArticlesListMinimalRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    /**
     * Set once by the constructor and passed unchanged to every indicator this adapter builds.
     */
    private CommonConstants.MinimalMode mMinimalMode;

    /**
     * @param pContext Context who displays the adapter
     * @param adapterConfigs Adapter configuration tools
     * @param pSectionId The source section id which generate data items
     * @param pMinimalMode The minimal mode passed to each item indicator
     */
    public ArticlesListMinimalRecyclerAdapter(Context pContext, GBBaseAdapterConfigs adapterConfigs, String pSectionId, CommonConstants.MinimalMode pMinimalMode) {
        super(pContext, adapterConfigs, pSectionId);
        mMinimalMode = pMinimalMode;
    }

    /**
     * Generate the item indicators from a list of Article items
     * @param pObjects items/oid from source
     * @param pCleanListBefore clean current list before adding the items
     */
    @Override
    public void addListData(List<Object> pObjects, boolean pCleanListBefore) {
        // Every object is cast to GBArticle, so a list holding anything else (a native ad, for
        // example) throws ClassCastException here.
        List<GBRecyclerViewIndicator> indicatorsList = new ArrayList<>();
        for(Object gbObject : pObjects) {
            indicatorsList.add(new ArticleListMinimalIndicator((GBArticle) gbObject, mMinimalMode));
        }

        // Whether existing rows are kept or replaced is left to the base adapter through
        // pCleanListBefore.
        addGBListIndicators(indicatorsList, pCleanListBefore);
    }

    /**
     * Single-column vertical list, consistent with the column count below.
     */
    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }

    @Override
    public int getGBColumnsCount() {
        return 1;
    }
}
