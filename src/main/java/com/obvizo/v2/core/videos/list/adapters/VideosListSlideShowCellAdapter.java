/*
 * Pager adapter for slideshow pages that owns a copy of the items and a cache of inflated page
 * views indexed by pager position. The constructor reads the section's title style, its background
 * color with opacity, the default thumbnail and the right-to-left flag. instantiateItem inflates
 * and styles a page and records it in the cache. refresh swaps in new items and rewrites the
 * titles and thumbnails of cached views in place. Items are cast to GBVideo to reach their
 * thumbnails.
 */
package com.obvizo.v2.core.videos.list.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

public class VideosListSlideShowCellAdapter extends PagerAdapter{

	List<GBItem> mItems = new ArrayList<GBItem>();
	/**
	 * The index equals the pager position; null marks a position that was never instantiated.
	 */
	List<View> mViews = new ArrayList<View>();
	Typeface mUneTitleTypeface;
	int mUneTitleSize;
	int mUneTitleColor;
	int mBackgroundColor;
	Bitmap mDefaultIcon;
	private boolean mIsRtl;

	public VideosListSlideShowCellAdapter( String pSectionId)
	{
		mUneTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsUnefontUrl(pSectionId));
		mUneTitleSize = Settings.getGbsettingsSectionsUnefontSize(pSectionId);
		mUneTitleColor = Settings.getGbsettingsSectionsUnefontColor(pSectionId);
		float opacity = Settings.getGbsettingsSectionsUneopacity(pSectionId);
		int color = Settings.getGbsettingsSectionsUnebackgroundcolor(pSectionId);
		mBackgroundColor = UiUtils.addOpacity(color, opacity);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(pSectionId));
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(pSectionId);
	}

	public void refresh(List<GBItem> pVideo)
	{
		mItems.clear();
		mItems.addAll(pVideo);

		// The loop is bounded by both lists: with five items and three cached views, only
		// positions 0 to 2 are updated here, and the rest get their data when they are
		// instantiated.
		for(int i = 0; i < mItems.size() && i<mViews.size(); i++ )
		{
			View vSaved = mViews.get(i);
			if(vSaved == null)
			{
				continue;
			}

			TextView mTitle = (TextView) vSaved.findViewById(R.id.article_title);

			mTitle.setText(mItems.get(i).getTitle());

			ImageView mImage = (ImageView) vSaved.findViewById(R.id.slideshow_image);

			DataManager.instance().loadItemImage(((GBVideo) mItems.get(i)).getThumbnail(),
					mImage, mDefaultIcon);

		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent and added to the container by hand before it is styled.
		View v =  LayoutInflater.from(container.getContext()).inflate(R.layout.article_list_slideshow_fragment, null);
		container.addView(v);

		View background = v.findViewById(R.id.rl_comment);

		background.setBackgroundColor(mBackgroundColor);

		TextView mTitle = (TextView) v.findViewById(R.id.article_title);

		mTitle.setTextColor(mUneTitleColor);
		mTitle.setTypeface(mUneTitleTypeface);
		mTitle.setTextSize(mUneTitleSize);
		mTitle.setText(mItems.get(position).getTitle());
		if(mIsRtl){
			mTitle.setGravity(Gravity.RIGHT);
		}

		ImageView mImage = (ImageView) v.findViewById(R.id.slideshow_image);

		DataManager.instance().loadItemImage(((GBVideo) mItems.get(position)).getThumbnail(),
						mImage, mDefaultIcon);
		// Any view stored for this position is replaced so that mViews keeps one entry per
		// position; positions not created yet are filled with null up to this one.
		while(mViews.size() < position)
		{
			mViews.add(null);
		}
		if(mViews.size() > position)
		{
			mViews.remove(position);
		}
		// Example: with views cached at 0 and 1 and position 3 requested, a null fills index 2 and
		// v lands at index 3; requesting position 1 again swaps out the old view stored at 1.
		mViews.add(position, v);
		return v;
	}
	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view leaves the container but stays in mViews, so refresh can still write to it.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}
}
