/*
 * Article cell data: the builder creates an empty GBWidgetArticle, setArticle fills it, and the
 * inherited setters add the common cell fields.
 */
package com.obvizo.v2.core.widgets.content.articles.data;

import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item that shows an article.
 */
public class GBWidgetArticle extends GBWidgetItem
{
    /**
     * Null until setArticle is called; the builder never requires it.
     */
    private GBArticle article;

    private GBWidgetArticle()
    {

    }

    public GBArticle getArticle()
    {
        return article;
    }

    public static class Builder extends GBWidgetItem.Builder
    {
        public Builder(String widgetId, int itemType)
        {
            super(new GBWidgetArticle(), widgetId, itemType);
        }

        public GBWidgetArticle.Builder setArticle(GBArticle article)
        {
            ((GBWidgetArticle) itemBuilt).article = article;
            return this;
        }
    }
}
