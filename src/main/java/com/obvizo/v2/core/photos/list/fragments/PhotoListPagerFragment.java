/*
 * Hosts a section's photo lists in a ViewPager. After the base navbar pager fragment builds its
 * view, the shared pager layout is inflated into the content view and the pager is looked up from
 * the root. A PhotoListPagerAdapter is then attached, fed with the section id, the base-class
 * mFirstCell and mUnderNavbar values and the chosen template type. initPagerBehaviour runs only
 * after that.
 */
package com.obvizo.v2.core.photos.list.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.photos.list.adapters.PhotoListPagerAdapter;
import com.obvizo.v2.data.SettingsConstants;

public class PhotoListPagerFragment extends SimpleNavbarPagerFragment {

    private PhotoListPagerAdapter adapter;
    /**
     * Template type handed to the adapter; only the three-argument constructor sets it, so the
     * no-argument form leaves it null.
     */
    private SettingsConstants.TemplateType mTemplateType;

    public PhotoListPagerFragment() { }

    /**
     * Constructs a new PhotoListPagerFragment.
     *
     * @param sectionId
     * @param subsectionIndex
     * @param template
     *
     * @see PhotoListPagerAdapter
     */
    public PhotoListPagerFragment(String sectionId, int subsectionIndex, SettingsConstants.TemplateType template) {
        super(sectionId, subsectionIndex);
        mTemplateType = template;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is true, so the inflated layout becomes a child of the content view.
        inflater.inflate(R.layout.common_pager_fragment, getContentView(), true);
        mPager = (ViewPager) root.findViewById(R.id.multicat_pager);

        adapter = new PhotoListPagerAdapter(getChildFragmentManager(), mSectionId, mFirstCell, mUnderNavbar, mTemplateType);
        mPager.setAdapter(adapter);
        // Runs once the adapter is already attached to mPager.
        initPagerBehaviour();

        return root;
    }
}
