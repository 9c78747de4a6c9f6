/*
 * Collects the layout and style values that the slate menu element views read when they set
 * themselves up. generateParameters fills the public fields from the browsing settings for the
 * given mode and returns this instance, so callers can create and fill it in one expression. The
 * subclasses in the sibling view files override it with a narrower return type and add fields of
 * their own.
 */
package com.obvizo.v2.core.roots.views.slate;

import android.view.Gravity;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.data.Settings;

public class SlateBaseElementUIParams extends GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters {

    public int cellHeight;
    public int horizontalAlignGravity;
    public GBSettingsFont mTitleFont;
    public int footerBackgroundColor;
    public boolean footerIsFloating;
    public boolean footerIsEnabled;

    /**
     * Each field is overwritten on every call, so calling it again with another mode or location
     * refreshes the same instance.
     */
    public SlateBaseElementUIParams generateParameters(BrowsingSettings.GBBrowsingModeType mode, GBBaseBrowsingElementItem.BrowsingElementLocation location) {

        mTitleFont = BrowsingSettings.getGBSettingsRootBrowsingOverridableTitlefont(mode);
        // Only BODY elements take their height from the settings. HEADER, FOOTER or any other
        // location gets the fixed classic-link dimension resource, so a footer cell keeps that
        // height whatever the mode is configured with.
        switch (location) {
            case BODY:
                cellHeight = BrowsingSettings.getGBSettingsRootBrowsingBodyCellheight(mode);
                break;
            default:
                cellHeight = GBApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.browsing_slate_classic_link_default_height);
        }

        // The alignment setting is turned into an Android Gravity value with Gravity.CENTER as the
        // second argument. The shortcut parameters pass CENTER_HORIZONTAL in that slot instead.
        horizontalAlignGravity = Settings.convertHorizontalSettingsAlignToGravity(BrowsingSettings.getGBSettingsRootBrowsingHorizontalalign(mode), Gravity.CENTER);

        footerIsFloating = BrowsingSettings.getGBSettingsRootBrowsingFooterFloating(mode);
        footerIsEnabled = BrowsingSettings.getGBSettingsRootBrowsingFooterEnabled(mode);
        footerBackgroundColor = BrowsingSettings.getGBSettingsRootBrowsingFooterBackgroundcolor(mode);
        return this;
    }

}
