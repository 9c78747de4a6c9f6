/*
 * Holds the login/profile element of the swipe menu: a profile photo and two title views, one to
 * the right of the photo and one below it. The constructors inflate the layout, initUI binds those
 * views and sets the photo's image radius, and the getters hand them to the code that fills them.
 * A fifth reference, the "displayed" title, is not taken from the layout; it is set from outside
 * through its setter.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;

/**
 * Every constructor inflates browsing_swipe_login_layout straight into this view, but the fields
 * stay null until initUI.
 */
public class SwipeMenuELoginView extends RelativeLayout {

    /*************************************************************************************************/
    /********************************************* CONSTANTS *****************************************/
    /*************************************************************************************************/
    /**
     * Tag for logging
     */
    private static final String TAG = SwipeMenuELoginView.class.getSimpleName();

    /*************************************************************************************************/
    /********************************************* ATTRIBUTES ****************************************/
    /*************************************************************************************************/

    private LinearLayout viewRootContainer;
    /**
     * Title view placed to the right of the profile photo, bound in initUI.
     */
    private GBTextView viewTextProfileNameRight;
    /**
     * Title view placed below the profile photo, bound in initUI.
     */
    private GBTextView viewTextProfileNameBottom;
    /**
     * Not looked up in initUI; it stays null until setViewTextProfileNameDisplayed is called.
     */
    private GBTextView viewTextProfileNameDisplayed;
    private RoundedImageView viewImageProfile;

    /*************************************************************************************************/
    /********************************************* CONSTRUCTOR ***************************************/
    /*************************************************************************************************/

    public SwipeMenuELoginView(Context context) {
        super(context);
        // Inflates with attachToRoot true, so the layout's children are added to this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.browsing_swipe_login_layout, this, true);
    }

    public SwipeMenuELoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_swipe_login_layout, this, true);
    }

    public SwipeMenuELoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.browsing_swipe_login_layout, this, true);
    }

    /**
     * Binds the container, photo and both title views from the inflated layout; call it before
     * using the getters.
     */
    public void initUI(SwipeBaseElementUIParams uiParams) {
        viewRootContainer = (LinearLayout) findViewById(R.id.layout_browsing_element_container);
        viewImageProfile = (RoundedImageView) findViewById(R.id.iv_browsing_element_user_photo);
        viewTextProfileNameBottom = (GBTextView) findViewById(R.id.tv_browsing_element_bottom_title);
        viewTextProfileNameRight = (GBTextView) findViewById(R.id.tv_browsing_element_right_title);

        // The radius is applied once here, so every profile image later set on this view uses it.
        viewImageProfile.setImageRadius(1);
    }

    public RoundedImageView getViewImageProfile() {
        return viewImageProfile;
    }

    public GBTextView getViewTextProfileNameDisplayed() {
        return viewTextProfileNameDisplayed;
    }

    public LinearLayout getViewRootContainer() {
        return viewRootContainer;
    }

    public GBTextView getViewTextProfileNameBottom() {
        return viewTextProfileNameBottom;
    }

    public GBTextView getViewTextProfileNameRight() {
        return viewTextProfileNameRight;
    }


    /**
     * This is the only way the displayed-title reference gets a value.
     */
    public void setViewTextProfileNameDisplayed(GBTextView viewTextProfileNameDisplayed) {
        this.viewTextProfileNameDisplayed = viewTextProfileNameDisplayed;
    }
}
