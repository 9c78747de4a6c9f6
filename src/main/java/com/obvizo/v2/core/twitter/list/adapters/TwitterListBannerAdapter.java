/*
 * Feeds the tweets held by a TwitterListBanner fragment into a ListView, with one header row in
 * front. The constructor reads the section's styling from Settings once, and getView passes those
 * values to each new TwitterListPhotoCell before binding it to its tweet. Row 0 shows the
 * fragment's own first-cell view and relays its touches to the fragment's cover cell. Taps on
 * tweet rows go through the OnTwitterItemClick callback, which is read at tap time.
 */
package com.obvizo.v2.core.twitter.list.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.twitter.list.fragments.TwitterListBanner;
import com.obvizo.v2.core.twitter.list.views.TwitterListPhotoCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class TwitterListBannerAdapter extends BaseAdapter
{
	protected String mSectionId;
	private boolean mIsRtl = false;
	private Context context;
	private final TwitterListBanner twitterListBanner;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	private int mCellBackgroundColor;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;
	private Bitmap mDefaultIcon;
	private float mCornerRadius;
	
	/**
	 * Read when a tweet row is tapped, not when it is bound, so setting it after the list is shown
	 * still works; while null, taps do nothing.
	 */
	private OnTwitterItemClick onTwitterItemClick;
	
	public interface OnTwitterItemClick {
		void onItemClick(int itemPosition);
	}

	public void setOnTwitterItemClick(OnTwitterItemClick onTwitterItemClick) {
		this.onTwitterItemClick = onTwitterItemClick;
	}
	
	public TwitterListBannerAdapter(TwitterListBanner twitterListBanner, Context context, final String sectionId) 
	{
		this.twitterListBanner = twitterListBanner;
		this.context = context;
		mSectionId = sectionId;
		
		// Styling is resolved once here and shared by every cell this adapter creates; later
		// changes to the section settings do not restyle existing cells.
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
		mTitleSize 	   = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
		mTitleColor	   = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
		
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
		mSubtitleSize 	  = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
		mSubtitleColor	  = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);
		
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
		final float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
		// The list background color is combined with the section's separate opacity setting before
		// it reaches any cell.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);
		
		mBorderColor  = Settings.getGbsettingsSectionsBordercolor(sectionId);
		mDividerType  = Settings.getGbsettingsSectionsSeparatortype(sectionId);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
		
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId)); 
		
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
		
		mCornerRadius = Settings.getGbsettingsSectionsCornerRadius(sectionId);
		// A stored radius of -1 becomes 1; any other value, such as 8, is kept as is.
		mCornerRadius = (mCornerRadius == -1) ? 1 : mCornerRadius;
	}
	
	@Override
	public int getCount() 
	{
		// One row more than there are tweets, for the header at position 0; 3 tweets give 4 rows,
		// and an empty list still shows the header.
		final int nbItems = twitterListBanner.getmListTweets().size() + 1;
		return nbItems;
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public int getItemViewType(int position) 
	{
		// Two view types keep the ListView from handing the header in as convertView for a tweet
		// row, so the cast in getView can rely on a TwitterListPhotoCell.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() 
	{
		GBLog.v("TWITTER", String.valueOf(twitterListBanner.getmPageInfos() != null));
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (getItemViewType(position) == 0) 
		{
			// Any convertView is ignored; the layout params are reset on each call from the
			// fragment's current header height.
			convertView = twitterListBanner.getFirstCell();
			
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, twitterListBanner.getFirstCellHeight()));
			convertView.setClickable(true);
			// Forward touches on the header cell to the cover cell
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					twitterListBanner.getTwitterListBannerCoverCell().dispatchTouchEvent(event);
					// Returning true consumes the event here, so the list itself does not react to
					// touches on the header.
					return true;
				}
			});
		} 
		else 
		{
			final int itemPosition = position - 1;
			
			if (convertView == null ) 
			{
				// Only new cells get initUI; a recycled cell keeps the styling it was given when
				// it was created.
				TwitterListPhotoCell twitterListPhotoCell = new TwitterListPhotoCell(context);
				twitterListPhotoCell.initUI(
						  mTitleTypeface,
						  mTitleSize,
						  mTitleColor,
						  mSubtitleTypeface,
						  mSubtitleSize,
						  mSubtitleColor,
						  mCellBackgroundColor,
						  mBorderColor,
						  mDividerType,
						  mDividerColor,
						  mIsRtl,
						  mCornerRadius
				);
				
				convertView = twitterListPhotoCell;
			}
			((TwitterListPhotoCell) convertView).refresh(twitterListBanner.getmListTweets().get(itemPosition), mDefaultIcon);
			
			((TwitterListPhotoCell) convertView).showBorders(true, itemPosition == 0, true, itemPosition == (twitterListBanner.getmListTweets().size() - 1));
			((TwitterListPhotoCell) convertView).showDivider(!(itemPosition == (twitterListBanner.getmListTweets().size() - 1)));
			
			// A fresh listener is attached on every bind so a recycled cell reports the index of
			// the tweet it now shows, not the one it was created for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onTwitterItemClick != null)
						onTwitterItemClick.onItemClick(itemPosition);	
				}
			});
		}
		return convertView;
	}
}
