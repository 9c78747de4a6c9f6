/*
 * Event detail page for the cover template: the classic page's whole setup with only its own
 * layout, which must contain the same view ids.
 */
package com.obvizo.v2.core.events.detail.fragments;

import com.obvizo.empb.R;
import com.obvizo.v2.core.data.models.content.GBEvent;

/**
 * Event page of the cover template: the classic page's views in event_detail_cover_fragment.
 */
public class EventDetailCoverFragment extends EventDetailClassicFragment {

    public EventDetailCoverFragment() {
    }

    public EventDetailCoverFragment(String sectionId, GBEvent event, boolean hasAdView) {
        super(sectionId, event, hasAdView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.event_detail_cover_fragment;
    }
}
