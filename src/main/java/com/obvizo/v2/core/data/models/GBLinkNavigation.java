/*
 * Reads a settings link object into a navigation target. The type text is mapped to
 * GBLinkNavigationType, and the other keys are kept as raw strings, null when absent. The
 * no-argument constructor and the setters let code build a target by hand. Such an object starts
 * as GBLINK_TYPE_NONE with every field null until set.
 */
package com.obvizo.v2.core.data.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/**
 * A link of the settings (menu entry, navbar button, widget, click-to section): {"type", and as
 * the type needs: "sectionId", "categoryIndex", "itemId", "itemUrl", "url", "urlAndroid"}.
 * A missing link or an unknown type gives the type GBLINK_TYPE_NONE, which opens nothing.
 */
public class GBLinkNavigation {

    /**
     * fromTypeValue scans values(), so adding a type needs only a new constant with its settings
     * text.
     */
    public enum GBLinkNavigationType {
        GBLINK_TYPE_NONE("none"),
        GBLINK_TYPE_SECTION("section"),
        GBLINK_TYPE_CATEGORY("category"),
        GBLINK_TYPE_HOME("home"),
        GBLINK_TYPE_ITEM("item"),
        GBLINK_TYPE_URL("url"),
        GBLINK_TYPE_STORES("stores"),
        GBLINK_TYPE_ACTION_CALLUS("callus"),
        GBLINK_TYPE_ACTION_SMS("sms"),
        GBLINK_TYPE_ACTION_MAIL("mail"),
        GBLINK_TYPE_ACTION_LOGOUT("logout"),
        GBLINK_TYPE_SCREEN_SAVEDCOUPONS("savedcoupons"),
        GBLINK_TYPE_SCREEN_COUPONSHISTORY("couponshistory"),
        GBLINK_TYPE_SCREEN_GIFTSHISTORY("giftshistory"),
        GBLINK_TYPE_SCREEN_MYGIFTS("mygifts"),
        GBLINK_TYPE_SCREEN_CLUBCARD("clubcard"),
        GBLINK_TYPE_SCREEN_CHATMESSAGES("chatmessages"),
        GBLINK_TYPE_SCREEN_CHATNEWMESSAGE("chatnewmessage"),
        GBLINK_TYPE_SCREEN_PUSHHISTORY("pushhistory"),
        GBLINK_TYPE_SCREEN_PUSHSETTINGS("pushsettings");

        private final String typeValue;

        GBLinkNavigationType(String typeValue) {
            this.typeValue = typeValue;
        }

        /** The value of "type" in the settings. */
        public String getTypeValue() {
            return typeValue;
        }

        public static GBLinkNavigationType fromTypeValue(String value) {
            for (GBLinkNavigationType type : values()) {
                // Case is ignored, so "Section" gives GBLINK_TYPE_SECTION. A null or empty value
                // matches nothing and falls through to GBLINK_TYPE_NONE, so a link without "type"
                // opens nothing.
                if (type.typeValue.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return GBLINK_TYPE_NONE;
        }
    }

    /**
     * Starting at NONE keeps getType non-null for both constructors, including when the link is
     * null.
     */
    private GBLinkNavigationType type = GBLinkNavigationType.GBLINK_TYPE_NONE;
    private String sectionid;
    private String categoryIndex;
    private String itemId;
    private String itemUrl;
    private String url;
    private String urlAndroid;

    public GBLinkNavigation() {
    }

    public GBLinkNavigation(JsonNode link) {
        // A null node leaves every field at its default.
        if (link != null) {
            type = GBLinkNavigationType.fromTypeValue(Settings.getString(link, "type", ""));
            // The JSON key is sectionId, while the field and its accessors are spelled sectionid.
            sectionid = Settings.getString(link, "sectionId", null);
            categoryIndex = Settings.getString(link, "categoryIndex", null);
            itemId = Settings.getString(link, "itemId", null);
            itemUrl = Settings.getString(link, "itemUrl", null);
            url = Settings.getString(link, "url", null);
            urlAndroid = Settings.getString(link, "urlAndroid", null);
        }
    }

    public GBLinkNavigationType getType() {
        return type;
    }

    public void setType(GBLinkNavigationType type) {
        this.type = type;
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    /** The index of the section's category (subsection), as text. */
    public String getCategoryIndex() {
        return categoryIndex;
    }

    public void setCategoryIndex(String categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getUrl() {
        return url;
    }

    /** The url of the app in the Play Store (stores links). */
    public String getUrlAndroid() {
        return urlAndroid;
    }
}
