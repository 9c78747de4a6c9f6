package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;

/**
 * This is the generic une highlight cell type
 */
public class WCommonHighlightStaticUneGridCell extends WidgetCommonCell {

	/** The title text view. */
	private GBTextView viewTextTitle;
	
	/** The subtitle text view. */
	private GBTextView viewTextSubtitle;
	
	/** The thumbnail image view. */
	private ImageView viewImageBackground;
	
	
	/**
	 * Basic constructor for Java instantiation
	 * 
	 * @param context
	 */
	public WCommonHighlightStaticUneGridCell(Context context) {
		// The superclass constructor has already inflated the shared frame, so mContent exists
		// here.
		super(context);

		LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_unegrid_cell_layout, mContent, true);

	}

	/**
	 * Basic constructor for XML instantiation
	 * 
	 * @param context
	 * @param attrs
	 */
	public WCommonHighlightStaticUneGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_unegrid_cell_layout, mContent, true);

	}

	/**
	 * Basic constructor for XML instantiation
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public WCommonHighlightStaticUneGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_unegrid_cell_layout, mContent, true);
	}

	@Override
	protected void findViews() {
		viewTextTitle = (GBTextView) findViewById(R.id.tvWCommonHighlightTitle);
		viewTextSubtitle = (GBTextView) findViewById(R.id.tvWCommonHighlightSubtitle);
		viewImageBackground = (ImageView) findViewById(R.id.ivWCommonHighlightUneGridBackgroundImage);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		super.initUI(uiParameters);
		
		// The cast fails with ClassCastException if this cell is given parameters of another type.
		WCommonHighlightStaticUneGridUIParameters cellUiParameteres = ((WCommonHighlightStaticUneGridUIParameters) uiParameters);
		
		viewTextTitle.setGBSettingsFont(cellUiParameteres.mUneTitleFont);
		viewTextSubtitle.setGBSettingsFont(cellUiParameteres.mUneSubtitleFont);
		
		// The overlay is applied to a dedicated overlay container rather than to the text views.
		UiUtils.generateEffectImageOverlay(cellUiParameteres.mEffectImage, findViewById(R.id.layoutWCommonHighlightUneGridOverlayContainer));
	}
	
	
	/**
	 * Retrieve a reference to the view that displays the title.
	 * 
	 * @return
	 */
	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	/**
	 * Retrieve a reference to the view that displays the subtitle
	 * 
	 * @return
	 */
	public GBTextView getViewTextSubtitle() {
		return viewTextSubtitle;
	}

	
	/**
	 * Retrieve a reference to the view that displays the background
	 * 
	 * @return
	 */
	public ImageView getViewImageBackground() {
		return viewImageBackground;
	}

	
	/**
	 * Extension of the common ui parameters
	 */
	public static class WCommonHighlightStaticUneGridUIParameters extends WidgetCommonBaseUIParameters {
		
		public GBSettingsFont mUneTitleFont;
		public GBSettingsFont mUneSubtitleFont;
		public String mTitle;
		public String mDescription;
		public String mCellBackgroundImage;
		public int mEffectImage = 0;
		
		@Override
		public WCommonHighlightStaticUneGridUIParameters generateWidgetParameters(String platformID, String widgetID) {
			// Reads the same highlight settings as the static grid cell, so both cell types render
			// one widget configuration alike.
			super.generateWidgetParameters(platformID, widgetID);
			
			mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightUnetitlefont(widgetID);
			mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightUnesubtitlefont(widgetID);
			
			mCellBackgroundImage = WidgetsSettings.getGbsettingsWidgetsHighlightCellBackgroundImageUrl(widgetID);
			mTitle = WidgetsSettings.getGbsettingsWidgetsHighlightTitle(widgetID);
			mDescription = WidgetsSettings.getGbsettingsWidgetsHighlightDescription(widgetID);
			mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetID);
			
			return this;
		}

	}
}
