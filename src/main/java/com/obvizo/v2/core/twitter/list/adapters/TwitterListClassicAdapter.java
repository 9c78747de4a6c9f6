/*
 * Feeds a TwitterListClassic fragment's tweets into a ListView behind one header row. The
 * constructor resolves the section's fonts, colors, borders, separators, corner radius,
 * profile-picture flag and a tinted tweet icon from Settings once. getView passes these to each
 * newly created TwitterListClassicCell and rebinds every tweet cell on each call. The header row
 * is the fragment's own first-cell view, sized to clear the navigation bar and, when one is shown,
 * the subsections bar.
 */
package com.obvizo.v2.core.twitter.list.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.twitter.list.fragments.TwitterListClassic;
import com.obvizo.v2.core.twitter.list.views.TwitterListClassicCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class TwitterListClassicAdapter extends BaseAdapter
{
	protected String mSectionId;
	private boolean mShowPhoto = false;
	private boolean mIsRtl     = false;
	private Context context;
	private final TwitterListClassic twitterListClassic;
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
	private Bitmap mTweetIcon;
	
	public TwitterListClassicAdapter(TwitterListClassic twitterListClassic, Context context, final String sectionId) 
	{
		this.twitterListClassic = twitterListClassic;
		this.context = context;
		mSectionId = sectionId;
		
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
		mTitleSize 	   = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
		mTitleColor	   = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
		
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
		mSubtitleSize 	  = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
		mSubtitleColor	  = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);
		
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
		final float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
		// Opacity is applied to the background color before any cell sees it.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);
		
		mBorderColor  = Settings.getGbsettingsSectionsBordercolor(sectionId);
		mDividerType  = Settings.getGbsettingsSectionsSeparatortype(sectionId);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
		
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId)); 
		
		// Decided once per section and passed unchanged to every cell.
		mShowPhoto = Settings.getGbsettingsSectionsShowprofilepic(sectionId);
		
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
		
		mCornerRadius = Settings.getGbsettingsSectionsCornerRadius(sectionId);
		// -1 is turned into 1; other values pass through unchanged.
		mCornerRadius = (mCornerRadius == -1) ? 1 : mCornerRadius;
		
		Bitmap tweetIconUnformatted = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsTwittericonImageImageUrl(sectionId));
		int cellColor = Settings.getGbsettingsSectionsTwittericonNormalcolor(sectionId);
		// The icon image is tinted with the section's normal icon color once, and that same bitmap
		// is handed to every cell.
		mTweetIcon = UiUtils.createColoredBitmap(tweetIconUnformatted, cellColor);
	}
	
	@Override
	public int getCount() 
	{
		// The extra row is the header at position 0; 5 tweets give 6 rows, and no tweets still
		// give 1.
		final int nbItems = twitterListClassic.getmListTweets().size() + 1;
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
		// Only position 0 is type 0. Reporting two types means a recycled tweet cell is never
		// passed to the header branch or the reverse, so the cast below holds.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() 
	{
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (getItemViewType(position) == 0) 
		{
			// The fragment's header view replaces whatever convertView was passed.
			convertView = twitterListClassic.getFirstCell();
			// Header height: navbar plus the subsections bar, if any
			int firstCellHeight = context.getResources().getDimensionPixelSize(R.dimen.navbar_height);
			final SettingsConstants.CategoryTemplate subsectionsTemplate = Settings.getGbsettingsSectionsCategoriesTemplate(mSectionId);
			
			// Extra height is added only when subsections are on and there are at least two, so a
			// single subsection adds none. Templates other than the three below add nothing.
			if(Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && 
				Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1)
			{
				if(subsectionsTemplate == SettingsConstants.CategoryTemplate.CIRCLEBAND)
				{
					firstCellHeight += context.getResources().getDimensionPixelSize(R.dimen.circleband_height);
				}
				else if(subsectionsTemplate == SettingsConstants.CategoryTemplate.PAGER)
				{
					firstCellHeight += context.getResources().getDimensionPixelSize(R.dimen.category_pager_height);
				}
				else if(subsectionsTemplate == SettingsConstants.CategoryTemplate.DROPDOWN)
				{
					firstCellHeight += context.getResources().getDimensionPixelSize(R.dimen.categorie_dropdown_top_container_height);
				}
			}
			
			// Example: with subsections on, 3 subsections and the PAGER template, the height is
			// navbar_height plus category_pager_height; with 1 subsection it is navbar_height
			// alone.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, firstCellHeight));
		} 
		else 
		{
			// Position 1 maps to the first tweet, index 0.
			final int itemPosition = position - 1;
			
			// Styling is set only when a cell is first built; recycled cells are just refreshed
			// with another tweet.
			if (convertView == null ) 
			{
				TwitterListClassicCell twitterListClassicCell = new TwitterListClassicCell(context);
				twitterListClassicCell.initUI(
											  mTweetIcon,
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
											  mShowPhoto,
											  mIsRtl,
											  mCornerRadius
										);
				
				convertView = twitterListClassicCell;
			}
			((TwitterListClassicCell) convertView).refresh(twitterListClassic.getmListTweets().get(itemPosition), mDefaultIcon);
			((TwitterListClassicCell) convertView).showBorders(true, itemPosition == 0, true, itemPosition == (twitterListClassic.getmListTweets().size() - 1));
			((TwitterListClassicCell) convertView).showDivider(!(itemPosition == (twitterListClassic.getmListTweets().size() - 1)));
		}
		return convertView;
	}
}
