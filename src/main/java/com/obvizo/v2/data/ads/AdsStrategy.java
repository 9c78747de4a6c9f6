/*
 * Reads the settings' ads strategy as an ordered list of entries and keeps one shared instance.
 * getInstance rebuilds the instance whenever Settings returns a different strategy node, so new
 * settings take effect on the next call. getEntry finds the first entry matching a format and
 * network, for the single-ad managers (native, interstitial). createHandlers turns the matching
 * banner or splash entries into handlers in strategy order, and the fallback managers walk them in
 * that order.
 */
package com.obvizo.v2.data.ads;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.AdType;
import com.obvizo.v2.data.ads.adtech.AdtechHandler;
import com.obvizo.v2.data.ads.mobfox.MobfoxAdItem;
import com.obvizo.v2.data.ads.mobfox.MobfoxHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads the settings choose: "ads": {"strategy": [entry...]}, each entry {"network" (mobfox,
 * adtech, fbnativead, admob...), "format" (banner, splash, native, interstitial), "publisherId"
 * (the network's id of the placement), "url" (the ad tag of adtech), "index" (position of a native
 * ad in the lists), "detail" (false: no banner on the detail screens)}. For a format, the entries
 * are tried in their order until one gives an ad. Read again when the settings are loaded anew.
 */
public class AdsStrategy {

    /**
     * Used as the log tag.
     */
    private static final String TAG = AdsStrategy.class.getSimpleName();

    public static final String FORMAT_BANNER = "banner";
    public static final String FORMAT_SPLASH = "splash";
    public static final String FORMAT_NATIVE = "native";
    public static final String FORMAT_INTERSTITIAL = "interstitial";

    /**
     * Shared instance, replaced only by getInstance.
     */
    private static AdsStrategy sInstance;

    /**
     * The node this instance was built from; getInstance compares it by reference to detect new
     * settings.
     */
    private final JsonNode mStrategy;
    private final List<JsonNode> mEntries = new ArrayList<JsonNode>();

    private AdsStrategy(JsonNode strategy) {
        mStrategy = strategy;
        // The entry count comes from Settings, not from the node passed in, so both must describe
        // the same strategy.
        for (int i = 0; i < Settings.getGbsettingsAdsStrategyCount(); i++) {
            mEntries.add(Settings.getObject(strategy, i));
        }
        GBLog.i(TAG, mEntries.size() + " ad placement(s)");
    }

    /**
     * Synchronized, so concurrent callers cannot build two instances for the same strategy.
     */
    public static synchronized AdsStrategy getInstance() {
        JsonNode strategy = Settings.getGbsettingsAdsStrategy();
        // Reference comparison: the same node object reuses the instance; any other object, even
        // with equal content, rebuilds it.
        if (sInstance == null || sInstance.mStrategy != strategy) {
            sInstance = new AdsStrategy(strategy);
        }
        return sInstance;
    }

    /** The first entry of the format on the network, null if none. */
    public JsonNode getEntry(String format, AdType network) {
        for (JsonNode entry : mEntries) {
            // An entry without "format" gives null, which never equals the format, so it never
            // matches. Networks are compared by enum identity.
            if (format.equals(Settings.getString(entry, "format", null)) && Settings.getAdType(entry, "network") == network) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The handlers of the banner or splash entries of the format, in the strategy's order; for a
     * detail screen, without the banners that say "detail": false. Networks without a handler
     * here are left out.
     */
    public List<AbstractAdHandler> createHandlers(String format, boolean forDetail, AdsHandlerListener listener) {
        // A new list on each call; the managers own their lists and may clear them.
        List<AbstractAdHandler> handlers = new ArrayList<AbstractAdHandler>();
        for (JsonNode entry : mEntries) {
            // "detail" defaults to true, so entries without it also serve detail screens. Example:
            // {"format":"banner","detail":false} is skipped when forDetail is true and kept when
            // it is false.
            if (!format.equals(Settings.getString(entry, "format", null)) || (forDetail && !Settings.getBool(entry, "detail", true))) {
                continue;
            }
            // Only MOBFOX and ADTECH produce handlers here; other networks, such as FACEBOOK or
            // ADMOB, are reached only through getEntry.
            switch (Settings.getAdType(entry, "network")) {
                case MOBFOX:
                    handlers.add(new MobfoxHandler(new MobfoxAdItem(entry), listener));
                    break;
                case ADTECH:
                    // A missing "url" gives null, which AdtechHandler reports as a failure at load
                    // time.
                    handlers.add(new AdtechHandler(Settings.getString(entry, "url", null), listener));
                    break;
                default:
                    // Skipped entries are logged, and the chain goes on with the next entry.
                    GBLog.w(TAG, "No " + format + " of network " + Settings.getString(entry, "network", null));
                    break;
            }
        }
        return handlers;
    }
}
