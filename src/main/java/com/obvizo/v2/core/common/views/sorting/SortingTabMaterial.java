/*
 * Styles the sorting row in the normal background colour and marks the selected tab with a thin
 * bar along its bottom edge, built as a one-layer LayerDrawable. Unselected tabs lose any
 * background they had.
 */
package com.obvizo.v2.core.common.views.sorting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.data.Settings;

/**
 * Sorting tabs on the normal background, the selected one underlined in the selected title
 * colour.
 */
public class SortingTabMaterial extends SortingTab {

    public SortingTabMaterial(Context context) {
        super(context);
    }

    @Override
    protected void onTabsCreated() {
        setBackgroundColor(Settings.getGbsettingsSectionsSortingNormalbackgroundcolor(mSectionId));
    }

    @Override
    protected void drawTab(GBTextView tab, boolean selected) {
        if (!selected) {
            tab.setBackground(null);
            return;
        }
        // A single colour layer in the selected title colour, which the next steps pin to the
        // bottom and stretch across the tab.
        LayerDrawable underline = new LayerDrawable(new Drawable[]{new ColorDrawable(Settings.getGbsettingsSectionsSortingTitleselectedcolor(mSectionId))});
        // 2 dp in pixels, for example 6 px at density 3.0.
        int height = (int) (2 * getResources().getDisplayMetrics().density);
        // LayerDrawable's setLayerGravity and setLayerHeight exist only from API 23 onward.
        underline.setLayerGravity(0, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        underline.setLayerHeight(0, height);
        tab.setBackground(underline);
    }
}
