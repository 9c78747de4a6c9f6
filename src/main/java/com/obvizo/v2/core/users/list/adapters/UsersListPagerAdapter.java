/*
 * Supplies one list fragment per page of a users list section. Each page fragment receives the
 * sorting name and the map listener given to this adapter. That lets it report the users it loads,
 * tagged with its subsection index and sorting, back to the pager fragment.
 */
package com.obvizo.v2.core.users.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvizo.v2.core.common.adapters.GBFragmentStatePagerAdapter;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.users.list.fragments.UsersListClassic;
import com.obvizo.v2.core.users.list.fragments.UsersListGrid;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

/**
 * Pages of a users list section, one list (classic or grid, by the template) per subsection, in
 * the sorting chosen; each page hands the users it loaded to the listener, which shows them on the
 * map.
 */
public class UsersListPagerAdapter extends GBFragmentStatePagerAdapter {

    public interface UsersListMapListener {
        /** @param subsectionIndex -1 for a section without subsections */
        void refreshMapPoints(List<GBItem> users, int subsectionIndex, String sortingName);
    }

    private final String mSortingName;
    private final UsersListMapListener mListener;

    public UsersListPagerAdapter(FragmentManager fm, String sectionId, SettingsConstants.TemplateType template, String sortingName, UsersListMapListener listener) {
        super(fm, sectionId, template, SettingsConstants.ModuleType.USERLIST);
        mSortingName = sortingName;
        mListener = listener;
    }

    @Override
    public Fragment createFragmentTemplate(String sectionId, int subsectionIndex, SettingsConstants.TemplateType template, int position) {
        // Gives -1 whenever subsections are disabled or none exist, so a single-page section
        // reports itself as "no subsection" rather than as index 0.
        int index = Settings.getGbsettingsSectionsSubsectionsEnabled(sectionId) && Settings.getGbsettingsSectionsSubsectionsCount(sectionId) > 0 ? subsectionIndex : -1;
        // Only the grid template gets the grid fragment. Every other template, including an
        // unexpected one, falls back to the classic list.
        if (template == SettingsConstants.TemplateType.USER_LIST_GRID) {
            return new UsersListGrid(sectionId, index, mSortingName, mListener);
        }
        return new UsersListClassic(sectionId, index, mSortingName, mListener);
    }
}
