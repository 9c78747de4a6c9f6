/*
 * Hosts a section's subsection pages in a ViewPager. The adapter receives the child fragment
 * manager, the section id, the inherited mFirstCell and mUnderNavbar views, and the template type
 * given at construction. initPagerBehaviour runs only after the adapter is set.
 */
package com.obvizo.v2.core.twitter.list.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.twitter.list.adapters.TwitterListPagerAdapter;
import com.obvizo.v2.data.SettingsConstants;

public class TwitterListPagerFragment extends SimpleNavbarPagerFragment {
    /**
     * Set only by the three-argument constructor; after the no-argument one it stays null and is
     * passed to the adapter as is.
     */
    private SettingsConstants.TemplateType mTemplateType;
    private TwitterListPagerAdapter adapter;

    public TwitterListPagerFragment() {
    }

    public TwitterListPagerFragment(String pSectionId, int pSubsectionIndex, SettingsConstants.TemplateType template) {
        super(pSectionId, pSubsectionIndex);
        this.mTemplateType = template;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.common_pager_fragment, getContentView(), true);

        mPager = (ViewPager) v.findViewById(R.id.multicat_pager);
        // Fragments held by the child fragment manager have this fragment as their parent.
        adapter = new TwitterListPagerAdapter(getChildFragmentManager(), mSectionId, mFirstCell, mUnderNavbar, mTemplateType);
        mPager.setAdapter(adapter);
        initPagerBehaviour();
        return v;
    }
}
