/*
 * Represents one entry of the bottom tab bar as a RelativeLayout. Each constructor inflates the
 * item layout into the view itself, and initUI then looks up the icon, title, background image and
 * right separator child views, which callers reach through the getters to style the entry. The
 * constructors do not look these views up, so every getter returns null until initUI has been
 * called.
 */
package com.obvizo.v2.core.roots.views.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;

public class TabBarBottomMenuItemView extends RelativeLayout {

    private ImageView viewImageIcon;
    private GBTextView viewTextTitle;
    private ImageView viewImageBackground;
    private FrameLayout viewRightSeparator;

    public TabBarBottomMenuItemView(Context context) {
        super(context);
        // Inflating with attachToRoot set to true makes the layout's views children of this view,
        // which is what lets the findViewById calls in initUI find them.
        LayoutInflater.from(context).inflate(R.layout.browsing_tabbar_bottom_item_layout, this, true);
    }

    public TabBarBottomMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_tabbar_bottom_item_layout, this, true);
    }

    public TabBarBottomMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.browsing_tabbar_bottom_item_layout, this, true);
    }

    /**
     * Must be called once after construction and before any getter is used. Each lookup depends on
     * the id existing in the inflated item layout; an id that is not there leaves its field null.
     */
    public void initUI() {
        viewImageIcon = (ImageView) findViewById(R.id.iv_browsing_element_icon);
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);
        viewImageBackground = (ImageView) findViewById(R.id.iv_browsing_element_bg);
        viewRightSeparator = (FrameLayout) findViewById(R.id.layout_right_separator);
    }


    public ImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public ImageView getViewImageIcon() {
        return viewImageIcon;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public FrameLayout getViewRightSeparator() {
        return viewRightSeparator;
    }
}
