/*
 * setGBSettingsFont copies the font's typeface and colour onto the button, and its size only when
 * that size is positive. The font object is not kept, so its values are read only once.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * Button whose text is drawn with a font of the settings: typeface, colour and size (sp).
 */
public class GBButtonFont extends Button {

    public GBButtonFont(Context context) {
        super(context);
    }

    public GBButtonFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBButtonFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A size of 0 (not set) keeps the button's own size. */
    public void setGBSettingsFont(GBSettingsFont font) {
        setTypeface(font.getTypeFace());
        setTextColor(font.getColor());
        if (font.getSize() > 0) {
            // COMPLEX_UNIT_SP makes the size scale with the user's font-size setting.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, font.getSize());
        }
    }
}
