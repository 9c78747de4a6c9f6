/*
 * Builds a "not found" page inside the navbar fragment's content area, styled from Settings
 * values. onCreateView lets the parent build the root first, inflates the not_found_fragment
 * layout into the content view and removes the navbar's right buttons. A settings flag then picks
 * either a 404 image or a title and subtitle. The body text is set in either case.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

public class NotFoundFragment extends SimpleNavbarFragment {

	public NotFoundFragment() {
		super();
	}

	public NotFoundFragment(String pSectionId) {
		super(pSectionId, -1);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The layout is attached into getContentView(), and the lookups below search from v, the
		// root view returned by the parent call.
		inflater.inflate(R.layout.not_found_fragment, getContentView(), true);

		mNavbar.removeRightButtons();
		
		LinearLayout notFoundContainer = (LinearLayout) v.findViewById(R.id.notfound_container);
		GBTextView notFoundTitleTv = (GBTextView) v.findViewById(R.id.not_found_text_title);
		GBTextView notFoundSubtitleTv = (GBTextView) v.findViewById(R.id.not_found_text_subtitle);
		GBTextView notFoundTextTv = (GBTextView) v.findViewById(R.id.not_found_text);
		ImageView notFoundIv = (ImageView) v.findViewById(R.id.not_found_image);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The container fills its parent, with a top margin equal to the navbar height so that it
		// starts below the navbar.
		layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.navbar_height), 0, 0);
		
		notFoundContainer.setLayoutParams(layoutParams);
		notFoundContainer.setPadding(0,
				getResources().getDimensionPixelSize(
						R.dimen.notfound_page_container_paddingtop), 0, 0);
		
		notFoundContainer.setBackgroundColor(Settings
				.getGbsettingsNotfoundBackgroundcolor());
		
		// Image mode hides both title views and text mode hides the image, so only one of the two
		// is visible.
		if (Settings.getGbsettingsNotfoundShowimage404()) {
			notFoundIv.setImageBitmap(DataManager.instance().getSettingsBitmap(Settings.getGbsettingsNotfoundImage404Imageurl()));
			notFoundTitleTv.setVisibility(View.GONE);
			notFoundSubtitleTv.setVisibility(View.GONE);
			notFoundIv.setVisibility(View.VISIBLE);
		} else {
			// COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the
			// dimension to pixels, and passing it as sp would scale it a second time.
			notFoundTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(
							R.dimen.notfound_page_title_textsize));
			notFoundTitleTv.setTextColor(Settings
					.getGbsettingsNotfoundTitlecolor());
			notFoundTitleTv.setText(Settings.getGbsettingsNotfoundTitle());
			
			notFoundSubtitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(
							R.dimen.notfound_page_subtitle_textsize));
			// The subtitle uses the same colour setting as the title.
			notFoundSubtitleTv.setTextColor(Settings
					.getGbsettingsNotfoundTitlecolor());
			notFoundSubtitleTv.setText(Settings.getGbsettingsNotfoundBaseline());
			
			notFoundTitleTv.setVisibility(View.VISIBLE);
			notFoundSubtitleTv.setVisibility(View.VISIBLE);
			notFoundIv.setVisibility(View.GONE);
		}
		
		// The body text is set after the branch, so it appears in both modes.
		notFoundTextTv.setGBSettingsFont(Settings
				.getGbsettingsNotfoundTextFont());
		notFoundTextTv.setText(Settings.getGbsettingsNotfoundText());
		
		return v;
	}

	
}
