/*
 * One row in the recent-search list, showing a text label above a bottom divider. The constructors
 * inflate the row layout. initUI finds the children and colors them from a SearchCellUIParams,
 * which reads the section's title font, separator color and list background from Settings.
 */
package com.obvizo.v2.core.searchv4.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.BaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

public class RecentSearchCellView extends RelativeLayout
{

    private GBTextView mSearchTextview;
    private View mDividerBottom;

    public RecentSearchCellView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.search_recent_cell, this, true);
    }

    public RecentSearchCellView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_recent_cell, this, true);
    }

    public RecentSearchCellView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.search_recent_cell, this, true);
    }

    /**
     * Must run before getSearchTextview, since the text view reference is only set here.
     */
    public void initUI(SearchCellUIParams uiParameters)
    {
        mSearchTextview = (GBTextView) findViewById(R.id.tv_cell_text);
        mDividerBottom = findViewById(R.id.divider_bottom);

        mSearchTextview.setTextColor(uiParameters.mTitlefont.getColor());
        mDividerBottom.setBackgroundColor(uiParameters.mDividerColor);

        setBackgroundColor(uiParameters.mBackgroundColor);
    }

    public GBTextView getSearchTextview()
    {
        return mSearchTextview;
    }

    /** ****************************************************************************************************************************
     * SearchCellUIParams
     * ****************************************************************************************************************************/
    public static class SearchCellUIParams extends BaseUIParameters
    {
        public GBSettingsFont mTitlefont;
        public int mDividerColor;
        public int mBackgroundColor;

        /**
         * All values come from the section's settings, so rows built with the same section id are
         * styled alike.
         */
        public SearchCellUIParams(String sectionId)
        {
            mTitlefont = Settings.getGbsettingsSectionsTitlefont(sectionId);
            // The size is set to 0 on the font object Settings returns; initUI uses only the
            // font's color.
            mTitlefont.setSize(0);

            mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
            // The background combines the section's list background color with its separate list
            // opacity setting.
            mBackgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(sectionId), Settings.getGbsettingsSectionsListbackgroundopacity(sectionId));
        }
    }
}
