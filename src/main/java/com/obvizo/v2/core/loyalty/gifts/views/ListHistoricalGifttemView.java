/*
 * Row view for a redeemed gift. It inflates its layout with a minimum height, and in initUI it
 * looks up its children and styles the background, fonts, icon tint and bottom separator from
 * ListHistoricalGiftItemUIParameters. The nested parameter class reads the rewards history
 * settings for a section id. The getters return null until initUI has run, which the indicator
 * ensures by calling initUI from initCell.
 */
package com.obvizo.v2.core.loyalty.gifts.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.data.Settings;

public class ListHistoricalGifttemView extends RelativeLayout {

    private static final String TAG = ListHistoricalGifttemView.class.getSimpleName();

    /**
     * These child fields are filled only by initUI, not by the constructors.
     */
    private ViewGroup viewBackgroundContainer;
    private ImageView viewIvLeftIcon;
    private ImageView viewIvBottomDivider;
    private GBTextView viewTvTitle;
    private GBTextView viewTvSubTitle;

    public ListHistoricalGifttemView(Context context) {
        super(context);
        inflateLayout();
    }

    public ListHistoricalGifttemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public ListHistoricalGifttemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * The minimum height is set before inflating here, the reverse of the active-gift row; both
     * orders end with the same minimum height.
     */
    private void inflateLayout() {
        float dimen = getResources().getDimensionPixelSize(R.dimen.loyalty_historical_gifts_list_item_height);
        setMinimumHeight((int) dimen);
        LayoutInflater.from(getContext()).inflate(R.layout.loyalty_historical_gift_list_item, this);
    }

    /**
     * Meant to run once per row after construction; it binds the children and applies every style
     * value in a single pass.
     */
    public void initUI(ListHistoricalGiftItemUIParameters uiParameters) {
        viewBackgroundContainer = (ViewGroup) findViewById(R.id.frameLoyaltyHistoricalGiftBackgroundContainer);
        viewIvLeftIcon = (ImageView) findViewById(R.id.ivLoyaltyHistoricalGiftItemIcon);
        viewIvBottomDivider = (ImageView) findViewById(R.id.ivLoyaltyHistoricalGiftBottomSeparator);
        viewTvTitle = (GBTextView) findViewById(R.id.tvLoyaltyHistoricalGiftItemTitle);
        viewTvSubTitle = (GBTextView) findViewById(R.id.tvLoyaltyHistoricalGiftItemSubTitle);

        viewBackgroundContainer.setBackgroundColor(uiParameters.mCellBackgroundColor);
        // Alpha applies to the background container and everything inside it.
        viewBackgroundContainer.setAlpha(uiParameters.mCellBackgroundopacity);

        viewTvTitle.setGBSettingsFont(uiParameters.mTitleFont);
        viewTvSubTitle.setGBSettingsFont(uiParameters.mSubtitleFont);

        // The icon tint is set once here, using MULTIPLY, because this row's refresh never changes
        // the icon.
        viewIvLeftIcon.setColorFilter(uiParameters.mIconColor, PorterDuff.Mode.MULTIPLY);

        // mDividerType and mDividerColor are inherited fields, filled in by generateParameters.
        Drawable dividerDrawable = UiUtils.getListSeparator(getContext(), uiParameters.mDividerType, uiParameters.mDividerColor);
        viewIvBottomDivider.setImageDrawable(dividerDrawable);
    }

    public ViewGroup getViewBackgroundContainer() {
        return viewBackgroundContainer;
    }

    public ImageView getViewIvLeftIcon() {
        return viewIvLeftIcon;
    }

    public ImageView getViewIvBottomDivider() {
        return viewIvBottomDivider;
    }

    public GBTextView getViewTvTitle() {
        return viewTvTitle;
    }

    public GBTextView getViewTvSubTitle() {
        return viewTvSubTitle;
    }

    /**
     * Style values for the history list of one section, read only by initUI.
     */
    public static class ListHistoricalGiftItemUIParameters extends CommonListCellBaseUIParameters {
        public int mIconColor;
        public float mCellBackgroundopacity;

        @Override
        public ListHistoricalGiftItemUIParameters generateParameters(String sectionId) {
            // Every setting below is looked up by mSectionId, so this relies on the base call
            // having set that field from sectionId.
            super.generateParameters(sectionId);
            this.mTitleFont = Settings.getGbsettingsSectionsRewardsHistoryTitlefont(mSectionId);
            this.mSubtitleFont = Settings.getGbsettingsSectionsRewardsHistorySubtitlefont(mSectionId);
            this.mIconColor = Settings.getGbsettingsSectionsRewardsHistoryIconcolor(mSectionId);
            this.mDividerType = Settings.getGbsettingsSectionsRewardsHistorySeparatortype(mSectionId);
            this.mDividerColor = Settings.getGbsettingsSectionsRewardsHistorySeparatorcolor(mSectionId);
            this.mCellBackgroundColor = Settings.getGbsettingsSectionsRewardsHistoryListbackgroundcolor(mSectionId);
            this.mCellBackgroundopacity = Settings.getGbsettingsSectionsRewardsHistoryListbackgroundopacity(mSectionId);
            return this;
        }
    }
}
