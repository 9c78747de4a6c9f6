/*
 * Shared base for the horizontal article list templates. A cell click opens the detail activity
 * chosen by the section's template setting, listing the ids of every non-ad item and the clicked
 * position. The activity is started for a result so the detail screen can report back a page. When
 * it finishes, onActivityResult decodes that page from the result code and scrolls the recycler
 * view to it.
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
import com.obvizo.v2.core.common.fragments.AbsBaseListHorizontalFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.admob.AdmobInterstitialTempManager;

import java.util.ArrayList;

/**
 * Basic Fragment display for article list
 */
public abstract class ArticleBaseListHorizontalFragment extends AbsBaseListHorizontalFragment {


    public ArticleBaseListHorizontalFragment() {
        super();
    }

    public ArticleBaseListHorizontalFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    /**
     * Only defers to the parent; unlike the vertical base, no native ads manager is created here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the article detail activity matching the section's detail template for a result
     * (the page to scroll back to) and applies the default transition animation
     * @param pView Container from template
     * @param pIndicator Indicator item related to cell pressed
     * @param pPosition The index position from the event triggered
     */
    @Override
    protected void processOnCellClick(View pView, GBRecyclerViewIndicator pIndicator, int pPosition) {

        // Index in the full item list, or -1 when the clicked object is absent. It only gates the
        // selection search, so an absent object leads to selectedItem -1.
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

        // Native ad entries are left out, so selectedIndex counts only kept items. For [A, ad, B],
        // clicking B sends selectedItem 1.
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
        // Asks the detail screen to return the page it ended on, which onActivityResult reads back
        // from the result code.
        intent.putExtra("pageNumberReturn", true);

        Activity activity = getActivity();
        // Started from the fragment with request code 555, so this fragment's onActivityResult
        // receives the result and can match the same code.
        startActivityForResult(intent, 555);
        if (!AdmobInterstitialTempManager.instance().willShowInterstitial()) {
            activity.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation,  R.anim.activity_forward_exit_lateral_animation);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes other than RESULT_OK (-1) and RESULT_CANCELED (0) are taken as page
        // positions. A plain 0 would be read as a cancel, which is why the first page arrives as
        // -555. For example, a result of 3 scrolls to position 3.
        if (requestCode == 555 && resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            // The result code carries the page to scroll to; -555 means the first one
            int itemIndex = (resultCode == -555) ? 0 : resultCode;
            getRecyclerView().scrollToPosition(itemIndex);
        }
    }
}
