/*
 * Supplies the rows of a bookmarks list to an Android list view. It reads items from the owning
 * BookmarkListClassic's favorites list on every call instead of keeping its own copy. The
 * constructor reads every display setting for the section once. getView passes those settings to
 * each new BookmarkListClassicCell, then refreshes the cell with the item at that position. Row
 * ids come from an item-id map seeded at construction and extended in getItemId, so the list view
 * can track rows across removals. An edit-mode flag, flipped by toggleEditMode, is handed to each
 * cell on refresh.
 */
package com.obvizo.v2.core.bookmarks.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.core.bookmarks.fragments.BookmarkListClassic;
import com.obvizo.v2.core.bookmarks.views.BookmarkListClassicCell;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BookmarkListClassicAdapter extends BaseAdapter
{
    private final BookmarkListClassic bookmarkListClassic;
    private Activity mActivity;
    private String mSectionId;
    private boolean mIsRtl = false;
    
    private boolean mShowInfos;
    private boolean mShowThumb;
    private Bitmap mDefaultIcon;
    private SettingsConstants.ThumbFormat mThumbFormat;
    private SettingsConstants.ThumbPosition mThumbPosition;

    private Typeface mTitleTypeface;
    private int mTitleSize;
    private int mTitleColor;

    private Typeface mSubtitleTypeface;
    private int mSubtitleSize;
    private int mSubtitleColor;


    private int mCellBackgroundColor;
    private int mCesureOffset;
    private int mBorderColor;
   

    private SettingsConstants.SeparatorType mDividerType;
    private int mDividerColor;

    /**
     * Read by getView on every bind, so a change reaches a cell only when that cell is next bound.
     */
    private boolean mIsEditMode = false;

    /**
     * Handed unchanged to every cell through initUI; the adapter itself never calls onDeleteTap.
     */
    public interface BookmarkRemoveItemListener
    {
        public void onDeleteTap(GBItem item, View itemView);
    }

    private BookmarkRemoveItemListener mBookmarkRemoveItemListener;

    /**
     * Maps item id to its index at construction time (an item added later gets the next free id),
     * giving each row a stable id that does not change when items are removed.
     */
    HashMap<String, Integer> mMapId = new HashMap<String, Integer>();

    public BookmarkListClassicAdapter(BookmarkListClassic bookrmarkListClassic, Activity activity, String sectionId,
            BookmarkRemoveItemListener bookmarkRemoveItemListener)
    {
        super();

        this.bookmarkListClassic = bookrmarkListClassic;
        mActivity = activity;
        mSectionId = sectionId;

        mBookmarkRemoveItemListener = bookmarkRemoveItemListener;

        mShowInfos = Settings.getGbsettingsSectionsShowinfos(mSectionId);
        mShowThumb = Settings.getGbsettingsSectionsShowthumb(mSectionId);
        mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
        mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId));
        mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId);
        mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId);

        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
        // The opacity setting is folded into the background colour once, so every cell receives a
        // single colour value.
        float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

        mThumbFormat = Settings.getGbsettingsSectionsThumbformat(mSectionId);

        mThumbPosition = Settings.getGbsettingsSectionsThumbposition(mSectionId);
        mDefaultIcon = DataManager.instance().getSettingsBitmap(
                Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));

        mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(mSectionId);

        mBorderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
        mDividerType = Settings.getGbsettingsSectionsSeparatortype(mSectionId);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(mSectionId);
        mIsRtl = Settings.getGbsettingsSectionsIsrtl(mSectionId);

        // Ids are seeded from a copy of the current favorites in list order. For example, items A,
        // B, C get ids 0, 1, 2.
        ArrayList<GBItem> items = new ArrayList<GBItem>();
        items.addAll(bookmarkListClassic.getFavoritesList());
        for (int i = 0; i < items.size(); i++)
        {
            mMapId.put(items.get(i).getId(), i);
        }
    }

    @Override
    public int getCount()
    {

        // Counted from the live favorites list each time, so additions or removals there are seen
        // without rebuilding the adapter.
        return bookmarkListClassic.getFavoritesList().size();
    }

    @Override
    public long getItemId(int position)
    {
        GBItem item = bookmarkListClassic.getFavoritesList().get(position);
        // Items added after construction get the next free id.
        if (item != null && !mMapId.containsKey(item.getId())) {
            // Worked example: with ids A=0, B=1, C=2, removing B and then adding D gives D =
            // max(0, 2) + 1 = 3, so no id is reused. An empty map starts at 0.
            mMapId.put(item.getId(), mMapId.isEmpty() ? 0 : Collections.max(mMapId.values()) + 1);
        }
        // A null item has no map entry, so its position is used as the id instead.
        return item != null ? mMapId.get(item.getId()) : position;
    }

    @Override
    public boolean hasStableIds()
    {
        // Tells the list view it can match rows across data changes by the ids from getItemId
        // rather than by position.
        return true;
    }

    /**
     * init the view
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // New cells receive the section settings once through initUI. Recycled cells keep those
        // settings and only go through the per-item steps below.
        if (convertView == null)
        {

            BookmarkListClassicCell alc = new BookmarkListClassicCell(mActivity);
            alc.initUI(mActivity, mShowInfos, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface,
                    mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset,
                    mBorderColor, mDividerType, mDividerColor, mIsRtl, mBookmarkRemoveItemListener, mSectionId);
            convertView = alc;
        }

        ((BookmarkListClassicCell) convertView).refresh(bookmarkListClassic.getFavoritesList().get(position),
                mDefaultIcon, mIsEditMode);

        ((BookmarkListClassicCell) convertView).showBorders(true, position == 0, true,
                (position == (bookmarkListClassic.getFavoritesList().size() - 1)));
        ((BookmarkListClassicCell) convertView).showDivider(
                !(position == (bookmarkListClassic.getFavoritesList().size() - 1)));

        // The returned cell has been refreshed with its item, the default icon and the edit flag.
        // It draws a top border only on the first row and a bottom border only on the last, and
        // shows a divider on every row except the last. For example, in a three-row list the row
        // at position 2 gets a bottom border and no divider.
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Reads the same live list as getCount, so position must be below the current favorites
        // size.
        return bookmarkListClassic.getFavoritesList().get(position);
    }

    public void toggleEditMode()
    {
        // Only the flag changes here. Visible cells show the new mode once getView binds them
        // again.
        mIsEditMode = !mIsEditMode;

    }

    public boolean isEditMode()
    {

        return mIsEditMode;
    }

}
