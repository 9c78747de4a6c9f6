package com.obvizo.v2.core.roots.elements;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.data.Settings;

/**
 * The copyright line of a root menu: {"type": "copyright", "title" ("© " and the app's name by
 * default), "titleFont"}.
 */
public class GBBaseBrowsingElementCopyright extends GBBaseBrowsingElementItem {

    private final String title;
    private final GBSettingsFont titleFont;

    public GBBaseBrowsingElementCopyright(JsonNode jsonNode, String elementId, BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        super(jsonNode, ElementItemType.GBELEMENT_COPYRIGHT, elementId, gbBrowsingModeType);
        // The fallback string is built when the element is constructed. A later change to the app
        // name therefore does not reach an element that has already been read.
        title = Settings.getString(jsonNode, "title", "\u00a9 " + GBApplication.getAppName());
        titleFont = new GBSettingsFont.Builder(Settings.getObject(jsonNode, "titleFont")).build();
    }

    public String getTitle() {
        return title;
    }

    public GBSettingsFont getTitleFont() {
        return titleFont;
    }
}
