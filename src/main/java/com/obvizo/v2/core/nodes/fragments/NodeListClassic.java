/*
 * Lays the targets out as one column of full-width rows, using the base class helpers.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * Node section as a list: one row per section, its icon before its title, rows parted by lines.
 */
public class NodeListClassic extends NodeListBaseFragment {

    public NodeListClassic() {
        super();
    }

    public NodeListClassic(String sectionId, boolean useColor) {
        super(sectionId, useColor);
    }

    @Override
    protected void buildContent(LayoutInflater inflater, ViewGroup content) {
        LinearLayout list = inflateList(inflater, content);
        for (String target : mTargets) {
            // Each row holds one cell, icon before title, 56 dp high converted to pixels.
            addRow(list, UiUtils.convertDpToPixel(56), createCell(target, true));
            // A separator follows every row, the last one included.
            list.addView(createSeparator());
        }
    }
}
