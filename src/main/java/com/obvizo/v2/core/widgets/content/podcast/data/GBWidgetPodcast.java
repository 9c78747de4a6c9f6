/*
 * Holds one podcast sound as a widget item. The nested Builder creates the item through the
 * private constructor, sets the sound with setGBSound, and GBWidgetItem.Builder does the rest.
 */
package com.obvizo.v2.core.widgets.content.podcast.data;

import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item that shows a podcast sound.
 */
public class GBWidgetPodcast extends GBWidgetItem
{
    private GBSound gbSound;

    private GBWidgetPodcast()
    {

    }

    /**
     * Null when the builder never called setGBSound.
     */
    public GBSound getGbSound()
    {
        return gbSound;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetPodcast(), widgetId, itemType);
        }

        public GBWidgetPodcast.Builder setGBSound(GBSound gbSound)
        {
            ((GBWidgetPodcast) itemBuilt).gbSound = gbSound;
            return this;
        }
    }
}
