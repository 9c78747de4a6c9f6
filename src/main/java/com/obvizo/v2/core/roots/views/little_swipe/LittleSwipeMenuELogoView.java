/*
 * Shows the logo at the top of the little swipe menu. Each constructor inflates the logo layout
 * into this LinearLayout. initUI then caches the logo ImageView and paints the whole view with the
 * header background color from the UI params, so the logo blends into the header. Callers set the
 * logo image through the getter, and only after initUI.
 */
package com.obvizo.v2.core.roots.views.little_swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;

public class LittleSwipeMenuELogoView extends LinearLayout
{
    //------ Views attributes ------
    private ImageView viewImageLogo;
    //------------------------------

    public LittleSwipeMenuELogoView(Context context)
    {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_little_swipe_logo_layout, this, true);
    }


    public LittleSwipeMenuELogoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_little_swipe_logo_layout, this, true);
    }

    public LittleSwipeMenuELogoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_little_swipe_logo_layout, this, true);
    }

    /**
     * Catch UI elements and make initialization
     *
     * @param uiParams
     */
    public void initUI(final LittleSwipeBaseElementUIParams uiParams)
    {
        // The field stays null until initUI runs, and the getter returns it unchanged.
        viewImageLogo = (ImageView) findViewById(R.id.iv_browsing_element_image_logo);

        // The header color is used whatever the element's location, since this view takes no
        // location parameter.
        setBackgroundColor(uiParams.mHeaderBackgroundcolor);
    }

    //------- GETTERS -------

    /**
     * Logo image view
     *
     * @return
     */
    public ImageView getViewImageLogo()
    {
        return viewImageLogo;
    }
}
