/*
 * Reads one entry of a navigation widget from the settings JSON, building its icon, background
 * image and link as nested models. Text fields default to empty strings.
 */
package com.obvizo.v2.core.data.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsIcon;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.Settings;

/**
 * An entry of a navigation widget: {"title", "description", "icon", "cellBackgroundImage",
 * "buttonEnabled" ("1" to show a button), "buttonTitle", "link" (a {@link GBLinkNavigation})}.
 */
public class GBLinkNavigationElement {

    private final String title;
    private final String description;
    private final GBSettingsIcon icon;
    private final GBSettingsImage cellBackgroundImage;
    private final boolean buttonEnabled;
    private final String buttonTitle;
    private final GBLinkNavigation link;

    public GBLinkNavigationElement(JsonNode element) {
        title = Settings.getString(element, "title", "");
        description = Settings.getString(element, "description", "");
        JsonNode iconNode = Settings.getObject(element, "icon");
        // The icon and background are built only when their objects exist, so views must check the
        // getters for null.
        icon = iconNode != null ? new GBSettingsIcon(iconNode) : null;
        JsonNode backgroundNode = Settings.getObject(element, "cellBackgroundImage");
        cellBackgroundImage = backgroundNode != null ? new GBSettingsImage(backgroundNode) : null;
        buttonEnabled = Settings.getBool(element, "buttonEnabled", false);
        buttonTitle = Settings.getString(element, "buttonTitle", "");
        // The link is always created. A missing link object leaves its type GBLINK_TYPE_NONE, so
        // getLink never returns null.
        link = new GBLinkNavigation(Settings.getObject(element, "link"));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** null when the entry has no icon. */
    public GBSettingsIcon getIcon() {
        return icon;
    }

    /** null when the entry has no background image. */
    public GBSettingsImage getCellBackgroundImage() {
        return cellBackgroundImage;
    }

    public boolean isButtonEnabled() {
        return buttonEnabled;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public GBLinkNavigation getLink() {
        return link;
    }
}
