/*
 * Builds a grid cell for a featured article. Each constructor inflates the cell layout into the
 * inherited mContent container. initUI must run after construction and before the getters are
 * used: it finds the title, subtitle, icon and call-to-action views, then applies colors, fonts,
 * right alignment and thumbnail visibility from a parameter object. The nested parameter class
 * fills that object for a section by running the base generator and then reading the two headline
 * fonts from Settings.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

public class ArticleListGridUneCell1 extends CommonCell2 {

    /**
     * These view references stay null until initUI finds them in the inflated layout, so the
     * getters return null before that call.
     */
    protected RelativeLayout mTextContainer;
    protected GBTextView mTitle;
    protected GBTextView mSubtitle;

    public ImageView mIcon;
    private View mCtaContainer;
    private GBTextView mCta;

    public ArticleListGridUneCell1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_1, mContent, true);
    }

    public ArticleListGridUneCell1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_1, mContent, true);
    }

    public ArticleListGridUneCell1(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_1, mContent, true);
    }

    public GBTextView getTitle() {
        return mTitle;
    }

    public GBTextView getSubtitle() {
        return mSubtitle;
    }

    public ImageView getIconView() {
        return mIcon;
    }

    public GBTextView getCtaView() {
        return mCta;
    }

    public View getCtaContainerView() {
        return mCtaContainer;
    }

    public void initUI(ArticleListGridUneCell1UIParams uiParams) {
        // Border and divider styling comes from the shared base parameter fields and is applied
        // before this cell's own styling.
        super.initUI(uiParams.mBorderColor, uiParams.mDividerType, uiParams.mDividerColor);
        mContent.setBackgroundColor(uiParams.mCellBackgroundColor);
        // The minimum height always uses the no-thumbnail dimension, whatever mShowThumb says, so
        // the cell keeps that height even when the icon is hidden.
        mContent.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.article_gridune_nothumb_h));

        mTitle = (GBTextView) findViewById(R.id.article_title);
        mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
        mTextContainer = (RelativeLayout) findViewById(R.id.text_container);
        mIcon = (ImageView) findViewById(R.id.article_icon);
        mCtaContainer = findViewById(R.id.article_cta_container);
        mCta = (GBTextView) findViewById(R.id.article_cta);

        // Only the right-to-left case changes alignment; otherwise the gravity set in the layout
        // is kept.
        if (uiParams.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // GONE rather than INVISIBLE, so a hidden thumbnail takes no space in the layout.
        mIcon.setVisibility(uiParams.mShowThumb ? View.VISIBLE : View.GONE);
        mTextContainer.setBackgroundColor(uiParams.mCellBackgroundColor);
        mCtaContainer.setBackgroundColor(uiParams.mCellBackgroundColor);

        mTitle.setGBSettingsFont(uiParams.mUneTitleFont);
        mSubtitle.setGBSettingsFont(uiParams.mUneSubtitleFont);
    }

    /**
     * Pads with twice the internal grid margin on the left, top and right and a single margin at
     * the bottom; a 4 px margin gives 8, 8, 8, 4. It calls the four-int View.setPadding overload.
     */
    public void setPadding() {
        int padding = getResources().getDimensionPixelSize(R.dimen.article_grid_internal_margin);
        setPadding(padding*2, padding*2, padding*2, padding);
    }

    /**
     * generateParameters fills the base fields first, then the headline fonts, and returns the
     * same instance so the call can be chained.
     */
    public static class ArticleListGridUneCell1UIParams extends CommonListCellBaseUIParameters {
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTitleFont;

        @Override
        public ArticleListGridUneCell1UIParams generateParameters(String sectionId) {
            super.generateParameters(sectionId);
            mUneTitleFont = Settings.getGbsettingsSectionsUnefont(sectionId);
            mUneSubtitleFont = Settings.getGbsettingsSectionsUneSubtitlefont(sectionId);
            return this;
        }
    }

}
