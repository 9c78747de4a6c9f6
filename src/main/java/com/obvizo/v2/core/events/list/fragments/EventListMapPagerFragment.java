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
 * Agenda section with a map: the expandable event pages of EventListPagerFragment, and a map of the events that the
 * page on screen lists laid over them, shown and hidden with the map button.
 */
public class EventListMapPagerFragment extends SimpleNavbarPagerFragment {

    private EventMapListFragment mMapFragment;
    private View mMapContainer;

    public EventListMapPagerFragment() {
    }

    public EventListMapPagerFragment(String pSectionId, int pSubsectionIndex, SettingsConstants.TemplateType template) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.event_list_map_pager_fragment, getContentView(), true);
        mPager = (ViewPager) v.findViewById(R.id.multicat_pager);
        // The pages are the expandable agenda lists; the map is this fragment's own part.
        mPager.setAdapter(new EventListPagerAdapter(getChildFragmentManager(), mSectionId, mFirstCell, mUnderNavbar,
                SettingsConstants.TemplateType.AGENDA_LIST_EXPANDABLE));

        mMapContainer = v.findViewById(R.id.map_container);
        // A map that the child fragment manager restored after a recreation is kept, else one is added.
        mMapFragment = (EventMapListFragment) getChildFragmentManager().findFragmentById(R.id.map_container);
        if (mMapFragment == null) {
            mMapFragment = new EventMapListFragment(mSectionId);
            getChildFragmentManager().beginTransaction().add(R.id.map_container, mMapFragment, "map" + hashCode()).commit();
        }

        v.findViewById(R.id.map_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                boolean showMap = mMapContainer.getVisibility() != View.VISIBLE;
                mMapContainer.setVisibility(showMap ? View.VISIBLE : View.GONE);
                button.setSelected(showMap);
                if (showMap) {
                    loadMapEvents();
                }
            }
        });
        initPagerBehaviour();
        return v;
    }

    @Override
    protected void initPagerBehaviour() {
        super.initPagerBehaviour();
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
                if (mMapContainer.getVisibility() == View.VISIBLE) {
                    loadMapEvents();
                }
            }
        });
    }

    /** The map shows the events that the page on screen lists (its past events dropped). */
    private void loadMapEvents() {
        Object page = mPager.getAdapter().instantiateItem(mPager, mPager.getCurrentItem());
        mMapFragment.refreshEventPoints(page instanceof EventListCard ? ((EventListCard) page).getmListItems() : null,
                mPager.getCurrentItem());
    }
}
