/*
 * Lays out maps items as a list of alternating left and right cells, after a first header cell and
 * an optional search row. The constructor reads the section's fonts, colors, thumbnail, border,
 * divider and direction settings once, so every cell built in getView shares them. getItemViewType
 * decides the row kind from the position, and getView creates and configures a cell only when no
 * recycled view is given, then refreshes it with the item at the position minus the header rows.
 */
package com.obvizo.v2.core.maps.list.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.SearchMulticatListAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.list.views.MapsListGridLeftCell;
import com.obvizo.v2.core.maps.list.views.MapsListGridRightCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class MapsListGridAdapter extends SearchMulticatListAdapter
{

	private Typeface					mTitleTypeface;
	private int							mTitleSize;
	private int							mTitleColor;
	private Typeface					mSubtitleTypeface;
	private int							mSubtitleSize;
	private int							mSubtitleColor;
	private Typeface					mTextTypeface;
	private int							mTextSize;
	private int							mTextColor;

	private int							mCellBackgroundColor;
	private SettingsConstants.ThumbFormat		mThumbFormat;
	private SettingsConstants.ThumbPosition		mThumbPosition;
	private Bitmap						mDefaultIcon;
	private int							mBorderColor;
	private SettingsConstants.SeparatorType		mDividerType;
	private int							mDividerColor;
	private boolean						mShowInfos;
	private boolean						mShowThumb;
	private boolean						mIsRtl;
	private int							mCellHeight;

	public MapsListGridAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId,List<GBItem> itemsList)
	{
		super(searchMulticatListFragment, sectionId,itemsList);

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);

		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);


		mTextTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTextfontUrl(sectionId));
		mTextSize = Settings.getGbsettingsSectionsTextfontSize(sectionId);
		mTextColor = Settings.getGbsettingsSectionsTextfontColor(sectionId);

		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
		// The list background opacity is folded into the cell background color, so cells receive a
		// single color value.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);
		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionId);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionId);
		// A single 100×100 bitmap filled with the detail button background color is shared by all
		// cells and is passed to refresh as the fallback icon.
		mDefaultIcon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		mDefaultIcon.eraseColor(Settings.getGbsettingsSectionDetailButtonbackgroundcolor(sectionId));
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId); 
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionId);
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
		// Cell height is half the screen width, for example 540 on a 1080-pixel-wide screen.
		mCellHeight = UiUtils.getScreenDimensions(mContext).x / 2;
	}

	@Override
	public int getCount()
	{
		// Items plus the header row, plus one more when search is enabled; for example, 5 items
		// with search give 7 rows.
		int count = mItemsList.size() + 1;
		if (count > 0) count += mSearchEnabled ? 1 : 0;
		return count;
	}


	@Override
	public int getItemViewType(int position)
	{
		// Types are 0 for the header, 1 for the search row, 2 for a right cell and 3 for a left
		// cell. With search on, position 2 is type 2 (item 0). With search off, position 1 is type
		// 2 (item 0). Either way, even item indexes get right cells and odd ones get left cells.
		int type = 1;

		if (position == 0)
		{
			type = 0;
		}
		else if (mSearchEnabled)
		{
			if (position == 1)
				type = 1;
			else type = position % 2 == 0 ? 2 : 3;
		}
		else
		{
			type = position % 2 == 0 ? 3 : 2;
		}

		return type;
	}


	@Override
	public int getViewTypeCount()
	{
		// Two extra types beyond the superclass count, because getItemViewType returns values up
		// to 3.
		return super.getViewTypeCount() + 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		int type = getItemViewType(position);

		if (type == 0)
		{
			if (convertView == null)
			{
				convertView = super.createAndParamFirstCell();
			}
		}
		else if (mSearchEnabled && type == 1)
		{
			// The shared search view is returned as is, with no refresh.
			if (convertView == null) convertView = mSearchView;
		}

		else if (type == 2) // Right cell
		{
			if (convertView == null)
			{
				// initUI runs only for a new view. A recycled view of this type already has the
				// shared styling, so it only needs the refresh below.
				MapsListGridRightCell alc = new MapsListGridRightCell(mContext);
				alc.initUI(mCellHeight, mTitleTypeface, mTitleSize, mTitleColor, 
						mSubtitleTypeface, mSubtitleSize, mSubtitleColor,mTextTypeface, mTextSize, mTextColor,
						mCellBackgroundColor, mThumbFormat, mThumbPosition, mBorderColor, mShowInfos, mShowThumb,
						mDividerType, mDividerColor, mSectionId,mIsRtl);

				convertView = alc;
			}


			// Subtracts the header row, plus the search row when enabled: position 4 with search
			// gives item 2, and without search gives item 3.
			int itemPosition = mSearchEnabled ? position - 2 : position - 1;
			GBLog.d(null, "itemPosition = " + itemPosition);
			((MapsListGridRightCell) convertView).refresh(mItemsList.get(itemPosition), mDefaultIcon, itemPosition);
			((MapsListGridRightCell) convertView).showBorders(false, false, false, false);
			((MapsListGridRightCell) convertView).showDivider(false);
		}
		else
		{
			// Reached for type 3. Type 1 comes back only when search is enabled, which the branch
			// above handles.
			if (convertView == null)
			{
				MapsListGridLeftCell alc = new MapsListGridLeftCell(mContext);
				alc.initUI(mCellHeight, mTitleTypeface, mTitleSize, mTitleColor, 
						mSubtitleTypeface, mSubtitleSize,mSubtitleColor, 
						mTextTypeface, mTextSize, mTextColor, mCellBackgroundColor, 
						mThumbFormat,mThumbPosition, mBorderColor, mShowInfos, mShowThumb,
						mDividerType, mDividerColor, mSectionId,mIsRtl);

				convertView = alc;
			}


			int itemPosition = mSearchEnabled ? position - 2 : position - 1;
			GBLog.d(null, "itemPosition = " + itemPosition);
			((MapsListGridLeftCell) convertView).refresh(mItemsList.get(itemPosition), mDefaultIcon, itemPosition);
			((MapsListGridLeftCell) convertView).showBorders(false, false, false, false);
			((MapsListGridLeftCell) convertView).showDivider(false);
		}

		return convertView;
	}
}
