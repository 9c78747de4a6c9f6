/*
 * Declares an abstract map loader that adds no behaviour of its own to WidgetLoaderContent; both
 * constructors pass straight through to it.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Base of the map widget loaders whose items open the place detail screen.
 */
public abstract class WidgetLoaderMapBase extends WidgetLoaderContent {

    public WidgetLoaderMapBase() {
        super();
    }

    /**
     * Context, widget id and listener go unchanged to WidgetLoaderContent.
     */
    public WidgetLoaderMapBase(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }
}
