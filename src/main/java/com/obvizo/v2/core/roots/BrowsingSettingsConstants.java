/*
 * Holds enums for the root menu settings. ShowTitleType maps its setting string to a constant,
 * with a fallback the caller supplies; MenuWidth has no parsing here.
 */
package com.obvizo.v2.core.roots;

import com.obvizo.v2.core.common.utils.Utils;

/**
 * Values of the root menus' settings.
 */
public class BrowsingSettingsConstants {

    /** Width of the little swipe menu (root.littleSwipe.body.width: "small", "medium", "large"). */
    public enum MenuWidth {
        SMALL, MEDIUM, LARGE
    }

    /** When the tab bar shows an item's title (root.tabBar.showTitleType: "always", "selected", "never"). */
    public enum ShowTitleType {
        ALWAYS("always"),
        SELECTED("selected"),
        NEVER("never");

        /**
         * The string as written in the settings.
         */
        private final String typeValue;

        ShowTitleType(String typeValue) {
            this.typeValue = typeValue;
        }

        /** The type named by typeValue, whatever its case; defaultType when none is. */
        public static ShowTitleType getType(String typeValue, ShowTitleType defaultType) {
            // When isStringValid rejects the value, the search is skipped and the default is
            // returned. For example, "Selected" matches SELECTED, and "sometimes" yields
            // defaultType.
            if (Utils.isStringValid(typeValue)) {
                for (ShowTitleType type : values()) {
                    if (type.typeValue.equalsIgnoreCase(typeValue)) {
                        return type;
                    }
                }
            }
            return defaultType;
        }
    }
}
