/*
 * Inflates the shared one-text layout in its constructor, but looks up the title only when initUI
 * is called.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;

/**
 * The title break row of the swipe menu; initUI must run before getViewTextTitle returns the title.
 */
public class SwipeMenuETitleBreakView extends RelativeLayout {

    /**
     * Null until initUI runs, so callers must call it before reading the title.
     */
    private GBTextView viewTextTitle;

    public SwipeMenuETitleBreakView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.browsing_common_text_layout, this, true);
    }

    public void initUI() {
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }
}
