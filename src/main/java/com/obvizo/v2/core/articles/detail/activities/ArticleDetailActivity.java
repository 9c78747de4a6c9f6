/*
 * Base of the swiping article screen. onCreate reads the articles and the text size, then a
 * subclass calls initScreen to inflate its layout and navbar and initPager to bind the pager. That
 * order is required because initPager looks up the viewpager and ad_view in the inflated layout.
 * The adapter builds pages through newFragment, which picks each page's template and passes the
 * current text size. Page changes drive refreshSelection, which keeps the toolbar and stats in
 * step with the visible article; toolbar clicks act on that same article.
 */
package com.obvizo.v2.core.articles.detail.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.articles.detail.fragments.ArticleDetailBannerFragment;
import com.obvizo.v2.core.articles.detail.fragments.ArticleDetailBannerInfosFragment;
import com.obvizo.v2.core.articles.detail.fragments.ArticleDetailBannerNoNavbarFragment;
import com.obvizo.v2.core.articles.detail.fragments.ArticleDetailClassicFragment;
import com.obvizo.v2.core.comments.disqus.DisqusCommentsActivity;
import com.obvizo.v2.core.comments.standard.activities.CommentListActivity;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Article pages to swipe through, opened with the extras "sectionIndex", "items_ids" (the articles, read from the
 * items cache) and "selectedItem". Each page follows the article's content template, else the
 * section's. It answers the toolbar (share, comments, favorite, text size, kept for the next screens) and shows the
 * ad banner in ad_view. Subclasses inflate their layout (navbar, viewpager, ad_view, main_background) into
 * mRootContainer and set up their toolbar.
 */
public abstract class ArticleDetailActivity extends DetailSwipeActivity implements AbstractToolbar.CommonToolbarListener, AdsManagerListener {

    private static final String TAG = ArticleDetailActivity.class.getSimpleName();
    /**
     * Each font tap moves the size by 3 within 12 to 25. From 15, plus gives 18, 21 and 24, then
     * 25, where the clamp stops it at the maximum.
     */
    protected static final int FONT_SIZE_GAP = 3;
    protected static final int FONT_SIZE_MIN = 12;
    protected static final int FONT_SIZE_MAX = 25;
    private static final int FONT_SIZE_DEFAULT = 15;

    /** Services whose articles are pages of another site, which app indexing leaves out. */
    protected static final List<String> servicesNotSupported = Arrays.asList("facebook", "facebookevents", "twitter", "flickr");

    /**
     * Holds only the GBArticle items of the cached list. Other item types are dropped, so
     * positions here can differ from those in items_ids.
     */
    protected List<GBArticle> mArticles = new ArrayList<>();
    protected int mSelectedIndex;
    protected int mCurrentTextSize;
    /** Space the pages keep free under their text, for a bar over their bottom. */
    protected int mWebviewAdditionnalPaddingBottom;
    /**
     * The navbar's layout params, null until initScreen; onScroll edits their top margin.
     */
    protected RelativeLayout.LayoutParams mParams;
    protected ViewGroup mAdView;
    protected AdsBannerManager bannerManager;
    protected AbstractToolbar mToolbar;

    protected boolean enableAppIndexing;
    protected GoogleApiClient mClient;
    protected GBArticle mCurrent;

    private SharedPreferences mSharedPreferences;
    /**
     * The font button pressed last, which may have been disabled at a limit; the next font press
     * re-enables it.
     */
    private CommonToolbarItem mLastFontItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        mSectionId = extras.getString("sectionIndex");
        // A null result leaves the list empty, and the screen then has no pages.
        List<GBItem> items = DataManager.instance().getItemsFromCacheForDetails(extras.getStringArrayList("items_ids"));
        if (items != null) {
            for (GBItem item : items) {
                if (item instanceof GBArticle) {
                    mArticles.add((GBArticle) item);
                }
            }
        }
        // Clamps the requested page into range: 7 with 5 articles gives 4. With no articles, min
        // gives -1 and max raises it to 0. A missing extra reads as 0.
        mSelectedIndex = Math.max(0, Math.min(extras.getInt("selectedItem"), mArticles.size() - 1));

        // -1 marks a size that was never saved. The file name carries the sandbox prefix, so the
        // sandbox build keeps its own value.
        mSharedPreferences = getSharedPreferences(GBApplication.getSandboxDirPrefix() + "GB_TEXT_FONT_SIZE", Context.MODE_PRIVATE);
        mCurrentTextSize = mSharedPreferences.getInt("textSize", -1);
        if (mCurrentTextSize == -1) {
            mCurrentTextSize = Settings.getGbsettingsSectionDetailTextfontSize(mSectionId);
            // A section value of 0 means none is set, so 15 is used. The result is saved at once,
            // so later screens read it instead of the section setting.
            mCurrentTextSize = mCurrentTextSize == 0 ? FONT_SIZE_DEFAULT : mCurrentTextSize;
            mSharedPreferences.edit().putInt("textSize", mCurrentTextSize).apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume builds the banner manager; later resumes only refresh it after onStop
        // has stopped it.
        if (bannerManager == null) {
            bannerManager = new AdsBannerManager(this, this, true, mSectionId);
        } else {
            bannerManager.refreshBanner(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerManager != null) {
            bannerManager.stopBanner();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }

    @Override
    protected int nbFragments() {
        return mArticles.size();
    }

    @Override
    protected Fragment newFragment(int position) {
        // The article's own template wins over the section's. getContentTemplateType never returns
        // UNKNOWN, so the default-type fallback only applies to the section setting. A page built
        // after a font change starts at the new size, because the current size is passed in here.
        GBArticle article = mArticles.get(position);
        SettingsConstants.ContentTemplateType template = Utils.isStringValid(article.getContentTemplate())
                ? getContentTemplateType(article.getContentTemplate()) : Settings.getGbsettingsSectionDetailContenttemplate(mSectionId);
        if (template == SettingsConstants.ContentTemplateType.UNKNOWN) {
            template = Utils.getArticleContentTypeByDefault(mSectionId);
        }
        switch (template) {
            case BANNER:
                return new ArticleDetailBannerFragment(mSectionId, article, mCurrentTextSize, mWebviewAdditionnalPaddingBottom, null);
            case BANNER_NO_NAVBAR:
                return new ArticleDetailBannerNoNavbarFragment(mSectionId, article, mCurrentTextSize, mWebviewAdditionnalPaddingBottom);
            case BANNER_INFOS:
                return new ArticleDetailBannerInfosFragment(mSectionId, article, mCurrentTextSize, mWebviewAdditionnalPaddingBottom);
            default:
                return new ArticleDetailClassicFragment(mSectionId, article, mCurrentTextSize, mWebviewAdditionnalPaddingBottom);
        }
    }

    private static SettingsConstants.ContentTemplateType getContentTemplateType(String value) {
        switch (value) {
            case "GBArticleContentTemplateTypeBanner":
                return SettingsConstants.ContentTemplateType.BANNER;
            case "GBArticleContentTemplateTypeBannerInfos":
                return SettingsConstants.ContentTemplateType.BANNER_INFOS;
            case "GBArticleContentTemplateTypeBannerNoNavBar":
                return SettingsConstants.ContentTemplateType.BANNER_NO_NAVBAR;
            default:
                // Any other value, including a name not listed above, gives the classic template.
                return SettingsConstants.ContentTemplateType.CLASSIC;
        }
    }

    /**
     * Inflates a subclass's layout and sets up its navbar and background.
     */
    protected void initScreen(int layoutId) {
        // Inflates into mRootContainer, so the layout must contain navbar, viewpager, ad_view and
        // main_background. Otherwise findViewById returns null and the casts and calls here fail.
        getLayoutInflater().inflate(layoutId, mRootContainer, true);
        mNavbar = (CommonNavbar) findViewById(R.id.navbar);
        mNavbar.initUI(mSectionId, -1, false);
        mNavbar.setNavbarEffect(Settings.getGbsettingsSectionsNavbarEffect(mSectionId), mSectionId);
        mParams = (RelativeLayout.LayoutParams) mNavbar.getLayoutParams();
        manageNavbarCustomization();
        ((ImageView) findViewById(R.id.main_background)).setImageDrawable(DataManager.getDefaultDrawable(
                Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));
    }

    /** The navbar of a detail screen: a back button. */
    protected void manageNavbarCustomization() {
        addBackButtonToNavbar();
    }

    /**
     * Follows the scroll of the page: with the HIDE navbar effect the navbar goes up with the text, down to its
     * height, and comes back as the text goes back to the top.
     */
    public void onScroll(int oldY, int newY) {
        if (mParams != null && mNavbar.mNavbarEffect == SettingsConstants.NavbarEffect.HIDE) {
            // With a 120 px navbar, newY 50 sets the margin to -50 and newY 300 sets it to -120,
            // fully hidden; a negative overscroll gives 0.
            int offset = Math.min(Math.max(newY, 0), mNavbar.getHeight());
            // The layout is only touched when the margin changes, so not every scroll event
            // triggers a relayout.
            if (mParams.topMargin != -offset) {
                mParams.topMargin = -offset;
                mNavbar.setLayoutParams(mParams);
            }
        }
    }

    /**
     * Sets up the pager of a subclass's layout: the toolbar and the stats follow the page on screen.
     */
    protected void initPager() {
        mPager = (ViewPager) findViewById(R.id.viewpager);
        mPager.setAdapter(mPagerAdapter);
        // The start page is set before the listener is added, so onPageSelected doesn't fire for
        // it; the refreshSelection call at the end covers it instead.
        mPager.setCurrentItem(mSelectedIndex);
        mPagerAdapter.notifyDataSetChanged();
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelectedIndex = position;
                // A newly selected page starts at its top, so the navbar is brought fully back.
                onScroll(0, 0);
                refreshSelection();
                if (bannerManager != null) {
                    bannerManager.refreshBanner(ArticleDetailActivity.this);
                }
            }
        });
        // Until this runs, mAdView is null and the ad callbacks do nothing.
        mAdView = (ViewGroup) findViewById(R.id.ad_view);
        refreshSelection();
    }

    private void refreshSelection() {
        if (mArticles.isEmpty()) {
            return;
        }
        // Reads the pager's current item rather than mSelectedIndex, so it matches the page on
        // screen.
        GBArticle article = mArticles.get(mPager.getCurrentItem());
        if (mToolbar != null) {
            mToolbar.setShareEnabled(Utils.isStringNonNull(article.getUrl()));
            mToolbar.setFavoriteSelected(DataManager.instance().isFavorite(article));
            // The comment button shows only when comments are enabled and a comments URL exists;
            // the last argument is the article's comment count.
            mToolbar.showCommentButton(article.isCommentsEnabled() && Utils.isStringValid(article.getCommentsUrl()), true, article.getNbComments());
        }
        StatsManager.getInstance().trackPageView("ArticleDetail");
        StatsManager.getInstance().checkListAndAddItemForStats(article, article.getThumbnail(), mSectionId);
    }

    @Override
    public void notifyToolbarButtonClicked(CommonToolbarItem toolbarItem) {
        if (mArticles.isEmpty()) {
            return;
        }
        GBArticle article = mArticles.get(mPager.getCurrentItem());
        switch (toolbarItem.getType()) {
            case SHARE:
                IntentUtils.share(this, article.getTitle(), article.getUrl(), article.getId(), mSectionId);
                break;
            case COMMENT:
                // Disqus gets the article's own Disqus URL when it has one, else its web URL.
                // Otherwise the app's comment list opens with the read and post URLs.
                if (Settings.getGbsettingsSectionsDisqusenabled(mSectionId)) {
                    DisqusCommentsActivity.startActivity(this, mSectionId, Settings.getGbsettingsSectionsDisqusshortname(mSectionId),
                            Utils.isStringValid(article.getDisqusUrl()) ? article.getDisqusUrl() : article.getUrl(), article.getTitle(),
                            article.getDisqusIdentifier());
                } else {
                    CommentListActivity.startActivity(this, mSectionId, article.getCommentsUrl(), article.getCommentsPostUrl(),
                            article.getId(), article.getTitle());
                }
                break;
            case FAVORITE:
                // The button's selected state tells whether the article is a favorite now, so a
                // press toggles it. The state is then re-read from DataManager so the button shows
                // what is stored.
                if (toolbarItem.isSelected()) {
                    DataManager.instance().deleteFavorite(article);
                } else {
                    DataManager.instance().addFavorite(article, mSectionId);
                    StatsManager.getInstance().trackItemFavorite(article, mSectionId, article.getThumbnail());
                }
                toolbarItem.setSelected(DataManager.instance().isFavorite(article));
                break;
            case FONT_MINUS:
            case FONT_PLUS:
                // The other font button leaves its limit
                if (mLastFontItem != null) {
                    mLastFontItem.setEnabled(true);
                }
                mLastFontItem = toolbarItem;
                boolean plus = toolbarItem.getType() == CommonToolbarItem.ItemType.FONT_PLUS;
                // At 24, plus gives min(25, 27) = 25 and disables plus. A later minus re-enables
                // plus through mLastFontItem and gives 22.
                mCurrentTextSize = Math.max(FONT_SIZE_MIN, Math.min(FONT_SIZE_MAX, mCurrentTextSize + (plus ? FONT_SIZE_GAP : -FONT_SIZE_GAP)));
                toolbarItem.setEnabled(plus ? mCurrentTextSize < FONT_SIZE_MAX : mCurrentTextSize > FONT_SIZE_MIN);
                StatsManager.getInstance().trackEvent("Article font", plus ? "Increased" : "Decreased", article.getTitle());
                setFontSizeInFragments();
                break;
            default:
                break;
        }
    }

    private void setFontSizeInFragments() {
        // Only live pages that are ArticleDetailClassicFragment instances are resized. Pages whose
        // weak reference was cleared get the new size from newFragment when they are rebuilt.
        for (int i = 0; i < mFragList.size(); i++) {
            WeakReference<Fragment> reference = mFragList.valueAt(i);
            Fragment fragment = reference == null ? null : reference.get();
            if (fragment instanceof ArticleDetailClassicFragment) {
                ((ArticleDetailClassicFragment) fragment).updateFontSize(mCurrentTextSize);
            }
        }
        // Saving here carries the size to later article screens, which read it in onCreate.
        mSharedPreferences.edit().putInt("textSize", mCurrentTextSize).apply();
    }

    @Override
    public void onAdExists(View adView) {
        if (mAdView != null) {
            // Old views are removed first, so refreshes never stack several banners.
            mAdView.removeAllViews();
            mAdView.addView(adView);
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailed() {
        if (mAdView != null) {
            // GONE rather than INVISIBLE, so the empty slot takes no space.
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdExists(GBNativeAd nativeAd) {
        // Native ads go into lists; this screen only shows banners.
        GBLog.d(TAG, "Native ad not shown on an article page");
    }
}
