/*
 * Reads the four margins of a settings node once, converting them from dp to pixels at
 * construction when asked, so the getters return ready values whose unit is fixed by the
 * constructor argument.
 */
package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/** Margins of the settings: {"left", "top", "right", "bottom"} in dp, 0 when missing. */
public class GBSettingsMargin {

    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    /** @param convertToPx true to get the values in pixels of this screen */
    public GBSettingsMargin(JsonNode node, boolean convertToPx) {
        // With convertToPx false the values stay in dp, so instances built both ways hold
        // different units.
        mLeft = Settings.getDimension(node, "left", 0, convertToPx);
        mTop = Settings.getDimension(node, "top", 0, convertToPx);
        mRight = Settings.getDimension(node, "right", 0, convertToPx);
        mBottom = Settings.getDimension(node, "bottom", 0, convertToPx);
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getRight() {
        return mRight;
    }

    public int getBottom() {
        return mBottom;
    }
}
