package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.graphics.Color;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Responsible for firing the download task of the data of a set of widgets and notifying a set of listeners when the
 * data request task has finished.
 */
public class WidgetsManager implements IDataManager.ItemsAggregatListener, WidgetLoader.WidgetLoaderListener {
    
    // Set of Listener when data are refreshed
    private List<WeakReference<WidgetManagerListener>> mListenerRefList = new ArrayList<WeakReference<WidgetManagerListener>>();
    
    // map of Widget Loader
    private Map<String, WidgetLoader> mWidgetLoaders = new HashMap<String, WidgetLoader>();
    
    // List of aggregated widget loaders
    private List<WidgetLoaderContent> mAggregatedWidgetLoaders = new ArrayList<WidgetLoaderContent>();
    
    // related section id
    private final String mSectionId;
    
    private Context mContext;
    
    /**
     * Starts true so the first batch of built items asks listeners to clear their list, and it is
     * set back to false after every delivery.
     */
    private boolean mShouldCleanListFirst;
    
    /**
     * Widget ids in settings order. An item's rank is its index in this list, so it must keep the
     * order from the settings.
     */
    private List<String> mListWidgetIds;
    
    /**
     * Listener fired when data are retrieved for the concerned section
     */
    public interface WidgetManagerListener {
        
        // Fired when data are refreshed
        void onDataRefreshedSuccess(List<GBWidgetItem> widgetItems, boolean shouldCleanListFirst);
        
        // Fired when an error occurs while trying to refresh data
        void onDataRefreshedError();
    }
    
    /**
     * Widget manager constructor
     * 
     * @param sectionId  the related section id
     */
    public WidgetsManager(Context context, String sectionId) {
        mSectionId = sectionId;
        mContext = context;
        mShouldCleanListFirst = true;
        mListWidgetIds = new ArrayList<String>();
    }
    
    /**
     * Creates one loader per valid widget target of the section and starts the first load. If the
     * section has no targets, nothing is loaded and no listener is called.
     */
    public void loadWidgets() {
        String[] widgetTargets = Settings.getGbsettingsSectionsWidgettargets(mSectionId);
        
        if(widgetTargets != null && widgetTargets.length > 0){
            // Arrays.asList gives a fixed-size view, so adding to or removing from this list would
            // throw.
            mListWidgetIds = Arrays.asList(widgetTargets);
        }
        
        boolean isFirstWidget = true;
        boolean isNavbarTransparent = isNavbarTranslucent();
        
        if (widgetTargets != null && widgetTargets.length > 0) {
            for (String widgetId : widgetTargets) {
                //Make build the loader thanks to its targetted id
                WidgetLoader loader = WidgetsFactory.createWidgetLoader(mContext, widgetId, this);
                
                if(loader != null && !WidgetsSettings.getGbsettingsWidgetsNotvalid(widgetId)) {
                    
                    // Set isFirstWidget to the first widget loaded
                    if (isFirstWidget) {
                        isFirstWidget = false;
                        // This receives the navbar transparency, not true. The first loader is
                        // only marked as first when the navbar is see-through.
                        loader.setIsFirstWidget(isNavbarTransparent);
                    }
                    
                    // Set whether the navbar is transparent
                    loader.setIsNavbarTransparent(isNavbarTransparent);
                    
                    // Save the built loader in a map
                    mWidgetLoaders.put(widgetId, loader);
                }
            }
            
            // The first load clears the listeners' lists and tells the request manager this is the
            // first load.
            startLoadWidgets(true, true);
        }
    }
    
    /**
     * A refresh keeps the current listener lists. Only the last clean request stays pending until
     * the next delivery.
     */
    public void refreshWidgets() {
        startLoadWidgets(false, false);
    }
    
    private void startLoadWidgets(boolean shouldCleanListFirst, boolean isFirstTimeLoading) {
        // Clean the aggregated widget loaders list
        mAggregatedWidgetLoaders.clear();
        
        // When requested, the list is cleaned on the next insertion
        if(shouldCleanListFirst){
            // Only sets the flag to true, never to false. A clean requested by an earlier call
            // still holds until onWidgetItemsBuilt runs.
            mShouldCleanListFirst = shouldCleanListFirst;
        }
        
        // Always true here, because the list was cleared just above.
        if(mAggregatedWidgetLoaders.isEmpty()){
            // Check if the section has a content source
            boolean hasContentAggregate = Utils.isStringNonNull(Settings.getGbsettingsSectionsContentsourceObject(mSectionId).getUrl()) ? true : false;
            
            // Iterate the widgets, we fire aggregated calls on the widgets that have a content
            // ie build gb widget, we call it directly on the widgets.
            for(WidgetLoader loader : mWidgetLoaders.values()) {
                // A content loader only joins the aggregated request when the section has a
                // content source URL and the loader is not standalone. Every other loader builds
                // its own items.
                if(hasContentAggregate && loader instanceof WidgetLoaderContent && !loader.isStandalone()){
                    mAggregatedWidgetLoaders.add((WidgetLoaderContent) loader);
                } else {
                    loader.buildGBWidgetItems();
                }
            }
        }
        
        // Triggering the aggregated content requests of the aggregated widgets
        WidgetsRequestManager.getInstance().retrieveAggregatedContentData(mSectionId, mAggregatedWidgetLoaders, this, isFirstTimeLoading);
    }
    
    /**
     * Fired when GBWidgetItems are created successfully
     */
    @Override
    public  synchronized void onWidgetItemsBuilt(List<GBWidgetItem> widgetItems, String widgetId) {
        
        // Rank and child position let listeners order items from different widgets. If an id is
        // not found, indexOf gives a rank of -1.
        if(!widgetItems.isEmpty() && !mListWidgetIds.isEmpty()){
            int widgetRank = mListWidgetIds.indexOf(widgetId);
            
            for(int i = 0; i < widgetItems.size(); i++){
                GBWidgetItem widgetItem = widgetItems.get(i);
                widgetItem.setWidgetRankPosition(widgetRank);
                widgetItem.setWidgetGroupChildPosition(i);
            }
        }
        
        // Loaders can report from different callbacks, so this method is synchronized. Only the
        // first delivery after a clean request passes true.
        notifyDataSetChanged(widgetItems, mShouldCleanListFirst);
        // After the first insertion in the list we don't clean anymore the list
        mShouldCleanListFirst = false;
    }
    
    /**
     * Fired when data can't be retrieved successfully from web service
     */
    @Override
    public void onWidgetItemsNotRetrieved(String widgetId) {
        // Each listener that is still alive gets one error call. The widgetId is ignored, so one
        // failing widget reports the same error as a failure of the whole aggregate.
        if (!mListenerRefList.isEmpty()){
            WeakReference<WidgetManagerListener> loc;
            for (int i = 0; i < mListenerRefList.size(); i++) {
                loc = mListenerRefList.get(i);
                if (loc != null && loc.get() != null) {
                    loc.get().onDataRefreshedError();
                }
            }
        }
    }
    
    /**
     * Add the specified listener to the list of listeners that will be fired when data are refreshed
     * 
     * @param listener the data listener
     */
    public void addListener(WidgetManagerListener listener) {
        if (listener != null) {
            // Listeners are held weakly, so the caller must keep a strong reference or callbacks
            // stop. Entries that have been collected are skipped but never removed.
            mListenerRefList.add(new WeakReference<WidgetManagerListener>(listener));
        }
    }

    /**
     * Goes through the list of listeners to fire the {@link WidgetManagerListener#onDataRefreshedSuccess} of each of
     * them.
     * 
     * @param widgetItems     the widget items built
     * @param shouldCleanList true to clean the data before refreshing, false to only update them
     */
    private void notifyDataSetChanged(List<GBWidgetItem> widgetItems, boolean shouldCleanList) {
        if (!mListenerRefList.isEmpty()) {
            WeakReference<WidgetManagerListener> loc;
            for (int i = 0; i < mListenerRefList.size(); i++) {
                loc = mListenerRefList.get(i);
                if (loc != null && loc.get() != null) {
                    loc.get().onDataRefreshedSuccess(widgetItems, shouldCleanList);
                }
            }
        }
    }

    /**
     * The navbar counts as translucent when the effect is TRANSPARENT, or when its background
     * alpha is below 255. For example, a color of 0x80FFFFFF has alpha 128, so it counts as
     * translucent.
     */
    private boolean isNavbarTranslucent() {
        SettingsConstants.NavbarEffect effect = Settings.getGbsettingsSectionsNavbarEffect(mSectionId);
        int alpha = Color.alpha(Settings.getGbsettingsSectionsNavbarBackgroundcolor(mSectionId));
        return effect == SettingsConstants.NavbarEffect.TRANSPARENT || alpha < 255;
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsAggregatedContainer container) {
        // Items are sent back to the content loader with the same widget id. Ids with no loader,
        // with a non-content loader, or with an empty list get no callback.
        if(container.itemsByIdMap != null && !container.itemsByIdMap.isEmpty()) {
            Map<String, List<GBItem>> itemsByWidgetIdMap = container.itemsByIdMap;
            Set<String> widgetIdsLst = itemsByWidgetIdMap.keySet();
            
            for(String widgetId : widgetIdsLst){
                WidgetLoader widgetLoader = mWidgetLoaders.get(widgetId);
                if(widgetLoader != null && widgetLoader instanceof WidgetLoaderContent){
                    List<GBItem> itemsList = itemsByWidgetIdMap.get(widgetId);
                    
                    if(itemsList != null && !itemsList.isEmpty()){
                        ((WidgetLoaderContent) widgetLoader).createGBWidgetItemsFromDataList(itemsList);
                    }
                }
            }
            
        }
    }
    
    @Override
    public void itemsNotRetrieved() {
        // An aggregated failure is reported as a failure with no widget id.
        onWidgetItemsNotRetrieved(null);
    }
}
