/*
 * Ties each settings type string to a GBItem type. getSearchTypeByTypeValue is the way back from a
 * string to a constant.
 */
package com.obvizo.v2.core.searchv4.data;

import com.obvizo.v2.core.data.models.content.GBItem;

/**
 * The kinds of search a search section offers, one per sorting target of its settings ("article",
 * "photo", "video", "sound", "event", "maps": the "type" of the items the tab shows).
 */
public enum SearchType {
    SEARCH_ARTICLE("article", GBItem.GBItemType.ARTICLE),
    SEARCH_PHOTO("photo", GBItem.GBItemType.PHOTO),
    SEARCH_VIDEO("video", GBItem.GBItemType.VIDEO),
    SEARCH_SOUND("sound", GBItem.GBItemType.SOUND),
    SEARCH_EVENT("event", GBItem.GBItemType.EVENT),
    /**
     * The string is the plural "maps", unlike the others, so a setting of "map" falls back to
     * SEARCH_ARTICLE.
     */
    SEARCH_MAP("maps", GBItem.GBItemType.MAPS);

    private final String typeValue;
    private final GBItem.GBItemType itemType;

    SearchType(String typeValue, GBItem.GBItemType itemType) {
        this.typeValue = typeValue;
        this.itemType = itemType;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public GBItem.GBItemType getItemType() {
        return itemType;
    }

    /** The search type of a settings target, articles for an unknown one. */
    public static SearchType getSearchTypeByTypeValue(String typeValue) {
        for (SearchType searchType : values()) {
            // Case is ignored, so "Photo" matches SEARCH_PHOTO. A null value matches nothing and
            // yields SEARCH_ARTICLE.
            if (searchType.typeValue.equalsIgnoreCase(typeValue)) {
                return searchType;
            }
        }
        return SEARCH_ARTICLE;
    }
}
