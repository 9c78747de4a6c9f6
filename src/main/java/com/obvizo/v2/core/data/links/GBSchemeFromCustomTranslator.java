/*
 * Turns a custom-scheme app link into a GBLinkScheme. It strips the scheme, the optional #! and a
 * trailing slash, and recognises the home link. It then splits the rest into decoded key/value
 * pairs and picks a type from which keys are present. The first matching rule wins, so the order
 * of the checks is part of the link format. GBSchemeFromUrlTranslator also ends here after
 * rewriting a web address as an app link.
 */
package com.obvizo.v2.core.data.links;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.data.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an app link of the custom scheme (see {@link GBLinkScheme}) into a {@link GBLinkScheme}.
 */
public class GBSchemeFromCustomTranslator {

    private static final String TAG = GBSchemeFromCustomTranslator.class.getSimpleName();

    public GBLinkScheme translateIntoScheme(String link, GBLinkContextBundle contextBundle) {
        String body = link.substring(link.indexOf("://") + 3);
        if (body.startsWith("#!")) {
            body = body.substring(2);
        }
        if (body.endsWith("/")) {
            body = body.substring(0, body.length() - 1);
        }
        // root and home match in any case, also when written after #!.
        if (body.equalsIgnoreCase("root") || body.equalsIgnoreCase("home")) {
            return new GBLinkScheme(link, GBLinkScheme.GBLinkType.HOME, null, null, null, null);
        }

        // For example, section=12&item=34 gives {section: 12, item: 34}.
        Map<String, String> params = readParams(body);
        String sectionId = params.get(GBLinkScheme.PARAM_SECTION);
        String itemId = params.get(GBLinkScheme.PARAM_ITEM);
        String itemUrl = params.get(GBLinkScheme.PARAM_ITEM_URL);
        String url = params.get(GBLinkScheme.PARAM_URL);

        GBLinkScheme.GBLinkType type;
        // A section id the settings do not hold makes the whole link UNKNOWN before any screen,
        // action or other key is looked at.
        if (Utils.isStringValid(sectionId) && Settings.getGbsettingsSections(sectionId) == null) {
            GBLog.w(TAG, "No section " + sectionId + " for link " + link);
            type = GBLinkScheme.GBLinkType.UNKNOWN;
        } else if (params.containsKey(GBLinkScheme.PARAM_SCREEN)) {
            type = GBLinkScheme.GBLinkType.fromKeyValue("SCREEN_", params.get(GBLinkScheme.PARAM_SCREEN));
        } else if (params.containsKey(GBLinkScheme.PARAM_ACTION)) {
            type = GBLinkScheme.GBLinkType.fromKeyValue("ACTION_", params.get(GBLinkScheme.PARAM_ACTION));
        } else if (params.containsKey(GBLinkScheme.PARAM_BROWSER) && Utils.isStringValid(url)) {
            type = GBLinkScheme.GBLinkType.fromKeyValue("_BROWSER", params.get(GBLinkScheme.PARAM_BROWSER));
        } else if (params.containsKey(GBLinkScheme.PARAM_STORE)) {
            type = GBLinkScheme.GBLinkType.STORE;
        } else if (Utils.isStringValid(sectionId) && Utils.isStringValid(itemId)) {
            type = GBLinkScheme.GBLinkType.ITEM_BY_ID;
        } else if (Utils.isStringValid(sectionId) && Utils.isStringValid(itemUrl)) {
            type = GBLinkScheme.GBLinkType.ITEM_BY_URL;
            // readParams already decoded itemUrl and it is encoded again here, so getUrl returns
            // the encoded address for ITEM_BY_URL.
            url = encode(itemUrl);
        } else if (Utils.isStringValid(sectionId)) {
            type = GBLinkScheme.GBLinkType.SECTION;
        } else {
            type = GBLinkScheme.GBLinkType.UNKNOWN;
        }
        return new GBLinkScheme(link, type, sectionId, itemId, params.get(GBLinkScheme.PARAM_CATEGORY), url);
    }

    private static Map<String, String> readParams(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int equal = pair.indexOf('=');
            // A pair with no = is stored with an empty value, so a bare store key still selects
            // STORE. A pair starting with = is dropped. Only values are decoded, and a repeated
            // key keeps its last value.
            if (equal > 0) {
                params.put(pair.substring(0, equal), decode(pair.substring(equal + 1)));
            } else if (pair.length() > 0) {
                params.put(pair, "");
            }
        }
        return params;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
