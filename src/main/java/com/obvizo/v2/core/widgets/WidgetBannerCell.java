/*
 * Draws a banner cell whose content is a RecyclerView with a row of pager dots. Each constructor
 * inflates widget_banner_cell into the mContent container from WidgetCommonCell, and findViews
 * picks up the recycler and the dots. initUI colours the four borders and clears the content
 * background. The pager methods either bind the dots to the recycler and show them, or hide them
 * and unbind them.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.PagerIndicatorDots;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WidgetBannerCell extends WidgetCommonCell
{
    public GBRecyclerView mRecyclerView;
    private PagerIndicatorDots mPagerIndicatorDots;

    public WidgetBannerCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_banner_cell, mContent, true);
    }

    public WidgetBannerCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_banner_cell, mContent, true);
    }

    public WidgetBannerCell(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_banner_cell, mContent, true);
    }

    /**
     * This binds the dots to this cell's recycler using the classic design, so findViews must
     * already have set mRecyclerView.
     */
    public void enablePagerIndicator(int pagerOnColor , int pagerOffColor){
        mPagerIndicatorDots.setRecyclerView(mRecyclerView, PagerIndicatorDots.IndicatorDotDesignType.DESIGN_CLASSIC, pagerOnColor, pagerOffColor);
        mPagerIndicatorDots.setVisibility( View.VISIBLE );
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters)
    {
        super.initUI( uiParameters );

        // The content is made transparent, so only the recycler's items and the borders draw
        // colour.
        mContent.setBackgroundColor(Color.TRANSPARENT);
        mLeftBorder.setBackgroundColor(uiParameters.mBorderColor);
        mTopBorder.setBackgroundColor(uiParameters.mBorderColor);
        mRightBorder.setBackgroundColor(uiParameters.mBorderColor);
        mBottomBorder.setBackgroundColor(uiParameters.mBorderColor);
        // FOCUS_BLOCK_DESCENDANTS stops every child, including the recycler's item views, from
        // taking focus.
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Reverses enablePagerIndicator by hiding the dots and dropping their recycler.
     */
    public void disablePagerIndicator(){
        mPagerIndicatorDots.setVisibility( View.GONE );
        mPagerIndicatorDots.removeRecyclerView();

    }

    @Override
    public void showBorders(boolean l, boolean t, boolean r, boolean b)
    {
        // GONE is used rather than INVISIBLE, so a hidden border takes no space in the layout.
        mLeftBorder.setVisibility(l ? View.VISIBLE : View.GONE);
        mTopBorder.setVisibility(t ? View.VISIBLE : View.GONE);
        mRightBorder.setVisibility(r ? View.VISIBLE : View.GONE);
        mBottomBorder.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    ///////////////////////////////////////////////////////////////////////
    ////////////////////////////     UI     //////////////////////////
    ///////////////////////////////////////////////////////////////////////

    @Override
    protected void findViews()
    {
        mRecyclerView = (GBRecyclerView) findViewById(R.id.cell_recyclerview);
        mPagerIndicatorDots = (PagerIndicatorDots) findViewById(R.id.layoutPagerIndicatorDotsContainer);
    }

    public GBRecyclerView getRecyclerView()
    {
        return mRecyclerView;
    }

    /**
     * Adds the pager dot colours, read for the given widget id, to the common widget parameters.
     */
    public static class WidgetBannerCellUIParameters extends WidgetCommonBaseUIParameters
    {
        public int pagerOnColor;
        public int pagerOffColor;

        @Override
        public WidgetBannerCellUIParameters generateWidgetParameters(String sectionId , String widgetId)
        {
            super.generateWidgetParameters( sectionId , widgetId );

            pagerOnColor = WidgetsSettings.getGbsettingsWidgetsPagerOnColor( widgetId );
            pagerOffColor = WidgetsSettings.getGbsettingsWidgetsPagerOffColor( widgetId );

            return this;
        }
    }


}
