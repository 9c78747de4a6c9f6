/*
 * Computes card thumbnail heights as fixed fractions of the screen dimension, minus the status
 * bar, that UiUtils returns.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

public class WidgetUtils
{
    public static int getWidgetCardSplitThumbnailHeight(Context context, boolean toolbarUnderneath) {
        int dimension = UiUtils.getScreenDimensionsMinusStatusBarHeight(context, toolbarUnderneath);
        // The int cast truncates: a dimension of 1000 px gives 690.
        int widgetCardThumbnailHeight = (int) (dimension * 0.69f);

        return widgetCardThumbnailHeight;
    }
    
    public static int getWidgetCardThumbnailHeight(Context context, boolean toolbarUnderneath) {
        
        int dimension = UiUtils.getScreenDimensionsMinusStatusBarHeight(context, toolbarUnderneath);
        // The same base as the split card, but at 55%: 1000 px gives 550.
        int widgetCardThumbnailHeight = (int) (dimension * 0.55f);

        return widgetCardThumbnailHeight;
    }
}
