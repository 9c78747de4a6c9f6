/*
 * Extends the common avatar highlight grid cell with one extra duration text view. findViews first
 * lets the base cell look up its views, then adds the duration view. getViewTextInfos exposes the
 * base cell's infos view under a video-specific name. The nested parameters class only narrows the
 * return type of generateWidgetParameters so that calls can be chained.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell;

/**
 * Highlight grid cell of a video widget: the common avatar highlight cell, its infos line and
 * the video's duration over the visual.
 */
public class WVideoHighlightGridCell extends WCommonAvatarHighglightGridCell {

    private GBTextView viewTextDuration;

    public WVideoHighlightGridCell(Context context) {
        super(context);
    }

    public WVideoHighlightGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVideoHighlightGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findViews() {
        // The base lookup must run first, because getViewTextInfos relies on the infos view the
        // base cell finds.
        super.findViews();
        // Null if the inflated layout has no view with id cell_duration.
        viewTextDuration = (GBTextView) findViewById(R.id.cell_duration);
    }

    /**
     * Same view as getInfosTextView(); only the name differs.
     */
    public GBTextView getViewTextInfos() {
        return getInfosTextView();
    }

    public GBTextView getViewTextDuration() {
        return viewTextDuration;
    }

    public static class WVideoHighlightGridUIParameters extends WCommonAvatarHighlightGridUIParameters {

        /**
         * Fills this object through the base method and returns it with the narrower type, so
         * callers need no cast.
         */
        @Override
        public WVideoHighlightGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            return this;
        }
    }
}
