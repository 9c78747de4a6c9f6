/*
 * Builds the submit section's list screen from the section's settings, with one cell per
 * configured service. The first call to onCreateView builds the view and keeps it in
 * mContainerView. It inflates the list layout into the navbar fragment's content area and applies
 * the section's margins. It then reads the fonts, background, icon texture and separator style
 * once and hands them to every cell with the service type and index. Later calls return the same
 * view, so the cells are never added twice.
 */
package com.obvizo.v2.core.submit.list.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.submit.list.views.SubmitListClassicCell;
import com.obvizo.v2.data.Settings;

/**
 * Submit section: one cell per service of its settings ("services": photo, video or article); a
 * cell opens the screen that sends that kind of content to the publisher.
 */
public class SubmitListClassic extends SimpleNavbarFragment {

	/**
	 * The root view built by the first onCreateView. It stays null until then, and afterwards it
	 * marks the list as already filled.
	 */
	private ViewGroup mContainerView;

	public SubmitListClassic() {
		super();
	}

	public SubmitListClassic(String sectionId) {
		super(sectionId, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built only once. A second pass would inflate the layout again and append a
		// second set of cells.
		if (mContainerView == null) {
			mContainerView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
			// Attached to the content view that the superclass's onCreateView created, so it must
			// come after that call.
			inflater.inflate(R.layout.submit_list_classic, getContentView(), true);
			LinearLayout list = (LinearLayout) mContainerView.findViewById(R.id.submit_list_container);
			// The navbar height is added to the top margin, so with a top margin of 10 px the
			// first cell starts 10 px plus navbar_height from the top.
			list.setPadding(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true),
					Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + getResources().getDimensionPixelOffset(R.dimen.navbar_height),
					Settings.getGbsettingsSectionsMarginRight(mSectionId, true),
					Settings.getGbsettingsSectionsMarginBottom(mSectionId, true));

			GBSettingsFont titleFont = Settings.getGbsettingsSectionsTitlefont(mSectionId);
			GBSettingsFont subtitleFont = Settings.getGbsettingsSectionsSubtitlefont(mSectionId);
			// The list colour gets the section's list opacity before it goes to the cells. Every
			// cell then uses this same value.
			int backgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId),
					Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId));
			// Fetched once and shared by every cell instead of once per service.
			Bitmap iconTexture = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsSubmiticonNormaltextureImageurl(mSectionId));
			int servicesCount = Settings.getGbsettingsSectionsServicesCount(mSectionId);
			// With a services count of 0 the loop adds nothing, and the screen shows an empty
			// padded list.
			for (int i = 0; i < servicesCount; i++) {
				SubmitListClassicCell cell = new SubmitListClassicCell(getActivity());
				cell.initUI(titleFont.getTypeFace(), titleFont.getSize(), titleFont.getColor(),
						subtitleFont.getTypeFace(), subtitleFont.getSize(), subtitleFont.getColor(),
						backgroundColor, Settings.getGbsettingsSectionsBordercolor(mSectionId),
						Settings.getGbsettingsSectionsServicesType(mSectionId, i),
						Settings.getGbsettingsSectionsSeparatortype(mSectionId), Settings.getGbsettingsSectionsSeparatorcolor(mSectionId),
						mSectionId, i, iconTexture, Settings.getGbsettingsSectionsSubmiticonNormalcolor(mSectionId),
						Settings.getGbsettingsSectionsIsrtl(mSectionId));
				// Comes after initUI, which gives the cell its service type and index i that the
				// click handling works from.
				cell.setUpTheRightOnClickListener();
				list.addView(cell);
			}
		}
		return mContainerView;
	}
}
