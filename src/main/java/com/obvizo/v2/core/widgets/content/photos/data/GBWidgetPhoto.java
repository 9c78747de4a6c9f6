/*
 * Holds one photo as a widget item. The nested Builder creates the item through the private
 * constructor, sets the photo on it with setGBPhoto, and GBWidgetItem.Builder does the rest.
 */
package com.obvizo.v2.core.widgets.content.photos.data;

import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item that shows a photo.
 */
public class GBWidgetPhoto extends GBWidgetItem
{
    private GBPhoto gbPhoto;

    private GBWidgetPhoto()
    {

    }

    /**
     * Null when the builder never called setGBPhoto.
     */
    public GBPhoto getGbPhoto()
    {
        return gbPhoto;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetPhoto(), widgetId, itemType);
        }

        public GBWidgetPhoto.Builder setGBPhoto(GBPhoto gbPhoto)
        {
            ((GBWidgetPhoto) itemBuilt).gbPhoto = gbPhoto;
            return this;
        }
    }
}
