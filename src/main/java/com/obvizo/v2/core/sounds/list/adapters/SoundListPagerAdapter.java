/*
 * Builds the page fragments for a sound section's pager. For the classic list template it picks
 * the SoundCloud list when the section's configured service is SoundCloud and the podcast list
 * otherwise. Any other template gets a not-found fragment and a warning in the log.
 * getCurrentFragment reads the base class's weakly held page fragments, so a page the system has
 * already collected reads as null.
 */
package com.obvizo.v2.core.sounds.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obvizo.v2.core.common.adapters.GBFragmentStatePagerAdapter;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.sounds.list.fragments.SoundCloudListClassicFragment;
import com.obvizo.v2.core.sounds.list.fragments.SoundPodcastListClassic;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.lang.ref.WeakReference;

public class SoundListPagerAdapter extends GBFragmentStatePagerAdapter {
    private static final String TAG = SoundListPagerAdapter.class.getSimpleName();

    public SoundListPagerAdapter(FragmentManager fm, String pSectionId, View firstCell, View underNavbar, SettingsConstants.TemplateType template) {
        // The module type is fixed to SOUND here. sectionId and template are passed on and later
        // come back through createFragmentTemplate.
        super(fm, pSectionId, template, SettingsConstants.ModuleType.SOUND);
    }

    @Override
    public Fragment createFragmentTemplate(String sectionId, int pSubsectionIndex, SettingsConstants.TemplateType template, int position) {
        Fragment fragment;

        switch (template) {
            case SOUND_LIST_CLASSIC:
                // The service is looked up per section id, so sections sharing this template can
                // each resolve to a different list fragment.
                if(Settings.getGbsettingsSectionsService(sectionId) == SettingsConstants.Service.SOUNDCLOUD) {
                    fragment = new SoundCloudListClassicFragment(sectionId, pSubsectionIndex);
                } else {
                    fragment = new SoundPodcastListClassic(sectionId, pSubsectionIndex);
                }
                break;
            default:
                GBLog.w(TAG, "Cannot instanciate list template for section" + sectionId);
                fragment = new NotFoundFragment(sectionId);
                break;
        }

        return fragment;
    }

    public Fragment getCurrentFragment(int position) {
        WeakReference<Fragment> fragment = mFragList.get(position);
        // Returns null both when no reference is stored for this position and when the referenced
        // fragment has been garbage-collected.
        return fragment == null ? null : fragment.get() == null ? null : fragment.get();
    }
}
