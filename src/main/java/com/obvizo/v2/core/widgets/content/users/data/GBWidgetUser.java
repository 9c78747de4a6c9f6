/*
 * Holds one user as a widget item. The nested Builder creates the item through the private
 * constructor, sets the user with setGBUser, and GBWidgetItem.Builder does the rest.
 */
package com.obvizo.v2.core.widgets.content.users.data;

import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item that shows a user.
 */
public class GBWidgetUser extends GBWidgetItem
{
    private GBUser gbUser;

    private GBWidgetUser()
    {

    }

    /**
     * Null when the builder never called setGBUser.
     */
    public GBUser getGbUser()
    {
        return gbUser;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetUser(), widgetId, itemType);
        }

        public GBWidgetUser.Builder setGBUser(GBUser gbUser)
        {
            ((GBWidgetUser) itemBuilt).gbUser = gbUser;
            return this;
        }
    }
}
