/*
 * Turns one widget's settings into the display values its cells read, on top of the common list
 * cell parameters. generateWidgetParameters fills everything in one pass. Subclasses override it,
 * call it first, and then replace or add values. generateWidgetBannerParameters reuses whichever
 * override is in place before it clears the background.
 */
package com.obvizo.v2.core.widgets;

import android.graphics.Color;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

/**
 * Display values of a widget cell, read once from the widget's settings; cell parameters of each
 * widget template extend it with their own values.
 */
public class WidgetCommonBaseUIParameters extends CommonListCellBaseUIParameters {

    /**
     * Already carries the widget's background opacity, and is Color.TRANSPARENT for banner cells.
     */
    public int mWidgetBackgroundColor;
    public GBSettingsFont mTextsFont;
    public String mTextContentType;

    /**
     * Fills every field from the widget's settings (right-to-left from the section) and returns
     * this, so a call can be chained right after construction.
     */
    public WidgetCommonBaseUIParameters generateWidgetParameters(String sectionId, String widgetId) {
        // The section decides only the direction (mIsRtl); every other value comes from the widget
        // id.
        mSectionId = sectionId;
        mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);

        mTitleFont = WidgetsSettings.getGbsettingsWidgetsTitlefont(widgetId);
        mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsSubtitlefont(widgetId);
        mTextsFont = WidgetsSettings.getGbsettingsWidgetsTextfont(widgetId);

        mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(widgetId);
        mInfosContentType = WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetId);
        mTextContentType = WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetId);
        mShowThumb = WidgetsSettings.getGbsettingsWidgetsShowthumb(widgetId);
        mThumbFormat = WidgetsSettings.getGbsettingsWidgetsThumbformat(widgetId);
        mCesureOffset = WidgetsSettings.getGbsettingsWidgetsCesuresummary(widgetId);

        // Colour and opacity are stored apart in the settings and merged here into one colour.
        mWidgetBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(widgetId),
                WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundopacity(widgetId));
        // The cell background is merged in the same way as the widget background, using its own
        // opacity setting.
        mCellBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsCellbackgroundcolor(widgetId),
                WidgetsSettings.getGbsettingsWidgetsCellbackgroundopacity(widgetId));
        mBorderColor = WidgetsSettings.getGbsettingsWidgetsBordercolor(widgetId);
        mDividerType = WidgetsSettings.getGbsettingsWidgetsSeparatortype(widgetId);
        mDividerColor = WidgetsSettings.getGbsettingsWidgetsSeparatorcolor(widgetId);

        // Null when the widget names no default thumbnail.
        mDefaultBitmap = DataManager.instance().getSettingsBitmap(WidgetsSettings.getGbsettingsWidgetsDefaultthumbImageurl(widgetId));

        // All four margins are read with the same flag; WidgetUneUIParameters later zeroes the
        // left and right ones.
        mMarginLeft = WidgetsSettings.getGbsettingsWidgetsMarginLeft(widgetId, true);
        mMarginTop = WidgetsSettings.getGbsettingsWidgetsMarginTop(widgetId, true);
        mMarginRight = WidgetsSettings.getGbsettingsWidgetsMarginRight(widgetId, true);
        mMarginBottom = WidgetsSettings.getGbsettingsWidgetsMarginBottom(widgetId, true);

        return this;
    }

    /**
     * Parameters of a cell shown inside a banner: the same values (through the template's own
     * generateWidgetParameters), but no widget background, which the banner cell behind already
     * paints.
     */
    public WidgetCommonBaseUIParameters generateWidgetBannerParameters(String sectionId, String widgetId) {
        // This is a virtual call: on a WidgetHeaderUIParameters it runs the header override, so
        // the header colours and fonts are applied as well.
        generateWidgetParameters(sectionId, widgetId);
        // Must come after the fill, which would otherwise set the widget's settings colour again.
        mWidgetBackgroundColor = Color.TRANSPARENT;
        return this;
    }
}
