/*
 * Row view for an active gift. This RelativeLayout inflates its layout and sets its minimum height
 * when constructed, then looks up and styles its children in initUI using a
 * ListGiftItemUIParameters built for a section. The nested parameter class reads the rewards list
 * settings for a section id: fonts, icon colour, background colour and opacity, and separator. The
 * getters return the looked-up children and stay null until initUI has run, so the indicator calls
 * initUI from initCell before refreshCell uses them.
 */
package com.obvizo.v2.core.loyalty.gifts.views;

import android.content.Context;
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
import com.obvizo.v2.data.SettingsConstants;

public class ListGiftItemView extends RelativeLayout {

    private static final String TAG = ListGiftItemView.class.getSimpleName();

    /**
     * These child fields are filled only by initUI, not by the constructors.
     */
    private ViewGroup viewBackgroundContainer;
    private ViewGroup viewOverlayContainer;
    private GBTextView viewTvTitle;
    private GBTextView viewTvSubTitle;
    private ImageView viewIvLeftIcon;
    private ImageView viewIvBottomDivider;
    private ImageView viewIvBackgroundLandscape;

    public ListGiftItemView(Context context) {
        super(context);
        inflateLayout();
    }

    public ListGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public ListGiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * Every constructor calls this, so the children exist however the view is created; inflating
     * with this view as the root attaches the layout's views to this RelativeLayout.
     */
    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.loyalty_gift_list_item, this);

        // getDimensionPixelSize already returns whole pixels, so the later cast to int loses
        // nothing.
        float minHeight = getResources().getDimensionPixelSize(R.dimen.loyalty_gifts_list_height_list_item);
        setMinimumHeight((int) minHeight);
    }

    /**
     * Meant to run once per row after construction; calling it again repeats the lookups and
     * reapplies the same styling.
     */
    public void initUI(ListGiftItemUIParameters uiParameters) {
        viewBackgroundContainer = (ViewGroup) findViewById(R.id.frameLoyaltyGiftsListItemBackgroundContainer);
        viewOverlayContainer = (ViewGroup) findViewById(R.id.frameLoyaltyGiftsListItemOverlayContainer);
        viewTvTitle = (GBTextView) findViewById(R.id.tvLoyaltyGiftsListItemTitle);
        viewTvSubTitle = (GBTextView) findViewById(R.id.tvLoyaltyGiftsListItemSubTitle);
        viewIvLeftIcon = (ImageView) findViewById(R.id.ivLoyaltyGiftsListItemLeftIcon);
        viewIvBottomDivider = (ImageView) findViewById(R.id.ivLoyaltyGiftsListItemBottomDivider);
        viewIvBackgroundLandscape = (ImageView) findViewById(R.id.ivLoyaltyGiftsListItemBackgroundLandscape);

        viewTvTitle.setGBSettingsFont(uiParameters.mTitleFont);
        viewTvSubTitle.setGBSettingsFont(uiParameters.mSubtitleFont);

        viewBackgroundContainer.setBackgroundColor(uiParameters.mCellBackgroundColor);
        // The opacity is applied as alpha to the background container, so it affects that
        // container and everything inside it.
        viewBackgroundContainer.setAlpha(uiParameters.mCellBackgroundopacity);

        // The separator drawable is built from the configured separator type and colour.
        Drawable dividerDrawable = UiUtils.getListSeparator(getContext(), uiParameters.mSeparatorType, uiParameters.mSeparatorColor);
        viewIvBottomDivider.setImageDrawable(dividerDrawable);
    }

    public ViewGroup getViewBackgroundContainer() {
        return viewBackgroundContainer;
    }

    public ViewGroup getViewOverlayContainer() {
        return viewOverlayContainer;
    }

    public ImageView getViewIvLeftIcon() {
        return viewIvLeftIcon;
    }

    public ImageView getViewIvBottomDivider() {
        return viewIvBottomDivider;
    }

    public ImageView getViewIvBackgroundLandscape() {
        return viewIvBackgroundLandscape;
    }

    public GBTextView getViewTvTitle() {
        return viewTvTitle;
    }

    public GBTextView getViewTvSubTitle() {
        return viewTvSubTitle;
    }

    /**
     * Style values for one section, filled by generateParameters and read by initUI and by the
     * indicator's icon tint.
     */
    public static class ListGiftItemUIParameters extends CommonListCellBaseUIParameters {
        public int miconColor;
        public float mCellBackgroundopacity;
        public SettingsConstants.SeparatorType mSeparatorType;
        public int mSeparatorColor;

        @Override
        public ListGiftItemUIParameters generateParameters(String sectionId) {
            // Several lines below read mSectionId instead of sectionId, so they depend on this
            // base call having set that field.
            super.generateParameters(sectionId);
            this.mTitleFont = Settings.getGbsettingsSectionsRewardsTitlefont(sectionId);
            this.mSubtitleFont = Settings.getGbsettingsSectionsRewardsSubtitlefont(sectionId);
            this.miconColor = Settings.getGbsettingsSectionsRewardsIconcolor(mSectionId);
            this.mCellBackgroundColor = Settings.getGbsettingsSectionsRewardsListbackgroundcolor(sectionId);
            this.mCellBackgroundopacity = Settings.getGbsettingsSectionsRewardsListbackgroundopacity(sectionId);
            this.mSeparatorType = Settings.getGbsettingsSectionsRewardsSeparatortype(mSectionId);
            this.mSeparatorColor = Settings.getGbsettingsSectionsRewardsSeparatorcolor(mSectionId);
            // Returns itself so that a new instance can be created and filled in a single
            // expression.
            return this;
        }
    }
}
