/*
 * Builds a card-style list cell for events: the constructors inflate the card layout into the
 * inherited content container, and initUI then finds each child view, stores it in a field and
 * styles it from an EventsListCellUIParameters that generateParameters builds for one section.
 * initUI has to run before the getters, showDivider and toggleMoveDateContainerToBottom, because
 * all of them use fields it assigns. Callers then fill the child views through the getters and
 * adjust the date badge with the toggle methods.
 */
package com.obvizo.v2.core.events.list.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

public class EventListCardCell extends CommonCell2 {
    
    private ImageView mCustomDivider;
    private ViewGroup mDateContainer;
    private ImageView mImage;
    private GBTextView mTitle;
    private ViewGroup mSubTitleContainer;
    private ImageView mSubTitleIcon;
    private GBTextView mSubtitle;
    private GBTextView mInfos;
    private GBTextView mActionButton;

    public EventListCardCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation attaches the card layout under mContent, the container inherited from
        // CommonCell2, so findViewById on this cell reaches the child views; each constructor
        // repeats this step.
        LayoutInflater.from(context).inflate(R.layout.event_list_card_cell, mContent, true);
    }

    public EventListCardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.event_list_card_cell, mContent, true);
    }
    
    public EventListCardCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.event_list_card_cell, mContent, true);
    }
    
    /**
     * The base call applies the border and divider settings first; the lookups below then assign
     * the fields that every later method here relies on.
     */
    public void initUI(EventsListCellUIParameters uiParameters) {
        super.initUI(uiParameters.mBorderColor, uiParameters.mDividerType, uiParameters.mDividerColor);
        
        getResources();
        
        mDateContainer = (ViewGroup) findViewById(R.id.event_date_indicator);
        mImage = (ImageView) findViewById(R.id.event_image);
        mTitle = (GBTextView) findViewById(R.id.event_title);
        mSubTitleContainer = (ViewGroup) findViewById(R.id.event_subtitle_container);
        mSubTitleIcon = (ImageView) findViewById(R.id.event_subtitle_icon);
        mSubtitle = (GBTextView) findViewById(R.id.event_subtitle);
        mInfos = (GBTextView) findViewById(R.id.event_infos);
        mActionButton = (GBTextView) findViewById(R.id.event_action_button);
        mCustomDivider = (ImageView) findViewById(R.id.custom_cell_divider);
        
        setBackgroundColor(uiParameters.mCellBackgroundColor);
        
        // The date badge gets an oval background, with mDateBackgroundColor passed for both color
        // arguments.
        mDateContainer.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(), uiParameters.mDateBackgroundColor, uiParameters.mDateBackgroundColor));
        
        // This only turns the thumbnail on; when mShowThumb is false, the image keeps whatever
        // visibility the layout gives it.
        if (uiParameters.mShowThumb) {
        	mImage.setVisibility(View.VISIBLE);
        }
        
        mTitle.setGBSettingsFont(uiParameters.mTitleFont);
        
        if (uiParameters.mShowInfos) {
            mInfos.setGBSettingsFont(uiParameters.mInfosFont);
            mInfos.setVisibility(View.VISIBLE);
            mSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);
            // The location icon bitmap is tinted to the subtitle font color, so the icon and the
            // text match.
            mSubTitleIcon.setImageBitmap(UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.location_icon), uiParameters.mSubtitleFont.getColor()));
            mSubtitle.setVisibility(View.VISIBLE);
        } else {
            // Hiding the whole subtitle container removes the icon together with the text, while
            // the other branch makes only the subtitle text visible and leaves the container as
            // laid out.
            mInfos.setVisibility(View.GONE);
            mSubTitleContainer.setVisibility(View.GONE);
        }
        
        // init action button
        mActionButton.setBackground(UiUtils.createRectangleBackground(uiParameters.mActionButtonBackgroundColor, 7));
        mActionButton.setTextColor(uiParameters.mActionButtonColor);
        
        // Right-to-left layouts right-align the three text views; the action button keeps its
        // layout gravity.
        if (uiParameters.mIsRtl) {
        	mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
			mInfos.setGravity(Gravity.RIGHT);
        }
        
        Drawable divider = UiUtils.getListSeparator(getContext(), uiParameters.mDividerType, uiParameters.mDividerColor);
        mCustomDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mCustomDivider.setImageDrawable(divider);
    }
    
    @Override
    public void showDivider(boolean isVisible){
        // Needs initUI to have run, since mCustomDivider is assigned there; GONE frees the
        // divider's space instead of leaving a gap.
        mCustomDivider.setVisibility(isVisible ? VISIBLE : GONE);
    }
    
    /**
     * Holds the card-specific settings on top of the shared list cell parameters; initUI reads
     * mInfosFont, the action button colors and mDateBackgroundColor from it.
     */
    public static class EventsListCellUIParameters extends CommonListCellBaseUIParameters {
        public int mBulletDisplay;
        public GBSettingsFont mInfosFont;
        public int mActionButtonBackgroundColor;
        public int mActionButtonColor;
        public int mDateColor;
        public int mDateBackgroundColor;
        public int mMarginLeft;
        public int mMarginTop;
        public int mMarginRight;
        public int mMarginBottom;
        
        @Override
        public EventsListCellUIParameters generateParameters(String sectionIdentifier) {
            // The base fields are filled first for the same section, and then each card field is
            // read from Settings by that identifier; returning this lets a caller build the
            // parameters and pass them in one expression.
            super.generateParameters(sectionIdentifier);
            mBulletDisplay = Settings.getGbsettingsSectionsBulletDisplay(sectionIdentifier);
            mInfosFont = Settings.getGbsettingsSectionsInfosfont(sectionIdentifier);
            mActionButtonBackgroundColor = Settings.getGbsettingsSectionsActionButtonbackgroundcolor(sectionIdentifier);
            mActionButtonColor = Settings.getGbsettingsSectionsActionButtoncolor(sectionIdentifier);
            mDateColor = Settings.getGbsettingsSectionsDateColor(sectionIdentifier);
            mDateBackgroundColor = Settings.getGbsettingsSectionsDateBackgroundColor(sectionIdentifier);
            mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionIdentifier, true);
            mMarginTop = Settings.getGbsettingsSectionsMarginTop(sectionIdentifier, true);
            mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionIdentifier, true);
            mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionIdentifier, true);
            return this;
        }
    }
    
    /**
     * Getters
     */
    public ViewGroup getDateContainer() {
        // Like the other getters, this returns null until initUI has assigned the field.
        return mDateContainer;
    }
    
    public ImageView getImageV() {
        return mImage;
    }
    
    public GBTextView getTitleV() {
        return mTitle;
    }
    
    public GBTextView getSubtitleV() {
        return mSubtitle;
    }
    
    public ViewGroup getSubtitleContainerV() {
        return mSubTitleContainer;
    }
    
    public GBTextView getInfosV() {
        return mInfos;
    }

    public GBTextView getActionButtonV() {
        return mActionButton;
    }

    /**
     * Utils
     */
    
    public void toggleDateContainer(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the badge's space, so the texts beside it do not shift
        // when the date is hidden; the null check makes a call before initUI do nothing.
        if (mDateContainer != null) {
            mDateContainer.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    
    public void toggleMoveDateContainerToBottom(boolean isMovedToBottom) {
        // The existing params are edited in place and then set again so the change takes effect;
        // the cast holds only while the badge's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mDateContainer.getLayoutParams();
        if (isMovedToBottom) {
            // Moving the badge down only adds the bottom alignment rule; its size and margins stay
            // as last set.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.width = getResources().getDimensionPixelSize(R.dimen.event_date_indicator_width);
            params.height = getResources().getDimensionPixelSize(R.dimen.event_date_indicator_height);
            // Passing 0 as the subject removes ALIGN_PARENT_BOTTOM, and the size and right margin
            // are restored from dimension resources, so toggling from bottom back to top returns
            // the badge to its default place.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.event_date_indicator_margin_right), 0);
        }
        mDateContainer.setLayoutParams(params);
    }
    
    public void setOnActionButtonClickListener(OnClickListener listener) {
        // Does nothing before initUI, while mActionButton is still null.
        if (mActionButton != null) {
            mActionButton.setOnClickListener(listener);
        }
    }
}
