/*
 * Horizontal article list for the minimal templates. It shows or hides a pager indicator depending
 * on the section's settings, using the section's on and off colors when shown. The minimal mode
 * given at construction is kept and handed to the minimal adapter, which passes it to each item's
 * indicator. Clicks and the scroll-back after the detail screen come from the horizontal base.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.adapters.ArticlesListMinimalRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.data.Settings;

/**
* Fragment display for the minimal templates from a GBSection Article
*/
public class ArticleListMinimalFragment extends ArticleBaseListHorizontalFragment {

    private static final String TAG = ArticleListMinimalFragment.class.getSimpleName();
    /**
     * Set only by the three-argument constructor. It stays null when the fragment is created
     * through the no-argument constructor.
     */
    private CommonConstants.MinimalMode mMinimalMode;

    public ArticleListMinimalFragment(String pSectionId, int pSubsectionIndex, CommonConstants.MinimalMode pMinimalMode) {
        super(pSectionId, pSubsectionIndex);
        mMinimalMode = pMinimalMode;
    }

    public ArticleListMinimalFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);

        // When the pager is shown it uses the section's on and off colors; otherwise it is turned
        // off explicitly.
        if (Settings.getGbsettingsSectionsMinimalShowpager(mSectionId)) {
            enablePagerIndicator(Settings.getGbsettingsSectionsMinimalPagerOncolor(mSectionId), Settings.getGbsettingsSectionsMinimalPagerOffcolor(mSectionId));
        } else {
            disablePagerIndicator();
        }

        return parentView;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context pContext, GBBaseAdapterConfigs adapterConfigs, String pDataSectionId) {
        // This overload receives a context and adapter configs rather than the fragment, and
        // forwards the stored minimal mode.
        GBBaseRecyclerAdapter adapter = new ArticlesListMinimalRecyclerAdapter(pContext, adapterConfigs, pDataSectionId, mMinimalMode);
        return adapter;
    }
}
