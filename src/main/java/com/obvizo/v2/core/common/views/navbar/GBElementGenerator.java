/*
 * Builds the two navbar elements that have no JSON entry: the 'more' button that opens the action
 * sheet, using the section's more-button icon and colour, and the action sheet's cancel row, which
 * is styled from the toolbar settings.
 */
package com.obvizo.v2.core.common.views.navbar;

import com.obvizo.v2.data.Settings;

public class GBElementGenerator {

    public static GBNavbarElement generateNavbarOtherElement(String pSectionId) {
        GBNavbarElement element = new GBNavbarElement();

        element.setIcon(Settings.getGbsettingsSectionsNavbarMorebuttonIconImage(pSectionId));
        element.setIconColor(Settings.getGbsettingsSectionsNavbarMorebuttonIconcolor(pSectionId));

        return element;
    }

    /**
     * No icon or title is set here; GBBottomSheetCell supplies the cross and the cancel text.
     */
    public static GBNavbarElement generateActionSheetCancelElement(String pSectionId) {
        GBNavbarElement element = new GBNavbarElement();
        element.setIconColor(Settings.getGbsettingsSectionsNavbarToolbarIconcolor(pSectionId));
        element.setBackgroundColor(Settings.getGbsettingsSectionsNavbarToolbarBackgroundcolor(pSectionId));
        element.setTitleFont(Settings.getGbsettingsSectionsNavbarToolbarTitlefont(pSectionId));

        return element;
    }

}
