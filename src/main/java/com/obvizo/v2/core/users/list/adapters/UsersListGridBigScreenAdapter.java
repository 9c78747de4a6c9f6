/*
 * Builds the grid of users shown on large screens, with three users to a row below a first cell
 * that fills the list's top space. The constructor reads the section's settings once and keeps
 * them in fields. createRow passes those fields to every row it builds. refreshRow then fills a
 * row with consecutive users, starting from the index that getView works out from the list
 * position. When a user is tapped, the cell reports that user's index in the list to the fragment.
 */
package com.obvizo.v2.core.users.list.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.SearchMulticatListAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.list.views.UsersListGridBigScreenCell;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * The users grid of large screens: three users a row, below the list's first cell. The fragment
 * (a {@link UserGridListener}) learns the index of the user tapped.
 */
public class UsersListGridBigScreenAdapter extends SearchMulticatListAdapter {

    public interface UserGridListener {
        void onClickItem(int position);
    }

    /**
     * Cast from the fragment in the constructor, so the fragment must implement UserGridListener
     * or construction throws a ClassCastException.
     */
    protected final UserGridListener mListener;
    protected final boolean mShowThumb;
    protected final boolean mShowInfos;
    protected final Typeface mTitleTypeface;
    protected final int mTitleSize;
    protected final int mTitleColor;
    protected final Typeface mTextTypeface;
    protected final int mTextSize;
    protected final int mTextColor;
    protected final int mBackgroundColor;
    protected final int mBorderColor;
    protected final boolean mShowDistance;
    protected final boolean mShowDate;
    protected final boolean mIsRtl;
    protected final Bitmap mDefaultIcon;

    public UsersListGridBigScreenAdapter(SearchMulticatListFragment fragment, String sectionId, List<GBItem> items, String sortingTarget) {
        super(fragment, sectionId, items);
        mListener = (UserGridListener) fragment;
        mShowThumb = Settings.getGbsettingsSectionsThumbenabled(sectionId);
        mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);
        mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
        mTextTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
        mTextSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
        mTextColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);
        // The list background colour already includes the section's opacity, so cells can use it
        // without further blending.
        mBackgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(sectionId), Settings.getGbsettingsSectionsListbackgroundopacity(sectionId));
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
        // Distance and date depend only on the sorting target. "nearby" shows distance, "recents"
        // shows the date, and any other target, or null, shows neither.
        mShowDistance = "nearby".equals(sortingTarget);
        mShowDate = "recents".equals(sortingTarget);
        mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
        Bitmap defaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
        // Falls back to the bundled placeholder when the section has no usable default thumbnail
        // bitmap, so rows always receive a non-null default icon.
        mDefaultIcon = defaultIcon != null ? defaultIcon : DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder);
    }

    /** Users a row. */
    protected int getColumnsCount() {
        return 3;
    }

    /** The spacing between the cells. */
    protected int getSpacing() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.user_grid_list_big_screens_custom_margin);
    }

    protected View createRow() {
        UsersListGridBigScreenCell row = new UsersListGridBigScreenCell(mContext);
        // Every row gets the same styling. Spacing comes from getSpacing() rather than a field, so
        // a subclass override applies here too.
        row.initUI(mContext, mShowThumb, mShowInfos, mTitleTypeface, mTitleSize, mTitleColor, mTextTypeface, mTextSize, mTextColor,
                mBackgroundColor, mBorderColor, getSpacing(), mListener, mShowDistance, mShowDate, mIsRtl);
        return row;
    }

    /** Shows the users from firstIndex on in the row. */
    protected void refreshRow(View row, int firstIndex) {
        ((UsersListGridBigScreenCell) row).refresh(getUser(firstIndex), getUser(firstIndex + 1), getUser(firstIndex + 2),
                mDefaultIcon, firstIndex, firstIndex + 1, firstIndex + 2);
        ((UsersListGridBigScreenCell) row).showBorders(true, true, true, true);
    }

    /** The user at the index, null past the end. */
    protected GBUser getUser(int index) {
        // Returning null lets the last row be partial. With 7 users, the last row starts at index
        // 6 and gets users 6, null and null.
        return index < mItemsList.size() ? (GBUser) mItemsList.get(index) : null;
    }

    /** The first cell also leaves room for the sorting tabs. */
    @Override
    protected View createAndParamFirstCell() {
        View cell = super.createAndParamFirstCell();
        // The height is increased only when more than one sorting target is enabled, because that
        // is when the pager fragment shows sorting tabs over the list.
        if (Settings.getGbsettingsSectionsSortingTargetsEnabled(mSectionId).size() > 1) {
            cell.getLayoutParams().height += mContext.getResources().getDimensionPixelSize(R.dimen.sorting_tab_height);
        }
        return cell;
    }

    @Override
    public int getCount() {
        // One first cell plus the number of rows rounded up. With 7 users and 3 columns: (7 + 2) /
        // 3 = 3 rows, so the count is 4. With no users the count is 1, the first cell only.
        return 1 + (mItemsList.size() + getColumnsCount() - 1) / getColumnsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types stop the first cell and a user row from being recycled into each other's
        // place, which getView relies on when it casts the view.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A recycled first cell is returned as it is, because its content never depends on the
            // data.
            return convertView != null ? convertView : createAndParamFirstCell();
        }
        if (convertView == null) {
            convertView = createRow();
        }
        // Each position after the first covers one row of users. Position 2 with 3 columns starts
        // at index (2 - 1) * 3 = 3.
        refreshRow(convertView, (position - 1) * getColumnsCount());
        return convertView;
    }
}
