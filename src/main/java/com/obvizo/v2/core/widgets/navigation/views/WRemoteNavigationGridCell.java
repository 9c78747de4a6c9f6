/*
 * A remote navigation grid cell with an optional header and two rows of three slots each, six
 * slots in all. The nested parameter class reads the header text, font, alignment and colors from
 * WidgetsSettings for one widget id. findViews gathers the six slots into one ordered list. initUI
 * styles every slot, then hides all slots and both row containers. The caller must make visible
 * the rows and slots it fills, using the getters.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.WidgetsSettingsConstants;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

import java.util.ArrayList;
import java.util.List;

public class WRemoteNavigationGridCell extends WidgetCommonCell {

	//============================ Fields

	private ImageView viewImageBackground;
	private GBTextView viewTextHeaderTitle;
	private ViewGroup viewContainerLine1;
	private ViewGroup viewContainerLine2;
	private FrameLayout viewFrameHeaderSeparator;
	private List<ViewGroup> listGridCells;
	private RelativeLayout viewContainerHeader;

	public static class WRemoteNavigationGridUIParameters extends WidgetCommonBaseUIParameters
	{
		//============== Fields

		public String mCellBackgroundImage;
		public GBSettingsFont mHeaderTitleFont;
		public String mHeaderTitle;
		public int mHeaderAlignGravity;
		public GBSettingsFont mTitleFont;
		public int mIconColor;

		public int mSeparatorColor;
		public boolean mHeaderEnabled;
		public int mHeaderBackgroundcolor;


		//============== API
		
		@Override
		public WRemoteNavigationGridUIParameters generateWidgetParameters(String sectionId, String widgetId) 
		{
			super.generateWidgetParameters(sectionId, widgetId);
			
			this.mCellBackgroundImage = WidgetsSettings.getGbsettingsWidgetsCellBackgroundImageUrl(widgetId);
			this.mHeaderTitleFont = WidgetsSettings.getGbsettingsWidgetsHeaderFont(widgetId);
			this.mHeaderTitle = WidgetsSettings.getGbsettingsWidgetsHeaderTitle(widgetId);
			// A missing alignment setting falls back to CENTER, so the header gravity is always
			// set to one of the three Gravity values.
			WidgetsSettingsConstants.HorizontalAlign alignH = WidgetsSettings.getGbsettingsWidgetsHeaderAlign(widgetId);
			if (alignH == null)
				alignH = WidgetsSettingsConstants.HorizontalAlign.CENTER;
			switch (alignH)
			{
				case LEFT:
					this.mHeaderAlignGravity = Gravity.LEFT;
					break;
				case CENTER:
					this.mHeaderAlignGravity = Gravity.CENTER;
					break;
				case RIGHT:
					this.mHeaderAlignGravity = Gravity.RIGHT;
					break;
			}
			this.mTitleFont = WidgetsSettings.getGbsettingsWidgetsTitlefont(widgetId);
			this.mIconColor = WidgetsSettings.getGbsettingsWidgetsIconColor(widgetId);

			// Two different colors are used: mSeparatorColor is for the line under the header,
			// while mBorderColor (next line) paints the separators between grid slots in initUI.
			this.mSeparatorColor = WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(widgetId);
			this.mBorderColor = WidgetsSettings.getGbsettingsWidgetsBordercolor(widgetId);
			this.mHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(widgetId);
			this.mHeaderBackgroundcolor = WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(widgetId);
			// This forces the cell background to transparent whatever the base class set, so the
			// background image view can show through.
			this.mCellBackgroundColor = Color.TRANSPARENT;

			return this;
		}
	}

	//============================ API

	public WRemoteNavigationGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated into the inherited mContent container; all three constructors do
		// the same.
		inflater.inflate(R.layout.widget_navigation_remote_grid_layout, mContent, true);
	}

	public WRemoteNavigationGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_navigation_remote_grid_layout, mContent, true);
	}

	public WRemoteNavigationGridCell(Context context) {
		super(context);

		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_navigation_remote_grid_layout, mContent, true);
	}


	@Override
	protected void findViews() {
		viewImageBackground = (ImageView)findViewById(R.id.ivWNavigationRemoteGridBackgroundImage);
		viewTextHeaderTitle = (GBTextView) findViewById(R.id.tvWNavigationRemoteGridTitle);
		viewContainerLine1 = (ViewGroup) findViewById(R.id.layoutWNavigationRemoteGridLine1Container);
		viewContainerLine2 = (ViewGroup) findViewById(R.id.layoutWNavigationRemoteGridLine2Container);
		viewFrameHeaderSeparator = (FrameLayout) findViewById(R.id.frameWNavigationRemoteGridSeparator);
		viewContainerHeader = (RelativeLayout) findViewById(R.id.layoutWNavigationRemoteGridHeaderContainer);

		// A new list is built on each call, so calling findViews again replaces the slots instead
		// of appending duplicates.
		listGridCells = new ArrayList<ViewGroup>();

		// Both rows reuse the same three slot ids, so each lookup is scoped to its row container;
		// searching the whole cell would reach only one of each duplicate. The resulting order is
		// row 1 slots at indexes 0 to 2 and row 2 slots at indexes 3 to 5.
		listGridCells.add((ViewGroup)viewContainerLine1.findViewById(R.id.layoutWNavigationRemoteGridCell1));
		listGridCells.add((ViewGroup)viewContainerLine1.findViewById(R.id.layoutWNavigationRemoteGridCell2));
		listGridCells.add((ViewGroup)viewContainerLine1.findViewById(R.id.layoutWNavigationRemoteGridCell3));
		listGridCells.add((ViewGroup)viewContainerLine2.findViewById(R.id.layoutWNavigationRemoteGridCell1));
		listGridCells.add((ViewGroup)viewContainerLine2.findViewById(R.id.layoutWNavigationRemoteGridCell2));
		listGridCells.add((ViewGroup)viewContainerLine2.findViewById(R.id.layoutWNavigationRemoteGridCell3));


	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		super.initUI(uiParameters);

		// An unchecked cast: the caller must pass a WRemoteNavigationGridUIParameters, otherwise a
		// ClassCastException is thrown.
		final WRemoteNavigationGridUIParameters wNavigationUIParameters = (WRemoteNavigationGridUIParameters)uiParameters;

		viewTextHeaderTitle.setGBSettingsFont(wNavigationUIParameters.mHeaderTitleFont);
		viewTextHeaderTitle.setText(wNavigationUIParameters.mHeaderTitle);
		viewTextHeaderTitle.setGravity(wNavigationUIParameters.mHeaderAlignGravity);

		// Every slot layout must contain the title and both separator ids. Both separators of a
		// slot share the border color.
		for (ViewGroup cellView : listGridCells)
		{
			GBTextView viewTitle = (GBTextView)cellView.findViewById(R.id.tvWNavigationRemoteGridCellTitle);
			FrameLayout viewRightSeparator = (FrameLayout)cellView.findViewById(R.id.frameWNavigationRemoteGridCellRightSeparator);
			FrameLayout viewBottomSeparator = (FrameLayout)cellView.findViewById(R.id.frameWNavigationRemoteGridCellBottomSeparator);

			viewTitle.setGBSettingsFont(wNavigationUIParameters.mTitleFont);
			// Every slot starts hidden; the caller shows only as many slots as it has items for.
			cellView.setVisibility(View.GONE);
			viewRightSeparator.setBackgroundColor(wNavigationUIParameters.mBorderColor);
			viewBottomSeparator.setBackgroundColor(wNavigationUIParameters.mBorderColor);
		}

		// Both rows are also hidden. Showing a slot has no visible effect until its row is shown
		// too.
		viewContainerLine1.setVisibility(View.GONE);
		viewContainerLine2.setVisibility(View.GONE);

		viewContainerHeader.setBackgroundColor(wNavigationUIParameters.mHeaderBackgroundcolor);
		viewFrameHeaderSeparator.setBackgroundColor(wNavigationUIParameters.mSeparatorColor);
		// Only the header's visibility depends on the setting; its text, font and colors are
		// applied even when it stays hidden.
		viewContainerHeader.setVisibility(wNavigationUIParameters.mHeaderEnabled ? View.VISIBLE : View.GONE);

	}

	public ImageView getViewImageBackground() {
		return viewImageBackground;
	}

		public GBTextView getViewTextHeaderTitle() {
		return viewTextHeaderTitle;
	}



	/**
	 * Returns the list itself, in the row-major order built by findViews, so index 4 is the middle
	 * slot of the second row.
	 */
	public List<ViewGroup> getListGridCells() {
		return listGridCells;
	}

	/**
	 * Hidden after initUI; the caller must set it visible before any slot in it can appear.
	 */
	public ViewGroup getViewContainerLine1() {
		return viewContainerLine1;
	}

	public ViewGroup getViewContainerLine2() {
		return viewContainerLine2;
	}



}
