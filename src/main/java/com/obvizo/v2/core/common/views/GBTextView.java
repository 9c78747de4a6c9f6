/*
 * setGBSettingsFont applies the font and keeps it, so useSelectedColor can later switch between
 * the font's two colours without the caller passing the font again.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * TextView drawn with a font of the settings: typeface, colour and size (sp, when set).
 */
public class GBTextView extends TextView {

    /**
     * Null until setGBSettingsFont is called, and useSelectedColor does nothing until then.
     */
    private GBSettingsFont mGBSettingsFont;

    public GBTextView(Context context) {
        super(context);
    }

    public GBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGBSettingsFont(GBSettingsFont font) {
        mGBSettingsFont = font;
        setTypeface(font.getTypeFace());
        // The plain colour is applied here, and the selected colour comes only from a later call
        // to useSelectedColor(true).
        setTextColor(font.getColor());
        // A size of 0 is "not set": the view keeps its own size.
        if (font.getSize() > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, font.getSize());
        }
    }

    /**
     * Colours the text with the selected colour of its font, or with its normal colour.
     */
    public void useSelectedColor(boolean selected) {
        if (mGBSettingsFont != null) {
            setTextColor(selected ? mGBSettingsFont.getSelectedColor() : mGBSettingsFont.getColor());
        }
    }
}
