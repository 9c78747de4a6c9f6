/*
 * Maps a web address of the app's site to a GBLinkScheme. It first rewrites the address as a
 * custom-scheme app link, then hands that to GBSchemeFromCustomTranslator. The path relative to
 * the site is tried, in order, against the /section/ pattern, a main slug, login or logout, and a
 * section's rewrited url. An absolute address none of these claims may still count as an item page
 * through the section lookup of GBLinksManager. Anything that yields no app link returns null.
 */
package com.obvizo.v2.core.data.links;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.data.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a web address of the app's site (absolute, or a path starting with "/") into a
 * {@link GBLinkScheme}, through the app link it stands for. Paths: /section/{sectionId}[/{itemId}],
 * /{main slug} (gbsettings.mainslugs.{slug}.link.url, an app link), /login and /logout,
 * /{rewritedUrl of a section}[/{item page}]; any other address under a section's baseUrl is an
 * item page of that section.
 */
public class GBSchemeFromUrlTranslator {

    /**
     * The pattern is not anchored at the end, so /section/12/34/more still gives section 12 and
     * item 34.
     */
    private static final Pattern V4_SECTION_PATH = Pattern.compile("^/section/([^/?#]+)(?:/([^/?#]+))?");
    private static final Pattern FIRST_SEGMENT = Pattern.compile("^/([^/?#]+)(/?)");
    /**
     * The pattern is anchored at the end apart from a query or fragment: /login?next=x matches,
     * /login/profile does not.
     */
    private static final Pattern PROTECTED_ACTION_PATH = Pattern.compile("^/(login|logout)/?([?#].*)?$");

    public GBLinkScheme translateIntoScheme(String link, GBLinkContextBundle contextBundle) {
        String appLink = null;
        String path = getRelativePath(link);
        if (path != null) {
            Matcher v4 = V4_SECTION_PATH.matcher(path);
            Matcher segment = FIRST_SEGMENT.matcher(path);
            Matcher action = PROTECTED_ACTION_PATH.matcher(path);
            // segment.find() must run here, before segment.end() is read below, because it sets
            // where the first segment stops.
            String rewritedSectionId = segment.find() ? GBLinksManager.instance().getSectionIdCorrespondingToRewritedUrl(segment.group(1)) : null;
            // Example: /section/12/34, with section 12 in the settings, becomes
            // generateItemLink(12, 34) and so ITEM_BY_ID. /section/12 gives a section link. An
            // unknown section skips this rule.
            if (Utils.isStringValid(retrieveV4SectionIdFromRelativeUrl(path)) && v4.find()) {
                appLink = v4.group(2) != null ? GBLinkGenerator.generateItemLink(v4.group(1), v4.group(2))
                        : customLink(GBLinkScheme.PARAM_SECTION + "=" + v4.group(1));
            } else if (Utils.isStringValid(getMainSlugUrl(path))) {
                // Main slugs are checked before login and logout, so a slug with either name takes
                // precedence.
                appLink = getMainSlugUrl(path);
            } else if (action.find()) {
                appLink = customLink(GBLinkScheme.PARAM_ACTION + "=" + action.group(1));
            } else if (Utils.isStringValid(rewritedSectionId)) {
                // The trailing / belongs to the segment match, so /news and /news/ both open the
                // section. /news/abc becomes an item page whose itemUrl is the full original link.
                appLink = segment.end() == path.length() ? customLink(GBLinkScheme.PARAM_SECTION + "=" + rewritedSectionId)
                        : itemUrlLink(rewritedSectionId, link);
            }
        }
        // Relative paths get no section-lookup fallback.
        if (appLink == null && !link.startsWith("/")) {
            String sectionId = GBLinksManager.instance().getSectionIdCorresponding(link, contextBundle.getSectionId());
            if (Utils.isStringValid(sectionId)) {
                appLink = itemUrlLink(sectionId, link);
            }
        }
        // No match, or a main slug value outside both custom schemes, gives null.
        if (appLink == null || !(appLink.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME) || appLink.startsWith("obvizo://"))) {
            return null;
        }
        return new GBSchemeFromCustomTranslator().translateIntoScheme(appLink, contextBundle);
    }

    /** The section id of a /section/{sectionId} path when the settings hold that section; else null. */
    public static String retrieveV4SectionIdFromRelativeUrl(String relativeUrl) {
        Matcher matcher = V4_SECTION_PATH.matcher(relativeUrl);
        if (matcher.find() && Settings.getGbsettingsSections(matcher.group(1)) != null) {
            return matcher.group(1);
        }
        return null;
    }

    /** The app link the settings give to the main slug that starts the path; null if none. */
    public static String getMainSlugUrl(String relativeUrl) {
        Matcher matcher = FIRST_SEGMENT.matcher(relativeUrl);
        return matcher.find() ? Settings.getGbsettingsMainslugsLinkUrl(matcher.group(1)) : null;
    }

    /** True for the login and logout paths. */
    public static boolean isProtectedActionWithRelativePath(String relativeUrl) {
        return PROTECTED_ACTION_PATH.matcher(relativeUrl).find();
    }

    /** The path of a link under the app's site, or the link itself when it is a path; else null. */
    private static String getRelativePath(String link) {
        if (link.startsWith("/")) {
            return link;
        }
        String baseUrl = GBLinksManager.getBaseUrlCorrespondingToUrl(link);
        if (Utils.isStringValid(baseUrl)) {
            // The path is the link minus its base url, with a leading / added when the base url
            // already ended in one.
            String path = link.substring(baseUrl.length());
            return path.startsWith("/") ? path : "/" + path;
        }
        return null;
    }

    private static String customLink(String params) {
        return CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "#!" + params;
    }

    private static String itemUrlLink(String sectionId, String itemUrl) {
        String encodedUrl;
        try {
            encodedUrl = URLEncoder.encode(itemUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedUrl = itemUrl;
        }
        return customLink(GBLinkScheme.PARAM_SECTION + "=" + sectionId + "&" + GBLinkScheme.PARAM_ITEM_URL + "=" + encodedUrl);
    }
}
