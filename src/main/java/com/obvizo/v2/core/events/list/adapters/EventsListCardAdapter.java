/*
 * Feeds event lists into a single-column linear recycler: each event is wrapped in an indicator
 * carrying its grouping info, and the indicators reach the base adapter in one batch.
 */
package com.obvizo.v2.core.events.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.indicator.EventListCardIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventsListCardAdapter extends GBBaseRecyclerAdapter<GBEvent> {

    public EventsListCardAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        super(searchMulticatListFragment, sectionId);
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }

    @Override
    public int getGBColumnsCount() {
        return 1;
    }

    @Override
    public void addListData(List<GBEvent> listData, boolean cleanListBefore) {

        List<GBRecyclerViewIndicator> gbRecycleViewIndicators = new ArrayList<GBRecyclerViewIndicator>();
        if (listData != null) {
            // Group info is built once for the whole batch and then looked up by event id, so an
            // event whose id has no entry gets a null group info.
            HashMap<String, EventListCardIndicator.GroupInfo> mEventsGroupInfo = Utils.createEventsGroupInfo(mSectionId, listData);
            for (int i = 0; i < listData.size(); i++) {
                gbRecycleViewIndicators.add(new EventListCardIndicator(listData.get(i), mEventsGroupInfo.get(listData.get(i).getId()), true));
            }
        }

        // A null list still arrives here as an empty indicator list, so the cleanListBefore flag
        // is passed on either way.
        addGBListIndicators(gbRecycleViewIndicators, cleanListBefore);
    }
}
