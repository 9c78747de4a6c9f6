/*
 * Draws each sorting tab as a plain coloured block. Every selection change repaints all tabs,
 * reading the selected or normal background colour from the section's settings.
 */
package com.obvizo.v2.core.common.views.sorting;

import android.content.Context;

import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.data.Settings;

/**
 * Sorting tabs as adjacent blocks, the selected one filled with the selected background colour.
 */
public class SortingTabBlock extends SortingTab {

    public SortingTabBlock(Context context) {
        super(context);
    }

    @Override
    protected void drawTab(GBTextView tab, boolean selected) {
        tab.setBackgroundColor(selected ? Settings.getGbsettingsSectionsSortingSelectedbackgroundcolor(mSectionId)
                : Settings.getGbsettingsSectionsSortingNormalbackgroundcolor(mSectionId));
    }
}
