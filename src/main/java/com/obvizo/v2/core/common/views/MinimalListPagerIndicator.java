/*
 * Supplies a DotsIndicator with the colours of a section's minimal pager by overriding its three
 * colour getters. Each getter reads the matching settings for the section id it is given.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.Settings;

/**
 * Dots over a minimal list's pager telling which item is shown.
 */
public class MinimalListPagerIndicator extends DotsIndicator {

    public MinimalListPagerIndicator(Context context) {
        super(context);
    }

    public MinimalListPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinimalListPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getBackgroundColor(String sectionId) {
        // The background colour is used as stored, with no opacity applied, unlike the on and off
        // colours.
        return Settings.getGbsettingsSectionsMinimalPagerBackgroundcolor(sectionId);
    }

    @Override
    protected int getOnColor(String sectionId) {
        // The on colour and its separate opacity setting are merged by UiUtils.addOpacity into a
        // single colour value.
        return UiUtils.addOpacity(Settings.getGbsettingsSectionsMinimalPagerOncolor(sectionId), Settings.getGbsettingsSectionsMinimalPagerOnopacity(sectionId));
    }

    @Override
    protected int getOffColor(String sectionId) {
        // Same merge as the on colour, using the off colour and the off opacity.
        return UiUtils.addOpacity(Settings.getGbsettingsSectionsMinimalPagerOffcolor(sectionId), Settings.getGbsettingsSectionsMinimalPagerOffopacity(sectionId));
    }
}
