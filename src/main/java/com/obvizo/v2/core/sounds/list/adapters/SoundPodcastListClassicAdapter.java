/*
 * Binds podcast items to a ListView whose rows are a first cell, an optional search view and then
 * one styled cell per item. The constructor reads every style value for the section once. getView
 * applies those values to each new item cell and then refreshes the cell with its item, the
 * default icon and the activity's current media controller. Row positions are shifted to item
 * indexes by the header rows in front of them.
 */
package com.obvizo.v2.core.sounds.list.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.SearchMulticatListAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.sounds.list.views.SoundPodcastListClassicCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class SoundPodcastListClassicAdapter extends SearchMulticatListAdapter {

	private boolean mShowInfos;
	private boolean mShowThumb;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	private int mCellBackgroundColor;
	private SettingsConstants.ThumbFormat mThumbFormat;
	private SettingsConstants.ThumbPosition mThumbPosition;
	private Bitmap mDefaultIcon;
	private int mCesureOffset;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;
	private boolean mIstRtl;
	private int mPlayColor;
	private FragmentActivity mActivity;

	public SoundPodcastListClassicAdapter(SearchMulticatListFragment searchMulticatListFragment,
										  String sectionId, List<GBItem> items) {

		super(searchMulticatListFragment, sectionId, items);
		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);
        mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionId);
        mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
        mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
        mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
        mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);
        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
        // The configured opacity is folded into the background colour, so cells receive a single
        // colour that already includes transparency.
        float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);
        mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionId);
        mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionId);
        // This bitmap is passed to every cell refresh together with the item.
        mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
        mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionId);
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
        mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
        mIstRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
		mPlayColor = Settings.getGbsettingsSectionsPlaycolor(sectionId);
		// The activity is kept so each bind can fetch the media controller afresh; a controller
		// set on the activity after this adapter is built is still picked up.
		mActivity = searchMulticatListFragment.getActivity();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// view type 0 is the first cell, 1 the search view
		if (getItemViewType(position) == 0) {
			// Recycled views are reused as they are, and a header view is only built when none is
			// offered.
			if (convertView == null) {
				convertView = createAndParamFirstCell();
			}
		} else if (mSearchEnabled && getItemViewType(position) == 1) {
			if (convertView == null) {
				// The same shared search view instance is returned every time this row is
				// requested.
				convertView = mSearchView;
			}
		} else {

			// Item rows are styled once, when the cell is created, and are refreshed on every
			// bind. The recycled view is cast to the podcast cell type, so item rows rely on only
			// receiving views of that type. Borders and dividers depend on the item index: the top
			// border appears only on the first item, the bottom border only on the last, and the
			// divider on every item except the last.
			if (convertView == null) {
				SoundPodcastListClassicCell alc = new SoundPodcastListClassicCell(mContext);
				alc.initUI(mShowInfos, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface,
						mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset,
						mBorderColor, mDividerType, mDividerColor, mSectionId, mPlayColor, mIstRtl);
				convertView = alc;
			}
			int itemPosition;
			// Header rows come before the items. With search enabled, row 5 maps to item 3 (5 -
			// 2); without search, it maps to item 4 (5 - 1).
			if (mSearchEnabled) {
				itemPosition = position - 2;
			} else {
				itemPosition = position - 1;
			}
			((SoundPodcastListClassicCell)convertView)
					.refresh(MediaControllerCompat.getMediaController(mActivity), mItemsList.get(itemPosition),
							mDefaultIcon);
			((SoundPodcastListClassicCell)convertView)
					.showBorders(true, itemPosition == 0, true, itemPosition == mItemsList.size()-1);
			((SoundPodcastListClassicCell)convertView).showDivider(itemPosition != mItemsList.size() - 1);
		}
		return convertView;
	}
}
