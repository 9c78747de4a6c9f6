/*
 * Holds one video as a widget item. The nested Builder creates the item through the private
 * constructor, sets the video with setVideo, and GBWidgetItem.Builder does the rest.
 */
package com.obvizo.v2.core.widgets.content.videos.data;

import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item that shows a video.
 */
public class GBWidgetVideo extends GBWidgetItem
{
    private GBVideo video;

    private GBWidgetVideo()
    {

    }

    /**
     * Null when the builder never called setVideo.
     */
    public GBVideo getVideo()
    {
        return video;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetVideo(), widgetId, itemType);
        }

        public GBWidgetVideo.Builder setVideo(GBVideo video)
        {
            ((GBWidgetVideo) itemBuilt).video = video;
            return this;
        }
    }
}
