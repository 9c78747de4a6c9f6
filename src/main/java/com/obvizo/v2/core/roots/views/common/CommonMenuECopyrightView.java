/*
 * Inflates a shared one-text layout into itself in every constructor. Once initUI has looked up
 * the title view, it gives that view out so subclasses can set its text and alignment.
 */
package com.obvizo.v2.core.roots.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;

/**
 * A row of a root menu that shows one line of text (the copyright); initUI must run before
 * getViewTextTitle returns the title.
 */
public class CommonMenuECopyrightView extends RelativeLayout {

    /**
     * Null until initUI runs, since the constructors inflate the layout but do not look up the
     * view.
     */
    private GBTextView viewTextTitle;

    public CommonMenuECopyrightView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.browsing_common_text_layout, this, true);
    }

    public CommonMenuECopyrightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_common_text_layout, this, true);
    }

    public CommonMenuECopyrightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.browsing_common_text_layout, this, true);
    }

    public void initUI() {
        // Searches the inflated children by id; a second call finds the same view again.
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }
}
