/*
 * A list cell view that shows one event with a background image, overlay, title, texts, an address
 * line and a round date badge. Each constructor inflates the same layout into the inherited
 * mContent container, and findViews then binds the child views to the fields. initUI styles those
 * views from WEventListUneUIParameters and registers the cell as a pre-draw listener on the
 * address text. After new data is bound, notifyDataSetChanged resets the address width, and the
 * next onPreDraw narrows it to its widest line when the address wraps onto two lines. setDateText
 * chooses which parts of the date badge are visible.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.interfaces.IWidgetDynamicCell;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

/**
 * Implements OnPreDrawListener so that the address width can be adjusted once the text has been
 * laid out but before it is drawn.
 */
public class WEventListUneCell extends WidgetUnderNavbarCommonCell implements ViewTreeObserver.OnPreDrawListener, IWidgetDynamicCell {


    //region Properties
    private static final String TAG = WEventListUneCell.class.getSimpleName();

    private ViewGroup viewCellContainer;
    private ImageView viewImageBackground;
    private ViewGroup viewFrameImageOverlay;
    private GBTextView viewTextTexts;
    private GBTextView viewTextTitle;
    private ImageView viewImageAddessIcon;
    private GBTextView viewTextAddress;
    private ViewGroup viewAddressContainer;
    private ViewGroup viewDateContainer;
    private GBTextView viewTextDateDay;
    private GBTextView viewTextDateMonth;
    private GBTextView viewTextDateTodayBullet;

    /**
     * Shared between notifyDataSetChanged, which sets it, and onPreDraw, which clears it, so the
     * address is remeasured once per data change rather than before every frame.
     */
    private boolean isDataChanged = false;


    //endregion

    //region Constructeurs
    public WEventListUneCell(Context context) {
        super(context);

        // Attaches the inflated layout to mContent, so the views that findViews looks up are its
        // children; all three constructors inflate the same layout.
        LayoutInflater.from(context).inflate(R.layout.widget_event_list_une_layout, mContent, true);
    }

    public WEventListUneCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_event_list_une_layout, mContent, true);
    }

    public WEventListUneCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.widget_event_list_une_layout, mContent, true);
    }
    //endregion

    //region Init
    @Override
    protected void findViews() {
        // Each id must exist in the inflated layout with a matching view type, otherwise the field
        // stays null or the cast throws; every field below stays null until this method runs.
        viewCellContainer = (ViewGroup) findViewById(R.id.layoutWEventListUneContainer);
        viewImageBackground = (ImageView) findViewById(R.id.ivWEventListUneBackgroundImage);
        viewFrameImageOverlay = (ViewGroup) findViewById(R.id.frameWEventListUneOverlay);
        viewTextTexts = (GBTextView) findViewById(R.id.tvWEventListUneTexts);
        viewTextTitle = (GBTextView) findViewById(R.id.tvWEventListUneTitle);
        viewImageAddessIcon = (ImageView) findViewById(R.id.ivWEventListUneAddressIcon);
        viewTextAddress = (GBTextView) findViewById(R.id.tvWEventListUneAddress);
        viewAddressContainer = (ViewGroup) findViewById(R.id.layoutWEventListUneAddressContainer);
        viewDateContainer = (ViewGroup) findViewById(R.id.layoutWEventListUneDateContainer);
        viewTextDateDay = (GBTextView) findViewById(R.id.tvWEventListUneDateDay);
        viewTextDateMonth = (GBTextView) findViewById(R.id.tvWEventListUneDateMonth);
        viewTextDateTodayBullet = (GBTextView) findViewById(R.id.tvWEventListUneDateTodayBullet);
    }


    @Override
    public void initUI(final WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        // The cast requires the caller to pass WEventListUneUIParameters; any other
        // WidgetCommonBaseUIParameters subclass throws ClassCastException.
        final WEventListUneUIParameters eventUneUIParameters = (WEventListUneUIParameters) uiParameters;

        viewTextTitle.setGBSettingsFont(eventUneUIParameters.mUneTitleFont);
        viewTextTexts.setGBSettingsFont(eventUneUIParameters.mUneTextsFont);
        viewTextDateDay.setTextColor(eventUneUIParameters.mUneDateColor);
        viewTextDateMonth.setTextColor(eventUneUIParameters.mUneDateColor);
        viewTextDateTodayBullet.setTextColor(eventUneUIParameters.mUneDateColor);
        int dateBackgroundColor = eventUneUIParameters.mUneDateBackgroundColor;
        // The date background color is passed as both color arguments of the oval background.
        viewDateContainer.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(), dateBackgroundColor, dateBackgroundColor));
        viewTextAddress.setGBSettingsFont(eventUneUIParameters.mUneSubtitleFont);
        // The address icon is tinted with the subtitle font color using MULTIPLY, so it follows
        // the same color as the address text.
        viewImageAddessIcon.setColorFilter(eventUneUIParameters.mUneSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);
        viewFrameImageOverlay.setBackgroundColor(eventUneUIParameters.mOverlayColor);

        // A date background color of exactly 0 selects the smaller "without_bg" badge and text
        // sizes, and any other value selects "with_bg". For example, 0x00000000 takes the first
        // branch, but 0x00FFFFFF, which is also fully transparent, takes the second.
        if (eventUneUIParameters.mUneDateBackgroundColor == 0) {
            ViewGroup.LayoutParams lpDateContainer = viewDateContainer.getLayoutParams();
            lpDateContainer.height = getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_circle_size_without_bg);
            lpDateContainer.width = getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_circle_size_without_bg);
            viewDateContainer.setLayoutParams(lpDateContainer);
            // Sizes are set in COMPLEX_UNIT_PX because getDimensionPixelSize already returns
            // pixels; a scaled unit such as sp would scale them a second time.
            viewTextDateDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_day_size_without_bg));
            viewTextDateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_month_size_without_bg));
            viewTextDateTodayBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_bullet_size_without_bg));
        } else {
            ViewGroup.LayoutParams lpDateContainer = viewDateContainer.getLayoutParams();
            lpDateContainer.height = getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_circle_size_with_bg);
            lpDateContainer.width = getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_circle_size_with_bg);
            viewDateContainer.setLayoutParams(lpDateContainer);
            viewTextDateDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_day_size_with_bg));
            viewTextDateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_month_size_with_bg));
            viewTextDateTodayBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_bullet_size_with_bg));
        }

        // The listener stays registered, so onPreDraw runs before each draw of the tree, but it
        // does work only while isDataChanged is set.
        viewTextAddress.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void notifyDataSetChanged() {
        // Raises the flag and restores the address width to wrap content; the address width is
        // recomputed in the next onPreDraw.
        isDataChanged = true;
        // Guards the case where this is called before findViews has bound the address view.
        if (viewTextAddress != null) {
            ViewGroup.LayoutParams params = viewTextAddress.getLayoutParams();
            // Going back to WRAP_CONTENT lets the new text wrap at its natural width; otherwise
            // the narrowed width from the previous onPreDraw would constrain the new address.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewTextAddress.setLayoutParams(params);
        }
    }
    //endregion

    //region Standard Menu
    @Override
    public void initUnderNavbarMode() {
        // Both the under-navbar and standard modes make the same setup call, with the common cell
        // height and true.
        setupUnderNavbar(
                viewCellContainer,
                GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_common_visual_cell_height),
                true);
    }

    @Override
    public void initStandardMode() {
        setupUnderNavbar(
                viewCellContainer,
                GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_common_visual_cell_height),
                true);
    }
    //endregion

    //region Misc.
    public void setDateText(String day, String month, String nowMention) {
        // nowMention takes precedence over day and month. For example, ("12", "MAR", "Now") shows
        // only the bullet with "Now", ("12", "MAR", null) shows the day and month, and ("12",
        // null, null) hides the whole badge.
        if(Utils.isStringNonNull(nowMention)) {
            viewDateContainer.setVisibility(View.VISIBLE);
            viewTextDateDay.setVisibility(View.GONE);
            viewTextDateMonth.setVisibility(View.GONE);
            viewTextDateTodayBullet.setVisibility(View.VISIBLE);
            viewTextDateTodayBullet.setText(nowMention);
        }
        else if(Utils.isStringNonNull(day) && Utils.isStringNonNull(month))
        {
            viewTextDateDay.setVisibility(View.VISIBLE);
            viewTextDateMonth.setVisibility(View.VISIBLE);
            viewTextDateTodayBullet.setVisibility(View.GONE);
            viewDateContainer.setVisibility(View.VISIBLE);
            viewTextDateDay.setText(day);
            viewTextDateMonth.setText(month);
        }
        else
        {
            // The child visibilities are left as they were; the next call that shows the badge
            // sets them again.
            viewDateContainer.setVisibility(View.GONE);
        }
    }
    //endregion

    public ImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public ViewGroup getViewFrameImageOverlay() {
        return viewFrameImageOverlay;
    }

    public GBTextView getViewTextTexts() {
        return viewTextTexts;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextAddress() {
        return viewTextAddress;
    }

    public ImageView getViewImageAddessIcon() {
        return viewImageAddessIcon;
    }

    public ViewGroup getViewAddressContainer() {
        return viewAddressContainer;
    }

    public ViewGroup getViewDateContainer() {
        return viewDateContainer;
    }

    public GBTextView getViewTextDateDay() {
        return viewTextDateDay;
    }

    public GBTextView getViewTextDateMonth() {
        return viewTextDateMonth;
    }


    @Override
    public boolean onPreDraw() {
        // The work is done here rather than in notifyDataSetChanged because getLineCount and
        // getLayout only reflect the new text after layout, which has completed by pre-draw time.
        if(isDataChanged && viewTextAddress != null)
        {
            int maxWidth = 0;
            int lineCount = viewTextAddress.getLineCount();
            // A wrapped WRAP_CONTENT TextView fills the full available width, so with exactly two
            // lines the width is narrowed to the widest line. Each line width is truncated to int
            // and then 1 is added: for lines of 180.4 and 142.9 px this gives 181 and 143, so the
            // width becomes 181. The extra pixel keeps the truncation from forcing a new wrap.
            if(lineCount == 2)
            {
                for(int i = 0; i < lineCount; i++)
                    maxWidth = Math.max(maxWidth, ((int)viewTextAddress.getLayout().getLineWidth(i)) + 1);

                // The cast assumes the address view's parent is a RelativeLayout; with any other
                // parent it throws ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewTextAddress.getLayoutParams();
                params.width = maxWidth;
                viewTextAddress.setLayoutParams(params);
            }

            // The flag is cleared even when the line count is not two. Otherwise the layout pass
            // triggered by setLayoutParams would lead to another pre-draw that measures and
            // resizes again.
            isDataChanged = false;
        }

        // Returning true lets the current draw proceed; returning false would cancel it.
        return true;
    }


    /**
     * Holds the per-widget styling that initUI reads; the values are filled only by
     * generateWidgetParameters.
     */
    public static class WEventListUneUIParameters extends WidgetCommonBaseUIParameters {
        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextsFont;
        public int mUneDateColor;
        public int mUneDateBackgroundColor;
        public int mOverlayColor;
        public int mBulletDisplay;

        @Override
        public WEventListUneUIParameters generateWidgetParameters(String menuItemId, String widgetId) {
            // The superclass fills its own fields first. The method then returns this, so a new
            // instance can be created and filled in one expression.
            super.generateWidgetParameters(menuItemId, widgetId);

            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
            mUneTextsFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetId);
            mUneDateColor = WidgetsSettings.getGbsettingsWidgetsUneDateColor(widgetId);
            mUneDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsUneDateBackgroundColor(widgetId);
            mOverlayColor = WidgetsSettings.getGbsettingsWidgetsOverlayColor(widgetId);
            mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(widgetId);
            // Overwrites the inherited mShowInfos with the value read for this widget id.
            mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(widgetId);

            return this;
        }
    }

}
