/*
 * Reuses the article card cell for videos. initUI accepts the generic widget parameters and routes
 * them to the article overload. The nested UIParameters class only narrows the return type of
 * generateWidgetParameters.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell;

/**
 * Card (or split) cell of a video widget: the article card with the video's cover, title,
 * infos and text.
 */
public class WVideoListCardCell extends WArticleListCardCell {

    public WVideoListCardCell(Context context) {
        super(context);
    }

    public WVideoListCardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVideoListCardCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The parameters must be a {@link UIParameters}. */
    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        // The cast selects the article-parameters overload instead of recursing into this
        // override. Parameters of any other type throw ClassCastException.
        initUI((WArticleListCardCellUIParameters) uiParameters);
    }

    public static class UIParameters extends WArticleListCardCellUIParameters {

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The base method fills this object; returning this with the narrower type keeps calls
            // chainable.
            super.generateWidgetParameters(sectionId, widgetId);
            return this;
        }
    }
}
