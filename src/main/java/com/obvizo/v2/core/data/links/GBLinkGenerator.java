/*
 * Builds custom-scheme app links for an item, in the form GBSchemeFromCustomTranslator reads back.
 */
package com.obvizo.v2.core.data.links;

import com.obvizo.v2.CommonConstants;

/**
 * Writes the app's own links (see {@link GBLinkScheme} for their form).
 */
public class GBLinkGenerator {

    /** The link that opens the item itemId of the section sectionId, e.g. empb://#!section=12&item=34. */
    public static String generateItemLink(String sectionId, String itemId) {
        // Ids go in unencoded, so they must contain no & or =, the characters the reader splits
        // on.
        return CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "#!" + GBLinkScheme.PARAM_SECTION + "=" + sectionId
                + "&" + GBLinkScheme.PARAM_ITEM + "=" + itemId;
    }
}
