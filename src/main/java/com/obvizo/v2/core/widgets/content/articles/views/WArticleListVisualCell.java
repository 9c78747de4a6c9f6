/*
 * Shows an article as a visual list cell, with a title and subtitle over an image, inside a cell
 * that supports an under-navbar mode. Constructors inflate the layout into mContent, findViews
 * binds the views, and initUI applies fonts from the cell's own parameter subclass. initUI also
 * right-aligns text for RTL and shows the image when requested. The two mode hooks pass the image
 * and one fixed size to setupUnderNavbar and differ only in the final flag. The nested parameters
 * class loads the two fonts for each widget and zeroes the side margins.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

public class WArticleListVisualCell extends WidgetUnderNavbarCommonCell {
    
    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public ImageView mImage;
    
    public WArticleListVisualCell(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_list_visual_cell, mContent, true);
    }

    public WArticleListVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_list_visual_cell, mContent, true);
    }
    
    public WArticleListVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_list_visual_cell, mContent, true);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters cellParameters) {
        super.initUI(cellParameters);
        
        // The downcast requires callers to pass WArticleListVisualCellUIParameters; a plain
        // WidgetCommonBaseUIParameters throws ClassCastException here.
        WArticleListVisualCellUIParameters uiParams = (WArticleListVisualCellUIParameters) cellParameters;
        // Apply settings:
        mTitle.setGBSettingsFont(uiParams.mUneTitleFont);
        mSubtitle.setGBSettingsFont(uiParams.mUneSubtitleFont);
        
        // RTL:
        if (uiParams.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
        
        // Display thumbnail:
        if (uiParams.mShowThumb)
            mImage.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void findViews() {
        mTitle = (GBTextView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mImage = (ImageView) findViewById(R.id.cell_image);        
    }

    @Override
    public void initUnderNavbarMode()
    {
        // The image size is read from the app-wide resources through GBApplication rather than
        // from this view's context; the true flag is the only difference from initStandardMode.
        setupUnderNavbar(mImage, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_article_visual_size), true);
    }
    
    @Override
    public void initStandardMode()
    {
        setupUnderNavbar(mImage, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_article_visual_size), false);
    }

    /**
     * generateWidgetParameters fills the base fields, then overwrites the side margins with 0 and
     * loads the two fonts for widgetId; it returns this so the call can be chained.
     */
    public static class WArticleListVisualCellUIParameters extends WidgetCommonBaseUIParameters {
        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        
        public WArticleListVisualCellUIParameters() {
            super();
        }
        @Override
        public WArticleListVisualCellUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            mMarginLeft = 0;
            mMarginRight = 0;
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
            return this;
        }
        
    }
    
}
