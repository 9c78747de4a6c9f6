/*
 * Base for loaders that fill a widget's item list and report the result to a listener. The
 * constructor stores the context, id and listener, then looks up the parent section id in
 * WidgetsSettings by widget id, and only then calls the subclass's selfInit, so selfInit can read
 * those fields. Subclasses fill mWidgetItems in buildGBWidgetItems and report through
 * notifyDataRefreshed or notifyDataNotRetrieved, both of which do nothing when no listener was
 * given.
 */
package com.obvizo.v2.core.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class WidgetLoader
{
   
    protected String mWidgetId;
    protected String mParentSectionWidgetId;
    protected Context mContext;
    protected WidgetLoaderListener mWidgetWidgetLoaderListener;
    protected int mNbItems = 0;
   
    protected boolean mIsFirstWidget = false;
    protected boolean mIsNavbarTranslucent = true;
       
    public interface WidgetLoaderListener
    {
        public void onWidgetItemsBuilt(List<GBWidgetItem> gbWidgetItems, String widgetId);
        public void onWidgetItemsNotRetrieved(String widgetId);
    }
    
    /**
     * Defaults to true; WidgetLoaderContent recomputes it in selfInit, while
     * WidgetLoaderNavigation leaves it as is.
     */
    protected boolean mStandalone = true;
    
    /**
     * notifyDataRefreshed hands the listener this same list object, so later changes to it are
     * visible to the listener.
     */
    protected List<GBWidgetItem> mWidgetItems = new ArrayList<GBWidgetItem>();
    
    /**
     * Leaves context, id and listener null and never calls selfInit.
     */
    public WidgetLoader() {
        
    }
    
    public WidgetLoader(Context context, String widgetId, WidgetLoaderListener listener) {
        mWidgetId = widgetId;
        mWidgetWidgetLoaderListener = listener;
        mParentSectionWidgetId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);
        mContext = context;
        
        // Runs inside the base constructor, before any subclass field initializers, so a subclass
        // field with an initializer that selfInit sets is overwritten by that initializer
        // afterwards.
        selfInit();
    }
    
    public abstract void buildGBWidgetItems();
    public abstract void selfInit();
    
    protected void notifyDataRefreshed() {
        if(mWidgetWidgetLoaderListener != null) mWidgetWidgetLoaderListener.onWidgetItemsBuilt(mWidgetItems, mWidgetId);
    }
    
    protected void notifyDataNotRetrieved() {
        if(mWidgetWidgetLoaderListener != null) mWidgetWidgetLoaderListener.onWidgetItemsNotRetrieved(mWidgetId);
    }
    
    /**
     * The transition override applies only when the stored context is an Activity; for any other
     * context the animation ids are ignored.
     */
    public void startActivityWithAnim(Intent intent, int resEnterAnim, int resExitAnim) {  
        mContext.startActivity(intent);
        if(mContext instanceof Activity) ((Activity)mContext).overridePendingTransition(resEnterAnim, resExitAnim);
    }
    
    public void setIsFirstWidget(boolean isFirstWidget) {
        mIsFirstWidget = isFirstWidget;
    }
       
    public void setIsNavbarTransparent(boolean navbarIsTransparent) {
        mIsNavbarTranslucent = navbarIsTransparent;
    }
    
    public boolean isStandalone() {
        return mStandalone;
    }
}
