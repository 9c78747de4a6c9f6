/*
 * Renders one podcast row in the classic list style. Each constructor inflates the classic layout
 * into the inherited cell_content group, and findViews caches the title, play label, thumbnail,
 * play icon and left container. initUI then styles these views from a
 * WPodcastListClassicCellUIParameters object, whose nested class reads the play color from widget
 * settings by prefix. The view fields stay null until findViews has run, so initUI must be called
 * after it.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * @brief Podcasts List Classic Widget Cell View
 */
public class WPodcastListClassicCell extends WidgetCommonCell {
	
	/**
	 * These are filled by findViews and read by initUI and the getters, so they are null before
	 * binding.
	 */
	private GBTextView viewTextTitle;
	private GBTextView viewTextPlay;
	private ImageView viewImageThumb;
	private ImageView viewImagePlayIcon;
	private ViewGroup viewLayoutLeftContainer;

	/* Constructors */
	public WPodcastListClassicCell(Context context, AttributeSet attrs, int defStyle) {
		// Each constructor inflates the same layout with attachToRoot true, so the new children
		// live under cell_content and findViewById on this cell can reach their ids.
		super(context, attrs, defStyle);
		
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.widget_podcast_list_classic_layout, vg, true);
	}
	public WPodcastListClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.widget_podcast_list_classic_layout, vg, true);
	}
	public WPodcastListClassicCell(Context context) {
    	super(context);
    	
    	ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
    	LayoutInflater li = LayoutInflater.from(context);
    	li.inflate(R.layout.widget_podcast_list_classic_layout, vg, true);
    }

	/* Methods */

	/**
	 * Bind views to variables
	 */
	@Override
    protected void findViews() {
    	viewLayoutLeftContainer = (ViewGroup) findViewById(R.id.layoutWPodcastListClassicLeftContainer);
    	viewTextTitle = (GBTextView) findViewById(R.id.tvWPodcastListClassicTitle);
    	viewTextPlay = (GBTextView) findViewById(R.id.tvWPodcastListClassicPlayTxt);
    	viewImageThumb = (ImageView) findViewById(R.id.ivWPodcastListClassicLeftThumb);
    	viewImagePlayIcon = (ImageView)findViewById(R.id.ivWPodcastListClassicPlayIcon);
    }
	
	/**
	 * Initialize Podcast List CLASSIC Widget Cell UI based on given parameters
	 * 
	 * @param uiParameters {@link WPodcastListClassicCellUIParameters} object
	 */
    public void initUI(WPodcastListClassicCellUIParameters uiParameters) {
    	// This method takes the concrete parameter type, so it overloads the base initUI rather
    	// than overriding it; this version runs only when the caller holds a
    	// WPodcastListClassicCellUIParameters.
    	super.initUI(uiParameters);
    	
    	// Apply common fonts
    	viewTextTitle.setGBSettingsFont(uiParameters.mTitleFont);

    	// Play text
    	viewTextPlay.setTextColor(uiParameters.playColor);
    	viewTextPlay.setText(Languages.getPlay());
    	// MULTIPLY scales each icon pixel by playColor, so a white icon takes the play color
    	// exactly, and the white default leaves the icon unchanged.
    	viewImagePlayIcon.setColorFilter(uiParameters.playColor, PorterDuff.Mode.MULTIPLY);

    	// The left container is made visible on every call, and only the thumbnail inside it
    	// follows mShowThumb; GONE also removes the thumbnail's layout space.
    	viewLayoutLeftContainer.setVisibility(View.VISIBLE);
    	if(uiParameters.mShowThumb) {
    		viewImageThumb.setVisibility(View.VISIBLE);
    	} else {
    		viewImageThumb.setVisibility(View.GONE);
    	}
    }
    
	/* Getters */
    public ImageView getViewImageThumb() {
    	return viewImageThumb;
    }
    
    public ViewGroup getViewLayoutLeftContainer() {
    	return viewLayoutLeftContainer;
    }

	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}
	
	public GBTextView getViewTextPlay() {
		return viewTextPlay;
	}
	
	/**
	 * @brief WPodcastListClassicCellUIParameters UI Parameters
	 */
	public static class WPodcastListClassicCellUIParameters extends WidgetCommonBaseUIParameters {

	    /**
	     * PlayColor (default WHITE)
	     */
	    public int playColor = Color.WHITE;

		@Override
		public WPodcastListClassicCellUIParameters generateWidgetParameters(String gbcsId, String gbwPrefix) {
			super.generateWidgetParameters(gbcsId, gbwPrefix);
			// This replaces the white default with the play color configured for the widget
			// prefix. Returning this lets generation be chained straight into initUI.
			playColor = WidgetsSettings.getGbsettingsWidgetsPlayColor(gbwPrefix);
			return this;
		}
	}
}
