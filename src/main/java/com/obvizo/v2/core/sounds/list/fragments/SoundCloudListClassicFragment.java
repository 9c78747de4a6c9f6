/*
 * Shows a SoundCloud section as a recycler list with an optional page-info header above the
 * tracks. It applies the section's margins when the view is created and keeps the page info from
 * retrieved data. It then appends that page info to each adapter update, and the adapter moves it
 * to the top. Clicking a track cell opens the sound detail screen, with the list position
 * converted to an item index that skips the header.
 */
package com.obvizo.v2.core.sounds.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBSoundCloudPageinfo;
import com.obvizo.v2.core.sounds.list.adapters.SoundCloudListClassicRecyclerAdapter;
import com.obvizo.v2.core.sounds.list.indicators.SoundCloudListClassicCell2Indicator;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class SoundCloudListClassicFragment extends SoundBaseListFragment {

	/**
	 * This field is only set when a retrieved container carries infos, so page info from an
	 * earlier load stays when a later container has none.
	 */
	private GBSoundCloudPageinfo mPageInfos;

	/**
	 * Android needs a public no-argument constructor to recreate a fragment after a restore.
	 */
	public SoundCloudListClassicFragment() {
		super();
	}

	public SoundCloudListClassicFragment(String pSectionId, int pSubsectionIndex) {
		super(pSectionId, pSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup mainContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
		setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom);
		return mainContainer;
	}

	@Override
	protected void processOnCellClick(View cell, GBRecyclerViewIndicator viewIndicator, int listPosition) {
		// Negative positions are ignored, and so are clicks on the header cell, because only track
		// cells lead to a detail screen.
		if (listPosition >= 0) {
			//Launch detail
			int index;
			if (viewIndicator instanceof SoundCloudListClassicCell2Indicator) {
				// With a header present, list position 3 becomes item index 2. Without page info
				// there is no header, so the position is already the item index.
				if (mPageInfos == null)
					index = listPosition;
				else
					index = (listPosition - 1); // remove 1 because of the info cell

				// The detail screen receives the whole item list together with the selected index.
				Intent intent = NavigationAndDetailsFactory.createSoundDetailIntent(mSectionId, getmItemsList(),
						index, getActivity(), SettingsConstants.Service.SOUNDCLOUD, -1);
				startActivity(intent);
				// The lateral transition is applied right after starting the activity, so it
				// replaces the default animation for this navigation.
				NavigationAnimationUtils.overrideForwardAnimation(getActivity(),
						NavigationAnimationUtils.NavigationAnimationType.LATERAL);
			}
		}
	}

	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container) {
		// The cast assumes that any infos in this container are SoundCloud page info. The field is
		// set before delegating, so it is already available if the base class updates the adapter
		// during that call.
		if (container.infos != null)
			mPageInfos = (GBSoundCloudPageinfo) container.infos;
		super.itemsRetrieved(container);
	}

	@Override
	protected void onUpdateAdapterData(List<Object> listData) {
		// When no page info is known, this appends null, and the adapter's type checks skip it, so
		// no header appears.
		listData.add(mPageInfos);
		super.onUpdateAdapterData(listData);
	}

	@Override
	protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment searchMulticatListFragment,
	                                                String sectionId) {
		return new SoundCloudListClassicRecyclerAdapter(searchMulticatListFragment, sectionId);
	}
}
