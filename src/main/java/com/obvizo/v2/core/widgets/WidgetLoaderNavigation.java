/*
 * Base for navigation widgets, whose selfInit reads only the item count from settings and sets up
 * no content source. Its under-navbar check matches the default branch of WidgetLoaderContent.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;

import com.obvizo.v2.core.common.utils.Utils;

public abstract class WidgetLoaderNavigation extends WidgetLoader
{

    public WidgetLoaderNavigation()
    {
        super();
    }
    
    public WidgetLoaderNavigation(Context context, String widgetId, WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    
    @Override
    public void selfInit()
    {
        mNbItems = WidgetsSettings.getGbsettingsWidgetsNbitems(mWidgetId);
    }
    
    protected boolean isUnderNavbarEnabled(int listItemPosition) {

        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        // True only when this is the first widget, no header is shown and the position is 0;
        // position 1 of the first widget gives false.
        return (!mIsFirstWidget || isHeaderEnabled || listItemPosition != 0) ? false : true;
        
    }
    
    public boolean isItemPositionInLastRaw(int itemPosition, int numberOfItems, int widgetNumberOfColumns) {
        return (Utils.calculateTotalNumberRaws(numberOfItems, widgetNumberOfColumns) == Utils.calculateRawPositionOfItem(itemPosition, widgetNumberOfColumns) + 1);
    }
}
