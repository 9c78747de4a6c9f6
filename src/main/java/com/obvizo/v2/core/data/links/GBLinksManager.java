/*
 * Turns incoming links (relative paths, http/https URLs and custom-scheme deep links) into in-app
 * navigation or hands them to other apps. processInternalLink first honours a gbOpenExternal=1
 * query flag, then filters links through shouldProcessInternalLink, builds a GBLinkScheme with a
 * translator chosen by the link's prefix, and dispatches on its type in interpretInternalLink.
 * Item links are fetched asynchronously through DataManager with this singleton as listener, so
 * itemRetrieved and itemNotRetrieved finish the navigation or fall back through
 * processItemNotFound. The two static maps are filled from section settings when the singleton is
 * created, so static helpers that read them see empty maps until instance() has been called once.
 */
package com.obvizo.v2.core.data.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.activities.NotFoundActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimation;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.couponing.data.GBCouponingResponse;
import com.obvizo.v2.core.couponing.details.activities.CouponingDetailsActivity;
import com.obvizo.v2.core.couponing.favorites.activities.CouponingFavoritesSavedActivity;
import com.obvizo.v2.core.couponing.historical.activities.CouponingHistoricalActivity;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBTwitter;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyGiftListActivity;
import com.obvizo.v2.core.loyalty.punch.fragments.LoyaltyListMainFragment;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.activities.GBLoginActivity;
import com.obvizo.v2.core.users.profile.activities.ProfilePushsListActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Main component that manages translation of incoming links.
 */
public class GBLinksManager implements IDataManager.OneItemListener {

    private static final String TAG = GBLinksManager.class.getSimpleName();


    /**
     * Lazily created singleton; creating it is what fills the two static maps below.
     */
    private static GBLinksManager instance;

    /**
     * Holds only sections whose configured base URL is a valid string, so lookups by section id
     * can return null.
     */
    private static Map<String, String> sectionIdToBaseurl = new HashMap<String, String>();

    /**
     * Every section gets an entry keyed by whatever rewritten URL the settings return; if two
     * sections share one, the one iterated later overwrites the earlier.
     */
    private static Map<String, String> rewritedUrlToSectionId = new HashMap<String, String>();


    /**
     * The maps are built once, here, from the settings available at creation time.
     */
    private GBLinksManager() {
        initBaseUrlData();
    }

    /**
     * Created on the first call and reused afterwards; callers that need the section maps must go
     * through this at least once.
     */
    public static GBLinksManager instance() {
        if (instance == null) {
            instance = new GBLinksManager();
        }
        return instance;
    }

    /**
     * Both maps are replaced by fresh instances before filling, so earlier contents are dropped;
     * when the sections node is null they stay empty.
     */
    private void initBaseUrlData() {
        sectionIdToBaseurl = new HashMap<String, String>();
        rewritedUrlToSectionId = new HashMap<String, String>();

        JsonNode sections = Settings.getGbsettingsSections();
        if (sections != null) {
            for (Iterator<String> sid = sections.fieldNames(); sid.hasNext(); ) {
                String sectionId = sid.next();
                String baseUrl = Settings.getGbsettingsSectionBaseUrl(sectionId);
                if (Utils.isStringValid(baseUrl)) {
                    sectionIdToBaseurl.put(sectionId, baseUrl);
                }
                rewritedUrlToSectionId.put(Settings.getGbsettingsSectionRewritedurl(sectionId), sectionId);
            }
        }
    }

    /**
     * Returns the same base URL with its http/https scheme swapped, so a base configured as https
     * also matches links written with http and the reverse; returns null for an invalid string or
     * any other scheme.
     */
    private static String getComplementaryBaseUrl(String originalBaseUrl) {
        String complementaryBaseUrl = null;
        if (Utils.isStringValid(originalBaseUrl)) {
            if (originalBaseUrl.startsWith("http://")) {
                complementaryBaseUrl = originalBaseUrl.replace("http://", "https://");
            } else if (originalBaseUrl.startsWith("https://")) {
                complementaryBaseUrl = originalBaseUrl.replace("https://", "http://");
            }
        }
        return complementaryBaseUrl;
    }

    /**
     * False for a null or empty base URL, so sections without a base URL never match; otherwise a
     * match on either scheme counts.
     */
    private static boolean urlStartsWithBaseUrl(String url, String baseUrl) {
        if (!Utils.isStringValid(baseUrl)) {
            return false;
        }
        String complementary = getComplementaryBaseUrl(baseUrl);
        return url.startsWith(baseUrl) || (complementary != null && url.startsWith(complementary));
    }

    /**
     * Processes app internal links and performs associated actions.
     *
     * @param link The link that has to be processed by the app.
     * @return False in case the link cannot be managed internally and should be shared with another application.
     */
    public boolean processInternalLink(final String link, GBLinkContextBundle contextBundle) {
        // Starts true and is cleared only when the link is filtered out or no valid scheme can be
        // built; a link forced external by its flag still counts as processed.
        boolean linkProcessed = true;

        // Checked before the host filter, so a link carrying gbOpenExternal=1 is opened by another
        // app even if it belongs to another site.
        if (isGBOpenExternal(link)) {
            IntentUtils.doActionView(contextBundle.getContext(), link);
        } else {
            if (!shouldProcessInternalLink(link)) {
                linkProcessed = false;
            } else {
                GBLinkScheme gbLinkScheme = null;
                // Relative paths and http/https URLs are translated from the site's URL structure,
                // while custom-scheme links are parsed by the other translator; any other prefix
                // leaves the scheme null and the link is rejected.
                if (link.startsWith("/") || link.startsWith("http://") || link.startsWith("https://")) {
                    GBSchemeFromUrlTranslator urlTranslator = new GBSchemeFromUrlTranslator();
                    gbLinkScheme = urlTranslator.translateIntoScheme(link, contextBundle);
                } else if (link.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME) || link.startsWith("obvizo://")) {
                    GBSchemeFromCustomTranslator urlTranslator = new GBSchemeFromCustomTranslator();
                    gbLinkScheme = urlTranslator.translateIntoScheme(link, contextBundle);
                }

                // True here means only that navigation was dispatched; item lookups finish later
                // in the listener callbacks, so a missing item is handled there, not through this
                // return value.
                if (isGBSchemeValid(gbLinkScheme)) {
                    contextBundle.setGbLinkScheme(gbLinkScheme);
                    interpretInternalLink(contextBundle);
                } else {
                    linkProcessed = false;
                }
            }
        }
        return linkProcessed;
    }

    /**
     * Verifies if the uri is of the correct website
     * To improve performance we don't ask the DataManager if the uri is available online
     */
    private static boolean shouldProcessInternalLink(String link) {
        // Null or empty links are never processed. Relative paths are accepted only if they
        // resolve to a section id, a main slug or a protected action; absolute links must use a
        // deep-link scheme or begin with an app-wide or section base URL.
        boolean processInternalLink = false;

        if (Utils.isStringValid(link)) {
            if (link.startsWith("/")) {
                processInternalLink = Utils.isStringValid(GBSchemeFromUrlTranslator.retrieveV4SectionIdFromRelativeUrl(link))
                        || Utils.isStringValid(GBSchemeFromUrlTranslator.getMainSlugUrl(link))
                        || GBSchemeFromUrlTranslator.isProtectedActionWithRelativePath(link);
            } else {
                processInternalLink = (link.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME.toLowerCase()) || link.startsWith("obvizo://"));
                // An empty string from the base URL lookup means no app-wide base matched.
                processInternalLink |= Utils.isStringValid(getBaseUrlCorrespondingToUrl(link));

                if (!processInternalLink) {
                    // Falls back to per-section base URLs, matched in either scheme; a null value
                    // is skipped by the validity check.
                    for (Map.Entry<String, String> sidBaseUrl : sectionIdToBaseurl.entrySet()) {
                        processInternalLink = urlStartsWithBaseUrl(link, sidBaseUrl.getValue());
                        if (processInternalLink) {
                            break;
                        }
                    }
                }
            }
        }

        return processInternalLink;
    }


    /**
     * Tries the white-label CDN, then the mobile URL, then the base URL, each in its configured
     * scheme and then in the swapped one, and returns the first prefix that matches. When nothing
     * matches, the result is the empty string, not null, so callers test it with a validity check.
     */
    public static String getBaseUrlCorrespondingToUrl(String url) {
        String baseUrl = "";
        String urlBase;
        String comlementaryUrlBase;

        //Check WhiteLabelCDN
        if (Utils.isStringValid(Settings.getWhiteLabelCDN())) {
            urlBase = Settings.getWhiteLabelCDN();
            if (url.startsWith(urlBase)) {
                baseUrl = urlBase;
            } else {
                comlementaryUrlBase = getComplementaryBaseUrl(urlBase);
                if (url.startsWith(comlementaryUrlBase)) {
                    baseUrl = comlementaryUrlBase;
                }
            }
        }

        //Check mobileUrl
        if (!Utils.isStringValid(baseUrl) && Utils.isStringValid(Settings.getMobileUrl())) {
            urlBase = Settings.getMobileUrl();
            if (url.startsWith(urlBase)) {
                baseUrl = urlBase;
            } else {
                comlementaryUrlBase = getComplementaryBaseUrl(urlBase);
                if (url.startsWith(comlementaryUrlBase)) {
                    baseUrl = comlementaryUrlBase;
                }
            }
        }

        //Check baseUrl
        if (!Utils.isStringValid(baseUrl) && Utils.isStringValid(Settings.getBaseUrl())) {
            urlBase = Settings.getBaseUrl();
            if (url.startsWith(urlBase)) {
                baseUrl = urlBase;
            } else {
                comlementaryUrlBase = getComplementaryBaseUrl(urlBase);
                if (url.startsWith(comlementaryUrlBase)) {
                    baseUrl = comlementaryUrlBase;
                }
            }
        }

        return baseUrl;
    }


    /**
     * Reads the value after the section_type marker up to the first '&'. For example
     * "x#!section_type=news&id=3" is cut to "#!section_type=news", split on '=' and returns
     * "news"; when no '&' follows the marker, null is returned even though the marker is present.
     */
    public String getSectionTypeUrl(String url) {
        if (url != null && url.contains("#!section_type=")) {
            String sectionType = url.substring(url.indexOf("#!section_type="));
            if (sectionType != null && sectionType.contains("&")) {
                sectionType = sectionType.substring(0, sectionType.indexOf("&"));
                if (sectionType != null && sectionType.contains("=")) {
                    String[] sectionTypeArr = sectionType.split("=");
                    if (sectionTypeArr != null && sectionTypeArr.length > 1) {
                        sectionType = sectionTypeArr[1];
                    }
                }
                return sectionType;
            }
        }
        return null;
    }

    @Override
    public void itemRetrieved(GBLinkContextBundle contextBundle, GBItem item) {
        if (contextBundle != null && isSectionTypeValid(item, contextBundle.getGbLinkScheme().getSectionId())) {
            navigateToItem(contextBundle, contextBundle.getGbLinkScheme().getSectionId(), item);
        } else {
            processItemNotFound(contextBundle);
        }
    }

    @Override
    public void itemNotRetrieved(GBLinkContextBundle contextBundle) {
        processItemNotFound(contextBundle);
    }

    /**
     *
     * @param item        The item needed to test her type
     * @param itemSectionId sectionId of the item is not necessarily the current in the context
     * @return True if the GBItem's type corresponds to the expected section's type
     */
    public boolean isSectionTypeValid(GBItem item, String itemSectionId) {
        // Maps each content module type to the item class it displays; any type outside these
        // cases, for example a coupon section, yields false, which sends the link to the not-found
        // handling.
        boolean result = false;
        SettingsConstants.ModuleType sectionType = Settings.getGbsettingsSectionsType(itemSectionId);
        switch (sectionType) {
            case ARTICLE:
                result = (item instanceof GBArticle);
                break;
            case EVENT:
                result = (item instanceof GBEvent);
                break;
            case PHOTO:
                result = (item instanceof GBPhoto);
                break;
            case SOUND:
                result = (item instanceof GBSound);
                break;
            case TWITTER:
                result = (item instanceof GBTwitter);
                break;
            case VIDEO:
                result = (item instanceof GBVideo);
                break;
            case MAPS_DISTANT:
                result = (item instanceof GBMaps);
                break;
            case USERLIST:
                result = (item instanceof GBUser);
                break;
            default:
                break;
        }
        return result;
    }

    /* ACTIONS */
    public void navigateToSection(GBLinkContextBundle contextBundle, String sectionId, String categoryIndex) {
        if (contextBundle.getContext() != null && contextBundle.getContext() instanceof Activity) {
            Activity activity = (Activity) contextBundle.getContext();
            if (Settings.getGbsettingsSectionsType(sectionId) == SettingsConstants.ModuleType.CLICKTO) {
                instance().manageClickToCallLink(activity, sectionId);
            } else {
                Intent i = new Intent(activity, HomeRootActivity.class);
                i.putExtra("sectionId", sectionId);
                if (Utils.isStringValid(categoryIndex)) {
                    i.putExtra("EXTRA_CATEGORY_SUBSECTION", categoryIndex);
                }
                startActivityWithAnimation(i, contextBundle);
            }
        }
    }

    /**
     * Opens the in-app browser on the given URL for the given section; nothing happens without an
     * Activity context.
     */
    private void openInternalBrowser(GBLinkContextBundle contextBundle, String sectionId, String url) {
        if (contextBundle.getContext() != null && contextBundle.getContext() instanceof Activity) {
            Activity activity = (Activity) contextBundle.getContext();
            Intent i = new Intent(activity, CustomBrowserActivity.class);
            i.putExtra("sectionId", sectionId);
            i.putExtra("url", url);
            startActivityWithAnimation(i, contextBundle);
        }
    }

    /**
     * Wraps the single item in a list shown at position 0; the factory may return null, in which
     * case nothing is launched. The extra tells the detail screen whether the link came from
     * another app.
     */
    private void navigateToItem(GBLinkContextBundle contextBundle, String sectionId, GBItem item) {
        if (contextBundle.getContext() != null && contextBundle.getContext() instanceof Activity) {
            Intent i = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(contextBundle.getContext(),
                    sectionId,
                    new ArrayList<GBItem>(Arrays.asList(item)),
                    0,
                    -1);
            if (i != null) {
                i.putExtra("isExternalDeepLink", contextBundle.isFromOtherApp());
                startActivityWithAnimation(i, contextBundle);
            }
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing root screen and removes the screens above
     * it instead of stacking a new one; the transition must be overridden right after
     * startActivity for Android to apply it.
     */
    public void navigateToRoot(Context context) {
        if (context != null && context instanceof Activity) {
            Intent i = NavigationAndDetailsFactory.getNavigationIntent(context, null);
            if (i != null) {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Uses the lateral back animation, since returning to the root is presented as
                // going back rather than forward.
                NavigationAnimation navigationAnimation = NavigationAnimationUtils.getBackAnimation(NavigationAnimationUtils.NavigationAnimationType.LATERAL);
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(navigationAnimation.getEnterAnimation(), navigationAnimation.getExitAnimation());
            }
        }
    }

    /**
     * Prefix tests here and in the two sibling checks are case-sensitive, so "TEL:" is not treated
     * as a phone link.
     */
    private boolean isTelLink(final String link) {
        if (link.startsWith("tel:")) {
            return true;
        }
        return false;
    }

    private void startTel(final Context c, final String telLink) {
        IntentUtils.dialNumber(c, telLink);
    }

    private boolean isMailLink(final String link) {
        if (link.startsWith("mailto:")) {
            return true;
        }
        return false;
    }

    private void startMail(final Context c, final String mailAdress) {
        // The whole mailto link is passed as the address, with empty strings for the other two
        // arguments.
        IntentUtils.sendMail(c, "", "", mailAdress);
    }

    private boolean isSMSLink(final String link) {
        if (link.startsWith("sms:")) {
            return true;
        }
        return false;
    }

    private void startSMS(final Context c, final String smsUri, final String msg) {
        IntentUtils.sendSMS(c, smsUri, msg);
    }

    private void startExternalBrowser(final Context c, final String externalUrl) {
        IntentUtils.doActionView(c, externalUrl);
    }

    /**
     * Tries phone, mail and SMS prefixes in that order, passing the full link including its
     * prefix; anything else is offered to internal processing as coming from a section, and opens
     * in the custom browser when the app cannot handle it.
     */
    public void manageContactLink(Activity c, final String result) {
        if (isTelLink(result)) {
            startTel(c, result);
        } else if (isMailLink(result)) {
            startMail(c, result);
        } else if (isSMSLink(result)) {
            startSMS(c, result, "");
        } else {
            if (!processInternalLink(result, new GBLinkContextBundle.Builder(c, result).setFromSection(true).build())) {
                IntentUtils.startCustomBrowser(c, result, null);
            }
        }
    }

    /**
     * Click-to sections have no screen of their own; their behaviour is the navigation link stored
     * in settings for that section.
     */
    public void manageClickToCallLink(Context context, String sectionId) {
        GBLinkNavigation link = Settings.getGbsettingsSectionNavigationLink(sectionId);
        GBLinkNavigationController.openLinkNavigation(context, link, false);
    }

    /**
     * Defaults to the vertical animation.
     */
    public void goToCustomOrExternalWeb(final Activity a, final String fullwebUrl, final String sectionId) {
        goToCustomOrExternalWeb(a, fullwebUrl, sectionId, NavigationAnimationUtils.NavigationAnimationType.VERTICAL);
    }

    /**
     * The section's open-external setting or the link's own gbOpenExternal flag sends the URL to
     * another app; otherwise it opens in the in-app custom browser with the given animation.
     */
    public void goToCustomOrExternalWeb(final Activity a, final String fullwebUrl, final String sectionId, final NavigationAnimationUtils.NavigationAnimationType navigationAnimationType) {
        if (Settings.getGbsettingsSectionsOpenexternal(sectionId)
                || isGBOpenExternal(fullwebUrl)) {
            startExternalBrowser(a, fullwebUrl);
        } else {
            IntentUtils.startCustomBrowser(a, fullwebUrl, sectionId, navigationAnimationType);
        }
    }

    /**
     * The pattern needs the parameter after '?' or '&' and defaults to "0"; only the exact value
     * "1" opens externally, so "?a=2&gbOpenExternal=1" is true while "gbOpenExternal=true" is
     * false.
     */
    private boolean isGBOpenExternal(String url) {
        boolean openExternal = false;

        if (Utils.isStringValid(url)) {
            String gbopenExternal = Utils.findParamInUrl(url, ".*[?&]gbOpenExternal=([^&]+)", "0");
            openExternal = gbopenExternal.contentEquals("1");
        }

        return openExternal;
    }

    public static String buildAbsoluteUrl(String partialUrl, String baseURL) {
        String absoluteUrl = partialUrl;
        if (Utils.isStringValid(partialUrl) && partialUrl.startsWith("/")) {
            String baseUrlValue = baseURL;

            absoluteUrl = baseUrlValue + partialUrl;
        }
        if (!isResourceUrlValid(absoluteUrl)) {
            absoluteUrl = null;
        }
        return absoluteUrl;
    }

    private static boolean isResourceUrlValid(String resUrl) {
        return (Utils.isStringValid(resUrl) && (resUrl.startsWith("http://") || resUrl.startsWith("https://")));
    }

    /**
     * Same fallback order as getAppBaseURL (CDN, mobile URL, base URL, then the bundled string
     * resource) but read from the given settings node instead of the current settings.
     */
    public static String getResourceBaseURLFromSettings(JsonNode settings) {
        String baseUrlValue = Settings.getString(settings, "whiteLabelCDN", null);
        if (!Utils.isStringValid(baseUrlValue)) {
            baseUrlValue = Settings.getString(settings, "mobileUrl", null);
        }
        if (!Utils.isStringValid(baseUrlValue)) {
            baseUrlValue = Settings.getString(settings, "baseUrl", null);
        }
        if (!Utils.isStringValid(baseUrlValue)) {
            baseUrlValue = GBApplication.getAppResources().getString(R.string.base_url);
        }
        return baseUrlValue;
    }

    /**
     * The string resource is the last fallback, so a value is returned even when no URL is
     * configured in settings.
     */
    public static String getAppBaseURL() {
        String baseUrlValue = Settings.getWhiteLabelCDN();
        if (!Utils.isStringValid(baseUrlValue)) {
            baseUrlValue = Settings.getMobileUrl();
        }
        if (!Utils.isStringValid(baseUrlValue)) {
            baseUrlValue = Settings.getBaseUrl();
        }
        if (!Utils.isStringValid(baseUrlValue)) {
            baseUrlValue = GBApplication.getAppResources().getString(R.string.base_url);
        }
        return baseUrlValue;
    }

    /**
     * The priority section wins when its base URL matches; otherwise the first matching section
     * found by iterating the HashMap is returned, and since HashMap order is unspecified, the
     * choice among several matching sections is not defined. Returns null when nothing matches.
     */
    public String getSectionIdCorresponding(String url, String sectionIdPriority) {
        String sectionIdToReturn = null;
        if (Utils.isStringValid(sectionIdPriority)) {
            // A section without a base URL yields null here, which makes the match test false and
            // falls through to the full scan.
            String baseUrl = sectionIdToBaseurl.get(sectionIdPriority);
            if (urlStartsWithBaseUrl(url, baseUrl)) {
                sectionIdToReturn = sectionIdPriority;
            }
        }

        if (sectionIdToReturn == null) {
            Iterator<Map.Entry<String, String>> it = sectionIdToBaseurl.entrySet().iterator();
            Map.Entry<String, String> pairs = null;
            while (it.hasNext()) {
                pairs = it.next();
                if (urlStartsWithBaseUrl(url, pairs.getValue())) {
                    sectionIdToReturn = pairs.getKey();
                    break;
                }
            }
        }

        return sectionIdToReturn;
    }

    /**
     * Exact-key lookup; returns null for a rewritten URL that no section declared.
     */
    public String getSectionIdCorrespondingToRewritedUrl(String rewritedUrl) {
        return rewritedUrlToSectionId.get(rewritedUrl);
    }

    /**
     * @return True if the scheme is a V3 Link compatible with the app Deep Linking
     */
    private boolean isGBSchemeValid(GBLinkScheme gbLinkScheme) {
        // Valid only when the scheme string starts with a deep-link scheme and the type is not
        // UNKNOWN; processInternalLink relies on this so interpretInternalLink never receives a
        // null scheme from it.
        boolean isGBScheme = false;
        if (gbLinkScheme != null) {
            String scheme = gbLinkScheme.getScheme();
            //check scheme
            if (Utils.isStringValid(scheme) && (scheme.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME) || scheme.startsWith("obvizo://"))) {
                //check type is not unknown
                isGBScheme = gbLinkScheme.getType() != GBLinkScheme.GBLinkType.UNKNOWN;
            }
        }
        return isGBScheme;
    }

    /* Manage the most frequent internal links (section, URL, ID)*/
    private void interpretInternalLink(GBLinkContextBundle contextBundle) {
        // Dispatches on the scheme type. The listed no-op types deliberately do nothing, and only
        // types with no case reach the not-found page.
        if (contextBundle.getGbLinkScheme() == null) {
            GBLog.e(TAG, "LINK is NOT VALID");
        } else {
            switch (contextBundle.getGbLinkScheme().getType()) {
                case ITEM_BY_ID: {
                    // Item links are asynchronous; navigation finishes in itemRetrieved or
                    // itemNotRetrieved.
                    processItemByIdLink(contextBundle);
                    break;
                }
                case ITEM_BY_URL: {
                    processItemByUrlLink(contextBundle);
                    break;
                }
                case SECTION: {
                    navigateToSection(contextBundle, contextBundle.getGbLinkScheme().getSectionId(), contextBundle.getGbLinkScheme().getCategoryIndexString());
                    break;
                }
                case HOME: {
                    navigateToRoot(contextBundle.getContext());
                    break;
                }
                case EXTERN_BROWSER: {
                    startExternalBrowser(contextBundle.getContext(), contextBundle.getGbLinkScheme().getUrl());
                    break;
                }
                case INTERN_BROWSER: {
                    // Uses the bundle's section id rather than the scheme's, unlike most other
                    // cases here.
                    openInternalBrowser(contextBundle, contextBundle.getSectionId(), contextBundle.getGbLinkScheme().getUrl());
                    break;
                }
                case SCREEN_PUSH_SETTINGS: {
                    ProfilePushsListActivity.startActivity(contextBundle.getContext(), contextBundle.getGbLinkScheme().getSectionId(), true);
                    break;
                }
                case SCREEN_PUSH_HISTORY: {
                    ProfilePushsListActivity.startActivity(contextBundle.getContext(), contextBundle.getGbLinkScheme().getSectionId(), false);
                    break;
                }
                case SCREEN_SAVED_COUPONS: {
                    CouponingFavoritesSavedActivity.startActivity(contextBundle.getContext(), contextBundle.getGbLinkScheme().getSectionId());
                    break;
                }
                case SCREEN_COUPON_HISTORY: {
                    CouponingHistoricalActivity.startActivity(contextBundle.getContext(), contextBundle.getGbLinkScheme().getSectionId());
                    break;
                }
                case SCREEN_MYGIFTS: {
                    LoyaltyGiftListActivity.startActivity(contextBundle.getContext(), contextBundle.getGbLinkScheme().getSectionId());
                    break;
                }
                case SCREEN_CLUBCARD: {
                    Intent i = NavigationAndDetailsFactory.createSectionIntent(contextBundle.getContext(), contextBundle.getGbLinkScheme().getSectionId());
                    if (i != null) {
                        i.putExtra("EXTRA_TAB_SELECTION", LoyaltyListMainFragment.LoyaltyPunchTabSelection.CLUBCARD);
                        // The forward animation is applied only when the context is an Activity.
                        contextBundle.getContext().startActivity(i);
                        if (contextBundle.getContext() instanceof Activity) {
                            NavigationAnimationUtils.overrideForwardAnimation((Activity) contextBundle.getContext(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
                        }
                    }
                    break;
                }
                case ACTION_LOGIN: {
                    // Nothing happens when no profile section is configured. A valid user is taken
                    // to the profile section; otherwise the login screen is opened with request
                    // code 1000.
                    if (Utils.isStringValid(Settings.getProfileSectionId())) {
                        if (GBAppApiUser.instance().isValid()) {
                            navigateToSection(contextBundle, Settings.getProfileSectionId(), null);
                        } else {
                            GBLoginActivity.startActivity(contextBundle.getContext(), 1000);
                        }
                    }
                    break;
                }
                case ACTION_LOGOUT:
                case UNKNOWN:
                case STORE:
                case SCREEN_CHAT_NEW_MESSAGE:
                case SCREEN_CHAT_MESSAGE:
                case ACTION_CALL:
                case ACTION_SHARE:
                case ACTION_MAILTO:
                case ACTION_SMSTO:
                case ACTION_SMS: {
                    break;
                }
                default: {
                    startNotFoundPage(contextBundle);
                    break;
                }
            }
        }
    }

    private void processItemByIdLink(GBLinkContextBundle contextBundle) {
        // The section's module type picks the fetch path: users and generic items go through
        // DataManager with this object as listener, while coupons use the couponing API directly.
        SettingsConstants.ModuleType type = Settings.getGbsettingsSectionsType(contextBundle.getGbLinkScheme().getSectionId());
        switch (type) {
            case USERLIST: {
                DataManager.instance().getUser(contextBundle.getGbLinkScheme().getItemId(), this, contextBundle);
                break;
            }
            case COUPONING: {
                // Coupons use their own API, and a failure is only logged, so a missing coupon
                // shows no not-found page. The request and the opened screen both use the
                // scheme's section id.
                GBCouponingApiManager.getInstance(contextBundle.getContext()).getCouponDetails(contextBundle.getGbLinkScheme().getSectionId(), contextBundle.getGbLinkScheme().getItemId(), false, new GBCouponingApiManager.OnCouponingApiResponseListener() {
                    @Override
                    public void onSuccessResponse(GBCouponingApiManager.RequestType requestType, GBCouponingResponse response, boolean isFromCache) {
                        CouponingDetailsActivity.startActivityFromLink(contextBundle.getContext(), contextBundle.getGbLinkScheme().getSectionId(), (GBCoupon) response.getResponseObject());
                    }

                    @Override
                    public void onFailedResponse(GBCouponingApiManager.RequestType requestType, GBCouponingResponse response) {
                        Log.d(TAG, "The coupon was not found");
                    }
                });
                break;
            }
            default: {
                DataManager.instance().getItemById(this, contextBundle.getGbLinkScheme().getSectionId(), contextBundle.getGbLinkScheme().getItemId(), contextBundle);
                break;
            }
        }
    }

    private void processItemByUrlLink(GBLinkContextBundle contextBundle) {
        // Builds "<app base>/apiv3/getItemByUrl/<section id>/<url>"; for section "12" and URL
        // "news/a" the path ends in "/apiv3/getItemByUrl/12/news/a". The scheme URL is appended
        // as-is, with no encoding in this code.
        String detailUrl = getAppBaseURL() + "/apiv3/getItemByUrl/" + contextBundle.getGbLinkScheme().getSectionId() + "/" + contextBundle.getGbLinkScheme().getUrl();
        DataManager.instance().getItemByUrl(this, detailUrl, contextBundle);
    }

    private void processItemNotFound(GBLinkContextBundle contextBundle) {
        // Needs an Activity context, otherwise nothing is shown. The fallbacks run in order: the
        // original web link in a webview for URL-based items, a cached copy for id-based items,
        // the root screen for links from other apps, and finally the not-found page.
        if (contextBundle != null && contextBundle.getContext() != null && contextBundle.getContext() instanceof Activity) {
            /* Checks if it is still possible to display the link in a webview instead to open the "not found" page */
            if (Utils.isStringValid(contextBundle.getOriginalLink()) && isResourceUrlValid(contextBundle.getOriginalLink()) && contextBundle.getGbLinkScheme().getType() == GBLinkScheme.GBLinkType.ITEM_BY_URL) {
                IntentUtils.startCustomBrowser((Activity) contextBundle.getContext(), contextBundle.getOriginalLink(), contextBundle.getGbLinkScheme().getSectionId(), NavigationAnimationUtils.getAnimationType(contextBundle));
            }
            /* Checks if a version of the item is available in the cache and display it*/
            else if (contextBundle.getGbLinkScheme().getType() == GBLinkScheme.GBLinkType.ITEM_BY_ID
                    && Utils.areStringValid(contextBundle.getGbLinkScheme().getItemId(),contextBundle.getGbLinkScheme().getSectionId())) {
                // The cache key is the section's item-type string followed by the item id, the
                // same form the cache lookup expects.
                String itemCacheId = DataManager.getTypeStringOfItemFromCache(contextBundle.getGbLinkScheme().getSectionId()) + contextBundle.getGbLinkScheme().getItemId();
                GBItem item = DataManager.instance().getItemByIdInCache(itemCacheId);
                if (item != null) {
                    navigateToItem(contextBundle, contextBundle.getGbLinkScheme().getSectionId(), item);
                } else if(contextBundle.isFromOtherApp()) {
                    navigateToRoot(contextBundle.getContext());
                } else{
                    startNotFoundPage(contextBundle);
                }
            }
            /* Open home page from another app otherwise send to a "not found" page */
            else if (contextBundle.isFromOtherApp()) {
                navigateToRoot(contextBundle.getContext());
            } else {
                startNotFoundPage(contextBundle);
            }
        }
    }

    /**
     * Launches only from an Activity; the animation type travels as an extra, and the transition
     * is overridden immediately after the start call so Android applies it to this launch.
     */
    private void startActivityWithAnimation(Intent i, GBLinkContextBundle contextBundle) {
        if (contextBundle.getContext() != null && contextBundle.getContext() instanceof Activity) {
            Activity activity = (Activity) contextBundle.getContext();
            NavigationAnimation navigationAnimation = NavigationAnimationUtils.getForwardAnimationFromContext(contextBundle);
            i.putExtra("navigationAnimation", NavigationAnimationUtils.getAnimationType(contextBundle));
            activity.startActivity(i);
            activity.overridePendingTransition(navigationAnimation.getEnterAnimation(), navigationAnimation.getExitAnimation());
        }
    }

    /**
     * Uses the bundle's section id; because startActivityWithAnimation launches only from an
     * Activity, a non-Activity context shows nothing even though this check passes.
     */
    private void startNotFoundPage(GBLinkContextBundle contextBundle) {
        if (contextBundle.getContext() != null) {
            Intent i = new Intent(contextBundle.getContext(), NotFoundActivity.class);
            i.putExtra("sectionId", contextBundle.getSectionId());
            startActivityWithAnimation(i, contextBundle);
        }
    }
}
