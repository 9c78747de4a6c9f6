/*
 * Shows the items of a search result in a swipeable pager, one detail fragment per item, chosen by
 * item type and content template, with a shared toolbar for share, comment, favorite and font
 * size, an ad banner for non-sound pages and a mini player for podcasts. onCreate reads the item
 * list and start index from the intent extras, builds the navbar, toolbar, mini player and pager,
 * and seeds the stored text size; onStart and onStop connect and disconnect a MediaBrowserCompat
 * bound to MusicService, whose connection callback attaches a media controller that drives
 * updatePlaybackState. mSelectedIndex is the shared state that nearly every method reads to find
 * the current item, and onPageSelected updates it before it refreshes the toolbar, ads and mini
 * player. Font changes are pushed to live fragments and saved to shared preferences, so the next
 * onCreate starts from the same size.
 */
package com.obvizo.v2.core.searchv4.activities;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.articles.detail.fragments.ArticleDetailBannerFragment;
import com.obvizo.v2.core.articles.detail.fragments.ArticleDetailBannerInfosFragment;
import com.obvizo.v2.core.articles.detail.fragments.ArticleDetailBannerNoNavbarFragment;
import com.obvizo.v2.core.articles.detail.fragments.ArticleDetailClassicFragment;
import com.obvizo.v2.core.comments.disqus.DisqusCommentsActivity;
import com.obvizo.v2.core.comments.standard.activities.CommentListActivity;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.common.music.MusicService;
import com.obvizo.v2.core.common.music.ui.MediaBrowserProvider;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.downloads.GBDownloadManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBItem.GBItemType;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.events.detail.fragments.EventDetailBannerFragment;
import com.obvizo.v2.core.events.detail.fragments.EventDetailClassicFragment;
import com.obvizo.v2.core.events.detail.fragments.EventDetailCoverFragment;
import com.obvizo.v2.core.maps.detail.fragments.MapsDetailFragment;
import com.obvizo.v2.core.maps.detail.fragments.MapsDetailGridFragment;
import com.obvizo.v2.core.photos.detail.fragments.PhotoDetailFragment;
import com.obvizo.v2.core.searchv4.data.SearchTransactionBundle;
import com.obvizo.v2.core.searchv4.views.SearchDetailToolbarUp;
import com.obvizo.v2.core.sounds.detail.fragments.SoundPodcastDetailFragment;
import com.obvizo.v2.core.sounds.detail.players.SoundPodcastMiniPlayer;
import com.obvizo.v2.core.videos.detail.fragments.VideoDetailBannerFragment;
import com.obvizo.v2.core.videos.detail.fragments.VideoDetailClassicFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.SettingsConstants.ContentTemplateType;
import com.obvizo.v2.data.SettingsConstants.TemplateType;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides swiping, the activity handles toolbar clicks, ad results and podcast callbacks itself,
 * and it exposes mMediaBrowser through MediaBrowserProvider.
 */
public class SearchDetailActivity extends DetailSwipeActivity implements 
    ViewPager.OnPageChangeListener,
    MediaBrowserProvider,
    AbstractToolbar.CommonToolbarListener, SoundPodcastDetailFragment.Callback , AdsManagerListener {

    private static final String TAG = SearchDetailActivity.class.getSimpleName();
    
    /**
     * The font buttons move mCurrentTextSize by FONT_SIZE_GAP and clamp it to
     * FONT_SIZE_MIN..FONT_SIZE_MAX. Starting from 15, one minus gives 12, which is the floor, so
     * that button is disabled. Plus gives 18, 21, 24, then 27 is clamped to 25 and that button is
     * disabled.
     */
    protected static int FONT_SIZE_GAP = 3;
    protected static int FONT_SIZE_MIN = 12;
    protected static int FONT_SIZE_MAX = 25;
    /**
     * This is the fallback whenever a section's text font size setting reads 0, both for the
     * stored size in onCreate and for podcast fragments in newFragment.
     */
    private static int    FONT_SIZE_DEFAULT = 15;
    
    /**
     * The view and the drawable are kept as fields so that restoreBackground can reapply the
     * section background after a photo page has changed it.
     */
    private ImageView background;
    private Drawable backgroundDrawable;
    
    /**
     * This is computed once in onCreate. It is true only when the bookmark module is present and
     * the activity's section does not disable downloads, and it gates the download offer made
     * after a podcast is favorited.
     */
    private boolean mIsDownloadEnabled;
    
    /**
     * The list is shared through SearchTransactionBundle under the search keyword. After onCreate
     * it is never null, and both pager positions and mSelectedIndex index into it.
     */
    private List<GBItem> mItemList;
    /**
     * This is the toolbar whose buttons report back through notifyToolbarButtonClicked.
     * setCurrentSelection keeps its favorite state and button state in step with the current item.
     */
    private SearchDetailToolbarUp mTb;
    protected SoundPodcastMiniPlayer mMiniPlayer;
    protected View mPodcastUnderNavbar; 
    
    /**
     * This size is given to article and video fragments when they are built. The font buttons
     * change it, and it is persisted under the "textSize" preference key.
     */
    protected int mCurrentTextSize;
    private SharedPreferences mSharedPreferences;
    
    /**
     * This holds the font button pressed last. Pressing either button first re-enables it, so a
     * button that was disabled at a limit becomes usable again once the other direction is used.
     */
    protected CommonToolbarItem mLastFontItem;
    protected AdsBannerManager bannerManager;

    protected ViewGroup mAdView;
    /**
     * The ad callbacks set this flag. It is read only when event fragments are constructed, so
     * pages built before an ad result keep the old value.
     */
    protected boolean mHasAdView;
    /**
     * This is the position of the page the user is on. It starts from the "selectedItem" extra and
     * is updated in onPageSelected.
     */
    private int mSelectedIndex;
    /**
     * While this is false, updateMiniplayer ignores progress reports. It is false while the user
     * drags the seek bar and when the shown podcast is not the one playing.
     */
    private boolean mUpdateSeekbar = true;
    /**
     * The mini-player controls are looked up only in setupMiniPlayer, and only when the list
     * contains a sound. Otherwise they stay null, which is why updatePlaybackState checks
     * mPlayButton first.
     */
    private ImageButton mPlayButton;
    private ImageButton mRewindButton;
    private ImageButton mForwardButton;
    private TextView mStart;
    private TextView mEnd;
    private SeekBar mSeekBar;
    private ProgressBar mProgressBar;
    private ImageView mThumb;
    private TextView mTitle;
    private MediaBrowserCompat mMediaBrowser;
    /**
     * This container is handed to video fragments, which can use it for full-screen playback.
     */
    private RelativeLayout mFullScreenVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are dereferenced directly, so the intent must carry them. A missing
        // "selectedItem" reads as 0.
        Bundle b = getIntent().getExtras();
        String keyword = b.getString("keywords");
        // Items are fetched by keyword. A null list is replaced with an empty one so that later
        // size checks and nbFragments stay valid.
        mItemList = SearchTransactionBundle.instance(keyword).getItems();
        if(mItemList == null){
            mItemList = new ArrayList<GBItem>();
        }
        mSelectedIndex = b.getInt("selectedItem");
        
        mSectionId = b.getString("sectionIndex");
        String sectionIdToUse = null;
        // The selected item's own section is read only when the index is inside the list. For an
        // empty list sectionIdToUse stays null, and the stored font size falls back to the
        // default.
        if(mItemList.size() > mSelectedIndex) {
            GBItem currentItem = mItemList.get(mSelectedIndex);
            sectionIdToUse = currentItem.getParentSectionId();
        }
        
        // With attachToRoot true, inflate returns the root container rather than the inflated
        // layout, so later view.findViewById calls search everything inside mRootContainer.
        View view = getLayoutInflater().inflate(R.layout.bookmark_detail_activity, mRootContainer, true);
        
        mNavbar = (CommonNavbar) findViewById(R.id.navbar);
        mNavbar.initUI(mSectionId,-1,false);
        addBackButtonToNavbar();
        mTb = new SearchDetailToolbarUp(this);
        mTb.initUI(this, mSectionId, this);
        // The same section setting is passed for both boolean arguments of addToolbar.
        mNavbar.addToolbar(mTb, Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId), Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId));
        
        mFullScreenVideo = (RelativeLayout) findViewById(R.id.fullscreen_video);
        // mMiniPlayer must be assigned before setupMiniPlayer, which calls initUI on it.
        mMiniPlayer = (SoundPodcastMiniPlayer) view.findViewById(R.id.sound_miniplayer);
        setupMiniPlayer(view);
        mPodcastUnderNavbar = findViewById(R.id.podcast_undernavbar);
        // The strip under the navbar uses the mini-player background colour, so it matches the
        // player when both fade in under a transparent navbar.
        mPodcastUnderNavbar.setBackgroundColor(Settings.getGbsettingsSectionDetailMiniplayerbackgroundcolor(mSectionId));
        
        background = (ImageView) findViewById(R.id.main_background);
        // The background comes from the activity's section, not from the selected item's section.
        // It is kept in backgroundDrawable for restoreBackground.
        backgroundDrawable = DataManager.getDefaultDrawable(
                Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
        background.setImageDrawable(backgroundDrawable);
        
        mAdView = (ViewGroup) findViewById(R.id.ad_view);

        mPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached and refreshed before setCurrentItem, so the pager can open
        // directly on the selected item.
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(this);
        mPagerAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(mSelectedIndex);
        // The preference file name carries the sandbox prefix. A stored value of -1 is the default
        // and means no size has been saved yet.
        mSharedPreferences = getSharedPreferences(GBApplication.getSandboxDirPrefix()+"GB_TEXT_FONT_SIZE", Context.MODE_PRIVATE);
        mCurrentTextSize = mSharedPreferences.getInt("textSize", -1);
        // On first use the size comes from the selected item's section setting. A 0 or a missing
        // section gives 15, and the result is committed so later screens reuse it.
        if (mCurrentTextSize == -1)
        {
            if(sectionIdToUse != null)
                mCurrentTextSize = Settings.getGbsettingsSectionDetailTextfontSize(sectionIdToUse);
            else
                mCurrentTextSize = 0;
            mCurrentTextSize = (mCurrentTextSize == 0)?FONT_SIZE_DEFAULT:mCurrentTextSize;
            
            SharedPreferences.Editor e = mSharedPreferences.edit();
            e.putInt("textSize", mCurrentTextSize);
            e.commit();
        }

        // This runs after the navbar, toolbar, mini player and ad view exist, because
        // setCurrentSelection touches all of them.
        setCurrentSelection(mSelectedIndex);
        
        mIsDownloadEnabled = Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)
                && !Settings.getGbsettingsSectionsDownloaddisabled(mSectionId);
        // The browser is only created here. onStart connects it, and mConnectionCallback binds the
        // media controller once the connection succeeds.
        mMediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, MusicService.class), mConnectionCallback, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting in onStart pairs with the disconnect in onStop, so the service binding
        // follows the visible lifetime.
        mMediaBrowser.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners are handled only when the current page is not a podcast. The first call creates
        // the manager, which may already have happened in setCurrentSelection, and later calls
        // refresh it.
        if(!(mPagerAdapter.getItem(mSelectedIndex) instanceof SoundPodcastDetailFragment)){
        	if(bannerManager == null) {
                bannerManager = new AdsBannerManager(this, this, true, mSectionId);
            } else {
                bannerManager.refreshBanner(this);
            }
        }
    }
    
    @Override
    public void onStop() {
        // The callback is unregistered before disconnecting, so playback changes no longer reach
        // updatePlaybackState after the activity stops.
        MediaControllerCompat controllerCompat = getSupportMediaController();
        if (controllerCompat != null) {
            controllerCompat.unregisterCallback(mMediaControllerCallback);
        }
        mMediaBrowser.disconnect();
        super.onStop();
    }
    
    @Override
    protected int nbFragments() {
        // There is one page per search item, so newFragment receives positions from 0 to size - 1.
        return mItemList.size();
    }

    @Override
    protected Fragment newFragment(int position) {
        // Each page uses the item's own parent section for settings, not mSectionId, because
        // search results can come from different sections.
        GBItem currentItem = mItemList.get(position);
        Fragment fragments =null;
        String sectionIdToUse= currentItem.getParentSectionId();
        GBLog.d(TAG, "Item " + currentItem.getId()+" sera ouvert avec la section "+sectionIdToUse);
        // This section-based size is used only for podcast pages. Article and video pages get
        // mCurrentTextSize instead.
        int textSize = Settings.getGbsettingsSectionDetailTextfontSize(sectionIdToUse);
        textSize = (textSize == 0)?FONT_SIZE_DEFAULT:textSize;
        // The extra bottom padding for web content is a pixel dimension resource passed to article
        // and video fragments.
        int webviewAdditionnalPaddingBottom = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);
        SettingsConstants.ContentTemplateType articleContentType;
        switch (currentItem.getItemType()) { 
            case ARTICLE:
                // A template set on the item wins over the section setting. The item mapper yields
                // only BANNER, BANNER_INFOS or CLASSIC, so BANNER_NO_NAVBAR can only come from the
                // section or default path.
                if(Utils.isStringValid(((GBArticle)currentItem).getContentTemplate())) {
                    articleContentType = getArticleContentTemplateType(((GBArticle) currentItem).getContentTemplate());
                }
                else {
                    articleContentType = Settings.getGbsettingsSectionDetailContenttemplate(sectionIdToUse);
                }
                // UNKNOWN from the section setting is replaced by the default article content type
                // for that section.
                if(articleContentType == ContentTemplateType.UNKNOWN){
                    articleContentType = Utils.getArticleContentTypeByDefault(sectionIdToUse);
                }
                switch (articleContentType) {
                    case BANNER:
                        fragments = new ArticleDetailBannerFragment(sectionIdToUse, (GBArticle) currentItem,mCurrentTextSize,webviewAdditionnalPaddingBottom, null);
                        break;
                    case BANNER_NO_NAVBAR:
                        fragments = new ArticleDetailBannerNoNavbarFragment(sectionIdToUse, (GBArticle) currentItem,mCurrentTextSize,webviewAdditionnalPaddingBottom);
                        break;
                    case BANNER_INFOS:
                        fragments = new ArticleDetailBannerInfosFragment(sectionIdToUse, (GBArticle) currentItem,mCurrentTextSize,webviewAdditionnalPaddingBottom);
                        break;
                    // CLASSIC and every other value land here and build the classic article
                    // fragment. The warning is logged in this branch as well.
                    default:
                        GBLog.w(TAG,"Cannot instanciate contentTemplate fragment for section"+sectionIdToUse);
                        fragments = new ArticleDetailClassicFragment(sectionIdToUse, (GBArticle) currentItem,mCurrentTextSize,webviewAdditionnalPaddingBottom);
                        break;
                }
                break;
            case VIDEO:
                SettingsConstants.ContentTemplateType videoContentType;
                // A null video template gives UNKNOWN and therefore the classic fragment. A
                // non-null template goes through getVideoContentTemplateType, which yields only
                // BANNER or CLASSIC.
                if(((GBVideo)currentItem).getContentTemplate() != null) {
                    videoContentType = getVideoContentTemplateType(((GBVideo) currentItem).getContentTemplate());
                }
                else {
                    videoContentType = SettingsConstants.ContentTemplateType.UNKNOWN;
                }
                switch (videoContentType) {
                    case BANNER:
                        fragments = new VideoDetailBannerFragment(sectionIdToUse, (GBVideo) currentItem,mCurrentTextSize,webviewAdditionnalPaddingBottom,mFullScreenVideo);
                        break;
                    default:
                        GBLog.w(TAG,"Cannot instanciate contentTemplate fragment for section"+sectionIdToUse);
                        fragments = new VideoDetailClassicFragment(sectionIdToUse, (GBVideo) currentItem,mCurrentTextSize,webviewAdditionnalPaddingBottom,mFullScreenVideo);
                        break;
                }
                break;
            case SOUND:
                // Podcast pages get the section-derived textSize and -1 rather than the user's
                // current size.
                fragments = new SoundPodcastDetailFragment(sectionIdToUse, (GBSound) currentItem,textSize,-1);
                break;
            case PHOTO:
                fragments = new PhotoDetailFragment(sectionIdToUse, (GBPhoto) currentItem);
                break;
            case EVENT:
                SettingsConstants.ContentTemplateType eventContentTemplateType;
                // An event template on the item maps to COVER, BANNER or CLASSIC. Without one, the
                // section's event template setting decides.
                if(((GBEvent)currentItem).getContentTemplate() != null) {
                    eventContentTemplateType = getEventContentTemplateType(((GBEvent) currentItem).getContentTemplate());
                }
                else {
                    eventContentTemplateType = Settings.getGbsettingsSectionDetailEventcontenttemplate(sectionIdToUse);
                }
                switch (eventContentTemplateType) {
                    case BANNER:
                        fragments = new EventDetailBannerFragment(sectionIdToUse, (GBEvent) currentItem,mHasAdView);
                        break;
                    case COVER:
                        fragments = new EventDetailCoverFragment(sectionIdToUse, (GBEvent) currentItem,mHasAdView);
                        break;
                    default:
                        GBLog.w(TAG,"Cannot instanciate contentTemplate fragment for section"+sectionIdToUse);
                        fragments = new EventDetailClassicFragment(sectionIdToUse, (GBEvent) currentItem,mHasAdView);
                        break;
                }
                break;
            case MAPS:
                SettingsConstants.ContentTemplateType mapsContentTemplateType;
                if(((GBMaps)currentItem).getContentTemplate() != null) {
                    // A maps template is translated with the article mapper, and a null template
                    // gives UNKNOWN. Every value other than HTML opens MapsDetailFragment.
                    mapsContentTemplateType = getArticleContentTemplateType(((GBMaps) currentItem).getContentTemplate());
                }
                else {
                    mapsContentTemplateType = SettingsConstants.ContentTemplateType.UNKNOWN;
                }
                switch (mapsContentTemplateType) {
                    case HTML:
                        fragments = new MapsDetailGridFragment(sectionIdToUse, (GBMaps) currentItem, false);
                        break;
                    default:
                        GBLog.w(TAG,"Cannot instanciate contentTemplate fragment for section"+mSectionId);
                        fragments = new MapsDetailFragment(sectionIdToUse, (GBMaps) currentItem, false);
                        break;
                }
                break;
            // Item types not listed here leave fragments null, and that null is what the method
            // returns.
            default:
                break;
        }

        return fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // This branch runs when the navbar is hidden and the user swipes to a page that is not a
        // photo. It calls onClickImage on the page at mSelectedIndex, which still holds the
        // previous position, then refreshes neighbouring photo pages and restores the background.
        // It must therefore run before mSelectedIndex is updated.
        if(!getDetailPhotoNavbar().getIsVisible() && !(mPagerAdapter.getItem(position) instanceof PhotoDetailFragment)) {
            ((PhotoDetailFragment)mPagerAdapter.getItem(mSelectedIndex)).onClickImage();
            refreshUI();
            restoreBackground();
        }
        
        // The index is updated before setCurrentSelection because that method reads
        // mSelectedIndex, not its argument.
        mSelectedIndex = position;
        setCurrentSelection(position);
        // The mini player reads mSelectedIndex, so it follows the new page.
        updateMiniPlayerThumbAndTitle();
        // The play controls are resynced for the new page, because isSongCurrentlyPlayed now
        // compares against the newly selected item.
        MediaControllerCompat controllerCompat = getSupportMediaController();
        if (controllerCompat != null) {
            updatePlaybackState(controllerCompat.getPlaybackState());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    /**
     * Maps exact template strings to a type: "GBArticleContentTemplateTypeBanner" gives BANNER and
     * "GBArticleContentTemplateTypeBannerInfos" gives BANNER_INFOS. Anything else, including null,
     * gives CLASSIC.
     */
    private static ContentTemplateType getArticleContentTemplateType(String value) {
        ContentTemplateType type = ContentTemplateType.CLASSIC;
        try {
            type = ("GBArticleContentTemplateTypeBanner".equals(value) ? ContentTemplateType.BANNER : ("GBArticleContentTemplateTypeBannerInfos".equals(value) ? ContentTemplateType.BANNER_INFOS : ContentTemplateType.CLASSIC));
        } catch (Exception e) {
            GBLog.v(TAG,"ContentTemplate type impossible to get "+value);
        }
        return type;
    }

    /**
     * The event strings map Cover to COVER and Banner to BANNER. Any other string, including null,
     * gives CLASSIC.
     */
    private static ContentTemplateType getEventContentTemplateType(String value) {
        ContentTemplateType type = ContentTemplateType.CLASSIC;
        try {
            type = ("GBEventContentTemplateTypeCover".equals(value) ? ContentTemplateType.COVER : ("GBEventContentTemplateTypeBanner".equals(value) ? ContentTemplateType.BANNER : ContentTemplateType.CLASSIC));
        } catch (Exception e) {
            GBLog.v(TAG,"ContentTemplate type impossible to get "+value);
        }
        return type;
    }

    /**
     * Both article banner strings map to BANNER, because video pages have only a banner and a
     * classic layout. Every other value gives CLASSIC.
     */
    private static ContentTemplateType getVideoContentTemplateType(String value) {
        ContentTemplateType type = ContentTemplateType.CLASSIC;
        try {
            type = ("GBArticleContentTemplateTypeBanner".equals(value) ? ContentTemplateType.BANNER : ("GBArticleContentTemplateTypeBannerInfos".equals(value) ? ContentTemplateType.BANNER : ContentTemplateType.CLASSIC));
        } catch (Exception e) {
            GBLog.v(TAG,"ContentTemplate type impossible to get "+value);
        }
        return type;
    }
    
    @Override
    public void notifyToolbarButtonClicked(CommonToolbarItem toolbarItem) {
        // With no items there is no current item to act on, so clicks are ignored.
        if(mItemList == null || mItemList.size() == 0){
            return;
        }
        // Every action applies to the item on screen and uses that item's parent section for
        // settings and stats.
        GBItem currentItem = mItemList.get(mSelectedIndex);
        String sectionIdToUse = currentItem.getParentSectionId();
        GBItemType type = currentItem.getItemType();
        
        switch (toolbarItem.getType())
        {
            case SHARE:
                IntentUtils.share(this, currentItem.getTitle(), currentItem.getUrl(), currentItem.getId(), sectionIdToUse);
                break;
            case COMMENT:
                // Articles, videos, sounds and maps open Disqus when their section enables it,
                // passing the Disqus URL when it is valid and the item URL otherwise. Photos and
                // events always open the standard comment list.
                switch (type) {
                    case ARTICLE:
                        GBArticle currentArticle = (GBArticle) currentItem;
                        if(Settings.getGbsettingsSectionsDisqusenabled(sectionIdToUse))
                        {
                            DisqusCommentsActivity.startActivity(
                                this,
                                sectionIdToUse,
                                Settings.getGbsettingsSectionsDisqusshortname(sectionIdToUse),
                                Utils.isStringValid(currentArticle.getDisqusUrl())?currentArticle.getDisqusUrl():currentArticle.getUrl(),
                                currentArticle.getTitle(),
                                currentArticle.getDisqusIdentifier());
                        }
                        else
                        {
                            CommentListActivity.startActivity(
                                this, 
                                sectionIdToUse,
                                currentArticle.getCommentsUrl(), 
                                currentArticle.getCommentsPostUrl(),
                                currentArticle.getId(),
                                currentArticle.getTitle());
                        }
                        break;
                    case VIDEO:
                        GBVideo currentVideo = (GBVideo) currentItem;
                        if(Settings.getGbsettingsSectionsDisqusenabled(sectionIdToUse))
                        {
                            DisqusCommentsActivity.startActivity(
                                this,
                                sectionIdToUse,
                                Settings.getGbsettingsSectionsDisqusshortname(sectionIdToUse),
                                Utils.isStringValid(currentVideo.getDisqusUrl())?currentVideo.getDisqusUrl():currentVideo.getUrl(),
                                currentVideo.getTitle(),
                                currentVideo.getDisqusIdentifier());
                        }
                        else
                        {
                            CommentListActivity.startActivity(
                                this, 
                                sectionIdToUse,
                                currentVideo.getCommentsUrl(), 
                                currentVideo.getCommentsPostUrl(),
                                currentVideo.getId(),
                                currentVideo.getTitle());
                        }
                        break;
                    case PHOTO:
                        CommentListActivity.startActivity(
                            this, 
                            sectionIdToUse,
                            ((GBPhoto)currentItem).getCommentsUrl(), 
                            ((GBPhoto)currentItem).getCommentsPostUrl(),
                            currentItem.getId(),
                            currentItem.getTitle());
                        break;
                    case SOUND:
                        GBSound currentSound = (GBSound) currentItem;
                        if(Settings.getGbsettingsSectionsDisqusenabled(sectionIdToUse))
                        {
                            DisqusCommentsActivity.startActivity(
                                this,
                                sectionIdToUse,
                                Settings.getGbsettingsSectionsDisqusshortname(sectionIdToUse),
                                Utils.isStringValid(currentSound.getDisqusUrl())?currentSound.getDisqusUrl():currentSound.getUrl(),
                                currentSound.getTitle(),
                                currentSound.getDisqusIdentifier());
                        }
                        else
                        {
                            CommentListActivity.startActivity(
                                this, 
                                sectionIdToUse,
                                currentSound.getCommentsUrl(), 
                                currentSound.getCommentsPostUrl(),
                                currentSound.getId(),
                                currentSound.getTitle());
                        }
                        break;
                    case EVENT:
                        CommentListActivity.startActivity(
                            this, 
                            sectionIdToUse,
                            ((GBEvent)currentItem).getCommentsUrl(), 
                            ((GBEvent)currentItem).getCommentsPostUrl(),
                            currentItem.getId(),
                            currentItem.getTitle());
                        break;
                        case MAPS:
                            GBMaps currentPlace = (GBMaps) currentItem;
                            if(Settings.getGbsettingsSectionsDisqusenabled(sectionIdToUse))
                            {
                                DisqusCommentsActivity.startActivity(
                                    this,
                                    sectionIdToUse,
                                    Settings.getGbsettingsSectionsDisqusshortname(sectionIdToUse),
                                    Utils.isStringValid(currentPlace.getDisqusUrl())?currentPlace.getDisqusUrl():currentPlace.getUrl(),
                                    currentPlace.getTitle(),
                                    currentPlace.getDisqusIdentifier());
                            }
                            else
                            {
                                CommentListActivity.startActivity(
                                    this, 
                                    sectionIdToUse,
                                    currentPlace.getCommentsUrl(), 
                                    currentPlace.getCommentsPostUrl(),
                                    currentPlace.getId(),
                                    currentPlace.getTitle());
                            }
                            break;
                    default:
                        break;
                }
                
                break;
            case FAVORITE:
                // isSelected reflects the current favorite state, so a selected button means
                // "remove" and an unselected one means "add".
                if(toolbarItem.isSelected())
                {
                    switch (type) {
                        case SOUND:
                            // A podcast that is downloaded or still downloading asks whether to
                            // drop the favorite or only the cached file, instead of deleting at
                            // once.
                            if(GBDownloadManager.instance().isItemDownloadedOrDownloading(currentItem))
                            {
                            	showAlertDialogToRemovePodcast(this, toolbarItem);
                            }
                            else
                            {
                                DataManager.instance().deleteFavorite(currentItem);
                            }
                            break;
                        default:
                            DataManager.instance().deleteFavorite(currentItem);
                            break;
                    }
                }
                else
                {
                    switch (type) {
                        case ARTICLE:
                            // Each add also records a stats event with an image for the item: the
                            // thumbnail for most types and the photo URL for photos.
                            DataManager.instance().addFavorite(currentItem, sectionIdToUse);
                            StatsManager.getInstance().trackItemFavorite(currentItem, sectionIdToUse,
                                    ((GBArticle) currentItem).getThumbnail());
                            break;
                        case VIDEO:
                            DataManager.instance().addFavorite(currentItem, sectionIdToUse);
                            StatsManager.getInstance().trackItemFavorite(currentItem, sectionIdToUse,
                                    ((GBVideo) currentItem).getThumbnail());
                            break;
                        case PHOTO:
                            DataManager.instance().addFavorite(currentItem, sectionIdToUse);
                            StatsManager.getInstance().trackItemFavorite(currentItem, sectionIdToUse,
                                    ((GBPhoto) currentItem).getUrlPhoto());
                            break;
                        case SOUND:
                            DataManager.instance().addFavorite(currentItem, sectionIdToUse);
                            StatsManager.getInstance().trackItemFavorite(currentItem, sectionIdToUse,
                                    ((GBSound) currentItem).getThumbnail());
                            if(currentItem instanceof GBSound){
                                GBSound gbSound = (GBSound)currentItem;
                                // After favoriting a podcast, a download is offered only when
                                // downloads are enabled and the item has a non-empty download URL.
                                if(mIsDownloadEnabled &&
                                    gbSound.getDownloadUrl() != null && 
                                    gbSound.getDownloadUrl().length() > 0){
                                    showAlertDialogToDownloadPodcast(this);
                                }
                            }
                            break;
                        case EVENT:
                            DataManager.instance().addFavorite(currentItem, sectionIdToUse);
                            StatsManager.getInstance().trackItemFavorite(currentItem, sectionIdToUse,
                                    ((GBEvent) currentItem).getThumbnail());
                            break;
                            
                        case MAPS:
                            DataManager.instance().addFavorite(currentItem, sectionIdToUse);
                            StatsManager.getInstance().trackItemFavorite(currentItem, sectionIdToUse,
                                    ((GBMaps) currentItem).getThumbnail());
                            break;
                        default:
                            break;
                    }
                }
                // The button state is re-read from DataManager rather than toggled, so it matches
                // what was stored. When the removal dialog is shown, the favorite still exists
                // here, and the button stays selected until the dialog's favorites choice updates
                // it.
                toolbarItem.setSelected(DataManager.instance().isFavorite(currentItem));
                break;
            case FONT_MINUS:
                if (mLastFontItem != null)
                {
                    mLastFontItem.setEnabled(true);
                }
                mLastFontItem = toolbarItem;
                // Example: at 14, minus gives 11, which is at or below 12, so the size becomes 12
                // and this button is disabled. At 18 it gives 15 and the button stays enabled.
                mCurrentTextSize = mCurrentTextSize - FONT_SIZE_GAP;
                if(mCurrentTextSize <= FONT_SIZE_MIN)
                {
                    mCurrentTextSize = FONT_SIZE_MIN;
                    toolbarItem.setEnabled(false);
                }
                else
                {
                    toolbarItem.setEnabled(true);
                }
                StatsManager.getInstance().trackEvent("Article font", "Decreased", currentItem.getTitle());
                // The new size is applied to already created fragments and saved. Pages built
                // later receive it through newFragment.
                setFontSizeInFragments();
                GBLog.d(TAG, "New font size is " + mCurrentTextSize);
                break;
            case FONT_PLUS:
                if (mLastFontItem != null)
                {
                    mLastFontItem.setEnabled(true);
                }
                mLastFontItem = toolbarItem;
                // Example: at 24, plus gives 27, which is clamped to 25 and disables this button.
                // At 15 it gives 18.
                mCurrentTextSize = mCurrentTextSize + FONT_SIZE_GAP;
                if(mCurrentTextSize >= FONT_SIZE_MAX)
                {
                    mCurrentTextSize = FONT_SIZE_MAX;
                    toolbarItem.setEnabled(false);
                }
                else
                {
                    toolbarItem.setEnabled(true);
                }
                StatsManager.getInstance().trackEvent("Article font", "Increased", currentItem.getTitle());
                setFontSizeInFragments();
                GBLog.d(TAG, "New font size is " + mCurrentTextSize);
                break;
            default:
                break;  
        }
    }
    
    /**
     * The negative button, labelled with the favorites text, removes both the favorite and the
     * downloaded file, then resyncs the toolbar item passed as v. The positive button, labelled
     * with the cached-file text, deletes only the download and keeps the favorite.
     */
    private void showAlertDialogToRemovePodcast(Context c, final View v)
    {
        GBItem currentItem = mItemList.get(mSelectedIndex);
        if(currentItem instanceof GBSound){
            AlertDialog.Builder adb=new AlertDialog.Builder(c);
            final GBSound currentSound = (GBSound) currentItem;
            adb.setMessage(Languages.getRemoveFileOrFavorite());
            adb.setNegativeButton(Languages.getFavorites(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                        DataManager.instance().deleteFavorite(currentSound);
                        GBDownloadManager.instance().deleteItemFromDownloadsDirectory(currentSound);
                        v.setSelected(DataManager.instance().isFavorite(currentSound));
                    }
            });
            adb.setPositiveButton(Languages.getFileInCache(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                        GBDownloadManager.instance().deleteItemFromDownloadsDirectory(currentSound);
                    }
            });
            adb.show();
        }
    }
    
    /**
     * Choosing yes starts the download under the activity's mSectionId rather than the item's
     * section. beginDownload returns false when another download is running, and the user then
     * gets a toast.
     */
    private void showAlertDialogToDownloadPodcast(final Context c)
    {
        GBItem currentItem = mItemList.get(mSelectedIndex);
        if(currentItem instanceof GBSound){
            AlertDialog.Builder adb=new AlertDialog.Builder(c);
            final GBSound currentSound = (GBSound) currentItem;
    
            adb.setMessage(Languages.getDoYouWantToDownloadFile());
            adb.setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                        if(!GBDownloadManager.instance().beginDownload(currentSound, mSectionId)){
                            Toast.makeText(c, "A content is already downloading, please try later", Toast.LENGTH_SHORT).show();
                        }
                    }
            });
            adb.setNegativeButton(Languages.getNo(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
            });
            adb.show();
        }
    }

    @Override
    public void onAdExists(View view) {
    	 // Any earlier banner view is removed first, so the container holds only the latest ad.
    	 mHasAdView = true;
         mAdView.removeAllViews();
         mAdView.addView(view);
         mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
    	// A failed load hides the whole ad container and clears the flag used for new event pages.
    	mHasAdView = false;
        mAdView.setVisibility(View.GONE);
    }

    @Override
	public void onAdExists(GBNativeAd gbNativeAd) {
        // For native ads only the flag is set; nothing is added to mAdView.
        mHasAdView = true;
	
	}
    
    /**
     * This receives the old and new scroll offsets and the inline podcast player's bottom measured
     * from the top of the viewport. It moves the navbar and decides whether the mini player should
     * be shown.
     */
    public void onScroll(float oldY, float newY, int podcastPlayerBottom)
    {
    	Resources resources = getResources();
        float nbHeight;
        // The toolbar-up detail template uses the toolbar height for the navbar; other templates
        // use the navbar height.
        SettingsConstants.TemplateType shouldUseToolbarUp = Settings.getGbsettingsSectionDetailTemplate(mSectionId);
        if(shouldUseToolbarUp == TemplateType.ARTICLE_DETAIL_TOOLBARUP){
            nbHeight = resources.getDimension(R.dimen.toolbar_height);
        }
        else{
            nbHeight = resources.getDimension(R.dimen.navbar_height);
        }
        
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        // With the HIDE effect, the navbar slides up by the scroll offset and shrinks. Example: if
        // the height resolves to 56 px and newY is 28, it is laid out from -28 to 28 with a
        // vertical scale of 0.5.
        if(mNavbar.mNavbarEffect == SettingsConstants.NavbarEffect.HIDE) {
        	float newScaleY = 1.0f - Math.abs(newY)/nbHeight;
        	float oldScaleY = 1.0f - Math.abs(oldY)/nbHeight;
        	
        	CommonNavbar navBar = mNavbar;
            int top = (int) -newY;
            int bottom = (int) (-newY + nbHeight);
            GBLog.d(TAG, "top= " + top + " bottom=" + bottom);
            navBar.getContainer().layout(0, top, screenWidth, bottom);
            navBar.getBackgroundImage().layout(0, top, screenWidth, bottom); 
            navBar.checkNavBarLayout(bottom);
            navBar.setAspectScaleAnim(oldScaleY, newScaleY);
        }
        
        float miniplayerHeight = resources.getDimension(R.dimen.sound_miniplayer_height);
        // The mini player appears once the inline player scrolls out of view. Under HIDE that
        // means its bottom is above the mini-player height; under other effects it must be above
        // navbar height plus mini-player height. Otherwise a shown mini player is hidden.
        if(mNavbar.mNavbarEffect == SettingsConstants.NavbarEffect.HIDE && podcastPlayerBottom < miniplayerHeight){
            // Visibility is captured before setVisibility(VISIBLE). Otherwise the check inside
            // manageVisibilityAndAnimationOfMiniplayer would see it already shown and skip the
            // fade on first appearance.
            boolean nbFading = !mMiniPlayer.isShown();
            mMiniPlayer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) mMiniPlayer.getLayoutParams();
            // Margins are reset to zero so the mini player sits flush in the HIDE layout.
            parms.setMargins(0, 0, 0, 0);
            mMiniPlayer.setLayoutParams(parms);
            GBLog.d(TAG, "layout miniplayer at : l=0 t=" + Math.max((int) (-newY + nbHeight), 0) + " r= " + screenWidth + " b= " +
                    Math.max((int) (-newY + nbHeight + miniplayerHeight), (int) miniplayerHeight));
            manageVisibilityAndAnimationOfMiniplayer(nbFading);
        }
        else
        if (mNavbar.mNavbarEffect == SettingsConstants.NavbarEffect.TRANSPARENT && podcastPlayerBottom < nbHeight + miniplayerHeight) {
            manageVisibilityAndAnimationOfMiniplayer(false);
        }
        else
        if(mNavbar.mNavbarEffect != SettingsConstants.NavbarEffect.HIDE && mNavbar.mNavbarEffect != SettingsConstants.NavbarEffect.TRANSPARENT && podcastPlayerBottom < nbHeight + miniplayerHeight){
            manageVisibilityAndAnimationOfMiniplayer(false);
        }
        else 
        if(mMiniPlayer.isShown()){
            manageInvisibilityAndAnimationOfMiniplayer(false);
        }
    }

    public void simulateScroll() {
        // This replays the current podcast fragment's last scroll values without a real scroll
        // event. The current page must be a SoundPodcastDetailFragment, and the player bottom is
        // made viewport-relative by subtracting scrollYNew.
        int scrollYOld = ((SoundPodcastDetailFragment) mPagerAdapter.getItem(mSelectedIndex)).getScrollYCurrentOld();
        int scrollYNew = ((SoundPodcastDetailFragment) mPagerAdapter.getItem(mSelectedIndex)).getScrollYCurrentNew();
        int podcastPlayerBottom = ((SoundPodcastDetailFragment) mPagerAdapter.getItem(mSelectedIndex)).getPodcastPlayerBottom() - scrollYNew;
        
        onScroll(scrollYOld, scrollYNew, podcastPlayerBottom);
    }
    
    private void manageVisibilityAndAnimationOfMiniplayer(boolean forceShowAnimation) {
        // The fade-in runs only when the player is hidden or forced, so repeated scroll events do
        // not restart the animation.
        if(!mMiniPlayer.isShown() || forceShowAnimation) {
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(400);
            mMiniPlayer.setVisibility(View.VISIBLE);
            mMiniPlayer.startAnimation(aa);
            // Under a transparent navbar the strip beneath it fades in too, and the navbar is
            // brought to the front so it draws over both.
            if(mNavbar.mNavbarEffect == SettingsConstants.NavbarEffect.TRANSPARENT){
                mPodcastUnderNavbar.setVisibility(View.VISIBLE);
                mPodcastUnderNavbar.startAnimation(aa);
                mNavbar.bringToFront();
            }
        }
    }
    
    /**
     * Fades out over 300 ms and uses INVISIBLE, so the player keeps its layout space for the next
     * fade-in.
     */
    private void manageInvisibilityAndAnimationOfMiniplayer(boolean forceHideAnimation) {
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(300);
        if(mMiniPlayer.isShown() || forceHideAnimation) {
            mMiniPlayer.setVisibility(View.INVISIBLE);
            mMiniPlayer.startAnimation(aa);
        }
        // The strip under the navbar is hidden only under the TRANSPARENT effect and only when it
        // is shown.
        if(mNavbar.mNavbarEffect == SettingsConstants.NavbarEffect.TRANSPARENT && mPodcastUnderNavbar.isShown()){
            mPodcastUnderNavbar.setVisibility(View.INVISIBLE);
            mPodcastUnderNavbar.startAnimation(aa);
        }
    }

    private void setCurrentSelection(int index) {
        if(mItemList == null || mItemList.size() == 0){
            return;
        }
        // This reads mSelectedIndex, not the index parameter, so callers must update the field
        // first.
        GBItem currentItem = mItemList.get(mSelectedIndex);
        String sectionIdToUse = currentItem.getParentSectionId();
        
        mNavbar.refreshNavbarTitle(sectionIdToUse,-1);
        mTb.setFavoriteSelected(DataManager.instance().isFavorite(currentItem));
        // The flag is true only for articles and videos, the two types whose fragments receive
        // mCurrentTextSize.
        mTb.refreshButtonsState(sectionIdToUse, (currentItem instanceof GBArticle || currentItem instanceof GBVideo));
        
        // Podcast pages place the mini player through simulateScroll and hide the banner. Other
        // pages hide the mini player and create or refresh the banner.
        if(currentItem instanceof GBSound) {
            simulateScroll();
            mAdView.setVisibility(View.GONE);
        }
        else {
            manageInvisibilityAndAnimationOfMiniplayer(false);
            if(bannerManager == null) {
                bannerManager = new AdsBannerManager(this, this, true, mSectionId);
            }
            else {
                bannerManager.refreshBanner(this);
            }

        }
    }
    

    /**
     * Walks the fragment weak references and skips any that have been cleared. It updates the font
     * only in the four article and video classes checked here, then commits the size to
     * preferences.
     */
    private void setFontSizeInFragments() {
        Fragment baseFragment = null;
        int tabSize = mFragList.size();
        for (int counter = 0; counter < tabSize; counter++) {
            int key = mFragList.keyAt(counter);
            WeakReference<Fragment> wrf =  mFragList.get(key);
            if(wrf != null && wrf.get() != null) {
                baseFragment = wrf.get();
                if(baseFragment instanceof ArticleDetailClassicFragment){
                    ArticleDetailClassicFragment fragment = (ArticleDetailClassicFragment) baseFragment;
                    fragment.updateFontSize(mCurrentTextSize);
                }
                else if(baseFragment instanceof ArticleDetailBannerFragment){
                    ArticleDetailBannerFragment fragment = (ArticleDetailBannerFragment) baseFragment;
                    fragment.updateFontSize(mCurrentTextSize);
                }
                else if(baseFragment instanceof VideoDetailClassicFragment){
                    VideoDetailClassicFragment fragment = (VideoDetailClassicFragment) baseFragment;
                    fragment.updateFontSize(mCurrentTextSize);
                }
                else if(baseFragment instanceof VideoDetailBannerFragment){
                    VideoDetailBannerFragment fragment = (VideoDetailBannerFragment) baseFragment;
                    fragment.updateFontSize(mCurrentTextSize);
                }
            }
        }
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putInt("textSize", mCurrentTextSize);
        e.commit();
    }
    
    /**
     * The navbar is exposed under this name; onPageSelected uses it to test whether the photo view
     * has hidden it.
     */
    public CommonNavbar getDetailPhotoNavbar() {
        return mNavbar;
    }
    
    /**
     * Refreshes the photo pages on either side of the current page, with bounds checks for the
     * first and last positions, and lets a current photo page recheck the background.
     */
    public void refreshUI() {
        if(mPager.getCurrentItem() != 0 && mPagerAdapter.getItem(mPager.getCurrentItem() - 1) instanceof PhotoDetailFragment) {
            ((PhotoDetailFragment)mPagerAdapter.getItem(mPager.getCurrentItem() - 1)).refreshUI();
        }
        if(mPager.getCurrentItem() != mPagerAdapter.getCount() - 1 && mPagerAdapter.getItem(mPager.getCurrentItem() + 1) instanceof PhotoDetailFragment) {
            ((PhotoDetailFragment)mPagerAdapter.getItem(mPager.getCurrentItem() + 1)).refreshUI();
        }
        if(mPagerAdapter.getItem(mPager.getCurrentItem()) instanceof PhotoDetailFragment){
            ((PhotoDetailFragment)mPagerAdapter.getItem(mPager.getCurrentItem())).checkBackground();
        }
    }

    /**
     * Puts back the section background kept from onCreate.
     */
    public void restoreBackground() {
        GBLog.i(TAG, "restoreBackground");
        background.setImageDrawable(backgroundDrawable);
    }
    
    @Override
    public List<GBSound> getAvailableSongs() {
        List<GBSound> sounds = new ArrayList<GBSound>();
        sounds.add((GBSound) mItemList.get(mSelectedIndex));
        return sounds;
        
    }

    @Override
    public void onSkipToPreviousSong(GBSound currentItem) {
        
    }

    @Override
    public void onSkipToNextSong(GBSound currentItem) {
        
    }

    @Override
    public void updateMiniplayer(long offsetProgress) {
        if(mUpdateSeekbar) {
            mSeekBar.setProgress((int) offsetProgress);
        }
    }

    @Override
    public void updateMiniplayerState() {
        mUpdateSeekbar = isSongCurrentlyPlayed();
    }

    @Override
    public boolean isPlaylistAlreadySent() {
        return false;
    }

    @Override
    public void setPlaylistSent() {
        
    }

    /**
     * Any state or metadata change from the session is funnelled into updatePlaybackState.
     */
    private final MediaControllerCompat.Callback mMediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            updatePlaybackState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            MediaControllerCompat controllerCompat = getSupportMediaController();
            if (controllerCompat != null) {
                updatePlaybackState(controllerCompat.getPlaybackState());
            }
        }
    };

    @Override
    public MediaBrowserCompat getMediaBrowser() {
        return mMediaBrowser;
    }

    // Binds a media controller to the music service session once connected.
    private final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    MediaControllerCompat mediaController;
                    try {
                        mediaController = new MediaControllerCompat(
                                SearchDetailActivity.this, mMediaBrowser.getSessionToken());
                    } catch (RemoteException e) {
                        Toast.makeText(SearchDetailActivity.this, Languages.getErrorTitle(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    setSupportMediaController(mediaController);
                    mediaController = getSupportMediaController();
                    mediaController.registerCallback(mMediaControllerCallback);
                    updatePlaybackState(mediaController.getPlaybackState());
                    LocalBroadcastManager.getInstance(SearchDetailActivity.this).sendBroadcast(new Intent("CMD_CONNECTED"));
                }

                @Override
                public void onConnectionSuspended() {
                    // When the connection is suspended, the controller is cleared.
                    setMediaController(null);
                }

                @Override
                public void onConnectionFailed() {
                    Toast.makeText(SearchDetailActivity.this, Languages.getErrorTitle(), Toast.LENGTH_SHORT).show();
                }
            };

    private void updatePlaybackState(PlaybackStateCompat state) {
        // This does nothing unless setupMiniPlayer bound the controls, which happens only when the
        // list contains a sound.
        if(mPlayButton != null) {
            mRewindButton.setEnabled(!isFirstSong());
            mForwardButton.setEnabled(!isLastSong());
            if (state != null) {
                // Buffering disables play and shows the spinner, playing selects the button, and
                // paused deselects it. When the shown item is not the one playing, the controls
                // reset and the seek bar returns to 0.
                if (isSongCurrentlyPlayed()) {
                    switch (state.getState()) {
                        case PlaybackStateCompat.STATE_BUFFERING:
                            mPlayButton.setEnabled(false);
                            mPlayButton.setSelected(false);
                            mProgressBar.setVisibility(View.VISIBLE);
                            break;
                        case PlaybackStateCompat.STATE_PLAYING:
                            mPlayButton.setSelected(true);
                            mPlayButton.setEnabled(true);
                            mProgressBar.setVisibility(View.GONE);
                            break;
                        case PlaybackStateCompat.STATE_PAUSED:
                            mPlayButton.setSelected(false);
                            mPlayButton.setEnabled(true);
                            mProgressBar.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                    // Initialize Seekbar
                    MediaControllerCompat controllerCompat = getSupportMediaController();
                    if (controllerCompat != null) {
                        // The duration is in milliseconds and sets the seek bar maximum. The end
                        // label is in seconds, so 185000 ms shows as 03:05.
                        int duration = (int) controllerCompat.getMetadata().getBundle().getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                        mSeekBar.setMax(duration);
                        mEnd.setText(DateUtils.formatElapsedTime(duration / 1000));
                    }
                } else {
                    mPlayButton.setSelected(false);
                    mPlayButton.setEnabled(true);
                    mProgressBar.setVisibility(View.GONE);
                    mSeekBar.setProgress(0);
                }
            }
        }
    }

    protected void setupMiniPlayer(View view) {
        // The first sound in the list supplies the tint and background colours. If there is no
        // sound, initUI is never called and the control fields stay null.
        boolean hasSoundBookmarked = false;
        final int size = mItemList.size();
        for (int i = 0; i < size; i++) {
            GBItem item = mItemList.get(i);
            if (item != null && item.getItemType().equals(GBItemType.SOUND)) {
                mMiniPlayer.initUI(this, Settings.getGbsettingsSectionDetailPlayertintcolor(item.getParentSectionId()), 
                        Settings.getGbsettingsSectionDetailMiniplayerbackgroundcolor(item.getParentSectionId()));
                hasSoundBookmarked = true;
                break;
            }
        }
        if(hasSoundBookmarked) {
            mPlayButton = (ImageButton) view.findViewById(R.id.miniplayer_play);
            mRewindButton = (ImageButton) view.findViewById(R.id.miniplayer_rewind);
            mForwardButton = (ImageButton) view.findViewById(R.id.miniplayer_forward);
            mSeekBar = (SeekBar) view.findViewById(R.id.miniplayer_seekbar);
            mProgressBar = (ProgressBar) view.findViewById(R.id.miniplayer_progress);
            mStart = (TextView) view.findViewById(R.id.miniplayer_start);
            mEnd = (TextView) view.findViewById(R.id.miniplayer_end);
            mThumb = (ImageView) view.findViewById(R.id.miniplayer_thumb);
            mTitle = (TextView) view.findViewById(R.id.miniplayer_title);
            // Both buttons start disabled, because isFirstSong and isLastSong return true.
            mRewindButton.setEnabled(!isFirstSong());
            mForwardButton.setEnabled(!isLastSong());

            mPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaControllerCompat controllerCompat = getSupportMediaController();
                    if(controllerCompat != null) {
                        // If the shown podcast is the one playing, a click pauses it when it is
                        // playing and resumes it when it is none, stopped or paused; buffering and
                        // other states are ignored. If it is not the one playing, the click starts
                        // it.
                        if (isSongCurrentlyPlayed()) {
                            final PlaybackStateCompat state = controllerCompat.getPlaybackState();
                            if (state != null) {
                                final MediaControllerCompat.TransportControls controls = controllerCompat.getTransportControls();
                                switch (state.getState()) {
                                    case PlaybackStateCompat.STATE_PLAYING:
                                        controls.pause();
                                        break;
                                    case PlaybackStateCompat.STATE_NONE:
                                    case PlaybackStateCompat.STATE_STOPPED:
                                    case PlaybackStateCompat.STATE_PAUSED:


                                        if(!isPlaylistAlreadySent()) {
                                            setPlaylistSent();
                                            Bundle bundle = new Bundle();
                                            // The cast works because getPlaylistIds builds an
                                            // ArrayList.
                                            bundle.putStringArrayList("BUNDLE_PLAYLIST_TRACKS_IDS", (ArrayList<String>) getPlaylistIds());
                                            // When resuming, the bundle uses the item's parent
                                            // section; when starting a podcast that is not
                                            // playing, the bundle uses mSectionId.
                                            bundle.putString("BUNDLE_SECTION_ID", mItemList.get(mSelectedIndex).getParentSectionId());
                                            bundle.putString("BUNDLE_PLAYLIST_ID", mItemList.get(mSelectedIndex).getParentSectionId());
                                            bundle.putString("BUNDLE_MEDIA_ID", mItemList.get(mSelectedIndex).getId());
                                            bundle.putBoolean("BUNDLE_IS_BOOKMARK", true);
                                            controllerCompat.getTransportControls().sendCustomAction("ACTION_SEND_PLAYLIST", bundle);
                                        }
                                        else {
                                            controllerCompat.getTransportControls().playFromMediaId(mItemList.get(mSelectedIndex).getId(), null);
                                        }

                                        // After a play request the seek bar follows service
                                        // progress again.
                                        mUpdateSeekbar = true;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            if(!isPlaylistAlreadySent()) {
                                setPlaylistSent();
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("BUNDLE_PLAYLIST_TRACKS_IDS", (ArrayList<String>) getPlaylistIds());
                                bundle.putString("BUNDLE_SECTION_ID", mSectionId);
                                bundle.putString("BUNDLE_PLAYLIST_ID", mSectionId);
                                bundle.putString("BUNDLE_MEDIA_ID", mItemList.get(mSelectedIndex).getId());
                                bundle.putBoolean("BUNDLE_IS_BOOKMARK", true);
                                controllerCompat.getTransportControls().sendCustomAction("ACTION_SEND_PLAYLIST", bundle);
                            }
                            else {
                                controllerCompat.getTransportControls().playFromMediaId(mItemList.get(mSelectedIndex).getId(), null);
                            }

                            mUpdateSeekbar = true;
                        }
                    }
                }
            });

            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The label shows the position in whole seconds, for example 61500 ms gives
                    // 01:01.
                    mStart.setText(DateUtils.formatElapsedTime(i / 1000));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Service updates are blocked while the thumb is dragged, so they do not move
                    // it under the user's finger.
                    mUpdateSeekbar = false;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    MediaControllerCompat controllerCompat = getSupportMediaController();
                    if(controllerCompat != null) {
                        final MediaControllerCompat.TransportControls controls = controllerCompat.getTransportControls();
                        // The seek is sent in milliseconds when the user releases the thumb, then
                        // progress updates resume.
                        controls.seekTo(seekBar.getProgress());
                    }

                    mUpdateSeekbar = true;
                }
            });

            updateMiniPlayerThumbAndTitle();

        }
    }

    private List<String> getPlaylistIds() {
        // The playlist holds only the current item's id.
        List<String> mediaIds = new ArrayList<>(1);
        mediaIds.add(mItemList.get(mSelectedIndex).getId());

        return mediaIds;
    }

    protected void updateMiniPlayerThumbAndTitle() {
        // For a podcast page, this loads the thumbnail with the section's default thumb as
        // fallback and sets the title. The seek bar follows the service only if this podcast is
        // the one playing; otherwise it resets to 0.
        if (mItemList.get(mSelectedIndex) instanceof GBSound) {
            DataManager.instance().loadItemImage(((GBSound) mItemList.get(mSelectedIndex)).getOriginalThumbnail(), mThumb, DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId)));
            mTitle.setText(mItemList.get(mSelectedIndex).getTitle());
            if(!isSongCurrentlyPlayed()) {
                mUpdateSeekbar = false;
                mSeekBar.setProgress(0);
            }
            else {
                mUpdateSeekbar = true;
            }
        }
    }

    private boolean isFirstSong() {
        // This returns true, as does isLastSong, so the rewind and forward controls are always
        // disabled.
        return true;
    }

    private boolean isLastSong() {
        return true;
    }

    /**
     * Returns true only when a controller and metadata exist, the current item is a sound, and its
     * id equals the playing media id.
     */
    private boolean isSongCurrentlyPlayed() {
        MediaControllerCompat controllerCompat = getSupportMediaController();
        return controllerCompat != null && controllerCompat.getMetadata() != null &&
                mItemList.get(mSelectedIndex) instanceof GBSound &&
                mItemList.get(mSelectedIndex).getId().equals(controllerCompat.getMetadata().getDescription().getMediaId());
    }
}
