/*
 * A header row view that inflates widget_header_cell, then styles the title font, the divider
 * colour and the horizontal title alignment from the header UI parameters. findViews fills mTitle
 * and mDivider, which initUI and the header indicator use directly.
 */
package com.obvizo.v2.core.widgets.common.header.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.header.WidgetHeaderUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WHeaderCell extends WidgetCommonCell {

    public GBTextView mTitle;
    public View mDivider;
    
    public WHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two- and three-argument constructors inflate into the cell itself, unlike the
        // context-only constructor below, which inflates into mContent.
        LayoutInflater.from(context).inflate(R.layout.widget_header_cell, this, true);
    }

    @Override
    protected void findViews() {
        mTitle = (GBTextView) findViewById(R.id.cell_title);
        mDivider = findViewById(R.id.cell_divider);      
    }
    
    public WHeaderCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_header_cell, this, true);
    }
    
    public WHeaderCell(Context context) {
        super(context);
        // The header indicator builds cells through this constructor, so the title and divider sit
        // inside the mContent container from WidgetCommonCell.
        LayoutInflater.from(context).inflate(R.layout.widget_header_cell, mContent, true);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);
        
        mTitle.setGBSettingsFont(uiParameters.mTitleFont);
        
        mDivider.setLayerType(LAYER_TYPE_SOFTWARE, null);
        mDivider.setBackgroundColor(uiParameters.mDividerColor);
        
        // Starts as LEFT. Any alignment other than CENTER or RIGHT keeps it.
        int titleHorizontalGravity = Gravity.LEFT;
        
        // This cast requires WidgetHeaderUIParameters, which the header indicator's
        // getUIParameters supplies; other parameter types throw a ClassCastException.
        switch (((WidgetHeaderUIParameters)uiParameters).mHorizontalAlign) {
            case CENTER:
                titleHorizontalGravity = Gravity.CENTER_HORIZONTAL;
                break;
                
            case RIGHT:
                titleHorizontalGravity = Gravity.RIGHT;
                break;
                
            default:
                break;
        }
        
        // setGravity replaces the whole gravity value, so this sets only the horizontal part
        // chosen above.
        mTitle.setGravity(titleHorizontalGravity);
    }
}
