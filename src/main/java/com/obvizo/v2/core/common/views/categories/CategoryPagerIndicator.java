/*
 * Supplies a DotsIndicator with the colours of a section's categories pager by overriding its
 * three colour getters, each read from that section's settings.
 */
package com.obvizo.v2.core.common.views.categories;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.DotsIndicator;
import com.obvizo.v2.data.Settings;

/**
 * Dots under the navbar telling which subsection page of a section's pager is shown.
 */
public class CategoryPagerIndicator extends DotsIndicator {

    public CategoryPagerIndicator(Context context) {
        super(context);
    }

    public CategoryPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getBackgroundColor(String sectionId) {
        // Only the background gets an opacity setting, merged in through UiUtils.addOpacity. The
        // on and off dot colours below are used exactly as stored.
        return UiUtils.addOpacity(Settings.getGbsettingsSectionsCategoriesPagerBackgroundcolor(sectionId),
                Settings.getGbsettingsSectionsCategoriesPagerBackgroundopacity(sectionId));
    }

    @Override
    protected int getOnColor(String sectionId) {
        // Taken straight from settings with no opacity applied; the off colour below is handled
        // the same way.
        return Settings.getGbsettingsSectionsCategoriesPagerOncolor(sectionId);
    }

    @Override
    protected int getOffColor(String sectionId) {
        return Settings.getGbsettingsSectionsCategoriesPagerOffcolor(sectionId);
    }
}
