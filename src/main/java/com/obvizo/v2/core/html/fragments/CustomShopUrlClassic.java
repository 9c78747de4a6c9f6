/*
 * Points the inherited web view at the shop's address and overrides the cookie choice, so
 * CustomUrl's setup turns cookies on whatever "acceptCookies" says.
 */
package com.obvizo.v2.core.html.fragments;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.data.Settings;

/**
 * Shop section: the shop's site (the section's "sectionUrl", else its "url") in the web view; it
 * always keeps cookies, which hold the basket and the customer's session.
 */
public class CustomShopUrlClassic extends CustomUrl {

    public CustomShopUrlClassic() {
        super();
    }

    public CustomShopUrlClassic(String sectionId, int subsectionIndex) {
        super(sectionId, subsectionIndex);
    }

    @Override
    protected String getPageUrl() {
        // An empty or invalid sectionUrl falls back to the section's url.
        String url = Settings.getGbsettingsSectionsSectionurl(mSectionId);
        return Utils.isStringValid(url) ? url : Settings.getGbsettingsSectionsUrl(mSectionId);
    }

    @Override
    protected boolean acceptsCookies() {
        return true;
    }
}
