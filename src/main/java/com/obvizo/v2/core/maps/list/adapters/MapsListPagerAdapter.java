/*
 * Supplies one page per subsection of a maps section. The superclass is built from the section,
 * its template and the MAPS_DISTANT module type, and it calls createFragmentTemplate for each
 * page. Every page gets the single listener given here, so all subsections report their places to
 * the same receiver.
 */
package com.obvizo.v2.core.maps.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvizo.v2.core.common.adapters.GBFragmentStatePagerAdapter;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.list.fragments.MapsListClassicFragment;
import com.obvizo.v2.core.maps.list.fragments.MapsListGrid;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;

/**
 * Pages of a maps section, one list of places per subsection; each page hands the places it loaded to the listener,
 * which shows them on the map.
 */
public class MapsListPagerAdapter extends GBFragmentStatePagerAdapter {

	private static final String TAG = MapsListPagerAdapter.class.getSimpleName();

	/**
	 * Callback for the places of one subsection; subsectionIndex tells the receiver which page
	 * sent them.
	 */
	public interface MapsListListener {
		void refreshMapPlaces(ArrayList<GBItem> pointsList, int subsectionIndex);
	}

	/**
	 * Shared by every page this adapter creates.
	 */
	private final MapsListListener mListener;

	public MapsListPagerAdapter(FragmentManager fm, String sectionId, SettingsConstants.TemplateType template, MapsListListener listener) {
		// The superclass gets the MAPS_DISTANT module type next to the section and template.
		super(fm, sectionId, template, SettingsConstants.ModuleType.MAPS_DISTANT);
		mListener = listener;
	}

	@Override
	public Fragment createFragmentTemplate(String sectionId, int subsectionIndex, SettingsConstants.TemplateType template, int position) {
		// The template decides the page class. Both map list templates take the section, the
		// subsection index and the shared listener.
		switch (template) {
			case MAP_LIST_CLASSIC:
				return new MapsListClassicFragment(sectionId, subsectionIndex, mListener);
			case MAP_LIST_GRID:
				return new MapsListGrid(sectionId, subsectionIndex, mListener);
			// Any other template gets a NotFoundFragment for the section instead of an exception,
			// and a warning is logged.
			default:
				GBLog.w(TAG, "Cannot instanciate list template for section" + sectionId);
				return new NotFoundFragment(sectionId);
		}
	}
}
