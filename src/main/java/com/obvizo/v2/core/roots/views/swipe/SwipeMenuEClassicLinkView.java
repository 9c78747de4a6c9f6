/*
 * Holds the layout of a classic link element in the swipe menu. Every constructor inflates the
 * same layout into this RelativeLayout. initUI then looks up the content layout, info container,
 * icon, title and background image. The getters return those views so other code can fill them in,
 * and they return null until initUI has run.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;

/**
 * Each constructor inflates browsing_swipe_classic_link_layout, so the child views exist as soon
 * as the object is built, but the fields are bound only by initUI.
 */
public class SwipeMenuEClassicLinkView extends RelativeLayout {

    /*************************************************************************************************/
    /********************************************* ATTRIBUTES ****************************************/
    /*************************************************************************************************/

    private LinearLayout viewInfosContainer;
    /**
     * Outer content group of the inflated layout; callers get it through getViewLayoutContent.
     */
    private ViewGroup viewLayoutContent;
    private ImageView viewImageIcon;
    private GBTextView viewTextTitle;
    /**
     * Background image view of the link element, filled by whoever uses this view.
     */
    private ImageView viewImageBackground;

    /*************************************************************************************************/
    /********************************************* CONSTRUCTOR ***************************************/
    /*************************************************************************************************/

    public SwipeMenuEClassicLinkView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_swipe_classic_link_layout, this, true);
    }

    public SwipeMenuEClassicLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_swipe_classic_link_layout, this, true);
    }

    public SwipeMenuEClassicLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_swipe_classic_link_layout, this, true);
    }

    /**
     * Must be called once after construction and before any getter is used; it does only
     * findViewById lookups on the inflated layout.
     */
    public void initUI(SwipeBaseElementUIParams uiParams) {
        //Find views
        viewLayoutContent = (ViewGroup) findViewById(R.id.layout_content);
        viewInfosContainer = (LinearLayout) findViewById(R.id.layout_browsing_element_container);
        viewImageIcon = (ImageView) findViewById(R.id.iv_browsing_element_icon);
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);
        viewImageBackground = (ImageView) findViewById(R.id.iv_browsing_element_bg);
    }

    public LinearLayout getViewInfosContainer() {
        return viewInfosContainer;
    }

    public ImageView getViewImageIcon() {
        return viewImageIcon;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public ImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public ViewGroup getViewLayoutContent() {
        return viewLayoutContent;
    }
}
