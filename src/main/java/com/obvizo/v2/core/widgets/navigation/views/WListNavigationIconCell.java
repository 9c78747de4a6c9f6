/*
 * A list navigation cell that inflates an icon, title, subtitle and action-button layout into the
 * inherited content container and styles it from per-widget settings. The nested parameter class
 * reads icon, button and separator colors for one widget id from WidgetsSettings. initUI casts its
 * argument to that subtype, so callers must pass a WNavigationIconUIParameters. The title line
 * limit depends on the type view, which is read only inside initUI, so setTypeView has to be
 * called before initUI to take effect. The getters hand out the child views for the caller to fill
 * with content.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareFrameLayout;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationIconIndicator;

public class WListNavigationIconCell extends WidgetCommonCell {


	public static class WNavigationIconUIParameters extends WidgetCommonBaseUIParameters
	{
		//============== Fields

		public int mActionButtonBackgroundColor;
		public int mActionButtonColor;
		public int mIconColor;

		//============== API
		
		@Override
		public WNavigationIconUIParameters generateWidgetParameters(String sectionId, String widgetId) 
		{
			super.generateWidgetParameters(sectionId, widgetId);
			
			this.mIconColor = WidgetsSettings.getGbsettingsWidgetsIconColor(widgetId);
			this.mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(widgetId);
			// The opacity setting is merged into the background color here, so initUI can use a
			// single color value for the button background.
			this.mActionButtonBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(widgetId), WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(widgetId));
			// The inherited border color is taken from the separator color setting rather than
			// from a border setting.
			this.mBorderColor = WidgetsSettings.getGbsettingsWidgetsSeparatorcolor(widgetId);
			
			return this;
		}
	}

	//============================ Fields

	private GBTextView viewTextTitle;
	private GBTextView viewTextSubtitle;

	/**
	 * Defaults to VISUAL, so the title is limited to one line unless setTypeView picks another
	 * type before initUI.
	 */
	private GBWidgetListNavigationIconIndicator.TypeView mTypeView = GBWidgetListNavigationIconIndicator.TypeView.VISUAL;
	private ImageView viewImageIcon;
	private SquareFrameLayout viewSquareLayoutContainer;
	private GBTextView viewTextButton;

	//============================ API

	public WListNavigationIconCell(Context context) {
		super(context);

		final LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to mContent (third argument true) puts the inflated layout inside the base
		// cell's container, not directly under this view.
		inflater.inflate(R.layout.widget_navigation_list_icon, mContent, true);
	}


	public WListNavigationIconCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_navigation_list_icon, mContent, true);
	}

	public WListNavigationIconCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_navigation_list_icon, mContent, true);
	}

	/**
	 * Only stores the value; nothing is restyled until the next initUI call.
	 */
	public void setTypeView(GBWidgetListNavigationIconIndicator.TypeView typeView)
	{
		mTypeView = typeView;
	}

	@Override
	protected void findViews() {
		viewImageIcon = (ImageView) findViewById(R.id.ivWNavigationListIcon);
		viewTextTitle = (GBTextView) findViewById(R.id.tvWNavigationListTitle);
		viewTextSubtitle = (GBTextView) findViewById(R.id.tvWNavigationListSubtitle);
		viewSquareLayoutContainer = (SquareFrameLayout) findViewById(R.id.frameWNavigationListIconSquareContianer);
		viewTextButton = (GBTextView)findViewById(R.id.tvWListNavigationCellButton);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		super.initUI(uiParameters);

		// An unchecked downcast: any other WidgetCommonBaseUIParameters subtype throws
		// ClassCastException here.
		final WNavigationIconUIParameters wNavigationIconUIParameters = (WNavigationIconUIParameters)uiParameters;

		viewTextTitle.setGBSettingsFont(wNavigationIconUIParameters.mTitleFont);
		viewTextSubtitle.setGBSettingsFont(wNavigationIconUIParameters.mSubtitleFont);
		viewTextButton.setTextColor(wNavigationIconUIParameters.mActionButtonColor);
		// GRID allows a two-line title; VISUAL and every other type get one line.
		switch (mTypeView)
		{
			case GRID:
				viewTextTitle.setMaxLines(2);
				break;
			case VISUAL:
				viewTextTitle.setMaxLines(1);
				break;
			default:
				viewTextTitle.setMaxLines(1);
				break;
		}

		// The 20 dp value is converted to pixels for the current screen density, so the button
		// background shape keeps the same physical size on every screen.
		Drawable bgActionButton = UiUtils.createRectangleBackground(wNavigationIconUIParameters.mActionButtonBackgroundColor, UiUtils.convertDpToPixel(20.f, getContext()));
		viewTextButton.setBackground(bgActionButton);
	}

	public ImageView getViewImageIcon() {
		return viewImageIcon;
	}

	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	public GBTextView getViewTextSubtitle() {
		return viewTextSubtitle;
	}

	public SquareFrameLayout getViewSquareLayoutContainer() {
		return viewSquareLayoutContainer;
	}

	public GBTextView getViewTextButton() {
		return viewTextButton;
	}


}
