/*
 * Reuses the article classic list row and adds a public duration view. findViews keeps the base
 * lookup and then adds the cell_duration view.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListClassicCell;

/**
 * Classic list cell of a video widget: the article classic row plus the video's duration.
 */
public class WVideoListClassicCell extends WArticleListClassicCell {

    /**
     * Public and set only in findViews, so it stays null until findViews has run.
     */
    public TextView mDuration;

    public WVideoListClassicCell(Context context) {
        super(context);
    }

    public WVideoListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVideoListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findViews() {
        // The article row's own views are found first; this cell only adds the duration view.
        super.findViews();
        mDuration = (TextView) findViewById(R.id.cell_duration);
    }
}
