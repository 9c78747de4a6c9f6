/*
 * Builds the pages of a section's pager and keeps track of the ones in place. getItem passes the
 * page position to the subclass as the subsection index, so page N shows subsection N.
 * instantiateItem and destroyItem keep mFragList in step with the pages the FragmentManager
 * currently holds. getCount asks Settings again on each call.
 */
package com.obvizo.v2.core.common.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.lang.ref.WeakReference;

/**
 * Pager of a section's list pages: one page per subsection (a single page when the section has no
 * subsections), each made by the subclass from the section's template.
 */
public abstract class GBFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = GBFragmentStatePagerAdapter.class.getSimpleName();

    protected final String mSectionId;
    protected final SettingsConstants.TemplateType mTemplateType;
    protected final SettingsConstants.ModuleType mModuleType;
    /** The pages in place, by position. */
    protected final SparseArray<WeakReference<Fragment>> mFragList = new SparseArray<>();

    public GBFragmentStatePagerAdapter(FragmentManager fm, String sectionId, SettingsConstants.TemplateType template, SettingsConstants.ModuleType moduleType) {
        super(fm);
        mSectionId = sectionId;
        mTemplateType = template;
        mModuleType = moduleType;
    }

    /**
     * Creates the list fragment of the subsection for the template.
     */
    public abstract Fragment createFragmentTemplate(String sectionId, int subsectionIndex, SettingsConstants.TemplateType template, int position);

    @Override
    public Fragment getItem(int position) {
        GBLog.d(TAG, mModuleType + " list page " + position + " of section " + mSectionId);
        // The position goes in twice, as the subsection index and as the page position; the single
        // page of a section without subsections gets subsection index 0.
        return createFragmentTemplate(mSectionId, position, mTemplateType, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state without calling
        // getItem, so the page is recorded here and not in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // A weak reference, so the map does not keep a fragment alive once the manager has let it
        // go.
        mFragList.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is removed from the map before the superclass destroys it, so the map holds
        // only pages that are in place.
        mFragList.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // For example, 3 subsections with subsections enabled give 3 pages. 3 subsections with
        // them disabled, or 0 subsections, give 1 page. The count is never 0.
        final int subsectionsCount = Settings.getGbsettingsSectionsSubsectionsCount(mSectionId);
        return (subsectionsCount != 0 && Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId)) ? subsectionsCount : 1;
    }
}
