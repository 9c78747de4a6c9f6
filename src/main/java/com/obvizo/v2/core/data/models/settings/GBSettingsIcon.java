/*
 * Wraps the "image" object of an icon node in a GBSettingsImage and defers validity to it, so an
 * icon is usable only when its image names a file.
 */
package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/** An icon of the settings: {"image": a {@link GBSettingsImage}}. */
public class GBSettingsIcon {

    private final GBSettingsImage mImage;

    public GBSettingsIcon(JsonNode node) {
        mImage = new GBSettingsImage(Settings.getObject(node, "image"));
    }

    public GBSettingsImage getImage() {
        return mImage;
    }

    /** True when the icon names an image. */
    public boolean isValid() {
        return mImage.isValid();
    }
}
