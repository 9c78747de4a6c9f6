/*
 * Reads the login entry of a root menu: a title, an icon image and a single color, all fixed at
 * construction. The element type is always set to login, whatever the node's "type" holds, and
 * mode subclasses add only their mode.
 */
package com.obvizo.v2.core.roots.elements;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsIcon;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.data.Settings;

/**
 * The login entry of a root menu, which opens the profile section: {"type": "login", "title" (shown
 * while nobody is logged in; the language's Login by default), "icon": {"image"}, "color" (of the
 * title and of a plain icon)}.
 */
public class GBBaseBrowsingElementLogin extends GBBaseBrowsingElementItem {

    private final String title;
    private final GBSettingsImage icon;
    private final int color;

    public GBBaseBrowsingElementLogin(JsonNode jsonNode, String elementId, BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        super(jsonNode, ElementItemType.GBELEMENT_LOGIN, elementId, gbBrowsingModeType);
        // The fallback comes from the language that is current when the element is built.
        title = Settings.getString(jsonNode, "title", Languages.getLogin());
        // Only the image of the icon wrapper is kept, unlike the classic link, which keeps the
        // whole wrapper.
        icon = new GBSettingsIcon(Settings.getObject(jsonNode, "icon")).getImage();
        color = Settings.getColor(jsonNode, "color", Color.WHITE);
    }

    public String getTitle() {
        return title;
    }

    public GBSettingsImage getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }
}
