/*
 * Turns GBWidgetItem objects into recycler indicators. getWidgetIndicator maps an item's integer
 * widget type to one concrete WidgetBaseIndicator subclass and passes the item to its constructor.
 * For several subclasses it also passes a second argument that picks a layout variant.
 * getGBWidgetIndicatorsList applies that mapping to a whole list and keeps only the items it could
 * map, in their original order. The class holds no state, and both methods are static.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetHeaderListIndicator;
import com.obvizo.v2.core.widgets.common.indicators.GBWidgetCommonHighlightStaticGridIndicator;
import com.obvizo.v2.core.widgets.common.indicators.GBWidgetCommonHighlightStaticUneGridIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListCardIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListClassicIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListVisualIndicator;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListCardIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListClassicIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListUneIndicator;
import com.obvizo.v2.core.widgets.content.events.views.WEventListCardCell;
import com.obvizo.v2.core.widgets.content.live.indicators.GBWidgetLiveBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.live.indicators.GBWidgetLiveBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListCardIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListClassicIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListVisualIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapViewIndicator;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListCardCell;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoEdgeToEdgeIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoListGridIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWIdgetPodcastBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListCardIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListClassicIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListUneIndicator;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListCardCell;
import com.obvizo.v2.core.widgets.content.users.indicators.GBWidgetUserBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.users.indicators.GBWidgetUserListClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListCardIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListVisualIndicator;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListCardCell;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetBannerNavigationCarouselIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetBannerNavigationSlideshowIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationIconIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetRemoteNavigationGridIndicator;

import java.util.ArrayList;
import java.util.List;

public class WidgetIndicatorFactory {


    /**
     * Builds a new indicator on every call and never caches one. The item must be non-null because
     * its type is read at once. Any type outside 1 to 74 matches no case and yields null, which
     * callers must handle; getGBWidgetIndicatorsList does so.
     */
    public static  WidgetBaseIndicator getWidgetIndicator (GBWidgetItem item){
        // Stays null when no case matches, because the switch has no default branch.
        WidgetBaseIndicator indicator = null;
        // Each case builds exactly one indicator and then breaks, so no case falls through into
        // the next.
        switch (item.getWidgetItemType()){
            // Types 1 to 3 each map to a distinct class whose constructor takes only the item.
            case 1:
                indicator = new GBWidgetHeaderListIndicator(item);
                break;
            case 2:
                indicator = new GBWidgetArticleListClassicIndicator(item);
                break;
            case 3:
                indicator = new GBWidgetArticleListVisualIndicator(item);
                break;
            // Types 4 and 5 share one class and differ only in the CardViewType passed: SPLIT for
            // 4 and CARD for 5. Podcasts at 10/11 and videos at 14/15 use the same SPLIT-then-CARD
            // order.
            case 4:
                indicator = new GBWidgetArticleListCardIndicator(item, WArticleListCardCell.CardViewType.SPLIT);
                break;
            case 5:
                indicator = new GBWidgetArticleListCardIndicator(item, WArticleListCardCell.CardViewType.CARD);
                break;
            // Photo list types 6 and 7 and podcast list types 8 and 9 each map to their own class
            // with no variant argument.
            case 6:
                indicator = new GBWidgetPhotoEdgeToEdgeIndicator(item);
                break;
            case 7:
                indicator = new GBWidgetPhotoListGridIndicator(item);
                break;
            case 8:
                indicator = new GBWidgetPodcastListUneIndicator(item);
                break;
            case 9:
                indicator = new GBWidgetPodcastListClassicIndicator(item);
                break;
            case 10:
                indicator = new GBWidgetPodcastListCardIndicator(item, WPodcastListCardCell.CardViewType.SPLIT);
                break;
            case 11:
                indicator = new GBWidgetPodcastListCardIndicator(item, WPodcastListCardCell.CardViewType.CARD);
                break;
            // Video list types 12 and 13 map to two classes that take only the item; the card
            // variants follow at 14 and 15.
            case 12:
                indicator = new GBWidgetVideoListClassicIndicator(item);
                break;
            case 13:
                indicator = new GBWidgetVideoListVisualIndicator(item);
                break;
            case 14:
                indicator = new GBWidgetVideoListCardIndicator(item, WVideoListCardCell.CardViewType.SPLIT);
                break;
            case 15:
                indicator = new GBWidgetVideoListCardIndicator(item, WVideoListCardCell.CardViewType.CARD);
                break;
            case 16:
                indicator = new GBWidgetMapListClassicIndicator(item);
                break;
            // Map cards reverse the order used for articles, podcasts and videos: 17 gets CARD and
            // 18 gets SPLIT. Check which value a number expects rather than inferring it from its
            // neighbours.
            case 17:
                indicator = new GBWidgetMapListCardIndicator(item, WMapListCardCell.CardViewType.CARD);
                break;
            case 18:
                indicator = new GBWidgetMapListCardIndicator(item, WMapListCardCell.CardViewType.SPLIT);
                break;
            // Type 19 is the last of the map list layouts; card layouts for maps sit at 17 and 18
            // and the classic layout at 16.
            case 19:
                indicator = new GBWidgetMapListVisualIndicator(item);
                break;
            // GBWidgetBannerIndicator is not imported, so it resolves from this package. Type 20
            // is the only number that builds it.
            case 20:
                indicator = new GBWidgetBannerIndicator(item);
                break;
            // Article banners run classic, visual, minimal, polaroid across 21 to 24. Later banner
            // families use other orders, so position within a block does not predict the variant.
            case 21:
                indicator = new GBWidgetArticleBannerClassicIndicator(item);
                break;
            case 22:
                indicator = new GBWidgetArticleBannerVisualIndicator(item);
                break;
            case 23:
                indicator = new GBWidgetArticleBannerMinimalIndicator(item);
                break;
            case 24:
                indicator = new GBWidgetArticleBannerPolaroidIndicator(item);
                break;
            case 25:
                indicator = new GBWidgetEventListClassicIndicator(item);
                break;
            case 26:
                indicator = new GBWidgetEventListUneIndicator(item);
                break;
            // Events follow the map ordering for cards: 27 gets CARD and 28 gets SPLIT.
            case 27:
                indicator = new GBWidgetEventListCardIndicator(item, WEventListCardCell.CardViewType.CARD);
                break;
            case 28:
                indicator = new GBWidgetEventListCardIndicator(item, WEventListCardCell.CardViewType.SPLIT);
                break;
            case 29:
                indicator = new GBWidgetUserListClassicIndicator(item);
                break;
            // Photo banners run minimal, polaroid, classic, visual across 30 to 33, which differs
            // from both the article order and the video order.
            case 30:
                indicator = new GBWidgetPhotoBannerMinimalIndicator(item);
                break;
            case 31:
                indicator = new GBWidgetPhotoBannerPolaroidIndicator(item);
                break;
            case 32:
                indicator = new GBWidgetPhotoBannerClassicIndicator(item);
                break;
            case 33:
                indicator = new GBWidgetPhotoBannerVisualIndicator(item);
                break;
            // Video banners run classic, minimal, polaroid, visual across 34 to 37.
            case 34:
                indicator = new GBWidgetVideoBannerClassicIndicator(item);
                break;
            case 35:
                indicator = new GBWidgetVideoBannerMinimalIndicator(item);
                break;
            case 36:
                indicator = new GBWidgetVideoBannerPolaroidIndicator(item);
                break;
            case 37:
                indicator = new GBWidgetVideoBannerVisualIndicator(item);
                break;
            // Event banners have three variants with no classic one: 38 visual, 39 minimal, 40
            // polaroid. Map banners at 48 to 50 use the same order.
            case 38:
                indicator = new GBWidgetEventBannerVisualIndicator(item);
                break;
            case 39:
                indicator = new GBWidgetEventBannerMinimalIndicator(item);
                break;
            case 40:
                indicator = new GBWidgetEventBannerPolaroidIndicator(item);
                break;
            // Live banners take only two numbers, 41 classic and 42 minimal; podcast banners
            // follow with 43 minimal, 44 polaroid and 45 visual.
            case 41:
                indicator = new GBWidgetLiveBannerClassicIndicator(item);
                break;
            case 42:
                indicator = new GBWidgetLiveBannerMinimalIndicator(item);
                break;
            case 43:
                indicator = new GBWidgetPodcastBannerMinimalIndicator(item);
                break;
            case 44:
                indicator = new GBWIdgetPodcastBannerPolaroidIndicator(item);
                break;
            case 45:
                indicator = new GBWidgetPodcastBannerVisualIndicator(item);
                break;
            // Types 46 and 47 build the same user banner class and differ only in the integer
            // passed: 0 for 46 and 1 for 47. That class decides what the integer selects.
            case 46:
                indicator = new GBWidgetUserBannerClassicIndicator(item, 0);
                break;
            case 47:
                indicator = new GBWidgetUserBannerClassicIndicator(item, 1);
                break;
            case 48:
                indicator = new GBWidgetMapBannerVisualIndicator(item);
                break;
            case 49:
                indicator = new GBWidgetMapBannerMinimalIndicator(item);
                break;
            case 50:
                indicator = new GBWidgetMapBannerPolaroidIndicator(item);
                break;
            // Types 51 and 52 use common highlight grid classes that take only the item, unlike
            // the content-specific highlight grids that follow.
            case 51:
                indicator = new GBWidgetCommonHighlightStaticGridIndicator(item);
                break;
            case 52:
                indicator = new GBWidgetCommonHighlightStaticUneGridIndicator(item);
                break;
            // From 53 to 64, each content family takes two consecutive numbers on its highlight
            // grid class. The lower number passes GRID_CELL and the higher one UNEGRID_CELL; for
            // video these are 61 and 62.
            case 53:
                indicator = new GBWidgetPodcastHighlightGridIndicator(item, GBWidgetPodcastHighlightGridIndicator.PodcastHighlightGridType.GRID_CELL);
                break;
            case 54:
                indicator = new GBWidgetPodcastHighlightGridIndicator(item, GBWidgetPodcastHighlightGridIndicator.PodcastHighlightGridType.UNEGRID_CELL);
                break;
            case 55:
                indicator = new GBWidgetPhotoHighlightGridIndicator(item, GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.GRID_CELL);
                break;
            case 56:
                indicator = new GBWidgetPhotoHighlightGridIndicator(item, GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.UNEGRID_CELL);
                break;
            case 57:
                indicator = new GBWidgetEventHighlightGridIndicator(item, GBWidgetEventHighlightGridIndicator.EventHighlightGridType.GRID_CELL);
                break;
            case 58:
                indicator = new GBWidgetEventHighlightGridIndicator(item, GBWidgetEventHighlightGridIndicator.EventHighlightGridType.UNEGRID_CELL);
                break;
            case 59:
                indicator = new GBWidgetArticleHighlightGridIndicator(item, GBWidgetArticleHighlightGridIndicator.ArticleHighlightGridType.GRID_CELL);
                break;
            case 60:
                indicator = new GBWidgetArticleHighlightGridIndicator(item, GBWidgetArticleHighlightGridIndicator.ArticleHighlightGridType.UNEGRID_CELL);
                break;
            case 61:
                indicator = new GBWidgetVideoHighlightGridIndicator(item, GBWidgetVideoHighlightGridIndicator.VideoHighlightGridType.GRID_CELL);
                break;
            case 62:
                indicator = new GBWidgetVideoHighlightGridIndicator(item, GBWidgetVideoHighlightGridIndicator.VideoHighlightGridType.UNEGRID_CELL);
                break;
            case 63:
                indicator = new GBWidgetMapHighlightGridIndicator(item, GBWidgetMapHighlightGridIndicator.MapHighlightGridType.GRID_CELL);
                break;
            case 64:
                indicator = new GBWidgetMapHighlightGridIndicator(item, GBWidgetMapHighlightGridIndicator.MapHighlightGridType.UNEGRID_CELL);
                break;
            // On the two navigation list classes, the odd number passes VISUAL and the even one
            // GRID: 65/66 for the plain list and 67/68 for the icon list.
            case 65:
                indicator = new GBWidgetListNavigationIndicator(item, GBWidgetListNavigationIndicator.TypeView.VISUAL);
                break;
            case 66:
                indicator = new GBWidgetListNavigationIndicator(item, GBWidgetListNavigationIndicator.TypeView.GRID);
                break;
            case 67:
                indicator = new GBWidgetListNavigationIconIndicator(item, GBWidgetListNavigationIconIndicator.TypeView.VISUAL);
                break;
            case 68:
                indicator = new GBWidgetListNavigationIconIndicator(item, GBWidgetListNavigationIconIndicator.TypeView.GRID);
                break;
            // Slideshow and carousel banners pair by size: 69 and 71 pass the small variant, 70
            // and 72 the big one.
            case 69:
                indicator = new GBWidgetBannerNavigationSlideshowIndicator(item, GBWidgetBannerNavigationSlideshowIndicator.TypeView.SMALL_SLIDE);
                break;
            case 70:
                indicator = new GBWidgetBannerNavigationSlideshowIndicator(item, GBWidgetBannerNavigationSlideshowIndicator.TypeView.BIG_SLIDE);
                break;
            case 71:
                indicator = new GBWidgetBannerNavigationCarouselIndicator(item, GBWidgetBannerNavigationCarouselIndicator.TypeView.SMALL_CARROUSSEL);
                break;
            case 72:
                indicator = new GBWidgetBannerNavigationCarouselIndicator(item, GBWidgetBannerNavigationCarouselIndicator.TypeView.BIG_CARROUSSEL);
                break;
            // Types 73 and 74 are the highest mapped numbers. A new widget type needs its own case
            // here; without one it comes back null and is dropped from lists.
            case 73:
                indicator = new GBWidgetRemoteNavigationGridIndicator(item);
                break;
            case 74:
                indicator = new GBWidgetMapViewIndicator(item);
                break;
        }
        return indicator;
    }

    /**
     * Walks the items in order and keeps only non-null indicators, so the result can be shorter
     * than the input and its indices can differ from the item indices. For example, types [2, 99,
     * 6] give two indicators, for items 0 and 2. An empty list gives an empty result, while a null
     * list or a null element throws NullPointerException.
     */
    public static List<GBRecyclerViewIndicator> getGBWidgetIndicatorsList (List<GBWidgetItem> items){
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        int size = items.size();
        // One variable reused across iterations; each pass overwrites it before it is read.
        WidgetBaseIndicator indicator = null;
        for (int i = 0; i<size ; i++){
            GBWidgetItem itemObject = items.get(i);
            indicator = WidgetIndicatorFactory.getWidgetIndicator(itemObject);
            // Skipping null is what drops unmapped types; without this check, null entries would
            // appear in the returned list.
            if (indicator!=null) indicators.add(indicator);
        }
        // A fresh ArrayList on every call, so the caller can modify it without affecting later
        // calls.
        return indicators;
    }
}
