/*
 * Holds the values the grid indicators draw with. generateParameters copies them from the settings
 * of the given mode and returns this, so a caller can create and fill an instance in one
 * expression.
 */
package com.obvizo.v2.core.roots.views.oldgrid;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

/**
 * The look of the grid menu and of its elements, read from root.grid by generateParameters.
 */
public class OldGridBaseElementUIParams extends GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters {

    /**
     * Whether the grid shows its header and footer areas, read from the mode's settings.
     */
    public boolean mHeaderEnabled;
    public boolean mFooterEnabled;
    public GBSettingsFont mTitleFont;
    public GBSettingsFont mOverridableTitleFont;
    /**
     * Icon tint colours for the normal and selected states, as int colours from the settings.
     */
    public int mOverridableIconNormalcolor;
    public int mOverridableIconSelectedcolor;
    /** Textures of the plain icons, as settings image urls. */
    public String mOverridableIconNormaltexture;
    public String mOverridableIconSelectedtexture;

    /** Fills every field from the settings of the mode and returns this. */
    public OldGridBaseElementUIParams generateParameters(BrowsingSettings.GBBrowsingModeType mode, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
        mHeaderEnabled = BrowsingSettings.getGBSettingsRootBrowsingHeaderEnabled(mode);
        mFooterEnabled = BrowsingSettings.getGBSettingsRootBrowsingFooterEnabled(mode);
        mOverridableTitleFont = BrowsingSettings.getGBSettingsRootBrowsingOverridableTitlefont(mode);
        // The plain title font is not a separate setting: both fields refer to the same font
        // object.
        mTitleFont = mOverridableTitleFont;
        mOverridableIconNormalcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconNormalcolor(mode);
        mOverridableIconSelectedcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconSelectedcolor(mode);
        // Only the url string of each texture setting is kept, not the image object.
        mOverridableIconNormaltexture = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconNormaltexture(mode).getImageUrl();
        mOverridableIconSelectedtexture = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconSelectedtexture(mode).getImageUrl();
        return this;
    }
}
