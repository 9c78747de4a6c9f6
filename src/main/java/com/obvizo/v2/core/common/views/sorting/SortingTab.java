/*
 * Builds a row of equal-width text tabs from a list of names and keeps one of them selected.
 * initUIWithTabsName rebuilds the row, lets the subclass style it through onTabsCreated, and then
 * reselects a valid tab. setSelection recolours every tab's text and passes each tab to drawTab
 * for its background.
 */
package com.obvizo.v2.core.common.views.sorting;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of sorting tabs of equal width; a tap selects the tab and tells the listener its index.
 * Each template draws the tabs in its own way.
 */
public abstract class SortingTab extends LinearLayout {

    protected final List<GBTextView> mTabs = new ArrayList<>();
    protected String mSectionId;
    /**
     * -1 before any selection. It is kept across rebuilds, so the same tab stays chosen when it
     * still exists.
     */
    private int mSelectedIndex = -1;

    public SortingTab(Context context) {
        super(context);
    }

    public void initUIWithTabsName(Context context, String sectionId, final RootActivity.SortingChangeListener listener, List<String> tabsName) {
        mSectionId = sectionId;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Full width, with a fixed height taken from the sorting_tab_height dimension.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.sorting_tab_height)));
        removeAllViews();
        mTabs.clear();
        for (int i = 0; i < tabsName.size(); i++) {
            final int index = i;
            GBTextView tab = new GBTextView(context);
            tab.setGBSettingsFont(Settings.getGbsettingsSectionsSortingTitlefont(sectionId));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(tabsName.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(index);
                    listener.notifyChangeSorting(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            mTabs.add(tab);
        }
        onTabsCreated();
        // Clamps the previous selection into range: -1 on first use becomes 0, and 3 with only two
        // tabs becomes 1. With no tabs the result is 0, which matches no tab.
        setSelection(Math.max(0, Math.min(mSelectedIndex, mTabs.size() - 1)));
    }

    public void setSelection(int index) {
        mSelectedIndex = index;
        // Every tab is redrawn, so the previous selection is cleared without needing to remember
        // which tab it was.
        for (int i = 0; i < mTabs.size(); i++) {
            GBTextView tab = mTabs.get(i);
            boolean selected = i == index;
            if (selected) {
                tab.setTextColor(Settings.getGbsettingsSectionsSortingTitleselectedcolor(mSectionId));
            } else {
                // Unselected tabs leave the text colour choice to the GBTextView through
                // useSelectedColor(false).
                tab.useSelectedColor(false);
            }
            drawTab(tab, selected);
        }
    }

    /** Called once the tabs are made, before the first selection. */
    protected void onTabsCreated() {
    }

    protected abstract void drawTab(GBTextView tab, boolean selected);
}
