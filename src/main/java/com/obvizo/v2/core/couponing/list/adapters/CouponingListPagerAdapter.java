/*
 * Pages couponing sections: for each page it builds the list fragment that matches the template
 * type and gives every fragment the same navbar. Any other template becomes a NotFoundFragment.
 */
package com.obvizo.v2.core.couponing.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBFragmentStatePagerAdapter;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.couponing.list.fragments.CouponingListClassicFragment;
import com.obvizo.v2.core.couponing.list.fragments.CouponingListVisualFragment;
import com.obvizo.v2.data.SettingsConstants;

public class CouponingListPagerAdapter extends GBFragmentStatePagerAdapter {

	private static final String		TAG	= CouponingListPagerAdapter.class.getSimpleName();

	/**
	 * One navbar shared by every list fragment this adapter creates.
	 */
	private CommonNavbar			commonNavbar;

	public CouponingListPagerAdapter (FragmentManager fm, String pSectionId, SettingsConstants.TemplateType template, CommonNavbar navbar) {
		super(fm,pSectionId, template, SettingsConstants.ModuleType.COUPONING);
		commonNavbar = navbar;
	}

	@Override
	public Fragment createFragmentTemplate (String sectionId, int pSubsectionIndex, SettingsConstants.TemplateType template, int position) {
		Fragment t = null;
		switch (template) {
			case COUPONING_LIST_VISUAL:
				CouponingListVisualFragment fragmentVisual = new CouponingListVisualFragment(sectionId, pSubsectionIndex);
				fragmentVisual.setNavbar(commonNavbar);
				t = fragmentVisual;
				break;
			case COUPONING_LIST_CLASSIC:
				CouponingListClassicFragment fragmentClassic = new CouponingListClassicFragment(sectionId, pSubsectionIndex);
				fragmentClassic.setNavbar(commonNavbar);
				t = fragmentClassic;
				break;
			// Any template other than the two couponing lists gets a NotFoundFragment, which gets
			// no navbar.
			default:
				t = new NotFoundFragment(sectionId);
				break;
		}
		return t;
	}

	@Override
	public void destroyItem (ViewGroup container, int position, Object object) {
		// An IllegalStateException from the base removal is printed and swallowed, so paging keeps
		// working. Other exceptions still propagate.
		try {
			super.destroyItem(container, position, object);
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

}
