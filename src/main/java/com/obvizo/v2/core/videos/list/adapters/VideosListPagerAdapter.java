/*
 * Picks, for each page of a video section's pager, the list fragment that matches the section's
 * template and builds it for that page's subsection. The base pager adapter receives the section,
 * the template and the video module type at construction, and calls createFragmentTemplate
 * whenever it needs a page. Every page of one adapter therefore uses the same fragment class, and
 * only the subsection index differs.
 */
package com.obvizo.v2.core.videos.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvizo.v2.core.common.adapters.GBFragmentStatePagerAdapter;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.videos.list.fragments.VideosListClassicFragment;
import com.obvizo.v2.core.videos.list.fragments.VideosListClassicUneFragment;
import com.obvizo.v2.core.videos.list.fragments.VideosListGridFragment;
import com.obvizo.v2.core.videos.list.fragments.VideosListGridUneFragment;
import com.obvizo.v2.core.videos.list.fragments.VideosListSlideshowFragment;
import com.obvizo.v2.core.videos.list.fragments.VideosListVisuelsFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * PagerAdapter that instances the video list fragment of the section's template, one page per subsection.
 */
public class VideosListPagerAdapter extends GBFragmentStatePagerAdapter {

	private static final String TAG = VideosListPagerAdapter.class.getSimpleName();

	public VideosListPagerAdapter(FragmentManager pFragmentManager, String pSectionId, SettingsConstants.TemplateType pTemplateType) {
		// Fixes the module type to VIDEO for every instance, so callers supply only the section
		// and its template.
		super(pFragmentManager, pSectionId, pTemplateType, SettingsConstants.ModuleType.VIDEO);
	}

	@Override
	public Fragment createFragmentTemplate(String pSectionId, int pSubsectionIndex, SettingsConstants.TemplateType pTemplateType, int pIndex) {
		Fragment lFragment;
		// A switch on a null enum throws NullPointerException, so a missing template is mapped to
		// UNKNOWN and lands in the default branch.
		switch (pTemplateType == null ? SettingsConstants.TemplateType.UNKNOWN : pTemplateType) {
			case VIDEO_LIST_CLASSIC:
				lFragment = new VideosListClassicFragment(pSectionId, pSubsectionIndex);
				break;
			case VIDEO_LIST_CLASSIC_UNE:
				lFragment = new VideosListClassicUneFragment(pSectionId, pSubsectionIndex);
				break;
			case VIDEO_LIST_GRID_CLASSIC:
				lFragment = new VideosListGridFragment(pSectionId, pSubsectionIndex);
				break;
			case VIDEO_LIST_UNEGRID:
				lFragment = new VideosListGridUneFragment(pSectionId, pSubsectionIndex);
				break;
			case VIDEO_LIST_VISUELS:
				lFragment = new VideosListVisuelsFragment(pSectionId, pSubsectionIndex);
				break;
			case VIDEO_LIST_SLIDESHOW:
				lFragment = new VideosListSlideshowFragment(pSectionId, pSubsectionIndex);
				break;
			// UNKNOWN and every template outside the six video lists end here: the page shows
			// NotFoundFragment for the section instead of failing, and a warning is logged.
			default:
				GBLog.w(TAG, "Cannot instanciate list template for section" + pSectionId);
				lFragment = new NotFoundFragment(pSectionId);
		}
		return lFragment;
	}
}
