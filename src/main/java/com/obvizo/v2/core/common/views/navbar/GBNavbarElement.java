/*
 * Holds the display and link data of one navbar or action-sheet entry. The JSON constructor reads
 * the id, icon, link and title. It then resolves each style value from the entry's custom object,
 * falling back to section defaults that depend on the ElementType. The no-argument constructor and
 * setters serve elements built in code.
 */
package com.obvizo.v2.core.common.views.navbar;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.Settings;

public class GBNavbarElement {

    private GBSettingsImage icon;
    private int iconColor;
    private GBSettingsFont titleFont;
    private String title;
    private int backgroundColor;
    private boolean displayAsButton;
    private GBLinkNavigation linkNavigation;
    private String id;

    public GBNavbarElement() {
    }

    public GBNavbarElement(JsonNode pJsonNode, String pSectionId, ElementType pElementType) {
        // A missing id or title becomes an empty string, and the icon stays null when the entry
        // has no icon object.
        id = Settings.getString(pJsonNode, "id", "");

        JsonNode image = Settings.getObject(pJsonNode, "icon");
        if (image != null) {
            icon = new GBSettingsImage(Settings.getObject(image, "image"));
        }

        // A GBLinkNavigation is created whatever getObject returns for the link.
        linkNavigation = new GBLinkNavigation(Settings.getObject(pJsonNode, "link"));
        title = Settings.getString(pJsonNode, "title", "");

        JsonNode custom = Settings.getObject(pJsonNode, "custom");
        int colorResult;
        // Action-sheet entries default to the toolbar icon colour and navbar entries to the navbar
        // button icon colour; a custom iconColor overrides either.
        if (pElementType == ElementType.ACTION_SHEET) {
            colorResult = Settings.getGbsettingsSectionsNavbarToolbarIconcolor(pSectionId);
        } else {
            colorResult = Settings.getGbsettingsSectionsNavbarButtoniconcolor(pSectionId);
        }
        iconColor = Settings.getColor(custom, "iconColor", colorResult);
        displayAsButton = Settings.getBool(custom, "displayAsButton", false);

        GBSettingsFont settingsFont;
        if (pElementType == ElementType.ACTION_SHEET) {
            settingsFont = Settings.getGbsettingsSectionsNavbarToolbarTitlefont(pSectionId);
        } else {
            settingsFont = Settings.getGbsettingsSectionsNavbarTitlefont(pSectionId);
        }

        // The font is built from the custom titleFont object together with the type's default
        // font.
        titleFont = new GBSettingsFont(Settings.getObject(custom, "titleFont"), settingsFont);

        int backgroundIconColor;

        // Navbar entries default to background 0, which GBBottomSheetCell draws as white;
        // action-sheet entries default to the toolbar background colour.
        if (pElementType == ElementType.ACTION_SHEET) {
            backgroundIconColor = Settings.getGbsettingsSectionsNavbarToolbarBackgroundcolor(pSectionId);
        } else {
            backgroundIconColor =  0;
        }
        backgroundColor = Settings.getColor(custom, "backgroundColor", backgroundIconColor);
    }

    public GBSettingsImage getIcon() {
        return icon;
    }

    public void setIcon(GBSettingsImage pIcon) {
        icon = pIcon;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int pIconColor) {
        iconColor = pIconColor;
    }



    public String getTitle() {
        return title;
    }

    public GBSettingsFont getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(GBSettingsFont pTitleFont) {
        titleFont = pTitleFont;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int pBackgroundColor) {
        backgroundColor = pBackgroundColor;
    }

    public GBLinkNavigation getLinkNavigation() {
        return linkNavigation;
    }

    public enum ElementType {
        NAVBAR,
        ACTION_SHEET
    }

}
