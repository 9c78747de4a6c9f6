/*
 * Turns a section id or a tapped item into the Intent for the screen that shows it. The activity
 * is chosen from the item's runtime class and from the section's settings, such as the root type
 * and the detail template. Most detail intents carry the filtered item ids and a selection index.
 * Video, photo and event lists are handed over through a shared SearchTransactionBundle instead,
 * and only its key travels in the intent. keepItems is shared by both paths and decides which
 * items survive and where the selection lands. The singleton also builds the map of section paths
 * that getPathToSection reads, which stays empty until createNavigationPathForEachSection has run.
 */
package com.obvizo.v2.core.common.routes;

import android.content.Context;
import android.content.Intent;

import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBSoundCloud;
import com.obvizo.v2.core.data.models.content.GBTwitter;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.maps.detail.activities.MapsDetailClassicActivity;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.activities.LittleSwipeRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.OldGridRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.ScratchRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.SlateRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.TabBarRootBrowsingActivity;
import com.obvizo.v2.core.searchv4.activities.SearchDetailActivity;
import com.obvizo.v2.core.searchv4.data.SearchTransactionBundle;
import com.obvizo.v2.core.sounds.detail.activities.SoundPodcastDetailToolbarAndroidActivity;
import com.obvizo.v2.core.sounds.detail.activities.SoundPodcastDetailToolbarSwipeActivity;
import com.obvizo.v2.core.sounds.detail.activities.SoundPodcastDetailToolbarUpActivity;
import com.obvizo.v2.core.twitter.detail.activities.TweetDetailActivity;
import com.obvizo.v2.core.users.profile.activities.ProfilPublicDetailActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the intents that open the root screen, a section, or the detail screen of a list of
 * items. Detail screens get the ids of the items ("items_ids"), the index of the one to show
 * ("selectedItem"), the section ("sectionIndex") and its subsection ("subsectionIndex") and read
 * the items back from the DataManager cache; videos, photos and events open in
 * SearchDetailActivity, which takes its items from a SearchTransactionBundle named by "keywords".
 * Also keeps, for each section, the path of section ids that leads to it from the root.
 */
public class NavigationAndDetailsFactory {

    private static final String TAG = NavigationAndDetailsFactory.class.getSimpleName();
    // Ad placeholders in content lists, which have no detail screen
    private static final String NATIVE_AD_TYPE = "facebooknativead";

    private static NavigationAndDetailsFactory sInstance;

    /**
     * Maps a section id to its path of ids from the root. Only synchronized instance methods touch
     * it, and each build replaces its whole content.
     */
    private final Map<String, String> mPathToSection = new HashMap<>();

    public static synchronized NavigationAndDetailsFactory instance() {
        if (sInstance == null) {
            sInstance = new NavigationAndDetailsFactory();
        }
        return sInstance;
    }

    /**
     * Walks from the root targets down through the sections' targets and keeps for each section
     * the shortest path "root/.../section" of section ids.
     */
    public synchronized void createNavigationPathForEachSection() {
        // Clearing first makes sections that have left the settings disappear from the map.
        mPathToSection.clear();
        ArrayDeque<String> toVisit = new ArrayDeque<>();
        for (String sectionId : Settings.getGbsettingsRootTargets()) {
            // A root id listed twice is kept once, and invalid ids are skipped.
            if (Utils.isStringValid(sectionId) && !mPathToSection.containsKey(sectionId)) {
                mPathToSection.put(sectionId, sectionId);
                toVisit.add(sectionId);
            }
        }
        // Breadth-first walk: because the queue is first in, first out, the first path to reach a
        // section has the fewest steps. The containsKey checks stop cycles such as A to B to A
        // from looping. With root A, where A leads to B and C and B leads to C and D, C gets "A/C"
        // and D gets "A/B/D".
        while (!toVisit.isEmpty()) {
            String parentId = toVisit.poll();
            // This lookup is never null, because every id is put in the map before it is queued.
            String parentPath = mPathToSection.get(parentId);
            for (String childId : Settings.getGbsettingsSectionsTargets(parentId)) {
                if (Utils.isStringValid(childId) && !mPathToSection.containsKey(childId)) {
                    mPathToSection.put(childId, parentPath + "/" + childId);
                    toVisit.add(childId);
                }
            }
        }
        GBLog.d(TAG, mPathToSection.size() + " section paths created");
    }

    /** The path of section ids separated by "/", ending with sectionId; null if not reachable. */
    public synchronized String getPathToSection(String sectionId) {
        return mPathToSection.get(sectionId);
    }

    /**
     * Opens the root activity of the settings' root type, on sectionId when it is given. Null when
     * the root type has no activity.
     */
    public static Intent getNavigationIntent(Context context, String sectionId) {
        BrowsingSettings.GBBrowsingModeType rootType = Settings.getGbsettingsRootType();
        Class<?> rootActivity;
        switch (rootType) {
            case BROWSING_MODE_SWIPE:
                rootActivity = SwipeRootBrowsingActivity.class;
                break;
            case BROWSING_MODE_LITTLE_SWIPE:
                rootActivity = LittleSwipeRootBrowsingActivity.class;
                break;
            case BROWSING_MODE_SLATE:
                rootActivity = SlateRootBrowsingActivity.class;
                break;
            case BROWSING_MODE_OLDGRID:
                rootActivity = OldGridRootBrowsingActivity.class;
                break;
            case BROWSING_MODE_TABBAR:
                rootActivity = TabBarRootBrowsingActivity.class;
                break;
            case BROWSING_MODE_SCRATCH:
                rootActivity = ScratchRootBrowsingActivity.class;
                break;
            // Any other root type leaves no activity, so callers must handle a null Intent.
            default:
                GBLog.e(TAG, "No root activity for root type " + rootType);
                return null;
        }
        Intent intent = new Intent(context, rootActivity);
        // Without a valid sectionId, the "sectionId" extra is left out entirely.
        if (Utils.isStringValid(sectionId)) {
            intent.putExtra("sectionId", sectionId);
        }
        return intent;
    }

    /** Opens the section alone in HomeRootActivity; null for a section the settings don't hold. */
    public static Intent createSectionIntent(Context context, String sectionId) {
        // Besides the id being valid, the section must exist in the settings.
        if (!Utils.isStringValid(sectionId) || Settings.getGbsettingsSections(sectionId) == null) {
            GBLog.w(TAG, "No section " + sectionId + " to open");
            return null;
        }
        Intent intent = new Intent(context, HomeRootActivity.class);
        intent.putExtra("sectionId", sectionId);
        return intent;
    }

    public static Intent createDetailActivityIntentToDisplayItem(Context context, String sectionId, List<? extends GBItem> items, int position) {
        // Passes -1 as subsectionIndex.
        return createDetailActivityIntentToDisplayItem(context, sectionId, items, position, -1);
    }

    /**
     * Opens the detail screen that fits the item at position; a live opens its section. Null when
     * there is no item there or its kind has no detail screen.
     */
    public static Intent createDetailActivityIntentToDisplayItem(Context context, String sectionId, List<? extends GBItem> items, int position, int subsectionIndex) {
        // A null list or an out-of-range position gives a null item. Every instanceof test is then
        // false, so the call logs a warning and returns null.
        GBItem item = (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
        // The tests run in this order, and the first one that matches decides the screen.
        if (item instanceof GBArticle) {
            return createArticleDetailIntent(sectionId, items, position, context, subsectionIndex);
        } else if (item instanceof GBVideo) {
            return createVideoDetailIntent(sectionId, items, position, context);
        } else if (item instanceof GBPhoto) {
            return createPhotoDetailIntent(sectionId, items, position, context);
        } else if (item instanceof GBSound || item instanceof GBSoundCloud) {
            // GBSound and GBSoundCloud share one screen, and the section's service setting is
            // passed along with them.
            return createSoundDetailIntent(sectionId, items, position, context, Settings.getGbsettingsSectionsService(sectionId), subsectionIndex);
        } else if (item instanceof GBEvent) {
            return createEventDetailIntent(sectionId, items, position, context);
        } else if (item instanceof GBMaps) {
            return createMapDetailIntent(sectionId, items, position, context);
        } else if (item instanceof GBTwitter) {
            return createTweetDetailIntent(sectionId, items, position, context);
        } else if (item instanceof GBUser) {
            return createUserDetailIntent(sectionId, items, position, context);
        } else if (item instanceof GBLivePlus) {
            // A live item opens its whole section instead of an item list.
            return createSectionIntent(context, sectionId);
        }
        GBLog.w(TAG, "No detail screen for item " + item);
        return null;
    }

    public static Intent createArticleDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context) {
        // Passes -1 as subsectionIndex.
        return createArticleDetailIntent(sectionId, items, position, context, -1);
    }

    // The activity follows the section's detail template, as in the article lists.
    private static Intent createArticleDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context, int subsectionIndex) {
        SettingsConstants.TemplateType template = Settings.getGbsettingsSectionDetailTemplate(sectionId);
        Class<?> activity;
        // A null or unlisted template falls through to the classic activity.
        if (template == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP) {
            activity = ArticleDetailToolbarUpActivity.class;
        } else if (template == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE) {
            activity = ArticleDetailToolbarSwipeActivity.class;
        } else if (template == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID) {
            activity = ArticleDetailToolbarAndroidActivity.class;
        } else {
            activity = ArticleDetailClassicActivity.class;
        }
        // Only GBArticle items are kept, so other kinds in a mixed list are dropped and the
        // selected index is recomputed over the articles alone.
        return createIdsIntent(context, activity, sectionId, items, position, subsectionIndex, GBArticle.class);
    }

    public static Intent createVideoDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context) {
        return createBundleIntent(context, sectionId, items, position, GBVideo.class);
    }

    public static Intent createPhotoDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context) {
        return createBundleIntent(context, sectionId, items, position, GBPhoto.class);
    }

    public static Intent createEventDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context) {
        return createBundleIntent(context, sectionId, items, position, GBEvent.class);
    }

    /**
     * The toolbar of the sound screen follows the section's detail template (up by default); the
     * service goes in "service".
     */
    public static Intent createSoundDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context,
                                                 SettingsConstants.Service service, int subsectionIndex) {
        SettingsConstants.TemplateType template = Settings.getGbsettingsSectionDetailTemplate(sectionId);
        Class<?> activity;
        // Sound screens read the same ARTICLE_ template constants. TOOLBARUP or any other value
        // ends on the up variant.
        if (template == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE) {
            activity = SoundPodcastDetailToolbarSwipeActivity.class;
        } else if (template == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID) {
            activity = SoundPodcastDetailToolbarAndroidActivity.class;
        } else {
            activity = SoundPodcastDetailToolbarUpActivity.class;
        }
        // Both sound classes are kept, so GBSound and GBSoundCloud items stay together in one
        // list.
        Intent intent = createIdsIntent(context, activity, sectionId, items, position, subsectionIndex, GBSound.class, GBSoundCloud.class);
        // The enum goes in as a Serializable extra.
        intent.putExtra("service", service);
        return intent;
    }

    public static Intent createMapDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context) {
        // Maps pass 0 as subsectionIndex, whereas tweets and users pass -1.
        return createIdsIntent(context, MapsDetailClassicActivity.class, sectionId, items, position, 0, GBMaps.class);
    }

    public static Intent createTweetDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context) {
        return createIdsIntent(context, TweetDetailActivity.class, sectionId, items, position, -1, GBTwitter.class);
    }

    public static Intent createUserDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context) {
        return createIdsIntent(context, ProfilPublicDetailActivity.class, sectionId, items, position, -1, GBUser.class);
    }

    private static Intent createIdsIntent(Context context, Class<?> activity, String sectionId, List<? extends GBItem> items,
                                          int position, int subsectionIndex, Class<?>... itemClasses) {
        List<GBItem> kept = new ArrayList<>();
        int selected = keepItems(items, position, kept, itemClasses);
        // The ids follow the order of kept, which is the order selectedItem indexes.
        ArrayList<String> ids = new ArrayList<>(kept.size());
        for (GBItem item : kept) {
            ids.add(item.getId());
        }
        Intent intent = new Intent(context, activity);
        intent.putStringArrayListExtra("items_ids", ids);
        intent.putExtra("selectedItem", selected);
        // The "sectionIndex" extra holds the section id string.
        intent.putExtra("sectionIndex", sectionId);
        intent.putExtra("subsectionIndex", subsectionIndex);
        return intent;
    }

    // One bundle per section and kind of item, so a newer list replaces the older one.
    private static Intent createBundleIntent(Context context, String sectionId, List<? extends GBItem> items, int position,
                                             Class<? extends GBItem> itemClass) {
        List<GBItem> kept = new ArrayList<>();
        int selected = keepItems(items, position, kept, itemClass);
        // Builds one key per section and item class. Opening videos from section "12" uses
        // "12/GBVideo", so a later video list from the same section overwrites the earlier one's
        // items.
        String bundleKey = sectionId + "/" + itemClass.getSimpleName();
        // The items are stored before the intent exists. The detail screen finds them again
        // through the "keywords" extra.
        SearchTransactionBundle.instance(bundleKey).setItems(kept);
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra("keywords", bundleKey);
        intent.putExtra("selectedItem", selected);
        intent.putExtra("sectionIndex", sectionId);
        return intent;
    }

    /**
     * Puts in kept the items of the itemClasses (no ads, no nulls) and returns the index there of
     * the item at position, or of the next kept one when that item was left out.
     */
    private static int keepItems(List<? extends GBItem> items, int position, List<GBItem> kept, Class<?>... itemClasses) {
        // Stays 0 when position is never reached, for example when it is negative or past the end
        // of the list.
        int selected = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                GBItem item = items.get(i);
                // The index is taken before the item at position is tested. kept.size() is then
                // the slot that item would fill, or the slot of the next kept item if it is left
                // out.
                if (i == position) {
                    selected = kept.size();
                }
                for (Class<?> itemClass : itemClasses) {
                    // isInstance is false for null, so getType is never called on a null entry.
                    // Ads are recognised by their type string alone.
                    if (itemClass.isInstance(item) && !NATIVE_AD_TYPE.equals(item.getType())) {
                        kept.add(item);
                        break;
                    }
                }
            }
        }
        // Clamps the index into kept. For [ad, article, video, article] with position 2 and
        // articles wanted, selected is 1, which is the second article. For [article, video] with
        // position 1, selected is 1 and is clamped to 0. When nothing is kept, min gives -1 and
        // max turns it into 0.
        return Math.max(0, Math.min(selected, kept.size() - 1));
    }
}
