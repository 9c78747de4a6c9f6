/*
 * Builds the display values of a widget header: it runs the common widget fill, then overwrites
 * the title font, cell background and divider colour and type, and adds an alignment.
 */
package com.obvizo.v2.core.widgets.common.header;

import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.WidgetsSettingsConstants;

/**
 * Parameters of a widget header cell: the widget values, with the title font, alignment,
 * background and divider taken from the widget's "header" settings.
 */
public class WidgetHeaderUIParameters extends WidgetCommonBaseUIParameters {

    public WidgetsSettingsConstants.HorizontalAlign mHorizontalAlign;

    @Override
    public WidgetHeaderUIParameters generateWidgetParameters(String sectionId, String widgetId) {
        // Runs first so that the header values below replace the widget-wide ones.
        super.generateWidgetParameters(sectionId, widgetId);
        mTitleFont = WidgetsSettings.getGbsettingsWidgetsHeaderFont(widgetId);
        mHorizontalAlign = WidgetsSettings.getGbsettingsWidgetsHeaderAlign(widgetId);
        // Taken as stored, with no opacity merged in, unlike the cell background that the common
        // fill computed.
        mCellBackgroundColor = WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(widgetId);
        mDividerColor = WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(widgetId);
        mDividerType = WidgetsSettings.getGbsettingsWidgetsHeaderSeparatortype(widgetId);
        return this;
    }
}
