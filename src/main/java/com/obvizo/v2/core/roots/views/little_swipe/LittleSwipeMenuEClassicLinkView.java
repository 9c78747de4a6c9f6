/*
 * Shows a classic link row in the little swipe menu. Each constructor inflates the row layout into
 * this view, with attachToRoot set to true. initUI then caches the info container, icon, title,
 * background image and bottom divider. Callers fill and style these views through the getters.
 * They must call initUI first, because every getter returns null until it runs.
 */
package com.obvizo.v2.core.roots.views.little_swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;

public class LittleSwipeMenuEClassicLinkView extends RelativeLayout
{
    //------ Views attributes ------
    private LinearLayout viewInfosContainer;
    private ImageView viewImageIcon;
    private GBTextView viewTextTitle;
    private ImageView viewImageBackground;

	/**
	 * Stored as a plain View because nothing beyond visibility and size is needed from it.
	 */
	private View viewBottomDivider;

    //------------------------------

    public LittleSwipeMenuEClassicLinkView(Context context)
    {
        super(context);
        // getContext() returns the context that was just passed to super, so this inflates with
        // the same context as the other constructors.
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_little_swipe_classic_link_layout, this, true);
    }


    public LittleSwipeMenuEClassicLinkView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_little_swipe_classic_link_layout, this, true);
    }

    public LittleSwipeMenuEClassicLinkView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_little_swipe_classic_link_layout, this, true);
    }

    /**
     * Catch UI elements and make initialization
     *
     * @param uiParams
     */
    public void initUI(LittleSwipeBaseElementUIParams uiParams)
    {
        // All lookups search this view's inflated children. A missing id leaves its field null,
        // and the matching getter then returns null.
        viewInfosContainer = (LinearLayout) findViewById(R.id.layout_browsing_element_container);
        viewImageIcon = (ImageView) findViewById(R.id.iv_browsing_element_icon);
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);
        viewImageBackground = (ImageView) findViewById(R.id.iv_browsing_element_bg);
		// No cast is needed, since findViewById already returns a View.
		viewBottomDivider = findViewById(R.id.v_browsing_bottom_divider);
    }

    //------- GETTERS -------

    /**
     * Root container infos view
     *
     * @return
     */
    public LinearLayout getViewInfosContainer()
    {
        // Gives callers the container that holds the icon and title, for padding or click
        // handling.
        return viewInfosContainer;
    }

    /**
     * Icon image view
     *
     * @return
     */
    public ImageView getViewImageIcon()
    {
        return viewImageIcon;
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

    /**
     * Background image view
     *
     * @return
     */
    public ImageView getViewImageBackground()
    {
        // The background image sits behind the row; callers set its drawable.
        return viewImageBackground;
    }

	/**
	 * Bottom divider view
	 *
	 * @return
	 */
	public View getViewBottomDivider()
	{
		return viewBottomDivider;
	}
}
