/*
 * Agenda section shown as a pager of event lists. The parent builds the navbar shell, the common
 * pager layout is inflated into its content view, and the adapter creates the subsection pages in
 * the template given at construction.
 */
package com.obvizo.v2.core.events.list.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.events.list.adapters.EventListPagerAdapter;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Agenda section: one page of events per subsection, in the section's list template.
 */
public class EventListPagerFragment extends SimpleNavbarPagerFragment {

    private SettingsConstants.TemplateType mTemplateType;

    public EventListPagerFragment() {
    }

    /**
     * The template is kept for onCreateView; the empty constructor leaves it null.
     */
    public EventListPagerFragment(String pSectionId, int pSubsectionIndex, SettingsConstants.TemplateType template) {
        super(pSectionId, pSubsectionIndex);
        mTemplateType = template;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.common_pager_fragment, getContentView(), true);
        mPager = (ViewPager) v.findViewById(R.id.multicat_pager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mPager.setAdapter(new EventListPagerAdapter(getChildFragmentManager(), mSectionId, mFirstCell, mUnderNavbar, mTemplateType));
        initPagerBehaviour();
        return v;
    }
}
