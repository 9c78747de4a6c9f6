/*
 * Shows a section's photos as a vertical feed of PhotoListInstagramCell views. Here a tap toggles
 * a toolbar on the tapped cell instead of opening a detail screen. The adapter records which
 * position currently has its toolbar open, with -1 meaning none, and processOnCellClick keeps that
 * index in step with what it shows or hides. When a different cell opens its toolbar,
 * checkToolbarIsNotAlreadyShown may refresh the whole list so the earlier cell is rebound.
 */
package com.obvizo.v2.core.photos.list.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.photos.list.adapters.PhotoListInstagramRecyclerAdapter;
import com.obvizo.v2.core.photos.list.views.PhotoListInstagramCell;
import com.obvizo.v2.data.Settings;

public class PhotoListInstagramFragment extends AbsBaseListFragment {

    static final String TAG = PhotoListInstagramFragment.class.getSimpleName();

    public PhotoListInstagramFragment(String pSectionId, int subsectionIndex) {
        super(pSectionId, subsectionIndex);
    }

    public PhotoListInstagramFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        final int marginTop = (mSearchEnabled) ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        final int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        final int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom);

        return root;
    }

    @Override
    protected void processOnCellClick(View pView, GBRecyclerViewIndicator viewIndicator, int position) {
        // Both casts assume every cell view is a PhotoListInstagramCell and the adapter is the one
        // built by generateAdapter.
        PhotoListInstagramCell instagramCell = (PhotoListInstagramCell) pView;

        PhotoListInstagramRecyclerAdapter adapter = (PhotoListInstagramRecyclerAdapter) getRecyclerAdapter();

        // A visible toolbar is hidden and the recorded index is cleared to -1; otherwise the
        // toolbar is shown and this position becomes the recorded one.
        if (instagramCell.getToolbarView().isShown()) {
            instagramCell.hideToolbar(true);
            adapter.setToolbarShownIndex(-1);
        } else {
            instagramCell.showToolbar(true);

            // close the previous item showing toolbar
            int previousToolbarAtIndex = adapter.getToolbarShownAtIndex();
            // The old index has to be read and handled before setToolbarShownIndex overwrites it
            // with the new position.
            checkToolbarIsNotAlreadyShown(previousToolbarAtIndex);

            // show in the new index
            adapter.setToolbarShownIndex(position);
        }
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment parentFragment, String sectionId) {
        return new PhotoListInstagramRecyclerAdapter(parentFragment, mSectionId);
    }

    /**
     * Reads the visible range from the recycler's LinearLayoutManager to decide whether to rebind
     * the whole list; nothing happens when the previous index is -1.
     */
    public void checkToolbarIsNotAlreadyShown(int previousToolbarAtIndex) {
        int firstVisiblePosition = ((LinearLayoutManager) getRecyclerAdapter().getLayoutManager(false)).findFirstVisibleItemPosition();
        int lastVisiblePosition = ((LinearLayoutManager) getRecyclerAdapter().getLayoutManager(false)).findLastVisibleItemPosition();

        if (previousToolbarAtIndex != -1) {
            // Example: with positions 3 to 7 visible and a previous index of 5, 5 < 7 holds and
            // notifyDataSetChanged rebinds every cell.
            if (previousToolbarAtIndex < lastVisiblePosition || previousToolbarAtIndex > firstVisiblePosition) {
                getRecyclerAdapter().notifyDataSetChanged();
                return;
            }
        }
    }
}
