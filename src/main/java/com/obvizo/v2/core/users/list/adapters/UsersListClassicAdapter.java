/*
 * Adapts a list of user items to list rows. Row 0 is a spacer header cell owned by the parent
 * adapter, and every later row is a UsersListClassicCell showing the item one position earlier.
 * The constructor reads all of the section's style settings once. The sorting target then decides
 * whether cells show a distance, a date or neither. New cells are styled at creation and get their
 * item on every bind, along with border and divider flags that depend on their place in the list.
 */
package com.obvizo.v2.core.users.list.adapters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.SearchMulticatListAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.users.list.views.UsersListClassicCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class UsersListClassicAdapter extends SearchMulticatListAdapter {
    /**
     * These two flags are at most one true, set by setInfosDisplayModeWithSortingName before any
     * cell is built.
     */
    private boolean mShowDistance = false;
    private boolean mShowDate = false;

    private Typeface mTitleTypeface;
    private int mTitleSize;
    private int mTitleColor;

    private Typeface mSubtitleTypeface;
    private int mSubtitleSize;
    private int mSubtitleColor;
    private int mCellBackgroundColor;

    private SettingsConstants.ThumbFormat mThumbFormat;
    private SettingsConstants.ThumbPosition mThumbPosition;
    /**
     * Thumbnail used when an item has none: the section's configured image, or the bundled user
     * placeholder if that bitmap is null.
     */
    private Bitmap mDefaultIcon;
    private int mBorderColor;

    private SettingsConstants.SeparatorType mDividerType;
    private int mDividerColor;

    private boolean mShowThumb;

    private boolean mShowInfos;

    private boolean mAvatarRounded;

    private boolean mIsRtl;

    public UsersListClassicAdapter(SearchMulticatListFragment fragment, String sectionId, List<GBItem> items, String sortingTarget) {
        super(fragment, sectionId, items);

        mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);

        mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
        mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
        mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);

        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
        float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
        // The list background color gets the section's background opacity mixed in, so cells are
        // drawn with a possibly translucent background.
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

        mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionId);
        mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionId);
        mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
        if (mDefaultIcon == null)
            mDefaultIcon = DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder);
        mBorderColor = 0;

        mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);

        mShowThumb = Settings.getGbsettingsSectionsThumbenabled(sectionId);

        mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);

        mAvatarRounded = Settings.getGbsettingsSectionsRoundedavatar(sectionId);
        mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);

        // Runs last so the flags are set before getView creates cells, which receive them only
        // once at creation.
        setInfosDisplayModeWithSortingName(sortingTarget);
    }

    @Override
    public int getCount() {
        // One extra row for the header, e.g. 3 users give 4 rows, with positions 1 to 3 showing
        // items 0 to 2.
        return mItemsList.size() + 1; // +1 for the first cell
    }

    @Override
    public int getItemViewType(int position) {
        // Two row kinds, header or user cell, so a recycled header view is never reused as a user
        // cell.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {

            if (convertView == null)
                convertView = createAndParamFirstCell();

        } else {

            // Style is applied only when a cell is created. Recycled cells keep their first style
            // and only get their content refreshed.
            if (convertView == null) {
                UsersListClassicCell alc = new UsersListClassicCell(mContext);
                alc.initUI(mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat,
                        mThumbPosition, mBorderColor, mAvatarRounded, mShowThumb, mShowInfos, mDividerType, mDividerColor, mShowDistance, mShowDate, mSectionId,
                        mIsRtl);
                convertView = alc;
            }

            // Shifts past the header row to index the items list.
            int itemPosition = position - 1;
            GBLog.d(null, "itemPosition = " + itemPosition); //$NON-NLS-1$
            ((UsersListClassicCell) convertView).refresh(mItemsList.get(itemPosition), mDefaultIcon);
            ((UsersListClassicCell) convertView).showBorders(true, position == 1, true, position == getCount() - 1);
            ((UsersListClassicCell) convertView).showDivider(position != getCount() - 1);

        }

        return convertView;

    }

    /**
     * Create and fill the first cell from the parent class
     */
    @Override
    protected View createAndParamFirstCell() {
        // Reuses the parent's header view and sizes it to cover whatever bars sit above the list.
        View convertView = mFirstCell;
        Resources res = mContext.getResources();

        // Height is the nav bar plus an optional categories header plus an optional sorting tab
        // bar, e.g. 56 + 48 (pager) + 40 = 144 px.
        int height = res.getDimensionPixelSize(R.dimen.navbar_height);

        // Add the categories header height if active
        SettingsConstants.CategoryTemplate template = Settings.getGbsettingsSectionsCategoriesTemplate(mSectionId);
        // A categories header only counts when subsections are enabled and there are at least two.
        // Templates other than the three listed add nothing.
        if (Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1) {
            if (template == SettingsConstants.CategoryTemplate.CIRCLEBAND)
                height += res.getDimensionPixelSize(R.dimen.circleband_height);
            else if (template == SettingsConstants.CategoryTemplate.PAGER)
                height += res.getDimensionPixelSize(R.dimen.category_pager_height);
            else if (template == SettingsConstants.CategoryTemplate.DROPDOWN)
                height += res.getDimensionPixelSize(R.dimen.categorie_dropdown_top_container_height);
        }

        // Add the tabs if there is more than one
        if (Settings.getGbsettingsSectionsSortingTargetsEnabled(mSectionId).size() > 1)
            height += res.getDimensionPixelSize(R.dimen.sorting_tab_height);

        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return convertView;
    }

    /**
     * "nearby" shows distance only and "recents" shows date only. A null value or any other value
     * shows neither.
     */
    private void setInfosDisplayModeWithSortingName(String sortingType) {
        if (sortingType != null) {
            if (sortingType.contentEquals("nearby")) {
                mShowDistance = true;
                mShowDate = false;
                return;
            } else if (sortingType.contentEquals("recents")) {
                mShowDistance = false;
                mShowDate = true;
                return;
            }
        }

        mShowDistance = false;
        mShowDate = false;
    }
}
