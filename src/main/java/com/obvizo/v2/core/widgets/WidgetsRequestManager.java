/*
 * Holds no state of its own: both methods only shape arguments for DataManager, so the one shared
 * instance can serve every widget. A standalone widget sends its own feed url. The other widgets
 * of a section are gathered into one map from widget id to feed url, which is posted once, and the
 * answer reaches the listener through the aggregated callback.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.data.Settings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the content requests of the home widgets through the DataManager: one request per
 * standalone widget, and one aggregated request per section for the others. The widget id is the
 * cache key of the widget's items in both cases.
 */
public class WidgetsRequestManager {

    private static final String TAG = WidgetsRequestManager.class.getSimpleName();

    private static WidgetsRequestManager sInstance;

    /**
     * Created on first use; synchronized so that two threads cannot each create one.
     */
    public static synchronized WidgetsRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new WidgetsRequestManager();
        }
        return sInstance;
    }

    /**
     * Loads the feed of one widget; with useCache the cached items are delivered first (first
     * load).
     */
    public void retrieveContentDataFromUrl(String url, IDataManager.ItemsListener listener, String widgetId, boolean useCache, boolean useGeoloc) {
        DataManager.instance().getItems(listener, url, widgetId, -1, null, useCache, false, true, false, useGeoloc);
    }

    /**
     * Posts {widgetId: feed url} of the given loaders to the section's content source url; the
     * answer holds one item array per widget id.
     */
    public void retrieveAggregatedContentData(String sectionId, List<WidgetLoaderContent> loaders, IDataManager.ItemsAggregatListener listener, boolean useCache) {
        // An empty list returns at once without calling the listener at all, unlike a missing url,
        // which calls itemsNotRetrieved.
        if (loaders.isEmpty()) {
            return;
        }
        String aggregateUrl = Settings.getGbsettingsSectionsContentsourceObject(sectionId).getRequestString();
        if (!Utils.isStringValid(aggregateUrl)) {
            GBLog.w(TAG, "No aggregation url for section " + sectionId);
            listener.itemsNotRetrieved();
            return;
        }
        // Keyed by widget id: when two loaders share an id, the later loader's url replaces the
        // earlier one.
        Map<String, String> urlByWidgetId = new HashMap<String, String>();
        for (WidgetLoaderContent loader : loaders) {
            urlByWidgetId.put(loader.mWidgetId, loader.getContentSource().getRequestStringWithSortReplacement());
        }
        DataManager.instance().getAggregatedItems(listener, aggregateUrl, urlByWidgetId, useCache, true, false);
    }
}
