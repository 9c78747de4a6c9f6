/*
 * Loader for widgets whose items come from a content source fetched by URL. selfInit reads the
 * item count and a content source from WidgetsSettings, and buildGBWidgetItems asks the
 * WidgetsRequestManager singleton for that source's request string, with this object as the
 * ItemsListener. A successful response goes to the subclass's createGBWidgetItemsFromDataList;
 * when the subclass then calls notifyDataRefreshed, this class may insert a header item at the
 * front before the listener is told. A failed response goes straight to notifyDataNotRetrieved.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.common.header.data.GBWidgetHeader;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public abstract class WidgetLoaderContent extends WidgetLoader implements IDataManager.ItemsListener
{
  
    /**
     * Passed to the header builder when the header is inserted, so a subclass must set it before
     * calling notifyDataRefreshed for it to take effect.
     */
    protected boolean mHeaderOnlyVerticalMargins = false;
    
    /**
     * Set only in selfInit; buildGBWidgetItems dereferences it, so selfInit must have run first.
     */
    protected GBContentSource mContentSource;
    
    public WidgetLoaderContent()
    {
        super();
    }
    
    public WidgetLoaderContent(Context context, String widgetId, WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }
    
    public abstract void createGBWidgetItemsFromDataList(List<GBItem> gbItems);
    
    @Override
    public void buildGBWidgetItems()
    {
        // The fourth argument is true only while mWidgetItems is still empty, that is, before any
        // items were built; the geolocation flag comes from the same source.
        WidgetsRequestManager.getInstance().retrieveContentDataFromUrl(mContentSource.getRequestStringWithSortReplacement(), this, mWidgetId, mWidgetItems.isEmpty(), mContentSource.useGeoloc());
    }
        
    @Override
    protected void notifyDataRefreshed() {
        // The header is added only when enabled in settings and at least one item exists, so an
        // empty result is reported without one. Each call inserts a new header at index 0 and
        // nothing here clears the list.
        if(WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId) && !mWidgetItems.isEmpty()) addHeaderWidgetItem();
        super.notifyDataRefreshed();
    }
    
    private void addHeaderWidgetItem() {
        // The header sits at index 0, spans the full width (1.0) and gets the id "Header_" plus
        // the widget id, e.g. "Header_w7" for id "w7".
        mWidgetItems.add(0, new GBWidgetHeader.Builder(mWidgetId, 1)
        .setTitle(WidgetsSettings.getGbsettingsWidgetsHeaderTitle(mWidgetId))
        .setOnlyVerticalMargins(mHeaderOnlyVerticalMargins)
        .setSpanWidth(1.0f)
        .setShowBorderTop(true)
        .setId("Header_" + mWidgetId)
        .setClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Navigation happens only when a parent section id is present and header clicks
                // are enabled for this widget; otherwise the click does nothing.
                if(Utils.isStringValid(mParentSectionWidgetId) && WidgetsSettings.getGbsettingsWidgetsHeaderClickenabled(mWidgetId)) {
                    GBLinkContextBundle contextBundle = GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "section=16842960", null);
                    GBLinksManager.instance().navigateToSection(contextBundle, mParentSectionWidgetId, null);
                }
            }
        }).build());
    }
    
    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer)
    {
        // Only hands the list to the subclass; no header is added and no listener is called here.
        createGBWidgetItemsFromDataList(itemsContainer.items); 
    }

    @Override
    public void itemsNotRetrieved()
    {
        notifyDataNotRetrieved();  
    }

    @Override
    public void selfInit()
    {
        mNbItems = WidgetsSettings.getGbsettingsWidgetsNbitems(mWidgetId);
        
        mContentSource = WidgetsSettings.getGbsettingsWidgetsContentSourceObject(mWidgetId, mParentSectionWidgetId);
        
        // A per-page value already in the source is kept; otherwise the configured item count,
        // e.g. 6, becomes the per-page value.
        if(!mContentSource.hasPerpageValue()) mContentSource.setPerpageValue(mNbItems);
        
        // A source that uses geolocation makes the widget standalone even when aggregation is
        // allowed in settings.
        mStandalone = WidgetsSettings.getGbsettingsWidgetsNotaggregate(mWidgetId) || mContentSource.useGeoloc();

    }
    
    protected boolean isUnderNavbarEnabled(int listItemPosition) {
        // Template type 0 always takes the default branch of the two-argument form.
        return isUnderNavbarEnabled(listItemPosition, 0);
    }
    
    // Whether the item at this position is laid out under the navigation bar
    protected boolean isUnderNavbarEnabled(int listItemPosition, int widgetTemplateType) {
        boolean underNavbarBanner = false;
        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        
        switch (widgetTemplateType)
        {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 11:
            case 14:
            case 15:
                // When the navbar is translucent this is always true. When it is opaque, it is
                // true only if the header is disabled, the section's navbar effect is HIDE and the
                // position is above 0: e.g. position 2 gives true, position 0 gives false.
                // mIsFirstWidget is not consulted here.
                underNavbarBanner = !(!mIsNavbarTranslucent && (isHeaderEnabled || Settings.getGbsettingsSectionsNavbarEffect(mParentSectionWidgetId) != SettingsConstants.NavbarEffect.HIDE || listItemPosition <= 0));
                break;

            default:
            {
                // True only for the first widget's item at position 0 when no header is shown; any
                // other position gives false.
                underNavbarBanner = (!mIsFirstWidget || listItemPosition != 0 || isHeaderEnabled) ? false : true;
                break;
            }
        }
        return underNavbarBanner;
    }
    
    public boolean isItemPositionInLastRaw(int itemPosition, int numberOfItems, int widgetNumberOfColumns) {
        // The item's row position plus one is compared with the total row count, so the row
        // position is treated as zero-based.
        return (Utils.calculateTotalNumberRaws(numberOfItems, widgetNumberOfColumns) == Utils.calculateRawPositionOfItem(itemPosition, widgetNumberOfColumns) + 1);
    }
    
    public GBContentSource getContentSource() {
        return mContentSource;
    }
}
