/*
 * Holds a settings image's cached file path and whether it keeps its own colours, both read once
 * at construction from the node.
 */
package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.data.Settings;

/**
 * An image of the settings: {"imageUrl": relative path of the file in the settings cache,
 * "otherImagesUrl": {"iphone6plus": the 3x version}, "isColored": "1" when the image keeps its own
 * colours (otherwise it is tinted with the icon colour)}.
 */
public class GBSettingsImage {

    private final String mImageUrl;
    private final boolean mColored;

    public GBSettingsImage(JsonNode node) {
        // The stored path is whatever Settings.getImage3x returns for the node, and isValid tests
        // it for a non-empty string.
        mImageUrl = Settings.getImage3x(node);
        mColored = Settings.getBool(node, "isColored", false);
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isColored() {
        return mColored;
    }

    /** True when an image is named. */
    public boolean isValid() {
        return Utils.isStringValid(mImageUrl);
    }
}
