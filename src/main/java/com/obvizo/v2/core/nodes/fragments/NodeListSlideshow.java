/*
 * Shows a node section as a horizontal pager with one full-page cell per target, served by an
 * inline PagerAdapter. The adapter builds each page with the base fragment's createCell when the
 * pager asks for it and removes it when the pager drops it. Views therefore exist only for the
 * pages the pager keeps around the current one.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;

/**
 * Node section as a slideshow: one full page per section, swiped sideways.
 */
public class NodeListSlideshow extends NodeListBaseFragment {

    public NodeListSlideshow() {
        super();
    }

    public NodeListSlideshow(String sectionId) {
        super(sectionId, false);
    }

    @Override
    protected void buildContent(LayoutInflater inflater, ViewGroup content) {
        ViewPager pager = new ViewPager(getActivity());
        // The top padding equals the navbar height, so pages start below it.
        pager.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.navbar_height), 0, 0);
        content.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mTargets.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key returned by instantiateItem is the page view itself, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View cell = createCell(mTargets.get(position), false);
                // The pager shows only views added to the container here; the same view is
                // returned as the page's key.
                container.addView(cell, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView of instantiateItem; object is the view returned there.
                container.removeView((View) object);
            }
        });
    }
}
