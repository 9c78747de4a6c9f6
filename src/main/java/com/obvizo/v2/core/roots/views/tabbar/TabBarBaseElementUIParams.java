/*
 * Holds the values that both tab bar cells and fullscreen menu rows draw with. Bar fields are
 * plain; fullscreen menu fields carry the "other" prefix. generateParameters reads all of them
 * from the given mode's settings in one pass and returns this, so one instance serves both kinds
 * of cell.
 */
package com.obvizo.v2.core.roots.views.tabbar;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.BrowsingSettingsConstants;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The look of the tab bar (bar and fullscreen "others" menu), read from root.tabBar by
 * generateParameters.
 */
public class TabBarBaseElementUIParams extends GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters {

    /**
     * Bar look: background, border, separator, title display, and the shared font, icon colours
     * and selected background.
     */
    public int backgroundColor;
    public GBSettingsImage backgroundImage;
    public int borderColor;
    public int separatorColor;
    public BrowsingSettingsConstants.ShowTitleType showTitleType;
    public GBSettingsFont overridableTitlefont;
    public int overridableIconNormalColor;
    public int overridableIconSelectedColor;
    public int overridableSelectedBackgroundColor;
    public GBSettingsImage overridableSelectedBackgroundImage;

    /**
     * Fullscreen menu look, read from separate settings, so the bar fields have no effect on these
     * rows.
     */
    public int otherBackgroundcolor;
    public GBSettingsImage otherBackgroundimage;
    public boolean otherShowIcon;
    public int otherSeparatorColor;
    /**
     * Separator style of the menu rows; the bar keeps only a separator colour.
     */
    public SettingsConstants.SeparatorType otherSeparatorType;
    public GBSettingsFont otherOverridableTitlefont;
    public int otherOverridableIconNormalColor;
    public int otherOverridableIconSelectedColor;

    /** Fills every field from the settings of the mode and returns this. */
    public TabBarBaseElementUIParams generateParameters(BrowsingSettings.GBBrowsingModeType mode, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
        backgroundColor = BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolor(mode);
        backgroundImage = BrowsingSettings.getGBSettingsRootBrowsingBackgroundimage(mode);
        borderColor = BrowsingSettings.getGBSettingsRootBrowsingBordercolor(mode);
        separatorColor = BrowsingSettings.getGBSettingsRootBrowsingSeparatorColor(mode);
        // Read from the overridable settings, but stored without that prefix.
        showTitleType = BrowsingSettings.getGBSettingsRootBrowsingOverridableShowTitleType(mode);
        overridableTitlefont = BrowsingSettings.getGBSettingsRootBrowsingOverridableTitlefont(mode);
        overridableIconNormalColor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconNormalcolor(mode);
        overridableIconSelectedColor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconSelectedcolor(mode);
        overridableSelectedBackgroundColor = BrowsingSettings.getGBSettingsRootBrowsingOverridableSelectedbackgroundcolor(mode);
        overridableSelectedBackgroundImage = BrowsingSettings.getGBSettingsRootBrowsingOverridableSelectedbackgroundimage(mode);

        // Same mode, but read through the other-menu getters. Show-icon and separator type exist
        // only on this side.
        otherBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingOtherBackgroundColor(mode);
        otherBackgroundimage = BrowsingSettings.getGBSettingsRootBrowsingOtherBackgroundImage(mode);
        otherShowIcon = BrowsingSettings.getGBSettingsRootBrowsingOtherShowIcon(mode);
        otherSeparatorColor = BrowsingSettings.getGBSettingsRootBrowsingOtherSeparatorColor(mode);
        otherSeparatorType = BrowsingSettings.getGBSettingsRootBrowsingOtherSeparatorType(mode);
        otherOverridableTitlefont = BrowsingSettings.getGBSettingsRootBrowsingOtherOverridableTitlefont(mode);
        otherOverridableIconNormalColor = BrowsingSettings.getGBSettingsRootBrowsingOtherOverridableIconNormalcolor(mode);
        otherOverridableIconSelectedColor = BrowsingSettings.getGBSettingsRootBrowsingOtherOverridableIconSelectedcolor(mode);
        // Returning this lets a caller create, fill and pass the parameters in one expression.
        return this;
    }
}
