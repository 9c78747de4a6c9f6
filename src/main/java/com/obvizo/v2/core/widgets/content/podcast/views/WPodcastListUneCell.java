/*
 * Renders one podcast row in the UNE style, with an image, a play label, a title and a subtitle,
 * and keeps the title and subtitle within three text lines together. initUI applies the fonts and
 * the play text, then registers the cell as a pre-draw listener on the title's view tree.
 * notifyDataSetChanged only raises a flag, and the next onPreDraw reads the laid-out title's line
 * count and sets the subtitle's max lines from it. Both mode methods size the image container
 * through setupUnderNavbar with the same visual cell height and differ only in the navbar flag.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.interfaces.IWidgetDynamicCell;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

/**
 * @brief Podcasts List UNE Widget Cell View
 */
public class WPodcastListUneCell extends WidgetUnderNavbarCommonCell implements ViewTreeObserver.OnPreDrawListener, IWidgetDynamicCell {
	
	/**
	 * Set by notifyDataSetChanged after each refresh so that the next onPreDraw adjusts the subtitle
	 * lines to the title lines.
	 */
	private boolean isDataChanged = false;
	
	/**
	 * These are bound by findViews; onPreDraw checks the title and subtitle for null before using
	 * them.
	 */
	private ViewGroup viewImageContainer;
	private ImageView viewImageView;
	private GBTextView viewTextPlayTxt;
	private GBTextView viewTextTitle;
	private GBTextView viewTextSubtitle;
	
	/* Constructors */
	public WPodcastListUneCell(Context context, AttributeSet attrs, int defStyle) {
		// Each constructor inflates the UNE layout into cell_content with attachToRoot true, so
		// its ids resolve through this cell's findViewById.
		super(context, attrs, defStyle);
		
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.widget_podcast_list_une_layout, vg, true);
	}
	public WPodcastListUneCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.widget_podcast_list_une_layout, vg, true);
	}
	public WPodcastListUneCell(Context context) {
    	super(context);

    	ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
    	LayoutInflater li = LayoutInflater.from(context);
    	li.inflate(R.layout.widget_podcast_list_une_layout, vg, true);
    }	
	
	/* Methods */

	/**
	 * Bind views to variables
	 */
	@Override
	protected void findViews() {
		viewImageContainer = (ViewGroup) findViewById(R.id.frameWPodcastListUneImageContainer);
		viewImageView = (ImageView) findViewById(R.id.ivWPodcastListUneImage);
		viewTextTitle = (GBTextView) findViewById(R.id.tvWPodcastListUneTitle);
		viewTextSubtitle = (GBTextView) findViewById(R.id.tvWPodcastListUneSubtitle);
		viewTextPlayTxt = (GBTextView) findViewById(R.id.tvWPodcastListUnePlayTxt);
	}
	
	/**
	 * Initialize Podcast List UNE Widget Cell UI based on given parameters
	 * 
	 * @param uiParameters {@link WidgetPodcastListVisualUIParams} object
	 */
	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		super.initUI(uiParameters);
        WidgetPodcastListVisualUIParams widgetUIParameters = (WidgetPodcastListVisualUIParams)uiParameters;
        
        viewTextTitle.setGBSettingsFont(widgetUIParameters.mUneTitleFont);
        viewTextSubtitle.setGBSettingsFont(widgetUIParameters.mUneSubtitleFont);
		// The play label comes from the localized strings, not from the UI parameters.
		viewTextPlayTxt.setText(Languages.getPlay());

		// Adjust subtitle lines to the title line count before drawing
		viewTextTitle.getViewTreeObserver().addOnPreDrawListener(this);
	}

	/**
	 * Apply navbar dimensions for Podcast List UNE
	 */
	@Override
	public void initUnderNavbarMode() {
		// The image container gets the shared visual cell height dimension, with true selecting
		// the under-navbar variant; initStandardMode passes the same container and height with
		// false.
		setupUnderNavbar(viewImageContainer, GBApplication.getAppResources()
				.getDimensionPixelSize(R.dimen.widget_common_visual_cell_height), true);
	}

	/**
	 * Apply standard dimensions for Podcast List UNE
	 */
	@Override
	public void initStandardMode() {
		setupUnderNavbar(viewImageContainer, GBApplication.getAppResources()
				.getDimensionPixelSize(R.dimen.widget_common_visual_cell_height), false);
	}

	/* Getters/Setters */
	public ViewGroup getViewImageContainer() {
		return viewImageContainer;
	}

	public ImageView getViewImageView() {
		return viewImageView;
	}

	public GBTextView getViewTextPlayTxt() {
		return viewTextPlayTxt;
	}

	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	public GBTextView getViewTextSubtitle() {
		return viewTextSubtitle;
	}
	
	/**
	 * @brief WidgetPodcastListVisualUIParams UI Parameters
	 */
	public static class WidgetPodcastListVisualUIParams extends WidgetCommonBaseUIParameters {

		/**
		 * UneTitleFont
		 */
		public GBSettingsFont mUneTitleFont;

		/**
		 * UneSubtitleFont
		 */
		public GBSettingsFont mUneSubtitleFont;

		@Override
		public WidgetPodcastListVisualUIParams generateWidgetParameters(String gbcsId, String gbwPrefix) {
			super.generateWidgetParameters(gbcsId, gbwPrefix);
			mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(gbwPrefix);
			mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(gbwPrefix);
			return this;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// This only marks the cell, so the subtitle is recomputed lazily in onPreDraw, when the
		// new title's line count is known.
		isDataChanged = true;
	}

	@Override
	public boolean onPreDraw() {
		// Without a pending change the listener does nothing, so ordinary redraws skip the line
		// measurement.
		if( isDataChanged == true ) {
			if( (viewTextTitle != null) && (viewTextSubtitle != null) ) {
				int priorityTextViewLines = viewTextTitle.getLineCount(); // Keep priority to the TitleView

				// Adjust MaxLines for subtitle TextView based on TitleView lines
				// (max. 3 lines) - (title lines)
				final int subtileViewMaxLines = 3 - priorityTextViewLines;
				// The value is clamped at zero. A 2-line title gives 3 - 2 = 1 subtitle line,
				// while a 4-line title gives -1, which is clamped to 0, so the subtitle shows no
				// lines.
				final int subtitleViewNewMaxLines = (subtileViewMaxLines < 0) ? 0 : subtileViewMaxLines;
				
				final int videoViewSmallSubtitleViewCurrentMaxLines = viewTextSubtitle.getMaxLines();
				// The limit is applied only when it differs, so an unchanged value does not re-set
				// maxLines or invalidate again.
				if (subtitleViewNewMaxLines != videoViewSmallSubtitleViewCurrentMaxLines) {
					viewTextSubtitle.setMaxLines(subtitleViewNewMaxLines);
					viewTextSubtitle.invalidate();
				}
				// The flag is cleared only after an adjustment pass, so a frame in which either
				// view is null leaves the request pending.
				isDataChanged = false;
			}
		}
		// Returning true lets the current frame draw; the listener never cancels drawing.
		return true;
	}
}
