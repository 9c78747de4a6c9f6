/*
 * Turns search results into recycler rows for one chosen search type. Photo searches use a
 * two-column grid; every other type uses a one-column linear list. addListData keeps only items
 * whose item type matches the search type and builds a type-specific indicator for each. It also
 * keeps those same items in listResultItems, in the same order, so callers can read back the
 * models behind the rows.
 */
package com.obvizo.v2.core.searchv4.adapters;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.events.list.indicator.EventListCardIndicator;
import com.obvizo.v2.core.maps.list.indicators.MapsListClassicCellIndicator;
import com.obvizo.v2.core.photos.list.indicators.PhotoListSquareIndicator;
import com.obvizo.v2.core.searchv4.data.SearchType;
import com.obvizo.v2.core.searchv4.indicators.SearchResultsArticleIndicator;
import com.obvizo.v2.core.searchv4.indicators.SearchResultsSoundIndicator;
import com.obvizo.v2.core.searchv4.indicators.SearchResultsVideoIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultRecyclerAdapter extends GBBaseRecyclerAdapter<GBItem>
{
	private SearchType searchType;
	private MediaControllerCompat mMediaControllerCompat;
	private List<GBItem> listResultItems;
	/**
	 * Rebuilt for every matching event in addListData and looked up by item id to give each event
	 * card its group data.
	 */
	private HashMap<String,EventListCardIndicator.GroupInfo> mEventsGroupInfo; // for event search results

	/**
	 * Disables the first cell and the search feature in the base adapter; sectionId is passed to
	 * the base, which exposes it as mSectionId.
	 */
	public SearchResultRecyclerAdapter(Context activity, String sectionId, SearchType searchType, MediaControllerCompat mediaControllerCompat) {
		super(activity, new GBBaseAdapterConfigs.Builder()
				.setUseFirstCell(false)
				.setSearchEnabled(false).build(), sectionId);
		this.searchType = searchType;
		this.mMediaControllerCompat = mediaControllerCompat;
		this.listResultItems = new ArrayList<>();
	}

	@Override
	public GBRecyclerLayoutManagerType getLayoutManagerType() {
		GBRecyclerLayoutManagerType managerType = GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
		switch (searchType)
		{
			case SEARCH_PHOTO:
				managerType = GBRecyclerLayoutManagerType.GRID_LAYOUT;
				break;
			default:
				break;
		}
		return managerType;
	}

	@Override
	public int getGBColumnsCount() {
		int count = 1;
		switch (searchType)
		{
			case SEARCH_PHOTO:
				count = 2;
				break;
			default:
				break;
		}
		return count;
	}

	/**
	 * listResultItems is cleared only when cleanListBefore is true, mirroring what
	 * addGBListIndicators does with the rows. Otherwise each page is appended, so the items and
	 * the rows grow together. A null listData adds nothing but still passes the flag on, which can
	 * clear the list.
	 */
	@Override
	public void addListData(List<GBItem> listData, boolean cleanListBefore) {
		if (cleanListBefore) listResultItems.clear();
		List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
		if (listData != null)
		{
			for (int i = 0; i < listData.size(); i++)
			{
				if (listData.get(i).getItemType() == searchType.getItemType())
				{
					listResultItems.add(listData.get(i));
					switch (searchType.getItemType())
					{
						case EVENT:
							// The group info is computed from the whole incoming list, not only
							// from the current item, then indexed by this item's id.
							mEventsGroupInfo = Utils.createEventsGroupInfo(mSectionId, (List<GBEvent>)(List<? extends GBItem>)listData);
							listIndicators.add(new EventListCardIndicator((GBEvent)listData.get(i), mEventsGroupInfo.get(listData.get(i).getId()), false));
							break;
					   case ARTICLE:
					   		listIndicators.add(new SearchResultsArticleIndicator((GBArticle) listData.get(i)));
					   		break;
					   case PHOTO:
						   listIndicators.add(new PhotoListSquareIndicator((GBPhoto) listData.get(i)));
					   		break;
					   case SOUND:
					   // Both sound item types share the sound indicator, which receives the media
					   // controller.
					   case SOUNDCLOUD:
						   listIndicators.add(new SearchResultsSoundIndicator((GBSound) listData.get(i), mMediaControllerCompat));
					   		break;
					   case VIDEO:
						   listIndicators.add(new SearchResultsVideoIndicator((GBVideo) listData.get(i)));
					   		break;
					   case MAPS:
						   listIndicators.add(new MapsListClassicCellIndicator((GBMaps) listData.get(i)));
					   		break;
					   default:
					   		break;
					}
				}
			}
		}

		addGBListIndicators(listIndicators, cleanListBefore);
	}

	/**
	 * Returns the live list, not a copy; it changes on the next addListData call.
	 */
	public List<GBItem> getListResultItems() {
		return listResultItems;
	}
}
