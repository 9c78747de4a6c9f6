/*
 * Holds the result of reading an app link: the link itself, its GBLinkType, and the ids, category
 * index and url it carried, each null when the link gave none. The two translators fill it.
 * GBLinkGenerator and the URL translator write links with the PARAM_ key names below, and the
 * custom translator reads the same names back.
 */
package com.obvizo.v2.core.data.links;

/**
 * An app link once translated. The app's own links have the form
 * {@code <custom scheme>[#!]key=value&key=value...} (custom scheme: empb:// or obvizo://), or
 * {@code <custom scheme>root} for the home. Keys: section (id), item (id), itemUrl (web address of
 * an item of the section), category (index of the section's category), screen (pushsettings,
 * pushhistory, savedcoupons, couponshistory, mygifts, clubcard, chatnewmessage, chatmessages),
 * action (login, logout, call, share, mailto, smsto, sms), browser (intern or extern, with url),
 * store.
 */
public class GBLinkScheme {

    /**
     * Writer and reader share these key names, so renaming one changes the link format on both
     * sides.
     */
    public static final String PARAM_SECTION = "section";
    public static final String PARAM_ITEM = "item";
    public static final String PARAM_ITEM_URL = "itemUrl";
    public static final String PARAM_CATEGORY = "category";
    public static final String PARAM_SCREEN = "screen";
    public static final String PARAM_ACTION = "action";
    public static final String PARAM_BROWSER = "browser";
    public static final String PARAM_URL = "url";
    public static final String PARAM_STORE = "store";

    /**
     * The custom translator chooses the type. Types with a key value are picked by matching the
     * screen, action or browser value. Types with a null key value are picked only by which keys
     * are present.
     */
    public enum GBLinkType {
        UNKNOWN(null),
        HOME(null),
        SECTION(null),
        ITEM_BY_ID(null),
        ITEM_BY_URL(null),
        EXTERN_BROWSER("extern"),
        INTERN_BROWSER("intern"),
        STORE(null),
        SCREEN_PUSH_SETTINGS("pushsettings"),
        SCREEN_PUSH_HISTORY("pushhistory"),
        SCREEN_SAVED_COUPONS("savedcoupons"),
        SCREEN_COUPON_HISTORY("couponshistory"),
        SCREEN_MYGIFTS("mygifts"),
        SCREEN_CLUBCARD("clubcard"),
        SCREEN_CHAT_NEW_MESSAGE("chatnewmessage"),
        SCREEN_CHAT_MESSAGE("chatmessages"),
        ACTION_LOGIN("login"),
        ACTION_LOGOUT("logout"),
        ACTION_CALL("call"),
        ACTION_SHARE("share"),
        ACTION_MAILTO("mailto"),
        ACTION_SMSTO("smsto"),
        ACTION_SMS("sms");

        /** The value of the screen, action or browser key that names the type. */
        private final String keyValue;

        GBLinkType(String keyValue) {
            this.keyValue = keyValue;
        }

        /** The type among those whose name contains group that keyValue names; UNKNOWN if none. */
        static GBLinkType fromKeyValue(String group, String keyValue) {
            for (GBLinkType type : values()) {
                // The group check keeps a value from crossing keys: screen=login finds no SCREEN_
                // type and gives UNKNOWN, not ACTION_LOGIN. Case is ignored, so action=Call gives
                // ACTION_CALL, and a null keyValue never matches.
                if (type.name().contains(group) && type.keyValue != null && type.keyValue.equalsIgnoreCase(keyValue)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private final String scheme;
    private final GBLinkType type;
    private final String sectionId;
    private final String itemId;
    private final String categoryIndex;
    private final String url;

    /**
     * All fields are final and set only here, so a scheme never changes once read.
     */
    public GBLinkScheme(String scheme, GBLinkType type, String sectionId, String itemId, String categoryIndex, String url) {
        this.scheme = scheme;
        this.type = type;
        this.sectionId = sectionId;
        this.itemId = itemId;
        this.categoryIndex = categoryIndex;
        this.url = url;
    }

    /** The app link this scheme was read from. */
    public String getScheme() {
        return scheme;
    }

    public GBLinkType getType() {
        return type;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getCategoryIndexString() {
        return categoryIndex;
    }

    /** The web address of a browser link, or the encoded item address of an ITEM_BY_URL link. */
    public String getUrl() {
        return url;
    }
}
