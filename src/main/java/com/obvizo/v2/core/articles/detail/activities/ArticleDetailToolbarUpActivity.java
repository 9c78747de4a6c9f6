/*
 * Builds an article detail screen on top of ArticleDetailActivity by inflating its layout into the
 * inherited root container, then setting up the navbar with a toolbar, a background image and two
 * pagers: the article ViewPager and a custom toolbar pager kept in step with it. Each page
 * selection updates the selected index, the toolbar buttons, stats tracking, an optional result
 * code, app-indexing views and the banner. The app-indexing client is built in onCreate, connected
 * in onStart, and its current view is ended and the client disconnected in onStop.
 */
package com.obvizo.v2.core.articles.detail.activities;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.articles.detail.views.ArticleDetailToolbarUp;
import com.obvizo.v2.core.articles.detail.views.ArticleDetailToolbarUpViewPager;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class ArticleDetailToolbarUpActivity extends ArticleDetailActivity {

    /**
     * Added to the navbar in onCreate; setCurrentSelection sets its favorite and comment buttons,
     * so it must exist before the first call to that method.
     */
    ArticleDetailToolbarUp mTb;

    /**
     * Sized with the article count, or 0 when the list is null, and moved by setCurrentSelection
     * through setSelection.
     */
    private ArticleDetailToolbarUpViewPager mToolbarPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.article_detail_toolbarup_activity, mRootContainer, true);

        mNavbar = (CommonNavbar) findViewById(R.id.navbar);
        mNavbar.initUI(mSectionId, -1, false);
        mNavbar.setNavbarEffect(Settings.getGbsettingsSectionsNavbarEffect(mSectionId), mSectionId);
        // The navbar's layout params are stored in the inherited field before
        // manageNavbarCustomization runs.
        mParams = (RelativeLayout.LayoutParams) mNavbar.getLayoutParams();
        manageNavbarCustomization();

        mTb = new ArticleDetailToolbarUp(this);
        mTb.initUI(this, mSectionId, this);
        mNavbar.addToolbar(mTb, Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId), Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId));

        ImageView background = (ImageView) findViewById(R.id.main_background);
        Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
        background.setImageDrawable(backgroundDrawable);

        mWebviewAdditionnalPaddingBottom = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);

        mPager = (ViewPager) findViewById(R.id.viewpager);

        // Read once and made final so the page listener below can use it.
        final boolean needToReturnPageNumber = getIntent().getExtras().getBoolean("pageNumberReturn", false);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                /** Do nothing **/
            }

            @Override
            public void onPageSelected(int position) {
                // A result code of 0 would equal Activity.RESULT_CANCELED, so the first page is
                // sent as -555 while, for example, the third page sends 2.
                if (needToReturnPageNumber) {
                    // Page 0 is returned as -555
                    setResult(position == 0 ? -555 : position);
                }
                // The index is stored before setCurrentSelection; that method uses the index only
                // for the toolbar pager and reads the article from mPager.getCurrentItem().
                mSelectedIndex = position;
                setCurrentSelection(mSelectedIndex);

                onScroll(0,0);

                if (enableAppIndexing) {
                    // The previous article's view is ended before the new one starts, so only one
                    // indexed view is open at a time.
                    if (mCurrent != null) {
                        AppIndex.AppIndexApi.viewEnd(mClient, ArticleDetailToolbarUpActivity.this, mCurrent.getAppURI());
                    }

                    mCurrent = mArticles.get(mSelectedIndex);
                    // The app URI is built from the section id before getAppURI is read on the
                    // next line.
                    mCurrent.setAppURI(mSectionId);
                    AppIndex.AppIndexApi.view(mClient, ArticleDetailToolbarUpActivity.this, mCurrent.getAppURI(), mCurrent.getTitle(), Uri.parse(mCurrent.getUrl()), null);
                }

                //Refresh possible banner
                if (bannerManager != null)
                    bannerManager.refreshBanner(ArticleDetailToolbarUpActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                /** Do nothing **/
            }
        });

        mToolbarPager = (ArticleDetailToolbarUpViewPager) findViewById(R.id.custom_view_pager);
        mToolbarPager.initUI(this, mSectionId, mArticles != null ? mArticles.size() : 0);

        // Sets the initial toolbar state before any page event; setCurrentItem below fires
        // onPageSelected only when the index differs from the current item.
        setCurrentSelection(mPager.getCurrentItem());

        // Indexing is enabled only for a non-null service name that is absent from
        // servicesNotSupported and not disabled for the section; with a null name,
        // enableAppIndexing keeps its inherited value.
        String service = Settings.getGbsettingsSectionsServiceName(mSectionId);
        if (service != null)
            enableAppIndexing = servicesNotSupported.indexOf(service) == -1 && !Settings.getGbsettingsSectionsDisableappindexing(mSectionId);
        if (enableAppIndexing) {
            mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

            // Starts the first indexed view, which is later closed by viewEnd in onPageSelected or
            // in onStop.
            mCurrent = mArticles.get(mPager.getCurrentItem());
            mCurrent.setAppURI(mSectionId);
            AppIndex.AppIndexApi.view(mClient, this, mCurrent.getAppURI(), mCurrent.getTitle(), Uri.parse(mCurrent.getUrl()), null);
        }

        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(mSelectedIndex);
        mPagerAdapter.notifyDataSetChanged();

        mAdView = (ViewGroup) findViewById(R.id.ad_view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects only when indexing was enabled in onCreate, since mClient is built only in that
        // case.
        if (enableAppIndexing) mClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (enableAppIndexing) {
            // viewEnd runs before disconnect because it is sent through the same client.
            AppIndex.AppIndexApi.viewEnd(mClient, this, mCurrent.getAppURI());
            mClient.disconnect();
        }
    }

    /**
     * Returns early for a null or empty list. Otherwise it moves the toolbar pager, then takes the
     * pager's current article to set the favorite state and to show the comment button with its
     * count only when comments are enabled and the URL is valid. It also records a page view and
     * item stats, once per selection.
     */
    private void setCurrentSelection(int index) {
        if (mArticles == null || mArticles.size() == 0)
            return;

        mToolbarPager.setSelection(index);

        GBArticle currentArticle = mArticles.get(mPager.getCurrentItem());

        mTb.setFavoriteSelected(DataManager.instance().isFavorite(currentArticle));
        mTb.showCommentButton(currentArticle.isCommentsEnabled() && Utils.isStringValid(currentArticle.getCommentsUrl()), true, currentArticle.getNbComments());

        // Start tracking the page.
        StatsManager.getInstance().trackPageView("ArticleDetail");
        StatsManager.getInstance().checkListAndAddItemForStats(currentArticle, currentArticle.getThumbnail(), mSectionId);
    }

}
