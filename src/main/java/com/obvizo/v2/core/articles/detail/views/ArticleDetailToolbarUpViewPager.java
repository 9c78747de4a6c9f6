/*
 * Draws a row of round page dots over a coloured background. initUI must be called after
 * construction: it sets the background colour and opacity, stores the on and off dot colours, and
 * adds one circle ImageView per item to the container. setSelection then paints the dot at the
 * given index with the on colour and every other dot with the off colour. An index outside the
 * range, such as the -1 used at the end of initUI, leaves all dots off. When the off, on and
 * background colours are all 0, the view is collapsed and setSelection does nothing.
 */
package com.obvizo.v2.core.articles.detail.views;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.data.Settings;

public class ArticleDetailToolbarUpViewPager extends RelativeLayout {
    private static int ID = R.layout.article_detail_toolbarup_pager;
    private ViewGroup mContainer;
    private int mOffColor;
    private int mOnColor;
    private int mBackgroundcolor;
    
    public ArticleDetailToolbarUpViewPager(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(ID, this, true);
    }

    public ArticleDetailToolbarUpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ID, this, true);
    }

    public ArticleDetailToolbarUpViewPager(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ID, this, true);
    }

    public void initUI(Context context , final String pSectionId, final int nbItems){
        final View background = findViewById(R.id.pager_background);
        mBackgroundcolor = Settings.getGbsettingsSectionDetailToolbarPagerBackgroundcolor(pSectionId);
        final float backgroundOpacity = Settings.getGbsettingsSectionDetailToolbarOpacity(pSectionId);
        background.setBackgroundColor(mBackgroundcolor);
        background.setAlpha(backgroundOpacity);
        
        mContainer = (LinearLayout) findViewById(R.id.pager_container);
        mOffColor = Settings.getGbsettingsSectionDetailToolbarPagerOffcolor(pSectionId);
        mOnColor = Settings.getGbsettingsSectionDetailToolbarPagerOncolor(pSectionId);
        
        for (int ii = 0; ii < nbItems; ii++) {
            final int diameter = context.getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_diameter);
            final int space = context.getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_spacing);
            // Each dot gets its own ShapeDrawable, so setSelection can recolour one dot's paint
            // without touching the others. Each dot is diameter by diameter pixels, with a right
            // margin of space.
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.setIntrinsicHeight(diameter);
            circle.setIntrinsicWidth(diameter);
            
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(diameter, diameter);
            lp.setMargins(0, 0, space, 0);
            
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(lp);
            iv.setImageDrawable(circle);
            mContainer.addView(iv);
        }
        
        if(hasToBeHidden()){
            // The cast needs this view to already carry RelativeLayout parameters, so it must sit
            // in a RelativeLayout before initUI runs. Setting the height to 0 hides the view.
            final RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) this.getLayoutParams();
            params.height = 0;
            this.setLayoutParams(params);
        }
        setSelection(-1);
    }
    
    /**
     * Before initUI runs, all three fields are still 0, so this returns true and setSelection
     * returns without reaching the unset container.
     */
    private boolean hasToBeHidden(){
        return (mOffColor == 0 && mOnColor == 0 && mBackgroundcolor == 0);
    }
    
    public void setSelection(int pageIndex){
        if(!hasToBeHidden()){
            for (int ii = 0; ii < mContainer.getChildCount(); ii++){
                final ImageView iv = (ImageView) mContainer.getChildAt(ii);
                final ShapeDrawable circle = (ShapeDrawable) iv.getDrawable();
                final int color = (ii == pageIndex ) ? mOnColor : mOffColor;
                circle.getPaint().setColor(color);
                iv.invalidate();
            }
        }
    }
}
