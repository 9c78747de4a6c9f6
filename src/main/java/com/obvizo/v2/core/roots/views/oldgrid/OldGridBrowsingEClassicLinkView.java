/*
 * A vertical, centered LinearLayout that inflates a classic-link layout into itself. After initUI
 * runs, it exposes that layout's title text view and icon image view so a caller can fill them.
 * Both getters return null until initUI has run, and the uiParams argument is not read here.
 */
package com.obvizo.v2.core.roots.views.oldgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;

public class OldGridBrowsingEClassicLinkView extends LinearLayout {

    private GBTextView viewTextTitle;
    private ImageView viewIcon;

    public OldGridBrowsingEClassicLinkView(Context context) {
        super(context);
        inflateUI();
    }

    public OldGridBrowsingEClassicLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateUI();
    }

    public OldGridBrowsingEClassicLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateUI();
    }

    /**
     * All three constructors call this, so every construction path sets orientation and gravity
     * before inflating. Passing true for attachToRoot makes the inflated views direct children of
     * this layout.
     */
    private void inflateUI() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_oldgrid_classic_link, this, true);
    }

    /**
     * The lookups happen here, not in a constructor, so initUI must be called before either getter
     * is used.
     */
    public void initUI(OldGridBaseElementUIParams uiParams) {
        viewTextTitle = (GBTextView)findViewById(R.id.tv_browsing_element_title);
        viewIcon = (ImageView)findViewById(R.id.iv_browsing_element_icon);
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public ImageView getViewIcon() {
        return viewIcon;
    }
}
