/*
 * Binds the shortcuts row to the OldGrid mode. Each child link is built with that same mode,
 * because the base class passes the mode on to every child.
 */
package com.obvizo.v2.core.roots.elements.oldgrid;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;

/**
 * The shortcuts row of the OldGrid root menu.
 */
public class OldGridBrowsingElementShortcuts extends GBBaseBrowsingElementShortcuts {

    public OldGridBrowsingElementShortcuts(JsonNode jsonNode, String elementId) {
        super(jsonNode, elementId, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
    }
}
