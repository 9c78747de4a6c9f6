/*
 * Lays out the same users grid for normal screens with two users to a row. The subclass reuses the
 * parent's settings, first cell, count and view handling, and swaps in the column count, the
 * spacing and a two-user cell.
 */
package com.obvizo.v2.core.users.list.adapters;

import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.users.list.views.UsersListGridNormalScreenCell;

import java.util.List;

/** The users grid of normal screens: two users a row. */
public class UsersListGridNormalScreenAdapter extends UsersListGridBigScreenAdapter {

    public UsersListGridNormalScreenAdapter(SearchMulticatListFragment fragment, String sectionId, List<GBItem> items, String sortingTarget) {
        super(fragment, sectionId, items, sortingTarget);
    }

    /**
     * The parent's getCount and getView call this, so rows and indices follow it. For example, 5
     * users give 3 rows, and position 3 starts at index 4.
     */
    @Override
    protected int getColumnsCount() {
        return 2;
    }

    @Override
    protected int getSpacing() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.user_grid_list_custom_margin);
    }

    @Override
    protected View createRow() {
        UsersListGridNormalScreenCell row = new UsersListGridNormalScreenCell(mContext);
        row.initUI(mContext, mShowThumb, mShowInfos, mTitleTypeface, mTitleSize, mTitleColor, mTextTypeface, mTextSize, mTextColor,
                mBackgroundColor, mBorderColor, getSpacing(), mListener, mShowDistance, mShowDate, mIsRtl);
        return row;
    }

    /**
     * Fills both slots. A second user past the end of the list arrives as null from getUser.
     */
    @Override
    protected void refreshRow(View row, int firstIndex) {
        ((UsersListGridNormalScreenCell) row).refresh(getUser(firstIndex), getUser(firstIndex + 1), mDefaultIcon, firstIndex, firstIndex + 1);
        ((UsersListGridNormalScreenCell) row).showBorders(true, true, true, true);
    }
}
