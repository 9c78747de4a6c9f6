/*
 * Reuses the article banner visual cell unchanged for videos: the three standard view constructors
 * pass straight to WArticleBannerVisualCell, and no view lookup or binding is overridden.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerVisualCell;

/**
 * Banner visual cell of a video widget: the same visual, title and infos as the article one.
 */
public class WVideoBannerVisualCell extends WArticleBannerVisualCell {

    public WVideoBannerVisualCell(Context context) {
        super(context);
    }

    public WVideoBannerVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVideoBannerVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
