/*
 * Reuses the swipe parameters for the little swipe mode and adds its menu width setting.
 */
package com.obvizo.v2.core.roots.views.little_swipe;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.BrowsingSettingsConstants;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;

/**
 * The look of the little swipe menu: the swipe menu's, plus the width of the menu.
 */
public class LittleSwipeBaseElementUIParams extends SwipeBaseElementUIParams {

    public BrowsingSettingsConstants.MenuWidth mWidth;

    @Override
    public LittleSwipeBaseElementUIParams generateParameters(BrowsingSettings.GBBrowsingModeType mode, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
        // The parent fills every swipe field first; the width is then read for the same mode. This
        // is returned with the narrower type, so callers need no cast.
        super.generateParameters(mode, location);
        mWidth = BrowsingSettings.getGBSettingsRootBrowsingWidth(mode);
        return this;
    }
}
