/*
 * Lists a node section's targets as a single column of rows, each half the screen width tall and
 * followed by a separator. Each cell's title view is stretched to full width and given the band
 * color, with its opacity, from the section's template token settings.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.Settings;

/**
 * Node section as a column of large pictures, each section's title on a band over its picture.
 */
public class NodeListVisuels extends NodeListBaseFragment {

    public NodeListVisuels() {
        super();
    }

    public NodeListVisuels(String sectionId, boolean useColor) {
        super(sectionId, useColor);
    }

    @Override
    protected void buildContent(LayoutInflater inflater, ViewGroup content) {
        LinearLayout list = inflateList(inflater, content);
        // Computed once for all rows, for example 540 pixels on a 1080-pixel screen.
        int height = UiUtils.getScreenWidth(getActivity()) / 2;
        for (String target : mTargets) {
            View cell = createCell(target, false);
            // The cell layout from createCell must contain a TextView with the id node_cell_title,
            // or the cast or the next line fails.
            TextView title = (TextView) cell.findViewById(R.id.node_cell_title);
            // The existing layout params are changed in place before addRow attaches the cell.
            title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            title.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsTemplatetokenBandbackgroundcolor(mSectionId, mTemplateToken),
                    Settings.getGbsettingsSectionsTemplatetokenBandbackgroundopacity(mSectionId, mTemplateToken)));
            addRow(list, height, cell);
            // A separator follows every row, including the last one.
            list.addView(createSeparator());
        }
    }
}
