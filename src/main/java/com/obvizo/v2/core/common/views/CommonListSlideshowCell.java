/*
 * initUI builds the pager, its adapter and the dots inside the cell's content area. It must be
 * called before addIndicators, which uses the adapter it creates. A tap arrives through the
 * adapter's click listener carrying the indicator's list position. Swipes snap one page at a time
 * through the pager effect, and the dots are bound to the pager so that they follow it.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * List row that pages horizontally through cells, one page at a time, with dots telling the page
 * shown. Each page is made by its own indicator; a tap on a page gives its index to the listener.
 */
public class CommonListSlideshowCell extends CommonCell2 {

    public interface OnSlideshowClickListener {
        void onClickItem(int index);
    }

    public static class CommonSlideshowCellUIParameters extends CommonListCellBaseUIParameters {
        public int mPagerOnColor;
        public int mPagerOffColor;

        @Override
        public CommonSlideshowCellUIParameters generateParameters(String sectionId) {
            // The base parameters are filled first; this subclass adds only the two dot colours.
            super.generateParameters(sectionId);
            mPagerOnColor = Settings.getGbsettingsSectionsPagercolor(sectionId);
            // The on colour is used as set, while the off colour has the section's pager opacity
            // applied to it.
            mPagerOffColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsPageroffcolor(sectionId), Settings.getGbsettingsSectionsPageropacity(sectionId));
            return this;
        }
    }

    private GBRecyclerView mPager;
    private PagesAdapter mAdapter;

    public CommonListSlideshowCell(Context context) {
        super(context);
    }

    public void initUI(final OnSlideshowClickListener listener, CommonSlideshowCellUIParameters uiParameters) {
        super.initUI(uiParameters);
        mPager = new GBRecyclerView(getContext());
        // The generated id lets the dots be aligned to the pager's bottom edge below.
        mPager.setId(View.generateViewId());
        mAdapter = new PagesAdapter(getContext(), uiParameters.mSectionId);
        mAdapter.setOnClickRecyclerAdapterViewListener(new GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener() {
            @Override
            public void onItemClick(View itemView, GBRecyclerViewIndicator viewIndicator, int listIndicatorPosition) {
                // The listener may be null, in which case taps are ignored.
                if (listener != null) {
                    listener.onClickItem(listIndicatorPosition);
                }
            }
        });
        mPager.setGBAdapter(mAdapter);
        mPager.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT);
        mContent.addView(mPager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        PagerIndicatorDots dots = new PagerIndicatorDots(getContext());
        RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(RelativeLayout.ALIGN_BOTTOM, mPager.getId());
        // The dots are added after the pager and aligned to its bottom, so they are drawn over the
        // lower part of the page rather than below it.
        mContent.addView(dots, dotsParams);
        dots.setRecyclerView(mPager, PagerIndicatorDots.IndicatorDotDesignType.DESIGN_CLASSIC, uiParameters.mPagerOnColor, uiParameters.mPagerOffColor);
    }

    /**
     * Shows one page per indicator, in their order.
     */
    public void addIndicators(List<GBRecyclerViewIndicator> indicators) {
        // Passing true clears the current pages first, so each call replaces the whole slideshow.
        mAdapter.addListData(indicators, true);
    }

    private static class PagesAdapter extends GBBaseRecyclerAdapter<GBRecyclerViewIndicator> {

        PagesAdapter(Context context, String sectionId) {
            // Orientation 0 is the horizontal orientation of the linear layout manager, and the
            // list has no leading first cell.
            super(context, new GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(0).setUseFirstCell(false).build(), sectionId);
        }

        @Override
        public void addListData(List<GBRecyclerViewIndicator> listData, boolean cleanListBefore) {
            addGBListIndicators(listData, cleanListBefore);
        }

        @Override
        public int getGBColumnsCount() {
            // With a single column, each page takes the full width, which PAGER_EFFECT then snaps
            // to.
            return 1;
        }

        @Override
        public GBRecyclerLayoutManagerType getLayoutManagerType() {
            return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
        }
    }
}
