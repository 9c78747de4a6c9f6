/*
 * Swipeable detail pages for map places. onCreate resolves the item ids from the intent against
 * the items cache, keeps only the places and opens the pager on the clamped selected index. Each
 * selected page refreshes the toolbar's favorite and comment state and the stats through
 * setCurrentPlace, and the toolbar buttons act on whichever page is current. A banner ad manager
 * is created on the first resume, refreshed on later resumes and page changes, and stopped in
 * onStop; its results fill or hide the ad view.
 */
package com.obvizo.v2.core.maps.detail.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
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
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.maps.detail.fragments.MapsDetailFragment;
import com.obvizo.v2.core.maps.detail.fragments.MapsDetailGridFragment;
import com.obvizo.v2.core.maps.detail.views.MapsDetailToolbarUp;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Place pages to swipe through, opened with the extras "sectionIndex", "items_ids" (the places, read from the items
 * cache), "selectedItem" and "subsectionIndex"; the navbar holds the share, comment and favorite buttons.
 */
public class MapsDetailClassicActivity extends DetailSwipeActivity implements AbstractToolbar.CommonToolbarListener, AdsManagerListener {

    private static final String TAG = MapsDetailClassicActivity.class.getSimpleName();

    /**
     * Holds only the GBMaps items from the cache; its size is the page count and its indexes are
     * the pager positions.
     */
    private final List<GBMaps> mPlaces = new ArrayList<>();
    private MapsDetailToolbarUp mTb;
    private ViewGroup mAdView;
    /**
     * Created lazily in onResume, so it is still null during onCreate; every use checks for null.
     */
    private AdsBannerManager bannerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getExtras();
        mSectionId = data.getString("sectionIndex");
        // Non-map items are dropped, and a null result from the cache leaves the list empty.
        List<GBItem> items = DataManager.instance().getItemsFromCacheForDetails(data.getStringArrayList("items_ids"));
        if (items != null) {
            for (GBItem item : items) {
                if (item instanceof GBMaps) {
                    mPlaces.add((GBMaps) item);
                }
            }
        }
        // Clamps the requested page into the list: selectedItem 7 with 5 places gives 4; with no
        // places min gives -1 and max brings it back to 0.
        final int start = Math.max(0, Math.min(data.getInt("selectedItem"), mPlaces.size() - 1));

        getLayoutInflater().inflate(R.layout.maps_detail_classic_activity, mRootContainer, true);
        mNavbar = (CommonNavbar) findViewById(R.id.navbar);
        mNavbar.initUI(mSectionId, -1, false);
        addBackButtonToNavbar();
        mTb = new MapsDetailToolbarUp(this);
        mTb.initUI(this, mSectionId, this);
        mNavbar.addToolbar(mTb, Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId), Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId));

        ((ImageView) findViewById(R.id.main_background)).setImageDrawable(DataManager.getDefaultDrawable(
                Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));
        mAdView = (ViewGroup) findViewById(R.id.ad_view);

        mPager = (ViewPager) findViewById(R.id.viewpager);
        // Top padding of the navbar height keeps page content from starting under the navbar.
        mPager.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.navbar_height), 0, 0);
        mPager.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(start);
        // Each page change refreshes the toolbar and stats for the new place and asks for a fresh
        // banner.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPlace(position);
                if (bannerManager != null) {
                    bannerManager.refreshBanner(MapsDetailClassicActivity.this);
                }
            }
        });
        // The listener was added after setCurrentItem, so it never reports the opening page; this
        // call sets its toolbar state and stats.
        setCurrentPlace(start);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume builds the manager with this activity as ad listener; later resumes
        // only refresh its banner.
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
            // Stopped when the screen is no longer visible; onResume refreshes it again.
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
        return mPlaces.size();
    }

    @Override
    protected Fragment newFragment(int position) {
        GBMaps place = mPlaces.get(position);
        // The HTML content template uses the grid fragment; every other template uses the standard
        // detail fragment.
        if (Settings.getGbsettingsSectionDetailContenttemplate(mSectionId) == SettingsConstants.ContentTemplateType.HTML) {
            return new MapsDetailGridFragment(mSectionId, place, true);
        }
        return new MapsDetailFragment(mSectionId, place, true);
    }

    private void setCurrentPlace(int position) {
        // With no places the pager has no pages and there is no place to read.
        if (mPlaces.isEmpty()) {
            return;
        }
        GBMaps place = mPlaces.get(position);
        mTb.setFavoriteSelected(DataManager.instance().isFavorite(place));
        // The comment button shows only when comments are enabled and the comments URL is valid;
        // the comment count is passed along with it.
        mTb.showCommentButton(place.isCommentsEnabled() && Utils.isStringValid(place.getCommentsUrl()), true, place.getNbComments());
        StatsManager.getInstance().trackPageView("MapDetail");
        StatsManager.getInstance().checkListAndAddItemForStats(place, place.getThumbnail(), mSectionId);
    }

    @Override
    public void notifyToolbarButtonClicked(CommonToolbarItem toolbarItem) {
        // Toolbar taps act on the page currently shown in the pager.
        if (mPlaces.isEmpty()) {
            return;
        }
        GBMaps place = mPlaces.get(mPager.getCurrentItem());
        switch (toolbarItem.getType()) {
            case SHARE:
                IntentUtils.share(this, place.getTitle(), place.getUrl(), place.getId(), mSectionId);
                break;
            case COMMENT:
                if (Settings.getGbsettingsSectionsDisqusenabled(mSectionId)) {
                    // Disqus is used when the section enables it, with the place's Disqus URL, or
                    // its regular URL when that one isn't valid.
                    DisqusCommentsActivity.startActivity(this, mSectionId, Settings.getGbsettingsSectionsDisqusshortname(mSectionId),
                            Utils.isStringValid(place.getDisqusUrl()) ? place.getDisqusUrl() : place.getUrl(), place.getTitle(),
                            place.getDisqusIdentifier());
                } else {
                    CommentListActivity.startActivity(this, mSectionId, place.getCommentsUrl(), place.getCommentsPostUrl(),
                            place.getId(), place.getTitle());
                }
                break;
            case FAVORITE:
                // The button's selected state tells whether the place is a favorite now: selected
                // removes it, unselected adds it and records the favorite in stats.
                if (toolbarItem.isSelected()) {
                    DataManager.instance().deleteFavorite(place);
                } else {
                    DataManager.instance().addFavorite(place, mSectionId);
                    StatsManager.getInstance().trackItemFavorite(place, mSectionId, place.getThumbnail());
                }
                // The button takes the state read back from storage, so it matches what was saved
                // even if the add or delete changed nothing.
                toolbarItem.setSelected(DataManager.instance().isFavorite(place));
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdExists(View adView) {
        // Any earlier banner is removed first so only the latest one is shown.
        mAdView.removeAllViews();
        mAdView.addView(adView);
        mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        // A failed ad hides the container so it takes no space.
        mAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdExists(GBNativeAd nativeAd) {
        // Native ads go into lists; this screen only shows banners.
        GBLog.d(TAG, "Native ad not shown on a place page");
    }
}
