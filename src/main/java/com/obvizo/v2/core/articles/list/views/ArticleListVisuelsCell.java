/*
 * Builds a visual-style article cell with a title, subtitle, summary, image, call-to-action and an
 * author row made of an avatar and a text label. Each constructor inflates the cell layout into
 * the inherited mContent container. initUI then looks up every child view and applies the
 * section's fonts, background and right-to-left alignment. The getters return non-null views only
 * after initUI has run. The nested parameter class adds an author font and an author-visibility
 * flag to the base section settings, and its generateParameters(sectionId) result is what initUI
 * expects.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.GBNativeAd;

public class ArticleListVisuelsCell extends CommonCell2
{
    protected GBTextView mSubtitle;
    protected GBTextView mSummary;
    protected AuthorDefaultAvatarView mAuthorAvatar;
    protected GBTextView mAuthorText;
    protected GBTextView mTitle;
    protected LinearLayout mAuthorContainer;
    protected ViewGroup mInfosContianer;
    private GBTextView mCta;
    private ImageView mIcon;

    private GBNativeAd mAd;
    
    /**
     * All three constructors inflate the same layout, so initUI can find its views whichever one
     * created the cell.
     */
    public ArticleListVisuelsCell(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_list_visuels_cell, mContent, true);
    }
    
    public ArticleListVisuelsCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_list_visuels_cell, mContent, true);
    }
    
    public ArticleListVisuelsCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_list_visuels_cell, mContent, true);
    }

    public void initUI(ArticleListVisuelsCellUIParams uiParams)
    {
        // Unlike the slideshow cell, this cell does not pass a section id or background colour to
        // the base class. The background is painted on the info container below instead.
        super.initUI(uiParams.mBorderColor, uiParams.mDividerType, uiParams.mDividerColor);
        
        mTitle = (GBTextView) findViewById(R.id.article_title);
        mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
        mSummary = (GBTextView) findViewById(R.id.article_summary);
        mIcon = (ImageView) findViewById(R.id.article_icon);
        mAuthorText = (GBTextView) findViewById(R.id.cell_text_infos);
        mAuthorAvatar = (AuthorDefaultAvatarView) findViewById(R.id.cell_author_avatar);
        mAuthorContainer = (LinearLayout) findViewById(R.id.cell_author_container);
  
        // Must be found before the background colour is set on the next lines, or that call would
        // hit a null field.
        mInfosContianer = (ViewGroup) findViewById(R.id.cell_infos_container);
        mCta = (GBTextView) findViewById(R.id.article_cta);
        
        mInfosContianer.setBackgroundColor(uiParams.mCellBackgroundColor);
        
        mTitle.setGBSettingsFont(uiParams.mTitleFont);
        mSubtitle.setGBSettingsFont(uiParams.mSubtitleFont);
        // The summary shares the subtitle font, because the parameters carry no separate summary
        // font.
        mSummary.setGBSettingsFont(uiParams.mSubtitleFont);
        mAuthorText.setGBSettingsFont(uiParams.mAuthorFont);
        mAuthorAvatar.setTextSize(17);

        // In right-to-left sections the three text views and the author row align right while
        // staying vertically centred. Left-to-right sections keep the gravity from the layout.
        if (uiParams.mIsRtl)
        {
            mTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mSubtitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mSummary.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mAuthorContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }
    
    public GBTextView getAuthorText() 
    {
        return mAuthorText;
    }
    
    public AuthorDefaultAvatarView getAuthorAvatar() 
    {
        return mAuthorAvatar;
    }
    
    public ViewGroup getAuthorContainer() 
    {
        return mAuthorContainer;
    }
        
    public GBTextView getTitleView()
    {
        return mTitle;
    }

    public GBTextView getSubtitleView()
    {
        return mSubtitle;
    }
    
    public GBTextView getSummaryView()
    {
        return mSummary;
    }
    
    public ImageView getIconView()
    {
        return mIcon;
    }
    
    public GBTextView getCtaView()
    {
        return mCta;
    }
    
    public GBNativeAd getAd()
    {
        return mAd;
    }
    
    static public class ArticleListVisuelsCellUIParams extends CommonListCellBaseUIParameters
    {
        /**
         * Read from Settings for the section in generateParameters, alongside the author font.
         */
        public boolean mShowAuthor;
        public GBSettingsFont mAuthorFont;
        
        @Override
        public ArticleListVisuelsCellUIParams generateParameters(String sectionId)
        {
            // The base section settings are filled first. Then the author font and show-author
            // flag for the same section are read from Settings, and this same instance is returned
            // for chaining.
            super.generateParameters(sectionId);
            mAuthorFont = Settings.getGbsettingsSectionsAuthorfont(sectionId);
            mShowAuthor = Settings.getGbsettingsSectionsShowauthor(sectionId);
            return this;
        }
    }
}
