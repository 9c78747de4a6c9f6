/*
 * An event-list cell that inflates its card layout into the inherited mContent container, styles
 * it from a per-widget parameter object, and arranges thumbnail and info block in one of two
 * layouts. initUI casts its argument to the nested WEventListCardUIParameters, so callers must
 * pass one filled by its generateWidgetParameters. The layout choice lives in currentCardViewType:
 * setCurrentCardViewType must run before initUnderNavbarMode or initStandardMode, which hand that
 * value and a navbar flag to switchCardViewType. The view fields are assigned in findViews and
 * stay null until it runs, so initUI, setDateText and the getters depend on it having been called.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.TriangleShapeView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

public class WEventListCardCell extends WidgetUnderNavbarCommonCell{

    ///////////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("unused")
    private static final String TAG = WEventListCardCell.class.getSimpleName() ;

    ///////////////////////////////////////////////////////////////////////////////
    // Enums
    ///////////////////////////////////////////////////////////////////////////////
    public static enum CardViewType{
        /**
         * Thumbnail sits above the info block with the triangle hidden; the thumbnail height comes
         * from getWidgetCardThumbnailHeight.
         */
        CARD,
        /**
         * Triangle shown and the info block aligned to its top; the thumbnail height comes from
         * getWidgetCardSplitThumbnailHeight.
         */
        SPLIT
    } ;

    ///////////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////////

    private ViewGroup viewListInfos ;
    private ViewGroup viewContainerThumbnail ;
    private ImageView viewImageThumbnail ;
    private TriangleShapeView viewTriangleShape ;
    private ViewGroup viewInfosContainer ;
    private GBTextView viewTextTitle ;
    private ViewGroup viewDateContainer ;
    private ViewGroup viewDateDayMonthContainer ;
    private GBTextView viewTextDateHours ;
    private GBTextView viewTextDateDay ;
    private GBTextView viewTextDateTodayBullet ;
    private GBTextView viewTextDateMonth ;
    private ViewGroup viewAddressContainer ;
    private ImageView viewImageAddressIcon ;
    private GBTextView viewTextAddress ;
    
    /**
     * Null until setCurrentCardViewType or switchCardViewType assigns it; a null reaching the
     * switch in switchCardViewType throws NullPointerException.
     */
    private CardViewType currentCardViewType = null ;

    ///////////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////////
    public WEventListCardCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching to mContent with attachToRoot true makes the layout's views children of
        // mContent, which is where findViews and the background and height calls look; each
        // constructor does the same.
        LayoutInflater.from(context).inflate(R.layout.widget_event_list_card_layout, mContent, true);
    }

    public WEventListCardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_event_list_card_layout, mContent, true);
    }

    public WEventListCardCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_event_list_card_layout, mContent, true);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // OVERRIDES
    ///////////////////////////////////////////////////////////////////////////////
    @Override
    protected void findViews() {
        // Each lookup is cast to the type the layout is expected to hold, so changing a view's
        // class in the XML without changing the cast throws ClassCastException here.
        viewContainerThumbnail = (ViewGroup) findViewById(R.id.frameWEventListCardThumbnailContainer) ;
        viewImageThumbnail = (ImageView) findViewById(R.id.ivWEventListCardThumbnailImage) ;
        viewTriangleShape = (TriangleShapeView) findViewById(R.id.viewWEventListCardTriangleShape) ;
        viewInfosContainer = (ViewGroup) findViewById(R.id.layoutWEventListCardInfoContainer) ;
        viewListInfos = (ViewGroup) findViewById(R.id.layoutWEventListCardListInfos) ;
        viewTextTitle = (GBTextView) findViewById(R.id.tvWEventListCardInfosTitle) ;
        viewDateContainer = (ViewGroup) findViewById(R.id.layoutWEventListCardInfosDateContainer) ;
        viewDateDayMonthContainer = (ViewGroup) findViewById(R.id.layoutWEventListCardInfosDayMonthContainer) ;
        viewTextDateHours = (GBTextView) findViewById(R.id.tvWEventListCardInfosDateHours) ;
        viewTextDateDay = (GBTextView) findViewById(R.id.tvWEventListCardInfosDateDay) ;
        viewTextDateTodayBullet = (GBTextView) findViewById(R.id.tvWEventListCardDateTodayBullet) ;
        viewTextDateMonth = (GBTextView) findViewById(R.id.tvWEventListCardInfosDateMonth) ;
        viewAddressContainer = (ViewGroup) findViewById(R.id.layoutWEventListCardInfosAddressContainer) ;
        viewImageAddressIcon = (ImageView) findViewById(R.id.ivWEventListCardInfosAddressIcon) ;
        viewTextAddress = (GBTextView) findViewById(R.id.tvWEventListCardInfosAddress) ;
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);


        // Any other WidgetCommonBaseUIParameters subclass throws ClassCastException at this cast.
        WEventListCardUIParameters eventListCardUIParameters = (WEventListCardUIParameters) uiParameters ;

        viewTextTitle.setGBSettingsFont(eventListCardUIParameters.mUneTitleFont);
        viewTextDateHours.setGBSettingsFont(eventListCardUIParameters.mUneTextsFont);
        viewTextAddress.setGBSettingsFont(eventListCardUIParameters.mUneSubtitleFont);

        // MULTIPLY tints the address icon with the subtitle font's color, so the icon follows the
        // address text color.
        viewImageAddressIcon.setColorFilter(eventListCardUIParameters.mUneSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY) ;

        viewTextDateDay.setTextColor(eventListCardUIParameters.mUneDateColor);
        viewTextDateMonth.setTextColor(eventListCardUIParameters.mUneDateColor);
        viewTextDateTodayBullet.setTextColor(eventListCardUIParameters.mUneDateColor);
        int dateBackgroundColor = eventListCardUIParameters.mUneDateBackgroundColor ;
        // The same color is passed for both arguments, and the oval wraps the day/month pair and
        // the today label.
        viewDateDayMonthContainer.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(), dateBackgroundColor, dateBackgroundColor));

        // mShowInfos is the inherited flag filled in generateWidgetParameters; GONE also frees the
        // address row's space in the layout.
        viewAddressContainer.setVisibility(eventListCardUIParameters.mShowInfos ? VISIBLE : GONE);


        // A color int of 0 is fully transparent, so no badge shows: padding is dropped and the
        // container shrinks to its text. Any other value gets a fixed square from the circle_size
        // dimension with circle_padding on all sides, so the oval background has equal width and
        // height.
        if( eventListCardUIParameters.mUneDateBackgroundColor == 0){
            viewDateDayMonthContainer.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams lpDateContainer = viewDateDayMonthContainer.getLayoutParams() ;
            lpDateContainer.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpDateContainer.width = ViewGroup.LayoutParams.WRAP_CONTENT ;
            viewDateDayMonthContainer.setLayoutParams(lpDateContainer);
        } else {
            int dateContainerPadding = getResources().getDimensionPixelSize(R.dimen.widget_event_list_card_circle_padding) ;
            int dateContainerSize = getResources().getDimensionPixelSize(R.dimen.widget_event_list_card_circle_size) ;
            viewDateDayMonthContainer.setPadding(dateContainerPadding, dateContainerPadding, dateContainerPadding, dateContainerPadding);
            ViewGroup.LayoutParams lpDateContainer = viewDateDayMonthContainer.getLayoutParams() ;
            lpDateContainer.height = dateContainerSize;
            lpDateContainer.width = dateContainerSize ;
            viewDateDayMonthContainer.setLayoutParams(lpDateContainer);
        }

        // One color fills both the content background and the triangle, so they always match.
        final int cellBackgroundColor = getSplitCardColor(uiParameters) ;
        mContent.setBackgroundColor(cellBackgroundColor);

        viewTriangleShape.setColor(cellBackgroundColor) ;
    }

    @Override
    public void initUnderNavbarMode() {
        // Minimum height is the screen height minus the status bar, with the navbar flag true here
        // and false in initStandardMode.
        mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), true));

        // The layout type is reapplied with the navbar flag so the thumbnail height is recomputed
        // for this mode.
        switchCardViewType(this.currentCardViewType, true);
    }

    @Override
    public void initStandardMode() {
        mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false));

        switchCardViewType(this.currentCardViewType, false);
    }

    /**
     * A nowMention that passes Utils.isStringNonNull wins over day and month: ("12", "MAR",
     * "Today") shows only "Today". Day and month are shown only when both pass, so ("12", null,
     * null) hides the whole date container.
     */
    public void setDateText(String day, String month, String nowMention){
        if(Utils.isStringNonNull(nowMention)){
            viewDateContainer.setVisibility(VISIBLE);
            viewTextDateDay.setVisibility(GONE);
            viewTextDateMonth.setVisibility(GONE);
            viewTextDateTodayBullet.setVisibility(VISIBLE);
            viewTextDateTodayBullet.setText(nowMention);
        } else if(Utils.isStringNonNull(day) && Utils.isStringNonNull(month)){
            viewTextDateDay.setVisibility(VISIBLE);
            viewTextDateMonth.setVisibility(VISIBLE);
            viewTextDateTodayBullet.setVisibility(GONE);
            viewDateContainer.setVisibility(VISIBLE);
            viewTextDateDay.setText(day);
            viewTextDateMonth.setText(month);
        } else {
            viewDateContainer.setVisibility(GONE);
        }
    }

    /**
     * addRule adds to the existing layout params without clearing earlier rules, so a switch from
     * CARD to SPLIT on the same cell keeps BELOW next to the new ALIGN_TOP.
     */
    private void switchCardViewType(CardViewType cardViewType, boolean navbarMode){
        switch (cardViewType){
            case CARD :
                getViewTriangleShape().setVisibility(View.GONE);

                RelativeLayout.LayoutParams lpInfosContainer = (RelativeLayout.LayoutParams) viewInfosContainer.getLayoutParams() ;
                lpInfosContainer.addRule(RelativeLayout.BELOW, R.id.frameWEventListCardThumbnailContainer);
                lpInfosContainer.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_event_list_card_top_margin);
                viewInfosContainer.setLayoutParams(lpInfosContainer);

                ViewGroup.LayoutParams lpImage = viewContainerThumbnail.getLayoutParams() ;
                lpImage.height = WidgetUtils.getWidgetCardThumbnailHeight(getContext(), navbarMode) ;
                viewContainerThumbnail.setLayoutParams(lpImage);

                break;

            case SPLIT :

                getViewTriangleShape().setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams lpInfosContainerSplit = (RelativeLayout.LayoutParams) viewInfosContainer.getLayoutParams() ;
                lpInfosContainerSplit.addRule(RelativeLayout.ALIGN_TOP, R.id.viewWEventListCardTriangleShape);
                lpInfosContainerSplit.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_event_list_split_top_margin);
                viewInfosContainer.setLayoutParams(lpInfosContainerSplit);

                ViewGroup.LayoutParams lpImageSplit = viewContainerThumbnail.getLayoutParams() ;
                lpImageSplit.height = WidgetUtils.getWidgetCardSplitThumbnailHeight(getContext(), navbarMode) ;
                viewContainerThumbnail.setLayoutParams(lpImageSplit);

                break;
        }
        // Stored after the layout is applied, so the next init*Mode call reapplies the same type.
        currentCardViewType = cardViewType ;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Getters
    ///////////////////////////////////////////////////////////////////////////////
    public ViewGroup getViewListInfos() {
        return viewListInfos;
    }

    public ViewGroup getViewDateContainer() {
        return viewDateContainer;
    }

    public ImageView getViewImageThumbnail() {
        return viewImageThumbnail;
    }

    public TriangleShapeView getViewTriangleShape() {
        return viewTriangleShape;
    }

    public ViewGroup getViewInfosContainer() {
        return viewInfosContainer;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextDateHours() {
        return viewTextDateHours;
    }

    public GBTextView getViewTextDateDay() {
        return viewTextDateDay;
    }

    public GBTextView getViewTextDateMonth() {
        return viewTextDateMonth;
    }

    public ViewGroup getViewAddressContainer() {
        return viewAddressContainer;
    }

    public ImageView getViewImageAddressIcon() {
        return viewImageAddressIcon;
    }

    public GBTextView getViewTextAddress() {
        return viewTextAddress;
    }

    public CardViewType getCurrentCardViewType() {
        return currentCardViewType;
    }

    /**
     * Only stores the value; the layout changes on the next initUnderNavbarMode or
     * initStandardMode call.
     */
    public void setCurrentCardViewType(CardViewType currentCardViewType) {
        this.currentCardViewType = currentCardViewType;
    }



    ///////////////////////////////////////////////////////////////////////////////
    // UI Parameters Class
    ///////////////////////////////////////////////////////////////////////////////
    public static class WEventListCardUIParameters extends WidgetCommonBaseUIParameters {

        ///////////////////////////////////////////////////////////////////////////////
        // Public Members
        ///////////////////////////////////////////////////////////////////////////////
        public GBSettingsFont mUneTitleFont;
        /**
         * Title, subtitle and text fonts go to the title, address and hours views in initUI; the
         * subtitle color also tints the address icon.
         */
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextsFont;
        public int mUneDateColor;
        public int mUneDateBackgroundColor;
        /**
         * Filled in generateWidgetParameters alongside the other settings, from the same widget
         * id.
         */
        public int mOverlayColor ;
        public int mBulletDisplay ;


        /**
         * The super call runs first, then every field here is read from WidgetsSettings by
         * widgetId; sectionId goes only to the super call.
         */
        @Override
        public WEventListCardUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);

            this.mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            this.mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
            this.mUneTextsFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetId);
            this.mUneDateColor = WidgetsSettings.getGbsettingsWidgetsUneDateColor(widgetId);
            this.mUneDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsUneDateBackgroundColor(widgetId);
            this.mOverlayColor = WidgetsSettings.getGbsettingsWidgetsOverlayColor(widgetId);
            this.mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(widgetId) ;
            // Inherited field; initUI uses it to show or hide the address container.
            this.mShowInfos  = WidgetsSettings.getGbsettingsWidgetsShowinfos(widgetId);

            // Returning this allows new
            // WEventListCardUIParameters().generateWidgetParameters(sectionId, widgetId) to be
            // passed straight to initUI.
            return this ;
        }
    }
}
