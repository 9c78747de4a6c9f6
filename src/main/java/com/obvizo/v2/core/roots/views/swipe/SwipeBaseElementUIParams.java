/*
 * Holds everything a swipe menu cell draws with, grouped by menu area: the whole-menu background,
 * the header, the body, the footer, and the look shared by all elements. generateParameters fills
 * every field from the mode's settings in one pass and returns this. That lets subclasses such as
 * the little swipe parameters extend it and still chain the call. Alignment settings become
 * Android Gravity flags here, so views can apply them directly.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.view.Gravity;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.data.Settings;

/**
 * The look of the swipe menu and of its elements, read from root.{mode} by generateParameters.
 */
public class SwipeBaseElementUIParams extends GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters {

    /**
     * Menu background colour and image, both read and kept side by side.
     */
    public int mBackgroundcolor;
    public GBSettingsImage mBackgroundimage;
    public GBSettingsImage mSelectedBackgroundimage;

    public boolean mHeaderEnabled;
    /**
     * Header values. The horizontal alignment is stored as a Gravity flag, not as the raw setting.
     */
    public boolean mHeaderFloating;
    public int mHeaderBackgroundcolor;
    public int mHeaderHorizontalAlignGravity;
    public int mHeaderMarginLeft;

    /**
     * Body cell height as the settings give it; no unit conversion happens here.
     */
    public int mBodyCellheight;
    public int mBodyHorizontalAlignGravity;
    public int mBodyVerticalAlignGravity;
    public int mBodyMarginLeft;
    public int mBodySeparatorColor;

    public boolean mFooterEnabled;
    public boolean mFooterFloating;
    public int mFooterBackgroundcolor;
    public int mFooterHorizontalAlignGravity;
    public int mFooterMarginLeft;

    public GBSettingsFont mOverridableTitleFont;
    public boolean mOverridableShowIcon;
    public int mOverridableIconNormalcolor;
    public int mOverridableIconSelectedcolor;
    public int mOverridableSelectedBackgroundcolor;

    /** Fills every field from the settings of the mode and returns this. */
    public SwipeBaseElementUIParams generateParameters(BrowsingSettings.GBBrowsingModeType mode, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
        mBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolor(mode);
        mBackgroundimage = BrowsingSettings.getGBSettingsRootBrowsingBackgroundimage(mode);
        mSelectedBackgroundimage = BrowsingSettings.getGBSettingsRootBrowsingOverridableSelectedbackgroundimage(mode);

        mHeaderEnabled = BrowsingSettings.getGBSettingsRootBrowsingHeaderEnabled(mode);
        mHeaderFloating = BrowsingSettings.getGBSettingsRootBrowsingHeaderFloating(mode);
        mHeaderBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingHeaderBackgroundColor(mode);
        // Each area passes its own default gravity to the converter: centre for the header and
        // footer, left for body horizontal, top for body vertical.
        mHeaderHorizontalAlignGravity = Settings.convertHorizontalSettingsAlignToGravity(BrowsingSettings.getGBSettingsRootBrowsingHeaderHotizontalalign(mode), Gravity.CENTER_HORIZONTAL);
        // Only the left edge of each area's margin is kept; the other sides are not read here.
        mHeaderMarginLeft = BrowsingSettings.getGBSettingsRootBrowsingHeaderMargin(mode).getLeft();

        mBodyCellheight = BrowsingSettings.getGBSettingsRootBrowsingBodyCellheight(mode);
        mBodyHorizontalAlignGravity = Settings.convertHorizontalSettingsAlignToGravity(BrowsingSettings.getGBSettingsRootBrowsingBodyHorizontalalign(mode), Gravity.LEFT);
        mBodyVerticalAlignGravity = Settings.convertVerticalSettingsAlignToGravity(BrowsingSettings.getGBSettingsRootBrowsingBodyVerticalalign(mode), Gravity.TOP);
        mBodyMarginLeft = BrowsingSettings.getGBSettingsRootBrowsingBodyMargin(mode).getLeft();
        mBodySeparatorColor = BrowsingSettings.getGBSettingsRootBrowsingBodySeparatorColor(mode);

        mFooterEnabled = BrowsingSettings.getGBSettingsRootBrowsingFooterEnabled(mode);
        mFooterFloating = BrowsingSettings.getGBSettingsRootBrowsingFooterFloating(mode);
        mFooterBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingFooterBackgroundcolor(mode);
        mFooterHorizontalAlignGravity = Settings.convertHorizontalSettingsAlignToGravity(BrowsingSettings.getGBSettingsRootBrowsingFooterHorizontalalign(mode), Gravity.CENTER_HORIZONTAL);
        mFooterMarginLeft = BrowsingSettings.getGBSettingsRootBrowsingFooterMargin(mode).getLeft();

        // The element look shared by all cells of the mode, read once here for all of them.
        mOverridableTitleFont = BrowsingSettings.getGBSettingsRootBrowsingOverridableTitlefont(mode);
        mOverridableShowIcon = BrowsingSettings.getGBSettingsRootBrowsingOverridableShowicon(mode);
        mOverridableIconNormalcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconNormalcolor(mode);
        mOverridableIconSelectedcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconSelectedcolor(mode);
        mOverridableSelectedBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableSelectedbackgroundcolor(mode);
        // Returning this lets a new instance be filled inline, and lets overrides narrow the
        // return type.
        return this;
    }
}
