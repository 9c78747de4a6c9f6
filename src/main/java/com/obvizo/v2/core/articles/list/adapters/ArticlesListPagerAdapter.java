/*
 * Maps a section's template type to the article list fragment for one subsection page. Every list
 * fragment receives the section id and the subsection index. A null type, or any type without its
 * own case, gets a NotFoundFragment, so the page is never left empty.
 */
package com.obvizo.v2.core.articles.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvizo.v2.core.articles.list.fragments.ArticleListCheckerboardFragmentRecycler;
import com.obvizo.v2.core.articles.list.fragments.ArticleListClassicFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListClassicUneFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListGridFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListGridUneFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListSlideshowFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListVisuelsFragment;
import com.obvizo.v2.core.common.adapters.GBFragmentStatePagerAdapter;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.SettingsConstants;

/**
 * PagerAdapter that instances the article list fragment of the section's template, one page per subsection.
 */
public class ArticlesListPagerAdapter extends GBFragmentStatePagerAdapter {

    private static final String TAG = ArticlesListPagerAdapter.class.getSimpleName();

    public ArticlesListPagerAdapter(FragmentManager pFragmentManager, String pSectionId, SettingsConstants.TemplateType pTemplateType) {
        // The module type is fixed to ARTICLE here, so instances differ only in fragment manager,
        // section and template.
        super(pFragmentManager, pSectionId, pTemplateType, SettingsConstants.ModuleType.ARTICLE);
    }

    @Override
    public Fragment createFragmentTemplate(String pSectionId, int pSubsectionIndex, SettingsConstants.TemplateType pTemplateType, int pIndex) {
        Fragment lFragment;
        // A null type is mapped to UNKNOWN first, because a switch on a null enum throws a
        // NullPointerException.
        switch (pTemplateType == null ? SettingsConstants.TemplateType.UNKNOWN : pTemplateType) {
            case ARTICLE_LIST_CLASSIC:
                // Pages of one section differ only by the subsection index passed to each
                // fragment.
                lFragment = new ArticleListClassicFragment(pSectionId, pSubsectionIndex);
                break;
            case ARTICLE_LIST_CLASSIC_UNE:
                lFragment = new ArticleListClassicUneFragment(pSectionId, pSubsectionIndex);
                break;
            case ARTICLE_LIST_GRID_CLASSIC:
                lFragment = new ArticleListGridFragment(pSectionId, pSubsectionIndex);
                break;
            case ARTICLE_LIST_UNEGRID:
                lFragment = new ArticleListGridUneFragment(pSectionId, pSubsectionIndex);
                break;
            case ARTICLE_LIST_VISUELS:
                lFragment = new ArticleListVisuelsFragment(pSectionId, pSubsectionIndex);
                break;
            case ARTICLE_LIST_SLIDESHOW:
                lFragment = new ArticleListSlideshowFragment(pSectionId, pSubsectionIndex);
                break;
            case ARTICLE_LIST_CHECKERBOARD:
                lFragment = new ArticleListCheckerboardFragmentRecycler(pSectionId, pSubsectionIndex);
                break;
            default:
                // UNKNOWN, null and templates of other modules end up here: a warning is logged
                // and a NotFoundFragment for the section fills the page.
                GBLog.w(TAG, "Cannot instanciate list template for section" + pSectionId);
                lFragment = new NotFoundFragment(pSectionId);
        }
        return lFragment;
    }
}
