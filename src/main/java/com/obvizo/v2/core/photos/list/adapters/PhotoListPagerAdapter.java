/*
 * Supplies the pages of a photo section, building one fragment per page from the template type.
 * The base pager adapter gets the section id, the template type and the fixed PHOTO module type,
 * and createFragmentTemplate is the hook it overrides to build each page.
 */
package com.obvizo.v2.core.photos.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obvizo.v2.core.common.adapters.GBFragmentStatePagerAdapter;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.photos.list.fragments.PhotoListGridFragment;
import com.obvizo.v2.core.photos.list.fragments.PhotoListInstagramFragment;
import com.obvizo.v2.core.photos.list.fragments.PhotoListPinterestFragment;
import com.obvizo.v2.core.photos.list.fragments.PhotosListEdgeToEdgeFragment;
import com.obvizo.v2.core.photos.list.fragments.PhotosListSquareFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 *
 * PagerAdapter that instances the good fragment template
 *
 */
public class PhotoListPagerAdapter extends GBFragmentStatePagerAdapter {

	private static final String TAG = PhotoListPagerAdapter.class.getSimpleName();


	public PhotoListPagerAdapter(FragmentManager pFragmentManager, String pSectionId, View pImageHeader, View pToolbar, SettingsConstants.TemplateType pTemplateType) {
		super(pFragmentManager, pSectionId, pTemplateType, SettingsConstants.ModuleType.PHOTO);
	}

	/**
	 * Return the fragment related to the current template for the pIndex subsection
	 */
	@Override
	public Fragment createFragmentTemplate(String pSectionId, int pSubsectionIndex, SettingsConstants.TemplateType pCurrentTemplateType, int pIndex) {
		Fragment lFragment;
		// Each call creates a new fragment from the section id and subsection index, so no page
		// instance is reused by this method.
		switch(pCurrentTemplateType){	
			case PHOTO_LIST_CLASSIC:
				// The classic template is shown with the grid fragment, which uses four columns.
				lFragment = new PhotoListGridFragment(pSectionId, pSubsectionIndex);
				break;

			case PHOTO_LIST_INSTAGRAM:
				lFragment = new PhotoListInstagramFragment(pSectionId, pSubsectionIndex);
				break;

			case PHOTO_LIST_PINTEREST:
				lFragment = new PhotoListPinterestFragment(pSectionId, pSubsectionIndex);
				break;

			case PHOTO_LIST_SQUARE:
				lFragment = new PhotosListSquareFragment(pSectionId, pSubsectionIndex);
				break;
				
			case PHOTO_LIST_EDGETOEDGE:
				lFragment = new PhotosListEdgeToEdgeFragment(pSectionId, pSubsectionIndex);
				break;

			// Any other template type is logged as a warning and answered with a NotFoundFragment
			// for the section. Because of this the method never returns null, and every branch
			// leaves lFragment assigned.
			default:
				GBLog.w(TAG, "Cannot instanciate list template for section"+pSectionId);
				lFragment = new NotFoundFragment(pSectionId);
		}

		return lFragment;
	}
}
