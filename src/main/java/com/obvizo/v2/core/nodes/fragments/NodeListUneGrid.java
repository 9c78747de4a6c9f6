/*
 * Builds a node section whose first target is a single-cell banner row half the screen width tall,
 * with the remaining targets in a two-column square grid through the inherited addGrid.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * Node section with its first section as a wide banner, and the others in a grid, two a row.
 */
public class NodeListUneGrid extends NodeListGrid {

    public NodeListUneGrid() {
        super();
    }

    public NodeListUneGrid(String sectionId, boolean useColor) {
        super(sectionId, useColor);
    }

    @Override
    protected void buildContent(LayoutInflater inflater, ViewGroup content) {
        LinearLayout list = inflateList(inflater, content);
        // With no targets the list stays empty; without this check get(0) would throw.
        if (!mTargets.isEmpty()) {
            // The row height is half the screen width, for example 540 pixels on a 1080-pixel
            // screen.
            addRow(list, UiUtils.getScreenWidth(getActivity()) / 2, createCell(mTargets.get(0), false));
            // Starting at index 1 skips the banner target, so 6 targets give the rows (1,2), (3,4)
            // and (5, blank).
            addGrid(list, 1, 2);
        }
    }
}
