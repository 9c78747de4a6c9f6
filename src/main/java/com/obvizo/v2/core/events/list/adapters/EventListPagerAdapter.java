/*
 * Builds the page fragment for each subsection of an event section. The constructor passes the
 * section id and template to the shared pager base, tagged with the event module type, and
 * createFragmentTemplate picks the fragment class from the template.
 */
package com.obvizo.v2.core.events.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obvizo.v2.core.common.adapters.GBFragmentStatePagerAdapter;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.events.list.fragments.EventListCard;
import com.obvizo.v2.data.SettingsConstants;

public class EventListPagerAdapter extends GBFragmentStatePagerAdapter {

	private final static String TAG = EventListPagerAdapter.class
			.getSimpleName();

	public EventListPagerAdapter(FragmentManager fm, String pSectionId,
			View firstCell, View underNavbar, SettingsConstants.TemplateType template) {
		super(fm, pSectionId, template, SettingsConstants.ModuleType.EVENT);
	}

	@Override
	public Fragment createFragmentTemplate(String pSectionId,
			int pSubsectionIndex, SettingsConstants.TemplateType pTemplate, int position) {

		Fragment t;

		switch (pTemplate) {
		case AGENDA_LIST_EXPANDABLE:
			t = new EventListCard(pSectionId, pSubsectionIndex);
			break;
		// Any template other than the expandable agenda list logs a warning and yields a not-found
		// page, so the pager always receives a fragment rather than null.
		default:
			GBLog.w(TAG, "Cannot instanciate list template for section"
					+ pSectionId);
			t = new NotFoundFragment(pSectionId);
			break;
		}

		return t;
	}
}
