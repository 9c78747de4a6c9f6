/*
 * Lays a node section's targets out as rows of square cells, with the screen width split evenly
 * among the columns. buildContent inflates the base list and hands it to addGrid, which the banner
 * subclass reuses with its own start index and column count. mTargets, createCell, addRow and
 * inflateList come from the base fragment.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * Node section as a grid of square cells, three a row.
 */
public class NodeListGrid extends NodeListBaseFragment {

    protected static final int COLUMNS = 3;

    public NodeListGrid() {
        super();
    }

    public NodeListGrid(String sectionId, boolean useColor) {
        super(sectionId, useColor);
    }

    @Override
    protected void buildContent(LayoutInflater inflater, ViewGroup content) {
        addGrid(inflateList(inflater, content), 0, COLUMNS);
    }

    /** Adds the cells of the targets from index first on, columns a row, each square. */
    protected void addGrid(LinearLayout list, int first, int columns) {
        // Integer division, so on a 1080-pixel screen with 3 columns each cell is 360 pixels, and
        // any remainder of an uneven split is dropped.
        int size = UiUtils.getScreenWidth(getActivity()) / columns;
        // i advances by a whole row, so from first = 1 with 2 columns the rows start at 1, 3, 5
        // and so on.
        for (int i = first; i < mTargets.size(); i += columns) {
            View[] cells = new View[columns];
            for (int c = 0; c < columns; c++) {
                // Past the last target the row is padded with blank views, so addRow always gets
                // exactly columns views; with 7 targets and 3 columns the last row is one cell and
                // two blanks.
                cells[c] = i + c < mTargets.size() ? createCell(mTargets.get(i + c), false) : new View(getActivity());
            }
            addRow(list, size, cells);
        }
    }
}
