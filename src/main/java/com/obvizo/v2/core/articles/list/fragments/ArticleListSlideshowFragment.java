/*
 * Shows a section's articles as a slideshow list and opens the detail screen when a slide is
 * tapped. onCreateView strips the template margins and, for a transparent navbar with at most one
 * subsection, hides the under-navbar view so slides sit beneath the navbar. generateAdapter wires
 * this fragment in as the adapter's click listener, and onClickItem turns the tapped index and the
 * article ids into extras for the detail activity chosen by the section's detail template.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.core.articles.list.adapters.ArticleListSlideshowRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.views.CommonListSlideshowCell;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.admob.AdmobInterstitialTempManager;

import java.util.ArrayList;

public class ArticleListSlideshowFragment extends ArticleBaseListFragment implements CommonListSlideshowCell.OnSlideshowClickListener {

    public ArticleListSlideshowFragment() {
        super();
    }

    public ArticleListSlideshowFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // All four margins are zero, so the slideshow fills the template area edge to edge.
        setTemplateMargins(0, 0, 0, 0);

        // if toolbar transparent and no tabs (1 subsection)
        // the slideshow should be overlapped on the navbar : hide it
        if (Settings.getGbsettingsSectionsNavbarEffect(mSectionId) == SettingsConstants.NavbarEffect.TRANSPARENT
                && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) <= 1) {
            mUnderNavbar.setVisibility(View.GONE);
            // Turning off the adapter's first cell goes together with hiding the spacer; both
            // happen only in this transparent, single-tab case.
            getRecyclerAdapter().getAdapterConfigs().setUseFirstCell(false);
        }
        return view;
    }

    @Override protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment fragment, String sectionId) {
        // Passing this as the third argument makes onClickItem below the callback for slide taps.
        return new ArticleListSlideshowRecyclerAdapter(fragment, sectionId, this);
    }

    @Override
    public void onClickItem(int index) {
        // Negative indexes are ignored, so nothing opens.
        if(index >= 0) {
            Intent intent;
            SettingsConstants.TemplateType templateType = Settings.getGbsettingsSectionDetailTemplate(mSectionId);
            // If we're on an ad, it will not be in the list to have to adjust the index
            if(mGBNativeAd != null && index > mGBNativeAd.getIndex()) {
                index--;
            }
            // Any template other than the three toolbar variants, including null, falls back to
            // the classic detail activity.
            if (templateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP) {
                intent = new Intent(getActivity(), ArticleDetailToolbarUpActivity.class);
            } else if (templateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE) {
                intent = new Intent(getActivity(), ArticleDetailToolbarSwipeActivity.class);
            } else if (templateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID) {
                intent = new Intent(getActivity(), ArticleDetailToolbarAndroidActivity.class);
            } else {
                intent = new Intent(getActivity(), ArticleDetailClassicActivity.class);
            }
            ArrayList<String> file_id_list = new ArrayList<>();
            for (GBItem item : getmItemsList()){
                // Items of type facebooknativead are dropped so the ids line up with the adjusted
                // index.
                if(!item.getType().equals("facebooknativead")) file_id_list.add(item.getId());
            }

            intent.putStringArrayListExtra("items_ids", file_id_list);
            intent.putExtra("subsectionIndex", mSubsectionIndex);
            intent.putExtra("selectedItem", index);
            intent.putExtra("sectionIndex", mSectionId);

            Activity activity = getActivity();
            activity.startActivity(intent);
            // The lateral transition is applied only when no interstitial is about to show.
            if (!AdmobInterstitialTempManager.instance().willShowInterstitial()) {
                activity.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
            }
        }
    }
}
