/*
 * Gathers a section's list-cell appearance settings into public fields, so cell views read them
 * without querying Settings each time. generateParameters must be called before any field is read.
 * It fills every field from Settings for the given section id and returns the same instance, so it
 * can be chained right after construction.
 */
package com.obvizo.v2.core.common.cell_parameters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class CommonListCellBaseUIParameters extends BaseUIParameters {

    public Bitmap mDefaultBitmap;
    public GBSettingsFont mTitleFont;
    public GBSettingsFont mSubtitleFont;

    public boolean mShowInfos;
    public String mInfosContentType;
    public boolean mShowSummary;
    public boolean mShowThumb;
    public int mCellBackgroundColor;
    public SettingsConstants.ThumbFormat mThumbFormat;
    public SettingsConstants.ThumbPosition mThumbPosition;
    public int mCesureOffset;
    public int mBorderColor;
    public SettingsConstants.SeparatorType mDividerType;
    public int mDividerColor;
    public boolean mIsRtl;

    public int mMarginLeft;
    public int mMarginTop;
    public int mMarginRight;
    public int mMarginBottom;

    public String mSectionId;

    /**
     * Each call overwrites all fields, so reusing one instance for another section replaces the
     * earlier section's values.
     */
    public CommonListCellBaseUIParameters generateParameters(String pSectionId) {
        mSectionId = pSectionId;
        mShowInfos = Settings.getGbsettingsSectionsShowinfos(pSectionId);
        mInfosContentType = Settings.getGbsettingsSectionsInfoscontenttype(pSectionId, "");
        mShowSummary = Settings.getGbsettingsSectionsShowsummary(pSectionId);
        mShowThumb = Settings.getGbsettingsSectionsShowthumb(pSectionId);

        mTitleFont = Settings.getGbsettingsSectionsTitlefont(pSectionId);
        mSubtitleFont = Settings.getGbsettingsSectionsSubtitlefont(pSectionId);

        // The field first holds the raw color, then is replaced by that color combined with the
        // section's list opacity.
        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(pSectionId);
        float mCellOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(pSectionId);
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, mCellOpacity);

        mThumbFormat = Settings.getGbsettingsSectionsThumbformat(pSectionId);
        mThumbPosition = Settings.getGbsettingsSectionsThumbposition(pSectionId);
        mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(pSectionId);

        mBorderColor = Settings.getGbsettingsSectionsBordercolor(pSectionId);
        mDividerType = Settings.getGbsettingsSectionsSeparatortype(pSectionId);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(pSectionId);

        mIsRtl = Settings.getGbsettingsSectionsIsrtl(pSectionId);

        // Uses mSectionId, which was just set to pSectionId above.
        mDefaultBitmap = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId));
        // When no default thumbnail bitmap is available, a solid-color bitmap is generated so
        // cells always have a placeholder image.
        if (mDefaultBitmap == null) {
            mDefaultBitmap = UiUtils.generateColorBitmap(Color.parseColor("#F1F1F1"));
        }

        mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(pSectionId, true);
        mMarginTop = Settings.getGbsettingsSectionsMarginTop(pSectionId, true);
        mMarginRight = Settings.getGbsettingsSectionsMarginRight(pSectionId, true);
        mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(pSectionId, true);

        // Returning this lets callers construct and fill the parameters in a single expression.
        return this;
    }

}
