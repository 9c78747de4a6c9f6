package com.obvizo.v2.data;

import android.graphics.Color;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.SettingsConstants.SeparatorType;
import com.obvizo.v2.data.SettingsConstants.ThumbFormat;
import com.obvizo.v2.data.SettingsConstants.ThumbPosition;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Static accessors that read typed values out of settings JSON; every getter falls back to its
 * default instead of throwing, so a missing or malformed key never propagates an exception to
 * callers.
 */
public class Settings {

    private static final String TAG = Settings.class.getSimpleName();

    private static JsonNode inMemorySettings = null;
    private static boolean useImages3x = false;

    public static void invalidateSettings() {
        inMemorySettings = null;
    }

    private static JsonNode getSettings() {
        // Loaded lazily once and cached; invalidateSettings() or reset() forces the next call to
        // reload from DataManager.
        if(inMemorySettings == null) {
            // Retrieve Resource from DataManager
            inMemorySettings = DataManager.instance().getSettings();

            // The 3x flag is refreshed together with the settings so getImage3x sees a value
            // matching the cache.
            useImages3x = UiUtils.useImages3x();
        }

        return inMemorySettings;
    }

    /**
     * Delete the memory cache
     */
    public static void reset() {
        inMemorySettings = null;
        // Unlike invalidateSettings, this also clears the 3x flag, so getImage3x uses imageUrl
        // until settings are loaded again.
        useImages3x = false;
    }

    public static Set<String> getArrayStringValuesFromJson(JsonNode from, String itemKey) {
        Set<String> values = new HashSet<String>();
        JsonParser parser = from.traverse();
        try {
            // nextValue() returns null at the end of the tree, which ends the walk; a matching key
            // that appears several times adds values from each occurrence into the same set.
            while (parser.nextValue() != null) {
                String key = parser.getCurrentName();
                if (itemKey.equals(key)) {
                    // Collects every token up to the first END_OBJECT or END_ARRAY after the
                    // matching key; a nested array or object inside the matched value ends
                    // collection at its own closing token, not the outer one.
                    for (JsonToken jsonToken = parser.nextToken(); jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY; jsonToken = parser.nextToken()) {
                        String value = parser.getValueAsString();
                        if (value != null) {
                            values.add(value);
                        }
                    }
                }
            }
        } catch (Exception je) {
            GBLog.e(TAG, "Problem retrieving items for JSON", je);
        }

        return values;
    }

    /**
     * @return the non-empty text of every field with key == itemKey
     */
    public static Set<String> getStringValuesFromJson(JsonNode from, String itemKey) {
        Set<String> urls = new HashSet<>();
        JsonParser parser = from.traverse();
        try {
            while (parser.nextValue() != null) {
                String key = parser.getCurrentName();
                String value = parser.getText();
                // The text of container tokens is also read, but only entries whose field name
                // equals itemKey and whose text is non-empty are kept.
                if (itemKey.equals(key) && value != null && value.length() > 0) {
                    urls.add(value);
                }
            }
        } catch (Exception je) {
            GBLog.e(TAG, "Problem retrieving items for JSON", je);
        }

        return urls;
    }

    public static Set<String> getImages3xUrlFromJson(JsonNode from) {
        Set<String> urls = new HashSet<>();

        try {
            if (from.isArray()) {
                for (JsonNode node : from) {
                    urls.addAll(getImages3xUrlFromJson(node));
                }
            } else if (from.isObject()) {
                Iterator<String> it = from.fieldNames();
                while (it.hasNext()) {
                    String key = it.next();
                    JsonNode js = from.get(key);
                    if (key.contentEquals("imageUrl")) {
                        String value = js.textValue();
                        if (value != null && !value.isEmpty()) {
                            // When imageUrl is non-empty, the "otherImagesUrl"/"iphone6plus"
                            // sibling replaces it if present; an empty imageUrl suppresses both,
                            // even when the alternate exists.
                            String other = from.path("otherImagesUrl").path("iphone6plus").textValue();
                            if (other != null && !other.isEmpty()) {
                                value = other;
                            }
                            urls.add(value);
                        }
                    } else {
                        // Scalar values other than imageUrl are skipped; objects and arrays are
                        // searched recursively, so URLs at any depth are collected.
                        if (!js.isValueNode()) {
                            urls.addAll(getImages3xUrlFromJson(js));
                        }
                    }
                }
            }
        } catch (Exception je) {
            GBLog.e(TAG, "Problem retrieving items for JSON", je);
        }
        return urls;
    }

    public static int getColor(JsonNode from, String key, int defvalue) {
        int result = defvalue;
        try {
            String strColor = from.get(key).asText();
            // The literal "transparent" is handled before parseColor, which would reject it; an
            // empty string keeps the default.
            if("transparent".equals(strColor)) {
                result = Color.TRANSPARENT;
            } else if(strColor.length() != 0) {
                // parseColor throws on unrecognised formats; the catch below then keeps defvalue.
                result = Color.parseColor(strColor);
            }
        } catch (Exception e) {
            GBLog.v(TAG, "Color '" + key + "' impossible to get, default is '" + defvalue + "'");
        }
        return result;
    }

    public static GBSettingsImage getSettingsImage(JsonNode from, String key) {
        GBSettingsImage result = null;
        if(from != null) {
            JsonNode json = getObject(from, key);
            if(json != null) {
                result = new GBSettingsImage(json);
            }
        }
        return result;
    }

    public static String getImage3x(JsonNode from) {
        String result = getImageurl(from);
        // useImages3x is only refreshed by getSettings() or isUseImages3x(), so until one of them
        // runs this stays false and the plain imageUrl is returned.
        if(useImages3x) {
            try {
                result = getString(getOtherimagesurl(from), "iphone6plus", result);
            } catch(Exception e) {}
        }
        return result;
    }

    public static boolean isUseImages3x() {
        // Recomputed only while no settings are cached; once loaded, the value captured by
        // getSettings() is returned.
        if(inMemorySettings == null) {
            useImages3x = UiUtils.useImages3x();
        }
        return useImages3x;
    }

    private static String getImageurl(JsonNode from) {
        return getString(from, "imageUrl", null);
    }

    private static JsonNode getOtherimagesurl(JsonNode from) {
        return getObject(from, "otherImagesUrl");
    }

    public static boolean getBool(JsonNode from, String key, boolean defvalue) {
        boolean result = defvalue;
        try {
            String strInt = from.get(key).asText();
            if(strInt.length() != 0) {
                // Only the exact text "1" gives true; "true", "0" or any other non-empty text
                // gives false, and only an empty value keeps the default.
                result = "1".equals(strInt);
            }
        } catch (Exception e) {
            GBLog.v(TAG, "Integer '" + key + "' impossible to get, default is '" + defvalue + "'");
        }
        return result;
    }

    public static int getInt(JsonNode from, String key, int defvalue) {
        int result = defvalue;
        try {
            String strInt = from.get(key).asText();
            if(strInt.length() != 0) {
                // Non-numeric text such as "12px" throws NumberFormatException, so defvalue is
                // returned.
                result = Integer.parseInt(strInt);
            }
        } catch (Exception e) {
            GBLog.v(TAG, "Integer '" + key + "' impossible to get, default is '" + defvalue + "'");
        }
        return result;
    }

    public static float getFloat(JsonNode from, String key, float defvalue) {
        float result = defvalue;
        try {
            String strFloat = from.get(key).asText();
            if(strFloat.length() != 0) {
                result = Float.parseFloat(strFloat);
            }
        } catch (Exception e) {
            GBLog.v(TAG, "Float '" + key + "' impossible to get, default is '" + defvalue + "'");
        }
        return result;
    }

    public static String getString(JsonNode from, String key, String defvalue) {
        String result = defvalue;
        try {
            String strString = from.get(key).asText();
            if(strString.length() != 0) {
                result = strString;
            }
        } catch (Exception e) {
            GBLog.v(TAG, "String '" + key + "' impossible to get, default is '" + defvalue + "'");
        }
        return result;
    }

    public static String getStringOrSpace(JsonNode from, String key, String defvalue) {
        String result = defvalue;
        try {
            String strString = from.get(key).asText();
            // Unlike getString, an empty value replaces the default, so callers can get "" back; a
            // missing key still throws and keeps defvalue.
            if(strString != null) {
                result = strString;
            }
        } catch (Exception e) {
            GBLog.v(TAG, "String '" + key + "' impossible to get, default is '" + defvalue + "'");
        }
        return result;
    }

    public static String[] getStringArray(JsonNode from, String key) {
        String[] result = new String[] {};
        try {
            JsonNode array = from.get(key);
            // A missing key makes array null and the size() call throws, so the catch returns an
            // empty array rather than null.
            result = new String[array.size()];
            for(int i = 0; i < array.size(); i++) {
                // asText() turns non-text elements into their string form, e.g. 3 becomes "3".
                result[i] = array.get(i).asText();
            }
        } catch (Exception e) {
            GBLog.v(TAG, "String array '" + key + "' impossible to get");
            result = new String[0];
        }
        return result;
    }

    public static String getString2(JsonNode from, String key, String key2, String defvalue) {
        String result = defvalue;
        try {
            // getString already catches its own errors, so key2 is tried whenever key is missing
            // or empty; defvalue only applies if both fail.
            result = getString(from, key, null);
            if(result == null) {
                result = getString(from, key2, defvalue);
            }
        } catch (Exception e) {
            GBLog.v(TAG, "String '" + key + "' or + '" + key2 + "' impossible to get, default is '" + defvalue + "'");
            result = defvalue;
        }
        return result;
    }

    public static JsonNode getObject(JsonNode from, String key) {
        JsonNode result = null;
        try {
            // Returns null when the key is absent or from is null; callers must null-check.
            result = from.get(key);
        } catch (Exception e) {
            GBLog.v(TAG, "JsonNode '" + key + "' impossible to get");
        }
        return result;
    }

    public static JsonNode getObject(JsonNode from, int index) {
        JsonNode result = null;
        try {
            result = from.get(index);
        } catch (Exception e) {
            GBLog.v(TAG, "JsonNode impossible to get at index " + index);
        }
        return result;
    }

    public static int getCount(JsonNode from) {
        int result = 0;
        try {
            // A value node reports size 0, and a null from is caught, so this never throws.
            result = from.size();
        } catch (Exception e) {
            GBLog.v(TAG, "Impossible to count array");
        }
        return result;
    }

    public static SeparatorType getSeparatorType(JsonNode from, String key, SeparatorType defvalue) {
        SeparatorType result = defvalue;
        String strSeparatorType = null;
        try {
            strSeparatorType = getString(from, key, null);
            // Unknown or missing names keep defvalue; "solid" maps to PLAIN and "dotted" to POINT.
            if("solid".equals(strSeparatorType)) {
                result = SeparatorType.PLAIN;
            } else if("dashed".equals(strSeparatorType)) {
                result = SeparatorType.DASHED;
            } else if("dotted".equals(strSeparatorType)) {
                result = SeparatorType.POINT;
            }
        } catch (Exception e) {
            GBLog.v(TAG, "Separator type impossible to get " + strSeparatorType);
        }
        return result;
    }

    public static ThumbFormat getThumbFormat(JsonNode from, String key, ThumbFormat defvalue) {
        ThumbFormat result = defvalue;
        String strThumbFormat = null;
        try {
            strThumbFormat = getString(from, key, null);
            // "GBThumbFormat43" maps to SQUARE even though 4:3 is not square; any other value
            // keeps defvalue.
            if("GBThumbFormat43".equals(strThumbFormat)) {
                result = ThumbFormat.SQUARE;
            } else if("GBThumbFormat169".equals(strThumbFormat)) {
                result = ThumbFormat.WIDE;
            }
        } catch (Exception e) {
            GBLog.v(TAG, "Thumb format impossible to get " + strThumbFormat);
        }
        return result;
    }

    private static ThumbPosition getThumbPosition(JsonNode from, String key, ThumbPosition defvalue) {
        ThumbPosition result = defvalue;
        String strThumbFormat = null;
        try {
            strThumbFormat = getString(from, key, null);
            if("left".equals(strThumbFormat)) {
                result = ThumbPosition.LEFT;
            } else if("right".equals(strThumbFormat)) {
                result = ThumbPosition.RIGHT;
            }
        } catch (Exception e) {
            GBLog.v(TAG, "Thumb position impossible to get " + strThumbFormat);
        }
        return result;
    }
}
