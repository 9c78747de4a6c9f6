/*
 * Logo element built from a JSON node. Besides the base element fields it reads a title text, a
 * title font, an image and whether to show the title, and exposes them through getters.
 */
package com.obvizo.v2.core.roots.elements;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.data.Settings;

public class GBBaseBrowsingElementLogo extends GBBaseBrowsingElementItem {

    private String titleText;
    private GBSettingsFont titleFont;
    private GBSettingsImage image;
    private boolean showTitle;

    public GBBaseBrowsingElementLogo(JsonNode jsonNode, String elementId, BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        // The element type is fixed to GBELEMENT_LOGO whatever the node holds.
        super(jsonNode, ElementItemType.GBELEMENT_LOGO, elementId, gbBrowsingModeType);
        // With a null node the fields keep Java defaults: a null title, font and image, and
        // showTitle false rather than the true used when the key is absent.
        if(jsonNode != null) {
            this.titleText = Settings.getString(jsonNode, "title", "");
            this.titleFont = new GBSettingsFont.Builder(Settings.getObject(jsonNode,"titleFont")).build();
            this.image = new GBSettingsImage(Settings.getObject(jsonNode,"image"));
            this.showTitle = Settings.getBool(jsonNode, "showTitle", true);
        }
    }

    public String getTitleText() {
        return titleText;
    }

    public GBSettingsFont getTitleFont() {
        return titleFont;
    }

    public GBSettingsImage getImage() {
        return image;
    }

    public boolean isShowTitle() {
        return showTitle;
    }
}
