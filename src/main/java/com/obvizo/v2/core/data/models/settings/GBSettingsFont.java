/*
 * Resolves a display font's face, file, colour and size from one or more settings nodes through
 * layered fallbacks. The private constructor walks the builder's nodes in order, takes the first
 * value found for each field, then fills the rest from the default font, the builder's defaults
 * and finally the settings' default font node. mColorFromNode and mSizeFromNode record whether
 * some node supplied the value, so a font built on top of this one knows whether to prefer it over
 * its own builder defaults. Size and selected colour remain settable after construction.
 */
package com.obvizo.v2.core.data.models.settings;

import android.graphics.Color;
import android.graphics.Typeface;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * A font of the settings: {"name": font family (for CSS), "urlFont" or "localFont": the font file
 * in the settings cache, "size": in sp, "color"}. Each value missing from the node comes from the
 * next node given, then from the default font object, then from the builder's defaults; the face
 * (name and file) last from the settings' "defaultFont".
 */
public class GBSettingsFont {

    private final String mFontType;
    private final String mUrlFont;
    private int mSize;
    private final int mColor;
    private final boolean mColorFromNode;
    private final boolean mSizeFromNode;
    private int mSelectedColor;

    public GBSettingsFont(JsonNode node) {
        this(new Builder(node));
    }

    public GBSettingsFont(JsonNode node, GBSettingsFont defaultFont) {
        this(new Builder(node).setDefaultFontObject(defaultFont));
    }

    private GBSettingsFont(Builder b) {
        GBSettingsFont def = b.mDefaultFont;
        Integer color = null;
        Integer size = null;
        String fontType = null;
        String urlFont = null;
        for (JsonNode node : b.mNodes) {
            // Only a non-empty string counts as present; it is then read with Color.BLACK as the
            // fallback passed to Settings.getColor, so an unreadable colour does not fall through
            // to later nodes.
            if (color == null && Utils.isStringValid(Settings.getString(node, "color", null))) {
                color = Settings.getColor(node, "color", Color.BLACK);
            }
            if (size == null && Utils.isStringValid(Settings.getString(node, "size", null))) {
                // Fractional sizes are truncated, so 14.7 becomes 14.
                size = (int) Settings.getFloat(node, "size", 0);
            }
            // Unlike colour and size, the name and file take the first non-null result from
            // Settings.getString, with no emptiness check.
            if (fontType == null) {
                fontType = Settings.getString(node, "name", null);
            }
            if (urlFont == null) {
                urlFont = Settings.getString2(node, "urlFont", "localFont", null);
            }
        }
        // The flags are inherited from the default font, so a chain of fonts remembers that a
        // value came from a settings node further up the chain.
        mColorFromNode = color != null || (def != null && def.mColorFromNode);
        mSizeFromNode = size != null || (def != null && def.mSizeFromNode);
        // A value no node gives comes from the default font when one of its nodes gave it, else
        // from the builder's default, else from the default font's own default.
        mColor = color != null ? color : def != null && (def.mColorFromNode || b.mDefaultColor == null)
                ? def.mColor : b.mDefaultColor != null ? b.mDefaultColor : Color.BLACK;
        // Example: no node sets a size, the builder default is 12, and def has 16 taken from its
        // own builder default (its mSizeFromNode is false), so 12 wins. Had def's 16 come from a
        // node, 16 would win. With no builder default, def's 16 is used; with no def, the result
        // is 12, or else 0.
        mSize = size != null ? size : def != null && (def.mSizeFromNode || b.mDefaultSize == null)
                ? def.mSize : b.mDefaultSize != null ? b.mDefaultSize : 0;
        // The default font fills only the parts the nodes left out, so the name and the file can
        // come from different fonts.
        if (def != null) {
            fontType = fontType != null ? fontType : def.mFontType;
            urlFont = urlFont != null ? urlFont : def.mUrlFont;
        }
        // The settings' default font is consulted only when no file has been found; its file is
        // then used, while a name already found is kept.
        if (urlFont == null) {
            JsonNode appFont = Settings.getDefaultfontNode();
            fontType = fontType != null ? fontType : Settings.getString(appFont, "name", null);
            urlFont = Settings.getString2(appFont, "urlFont", "localFont", null);
        }
        mFontType = fontType;
        mUrlFont = urlFont;
        mSelectedColor = mColor;
    }

    /** A builder over the given font nodes, the first taking precedence. */
    public static Builder Builder(JsonNode... nodes) {
        return new Builder(nodes);
    }

    public int getColor() {
        return mColor;
    }

    /** Size in sp; 0 when none is set. */
    public int getSize() {
        return mSize;
    }

    /**
     * Changes only this instance; fonts already built on it through setDefaultFontObject keep the
     * size they copied when they were built.
     */
    public void setSize(int size) {
        mSize = size;
    }

    /** Colour of the selected state (e.g. a selected tab); the font colour unless set. */
    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /** The font family name, e.g. for a CSS font-family. */
    public String getFontType() {
        return mFontType;
    }

    /** The font file (relative path in the settings cache), or null. */
    public String getUrlFont() {
        return mUrlFont;
    }

    /** The typeface of the font file, or the default typeface when there is none. */
    public Typeface getTypeFace() {
        return Utils.isStringValid(mUrlFont) ? DataManager.instance().getTypeface(mUrlFont) : Typeface.DEFAULT;
    }

    public static class Builder {
        private final JsonNode[] mNodes;
        private GBSettingsFont mDefaultFont;
        private Integer mDefaultColor;
        private Integer mDefaultSize;

        public Builder(JsonNode... nodes) {
            // The varargs array is kept as given, and its order sets the precedence.
            mNodes = nodes;
        }

        public Builder setDefaultColor(int color) {
            mDefaultColor = color;
            return this;
        }

        /** @param color a colour as Color.parseColor reads it, e.g. "#C9C9C9" */
        public Builder setDefaultColor(String color) {
            // Color.parseColor throws IllegalArgumentException on an unrecognised string, so a bad
            // colour fails here while the builder is being set up.
            mDefaultColor = Color.parseColor(color);
            return this;
        }

        public Builder setDefaultSize(int size) {
            mDefaultSize = size;
            return this;
        }

        /** Takes every value the nodes lack from this font (instead of the default colour and size). */
        public Builder setDefaultFontObject(GBSettingsFont font) {
            mDefaultFont = font;
            return this;
        }

        public GBSettingsFont build() {
            return new GBSettingsFont(this);
        }
    }
}
