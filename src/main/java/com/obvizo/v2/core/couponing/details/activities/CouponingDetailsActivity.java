/*
 * Shows coupons in a swipeable pager, with share and favorite buttons in the navbar and a banner
 * ad below it. onCreate reads the launch extras written by the three static start methods and
 * picks a details mode. It then builds the UI and registers a local broadcast receiver. setupUI
 * fills the pager from cached coupons, from one passed coupon, or by asking GBCouponingApiManager
 * for saved coupons. Results come back through onSuccessResponse and onFailedResponse, which feed
 * setListCoupons and refreshPagerCount, while updateActionBarButtons keeps the favorite and share
 * buttons in step with the visible page. Toggling a favorite needs a valid user; otherwise the
 * login screen opens and the toggle resumes in onActivityResult.
 */
package com.obvizo.v2.core.couponing.details.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.NativeShareManager;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.couponing.data.GBCouponingResponse;
import com.obvizo.v2.core.couponing.details.adapters.CouponingDetailsPagerAdapter;
import com.obvizo.v2.core.couponing.views.CouponingListEmptyView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.activities.GBLoginActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is its own navbar click listener, its own API response listener for both list loads
 * and favorite posts, and its own banner ad listener, so every callback below arrives on this
 * instance.
 */
public class CouponingDetailsActivity extends GBNavbarActivity implements View.OnClickListener, GBCouponingApiManager.OnCouponingApiResponseListener, AdsManagerListener {

    private static final String TAG = CouponingDetailsActivity.class.getSimpleName();

    /**
     * Extras Keys
     */
    private static final String EXTRA_OPENED_COUPON_ID = "EXTRA_OPENED_COUPON_ID";
    /**
     * Carries coupon ids, not coupon objects; onCreate turns them back into coupons through the
     * API manager's cache.
     */
    private static final String EXTRA_SORT_COUPONS_ID_LIST = "EXTRA_SORT_COUPONS_ID_LIST";
    private static final String EXTRA_CONTENT_URL = "EXTRA_CONTENT_URL";
    private static final String EXTRA_CATEGORY = "EXTRA_CATEGORY";
    private static final String EXTRA_SORT_ODERDER = "EXTRA_SORT_ODERDER";
    /**
     * Only startActivityFromLink sets this extra; it holds the whole serialized coupon used in
     * COUPON_DETAILS mode.
     */
    private static final String EXTRA_OPENED_COUPON_OBJ = "EXTRA_OPENED_COUPON_OBJ";
    private static final String EXTRA_DETAILS_TYPE = "EXTRA_DETAILS_TYPE";

    /**
     * Chooses how setupUI fills the pager: USER_AVAILABLE_COUPONS from the cached id list,
     * SAVED_COUPONS from an API request, and COUPON_DETAILS from one serialized coupon.
     */
    public enum CouponingMinimalDetailsType {
        SAVED_COUPONS,
        USER_AVAILABLE_COUPONS,
        COUPON_DETAILS,
    }

    /**
     * Request code for the login screen; onActivityResult matches it to retry the favorite toggle
     * after signing in.
     */
    private static final int LOGIN_ACTIVITY_FOR_RESULT = 3002;

    private ViewPager mViewPager;
    private CouponingDetailsPagerAdapter mPagerAdapter;

    private CouponingListEmptyView mCouponingListEmptyView;

    /**
     * Set only from the EXTRA_OPENED_COUPON_OBJ extra and read only in COUPON_DETAILS mode, where
     * it becomes the single page.
     */
    private GBCoupon mGBCoupon;

    /**
     * Starts as an empty list so that, when the cache lookup in onCreate throws, setupUI still has
     * a list to hand to the pager.
     */
    private List<GBCoupon> mGBCouponsList = new ArrayList<GBCoupon>();

    /**
     * Banner ad container
     */
    protected AdsBannerManager adsBannerManager;
    private ViewGroup mAdsView;

    private ViewGroup mViewPagerContainer;

    /**
     * Id of the coupon to jump to once; refreshPagerCount clears it after the pager has moved to
     * that coupon from a non-cache result.
     */
    private String mOpenedCouponId;
    private String mContentUrl;
    /**
     * Holds at most one category, because the start method forwards only the first one; stays null
     * when no category was given.
     */
    private List<String> mListCategories;
    private String mSortOrder;

    private CouponingMinimalDetailsType mCouponingMinimalDetailsType;

    /**
     * Navbar Right buttons
     */
    private CommonNavbarButton mBtnShare;
    private CommonNavbarButton mBtnToggleFavorite;

    /**
     * Kept so that onDestroy can unregister the same instance; null means no receiver is
     * registered.
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Extras are read before the layout is built, because setupUI branches on the details type and
     * uses the coupon list, the category, the content url and the sort order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGBCoupon = (GBCoupon) getIntent().getSerializableExtra(EXTRA_OPENED_COUPON_OBJ);
        mOpenedCouponId = getIntent().getStringExtra(EXTRA_OPENED_COUPON_ID);

        // A launch without a type extra falls back to USER_AVAILABLE_COUPONS.
        mCouponingMinimalDetailsType = (CouponingMinimalDetailsType) getIntent().getSerializableExtra(EXTRA_DETAILS_TYPE);
        if (mCouponingMinimalDetailsType == null) {
            mCouponingMinimalDetailsType = CouponingMinimalDetailsType.USER_AVAILABLE_COUPONS;
        }

        // If the cache lookup fails, the error is logged and the list stays empty, so the screen
        // still opens and shows its empty state.
        try {
            List<String> listCouponsIds = getIntent().getStringArrayListExtra(EXTRA_SORT_COUPONS_ID_LIST);
            mGBCouponsList = GBCouponingApiManager.getInstance(this).getCouponsFromCache(listCouponsIds);
        } catch (Exception e) {
            GBLog.e(TAG, "impossible to retrieve coupons id from cache");
        }

        mContentUrl = getIntent().getStringExtra(EXTRA_CONTENT_URL);
        String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        // The single category is wrapped in a list for the API request; a null or blank category
        // leaves mListCategories null.
        if (Utils.isStringNonNull(category)) {
            mListCategories = new ArrayList<String>();
            mListCategories.add(category);
        }
        mSortOrder = getIntent().getStringExtra(EXTRA_SORT_ODERDER);

        // The layout has to be inflated into the parent's content container before any
        // findViewById here or in setupUI, otherwise those lookups return null.
        getLayoutInflater().inflate(R.layout.couponing_details_activity_layout, mContent, true);
        mAdsView = (ViewGroup) findViewById(R.id.ad_view);

        setupUI();

        // The receiver is registered here and removed only in onDestroy, so reload broadcasts are
        // handled even while the screen is stopped in the background.
        registerBroadcastReceiver();
    }

    /**
     * Replaces any ad view already in the container with the new one, so a banner refresh in
     * onResume never stacks two banners.
     */
    @Override
    public void onAdExists(View v) {
        mAdsView.removeAllViews();
        mAdsView.addView(v);
        mAdsView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole ad area so that no empty gap stays on screen when no banner loads.
     */
    @Override
    public void onAdFailed() {
        mAdsView.setVisibility(View.GONE);
    }

    /**
     * Native ads are not shown on this screen, so this callback does nothing.
     */
    @Override
    public void onAdExists(GBNativeAd ad) {
    }


    /**
     * Page view and install tracking run before super.onResume. The banner manager is built on the
     * first resume and only refreshed on later resumes, with this activity as its listener.
     */
    @Override
    public void onResume() {
        StatsManager.getInstance().trackPageView("CouponDetail");

        FacebookManager.getInstance().activateInstallTracker(this);

        super.onResume();

        if (adsBannerManager == null) {
            adsBannerManager = new AdsBannerManager(this, this, true, mSectionId);
        }
        else {
            adsBannerManager.refreshBanner(this);
        }

    }

    /**
     * onStart and onStop share an app-wide counter of started screens. This method increments the
     * counter and starts stat tracking only if it is not already running.
     */
    @Override
    public void onStart(){
        super.onStart();

        GBApplication.incrementCounter();
        if (!StatsManager.getInstance().getIfStatManagerIsTracking())
            StatsManager.getInstance().startTracking();

        StatsManager.getInstance().startTrackingExternStats(this);
    }

    @Override
    public void onStop(){
        // Decrements first and then checks; a counter that goes from 1 to 0 means no screen of the
        // app is started, so tracking stops.
        GBApplication.decrementCounter();
        if (GBApplication.getCounterStateForBackground() == 0) {
            StatsManager.getInstance().stopTracking();
        }

        StatsManager.getInstance().stopTrackingExternStats(this);

        super.onStop();
    }

    /**
     * Finds the views, adds the navbar buttons and sets up the pager, then applies the template
     * colors and fills the pager according to the details mode. The empty view starts hidden.
     */
    private void setupUI() {

        mViewPagerContainer = (ViewGroup) findViewById(R.id.frameCouponingDetailListContainer);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mCouponingListEmptyView = (CouponingListEmptyView) findViewById(R.id.viewCouponingListTemplateEmptyView);
        displayEmptyView(false);

        // The share button exists only when the section enables sharing; otherwise mBtnShare stays
        // null, which is why every later use checks it for null.
        if (Settings.getGbsettingsSectionDetailShareenabled(mSectionId)) {
            mBtnShare = CommonNavbarButton.createShareButton(this, mSectionId);
            mNavBar.addRightButton(mBtnShare, this);
        }

        mBtnToggleFavorite = CommonNavbarButton.createFavoriteButton(this, mSectionId);
        mNavBar.addRightButton(mBtnToggleFavorite, this);

        final CommonNavbarButton backButton = CommonNavbarButton.createBackButton(getBaseContext(), mSectionId);
        mNavBar.addLeftButton(backButton, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Reuses an existing adapter if there is one, so the pager keeps the same adapter instance
        // that setListCoupons and getCurrentFragmentCouponObject read.
        if (mPagerAdapter == null) {
            mPagerAdapter = new CouponingDetailsPagerAdapter(getSupportFragmentManager());
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Page selection and every scroll callback refresh the navbar buttons, so an
        // isCouponFavorite lookup runs many times during a single swipe; onPageScrollStateChanged
        // is left empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateActionBarButtons();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                updateActionBarButtons();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        //Set template specific UI
        switch (Settings.getGbsettingsSectionsDetailTemplate(mSectionId)) {
            case COUPONING_DETAIL_MINIMAL:
                // The minimal template sets only a background color. The banner template also
                // applies the configured opacity to the same view, and any other template leaves
                // the background unchanged.
                findViewById(R.id.frameCouponingDetailsActivityBackground).setBackgroundColor(Settings.getGbsettingsSectionsDetailMinimalListbackgroundColor(mSectionId));
                break;
            case COUPONING_DETAIL_BANNER:
                findViewById(R.id.frameCouponingDetailsActivityBackground).setBackgroundColor(Settings.getGbsettingsSectionsDetailListbackgroundColor(mSectionId));
                findViewById(R.id.frameCouponingDetailsActivityBackground).setAlpha(Settings.getGbsettingsSectionsDetailListbackgroundOpacity(mSectionId));
                break;
        }

        //Set NavBar and empty view UI according to the details type
        switch (mCouponingMinimalDetailsType) {
            // In this mode the pager is filled at once from the cached coupons passed by id, with
            // no API call here; a network reload happens only when the update broadcast arrives.
            case USER_AVAILABLE_COUPONS:
                mNavBar.setTitle("", false);

                switch (Settings.getGbsettingsSectionsDetailTemplate(mSectionId)) {
                    case COUPONING_DETAIL_MINIMAL:
                        GBSettingsFont emptyTitleFont = Settings.getGbsettingsSectionsDetailMinimalTitleFont(mSectionId);
                        // The title and subtitle fonts get size 0 before they are handed to the
                        // empty view; the text color comes from the same template's infos font and
                        // the background from its list background.
                        emptyTitleFont.setSize(0);
                        GBSettingsFont emptySubtitleFont = Settings.getGbsettingsSectionsDetailMinimalSubtitleFont(mSectionId);
                        emptySubtitleFont.setSize(0);
                        mCouponingListEmptyView.setupUI(emptyTitleFont, emptySubtitleFont,
                                Settings.getGbsettingsSectionsDetailMinimalInfosFont(mSectionId).getColor(),
                                Settings.getGbsettingsSectionsDetailMinimalListbackgroundColor(mSectionId));
                        mCouponingListEmptyView.setTitleText(Languages.getNoCouponsAvailable());
                        mCouponingListEmptyView.setSubtTitleText(Languages.getComeBackLater());
                        break;
                    case COUPONING_DETAIL_BANNER:
                        emptyTitleFont = Settings.getGbsettingsSectionsDetailTitleFont(mSectionId);
                        emptyTitleFont.setSize(0);
                        emptySubtitleFont = Settings.getGbsettingsSectionsDetailSubtitleFont(mSectionId);
                        emptySubtitleFont.setSize(0);
                        mCouponingListEmptyView.setupUI(emptyTitleFont, emptySubtitleFont,
                                Settings.getGbsettingsSectionsDetailInfosFont(mSectionId).getColor(),
                                Settings.getGbsettingsSectionsDetailListbackgroundColor(mSectionId));
                        mCouponingListEmptyView.setTitleText(Languages.getNoCouponsAvailable());
                        mCouponingListEmptyView.setSubtTitleText(Languages.getComeBackLater());
                        break;
                }

                // Passing false as isFromCache lets refreshPagerCount jump straight to the opened
                // coupon in the cached list.
                setListCoupons(false, mGBCouponsList);

                break;

            // Nothing is read from cache in this mode, so the pager stays empty until
            // loadAPIData's response reaches onSuccessResponse or onFailedResponse.
            case SAVED_COUPONS:
                mNavBar.setTitle("", false);

                GBSettingsFont emptyTitleFont = Settings.getGbsettingsSectionsSavedTitleFont(mSectionId);
                emptyTitleFont.setSize(0);
                GBSettingsFont emptySubtitleFont = Settings.getGbsettingsSectionsSavedSubtitleFont(mSectionId);
                emptySubtitleFont.setSize(0);
                mCouponingListEmptyView.setupUI(emptyTitleFont, emptySubtitleFont,
                        Settings.getGbsettingsSectionsSavedInfosFont(mSectionId).getColor(),
                        Settings.getGbsettingsSectionsSavedListbackgroundColor(mSectionId));
                mCouponingListEmptyView.setTitleText(Languages.getNoCouponSaved());
                mCouponingListEmptyView.setSubtTitleText(Languages.getComeBackLater());

                loadAPIData();
                break;

            case COUPON_DETAILS:
                mNavBar.setTitle("", false);

                // The single coupon from startActivityFromLink is wrapped in a list so that the
                // same pager path handles it as a one-page pager.
                List<GBCoupon> listCoupons = new ArrayList<GBCoupon>();
                listCoupons.add(mGBCoupon);
                setListCoupons(false, listCoupons);

                break;
        }
    }

    /**
     * Called at setup only for SAVED_COUPONS, and again on every update broadcast. COUPON_DETAILS
     * has no case here, so a broadcast never reloads a linked coupon. Both requests report back to
     * this activity.
     */
    private void loadAPIData() {
        switch (mCouponingMinimalDetailsType) {
            case USER_AVAILABLE_COUPONS:
                // Reuses the category list, content url and sort order read from the launch
                // extras.
                GBCouponingApiManager.getInstance(getBaseContext()).getUserAvailableCoupons(
                        this, mSectionId, mListCategories, true, mContentUrl, mSortOrder, this,  -1);
                break;
            case SAVED_COUPONS:
                GBCouponingApiManager.getInstance(getBaseContext()).getUserFavoriteCoupons(mSectionId, this, true, this);
                break;
        }
    }

    /**
     * Shows either the pager container or the empty view, never both, and does nothing until
     * setupUI has found both views.
     */
    private void displayMinimalTemplatePager(boolean toDisplay) {
        if (mViewPagerContainer != null && mCouponingListEmptyView != null) {
            if (toDisplay) {
                mViewPagerContainer.setVisibility(View.VISIBLE);
                mCouponingListEmptyView.setVisibility(View.GONE);
            }
            else {
                mViewPagerContainer.setVisibility(View.GONE);
                mCouponingListEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Changes only the empty view; setListCoupons calls it after displayMinimalTemplatePager with
     * the matching value, so the two calls agree.
     */
    private void displayEmptyView(boolean toDisplay) {
        if (mCouponingListEmptyView != null) {
            if (toDisplay) {
                mCouponingListEmptyView.setVisibility(View.VISIBLE);
            }
            else {
                mCouponingListEmptyView.setVisibility(View.GONE);
            }
        }
    }

    private void refreshPagerCount(boolean fromCache) {

        // For more than one page, builds one oval dot per page with the dimension's diameter and
        // adds spacing after every dot except the last; three pages give three dots and two gaps.
        if (mPagerAdapter.getCount() > 1) {
            int dotSpacing = getResources().getDimensionPixelOffset(R.dimen.slate_menu_dots_pager_spacing);
            int dotDiameter = getResources().getDimensionPixelOffset(R.dimen.slate_menu_dots_pager_diameter);

            LinearLayout.LayoutParams lp;
            ImageView iv;
            ShapeDrawable dotDrawable;
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                lp = new LinearLayout.LayoutParams(dotDiameter, dotDiameter);
                if (i < mPagerAdapter.getCount() - 1) {
                    lp.setMargins(0, 0, dotSpacing, 0);
                }
                iv = new ImageView(getBaseContext());
                iv.setLayoutParams(lp);
                dotDrawable = new ShapeDrawable(new OvalShape());
                dotDrawable.setIntrinsicHeight(dotDiameter);
                dotDrawable.setIntrinsicWidth(dotDiameter);
                iv.setImageDrawable(dotDrawable);
            }
        }


        // The jump to the opened coupon runs only for non-cache results. A negative position,
        // meaning the coupon is not in the list, keeps the id for the next response; after a
        // successful jump the id is cleared, so later reloads keep the user's current page.
        if (mOpenedCouponId !=  null && !fromCache) {
            int forceNavigationPosition = mPagerAdapter.getPostionOfCouponId(mOpenedCouponId);
            if (forceNavigationPosition >= 0 && mViewPager != null) {
                mViewPager.setCurrentItem(forceNavigationPosition);
                mOpenedCouponId = null;
            }

        }

    }

    @Override
    public void onSuccessResponse(GBCouponingApiManager.RequestType requestType,
                                  GBCouponingResponse gbCouponingResponse, boolean isFromCache) {
        // Both list requests are handled alike. Because there is no break after setListCoupons,
        // control continues into the favorite-post cases, so the navbar buttons are refreshed for
        // the new current page as well.
        switch (requestType) {
            case GET_USER_AVAILABLE_COUPONS:
            case GET_USER_FAVORITE_COUPONS:
                List<GBCoupon> listCoupons = new ArrayList<GBCoupon>();

                // Keeps only GBCoupon entries from the response; a null response or null list
                // gives an empty list, which brings up the empty view.
                if (gbCouponingResponse != null && gbCouponingResponse.getResponseListObjects() != null) {
                    for (Object obj : gbCouponingResponse.getResponseListObjects()) {
                        if (obj instanceof GBCoupon) {
                            listCoupons.add((GBCoupon) obj);
                        }
                    }
                }

                setListCoupons(isFromCache, listCoupons);
            case POST_ADD_FAVORITE_COUPON:
            case POST_REMOVE_FAVORITE_COUPON:
                // For add and remove favorite responses only the buttons are refreshed, which
                // reads the favorite state again.
                updateActionBarButtons();
                break;
            default:
                break;
        }
    }

    /**
     * The adapter gets the new list before refreshPagerCount runs, so the page count and the
     * opened coupon's position are read from that list. A null or empty list switches to the empty
     * view.
     */
    private void setListCoupons(boolean isFromCache, List<GBCoupon> listCoupons) {
        mPagerAdapter.setListCoupons(this, mSectionId, listCoupons);
        refreshPagerCount(isFromCache);

        if (listCoupons == null || listCoupons.isEmpty()) {
            displayMinimalTemplatePager(false);
            displayEmptyView(true);
        } else {
            displayMinimalTemplatePager(true);
            displayEmptyView(false);
        }
    }

    @Override
    public void onFailedResponse(GBCouponingApiManager.RequestType requestType,
                                 GBCouponingResponse gbCouponingResponse) {
        // Pages that are already shown stay visible on failure; the empty view appears only when
        // the adapter has no pages.
        if (mPagerAdapter.getCount() == 0) {
            displayEmptyView(true);
        }

        // Re-reads the favorite state, which undoes the opacity that onToggleFavoriteButtonClick
        // changed before a failed post.
        updateActionBarButtons();

        refreshPagerCount(false);

        // Only failed favorite posts show a toast; failed list loads give the user no message.
        if (requestType == GBCouponingApiManager.RequestType.POST_ADD_FAVORITE_COUPON || requestType == GBCouponingApiManager.RequestType.POST_REMOVE_FAVORITE_COUPON) {
            Toast.makeText(getApplicationContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the coupon of the page the pager shows, or null before the pager or adapter exists,
     * or when the adapter has no data for that position.
     */
    private GBCoupon getCurrentFragmentCouponObject() {
        GBCoupon itemData = null;
        if (mViewPager != null && mPagerAdapter != null) {
            int currentItem = mViewPager.getCurrentItem();
            itemData = mPagerAdapter.getItemData(currentItem);
        }
        return itemData;
    }

    /**
     * The id is the coupon's id turned into text with String.valueOf, the same form written to
     * EXTRA_OPENED_COUPON_ID.
     */
    private String getCurrentFragmentCouponId() {
        GBCoupon gbCoupon = getCurrentFragmentCouponObject();
        return gbCoupon != null ? String.valueOf(gbCoupon.getId()) : null;
    }


    /**
     * refresh favorite and share buttons
     */
    private void updateActionBarButtons() {
        // Both buttons are shown only while there is a current coupon. Its favorite state is then
        // fetched through a callback and applied by updateUIFavoriteBtn. Without a coupon, both
        // buttons are hidden.
        String couponId = getCurrentFragmentCouponId();
        if (couponId != null) {
            if (mBtnToggleFavorite != null) {
                mBtnToggleFavorite.setVisibility(View.VISIBLE);
            }
            if (mBtnShare != null) {
                mBtnShare.setVisibility(View.VISIBLE);
            }

            GBCouponingApiManager.getInstance(getBaseContext()).isCouponFavorite(this, mSectionId, couponId, new GBCouponingApiManager.OnCouponIsFavoriteListener() {
                @Override
                public void onCouponIsFavorite(boolean isCouponFavorite) {
                    updateUIFavoriteBtn(isCouponFavorite);
                }
            });

        } else {
            if (mBtnToggleFavorite != null) {
                mBtnToggleFavorite.setVisibility(View.GONE);
            }
            if (mBtnShare != null) {
                mBtnShare.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The favorite state is shown as opacity: 1.0 when the coupon is a favorite and 0.5 when it is
     * not. The button stays clickable either way.
     */
    private void updateUIFavoriteBtn(boolean isFavorite) {
        if (mBtnToggleFavorite != null) {
            if (!isFavorite) {
                mBtnToggleFavorite.setAlpha(0.5f);
            }
            else {
                mBtnToggleFavorite.setAlpha(1.0f);
            }
        }
    }

    /**
     * The null guard keeps a second call from registering a duplicate receiver.
     */
    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver == null) {
            //Register BroadcastReceiver
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The action is matched case-insensitively; a null intent, a null action or
                    // any other action is ignored.
                    if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(GBCouponingApiManager.BROADCAST_ACTION_UPDATE_COUPONS)) {
                        GBLog.d(TAG, "Received broadcast message to update Coupons");
                        loadAPIData();
                    }
                }
            };
            // Registering a Broadcast action to reload the coupons
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(GBCouponingApiManager.BROADCAST_ACTION_UPDATE_COUPONS);
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Clearing the field after unregistering makes a second call do nothing and lets
     * registerBroadcastReceiver register again.
     */
    private void unRegisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the receiver's life with the activity, so a reload broadcast can no longer reach
        // this destroyed screen.
        unRegisterBroadcastReceiver();
    }

    /**
     *
     * @param activity context starting the details screen
     * @param sectionId Couponing sectionId
     * @param openedCouponId coupon id opened directly (can be different to the current one on pager)
     * @param contentUrl param sent to the backend
     * @param categories category id
     * @param sortOrder order sort param
     * @param gbCouponList list displayed on the pager
     */
    public static void startActivityFromList(Context activity, String sectionId, String openedCouponId, String contentUrl, List<String> categories, String sortOrder, List<GBCoupon> gbCouponList) {

        // The context, section id, opened coupon id and content url must all be present; otherwise
        // nothing starts and an error is logged.
        if (activity != null && Utils.isStringNonNull(sectionId) && Utils.isStringNonNull(openedCouponId) && Utils.isStringNonNull(contentUrl)) {

            Intent intent = new Intent(activity, CouponingDetailsActivity.class);
            intent.putExtra("sectionId", sectionId);
            intent.putExtra(EXTRA_OPENED_COUPON_ID, openedCouponId);
            intent.putExtra(EXTRA_CONTENT_URL, contentUrl);
            intent.putExtra(EXTRA_DETAILS_TYPE, CouponingMinimalDetailsType.USER_AVAILABLE_COUPONS);
            intent.putExtra(EXTRA_SORT_ODERDER, sortOrder);

            // Only the first category is forwarded; for example, categories "a" and "b" send just
            // "a".
            if (categories != null && !categories.isEmpty()) {
                intent.putExtra(EXTRA_CATEGORY, categories.get(0));
            }

            // Only the ids travel in the intent; onCreate looks the coupons up again in the API
            // manager's cache.
            List<String> listCouponsIds = new ArrayList<String>();
            for (GBCoupon gbCoupon : gbCouponList) {
                listCouponsIds.add(String.valueOf(gbCoupon.getId()));
            }
            // The cast holds because the list was created as an ArrayList just above.
            intent.putStringArrayListExtra(EXTRA_SORT_COUPONS_ID_LIST, (ArrayList<String>) listCouponsIds);

            activity.startActivity(intent);

            // The forward slide animation is applied only when the caller is an Activity; other
            // contexts get the default transition.
            if (activity instanceof Activity) {
                ((Activity) activity).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
            }
        }
        else {
            GBLog.e(TAG, "Unable to start Coupon Details because one of the params are Null");
        }
    }

    /**
     *
     * @param activity context starting the details screen
     * @param sectionId Couponing sectionId
     * @param openedCouponId coupon id opened directly (can be different to the current one on pager)
     */
    public static void startActivityFromFavoriteCoupons(Context activity, String sectionId, String openedCouponId) {

        // Needs no content url or id list, because SAVED_COUPONS mode loads its coupons from the
        // API in setupUI.
        if (activity != null && Utils.isStringNonNull(sectionId) && Utils.isStringNonNull(openedCouponId)) {

            Intent intent = new Intent(activity, CouponingDetailsActivity.class);
            intent.putExtra("sectionId", sectionId);
            intent.putExtra(EXTRA_OPENED_COUPON_ID, openedCouponId);
            intent.putExtra(EXTRA_DETAILS_TYPE, CouponingMinimalDetailsType.SAVED_COUPONS);

            activity.startActivity(intent);

            if (activity instanceof Activity) {
                ((Activity) activity).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
            }
        }
        else {
            GBLog.e(TAG, "Unable to start Coupon Details because one of the params are Null");
        }
    }


    /**
     *
     * @param activity context starting the details screen
     * @param sectionId Couponing sectionId
     * @param openedCoupon Opened Coupon Object
     */
    public static void startActivityFromLink(Context activity, String sectionId, GBCoupon openedCoupon) {

        // Only the context and the coupon are checked; the section id is passed on as given.
        if (activity != null && openedCoupon != null) {

            Intent intent = new Intent(activity, CouponingDetailsActivity.class);
            intent.putExtra("sectionId", sectionId);
            // The id is set as well, so refreshPagerCount can select the coupon's page like in the
            // other modes.
            intent.putExtra(EXTRA_OPENED_COUPON_ID, String.valueOf(openedCoupon.getId()));
            intent.putExtra(EXTRA_OPENED_COUPON_OBJ, openedCoupon);
            intent.putExtra(EXTRA_DETAILS_TYPE, CouponingMinimalDetailsType.COUPON_DETAILS);

            activity.startActivity(intent);

            if (activity instanceof Activity) {
                ((Activity) activity).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
            }
        }
        else {
            GBLog.e(TAG, "Unable to start Coupon Details because one of the params are Null");
        }
    }

    /**
     * Navbar buttons onClick events
     */
    @Override
    public void onClick(View v) {
        // Sharing uses the coupon that is visible now, not the one that was first opened. Nothing
        // happens when there is no current coupon or no share url.
        if (v == mBtnShare) {
            GBCoupon gbCoupon = getCurrentFragmentCouponObject();
            if (gbCoupon != null) {

                String sharedUrl = gbCoupon.getCouponShareUrl(mSectionId);
                if (sharedUrl != null) {
                    NativeShareManager.doNativeShareURL(this,
                            Languages.getShare(),
                            sharedUrl,
                            gbCoupon.getTitle());
                }
            }
        }
        else if (v == mBtnToggleFavorite) {
            onToggleFavoriteButtonClick();
        }
    }


    /**
     *
     * @param oldY
     *            last scroll position
     * @param scrollY
     *            current scroll position
     */
    public void onScroll(float oldY, float scrollY) {
        // Runs only with the HIDE navbar effect. The navbar moves up by the scroll distance,
        // capped at its own height: with a 120 px navbar, scrollY 30 gives topMargin -30 and
        // scrollY 200 gives -120. Alpha is 1 minus abs(scroll) divided by NAVBAR_HEIGHT, so with
        // that constant at 120, a scroll of 30 gives 0.75. The old and new values drive the scale
        // animation.
        if (mNavBar.mNavbarEffect == SettingsConstants.NavbarEffect.HIDE) {
            final float alphaY =  1f - Math.abs(scrollY)
                    / CommonConstants.NAVBAR_HEIGHT;
            final float oldAlphaY = 1f - Math.abs(oldY)
                    / CommonConstants.NAVBAR_HEIGHT;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNavBar
                    .getLayoutParams();
            params.topMargin =
                    scrollY > mNavBar.getNavBarHeight() ? -mNavBar.getNavBarHeight()
                            : (int) -scrollY;
            mNavBar.setLayoutParams(params);
            mNavBar.setAspectScaleAnim(oldAlphaY, alphaY);

        }
    }

    /**
     * Favorite/unfavorite button onClick, check if user is connected then call API post
     */
    private void onToggleFavoriteButtonClick() {
        // Without a valid user, the login screen opens for a result instead; onActivityResult
        // calls this method again after login.
        if (GBAppApiUser.instance().isValid()) {
            String currentCouponId = getCurrentFragmentCouponId();

            if (currentCouponId != null) {

                // Asks for the current state first, then flips the button's opacity at once,
                // before the add or remove request returns. The response then calls
                // updateActionBarButtons, which reads the real state again.
                GBCouponingApiManager.getInstance(getBaseContext()).isCouponFavorite(CouponingDetailsActivity.this, mSectionId, currentCouponId, new GBCouponingApiManager.OnCouponIsFavoriteListener() {
                    @Override
                    public void onCouponIsFavorite(boolean isCouponFavorite) {
                        if (isCouponFavorite) {
                            updateUIFavoriteBtn(false);
                            GBCouponingApiManager.getInstance(getBaseContext()).postRemoveFavoriteCoupon(mSectionId, getCurrentFragmentCouponId(), CouponingDetailsActivity.this);
                        } else {
                            updateUIFavoriteBtn(true);
                            GBCouponingApiManager.getInstance(getBaseContext()).postAddFavoriteCoupon(mSectionId, getCurrentFragmentCouponId(), CouponingDetailsActivity.this);
                        }
                    }
                });

            }
        } else {
            GBLoginActivity.startActivity(this, LOGIN_ACTIVITY_FOR_RESULT);
        }
    }


    /**
     * The retry runs for any result code as long as the user is now valid, so a user who signs in
     * and then leaves the login screen still gets the toggle.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOGIN_ACTIVITY_FOR_RESULT && GBAppApiUser.instance().isValid()) {
            onToggleFavoriteButtonClick();
        }
    }


    /**
     * Applies the lateral back transition animation
     */
    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow the call that finishes the activity to replace the
        // default exit animation.
        super.onBackPressed();

        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }

    /**
     * Applies the lateral back transition animation when finishing
     */
    @Override
    public void finish() {
        // Covers screens closed through finish rather than the back key, with the same pair of
        // back animations.
        super.finish();

        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }
}
