/*
 * Renders an article as a screen-tall card that can switch between two arrangements: CARD, with
 * the infos below the thumbnail, and SPLIT, with the infos aligned to a colored triangle.
 * Constructors inflate the card layout into mContent, and findViews binds its children to the
 * private fields. initUI applies the three fonts, toggles the subtitle and text, and paints the
 * content and the triangle with one color so they match. The navbar and standard mode hooks set a
 * minimum height from the screen and reapply the stored card type, so setCurrentCardViewType or
 * switchCardViewType must give it a value first. The nested parameters class loads per-widget
 * fonts and the text flag from WidgetsSettings.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.TriangleShapeView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

public class WArticleListCardCell extends WidgetUnderNavbarCommonCell {

    private GBTextView viewTextTitle;
    private GBTextView viewTextSubtitle;
    private GBTextView viewTextInfos;
    private ViewGroup viewThumbnailContainer;
    private ImageView viewImageThumbnail;
    private TriangleShapeView viewTriangleShape;
    private LinearLayout viewLinearInfosContainer;
    
    /**
     * Null until set; both mode hooks switch on it, and a switch on a null enum throws
     * NullPointerException, so it must be assigned before either hook runs.
     */
    private CardViewType currentCardViewType = null;
    
    /**
     * Selects the arrangement switchCardViewType applies: CARD hides the triangle and places the
     * infos under the thumbnail, while SPLIT shows the triangle and pins the infos to its top.
     */
    public static enum CardViewType
    {
        CARD,
        SPLIT
    }
    
    public WArticleListCardCell(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_article_card_cell, mContent, true);
        
    }
    
    public WArticleListCardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_article_card_cell, mContent, true);
    }

    public WArticleListCardCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_article_card_cell, mContent, true);
    }
    

    /**
     * Takes the card's own parameter type so it can read the fonts and the text flag that
     * WArticleListCardCellUIParameters adds; it calls super.initUI before touching the views bound
     * by findViews.
     */
    public void initUI(WArticleListCardCellUIParameters uiParameters) {
        super.initUI(uiParameters);
        
        // Title / Subtitle / Text Fonts
        viewTextTitle.setGBSettingsFont(uiParameters.mUneTitleFont);
        viewTextSubtitle.setGBSettingsFont(uiParameters.mUneSubtitleFont);
        viewTextInfos.setGBSettingsFont(uiParameters.mUneTextFont);
        
        // Display Infos
       viewTextSubtitle.setVisibility(uiParameters.mShowInfos ? View.VISIBLE : View.GONE);
        
        // Display Text
        viewTextInfos.setVisibility(uiParameters.mShowText ? View.VISIBLE : View.GONE);
        
        // Cell Color depending on card shape ( seulement dans le split)
        int cellBackgroundColor = getSplitCardColor(uiParameters);
        // The same color goes to the content background and the triangle, so the triangle blends
        // into the card in SPLIT; in CARD the triangle is GONE and only the background shows the
        // color.
        mContent.setBackgroundColor(cellBackgroundColor);
        viewTriangleShape.setColor(cellBackgroundColor);
    }

    
    
    /**
     * Init card cell for navbar view.
     */
    @Override
    public void initUnderNavbarMode() {
        // Keeps the card at least as tall as the screen minus the status bar; the same true flag
        // then goes to switchCardViewType, which hands it to the thumbnail height helpers.
        mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(this.getContext(), true));
        switchCardViewType(currentCardViewType,true);
    }
    
    /**
     * Init card cell for standard view (non navbar view).
     */
    @Override
    public void initStandardMode() {
        // Mirrors initUnderNavbarMode, with false passed to both the minimum-height helper and the
        // thumbnail height.
        mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(this.getContext(),false));
    	switchCardViewType(currentCardViewType,false);
    }
    
    /**
     * Rewrites the layout params of the infos container, the subtitle and the thumbnail container
     * for the given type, then records the type. Each params object is read, edited in place and
     * set back, so the view requests a new layout.
     */
    public void switchCardViewType(CardViewType cardViewType, boolean withNavbarHeight) {
        RelativeLayout.LayoutParams lpInfosContainer = null;
        LinearLayout.LayoutParams lpSubtitle = null;
        ViewGroup.LayoutParams lpImage = null;
        
        switch(cardViewType) {
            case CARD:
                getViewTriangleShape().setVisibility(View.GONE);
                
                lpInfosContainer = (RelativeLayout.LayoutParams)viewLinearInfosContainer.getLayoutParams();
                // addRule only adds: a BELOW rule set here stays on the params if the cell later
                // switches to SPLIT, and the ALIGN_TOP rule from SPLIT likewise stays after a
                // switch back.
                lpInfosContainer.addRule(RelativeLayout.BELOW, R.id.frameWArticleListCardThumbnailContainer);
                lpInfosContainer.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_card_top_margin);
                viewLinearInfosContainer.setLayoutParams(lpInfosContainer);
                
                lpSubtitle = (LinearLayout.LayoutParams)getViewTextSubtitle().getLayoutParams();
                // CARD has no triangle beside the subtitle, so its right margin is cleared; SPLIT
                // sets a margin instead.
                lpSubtitle.rightMargin = 0;
                getViewTextSubtitle().setLayoutParams(lpSubtitle);
                
                lpImage = viewThumbnailContainer.getLayoutParams();
                // The thumbnail height comes from WidgetUtils and depends on withNavbarHeight;
                // SPLIT uses a separate helper for its height.
                lpImage.height = WidgetUtils.getWidgetCardThumbnailHeight(getContext(), withNavbarHeight);
                viewThumbnailContainer.setLayoutParams(lpImage);
                break;
            case SPLIT:
                getViewTriangleShape().setVisibility(View.VISIBLE);
                
                lpInfosContainer = (RelativeLayout.LayoutParams)viewLinearInfosContainer.getLayoutParams();
                lpInfosContainer.addRule(RelativeLayout.ALIGN_TOP, R.id.viewWArticleListCardTriangleShape);
                lpInfosContainer.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_split_top_margin);
                viewLinearInfosContainer.setLayoutParams(lpInfosContainer);
                
                lpSubtitle = (LinearLayout.LayoutParams)getViewTextSubtitle().getLayoutParams();
                lpSubtitle.rightMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_card_title_margin_right);
                getViewTextSubtitle().setLayoutParams(lpSubtitle);
                
                lpImage = viewThumbnailContainer.getLayoutParams();
                lpImage.height = WidgetUtils.getWidgetCardSplitThumbnailHeight(getContext(),withNavbarHeight);
                viewThumbnailContainer.setLayoutParams(lpImage);
                break;
        }
        // Stored only after the params are applied, so the mode hooks reapply the last type used.
        currentCardViewType = cardViewType;
    }
    
    
    @Override
    protected void findViews() {
        viewThumbnailContainer = (ViewGroup)findViewById(R.id.frameWArticleListCardThumbnailContainer);
        viewTextTitle = (GBTextView)findViewById(R.id.tvWArticleListCardTitle);
        viewTextSubtitle = (GBTextView)findViewById(R.id.tvWArticleListCardSubtitle);
        viewTextInfos = (GBTextView)findViewById(R.id.tvWArticleListCardInfos);
        viewImageThumbnail = (ImageView)findViewById(R.id.ivWArticleListCardThumbnailImage);
        viewTriangleShape = (TriangleShapeView)findViewById(R.id.viewWArticleListCardTriangleShape);
        viewLinearInfosContainer = (LinearLayout)findViewById(R.id.linearWArticleListCardInfosVerticalLayout);
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    public GBTextView getViewTextInfos() {
        return viewTextInfos;
    }


    public ViewGroup getViewThumbnailContainer() {
        return viewThumbnailContainer;
    }


    public ImageView getViewImageThumbnail() {
        return viewImageThumbnail;
    }

    public TriangleShapeView getViewTriangleShape() {
        return viewTriangleShape;
    }

    public LinearLayout getViewLinearInfosContainer() {
        return viewLinearInfosContainer;
    }
    
    public CardViewType getCurrentCardViewType() {
        return currentCardViewType;
    }
    
    public void setCurrentCardViewType(CardViewType currentCardViewType) {
        this.currentCardViewType = currentCardViewType;
    }
    
    /**
     * Per-widget settings for the card: generateWidgetParameters fills the base fields, then
     * zeroes the side margins and loads the three fonts and the text flag for widgetId.
     */
    public static class WArticleListCardCellUIParameters extends WidgetCommonBaseUIParameters {
        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextFont;
        
        public boolean mShowText;
        
        public WArticleListCardCellUIParameters() {
            super();
        }

        @Override
        public WArticleListCardCellUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            // Set after super.generateWidgetParameters, so these zeros replace whatever margins
            // the base call loaded.
            mMarginLeft = 0;
            mMarginRight = 0;
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
            mUneTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            // Returns this so the call can be chained when the parameters are built.
            return this;
        }
        
        
    }

}
