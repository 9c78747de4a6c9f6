/*
 * Shows a saved coupon with the classic coupon list cell, only restyled. The indicator supplies
 * parameters that start from the classic ones and then replace fonts, thumbnail, infos and cell
 * background with the section's "saved" settings, so the view code stays the same for both lists.
 */
package com.obvizo.v2.core.couponing.favorites.indicators;

import com.obvizo.v2.core.couponing.list.indicators.CouponingListClassicItemIndicator;
import com.obvizo.v2.core.couponing.list.views.CouponingListClassicItemView;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.data.Settings;

/**
 * Row of a saved coupon: the classic coupon cell styled by the section's "saved" settings.
 */
public class CouponingFavoriteItemIndicator extends CouponingListClassicItemIndicator {

    public CouponingFavoriteItemIndicator(GBCoupon coupon) {
        super(coupon);
    }

    @Override
    public CouponingFavoriteItemUIParams getUIParameters(String sectionId) {
        // Builds a new parameter set on each call for the section asked for.
        return new CouponingFavoriteItemUIParams().generateParameters(sectionId);
    }

    /** Classic cell parameters whose fonts, thumbnail, infos and background are the saved ones. */
    public static class CouponingFavoriteItemUIParams extends CouponingListClassicItemView.CouponingListClassicItemUIParameters {

        @Override
        public CouponingFavoriteItemUIParams generateParameters(String sectionId) {
            // The classic values must be filled in first. Every field not reassigned below keeps
            // its classic value, and calling super after the assignments would overwrite the saved
            // settings.
            super.generateParameters(sectionId);
            mTitleFont = Settings.getGbsettingsSectionsSavedTitleFont(sectionId);
            mSubtitleFont = Settings.getGbsettingsSectionsSavedSubtitleFont(sectionId);
            mInfosFont = Settings.getGbsettingsSectionsSavedInfosFont(sectionId);
            mInfosContenttype = Settings.getGbsettingsSectionsSavedInfosContentType(sectionId);
            mThumbFormat = Settings.getGbsettingsSectionsSavedThumbFormat(sectionId);
            mThumbPosition = Settings.getGbsettingsSectionsSavedThumbPosition(sectionId);
            mShowThumb = Settings.getGbsettingsSectionsSavedShowThumb(sectionId);
            mShowInfos = Settings.getGbsettingsSectionsSavedShowInfos(sectionId);
            mCellBackgroundOpacity = Settings.getGbsettingsSectionsSavedListbackgroundOpacity(sectionId);
            mCellBackgroundColor = Settings.getGbsettingsSectionsSavedListbackgroundColor(sectionId);
            // Returns this, so the call chains from the constructor as getUIParameters does.
            return this;
        }
    }
}
