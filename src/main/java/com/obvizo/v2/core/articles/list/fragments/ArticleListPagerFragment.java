/*
 * Hosts a ViewPager of article lists for one section inside the navbar pager base fragment.
 * onCreateView builds the base view, inflates the pager layout into its content area, attaches an
 * ArticlesListPagerAdapter built from the section id and template type, then sets up pager
 * behaviour and the interstitial ad.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.articles.list.adapters.ArticlesListPagerAdapter;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.admob.AdmobInterstitialTempManager;

public class ArticleListPagerFragment extends SimpleNavbarPagerFragment {

    private static final String TAG = ArticleListPagerFragment.class.getSimpleName();

    /**
     * Template type handed to the pager adapter; the no-argument constructor leaves it null.
     */
    private SettingsConstants.TemplateType mTemplateType;

    public ArticleListPagerFragment() {
        super();
    }

    public ArticleListPagerFragment(String pSectionId, int pSubsectionIndex, SettingsConstants.TemplateType template) {
        super(pSectionId, pSubsectionIndex);
        mTemplateType = template;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        GBLog.i(TAG, "onCreateView"); //$NON-NLS-1$
        // The layout is attached into getContentView() before the lookup below, because the
        // multicat_pager id comes from this layout.
        inflater.inflate(R.layout.common_pager_fragment, getContentView(), true);

        mPager = (ViewPager) view.findViewById(R.id.multicat_pager);
        ArticlesListPagerAdapter aBlahAdapter = new ArticlesListPagerAdapter(getChildFragmentManager(),
                mSectionId, mTemplateType);
        mPager.setAdapter(aBlahAdapter);

        initPagerBehaviour();
        // getActivity() is null while the fragment is detached, so the ad is only initialised when
        // a host activity exists.
        if (getActivity() != null) {
            AdmobInterstitialTempManager.instance().initAd(getActivity());
        }

        return view;
    }
}
