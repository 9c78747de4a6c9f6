/*
 * Holds the horizontal alignment values that WidgetHeaderUIParameters reads for a widget header.
 */
package com.obvizo.v2.core.widgets;

/**
 * Values that WidgetsSettings reads from the widget settings.
 */
public class WidgetsSettingsConstants
{
    public enum HorizontalAlign
    {
        LEFT,
        CENTER,
        RIGHT
    }
}
