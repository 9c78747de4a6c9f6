/*
 * Styles the sorting row as a padded strip in the normal background colour. Inside it, the
 * selected tab gets a rounded rectangle in the selected colour, and the other tabs get no
 * background.
 */
package com.obvizo.v2.core.common.views.sorting;

import android.content.Context;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.data.Settings;

/**
 * Sorting tabs as rounded capsules on the normal background, the selected capsule filled with the
 * selected background colour.
 */
public class SortingTabCapsule extends SortingTab {

    public SortingTabCapsule(Context context) {
        super(context);
    }

    @Override
    protected void onTabsCreated() {
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        // Half the padding above and below makes each tab shorter than the row, so the filled
        // shape sits inside the strip.
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(Settings.getGbsettingsSectionsSortingNormalbackgroundcolor(mSectionId));
    }

    @Override
    protected void drawTab(GBTextView tab, boolean selected) {
        // Half the row height is passed as the rounding size, for example 20 px for a 40 px row.
        tab.setBackground(selected ? UiUtils.createRectangleBackground(Settings.getGbsettingsSectionsSortingSelectedbackgroundcolor(mSectionId),
                getResources().getDimensionPixelSize(R.dimen.sorting_tab_height) / 2) : null);
    }
}
