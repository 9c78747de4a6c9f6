/*
 * Renders one row of a classic users list: a round profile image, a title, and an address area
 * with address and distance texts, all inflated into the base cell's content container. The
 * constructors inflate the layout, and findViews binds the five views by id. initUI then applies
 * fonts and show/hide rules taken from a WUsersListClassicCellUIParameters object; it reads the
 * fields findViews assigns, so findViews must have run first. Getters expose the views so other
 * code can fill in a user's data. The nested parameters class adds a per-widget distance font and
 * a fallback profile bitmap on top of the base widget settings.
 */
package com.obvizo.v2.core.widgets.content.users.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WUsersListClassicCell extends WidgetCommonCell {

	private static final String TAG = WUsersListClassicCell.class
			.getSimpleName();

	private RoundedImageView viewImageProfile;

	private GBTextView viewTextTitle;

	private ViewGroup viewAddressContainer;
	private GBTextView viewTextAddress;
	private GBTextView viewTextDistance;

	public WUsersListClassicCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(
				R.layout.widget_users_list_classic_layout, mContent, true);

	}

	public WUsersListClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.widget_users_list_classic_layout, mContent, true);
	}

	public WUsersListClassicCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(
				R.layout.widget_users_list_classic_layout, mContent, true);
	}

	@Override
	protected void findViews() {

		viewImageProfile = (RoundedImageView) findViewById(R.id.ivWUsersListClassicProfileImage);
		viewTextTitle = (GBTextView) findViewById(R.id.tvWUsersListClassicTitle);
		viewTextAddress = (GBTextView) findViewById(R.id.tvWUsersListClassicAddressText);
		viewTextDistance = (GBTextView) findViewById(R.id.tvWUsersListClassicAddressDistance);
		viewAddressContainer = (ViewGroup) findViewById(R.id.layoutWUsersListClassicAddressContainer);

	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters params) {
		super.initUI(params);

		// The base-typed parameter is cast down here, so callers must pass the nested
		// WUsersListClassicCellUIParameters. Any other subclass makes this line throw
		// ClassCastException.
		WUsersListClassicCellUIParameters userListClassicUIParameters = (WUsersListClassicCellUIParameters) params;

		getViewTextTitle().setGBSettingsFont(
				userListClassicUIParameters.mTitleFont);
		// The address text reuses the subtitle font, while the distance text gets its own font
		// from the nested parameters.
		getViewTextAddress().setGBSettingsFont(
				userListClassicUIParameters.mSubtitleFont);
		getViewTextDistance().setGBSettingsFont(userListClassicUIParameters.mDistanceFont);

		// GONE rather than INVISIBLE removes the thumbnail from layout entirely when thumbnails
		// are disabled, so it takes up no space.
		if (userListClassicUIParameters.mShowThumb) {
			getViewImageProfile().setVisibility(View.VISIBLE);
		} else {
			getViewImageProfile().setVisibility(View.GONE);
		}

		// The address container is toggled as one unit, driven by the infos flag.
		if (userListClassicUIParameters.mShowInfos) {
			getViewAddressContainer().setVisibility(View.VISIBLE);
		} else {
			getViewAddressContainer().setVisibility(View.GONE);
		}

		// Radius 1.0 together with an oval background drawn in the given hex colour makes the
		// profile area round.
		viewImageProfile.setImageRadius(1.0f);
		viewImageProfile.setBackground(UiUtils.createOvalBackground(Color.parseColor("#f1f1f1")));

	}

	/**
	 * Returns the view as a plain ImageView, so callers see only the ImageView API and not the
	 * rounding methods.
	 */
	public ImageView getViewImageProfile() {
		return viewImageProfile;
	}

	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	public ViewGroup getViewAddressContainer() {
		return viewAddressContainer;
	}

	public GBTextView getViewTextAddress() {
		return viewTextAddress;
	}

	public GBTextView getViewTextDistance() {
		return viewTextDistance;
	}

	/**
	 * Extends the base widget parameters with a distance font. It is the only parameter type
	 * initUI accepts without failing its cast.
	 */
	public static class WUsersListClassicCellUIParameters extends
			WidgetCommonBaseUIParameters {

		public GBSettingsFont mDistanceFont;

        @Override
		public WUsersListClassicCellUIParameters generateWidgetParameters(
				String mSectionId, String mWidgetId) {

            super.generateWidgetParameters(mSectionId, mWidgetId);
		
			mDistanceFont = WidgetsSettings
					.getGbsettingsWidgetsDistancefont(mWidgetId);
	          
			// The placeholder bitmap is loaded only when none is set yet, so an existing default
			// bitmap survives repeated calls.
			if(mDefaultBitmap == null) mDefaultBitmap = DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder);
	        
			return this;
		}
	};

}
