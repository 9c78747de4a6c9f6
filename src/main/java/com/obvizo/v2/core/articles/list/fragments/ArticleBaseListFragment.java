/*
 * Shared base for the vertical article list templates. It keeps the article list in step with one
 * native ad and opens article detail screens. On each resume it creates or refreshes a native ads
 * manager that reports back through the AdsManagerListener callbacks. When an ad with a usable
 * index arrives, it is kept and spliced into every later data update. A cell click picks the
 * detail activity from the section's template setting and passes it the ids of every non-ad item
 * and the position of the clicked one.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.FacebookNativeAdsManager;
import com.obvizo.v2.data.ads.GBNativeAd;
import com.obvizo.v2.data.ads.admob.AdmobInterstitialTempManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic Fragment display for article list
 */
public abstract class ArticleBaseListFragment extends AbsBaseListFragment implements AdsManagerListener {

    /**
     * Created lazily on the first onResume and reused afterwards, with this fragment as its
     * listener.
     */
    protected FacebookNativeAdsManager bannerManager;
    /**
     * The last ad reported with a non-negative index. While it is non-null it is reinserted at its
     * index on every data update.
     */
    protected GBNativeAd mGBNativeAd;

    public ArticleBaseListFragment() {
        super();
    }

    public ArticleBaseListFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume builds the manager, and later resumes only ask it to refresh against
        // the current activity.
        if (bannerManager == null) {
            bannerManager = new FacebookNativeAdsManager(getActivity(), this);
        } else {
            bannerManager.refreshBanner(getActivity());
        }
    }

    /**
     * Opens the article detail activity matching the section's detail template
     * and applies the default transition animation
     * @param pView Container from template
     * @param pIndicator indicator item related to cell pressed
     * @param pPosition the index position from the event triggered
     */
    @Override
    protected void processOnCellClick(View pView, GBRecyclerViewIndicator pIndicator, int pPosition) {

        // Position of the clicked object in the full item list, or -1 when it is absent. It only
        // gates the selection search below, so a missing object sends selectedItem -1.
        final int actualIndex = getmItemsList().indexOf(pIndicator.getObjectData());

        Intent intent;
        SettingsConstants.TemplateType templateType = Settings.getGbsettingsSectionDetailTemplate(mSectionId);

        if (templateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
            intent = new Intent(getActivity(), ArticleDetailToolbarUpActivity.class);
        else if (templateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
            intent = new Intent(getActivity(), ArticleDetailToolbarSwipeActivity.class);
        else if (templateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
            intent = new Intent(getActivity(), ArticleDetailToolbarAndroidActivity.class);
        else
            intent = new Intent(getActivity(), ArticleDetailClassicActivity.class);

        // Ids exclude native ad entries, so the detail screen pages only through real items.
        // selectedIndex counts kept items only. For [A, ad, B], clicking B gives actualIndex 2 but
        // selectedIndex 1.
        ArrayList<String> idList = new ArrayList<>();
        int selectedIndex = -1;
        for (GBItem item : getmItemsList()) {
            if (item!=null && !item.getType().equals("facebooknativead")) {
                if (selectedIndex < 0 && actualIndex >= 0 && item.equals(pIndicator.getObjectData()))
                    selectedIndex = idList.size();
                idList.add(item.getId());
            }
        }
        intent.putStringArrayListExtra("items_ids", idList);
        intent.putExtra("subsectionIndex", mSubsectionIndex);
        intent.putExtra("selectedItem", selectedIndex);
        intent.putExtra("sectionIndex", mSectionId);

        Activity activity = getActivity();
        activity.startActivity(intent);
        // The forward slide transition is applied only when no interstitial is about to be shown.
        if (!AdmobInterstitialTempManager.instance().willShowInterstitial()) {
            activity.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation,  R.anim.activity_forward_exit_lateral_animation);
        }
    }

    @Override
    protected void onUpdateAdapterData(List<Object> data) {
        // The ad is removed first so it appears only once. If the list is too short for its index,
        // it is appended at the end. For index 5, a 3-item list gets it at position 3, and a
        // 10-item list gets it at 5 with later items shifted down.
        if (mGBNativeAd != null) {
            if (data.contains(mGBNativeAd))
                data.remove(mGBNativeAd);
            if (data.size() < mGBNativeAd.getIndex() + 1) {
                data.add(mGBNativeAd);
            } else {
                data.add(mGBNativeAd.getIndex(), mGBNativeAd);
            }
        }

        super.onUpdateAdapterData(data);
    }

    /**
     * View-based ads are not used by this list, so it is left unchanged.
     */
    @Override
    public void onAdExists(View pView) {

    }

    @Override
    public void onAdExists(GBNativeAd pGBNativeAd) {
        // Ads with a negative index are ignored. A copy of the current items is passed so the
        // insertion above works on a fresh list before it reaches the adapter.
        if (pGBNativeAd != null && pGBNativeAd.getIndex() >= 0) {
            mGBNativeAd = pGBNativeAd;
            onUpdateAdapterData(new ArrayList<>(getmItemsList()));
        }

    }

    /**
     * On failure no ad is stored, and the list keeps whatever it already shows.
     */
    @Override
    public void onAdFailed() {

    }

}
