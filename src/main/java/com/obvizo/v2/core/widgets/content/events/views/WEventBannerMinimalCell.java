/*
 * Displays one event as a full-screen-width banner cell with an image, overlay, time, title,
 * address and a round date badge. Each constructor inflates the cell layout into mContent.
 * findViews then stores the child views in fields, which initUI and setDateText rely on.
 * UIParameters reads per-widget settings once, and initUI applies them: overlay effect, fonts,
 * date colours, alignment gravity, and date badge sizing chosen by whether a date background
 * colour is set. setDateText chooses what the badge shows, and the getters hand the remaining
 * views to the caller to fill.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WEventBannerMinimalCell extends WidgetCommonCell {

	private ImageView mImage;
	private ViewGroup mImageOverlay;
	private GBTextView mTime;
	private GBTextView mTitle;

	/**
	 * These three views are shown or hidden by setDateText according to which date strings are
	 * usable.
	 */
	private GBTextView mDateDay;
	private GBTextView mDateMonth;
	private GBTextView mDateTodayBullet;

	private ImageView mAddressIcon;
	private GBTextView mAddressText;
	private ViewGroup mAddressContainer;
	private ViewGroup mDateContainer;

	private LinearLayout mContainerInfos;
	
	/**
	 * Holds the settings that initUI applies to a cell.
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters{
		
		public GBSettingsFont mUneTitleFont;
		public GBSettingsFont mUneSubtitleFont;
		public GBSettingsFont mUneTextsFont;
		public int mEffectImage;
		public int mBulletDisplay;
		public int mUneDateColor;
		public int mUneDateBackgroundColor;
		public int mContentAlignGravity;

		@Override
		public UIParameters generateWidgetParameters(String sectionIdToLoad, String widgetId) {
			super.generateWidgetParameters(sectionIdToLoad, widgetId);
			mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(widgetId);
			mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(widgetId);
			mUneTextsFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(widgetId);
			mUneDateColor = WidgetsSettings.getGbsettingsWidgetsUneDateColor(widgetId);
			mUneDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsUneDateBackgroundColor(widgetId);
			mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
			mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(widgetId);
			mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(widgetId);
			mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.CENTER);
			return this;
		}
		
	}
	
	public WEventBannerMinimalCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with attachToRoot true makes the layout a child of mContent, which the super
		// constructor must already have set. The same call is repeated in all three constructors
		// so every creation path gets the same children.
		LayoutInflater.from(context).inflate(R.layout.widget_event_banner_minimal_cell, mContent, true);
	}

	public WEventBannerMinimalCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_event_banner_minimal_cell, mContent, true);
	}

	public WEventBannerMinimalCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_event_banner_minimal_cell, mContent, true);
	}

	@Override
	protected void findViews() {
		mImage = (ImageView) findViewById(R.id.cell_image);
		mImageOverlay = (ViewGroup) findViewById(R.id.cell_image_overlay);
		mTime = (GBTextView) findViewById(R.id.cell_time);
		mTitle = (GBTextView) findViewById(R.id.cell_title);

		mAddressIcon = (ImageView) findViewById(R.id.cell_address_icon);
		mAddressText = (GBTextView) findViewById(R.id.cell_address_text);
		mAddressContainer = (ViewGroup) findViewById(R.id.cell_address_container);
		mDateContainer = (ViewGroup) findViewById(R.id.cell_date_container);
		mDateDay = (GBTextView) findViewById(R.id.cell_date_day);
		mDateMonth = (GBTextView) findViewById(R.id.cell_date_day_month);
		mDateTodayBullet = (GBTextView) findViewById(R.id.cell_date_today_bullet);
		mContainerInfos = (LinearLayout) findViewById(R.id.layoutWEventBannerMinimalInfosContainer);
	}

	/**
	 * Uses the views stored by findViews, so they must be looked up before this runs.
	 */
	public void initUI(UIParameters uiParameters){
		super.initUI(uiParameters);

		// setting the layout params of the content parent view
		final FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		// The content is forced to the full screen width whatever the parent measures, and
		// invalidate then requests a redraw.
		lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
		mContent.setLayoutParams(lpFrameContainerParams);

		invalidate();

        // setting the image effect
		UiUtils.generateEffectImageOverlay(uiParameters.mEffectImage, mImageOverlay);
		
		// setting texts fonts
		mTitle.setGBSettingsFont(uiParameters.mUneTitleFont);
		// The time view uses the texts font, while the address uses the subtitle font further
		// down.
		mTime.setGBSettingsFont(uiParameters.mUneTextsFont);

		// setting text and bg color of the date
		mDateDay.setTextColor(uiParameters.mUneDateColor);
		mDateMonth.setTextColor(uiParameters.mUneDateColor);
		mDateTodayBullet.setTextColor(uiParameters.mUneDateColor);
		// The same colour is passed twice to createOvalBackground, so the badge's two colour
		// arguments match.
		int backgroundColorId = uiParameters.mUneDateBackgroundColor;
		mDateContainer.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(), backgroundColorId, backgroundColorId));
		
		// setting the address font and color
		mAddressText.setGBSettingsFont(uiParameters.mUneSubtitleFont);
		// MULTIPLY keeps the icon's dark parts and tints its light parts with the font colour.
		// Without a font it multiplies by white, which leaves the icon's colours unchanged.
		if(uiParameters.mUneSubtitleFont != null){
			mAddressIcon.setColorFilter(uiParameters.mUneSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);
		}else{
			mAddressIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
		}

		// Setting the gravity parameters
		mContainerInfos.setGravity(uiParameters.mContentAlignGravity);

		mTitle.setGravity(uiParameters.mContentAlignGravity);
		mTime.setGravity(uiParameters.mContentAlignGravity);
		mAddressText.setGravity(uiParameters.mContentAlignGravity);

		// A colour of 0 is fully transparent. In that case the badge gets the without-background
		// dimensions, otherwise the with-background ones.
		if (uiParameters.mUneDateBackgroundColor == 0){
			// without date background
			ViewGroup.LayoutParams lpDateContainer = mDateContainer.getLayoutParams();
			lpDateContainer.height = getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_circle_size_without_bg);
			lpDateContainer.width = getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_circle_size_without_bg);
			mDateContainer.setLayoutParams(lpDateContainer);

			// The dimensions are already in pixels, so COMPLEX_UNIT_PX keeps them from being
			// scaled a second time.
			mDateDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_day_size_without_bg));
			mDateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_month_size_without_bg));
			mDateTodayBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_bullet_size_without_bg));
		}else{
			ViewGroup.LayoutParams lpDateContainer = mDateContainer.getLayoutParams();
			lpDateContainer.height = getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_circle_size_with_bg);
			lpDateContainer.width = getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_circle_size_with_bg);
			mDateContainer.setLayoutParams(lpDateContainer);

			mDateDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_day_size_with_bg));
			mDateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_month_size_with_bg));
			mDateTodayBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_bullet_size_with_bg));
		}
	}
	
	/**
	 * The today mention takes precedence: ("12", "JAN", "Today") shows only the bullet. ("12",
	 * "JAN", null) shows day and month. If the day or month fails Utils.isStringNonNull, the whole
	 * badge is hidden.
	 */
	public void setDateText(String daynumber, String monthMention, String screenDateToTodayMention) {
		if (Utils.isStringNonNull(screenDateToTodayMention)) {
			mDateContainer.setVisibility(View.VISIBLE);
			// Day and month are hidden explicitly so a reused cell does not keep showing an
			// earlier date next to the bullet.
			mDateDay.setVisibility(View.GONE);
			mDateMonth.setVisibility(View.GONE);
			mDateTodayBullet.setVisibility(View.VISIBLE);
			mDateTodayBullet.setText(screenDateToTodayMention);
		} else if (Utils.isStringNonNull(daynumber) && Utils.isStringNonNull(monthMention)) {
			mDateDay.setVisibility(View.VISIBLE);
			mDateMonth.setVisibility(View.VISIBLE);
			mDateTodayBullet.setVisibility(View.GONE);
			// The container is made visible again because an earlier call may have hidden it in
			// the last branch.
			mDateContainer.setVisibility(View.VISIBLE);
			mDateDay.setText(daynumber);
			mDateMonth.setText(monthMention);
		} else {
			// Only the container is hidden, and its children keep whatever visibility they last
			// had.
			mDateContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * The image, title, time and address are filled by the caller through these getters, since no
	 * method here sets their content.
	 */
	public ImageView getImage() {
		return mImage;
	}

	public ViewGroup getImageOverlay() {
		return mImageOverlay;
	}

	public GBTextView getTime() {
		return mTime;
	}

	public GBTextView getTitle() {
		return mTitle;
	}

	public GBTextView getAddressText() {
		return mAddressText;
	}

	public ViewGroup getAddressContainer() {
		return mAddressContainer;
	}
	
}
