/*
 * Displays one entry of a map list in the visual style: a large image with an effect overlay, a
 * title, an address with a tinted icon, and a distance. The constructors inflate the visual layout
 * into the base content container, findViews binds the fields, and initUI styles them from the
 * nested UIParameters, which generateWidgetParameters fills from the widget's settings. The
 * under-navbar and standard mode methods size the image and its overlay from one dimension,
 * passing true or false to the base setupUnderNavbar.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

public class WMapListVisualCell extends WidgetUnderNavbarCommonCell {

	public GBTextView mTitle;
	public GBTextView mAddressText;
	public GBTextView mDistance;
	public ImageView mImage;
	public ViewGroup mAddressContainer;
	public View mImageOverlay;
	public ImageView mAddressIcon;

	public WMapListVisualCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_map_list_visual_cell, mContent, true);
	}

	public WMapListVisualCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_map_list_visual_cell, mContent, true);
	}

	public WMapListVisualCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_map_list_visual_cell, mContent, true);
	}

	/*
	 * @description Find all the views which will be used for the display (title, text, ...);
	 */
	@Override
	protected void findViews() {

		mTitle = (GBTextView)findViewById(R.id.cell_title);
		mAddressContainer = (ViewGroup) findViewById(R.id.layoutWMapListVisualAddressContainer);
		mAddressText = (GBTextView)findViewById(R.id.tvWMapListVisualAddress);
		mAddressIcon = (ImageView) findViewById(R.id.ivWMapListVisualAddressIcon);
		mDistance = (GBTextView)findViewById(R.id.cell_distance);
		mImage = (ImageView)findViewById(R.id.cell_image);
		mImageOverlay = findViewById(R.id.cell_image_effect);
	}

	/********************************************************************************************/
	/****************************** For under navbar display ************************************/
	/********************************************************************************************/

	@Override
	public void initUnderNavbarMode() {
		// The image and its overlay get the same base height and flag, so the overlay keeps
		// covering the image exactly in under-navbar mode.
		setupUnderNavbar(mImage, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_map_list_visual_image_h), true);
		setupUnderNavbar(mImageOverlay, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_map_list_visual_image_h), true);
	}

	@Override
	public void initStandardMode() {
		// Standard mode repeats the same sizing with the flag set to false, so the two modes
		// differ only in that flag.
		setupUnderNavbar(mImage, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_map_list_visual_image_h), false);
		setupUnderNavbar(mImageOverlay, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_map_list_visual_image_h), false);
	}

	/********************************************************************************************/
	/********************************** Global UI parameters ************************************/
	/********************************************************************************************/

	/*
	 * @description Apply the UI parameters to the views.
	 * @see {@link WidgetCommonCell#initUI()}
	 */
	@Override
	public void initUI(WidgetCommonBaseUIParameters cellParameters){
		super.initUI(cellParameters);
		// The cast requires the caller to pass this class's UIParameters; any other parameters
		// object throws ClassCastException here. Inherited fields such as mIsRtl and mShowThumb
		// are still read from cellParameters below.
		UIParameters params = (UIParameters)cellParameters;

		/* Set the title & subtitle fonts */
		mTitle.setGBSettingsFont(params.mUneTitleFont);
		mAddressText.setGBSettingsFont(params.mUneSubtitleFont);
		// MULTIPLY tints the address icon with the address font color and leaves the icon's
		// transparent areas transparent.
		mAddressIcon.setColorFilter(params.mUneSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);

		/* Set the distance font */
		mDistance.setGBSettingsFont(params.mUneDistanceFont);

		/* Apply the effect over the image */
		UiUtils.generateEffectImageOverlay(params.mEffectImage, mImageOverlay);

		// In RTL mode only the title and the address are right-aligned; the distance keeps the
		// gravity it already has.
		if(cellParameters.mIsRtl) {
			mTitle.setGravity(Gravity.RIGHT);
			mAddressText.setGravity(Gravity.RIGHT);
		}

		/* Show the image according to the chosen settings */
		if(cellParameters.mShowThumb) {
			// Only a true mShowThumb changes visibility here; when it is false the image keeps
			// whatever visibility the layout or an earlier call gave it.
			mImage.setVisibility(View.VISIBLE);
		}

	}

	/********************************************************************************************/
	/************************************** Cell parameters *************************************/
	/********************************************************************************************/

	/** Parameters for the visual map list cell */
	public static class UIParameters extends WidgetCommonBaseUIParameters {
		/**
		 * Fonts read per widget for the title, the address text and the distance text.
		 */
		public GBSettingsFont mUneTitleFont,mUneSubtitleFont, mUneDistanceFont;
		/**
		 * Effect identifier that initUI passes unchanged to the overlay generator.
		 */
		public int mEffectImage;

		/*
		 * @description Attach the UI parameters to display from the widget settings.
		 * @see {@link WidgetCommonBaseUIParameters#generateWidgetParameters(String, String)}
		 */
		@Override
		public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
			// The base parameters are generated first, so the inherited fields are filled before
			// the visual-specific fonts and effect are read for the same widget id.
			super.generateWidgetParameters(sectionId, widgetId);
			this.mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
			this.mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
			this.mUneDistanceFont = WidgetsSettings.getGbsettingsWidgetsUnedistancefont(widgetId);
			this.mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
			return this;
		}
	}
}
