/*
 * Runs a users list section as a pager with one page per subsection, in the sorting picked from
 * the section's enabled sorting targets. Tapping a sorting tab rebuilds the pager adapter with the
 * new sorting. Each page reports the users it loaded through mMapListener, which caches them by
 * page index in mUsersBySubsection. The map fragment, present only when maps are enabled, is
 * refreshed from that cache when the matching page reports and when the page changes. A floating
 * button toggles the map container over the list.
 */
package com.obvizo.v2.core.users.list.fragments;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.sorting.SortingTab;
import com.obvizo.v2.core.common.views.sorting.SortingTabBlock;
import com.obvizo.v2.core.common.views.sorting.SortingTabCapsule;
import com.obvizo.v2.core.common.views.sorting.SortingTabMaterial;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.users.list.adapters.UsersListPagerAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A users list section: one page of users per subsection, in the sorting of the tab chosen (the
 * section's sorting targets, e.g. "nearby", "recents"), and a map of the users of the page shown,
 * which the floating button shows instead of the list when the section enables maps.
 */
public class UsersListPagerFragment extends SimpleNavbarPagerFragment implements RootActivity.SortingChangeListener {

    private SettingsConstants.TemplateType mTemplateType;
    private List<String> mSortingTargets;
    private UsersListMapFragment mMapFragment;
    private View mMapContainer;
    /**
     * Holds the last users reported per page index for the current sorting. It is cleared on every
     * sorting change, so a stale list is never shown on the map.
     */
    private final SparseArray<List<GBItem>> mUsersBySubsection = new SparseArray<>();

    public UsersListPagerFragment() {
        super();
    }

    public UsersListPagerFragment(String sectionId, int subsectionIndex, SettingsConstants.TemplateType template) {
        super(sectionId, subsectionIndex);
        mTemplateType = template;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.users_list_pager_fragment, getContentView(), true);
        if (mTemplateType == null) {
            mTemplateType = Settings.getGbsettingsSectionsTemplate(mSectionId);
        }
        mSortingTargets = Settings.getGbsettingsSectionsSortingTargetsEnabled(mSectionId);
        // Clamps the default tab to the last enabled target. With no targets, the index is -1, so
        // the sorting name becomes null.
        int sortingIndex = Math.min(Settings.getGbsettingsSectionsSortingDefaulttabindex(mSectionId), mSortingTargets.size() - 1);
        mSortingName = sortingIndex >= 0 ? mSortingTargets.get(sortingIndex) : null;
        if (mSortingTargets.size() > 1) {
            // Tabs are built only when there is a choice to make, which is more than one target.
            // The grid adapter checks the same condition to make room for them.
            initSortingTabs((FrameLayout) v.findViewById(R.id.sorting_container), sortingIndex);
        }

        mPager = (ViewPager) v.findViewById(R.id.multicat_pager);
        mPager.setAdapter(new UsersListPagerAdapter(getChildFragmentManager(), mSectionId, mTemplateType, mSortingName, mMapListener));

        mMapContainer = v.findViewById(R.id.map_container);
        if (Settings.getGbsettingsSectionsMapenabled(mSectionId)) {
            // The map fragment is looked up by tag before being added, so a repeated onCreateView
            // on this instance reuses the child fragment already in the manager instead of adding
            // a second one.
            mMapFragment = (UsersListMapFragment) getChildFragmentManager().findFragmentByTag("map" + hashCode());
            if (mMapFragment == null) {
                mMapFragment = new UsersListMapFragment(mSectionId);
                getChildFragmentManager().beginTransaction().add(R.id.map_container, mMapFragment, "map" + hashCode()).commit();
            }
            ImageButton mapButton = (ImageButton) v.findViewById(R.id.map_button);
            customizeMapButton(mapButton);
            mapButton.setVisibility(View.VISIBLE);
            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    // The selected state drives both the icon, through the state list built in
                    // customizeMapButton, and whether the map container is visible.
                    button.setSelected(!button.isSelected());
                    mMapContainer.setVisibility(button.isSelected() ? View.VISIBLE : View.GONE);
                }
            });
        }
        initPagerBehaviour();
        return v;
    }

    private void initSortingTabs(FrameLayout sortingContainer, int selectedIndex) {
        SortingTab tabs;
        switch (Settings.getGbsettingsSectionsSortingTemplate(mSectionId)) {
            case BLOCK:
                tabs = new SortingTabBlock(getActivity());
                break;
            case CAPSULE:
                tabs = new SortingTabCapsule(getActivity());
                break;
            default:
                tabs = new SortingTabMaterial(getActivity());
                break;
        }
        List<String> titles = new ArrayList<>();
        for (String target : mSortingTargets) {
            String title = Settings.getGbsettingsSectionsSortingTabsTitle(mSectionId, target);
            titles.add(title != null ? title : target);
        }
        tabs.initUIWithTabsName(getActivity(), mSectionId, this, titles);
        tabs.setSelection(selectedIndex);
        sortingContainer.addView(tabs);
        sortingContainer.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) sortingContainer.getLayoutParams()).topMargin = mUnderNavbarHeight
                - getResources().getDimensionPixelOffset(R.dimen.sorting_tab_height);
        mSortingTab = tabs;
    }

    private void customizeMapButton(ImageButton mapButton) {
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        background.getPaint().setColor(Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(mSectionId));
        mapButton.setBackground(background);
        int iconColor = Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId);
        StateListDrawable icons = new StateListDrawable();
        // The selected state must be added before the empty state set. StateListDrawable uses the
        // first match, and the empty set matches every state.
        icons.addState(new int[] {android.R.attr.state_selected}, new BitmapDrawable(getResources(),
                UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.maps_list_icon), iconColor)));
        icons.addState(new int[] {}, new BitmapDrawable(getResources(),
                UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_pager_map_icon), iconColor)));
        mapButton.setImageDrawable(icons);
    }

    @Override
    protected void initPagerBehaviour() {
        super.initPagerBehaviour();
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mMapFragment != null) {
                    // Shows the cached users of the new page. This is null when that page has not
                    // reported yet for the current sorting.
                    mMapFragment.refreshMapPoints(mUsersBySubsection.get(position));
                }
            }
        });
    }

    /** Reloads the pages in the sorting of the tab. */
    @Override
    public void notifyChangeSorting(int tabIndex) {
        // Ignores indices outside the enabled targets, so the lookup below cannot throw.
        if (tabIndex < 0 || tabIndex >= mSortingTargets.size()) {
            return;
        }
        mSortingName = mSortingTargets.get(tabIndex);
        mUsersBySubsection.clear();
        int current = mPager.getCurrentItem();
        // A new adapter recreates every page with the new sorting. The current page is then
        // restored without animation, so the user stays on the same subsection.
        mPager.setAdapter(new UsersListPagerAdapter(getChildFragmentManager(), mSectionId, mTemplateType, mSortingName, mMapListener));
        mPager.setCurrentItem(current, false);
    }

    private final UsersListPagerAdapter.UsersListMapListener mMapListener = new UsersListPagerAdapter.UsersListMapListener() {
        @Override
        public void refreshMapPoints(List<GBItem> users, int subsectionIndex, String sortingName) {
            // Maps -1, meaning no subsections, to page 0, the only page in that case.
            int index = Math.max(subsectionIndex, 0);
            // Drops results that carry another sorting, such as a load that finishes after the tab
            // has changed. A null sorting name is always accepted.
            if (sortingName != null && !sortingName.equals(mSortingName)) {
                return;
            }
            // A copy is stored, so later changes to the caller's list do not change what the map
            // shows.
            mUsersBySubsection.put(index, new ArrayList<>(users));
            // Only the page on screen updates the map. Other pages are cached for when they get
            // selected.
            if (mMapFragment != null && mPager.getCurrentItem() == index) {
                mMapFragment.refreshMapPoints(mUsersBySubsection.get(index));
            }
        }
    };
}
