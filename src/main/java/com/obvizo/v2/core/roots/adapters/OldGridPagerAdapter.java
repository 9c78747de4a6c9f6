/*
 * Pages the old grid menu's indicators. refreshIndicators copies the list and notifies the pager,
 * and getCount rounds the page count up. instantiateItem builds a vertical page of equal-weight
 * rows, each holding mColumns equal-weight cells, and picks each indicator by page and slot. Slots
 * past the end of the list get new empty indicators, so every page keeps the same grid, and
 * getItemPosition forces all pages to be rebuilt after a change.
 */
package com.obvizo.v2.core.roots.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.indicators.oldgrid.OldGridBrowsingEmptyViewIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the grid menu's entries out in pages of nbIcons cells (2 columns for 4 icons, 3 otherwise),
 * the last page filled with empty cells.
 */
public class OldGridPagerAdapter extends PagerAdapter {

    /**
     * Used when nbIcons is zero or negative.
     */
    private static final int DEFAULT_ICONS_PER_PAGE = 9;

    private final int mIconsPerPage;
    private final int mColumns;
    private final List<GBBaseBrowsingElementIndicator> mIndicators = new ArrayList<>();

    public OldGridPagerAdapter(int nbIcons) {
        mIconsPerPage = nbIcons > 0 ? nbIcons : DEFAULT_ICONS_PER_PAGE;
        // Exactly 4 icons get 2 columns; any other count, such as 6 or 9, gets 3.
        mColumns = mIconsPerPage == 4 ? 2 : 3;
    }

    public void refreshIndicators(List<GBBaseBrowsingElementIndicator> indicators) {
        // The adapter copies into its own list, so later changes to the caller's list do not reach
        // the pages until refreshIndicators is called again.
        mIndicators.clear();
        mIndicators.addAll(indicators);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling division: 10 indicators at 9 per page give (10 + 8) / 9 = 2 pages, and an empty
        // list gives 0 pages.
        return (mIndicators.size() + mIconsPerPage - 1) / mIconsPerPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // Rows round up: 4 icons in 2 columns give 2 rows, 9 in 3 columns give 3 rows, and 5 in 3
        // columns give 2 rows with one spare slot.
        int rows = (mIconsPerPage + mColumns - 1) / mColumns;
        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(container.getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // A height of 0 with weight 1 splits the page height equally among the rows.
            page.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            for (int column = 0; column < mColumns; column++) {
                // The slot's index in the whole list; for example, page 1, row 2, column 0 with 9
                // per page and 3 columns is 9 + 6 = 15.
                int index = position * mIconsPerPage + row * mColumns + column;
                // The second test blanks slots beyond mIconsPerPage when rows times columns
                // exceeds it, such as the sixth slot for 5 icons, so that slot does not show the
                // next page's first indicator.
                GBBaseBrowsingElementIndicator indicator = index < mIndicators.size() && row * mColumns + column < mIconsPerPage
                        ? mIndicators.get(index) : new OldGridBrowsingEmptyViewIndicator();
                // A width of 0 with weight 1 gives every column the same width.
                rowLayout.addView(indicator.getStaticView(container.getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                indicator.refreshStaticView(container.getContext());
            }
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are built again after a change of the entries. */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, because pages
        // are not tracked by indicator.
        return POSITION_NONE;
    }
}
