/*
 * Hosts a ViewPager of video-list pages inside the navbar frame that the superclass builds.
 * onCreateView lets the superclass create its view, inflates the pager layout into the content
 * view, then binds an adapter made from the section id and template type before calling
 * initPagerBehaviour.
 */
package com.obvizo.v2.core.videos.list.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.videos.list.adapters.VideosListPagerAdapter;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListPagerFragment extends SimpleNavbarPagerFragment {

    public VideoListPagerFragment() {
    }

    public VideoListPagerFragment(final String pSectionId,
            final int pSubsectionIndex, final SettingsConstants.TemplateType template) {
        super(pSectionId, pSubsectionIndex);
        // Only this constructor sets the template; with the empty one the field stays null and is
        // passed to the adapter that way.
        mTemplateType = template;
    }

    private VideosListPagerAdapter adapter;
    private SettingsConstants.TemplateType mTemplateType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.common_pager_fragment, getContentView(), true);

        mPager = (ViewPager) v.findViewById(R.id.multicat_pager);
        adapter = new VideosListPagerAdapter(getChildFragmentManager(), mSectionId, mTemplateType);
        mPager.setAdapter(adapter);
        initPagerBehaviour();
        
        return v;
    }

}
