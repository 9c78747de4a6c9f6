/*
 * Creates the fragment for each page of a Twitter section's pager, choosing the list layout from
 * the section's template type. The GBFragmentStatePagerAdapter superclass is given the section,
 * the template and the TWITTER module type. This class only overrides createFragmentTemplate.
 */
package com.obvizo.v2.core.twitter.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obvizo.v2.core.common.adapters.GBFragmentStatePagerAdapter;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.photos.list.adapters.PhotoListPagerAdapter;
import com.obvizo.v2.core.twitter.list.fragments.TwitterListBanner;
import com.obvizo.v2.core.twitter.list.fragments.TwitterListClassic;
import com.obvizo.v2.core.twitter.list.fragments.TwitterListPhoto;
import com.obvizo.v2.data.SettingsConstants;

public class TwitterListPagerAdapter extends GBFragmentStatePagerAdapter {
	
	private final static String TAG = PhotoListPagerAdapter.class.getSimpleName();

	public TwitterListPagerAdapter(FragmentManager fm, String pSectionId, View firstCell, View underNavbar, SettingsConstants.TemplateType template) {
		super(fm, pSectionId, template, SettingsConstants.ModuleType.TWITTER);
	}

	@Override
	public Fragment createFragmentTemplate(String sectionId, int pSubsectionIndex, SettingsConstants.TemplateType template, int position) {
		
		Fragment fragment = null;
		
		GBLog.i(TAG, "template " + template.toString());
		
		// The mapping is as coded: CLASSIC gives TwitterListClassic, BANNER gives TwitterListPhoto
		// and PROFILE gives TwitterListBanner.
		switch (template) {
		case TWITTER_LIST_CLASSIC:
			fragment = new TwitterListClassic(sectionId, pSubsectionIndex);
			break;
		case TWITTER_LIST_BANNER:
			fragment = new TwitterListPhoto(sectionId, pSubsectionIndex);
			break;
		case TWITTER_LIST_PROFILE:
			fragment = new TwitterListBanner(sectionId, pSubsectionIndex);
			break;
		// Any other template logs a warning and yields a NotFoundFragment, so the method never
		// returns null.
		default:
			GBLog.w(TAG, "Cannot instanciate list template for section" + sectionId);
			fragment = new NotFoundFragment(sectionId);
			break;
		}
	
		return fragment;
	}
}
