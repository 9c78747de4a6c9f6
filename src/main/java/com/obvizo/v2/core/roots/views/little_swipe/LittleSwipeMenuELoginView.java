/*
 * Shows the login or profile row of the little swipe menu. Each constructor inflates the login
 * layout into this view. initUI then caches the root container, the rounded profile image and the
 * title. It sets the image radius and picks the row's background from the element's location: the
 * header color for HEADER, the footer color for FOOTER. For any other location it leaves the
 * background set by the layout unchanged. Callers fill the photo and title through the getters
 * after initUI.
 */
package com.obvizo.v2.core.roots.views.little_swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;

public class LittleSwipeMenuELoginView extends RelativeLayout
{
    private static final String TAG = LittleSwipeMenuELoginView.class.getSimpleName();
    //------ Views attributes ------
    private LinearLayout viewRootContainer;
    private RoundedImageView viewImageProfile;
    private GBTextView viewTextTitle;
    //------------------------------

    public LittleSwipeMenuELoginView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.browsing_little_swipe_login_layout, this, true);
    }

    public LittleSwipeMenuELoginView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_little_swipe_login_layout, this, true);
    }

    public LittleSwipeMenuELoginView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.browsing_little_swipe_login_layout, this, true);
    }

    /**
     * Catch UI elements and make initialization
     *
     * @param uiParams
     * @param elementLocation
     */
    public void initUI(final LittleSwipeBaseElementUIParams uiParams, GBBaseBrowsingElementItem.BrowsingElementLocation elementLocation)
    {
        // Fields stay null until this runs, so the getters must not be used before initUI.
        viewRootContainer = (LinearLayout) findViewById(R.id.layout_browsing_element_container);
        viewImageProfile = (RoundedImageView) findViewById(R.id.iv_browsing_element_user_photo);
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);

        // UI Default settings
        {
            // The radius is set before the caller loads any profile image into the view.
            viewImageProfile.setImageRadius(1f);

            // If we are in Header or other element location
            if(elementLocation == GBBaseBrowsingElementItem.BrowsingElementLocation.HEADER)
                setBackgroundColor(uiParams.mHeaderBackgroundcolor);

            // This check and the one before it are separate ifs. A ROOT location matches neither,
            // so no background color is set on this view.
            if(elementLocation == GBBaseBrowsingElementItem.BrowsingElementLocation.FOOTER)
                setBackgroundColor(uiParams.mFooterBackgroundcolor);
        }
    }

    //------- GETTERS -------

    /**
     * Root container infos view
     *
     * @return
     */
    public LinearLayout getViewRootContainer()
    {
        return viewRootContainer;
    }

    /**
     * Profile image view
     *
     * @return
     */
    public RoundedImageView getViewImageProfile()
    {
        // Callers load the user photo into this view; it is drawn with the radius set in initUI.
        return viewImageProfile;
    }

    /**
     * Title view
     *
     * @return
     */
    public GBTextView getViewTextTitle()
    {
        return viewTextTitle;
    }
}
