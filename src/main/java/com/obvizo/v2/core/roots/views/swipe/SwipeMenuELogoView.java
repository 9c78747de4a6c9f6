/*
 * Holds the logo element of the swipe menu: a logo image and a logo title inside a container.
 * Every constructor inflates the layout. initUI binds the views and styles them from the header
 * values in the UI params: horizontal gravity for the container and the title, a maximum logo
 * height and the background color. The getters give callers the image and title to fill.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;

/**
 * Header params are always used for styling, whatever section the element is placed in.
 */
public class SwipeMenuELogoView extends RelativeLayout {

    /*************************************************************************************************/
    /********************************************* ATTRIBUTES ****************************************/
    /*************************************************************************************************/

    private ImageView      viewImageLogo;
    /**
     * Title shown with the logo; its text gravity follows the header alignment.
     */
    private GBTextView     viewTextLogo;
    /**
     * Container whose gravity positions the logo and the title together.
     */
    private LinearLayout viewsContainer;

    /*************************************************************************************************/
    /********************************************* CONSTRUCTOR ***************************************/
    /*************************************************************************************************/

    public SwipeMenuELogoView(Context context) {
        super(context);
        // All constructors inflate the same layout with attachToRoot true.
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_swipe_logo_layout, this, true);
    }

    public SwipeMenuELogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_swipe_logo_layout, this, true);
    }

    public SwipeMenuELogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_swipe_logo_layout, this, true);
    }

    /**
     * Requires a non-null uiParams, because its header fields are read directly.
     */
    public void initUI(SwipeBaseElementUIParams uiParams) {
        // Find views
        viewImageLogo = (ImageView) findViewById(R.id.iv_browsing_element_image_logo);
        viewTextLogo  = (GBTextView) findViewById(R.id.tv_browsing_element_logo_title);
        viewsContainer = (LinearLayout) findViewById(R.id.layout_browsing_element_container);

        // Set align on container and text
        viewsContainer.setGravity(uiParams.mHeaderHorizontalAlignGravity);
        // The gravity is set on both the container and the text, so multi-line titles follow the
        // same alignment as the block.
        viewTextLogo.setGravity(uiParams.mHeaderHorizontalAlignGravity);
        // An ImageView's max height applies only when adjustViewBounds is enabled, which would
        // have to come from the inflated layout.
        viewImageLogo.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.browsing_swipe_logo_max_height));

        // Background
        setBackgroundColor(uiParams.mHeaderBackgroundcolor);
    }

    public GBTextView getViewTextLogo() {
        return viewTextLogo;
    }

    public ImageView getViewImageLogo() {
        return viewImageLogo;
    }
}
