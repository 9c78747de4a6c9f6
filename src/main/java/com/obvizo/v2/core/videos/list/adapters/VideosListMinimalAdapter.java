/*
 * Pager adapter that builds one VideoListMinimalCell per page from the list fragment's items,
 * reading the section's display settings once in the constructor. In COLOR mode each page takes
 * its title, subtitle and background colors from a per-section params entry chosen by position.
 * Other modes show thumbnails and take their colors from the title font. The item count and
 * content are read live from the fragment, and getItemPosition makes every page rebuild when the
 * data changes.
 */
package com.obvizo.v2.core.videos.list.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.videos.list.views.VideoListMinimalCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;

public class VideosListMinimalAdapter extends PagerAdapter {
	private String mSectionId;
	private CommonConstants.MinimalMode mMode;
	private boolean mShowInfos;
	private boolean mShowSummary;
	private boolean mShowThumb;
	private GBSettingsFont mTitleFont;
	private GBSettingsFont mSubtitleFont;
	private int mCesureOffset;
	private int mListBackgroundColorWithOpacity;
	private boolean mShowUppercase;
	private int mMinimalParamsCountInColorMode;
	private int mCellBackgroundColor;
	/**
	 * Holds the COLOR mode params, where index i is read from the settings for index i; its size
	 * equals mMinimalParamsCountInColorMode.
	 */
	public ArrayList<SettingsConstants.MinimalArticlesParams> params;
	private SimpleNavbarListFragment mListFragment;
	

	public VideosListMinimalAdapter(String pSectionId, SimpleNavbarListFragment pListFragment, CommonConstants.MinimalMode pMode) {
		mSectionId = pSectionId;
		mMode = pMode;
		mListFragment = pListFragment;
		
		mShowInfos = Settings.getGbsettingsSectionsMinimalShowinfos(pSectionId);
		mShowSummary = false;
		// Thumbnails are shown in every mode except COLOR.
		mShowThumb = pMode != CommonConstants.MinimalMode.COLOR;
		mTitleFont = Settings.getGbsettingsSectionsMinimalTitlefont(pSectionId);
		mSubtitleFont = Settings.getGbsettingsSectionsMinimalSubtitlefont(pSectionId);
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(pSectionId);
		mListBackgroundColorWithOpacity = Settings.getGbsettingsSectionsListbackgroundcolor(pSectionId);
		// A zero color stays zero; only a nonzero color gets the section's list opacity added.
		if(mListBackgroundColorWithOpacity != 0)
			mListBackgroundColorWithOpacity = UiUtils.addOpacity(mListBackgroundColorWithOpacity, Settings.getGbsettingsSectionsListbackgroundopacity(pSectionId));
		mShowUppercase = Settings.getGbsettingsSectionsMinimalShowuppercase(pSectionId);
		
		mMinimalParamsCountInColorMode =Settings.getGbsettingsSectionsMinimalArticleparamsCount(pSectionId);
		
		params = new ArrayList<SettingsConstants.MinimalArticlesParams>(mMinimalParamsCountInColorMode);
		// The cell background stays zero; only the non-COLOR branch of instantiateItem passes it
		// to initUI.
		mCellBackgroundColor = 0;
		
		for(int i = 0; i<mMinimalParamsCountInColorMode; i++)
		{
			params.add(Settings.getGbsettingsSectionsMinimalArticleparamsClass(pSectionId, i));
		}
	}

	@Override
	public int getCount() {
		return mListFragment.getmItemsList().size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the ViewPager that no page keeps its place, so notifyDataSetChanged
		// destroys every page and builds it again from current data.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GBLog.v("ArticleListMinimalAdapter", "intantiating view");
		// The cast expects every item in the fragment's list to be a GBVideo; any other type
		// throws ClassCastException.
		GBVideo video = (GBVideo) mListFragment.getmItemsList().get(position);
		VideoListMinimalCell v = new VideoListMinimalCell(container.getContext(), mMode);
		
		if (mMode == CommonConstants.MinimalMode.COLOR) {
			// Params cycle by position: with three entries, positions 0 to 5 use entries 0, 1, 2,
			// 0, 1, 2. A count of zero makes this modulo throw ArithmeticException.
			int indexArticleIMinimalParams = position % mMinimalParamsCountInColorMode;
			SettingsConstants.MinimalArticlesParams articleParams = params.get(indexArticleIMinimalParams);
			v.initUI(mShowInfos, mShowSummary, mShowThumb, mTitleFont, articleParams.mTitleColor, mSubtitleFont, articleParams.mSubtitleColor, articleParams.mBackgroundColor, mCesureOffset, mSectionId, mListBackgroundColorWithOpacity);
			v.instantiateColorModeCell(video, mShowUppercase, articleParams.mBackgroundColor);
		} else {
			v.initUI(mShowInfos, mShowSummary, mShowThumb, mTitleFont, mTitleFont.getColor(), mSubtitleFont, mTitleFont.getColor(), mCellBackgroundColor, mCesureOffset, mSectionId, mListBackgroundColorWithOpacity);
			v.instantiatePictureModeCell(video, mShowUppercase);
		}
		
		// The cell itself is the page key, which isViewFromObject compares by identity and
		// destroyItem casts back to View.
		container.addView(v);
		
		return v;
	}

}
