package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.interfaces.IWidgetDynamicCell;

/**
 * This is the generic highlight grid cell type
 */
public class WCommonHighlightStaticGridCell extends WidgetCommonCell implements ViewTreeObserver.OnPreDrawListener, IWidgetDynamicCell {

	/** The title text view. */
	private GBTextView viewTextTitle;
	
	/** The subtitle text view. */
	private GBTextView viewTextSubtitle;
	
	/** The thumbnail image view. */
	private SquareImageView viewImageBackground;
	
	/** Data set has changed. */
	private boolean isDataChanged = false;
	
	
	/**
	 * Basic constructor for Java instantiation
	 * 
	 * @param context
	 */
	public WCommonHighlightStaticGridCell(Context context) {
		// Inflating into mContent relies on the superclass constructor having created it first.
		super(context);

		LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_grid_cell_layout, mContent, true);

	}

	/**
	 * Basic constructor for XML instantiation
	 * 
	 * @param context
	 * @param attrs
	 */
	public WCommonHighlightStaticGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_grid_cell_layout, mContent, true);

	}

	/**
	 * Basic constructor for XML instantiation
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public WCommonHighlightStaticGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_grid_cell_layout, mContent, true);
	}

	@Override
	protected void findViews() {
		viewTextTitle = (GBTextView) findViewById(R.id.tvWCommonHighlightTitle);
		viewTextSubtitle = (GBTextView) findViewById(R.id.tvWCommonHighlightSubtitle);
		viewImageBackground = (SquareImageView) findViewById(R.id.ivWCommonHighlightGridBackgroundImage);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		super.initUI(uiParameters);
		
		// The cast fails with ClassCastException if this cell is given parameters of another type.
		WHighlightStaticGridUIParameters cellUiParameteres = ((WHighlightStaticGridUIParameters) uiParameters);
		
		viewTextTitle.setGBSettingsFont(cellUiParameteres.mUneTitleFont);
		viewTextSubtitle.setGBSettingsFont(cellUiParameteres.mUneSubtitleFont);
		
		// The listener is registered on every initUI call but removed only once a data change has
		// been handled, so it may be added more than once.
		viewTextTitle.getViewTreeObserver().addOnPreDrawListener(this);
		
		// The overlay container is looked up here each time rather than kept as a field.
		UiUtils.generateEffectImageOverlay(cellUiParameteres.mEffectImage, findViewById(R.id.layoutWCommonHighlightGridInfosContainer));
	}
	

	/**
	 * Inform of data set changes, so as to adapt the view to the context
	 */
	@Override
	public void notifyDataSetChanged() {
		// Only sets a flag; the layout change happens on the next pre-draw pass, when the
		// background width is known.
		isDataChanged = true;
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
	public SquareImageView getViewImageBackground() {
		return viewImageBackground;
	}

	
	@Override
	public boolean onPreDraw() {
		
		// once the dataset has changed, adapt the view to the size of the background image
		if (isDataChanged) {
			// Below 170dp of background width the subtitle is held to one line, otherwise two; at
			// density 2 that is a 340 pixel threshold.
			if (viewImageBackground.getWidth() < UiUtils.convertDpToPixel(170.0f, GBApplication.getAppContext())) {
				viewTextSubtitle.setMaxLines(1);
			} else {
				viewTextSubtitle.setMaxLines(2);
			}
			// Removing the listener after one adjustment stops the check repeating on every frame
			// until the next data change.
			viewTextTitle.getViewTreeObserver().removeOnPreDrawListener(this);
			isDataChanged = false;
		}
		
		// Returning true always lets the current frame draw.
		return true;
	}
	
	
	/**
	 * Extension of the common ui parameters
	 */
	public static class WHighlightStaticGridUIParameters extends WidgetCommonBaseUIParameters {
		
		/**
		 * Holds the fonts used for the title and subtitle in this cell.
		 */
		public GBSettingsFont mUneTitleFont;
		public GBSettingsFont mUneSubtitleFont;
		public String mTitle;
		public String mDescription;
		public String mCellBackgroundImage;
		public int mEffectImage = 0;
		
		@Override
		public WHighlightStaticGridUIParameters generateWidgetParameters(String platformID, String widgetID) {
			super.generateWidgetParameters(platformID, widgetID);
			
			// mTitle, mDescription and mCellBackgroundImage are only read from settings here;
			// callers fill the views from them.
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
