/*
 * Shows a horizontal separator line inside a menu. Each constructor inflates the separator layout
 * into this view, and initUI later finds the line and its container and styles them from a
 * GBBaseBrowsingElementSeparator: the line's height and color, full width, and centered content.
 * Callers must call initUI before the getters, which return null until then.
 */
package com.obvizo.v2.core.roots.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementSeparator;

public class CommonMenuESeparatorView extends RelativeLayout
{

    //------ Views attributes ------
    private FrameLayout viewLineSeparator;
    private LinearLayout viewRootContainer;
    //------------------------------

    public CommonMenuESeparatorView(Context context)
    {
        super(context);
        // With attachToRoot set to true, the layout's children are added directly under this
        // RelativeLayout, so findViewById in initUI can reach them. The three constructors do the
        // same, so the view works whether it is built in code or from XML.
        LayoutInflater.from(context).inflate(R.layout.browsing_common_separator_layout, this, true);
    }

    public CommonMenuESeparatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_common_separator_layout, this, true);
    }

    public CommonMenuESeparatorView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.browsing_common_separator_layout, this, true);
    }

    /**
     * Catch UI elements and make initialization
     *
     * @param gbBaseBrowsingElementSeparator
     */
    public void initUI(GBBaseBrowsingElementSeparator gbBaseBrowsingElementSeparator)
    {
        // Views are looked up here rather than in the constructors, so both fields stay null until
        // initUI has run.
        viewLineSeparator = (FrameLayout) findViewById(R.id.root_separator_line);
        viewRootContainer = (LinearLayout) findViewById(R.id.root_separator_container);

        // Edit UI Feature
        {
            // The cast needs the line's parent in the layout to be a LinearLayout; any other
            // parent type would throw a ClassCastException here.
            LinearLayout.LayoutParams lpView = (LinearLayout.LayoutParams) viewLineSeparator.getLayoutParams();
            lpView.height = gbBaseBrowsingElementSeparator.getHeight();
            lpView.width = LayoutParams.MATCH_PARENT;
            // The changed params are set again so the new size takes effect on the next layout
            // pass.
            viewLineSeparator.setLayoutParams(lpView);

            viewLineSeparator.setBackgroundColor(gbBaseBrowsingElementSeparator.getColor());

            viewRootContainer.setGravity(Gravity.CENTER);
        }

        // Requests a redraw so the new background color is shown.
        invalidate();
    }

    //------- GETTERS -------

    /**
     * Separator color view
     *
     * @return
     */
    public FrameLayout getViewLineSeparator()
    {
        return viewLineSeparator;
    }

    /**
     * Root container view
     *
     * @return
     */
    public LinearLayout getViewRootContainer()
    {
        return viewRootContainer;
    }
}
