/*
 * Extends the widget parameters for full-width cells: after the common fill it replaces the
 * horizontal margins and adds two fonts.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * Parameters of a full-width ("une") widget cell: the une fonts, and no side margins so the
 * visual spans the whole width.
 */
public class WidgetUneUIParameters extends WidgetCommonBaseUIParameters {

    public GBSettingsFont mUneTitleFont;
    public GBSettingsFont mUneSubtitleFont;

    @Override
    public WidgetUneUIParameters generateWidgetParameters(String sectionId, String widgetId) {
        super.generateWidgetParameters(sectionId, widgetId);
        // Zeroed after super, which has just read the margins from the settings; the top and
        // bottom margins are kept.
        mMarginLeft = 0;
        mMarginRight = 0;
        mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
        mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
        return this;
    }
}
