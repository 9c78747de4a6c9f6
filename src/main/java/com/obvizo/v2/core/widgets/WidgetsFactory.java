/*
 * Turns a widget id into the loader object that will build that widget, choosing the concrete
 * loader class from two integers stored in the widget settings. createWidgetLoader reads the
 * widget's content type and template from WidgetsSettings and branches on the type to one private
 * creator per content family. That creator then branches on the template and calls a constructor
 * that takes the same context, id and listener. Nothing is cached or shared between calls, so each
 * call constructs a fresh loader. A null result can come from an unknown type, an unknown
 * navigation template, or the service checks in the live and sound creators, so callers must
 * handle it.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;

import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerMinimal;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerPolaroid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerVisual;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleHighlightGrid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListCard;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListSplit;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListUneClassic;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventBannerMinimal;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventBannerPolaroid;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventBannerVisual;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventHighlightGrid;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListCard;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListClassic;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListSplit;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListUneClassic;
import com.obvizo.v2.core.widgets.content.live.loaders.WidgetLoaderLiveBannerClassic;
import com.obvizo.v2.core.widgets.content.live.loaders.WidgetLoaderLiveBannerMinimal;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerMinimal;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerPolaroid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerVisual;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapHighlightGrid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListCard;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListClassic;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListSplit;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListVisual;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapView;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerClassic;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerMinimal;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerPolaroid;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerVisual;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosHighlightGrid;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosListEdgeToEdge;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosListGrid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerMinimal;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerPolaroid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerVisual;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastHighlightGrid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListCard;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListCardSplit;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListClassic;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListUneClassic;
import com.obvizo.v2.core.widgets.content.users.loaders.WidgetLoaderUserBannerClassicRounded;
import com.obvizo.v2.core.widgets.content.users.loaders.WidgetLoaderUsersListClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerMinimal;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerPolaroid;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerVisual;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoHighlightGrid;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListCard;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListSplit;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListUneClassic;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationBigCarousel;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationBigSlideshow;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationSmallCarousel;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationSmallSlideshow;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationGrid;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationGridIcon;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationVisual;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationVisualIcon;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderRemoteNavigationGrid;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Has only static members and keeps no state between calls, so it is used through the class name
 * and never needs an instance.
 */
public class WidgetsFactory {

    /**
     * Log tag taken from the class's simple name, so it follows the class if it is renamed.
     */
    private static final String TAG = WidgetsFactory.class.getSimpleName();

    /**
     * Returns the loader for widgetId, or null when the stored type is not one of 1 to 9. Context
     * and listener are passed through untouched to whichever constructor is chosen, so the
     * listener given here is the one the new loader receives.
     */
    public static WidgetLoader createWidgetLoader(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener)
	{		
		// Stays null when no case below matches, and that null is what callers get for an unknown
		// type.
		WidgetLoader widgetLoader = null;
		
		// Content family of the widget. The switch below accepts only the values 1 to 9.
		int widgetType = WidgetsSettings.getGbsettingsWidgetsType(widgetId);
		// Read once here and handed to the family creator, which alone interprets it. The same
		// number can select different loader classes in different families, for example 13 in
		// articles and in users.
		int widgetTemplate = WidgetsSettings.getGbsettingsWidgetsTemplate(widgetId);
		
		// Example: type 5 with template 13 goes to createEventWidget, which has no case 13 and so
		// returns an event minimal banner. There is no default branch, so a type of 0 or 10 leaves
		// the result null.
		switch(widgetType)
		{
			// The article, video, map, event, photo and user creators each end in a default
			// branch. Types 1, 2, 4, 5, 6 and 8 therefore always yield a non-null loader, whatever
			// template is stored.
			case 1:		widgetLoader = createArticleWidget(context, widgetId, listener, widgetTemplate); break;
			case 2:		widgetLoader = createVideoWidget(context, widgetId, listener, widgetTemplate); break;
			// Live and sound (type 7) can return null because of the service configured for the
			// widget's section, not only because of the template.
			case 3:		widgetLoader = createLiveWidget(context, widgetId, listener, widgetTemplate); break;
			case 4:		widgetLoader = createMapWidget(context, widgetId, listener, widgetTemplate); break;
			case 5:		widgetLoader = createEventWidget(context, widgetId, listener, widgetTemplate); break;
			case 6:		widgetLoader = createPhotoWidget(context, widgetId, listener, widgetTemplate); break;
			// Type 7 is served by the podcast loader classes built in createSoundWidget.
			case 7:     widgetLoader = createSoundWidget(context, widgetId, listener, widgetTemplate); break;
			case 8:     widgetLoader = createUserWidget(context, widgetId, listener, widgetTemplate); break;
			// Navigation is the one family whose creator has no default branch, so an unsupported
			// template here reaches the caller as null.
			case 9:		widgetLoader = createNavigationWidget(context, widgetId, listener, widgetTemplate); break;
		}
		
		return widgetLoader;
	}
	
	
	/*
	 * Creation of Navigation widget templates
	 * 
	 * @param context The Context
	 * @param widgetId The Widget Id
	 * @param listener The Loader Listener
	 * @param template the template of the widget to create  
	 * @return the Widget loader created, or null for an unknown template
	 */
	private static WidgetLoader createNavigationWidget(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int template)
	{
		// Comes back null when the template is none of the nine values listed, because this switch
		// has no default branch.
		WidgetLoader widgetLoader = null;
		
		// Accepted templates are 6 to 9, 14 to 17 and 20. For example, template 2, a classic list
		// in most other families, yields null here.
		switch(template)
		{
			case 6:			widgetLoader = new WidgetLoaderListNavigationVisual(context, widgetId, listener); break;
            case 7:    widgetLoader = new WidgetLoaderListNavigationVisualIcon(context, widgetId, listener); break;
			case 8:			widgetLoader = new WidgetLoaderListNavigationGrid(context, widgetId, listener); break;
			case 9:		widgetLoader = new WidgetLoaderListNavigationGridIcon(context, widgetId, listener); break;
			case 14:     widgetLoader = new WidgetLoaderBannerNavigationSmallSlideshow(context, widgetId, listener); break;
            case 15:       widgetLoader = new WidgetLoaderBannerNavigationBigSlideshow(context, widgetId, listener); break;
            case 16:      widgetLoader = new WidgetLoaderBannerNavigationSmallCarousel(context, widgetId, listener); break;
            case 17:        widgetLoader = new WidgetLoaderBannerNavigationBigCarousel(context, widgetId, listener); break;
            // Template 20 has a case only in this creator. The other families have no case for it
            // and send it to their defaults.
            case 20:        		   widgetLoader = new WidgetLoaderRemoteNavigationGrid(context, widgetId, listener); break;
		}
		
		return widgetLoader;
	}
	
	
	
	/*
	 * Creation of article widget templates
	 * 
	 * @param context The Context
	 * @param widgetId The Widget Id
	 * @param listener The Loader Listener
	 * @param template the template of the widget to create  
	 * @return the Widget loader created
	 */
	private static WidgetLoader createArticleWidget(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int template)
	{
		// Never stays null, because the default branch below covers every template not listed.
		WidgetLoader widgetLoader = null;
		
		// Listed templates are 1 to 4, 10 to 13, 18 and 19. The same numbers go to like-named
		// classes in the video creator.
		switch(template)
		{
			case 1:		widgetLoader = new WidgetLoaderArticleListUneClassic(context, widgetId, listener); break;
			case 2:			widgetLoader = new WidgetLoaderArticleListClassic(context, widgetId, listener); break;
			case 3:				widgetLoader = new WidgetLoaderArticleListSplit(context, widgetId, listener); break;
			case 4:				widgetLoader = new WidgetLoaderArticleListCard(context, widgetId, listener); break;
			case 10:			widgetLoader = new WidgetLoaderArticleBannerVisual(context, widgetId, listener); break;
			case 11:			widgetLoader = new WidgetLoaderArticleBannerMinimal(context, widgetId, listener); break;
			case 12:		widgetLoader = new WidgetLoaderArticleBannerPolaroid(context, widgetId, listener); break;
			case 13:			widgetLoader = new WidgetLoaderArticleBannerClassic(context, widgetId, listener); break;
			case 18:		widgetLoader = new WidgetLoaderArticleHighlightUneGrid(context, widgetId, listener); break;
			case 19:			widgetLoader = new WidgetLoaderArticleHighlightGrid(context, widgetId, listener); break;
			// Any unlisted template, for example 5 or 20, gets the same classic list class as
			// template 2.
			default: 	widgetLoader = new WidgetLoaderArticleListClassic(context, widgetId, listener); break;
		}
		
		return widgetLoader;
	}
	
	
	/*
	 * Creation of video widget templates
	 * 
	 * @param context The Context
	 * @param widgetId The Widget Id
	 * @param listener The Loader Listener
	 * @param template the template of the widget to create  
	 * @return the Widget loader created
	 */
	private static WidgetLoader createVideoWidget(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int template)
	{
		// Never null on return, because the switch below has a default branch.
		WidgetLoader widgetLoader = null;
		
		// Uses the same ten template numbers as the article creator, each mapped to the video
		// class with the matching suffix.
		switch(template)
		{
			case 1:		widgetLoader = new WidgetLoaderVideoListUneClassic(context, widgetId, listener); break;
			case 2:			widgetLoader = new WidgetLoaderVideoListClassic(context, widgetId, listener); break;
			case 3:			widgetLoader = new WidgetLoaderVideoListSplit(context, widgetId, listener); break;
			case 4:			widgetLoader = new WidgetLoaderVideoListCard(context, widgetId, listener); break;
			case 10:		widgetLoader = new WidgetLoaderVideoBannerVisual(context, widgetId, listener); break;
			case 11:		widgetLoader = new WidgetLoaderVideoBannerMinimal(context, widgetId, listener); break;
			case 12:		widgetLoader = new WidgetLoaderVideoBannerPolaroid(context, widgetId, listener); break;
			case 13:		widgetLoader = new WidgetLoaderVideoBannerClassic(context, widgetId, listener); break;
			case 18:	widgetLoader = new WidgetLoaderVideoHighlightUneGrid(context, widgetId, listener); break;
			case 19:		widgetLoader = new WidgetLoaderVideoHighlightGrid(context, widgetId, listener); break;
			// Falls back to the classic list of template 2, so template 5 or 21 renders the same
			// as 2.
			default:															widgetLoader = new WidgetLoaderVideoListClassic(context, widgetId, listener); break;
		}
		
		return widgetLoader;
	}
	
	
	
	
	/*
	 * Creation of Event widget templates
	 * 
	 * @param context The Context
	 * @param widgetId The Widget Id
	 * @param listener The Loader Listener
	 * @param template the template of the widget to create  
	 * @return the Widget loader created
	 */
	private static WidgetLoader createEventWidget(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int template)
	{
		// Like the article and video creators, this always ends with a loader because of the
		// default branch.
		WidgetLoader widgetLoader = null;
		
		// Unlike articles and videos there is no template 13 here, so a stored 13 lands on the
		// default.
		switch(template)
		{
			case 1:		widgetLoader = new WidgetLoaderEventListUneClassic(context, widgetId, listener); break;
			case 2:			widgetLoader = new WidgetLoaderEventListClassic(context, widgetId, listener); break;
			case 3:			widgetLoader = new WidgetLoaderEventListSplit(context, widgetId, listener); break;
			case 4:			widgetLoader = new WidgetLoaderEventListCard(context, widgetId, listener); break;
			case 10:		widgetLoader = new WidgetLoaderEventBannerVisual(context, widgetId, listener); break;
			case 11:		widgetLoader = new WidgetLoaderEventBannerMinimal(context, widgetId, listener); break;
			case 12:		widgetLoader = new WidgetLoaderEventBannerPolaroid(context, widgetId, listener); break;
			case 18:	widgetLoader = new WidgetLoaderEventHighlightUneGrid(context, widgetId, listener); break;
			case 19:		widgetLoader = new WidgetLoaderEventHighlightGrid(context, widgetId, listener); break;
			// The fallback is the minimal banner of template 11, not the classic list that most
			// other families use. Template 2 must be stored explicitly to get the classic event
			// list.
			default:															widgetLoader = new WidgetLoaderEventBannerMinimal(context, widgetId, listener); break;
		}
		
		return widgetLoader;
	}

	/*
	 * Creation of Live widget templates
	 * For now there are just 2 templates (Classic and Minimal)
	 * 
	 * @param context The Context
	 * @param widgetId The Widget Id
	 * @param listener The Loader Listener
	 * @param template the template of the widget to create  
	 * @return the Widget loader created, or null if the section does not use the LIVEPLUS service
	 */
	private static WidgetLoader createLiveWidget(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int template)
	{
		// Remains null when the service check below fails, regardless of the template.
		WidgetLoader widgetLoader = null;

		// Only sections using the LIVEPLUS service get a live widget
		final String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(widgetId);
		// The service is looked up through the section id stored on the widget, so changing that
		// section's service changes whether this widget gets a loader at all. With LIVEPLUS,
		// template 11 gives the minimal banner and every other value, e.g. 2 or 13, gives the
		// classic banner.
		if(Settings.getGbsettingsSectionsService(sectionId) == SettingsConstants.Service.LIVEPLUS) {
            switch (template) {
                case 13:
                    widgetLoader = new WidgetLoaderLiveBannerClassic(context, widgetId, listener);
                    break;
                case 11:
                    widgetLoader = new WidgetLoaderLiveBannerMinimal(context, widgetId, listener);
                    break;
                // Same class as case 13, so any unrecognised template shows the classic live
                // banner.
                default:
                    widgetLoader = new WidgetLoaderLiveBannerClassic(context, widgetId, listener);
                    break;
            }
		}

		return widgetLoader;
	}

	
	
	/*
	 * Creation of Map widget templates
	 * 
	 * @param context The Context
	 * @param widgetId The Widget Id
	 * @param listener The Loader Listener
	 * @param template the template of the widget to create  
	 * @return the Widget loader created
	 */
	private static WidgetLoader createMapWidget(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int template)
	{
		// Never null on return, thanks to the default branch below.
		WidgetLoader widgetLoader = null;
		
		// There is no template 1 here, so it falls to the default classic list, as do 5 and 13.
		switch(template)
		{
			case 2:			widgetLoader = new WidgetLoaderMapListClassic(context, widgetId, listener); break;
			case 3:				widgetLoader = new WidgetLoaderMapListSplit(context, widgetId, listener); break;
			case 4:				widgetLoader = new WidgetLoaderMapListCard(context, widgetId, listener); break;
			case 6:			widgetLoader = new WidgetLoaderMapListVisual(context, widgetId, listener); break;
			case 10:			widgetLoader = new WidgetLoaderMapBannerVisual(context, widgetId, listener); break;
			case 11:			widgetLoader = new WidgetLoaderMapBannerMinimal(context, widgetId, listener); break;
			case 12:		widgetLoader = new WidgetLoaderMapBannerPolaroid(context, widgetId, listener); break;
			case 18:		widgetLoader = new WidgetLoaderMapHighlightUneGrid(context, widgetId, listener); break;
			case 19:			widgetLoader = new WidgetLoaderMapHighlightGrid(context, widgetId, listener); break;
            // Template 21 appears only in this creator. In the other families it hits their
            // defaults.
            case 21:			        widgetLoader = new WidgetLoaderMapView(context, widgetId, listener); break;
            
			// The default matches template 2, so an unknown template renders as the classic map
			// list.
			default:															widgetLoader = new WidgetLoaderMapListClassic(context, widgetId, listener); break;
		}
		
		return widgetLoader;
	}
	
	
	
	
	
	/*
	 * Creation of Photo widget templates
	 * 
	 * @param context The Context
	 * @param widgetId The Widget Id
	 * @param listener The Loader Listener
	 * @param template the template of the widget to create  
	 * @return the Widget loader created
	 */
	private static WidgetLoader createPhotoWidget(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int template)
	{
		// Never null on return, because the default branch covers unlisted templates.
		WidgetLoader widgetLoader = null;
		
		// Photos have no templates 1 to 4. Here 5 and 8 are the list layouts, and 8 is also the
		// fallback.
		switch(template)
		{
			case 5:	widgetLoader = new WidgetLoaderPhotosListEdgeToEdge(context, widgetId, listener); break;
			case 8:			widgetLoader = new WidgetLoaderPhotosListGrid(context, widgetId, listener); break;
			case 10:		widgetLoader = new WidgetLoaderPhotosBannerVisual(context, widgetId, listener); break;
			case 11:		widgetLoader = new WidgetLoaderPhotosBannerMinimal(context, widgetId, listener); break;
			case 12:		widgetLoader = new WidgetLoaderPhotosBannerPolaroid(context, widgetId, listener); break;
			case 13:		widgetLoader = new WidgetLoaderPhotosBannerClassic(context, widgetId, listener); break;
			case 18:	widgetLoader = new WidgetLoaderPhotosHighlightUneGrid(context, widgetId, listener); break;
			case 19:		widgetLoader = new WidgetLoaderPhotosHighlightGrid(context, widgetId, listener); break;
			// A template of 2 or 4, which means a list in most other families, gives the photo
			// grid list here.
			default:															widgetLoader = new WidgetLoaderPhotosListGrid(context, widgetId, listener); break;
		}
		
		return widgetLoader;
	}
	
	/*
	 * Creation of Sound widget templates
	 * 
	 * @param context The Context
	 * @param widgetId The Widget Id
	 * @param listener The Loader Listener
	 * @param template the template of the widget to create  
	 * @return the Widget loader created, or null if the section uses the SOUNDCLOUD service
	 */
	private static WidgetLoader createSoundWidget(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int template) {
	    // Stays null only for SOUNDCLOUD sections. Any other service value goes into the switch
	    // and always produces a loader.
	    WidgetLoader widgetLoader = null;
	    // SoundCloud sections get no sound widget
	    final String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(widgetId);
	    // Worked example: a section with a service other than SoundCloud and template 13 matches
	    // no case and gets the classic podcast list, the same as template 2.
	    if(Settings.getGbsettingsSectionsService(sectionId) != SettingsConstants.Service.SOUNDCLOUD){
            // The cases are not in numeric order. Java matches by value, so the order has no
            // effect, but a repeated case value would not compile.
            switch (template) {
                // Template 3 maps to a card split class here, where the article, video, event and
                // map creators use a plain split list class.
                case 3:      widgetLoader = new WidgetLoaderPodcastListCardSplit(context, widgetId, listener); break;
                case 4:            widgetLoader = new WidgetLoaderPodcastListCard(context, widgetId, listener); break;
                case 11:  widgetLoader = new WidgetLoaderPodcastBannerMinimal(context, widgetId, listener); break;
                case 12: widgetLoader = new WidgetLoaderPodcastBannerPolaroid(context, widgetId, listener); break;
                case 10:   widgetLoader = new WidgetLoaderPodcastBannerVisual(context, widgetId, listener); break;
                case 19:  widgetLoader = new WidgetLoaderPodcastHighlightGrid(context, widgetId, listener); break;
                case 18:
                                                                               widgetLoader = new WidgetLoaderPodcastHighlightUneGrid(context, widgetId, listener); break;
                case 2:    widgetLoader = new WidgetLoaderPodcastListClassic(context, widgetId, listener); break;
                case 1:widgetLoader = new WidgetLoaderPodcastListUneClassic(context, widgetId, listener); break;
                default:                                                       widgetLoader = new WidgetLoaderPodcastListClassic(context, widgetId, listener); break;
            }
        }
        return widgetLoader;
    }
	
	/*
	 * Creation of User widget templates
	 * 
	 * @param context The Context
	 * @param widgetId The Widget Id
	 * @param listener The Loader Listener
	 * @param template the template of the widget to create  
	 * @return the Widget loader created
	 */
	private static WidgetLoader createUserWidget(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int template) {
        // Never null on return, because the switch has a default branch.
        WidgetLoader widgetLoader = null;
        // Only templates 2 and 13 are told apart. Any other value, such as 11, gives the classic
        // user list.
        switch (template) {
            case 2:    widgetLoader = new WidgetLoaderUsersListClassic(context, widgetId, listener); break;
            // Template 13 gives a rounded classic banner, the only banner layout this creator
            // builds for users.
            case 13:  widgetLoader = new WidgetLoaderUserBannerClassicRounded(context, widgetId, listener); break;
            default:                                                      widgetLoader = new WidgetLoaderUsersListClassic(context, widgetId, listener); break;
        }
        return widgetLoader;
    }

}
