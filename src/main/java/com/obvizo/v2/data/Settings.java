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
import com.obvizo.v2.core.common.utils.Utils;
import android.view.Gravity;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.SettingsConstants.AdType;
import com.obvizo.v2.data.SettingsConstants.CategoryTemplate;
import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.ExpandableMode;
import com.obvizo.v2.data.SettingsConstants.FormsFieldFileType;
import com.obvizo.v2.data.SettingsConstants.FormsFieldType;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.LoginTemplate;
import com.obvizo.v2.data.SettingsConstants.LoyaltyProgressTemplate;
import com.obvizo.v2.data.SettingsConstants.LoyaltyPunchesTemplate;
import com.obvizo.v2.data.SettingsConstants.MinimalArticlesParams;
import com.obvizo.v2.data.SettingsConstants.NavbarTitleType;
import com.obvizo.v2.data.SettingsConstants.ProfileFieldState;
import com.obvizo.v2.data.SettingsConstants.ProfileFieldType;
import com.obvizo.v2.data.SettingsConstants.ScheduleFrequency;
import com.obvizo.v2.data.SettingsConstants.Service;
import com.obvizo.v2.data.SettingsConstants.StartExpandableMode;
import com.obvizo.v2.data.SettingsConstants.TabTemplate;
import com.obvizo.v2.data.SettingsConstants.ToolbarButtonType;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;
import com.obvizo.empb.R;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import java.util.Locale;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.settings.GBSettingsIcon;
import com.obvizo.v2.data.SettingsConstants.ModuleType;
import com.obvizo.v2.data.SettingsConstants.NavbarEffect;
import com.obvizo.v2.data.SettingsConstants.TemplateType;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import java.util.ArrayList;
import java.util.List;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.roots.BrowsingSettings;
import java.util.Arrays;
import com.obvizo.v2.CommonConstants;

/**
 * Static accessors that read typed values out of settings JSON; every getter falls back to its
 * default instead of throwing, so a missing or malformed key never propagates an exception to
 * callers.
 */
public class Settings {
	private static final String          TAG                    = Settings.class
	                                                                    .getSimpleName();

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

   // ---------------------------------------------------------------------------------------------
   // Methods
   // ---------------------------------------------------------------------------------------------

   // Returns the template type from the json
   static private SettingsConstants.TemplateType getTemplateType(JsonNode from, String key)
   {
      // Declared outside the try so the catch block can log whatever value was read before the
      // failure. It is still null if getString itself threw.
      String templateType = null;
      try
      {
         // Get the template type
         templateType = getString(from, key, null);

         // Check the template type and returns the associated SettingsConstants.TemplateType
         if ("GBArticleDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_DETAIL_CLASSIC;

         } else if ("GBArticleDetailTemplateTypeToolBarUp".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP;

         } else if ("GBArticleDetailTemplateTypeToolBarSwipe".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE;

         } else if ("GBArticleDetailTemplateTypeToolBarSlide".equals(templateType)) {
            // A "ToolBarSlide" value resolves to the ANDROID toolbar variant. The video branch
            // below does the same.
            return SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID;

         } else if ("GBArticleListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC;

         } else if ("GBArticleListTemplateTypeClassicUne".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC_UNE;

         } else if ("GBArticleListTemplateTypeGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_GRID_CLASSIC;

         } else if ("GBArticleListTemplateTypeVisuels".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_VISUELS;

         } else if ("GBArticleListTemplateTypeSlideShow".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_SLIDESHOW;

         } else if ("GBArticleListTemplateTypeUneGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_UNEGRID;

         } else if ("GBArticleListTemplateTypeCheckerboard".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_CHECKERBOARD;

         } else if ("GBArticleListTemplateTypeMinimalColor".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_MINIMAL_COLOR;

         } else if ("GBArticleListTemplateTypeMinimalPhotos".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_MINIMAL_PHOTOS;

         } else if ("GBPhotoListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.PHOTO_LIST_CLASSIC;

         } else if ("GBPhotoListTemplateTypeInstagram".equals(templateType)) {
            return SettingsConstants.TemplateType.PHOTO_LIST_INSTAGRAM;

         } else if ("GBPhotoListTemplateTypePinterest".equals(templateType)) {
            return SettingsConstants.TemplateType.PHOTO_LIST_PINTEREST;

         } else if ("GBPhotoListTemplateTypeSquare".equals(templateType)) {
            return SettingsConstants.TemplateType.PHOTO_LIST_SQUARE;

         } else if ("GBPhotoListTemplateTypeEdgetoedge".equals(templateType)) {
            return SettingsConstants.TemplateType.PHOTO_LIST_EDGETOEDGE;

         } else if ("GBVideoDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_DETAIL_CLASSIC;

         } else if ("GBVideoDetailTemplateTypeToolbarSwipe".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_DETAIL_TOOLBAR_SWIPE;

         } else if ("GBVideoDetailTemplateTypeToolBarSlide".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_DETAIL_TOOLBAR_ANDROID;

         } else if ("GBVideoDetailTemplateTypeToolBarUp".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_DETAIL_TOOLBARUP;

         } else if ("GBVideoListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_CLASSIC;

         } else if ("GBVideoListTemplateTypeClassicUne".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_CLASSIC_UNE;

         } else if ("GBVideoListTemplateTypeGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_GRID_CLASSIC;

         } else if ("GBVideoListTemplateTypeVisuels".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_VISUELS;

         } else if ("GBVideoListTemplateTypeSlideShow".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_SLIDESHOW;

         } else if ("GBVideoListTemplateTypeUneGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_UNEGRID;

         } else if ("GBVideoListTemplateTypeMinimalColor".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_MINIMAL_COLOR;

         } else if ("GBVideoListTemplateTypeMinimalPhotos".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_MINIMAL_PHOTOS;

         } else if ("GBTwitterListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.TWITTER_LIST_CLASSIC;

         } else if ("GBTwitterListTemplateTypeProfile".equals(templateType)) {
            return SettingsConstants.TemplateType.TWITTER_LIST_PROFILE;

         } else if ("GBTwitterDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.TWITTER_DETAIL_CLASSIC;

         } else if ("GBTwitterListTemplateTypeBanner".equals(templateType)) {
            return SettingsConstants.TemplateType.TWITTER_LIST_BANNER;

         } else if ("GBFacebookListTemplateTypeClassic".equals(templateType)) {
            // A "Classic" Facebook list value resolves to the cover template, not to a type named
            // classic.
            return SettingsConstants.TemplateType.FACEBOOK_LIST_COVER;

         } else if ("GBMapListTemplateTypeClassic".equals(templateType) || "GBMapsListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.MAP_LIST_CLASSIC;

         } else if ("GBMapListTemplateTypeGrid".equals(templateType) || "GBMapsListTemplateTypeGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.MAP_LIST_GRID;

         } else if ("GBMapsDetailTemplateTypeClassic".equals(templateType) || "GBMapsDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.MAP_DETAIL_CLASSIC;

         } else if ("GBContactListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.CONTACT_LIST_CLASSIC;

         } else if ("GBContactListTemplateTypeButton".equals(templateType)) {
            return SettingsConstants.TemplateType.CONTACT_LIST_BUTTON;

         } else if ("GBSubmitListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SUBMIT_LIST_CLASSIC;

         } else if ("GBSubmitDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SUBMIT_DETAIL_CLASSIC;

         } else if ("GBSettingsListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SETTINGS_LIST_CLASSIC;

         } else if ("GBSettingsDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SETTINGS_DETAIL_CLASSIC;

         } else if ("GBSoundListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SOUND_LIST_CLASSIC;

         } else if ("GBSoundDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SOUND_DETAIL_CLASSIC;

         } else if ("GBBookmarkListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.BOOKMARK_LIST_CLASSIC;

         } else if ("GBLiveListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.LIVE_LIST_CLASSIC;

         } else if ("GBLiveListTemplateTypePlus".equals(templateType)) {
            return SettingsConstants.TemplateType.LIVE_LIST_PLUS;

         } else if ("GBAgendaListTemplateTypeExpandable".equals(templateType)) {
            return SettingsConstants.TemplateType.AGENDA_LIST_EXPANDABLE;

         } else if ("GBAgendaListTemplateTypeMap".equals(templateType)) {
            return SettingsConstants.TemplateType.AGENDA_LIST_MAP_EXPANDABLE;

         } else if ("GBAgendaDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.AGENDA_DETAIL_CLASSIC;

         } else if ("GBProfileTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.PROFILE_CLASSIC;

         } else if ("GBEventContentTemplateTypeBanner".equals(templateType)) {
            return SettingsConstants.TemplateType.EVENT_DETAIL_BANNER;

         } else if ("GBEventContentTemplateTypeCover".equals(templateType)) {
            return SettingsConstants.TemplateType.EVENT_DETAIL_COVER;

         } else if ("GBEventContentTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.EVENT_DETAIL_CLASSIC;

         } else if ("GBNodeListTemplateTypeVisuels".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_VISUELS;

         } else if ("GBNodeListTemplateTypeVisuelsColor".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_VISUELS_COLOR;

         } else if ("GBNodeListTemplateTypeUneGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_UNE_GRID;

         } else if ("GBNodeListTemplateTypeUneGridColor".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_UNE_GRID_COLOR;

         } else if ("GBNodeListTemplateTypeGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_GRID;

         } else if ("GBNodeListTemplateTypeGridColor".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_GRID_COLOR;

         } else if ("GBNodeListTemplateTypeList".equals(templateType)) {
            // A Node "List" value resolves to NODE_LIST_CLASSIC, and "ListColor" resolves to
            // NODE_LIST_CLASSIC_COLOR.
            return SettingsConstants.TemplateType.NODE_LIST_CLASSIC;

         } else if ("GBNodeListTemplateTypeListColor".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_CLASSIC_COLOR;

         } else if ("GBNodeListTemplateTypeSlideShow".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_SLIDESHOW;

         } else if ("GBNodeListTemplateTypeScratch".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_SCRATCH;

         } else if ("GBAboutListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.ABOUT_LIST_CLASSIC;

         } else if ("GBAboutListTemplateTypeBannerImage".equals(templateType)) {
            return SettingsConstants.TemplateType.ABOUT_LIST_BANNER;

         } else if ("GBAboutListTemplateTypeBannerImageAndTitle".equals(templateType)) {
            return SettingsConstants.TemplateType.ABOUT_LIST_BANNER_TITLE;

         } else if ("GBShopListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SHOP_LIST_CLASSIC;

         } else if ("GBFormListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.FORM_LIST_CLASSIC;

         } else if ("GBUserslistTemplateTypeClassic".equals(templateType)) {
            // These keys spell "Userslist" with a lowercase "l", unlike the other families. The
            // comparison is exact, so the casing must match the settings.
            return SettingsConstants.TemplateType.USER_LIST_CLASSIC;

         } else if ("GBUserslistTemplateTypeGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.USER_LIST_GRID;

         } else if ("GBChatListTemplateTypeSquare".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_LIST_SQUARE;

         } else if ("GBChatListTemplateTypeRounded".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_LIST_ROUNDED;

         } else if ("GBChatListTemplateTypeNoPhoto".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_LIST_NO_PIC;

         } else if ("GBChatDetailTemplateTypeSquare".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_DETAIL_SQUARE;

         } else if ("GBChatDetailTemplateTypeRounded".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_LIST_ROUNDED;

         } else if ("GBChatDetailTemplateTypeNoPhoto".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_DETAIL_NO_PIC;

         } else if ("GBLoyaltyListTemplateTypeRounded".equals(templateType)) {
            return SettingsConstants.TemplateType.LOYALTY_LIST_ROUNDED;
         }
         else if ("GBLoyaltyListTemplateTypeSquare".equals(templateType)) {
            return SettingsConstants.TemplateType.LOYALTY_LIST_SQUARE;
         }
         else if ("GBLoyaltyListTemplateTypeProgress".equals(templateType)) {
            return SettingsConstants.TemplateType.LOYALTY_LIST_PROGRESS;
         }
         else if ("GBCouponListTemplateTypeVisual".equals(templateType)) {
            return SettingsConstants.TemplateType.COUPONING_LIST_VISUAL;
         }
         else if ("GBCouponListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.COUPONING_LIST_CLASSIC;
         }
         else if ("GBCouponListTemplateTypeMinimal".equals(templateType)) {
            return SettingsConstants.TemplateType.COUPONING_LIST_MINIMAL;
         }
         else if ("GBCouponDetailTemplateTypeClassic".equals(templateType)) {
            // A coupon detail "Classic" value resolves to the BANNER variant of the detail
            // template.
            return SettingsConstants.TemplateType.COUPONING_DETAIL_BANNER;
         }
         else if ("GBCouponDetailTemplateTypeMinimal".equals(templateType)) {
            return SettingsConstants.TemplateType.COUPONING_DETAIL_MINIMAL;
         }
         else {

            // Else, unknown
            return SettingsConstants.TemplateType.UNKNOWN;
         }
      }
      catch (Exception e)
      {
         // Unknown: an error occurred
         GBLog.v(TAG, "Template type impossible to get " + templateType);
         // Any runtime failure while reading or matching the value is swallowed here. Callers
         // always get a non-null TemplateType and never an exception.
         return SettingsConstants.TemplateType.UNKNOWN;
      }
   }

   // Returns the content template type from the json
   static private SettingsConstants.ContentTemplateType getContentTemplateType(JsonNode from, String key)
   {
      // Declared outside the try so the catch block can log the value read before any failure.
      String contentTemplateType = null;
      try
      {
         // Get the content template type
         contentTemplateType = getString(from, key, null);

         // Check the content template type and returns the associated SettingsConstants.ContentTemplateType
         if ("GBArticleContentTemplateTypeClassic".equals(contentTemplateType)) {
            return SettingsConstants.ContentTemplateType.CLASSIC;
         } else if ("GBArticleContentTemplateTypeBanner".equals(contentTemplateType)) {
            return SettingsConstants.ContentTemplateType.BANNER;
         } else if ("GBArticleContentTemplateTypeBannerInfos".equals(contentTemplateType)) {
            return SettingsConstants.ContentTemplateType.BANNER_INFOS;
         } else if ("GBArticleContentTemplateTypeBannerNoNavBar".equals(contentTemplateType)) {
            return SettingsConstants.ContentTemplateType.BANNER_NO_NAVBAR;
         } else if ("GBMapsContentTemplateTypeClassic".equals(contentTemplateType)) {
            // Maps "Classic" and Article "Classic" share the same CLASSIC value. Callers cannot
            // tell from the result which family the string came from.
            return SettingsConstants.ContentTemplateType.CLASSIC;
         } else if ("GBMapsContentTemplateTypeHTML".equals(contentTemplateType)) {
            return SettingsConstants.ContentTemplateType.HTML;
         } else {

            // Else, unknown
            return SettingsConstants.ContentTemplateType.UNKNOWN;
         }
      }
      catch (Exception e)
      {
         // Unknown: an error occurred
         GBLog.v(TAG, "ContentTemplate type impossible to get " + contentTemplateType);
         // Failures end in UNKNOWN, the same result as an unrecognised string. Callers cannot tell
         // the two cases apart.
         return SettingsConstants.ContentTemplateType.UNKNOWN;
      }
   }

   // Returns the event content template type from the json
   static private SettingsConstants.ContentTemplateType getEventContentTemplateType(JsonNode from, String key)
   {
      // Declared outside the try so the catch block can log the value read before any failure.
      String eventContentTemplateType = null;
      try
      {
         // Get the content template type
         eventContentTemplateType = getString(from, key, null);

         // Check the content template type and returns the associated SettingsConstants.ContentTemplateType
         if ("GBEventContentTemplateTypeBanner".equals(eventContentTemplateType)) {
            return SettingsConstants.ContentTemplateType.BANNER;
         } else if ("GBEventContentTemplateTypeCover".equals(eventContentTemplateType)) {
            return SettingsConstants.ContentTemplateType.COVER;
         } else {

            // Else, default: CLASSIC
            return SettingsConstants.ContentTemplateType.CLASSIC;
         }
      }
      catch (Exception e)
      {
         // Default: an error occurred
         GBLog.v(TAG, "ContentTemplate type impossible to get " + eventContentTemplateType);
         // Failures also yield CLASSIC, so the result is the same whether the value was absent,
         // unknown or unreadable.
         return SettingsConstants.ContentTemplateType.CLASSIC;
      }
   }

   // Returns true if the module (type) is present in general settings
   public static boolean isModulePresent(SettingsConstants.ModuleType type)
   {
      // Get the sections json
      JsonNode jsonFeature = getGbsettingsSections();
      // When there is no sections node, no module is reported as present.
      if (null == jsonFeature) {
         return false;
      }

      // Parse each section
      Iterator<String> iterator = jsonFeature.fieldNames();
      boolean result = false;
      // The loop stops at the first section whose module type equals the requested type. An empty
      // sections node leaves result false.
      while (iterator.hasNext() && !result) {
         final String childKey = iterator.next();

         // Get the current module type
         SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(childKey);

         // Check the ModuleType matching
         if (moduleType == type) {
            result = true;
         }
      }

      return result;
   }

   // Return the profile id
   public static String getProfileSectionId()
   {
      // Get the sections json
      JsonNode sections = getGbsettingsSections();
      // Without a sections node there is no profile section, and null is returned.
      if (null == sections) {
         return null;
      }

      // Parse each section
      Iterator<String> iterator = sections.fieldNames();
      String profileSectionId = null;
      // Stops as soon as a valid id has been captured, so the first PROFILE section in
      // fieldNames() order wins. If a matching key is not accepted by Utils.isStringValid,
      // scanning continues and a later match replaces it.
      while (iterator.hasNext() && !Utils.isStringValid(profileSectionId)) {
         final String childKey = iterator.next();

         // Get the current module type
         SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(childKey);

         // Check the ModuleType matching
         if (moduleType == SettingsConstants.ModuleType.PROFILE) {
            profileSectionId = childKey;
         }
      }

      // Returns null when no section resolves to PROFILE.
      return profileSectionId;
   }

   // Return the loyalty card punch section id
   public static String getLoyaltyCardPunchSectionId()
   {
      // Get the sections json
      JsonNode sections = getGbsettingsSections();
      // Without a sections node, null is returned.
      if (null == sections) {
         return null;
      }

      // Parse each section
      Iterator<String> iterator = sections.fieldNames();
      String loyaltyCardPunchSectionId = null;
      // The first LOYALTY section in fieldNames() order wins. A later one is only taken if the
      // captured key fails Utils.isStringValid.
      while (iterator.hasNext() && !Utils.isStringValid(loyaltyCardPunchSectionId)) {
         final String childKey = iterator.next();

         // Get the current module type
         SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(childKey);

         // Check the ModuleType matching
         if (moduleType == SettingsConstants.ModuleType.LOYALTY) {
            loyaltyCardPunchSectionId = childKey;
         }
      }

      // Returns null when no section resolves to LOYALTY.
      return loyaltyCardPunchSectionId;
   }

   // Return the couponing section id
   public static String getCouponingSectionId()
   {
      // Get the sections json
      JsonNode sections = getGbsettingsSections();
      // Without a sections node, null is returned.
      if (null == sections) {
         return null;
      }

      // Parse each section
      Iterator<String> iterator = sections.fieldNames();
      String couponingSectionId = null;
      // The first COUPONING section in fieldNames() order wins. A later one is only taken if the
      // captured key fails Utils.isStringValid.
      while (iterator.hasNext() && !Utils.isStringValid(couponingSectionId)) {
         final String childKey = iterator.next();

         // Get the current module type
         SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(childKey);

         // Check the ModuleType matching
         if (moduleType == SettingsConstants.ModuleType.COUPONING) {
            couponingSectionId = childKey;
         }
      }

      // Returns null when no section resolves to COUPONING.
      return couponingSectionId;
   }

   // Return the chat id
   public static String getChatSectionId()
   {
      // Get the sections json
      JsonNode sections = getGbsettingsSections();
      // Without a sections node, null is returned.
      if (null == sections) {
         return null;
      }

      // Parse each section
      Iterator<String> iterator = sections.fieldNames();
      String chatSectionId = null;
      // The first CHAT section in fieldNames() order wins. A later one is only taken if the
      // captured key fails Utils.isStringValid.
      while (iterator.hasNext() && !Utils.isStringValid(chatSectionId))
      {
         final String childKey = iterator.next();

         // Get the current module type
         SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(childKey);

         // Check the ModuleType matching
         if (moduleType == SettingsConstants.ModuleType.CHAT) {
            chatSectionId = childKey;
         }
      }

      // Returns null when no section resolves to CHAT.
      return chatSectionId;
   }

    // Returns the module type from the json
    static private SettingsConstants.ModuleType getModuleType(JsonNode from, String key)
    {
        // Declared outside the try so the catch block can log the value read before any failure.
        String moduleType = null;
        try
        {
            // Get the module type
            moduleType = getString(from, key, null);

            // Check the module type and returns the associated SettingsConstants.ModuleType
            if ("GBModuleTypeAbout".equals(moduleType)) {
                return SettingsConstants.ModuleType.ABOUT;
            } else if ("GBModuleTypeArticle".equals(moduleType)) {
                return SettingsConstants.ModuleType.ARTICLE;
            } else if ("GBModuleTypeBookmark".equals(moduleType)) {
                return SettingsConstants.ModuleType.BOOKMARK;
            } else if ("GBModuleTypeClickto".equals(moduleType)) {
                return SettingsConstants.ModuleType.CLICKTO;
            } else if ("GBModuleTypeCustom".equals(moduleType)) {
                return SettingsConstants.ModuleType.CUSTOM;
            } else if ("GBModuleTypeHome".equals(moduleType)) {
                return SettingsConstants.ModuleType.HOME;
            } else if ("GBModuleTypePlugin".equals(moduleType)) {
                return SettingsConstants.ModuleType.PLUGIN;
            } else if ("GBModuleTypeMap".equals(moduleType)) {
                // "GBModuleTypeMap" and "GBModuleTypeMaps" are distinct values. The singular form
                // maps to MAP and the plural form to MAPS_DISTANT, so they must not be merged.
                return SettingsConstants.ModuleType.MAP;
            } else if ("GBModuleTypeMaps".equals(moduleType)) {
                return SettingsConstants.ModuleType.MAPS_DISTANT;
            } else if ("GBModuleTypeContact".equals(moduleType)) {
                return SettingsConstants.ModuleType.CONTACT;
            } else if ("GBModuleTypePhoto".equals(moduleType)) {
                return SettingsConstants.ModuleType.PHOTO;
            } else if ("GBModuleTypeProfile".equals(moduleType)) {
                return SettingsConstants.ModuleType.PROFILE;
            } else if ("GBModuleTypeSettings".equals(moduleType)) {
                return SettingsConstants.ModuleType.SETTINGS;
            } else if ("GBModuleTypeShop".equals(moduleType)) {
                return SettingsConstants.ModuleType.SHOP;
            } else if ("GBModuleTypeSound".equals(moduleType)) {
                return SettingsConstants.ModuleType.SOUND;
            } else if ("GBModuleTypeSubmit".equals(moduleType)) {
                return SettingsConstants.ModuleType.SUBMIT;
            } else if ("GBModuleTypeTwitter".equals(moduleType)) {
                return SettingsConstants.ModuleType.TWITTER;
            } else if ("GBModuleTypeVideo".equals(moduleType)) {
                return SettingsConstants.ModuleType.VIDEO;
            } else if ("GBModuleTypeAgenda".equals(moduleType)) {
                // An "Agenda" module resolves to the EVENT module type, not to a type named
                // agenda.
                return SettingsConstants.ModuleType.EVENT;
            } else if ("GBModuleTypeLive".equals(moduleType)) {
                return SettingsConstants.ModuleType.LIVE;
            } else if ("GBModuleTypeNode".equals(moduleType)) {
                return SettingsConstants.ModuleType.NODE;
            } else if ("GBModuleTypeForm".equals(moduleType)) {

                return SettingsConstants.ModuleType.FORM;
            } else if ("GBModuleTypeQrcode".equals(moduleType)) {
                return SettingsConstants.ModuleType.QRCODE;
            } else if ("GBModuleTypeUserslist".equals(moduleType)) {
                // The key spells "Userslist", while the resulting enum is USERLIST. Only the exact
                // string shown is matched.
                return SettingsConstants.ModuleType.USERLIST;
            } else if ("GBModuleTypeChat".equals(moduleType)) {
                return SettingsConstants.ModuleType.CHAT;
            } else if ("GBModuleTypeCouponing".equals(moduleType)) {
                return SettingsConstants.ModuleType.COUPONING;
            } else if ("GBModuleTypeLoyalty".equals(moduleType)) {
                return SettingsConstants.ModuleType.LOYALTY;
            } else if ("GBModuleTypeSearch".equals(moduleType)) {
                return SettingsConstants.ModuleType.SEARCH;
            } else {

                // Else, unknown
                return SettingsConstants.ModuleType.UNKNOWN;
            }
        }
        catch (Exception e)
        {
            // Unknown: an error occurred
            GBLog.v(TAG, "Module type impossible to get " + moduleType);
            // Failures are logged at verbose level and reported as UNKNOWN. The section lookups
            // above then treat such a section as matching no requested type.
            return SettingsConstants.ModuleType.UNKNOWN;
        }
    }

	/**
	 * Maps an icon name to a toolbar button. String.valueOf turns a missing value into "null",
	 * which matches nothing and gives UNKNOWN, so this never returns null.
	 */
	private static ToolbarButtonType getToolbarButtonType(JsonNode from,
			String key) {
		String val = null;
		ToolbarButtonType buttonType;

		try {
			// Get the string corresponding to the right icon
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			buttonType = (String.valueOf(val).equals("iconComments")) ? ToolbarButtonType.COMMENT
					: (String.valueOf(val).equals("iconFavoris")) ? ToolbarButtonType.FAVORITE
							: (String.valueOf(val).equals("iconFontSize")) ? ToolbarButtonType.FONTSIZE
									: (String.valueOf(val).equals("iconShare")) ? ToolbarButtonType.SHARE
											: (String.valueOf(val).equals(
													"iconAdd")) ? ToolbarButtonType.ADD
													: (String.valueOf(val)
															.equals("iconBuy")) ? ToolbarButtonType.PURCHASE
															: ToolbarButtonType.UNKNOWN;

		} catch (Exception e) {
			GBLog.v(TAG, "Toolbar button type impossible to get " + val);
			buttonType = ToolbarButtonType.UNKNOWN;
		}
		return buttonType;
	}

	/**
	 * Maps an ad network name to its AdType. The constant.equals(val) form tolerates a null val,
	 * so unknown or missing names give UNKNOWN rather than throwing.
	 */
	public static AdType getAdType(JsonNode from, String key) {
		String val = null;
		AdType adType;

		try {
			// Get the string corresponding to the ad network
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			adType = "internal".equals(val) ? AdType.INTERNAL : "admob"
					.equals(val) ? AdType.ADMOB : "mobpartner".equals(val) ? AdType.MOBPARTNER
							: "sofialys".equals(val) ? AdType.SOFIALYS
									: "swelen".equals(val) ? AdType.SWELEN
											: "smart".equals(val) ? AdType.SMARTAD
													: "dfp".equals(val) ? AdType.DFP
															: "smaato"
																	.equals(val) ? AdType.SMAATO
																	: "mobfox"
																			.equals(val) ? AdType.MOBFOX
																			: "startapp"
																					.equals(val) ? AdType.STARTAPP
																					: "amazon"
																							.equals(val) ? AdType.AMAZON
																							: "fbnativead"
																									.equals(val) ? AdType.FACEBOOK
																									: "adtech"
																											.equals(val) ? AdType.ADTECH
																											: AdType.UNKNOWN;

		} catch (Exception e) {
			GBLog.v(TAG, "Ads type impossible to get " + val);
			adType = AdType.UNKNOWN;
		}
		return adType;
	}

	/**
	 * Reads an integer dimension, optionally scaled by the screen density to pixels.
	 * Falls back to the default value when it cannot be read.
	 */
	public static int getDimension(JsonNode from, String key, int defaultValue,
			boolean convertToPx) {
		int value;
		try {
			value = getInt(from, key, defaultValue);
			if (convertToPx) {
				final float scale = GBApplication.getAppResources()
						.getDisplayMetrics().density;
				// Scales by density and truncates toward zero, e.g. 15 at density 1.5 gives 22.
				value = (int) (value * scale);
			}
		} catch (Exception e) {
			GBLog.v(TAG, "Dimension impossible to get " + key);
			value = defaultValue;
		}
		return value;
	}

	/**
	 * defaultValue is reused as the result, so an unrecognised or missing name returns the
	 * caller's default unchanged.
	 */
	private static CategoryTemplate getCategoryTemplate(JsonNode from,
			String key, CategoryTemplate defaultValue) {
		String val = null;
		try {
			val = getString(from, key, null);
			if ("GBCategoriesTemplateTypeCircleBand".equals(val))
				defaultValue = CategoryTemplate.CIRCLEBAND;
			else if ("GBCategoriesTemplateTypeIconCircleBand".equals(val))
				defaultValue = CategoryTemplate.ICON_CIRCLEBAND;
			else if ("GBCategoriesTemplateTypeGhost".equals(val))
				defaultValue = CategoryTemplate.GHOST;
			else if ("GBCategoriesTemplateTypePager".equals(val))
				defaultValue = CategoryTemplate.PAGER;
			else if ("GBCategoriesTemplateTypeDropdown".equals(val))
				defaultValue = CategoryTemplate.DROPDOWN;

		} catch (Exception e) {
			GBLog.v(TAG, "Category template impossible to get " + val);
		}

		return defaultValue;
	}

	/**
	 * Returns null for a missing or unrecognised service, so callers must handle null. Both
	 * "podcast" and "wmpodcast" map to PODCAST.
	 */
	private static Service getService(JsonNode from, String key) {
		Service service = null;
		String val = null;

		try {
			val = getString(from, key, null);

			if ("soundcloud".equals(val))
				service = Service.SOUNDCLOUD;
			else if ("flickr".equals(val))
				service = Service.FLICKR;
			else if ("facebook".equals(val))
				service = Service.FACEBOOK;
			else if ("facebookevents".equals(val))
				service = Service.FACEBOOK_EVENTS;
			else if ("podcast".equals(val) || "wmpodcast".equals(val))
				service = Service.PODCAST;
			else if ("twitter".equals(val))
				service = Service.TWITTER;
			else if ("wmarticle".equals(val))
				service = Service.WMARTICLE;
			else if ("youtube".equals(val))
				service = Service.YOUTUBE;
			else if ("livevideo".equals(val))
				service = Service.LIVEVIDEO;
			else if ("liveradio".equals(val))
				service = Service.LIVERADIO;
			else if ("liveplus".equals(val))
				service = Service.LIVEPLUS;

		}

		catch (Exception e) {
			GBLog.v(TAG, "Service impossible to get " + val);
		}

		return service;
	}

	/**
	 * A missing or unknown value gives SINGLE, not null. null is returned only if getString
	 * throws.
	 */
	private static ScheduleFrequency getScheduleFrequency(JsonNode from,
			String key) {
		ScheduleFrequency freq = null;
		String val = null;

		try {
			val = getString(from, key, null);

			freq = "daily".equals(val) ? ScheduleFrequency.DAILY : "weekly"
					.equals(val) ? ScheduleFrequency.WEEKLY : "monthly"
					.equals(val) ? ScheduleFrequency.MONTHLY
					: ScheduleFrequency.SINGLE;

		} catch (Exception e) {
			GBLog.v(TAG, "Frequency impossible to get " + val);
		}

		return freq;
	}

	/**
	 * Defaults are opaque black for the background and opaque white for the title and subtitle. If
	 * one read throws, the later colors are skipped and keep whatever MinimalArticlesParams starts
	 * with.
	 */
	private static MinimalArticlesParams getMinimalArticleParams(JsonNode from) {
		MinimalArticlesParams params = new MinimalArticlesParams();
		try {
			params.mBackgroundColor = getColor(from, "backgroundColor",
					0XFF000000);
			params.mSubtitleColor = getColor(from, "subtitleColor", 0XFFFFFFFF);
			params.mTitleColor = getColor(from, "titleColor", 0XFFFFFFFF);
		} catch (Exception e) {
			GBLog.w(TAG, "Minimal params imppossible to get ");
		}

		return params;
	}

	private static StartExpandableMode getStartExpandableMode(JsonNode from,
			String key) {
		StartExpandableMode mode;
		try {
			// Same dual reading as the expandable mode: int codes 0 to 2 first, then the strings
			// "all" or "none", else FIRST_OPENED. Any failure also yields FIRST_OPENED, so this
			// never returns null.
			int type = getInt(from, key, -1);
			if (type != -1) {
				switch (type) {
				case 0:
					mode = StartExpandableMode.NONE_OPENED;
					break;
				case 1:
					mode = StartExpandableMode.FIRST_OPENED;
					break;
				case 2:
					mode = StartExpandableMode.ALL_OPENED;
					break;
				default:
					mode = StartExpandableMode.FIRST_OPENED;
					break;
				}
			} else {
				String val = getString(from, key, "first");
				mode = val.contentEquals("all") ? StartExpandableMode.ALL_OPENED
						: val.contentEquals("none") ? StartExpandableMode.NONE_OPENED
								: StartExpandableMode.FIRST_OPENED;

			}
		} catch (Exception e) {
			GBLog.v(TAG, "startExpandableMode impossible to get");
			mode = StartExpandableMode.FIRST_OPENED;
		}
		return mode;
	}

	private static ExpandableMode getExpandableMode(JsonNode from, String key) {
		ExpandableMode mode;
		try {
			// The key may hold an int code (0, 1 or 2) or a string. -1 is the sentinel for "not an
			// int", so a stored -1 is also read as a string. Any other number maps to
			// OPENING_ONE_CLOSE_OTHERS.
			int type = getInt(from, key, -1);
			if (type != -1) {
				switch (type) {
				case 0:
					mode = ExpandableMode.OPENING_ONE_CLOSES_NONE;
					break;
				case 1:
					mode = ExpandableMode.OPENING_ONE_CLOSE_OTHERS;
					break;
				case 2:
					mode = ExpandableMode.OPENING_ONE_OPENS_ALL;
					break;
				default:
					mode = ExpandableMode.OPENING_ONE_CLOSE_OTHERS;
					break;
				}
			} else {
				// With no int stored, the default string is "first", which matches neither branch
				// and so gives OPENING_ONE_CLOSE_OTHERS. Note that "none" maps to
				// OPENING_ONE_OPENS_ALL here, unlike the start mode, where "none" means nothing
				// opened.
				String val = getString(from, key, "first");
				mode = val.contentEquals("normal") ? ExpandableMode.OPENING_ONE_CLOSES_NONE
						: val.contentEquals("none") ? ExpandableMode.OPENING_ONE_OPENS_ALL
								: ExpandableMode.OPENING_ONE_CLOSE_OTHERS;

			}
		} catch (Exception e) {
			GBLog.v(TAG, "expandableMode impossible to get");
			mode = ExpandableMode.OPENING_ONE_CLOSE_OTHERS;
		}
		return mode;
	}

	/**
	 * Splits "vertical_horizontal" at the first underscore, e.g. "bottom_right" gives
	 * Gravity.RIGHT | Gravity.BOTTOM. Without an underscore both parts keep "top" and "left", so
	 * the result is top-left and defaultValue is never returned. A null dimensionValue throws,
	 * since nothing here catches it.
	 */
	private static int getContentAlignGravity(String dimensionValue,
			int defaultValue) {
		int val = defaultValue;
		String vertParam = "top";
		String horzParam = "left";

		// Get the parameters
		if (dimensionValue.contains("_")) {
			vertParam = (String) dimensionValue.subSequence(0,
					dimensionValue.indexOf("_"));
			horzParam = (String) dimensionValue.subSequence(
					dimensionValue.indexOf("_") + 1, dimensionValue.length());
		}

		// Horizontal gravity
		switch (horzParam) {
		case "center":
			val = Gravity.CENTER_HORIZONTAL;
			break;
		case "right":
			val = Gravity.RIGHT;
			break;
		case "left":
		default:
			val = Gravity.LEFT;
			break;
		}

		// Vertical gravity
		switch (vertParam) {
		case "center":
			val = val | Gravity.CENTER_VERTICAL;
			break;
		case "bottom":
			val = val | Gravity.BOTTOM;
			break;
		case "top":
		default:
			val = val | Gravity.TOP;
			break;
		}

		// Return the combined gravity
		return val;
	}

	private static NavbarTitleType getNavbarTitleType(JsonNode from,
			String key, NavbarTitleType defaultValue) {
		NavbarTitleType val = defaultValue;
		int valInt = 0;

		try {
			// Get the int corresponding to the right title type
			valInt = getInt(from, key, 0);

			// Then convert to the right enumerate type
			switch (valInt) {
			case 1:
				val = NavbarTitleType.LOGO_ONLY;
				break;
			case 2:
				val = NavbarTitleType.CATEGORIES_ONLY;
				break;
			case 0:
			default:
				val = NavbarTitleType.LOGO_CATEGORIES;
				break;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "expandableMode impossible to get" + valInt);
		}
		return val;
	}

	/**
	 * Matches on the prefix, so a combined value such as "bottom_left" gives BOTTOM. Values with
	 * any other prefix keep defaultValue.
	 */
	private static VerticalAlign getVerticalAlign(JsonNode from, String key,
			VerticalAlign defaultValue) {
		VerticalAlign val = defaultValue;
		String valString = null;

		try {
			valString = getString(from, key, null);

			if (valString != null) {

				if (valString.startsWith("bottom")) {
					val = VerticalAlign.BOTTOM;
				} else if (valString.startsWith("center"))
					val = VerticalAlign.CENTER;
				else if (valString.startsWith("top"))
					val = VerticalAlign.TOP;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "verticalAlign impossible to get" + valString);
		}
		return val;
	}

	/**
	 * Matches on the suffix of the same combined form, e.g. "top_right" gives RIGHT.
	 */
	private static HorizontalAlign getHorizontalAlign(JsonNode from,
			String key, HorizontalAlign defaultValue) {
		HorizontalAlign val = defaultValue;
		String valString = null;

		try {

			valString = getString(from, key, null);

			if (valString != null) {
				if (valString.endsWith("left")) {
					val = HorizontalAlign.LEFT;
				} else if (valString.endsWith("center"))
					val = HorizontalAlign.CENTER;
				else if (valString.endsWith("right"))
					val = HorizontalAlign.RIGHT;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "verticalAlign impossible to get" + valString);
		}
		return val;
	}

	private static EffectImage getEffectImage(JsonNode from, String key) {
		EffectImage val = null;
		String valString = null;

		try {
			valString = getString(from, key, null);

			if (valString == null)
				val = EffectImage.NONE;
			else {
				if (valString.contentEquals("blur"))
					val = EffectImage.BLUR;
				else if (valString.contentEquals("gradient"))
					val = EffectImage.GRADIENT;
				else if (valString.contentEquals("opacity"))
					val = EffectImage.OPACITY;
				else
					val = EffectImage.NONE;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "effectImage impossible to get" + valString);
			val = EffectImage.NONE;
		}
		return val;
	}

	/**
	 * Returns an int code: 2 for "opacity", 1 for "gradient", 0 otherwise, including "blur" and
	 * missing values.
	 */
	public static int getImageEffect(JsonNode from, String key) {
		int val = 0;
		String valString = null;

		try {
			valString = getString(from, key, null);

			if (valString != null) {
				if (valString.contentEquals("opacity"))
					val = 2;
				else if (valString.contentEquals("gradient"))
					val = 1;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "effectImage impossible to get" + valString);
		}
		return val;
	}

	/**
	 * Returns 0 for "startDate" or an unknown value, 1 for "currentDate" and 2 for "nowMention".
	 */
	public static int getEventBulletDisplay(JsonNode from, String key) {
		int val = 0;
		String valString = null;

		try {
			valString = getString(from, key, "startDate");

			if (!valString.contentEquals("startDate")) {
				if (valString.contentEquals("currentDate"))
					val = 1;
				else if (valString.contentEquals("nowMention"))
					val = 2;
			}

		} catch (Exception e) {
			GBLog.v(TAG, "effectImage impossible to get" + valString);
		}
		return val;
	}

	/**
	 * A missing key leaves val null, so contentEquals throws and the catch yields UNKNOWN. The
	 * other string-to-enum readers below rely on the same path to reach their fallback value.
	 */
	private static FormsFieldType getFormsFieldType(JsonNode from, String key) {
		String val = null;
		FormsFieldType fieldType;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			fieldType = val.contentEquals("GBFieldSingleLine") ? FormsFieldType.SINGLE_LINE : val
					.contentEquals("GBFieldNumber") ? FormsFieldType.NUMBER : val
					.contentEquals("GBFieldParagraph") ? FormsFieldType.PARAGRAPH : val
					.contentEquals("GBFieldRadio") ? FormsFieldType.RADIO : val
					.contentEquals("GBFieldCheckboxes") ? FormsFieldType.CHECKBOXES : val
					.contentEquals("GBFieldDropdown") ? FormsFieldType.DROPDOWN : val
					.contentEquals("GBFieldName") ? FormsFieldType.NAME : val
					.contentEquals("GBFieldAddress") ? FormsFieldType.ADDRESS : val
					.contentEquals("GBFieldDate") ? FormsFieldType.DATE : val
					.contentEquals("GBFieldTime") ? FormsFieldType.TIME : val
					.contentEquals("GBFieldMail") ? FormsFieldType.MAIL : val
					.contentEquals("GBFieldPhone") ? FormsFieldType.PHONE : val
					.contentEquals("GBFieldWebsite") ? FormsFieldType.WEBSITE : val
					.contentEquals("GBFieldPrice") ? FormsFieldType.PRICE : val
					.contentEquals("GBFieldSectionBreak") ? FormsFieldType.SECTIONBREAK : val
					.contentEquals("GBFieldFiles") ? FormsFieldType.FILES : FormsFieldType.UNKNOWN;

		} catch (Exception e) {
			GBLog.v(TAG, "FormsFieldType impossible to get" + val);
			fieldType = FormsFieldType.UNKNOWN;
		}

		return fieldType;
	}

	private static FormsFieldFileType getFormsFieldFileType(JsonNode from,
			String key) {
		String val = null;
		FormsFieldFileType fileFieldType;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			fileFieldType = val.contentEquals("video") ? FormsFieldFileType.VIDEO
					: FormsFieldFileType.PHOTO;

		} catch (Exception e) {
			GBLog.v(TAG, "FormsFieldType impossible to get" + val);
			fileFieldType = FormsFieldFileType.PHOTO;
		}

		return fileFieldType;
	}

	private static ProfileFieldType getProfileFieldType(JsonNode from,
			String key) {
		String val = null;
		ProfileFieldType profileFieldType;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			profileFieldType = val.contentEquals("GBUserFieldText") ? ProfileFieldType.TEXT : val
					.contentEquals("GBUserFieldNumber") ? ProfileFieldType.NUMBER : val
					.contentEquals("GBUserFieldDropdown") ? ProfileFieldType.DROPDOWN : val
					.contentEquals("GBUserFieldLocation") ? ProfileFieldType.LOCATION : val
					.contentEquals("GBUserFieldPhone") ? ProfileFieldType.PHONE : val
					.contentEquals("GBUserFieldDescription") ? ProfileFieldType.DESCRIPTION : val
					.contentEquals("GBUserFieldParagraph") ? ProfileFieldType.PARAGRAPH : val
					.contentEquals("GBUserFieldMail") ? ProfileFieldType.MAIL : val
					.contentEquals("GBUserFieldName") ? ProfileFieldType.NAME
					: ProfileFieldType.UNKNOWN;

		} catch (Exception e) {
			GBLog.v(TAG, "FormsFieldType impossible to get" + val);
			profileFieldType = ProfileFieldType.UNKNOWN;
		}

		return profileFieldType;
	}

	private static LoginTemplate getLoginTemplate(JsonNode from, String key) {
		String val = null;
		LoginTemplate loginTemplate;

		try {
			val = getString(from, key, null);

			// LONG is the fallback for unknown or missing values.
			loginTemplate = val.contentEquals("GBLoginTemplateShort") ? LoginTemplate.SHORT : val
					.contentEquals("GBLoginTemplateSocial") ? LoginTemplate.SOCIAL
					: LoginTemplate.LONG;

		} catch (Exception e) {
			GBLog.v(TAG, "LoginTemplate impossible to get" + val);
			loginTemplate = LoginTemplate.LONG;
		}

		return loginTemplate;
	}

	private static TabTemplate getTabTemplate(JsonNode from, String key) {
		String val = null;
		TabTemplate tabTemplate;

		try {
			val = getString(from, key, null);

			// MATERIAL is the fallback for unknown or missing values.
			tabTemplate = val.contentEquals("capsule") ? TabTemplate.CAPSULE : val
					.contentEquals("block") ? TabTemplate.BLOCK : TabTemplate.MATERIAL;

		} catch (Exception e) {
			GBLog.v(TAG, "TabTemplate impossible to get" + val);
			tabTemplate = TabTemplate.MATERIAL;
		}

		return tabTemplate;
	}

	private static ProfileFieldState getProfileFieldState(JsonNode from,
			String key) {
		String val = null;
		ProfileFieldState profileFieldState;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			profileFieldState = val.contentEquals("hidden") ? ProfileFieldState.HIDDEN : val
					.contentEquals("private") ? ProfileFieldState.PRIVATE
					: ProfileFieldState.PUBLIC;

		} catch (Exception e) {
			GBLog.v(TAG, "FormsFieldType impossible to get" + val);
			profileFieldState = ProfileFieldState.PUBLIC;

		}

		return profileFieldState;
	}

	private static LoyaltyPunchesTemplate getLoyaltyPunchTemplate(
			JsonNode from, String key) {
		String val = null;
		LoyaltyPunchesTemplate loyaltyPunchesTemplate;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			loyaltyPunchesTemplate = val.contentEquals("icon") ? LoyaltyPunchesTemplate.ICON : val
					.contentEquals("image") ? LoyaltyPunchesTemplate.IMAGE
					: LoyaltyPunchesTemplate.NUMBERS;

		} catch (Exception e) {
			GBLog.v(TAG, "LoyaltyPunchesTemplate impossible to get" + val);
			loyaltyPunchesTemplate = LoyaltyPunchesTemplate.NUMBERS;
		}

		return loyaltyPunchesTemplate;
	}

	private static LoyaltyProgressTemplate getLoyaltyProgressTemplate(
			JsonNode from, String key) {
		String val = null;
		LoyaltyProgressTemplate loyaltyProgressTemplate;

		try {
			val = getString(from, key, null);

			// Then convert to the right enumerate type
			loyaltyProgressTemplate = val.contentEquals("image") ? LoyaltyProgressTemplate.IMAGE
					: LoyaltyProgressTemplate.ICON;

		} catch (Exception e) {
			GBLog.v(TAG, "LoyaltyProgressTemplate impossible to get" + val);
			loyaltyProgressTemplate = LoyaltyProgressTemplate.ICON;
		}

		return loyaltyProgressTemplate;
	}

    // Falls back to LIST when the value is missing or unreadable
    private static SettingsConstants.LoyaltyRewardsTemplate getLoyaltyRewardsTemplate(JsonNode from, String key) {
        String value = null;
        SettingsConstants.LoyaltyRewardsTemplate template;
        try {
            value = getString(from, key, null);
            // A missing key leaves value null, and contentEquals then throws. The catch turns that
            // into LIST, so only an exact, case-sensitive "GBRewardListTemplateTypeMinimal" gives
            // MINIMAL.
            template = value.contentEquals("GBRewardListTemplateTypeMinimal")
                    ? SettingsConstants.LoyaltyRewardsTemplate.MINIMAL : SettingsConstants.LoyaltyRewardsTemplate.LIST;
        } catch (Exception e) {
            // When the key is missing, value is still null here, so the message ends in the text
            // "null".
            GBLog.v(TAG, "LoyaltyProgressTemplate impossible to get" + value);
            template = SettingsConstants.LoyaltyRewardsTemplate.LIST;
        }
        return template;
    }

    public static String getWebzineid() {
        // The bundled string resource is used only when the settings have no idWebzine.
        return getString(getSettings(), "idWebzine", GBApplication.getAppResources().getString(R.string.wm_webzine));
    }

    public static boolean isLaProvenceGroup() {
        // Matching ignores case and needs one of the two ids exactly. getWebzineid is called up to
        // twice, so the settings lookup runs twice.
        return getWebzineid().equalsIgnoreCase("375994") || getWebzineid().equalsIgnoreCase("147657");
    }

    public static String getBaseUrl() {
        return getString(getSettings(), "baseUrl", null);
    }
    public static String getMobileUrl() {
        return getString(getSettings(), "mobileUrl", null);
    }
    public static String getWhiteLabelCDN() {
        return getString(getSettings(), "whiteLabelCDN", null);
    }


    public static String getLang() {
        // This logs the raw "lg" value next to the device language, so a missing setting shows up
        // as null in the log.
        GBLog.important(TAG, "Locale " + getString(getSettings(), "lg", null)
                + "Default " + Locale.getDefault().getLanguage());
        // Falls back to the device language code, which can differ from what the settings would
        // give once they load.
        return getString(getSettings(), "lg", Locale.getDefault().getLanguage());
    }

    //node
    public static JsonNode getDefaultfontNode() {
        return getObject(getSettings(), "defaultFont");
    }


    /*
     * disabledImage values
     */
    // object
    private static JsonNode getDisabledimage() {
        return getObject(getSettings(), "disabledImage");
    }

    public static String getDisabledimageImageurl() {
        // Returns the 3x variant of the disabled-image entry.
        return getImage3x(getDisabledimage());
    }

    /*
     * BASE SETTINGS VALUES
     */
    public static JsonNode getGbsettings() {
        return getObject(getSettings(), "gbsettings");
    }

    public static boolean getGbsettingsIsrtl() {
        // Without an explicit isRTL, right-to-left is on only when the language code is exactly
        // "ar". Regional forms such as "ar-SA" do not match.
        return getBool(getGbsettings(), "isRTL", getLang().contentEquals("ar"));
    }


    public static int getGbsettingsAdsadmobmaxdisplay() {
        // When unset, up to 3 AdMob ads are shown.
        return getInt(getGbsettings(), "adsAdMobMaxDisplay", 3);
    }

    public static boolean getGbsettingsAdsadmobdetaildisplay() {
        return getBool(getGbsettings(), "adsAdMobDetailDisplay", false);
    }

    public static boolean getGbsettingsSharedownloadandroidonly() {
        return getBool(getGbsettings(), "shareDownloadAndroidOnly", false);
    }

    public static String getGbsettingsAppflyerDevkey() {
        return getString(getGbsettings(), "appsflyerDevkey", null);
    }

    public static boolean getGbsettingsKeeppushhistory() {
        return getBool(getGbsettings(), "keepPushHistory", false);
    }

    //node
    private static JsonNode getGbsettingsRatingpopup() {
        return getObject(getGbsettings(), "ratingPopup");
    }

    public static int getGbsettingsRatingpopupLaunchingrate() {
        // Returns 10 when launchingRate is unset.
        return getInt(getGbsettingsRatingpopup(), "launchingRate", 10);
    }

    public static boolean getGbsettingsRatingpopupEnabled() {
        return getBool(getGbsettingsRatingpopup(), "enabled", false);
    }

    public static String getGbsettingsRatingpopupPopupratetitle() {
        // An empty string, not null, is the fallback, so callers can use the title without a null
        // check.
        return getString(getGbsettingsRatingpopup(), "popupRateTitle", "");
    }

    public static String getGbsettingsRatingpopupPopupliketitle() {
        return getString(getGbsettingsRatingpopup(), "popupLikeTitle", "");
    }

    public static String getGbsettingsRatingpopupEmail() {
        return getString(getGbsettingsRatingpopup(), "email", "");
    }

    //Node
    private static JsonNode getGbsettingsDatelocalisation() {
        return getObject(getGbsettings(), "dateLocalisation");
    }

    public static String getGbsettingsDatelocalisationLocale() {
        // Date locale and format fallbacks come from Languages, so they follow the current
        // language rather than fixed strings.
        return getString(getGbsettingsDatelocalisation(), "locale", Languages.getGB_DATELOCALE());
    }

    public static String getGbsettingsDatelocalisationFormathour() {
        return getString(getGbsettingsDatelocalisation(), "formatHour", Languages.getGB_DATEHOUR());
    }

    public static String getGbsettingsDatelocalisationFormattxt1() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt1", Languages.getGB_DATETXT1());
    }

    public static String getGbsettingsDatelocalisationFormattxt2() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt2", Languages.getGB_DATETXT2());
    }

    public static String getGbsettingsDatelocalisationFormattxt3() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt3", Languages.getGB_DATETXT3());
    }

    public static String getGbsettingsDatelocalisationFormattxt4() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt4", Languages.getGB_DATETXT4());
    }

    public static String getGbsettingsDatelocalisationFormattxt5() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt5", Languages.getGB_DATETXT5());
    }

    public static String getGbsettingsDatelocalisationFormattxt6() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt6", Languages.getGB_DATETXT6());
    }

    public static String getGbsettingsDatelocalisationFormattxt7() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt7", Languages.getGB_DATETXT7());
    }

    public static String getGbsettingsDatelocalisationFormattxt8() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt8", Languages.getGB_DATETXT8());
    }

    //Node
    private static JsonNode getGbsettingsAds() {
        return getObject(getGbsettings(), "ads");
    }

    //Node
    public static JsonNode getGbsettingsAdsStrategy() {
        return getObject(getGbsettingsAds(), "strategy");
    }

    public static int getGbsettingsAdsStrategyCount() {
        // Counts entries in the ads strategy node.
        return getCount(getGbsettingsAdsStrategy());
    }

    public static int getGbsettingsAdsBannerStretch() {
        // Returns 0 when adBannersStretch is unset.
        return getInt(getGbsettings(), "adBannersStretch", 0);
    }

    public static String getGbsettingsFlurry() {
        return getString(getGbsettings(), "flurry", null);
    }

    public static boolean getGbsettingsuseOriginalImageIfPossible() {
        return getBool(getGbsettings(), "useOriginalImageIfPossible",
                false);
    }

    private static boolean getGbsettingsDownloaddisabled() {
        return getBool(getGbsettings(), "downloadDisabled", false);
    }

    public static boolean getGbsettingsUsergroupsdisabled() {
        return getBool(getGbsettings(), "usergroupsDisabled", false);
    }

    public static String getGbsettingsGoogleanalytics() {
        return getString(getGbsettings(), "googleanalytics", null);
    }

    public static boolean getGbSettingsDisableappindexing() {
        return getBool(getGbsettings(), "disableAppIndexing", false);
    }

    public static boolean getGbsettingsDisablecustombrowser() {
        return getBool(getGbsettings(), "disableCustomBrowser", false);
    }

    public static boolean getGbsettingsOpenlinkoncustombrowser() {
        return getBool(getGbsettings(), "openLinkOnCustomBrowser", false);
    }


    public static String getGbsettingsCountlyappkey() {
        return getString(getGbsettings(), "countlyappkey", null);
    }

    public static String getGbsettingsCountlyapihost() {
        return getString(getGbsettings(), "countlyapihost", null);
    }

    public static String getGbsettingsAttaginfositeid() {
        return getString(getGbsettings(), "aTTagInfoSiteId", null);
    }

    public static String getGbsettingsAttaginfosubdomain() {
        return getString(getGbsettings(), "aTTagInfoSubDomain", null);
    }

    public static String getGbsettingsGoogleconversionid() {
        return getString(getGbsettings(), "googleConversionId", null);
    }

    public static String getGbsettingsGoogleconversionpagesviewsandroid() {
        return getString(getGbsettings(), "googleConversionLabelPagesViewsAndroid",
                null);
    }

    //Node
    public static JsonNode getGbsettingsBeacon() {
        return getObject(getGbsettings(), "beacon");
    }

    public static boolean getGbsettingsBeaconDisabled() {
        return getBool(getGbsettingsBeacon(), "disabled", false);
    }

    //Node
    private static JsonNode getGbsettingsGeofence() {
        return getObject(getGbsettings(), "geofence");
    }

    public static boolean getGbsettingsGeofenceDisabled() {
        return getBool(getGbsettingsGeofence(), "disabled", false);
    }

    //Node
    private static JsonNode getGbsettingsNotifview() {
        return getObject(getGbsettings(), "notifView");
    }

    public static String getGbsettingsNotifviewAlertsound() {
        return getString(getGbsettingsNotifview(), "alertSound", null);
    }

    public static int getGbsettingsNotifviewBackgroundcolor() {
        // -1 is opaque white as an ARGB int.
        return getColor(getGbsettingsNotifview(), "backgroundColor", -1);
    }

    public static int getGbsettingsNotifviewCancelbuttonbackgroundcolor() {
        return getColor(getGbsettingsNotifview(), "cancelButtonBackgroundColor", Color.parseColor("#F7F7F7"));
    }

    public static int getGbsettingsNotifviewCancelbuttontextcolor() {
        return getColor(getGbsettingsNotifview(), "cancelButtonTextColor", Color.parseColor("#666666"));
    }

    public static String getGbsettingsNotifviewCancelText() {
        // When unset, the cancel label falls back to the localized "cancel" text.
        return getString(getGbsettingsNotifview(), "cancelButtonText", Languages.getCancel() );
    }

    //Node
    private static JsonNode getGbsettingsNotifviewCustombackgrounds() {
        return getObject(getGbsettingsNotifview(), "customBackgrounds");
    }

    //Node
    private static JsonNode getGbsettingsNotifviewCustombackgrounds(String alertId) {
        // alertId is used directly as a key under customBackgrounds. Each alert can have its own
        // entry, and an unknown id falls back like any missing key.
        return getObject(getGbsettingsNotifviewCustombackgrounds(), alertId);
    }

    //Node
    private static JsonNode getGbsettingsNotifviewCustombackgroundsBackgroundimage(String alertId) {
        return getObject(getGbsettingsNotifviewCustombackgrounds(alertId), "backgroundImage");
    }

    public static String getGbsettingsNotifviewCustombackgroundsBackgroundimageImageUrl(String alertId) {
        // Returns the 3x image URL for that alert's background.
        return getImage3x(getGbsettingsNotifviewCustombackgroundsBackgroundimage(alertId));
    }


    public static int getGbsettingsNotifviewOkbuttonbackgroundcolor() {
        return getColor(getGbsettingsNotifview(), "okButtonBackgroundColor", Color.parseColor("#333333"));
    }

    public static int getGbsettingsNotifviewOkbuttontextcolor() {
        // -1 is opaque white as an ARGB int.
        return getColor(getGbsettingsNotifview(), "okButtonTextColor", -1);
    }

    public static String getGbsettingsNotifviewOkbuttontext() {
        // When unset, the ok label falls back to the localized "ok" text.
        return getString(getGbsettingsNotifview(), "okButtonText", Languages.getOk());
    }

    //node
    private static JsonNode getGbsettingsNotifviewTextfontNode() {
        return getObject(getGbsettingsNotifview(), "textFont");
    }

    public static GBSettingsFont getGbsettingsNotifviewTextfont() {
        // Builds a new font object on each call. The color defaults to #333333 when the node gives
        // none.
        return GBSettingsFont.Builder(getGbsettingsNotifviewTextfontNode())
                .setDefaultColor("#333333")
                .build();
    }

    @Deprecated
    public static int getGbsettingsNotifviewTextfontColor() {
        // Builds a whole font just to read its color.
        return getGbsettingsNotifviewTextfont().getColor();
    }

    //Node
    private static JsonNode getGbsettingsCompilation() {
        return getObject(getGbsettings(), "compilation");
    }

    //Node
    private static JsonNode getGbsettingsCompilationSharing() {
        return getObject(getGbsettingsCompilation(), "sharing");
    }

    public static boolean getGbsettingsCompilationSharingAuthdisabled() {
        // When authDisabled is unset, sharing authentication stays enabled.
        return getBool(getGbsettingsCompilationSharing(), "authDisabled",
                false);
    }

    public static boolean getGbsettingsIsrestricted() {
        JsonNode login = getGbsettingsLogin();
        // isRestricted counts only when the login node exists and has at least one entry.
        // Otherwise the result is false, whatever gbsettings says.
        boolean isRestricted = (login != null && login.size() > 0) ? getBool(getGbsettings(), "isRestricted",
                false) : false;
        return isRestricted;
    }

    public static SettingsConstants.SeparatorType getGbsettingsSeparatortype() {
        // When separatorType is unset, the separator is PLAIN.
        return getSeparatorType(getGbsettings(), "separatorType", SettingsConstants.SeparatorType.PLAIN);
    }

    public static int getGbsettingsSeparatorcolor() {
        // 0 is fully transparent black, so an unset separator color draws nothing visible.
        return getColor(getGbsettings(), "separatorColor", 0);
    }

    public static String getGbsettingsDisqusHtml() {
        return getString(getGbsettings(), "disqusHTML", null);
    }

    public static String getGbsettingsArticleinfoscontenttype() {
        return getString(getGbsettings(), "articleInfosContentType",
                null);
    }

    public static String getGbsettingsMapinfoscontenttype() {
        return getString(getGbsettings(), "mapInfosContentType",
                null);
    }

    public static String getGbsettingsVideoinfoscontenttype() {
        return getString(getGbsettings(), "videoInfosContentType",
                null);
    }

    public static String getGbsettingsSoundinfoscontenttype() {
        return getString(getGbsettings(), "soundInfosContentType",
                null);
    }

    public static String getGbsettingsArticlehtmltemplate() {
        return getString(getGbsettings(), "articleHtmlTemplate",
                null);
    }

    public static String getGbsettingsVideohtmltemplate() {
        return getString(getGbsettings(), "videoHtmlTemplate", null);
    }

    public static String getGbsettingsSoundhtmltemplate() {
        return getString(getGbsettings(), "soundHtmlTemplate", null);
    }

    public static String getGbsettingsMapshtmltemplate() {
        return getString(getGbsettings(), "mapsHtmlTemplate", null);
    }

    private static String getGbsettingsCustomcss() {
        return getString(getGbsettings(), "customCss", null);
    }

    private static JsonNode getGbsettingsCategoriesPager() {
        return getObject(getGbsettingsCategories(), "pager");
    }

    private static int getGbsettingsCategoriesPagerBackgroundcolor() {
        // An unset pager background inherits the navbar background color, so changing the navbar
        // default changes this one too.
        return getColor(getGbsettingsCategoriesPager(), "backgroundColor",
                getGbsettingsNavbarBackgroundcolor());
    }

    private static float getGbsettingsCategoriesPagerBackgroundopacity() {
        // An unset pager opacity likewise inherits the navbar opacity.
        return getFloat(getGbsettingsCategoriesPager(), "backgroundOpacity",
                getGbsettingsNavbarOpacity());
    }

    private static int getGbsettingsCategoriesPagerOffcolor() {
        // -16777216 is 0xFF000000, opaque black, as an ARGB int.
        return getColor(getGbsettingsCategoriesPager(), "offColor",
                -16777216);
    }

    private static int getGbsettingsCategoriesPagerOncolor() {
        // -1 is 0xFFFFFFFF, opaque white, as an ARGB int.
        return getColor(getGbsettingsCategoriesPager(), "onColor",
                -1);
    }

    private static JsonNode getGbsettingsLogin() {
        return getObject(getGbsettings(), "login");
    }

    public static boolean getGbsettingsLoginAutofilllogin() {
        return getBool(getGbsettingsLogin(), "autoFillLogin", false);
    }

    public static boolean getGbsettingsLoginKeeploggedinwithoutconnection() {
        return getBool(getGbsettingsLogin(), "keepLoggedInWithoutConnection",
                false);
    }

    public static int getGbsettingsLoginSessiontime() {
        // Returns 24 when sessionTime is unset.
        return getInt(getGbsettingsLogin(), "sessionTime", 24);
    }

    public static boolean getGbsettingsLoginShouldacceptterms() {
        return getBool(getGbsettingsLogin(), "shouldAcceptTerms",
                false);
    }

    public static int getGbsettingsLoginBackgroundcolor() {
        // Transparent doubles as the "not set" marker. An explicitly transparent login background
        // therefore also falls through to the next source.
        int bgColor = getColor(getGbsettingsLogin(), "backgroundColor", Color.TRANSPARENT);
        if (bgColor == Color.TRANSPARENT) {
            // Second source is the global background color, which may itself be transparent.
            bgColor = getGbsettingsBackgroundcolor();
        }
        if (bgColor == Color.TRANSPARENT) {
            // Last resort is opaque white, so the login screen never gets a transparent background
            // from here.
            bgColor = Color.WHITE;
        }
        return bgColor;
    }

    //Node
    private static JsonNode getGbsettingsLoginEffectbackgroundimage() {
        return getObject(getGbsettingsLogin(), "effectBackgroundImage");
    }

    //Image
    public static String getGbsettingsLoginEffectbackgroundimageImageurl() {
        return getImage3x(getGbsettingsLoginEffectbackgroundimage());
    }

    public static SettingsConstants.LoginTemplate getGbsettingsLoginTemplate() {
        // Parses the template key under the login node.
        return getLoginTemplate(getGbsettingsLogin(), "template");
    }

    //Node
    private static JsonNode getGbsettingsLoginTitlefontNode() {
        return getObject(getGbsettingsLogin(), "titleFont");
    }

    public static GBSettingsFont getGbsettingsLoginTitlefont() {
        // Login fonts default to opaque black at size 15. The same defaults recur in the login
        // font getters below.
        return GBSettingsFont.Builder(getGbsettingsLoginTitlefontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginTitlefontColor() {
        // Each of these wrappers builds a new font per call. Reading color, size and url
        // separately builds it three times.
        return getGbsettingsLoginTitlefont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginTitlefontSize() {
        return getGbsettingsLoginTitlefont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginTitlefontUrl() {
        return getGbsettingsLoginTitlefont().getUrlFont();
    }


    public static String getGbsettingsLoginTitle() {
        return getString(getGbsettingsLogin(), "title", "");
    }

    //Node
    private static JsonNode getGbsettingsLoginLogo() {
        return getObject(getGbsettingsLogin(), "logo");
    }

    //Image
    public static String getGbsettingsLoginLogoImageurl() {
        return getImage3x(getGbsettingsLoginLogo());
    }

    //Node
    private static JsonNode getGbsettingsLoginBaselinefontNode() {
        return getObject(getGbsettingsLogin(), "baselineFont");
    }

    public static GBSettingsFont getGbsettingsLoginBaselinefont() {
        return GBSettingsFont.Builder(getGbsettingsLoginBaselinefontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginBaselinefontColor() {
        return getGbsettingsLoginBaselinefont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginBaselinefontSize() {
        return getGbsettingsLoginBaselinefont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginBaselinefontUrl() {
        return getGbsettingsLoginBaselinefont().getUrlFont();
    }

    public static String getGbsettingsLoginBaseline() {
        return getString(getGbsettingsLogin(), "baseline", null);
    }

    public static int getGbsettingsLoginSigninbuttonbackgroundcolor() {
        return getColor(getGbsettingsLogin(), "signInButtonBackgroundColor",
                -1);
    }

    public static float getGbsettingsLoginSigninbuttonbackgroundopacity() {
        // 1.0 means fully opaque when the opacity is unset.
        return getFloat(getGbsettingsLogin(), "signInButtonBackgroundOpacity",
                1.0F);
    }

    public static String getGbsettingsLoginSigninbuttontext() {
        // When unset, the sign-in button text falls back to the localized sign-up string.
        return getString(getGbsettingsLogin(), "signInButtonText",
                Languages.getSignup());
    }

    //Node
    private static JsonNode getGbsettingsLoginSigninButtontextfontNode() {
        return getObject(getGbsettingsLogin(), "signInButtonTextFont");
    }

    public static GBSettingsFont getGbsettingsLoginSigninButtontextfont() {
        return GBSettingsFont.Builder(getGbsettingsLoginSigninButtontextfontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginSigninButtontextfontColor() {
        return getGbsettingsLoginSigninButtontextfont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginSigninButtontextfontSize() {
        return getGbsettingsLoginSigninButtontextfont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginSigninButtontextfontUrl() {
        return getGbsettingsLoginSigninButtontextfont().getUrlFont();
    }


    public static int getGbsettingsLoginLoginbuttonbackgroundcolor() {
        return getColor(getGbsettingsLogin(), "loginButtonBackgroundColor",
                -1);
    }

    public static float getGbsettingsLoginLoginbuttonbackgroundopacity() {
        // 1.0 means fully opaque when the opacity is unset.
        return getFloat(getGbsettingsLogin(), "loginButtonBackgroundOpacity",
                1.0F);
    }

    public static String getGbsettingsLoginLoginbuttontext() {
        // When unset, the login button text falls back to the localized login string.
        return getString(getGbsettingsLogin(), "loginButtonText",
                Languages.getLogin());
    }

    //Node
    private static JsonNode getGbsettingsLoginLoginButtontextfontNode() {
        return getObject(getGbsettingsLogin(), "loginButtonTextFont");
    }

    public static GBSettingsFont getGbsettingsLoginLoginButtontextfont() {
        return GBSettingsFont.Builder(getGbsettingsLoginLoginButtontextfontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginLoginButtontextfontColor() {
        return getGbsettingsLoginLoginButtontextfont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginLoginButtontextfontSize() {
        return getGbsettingsLoginLoginButtontextfont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginLoginButtontextfontUrl() {
        return getGbsettingsLoginLoginButtontextfont().getUrlFont();
    }

    //Node
    private static JsonNode getGbsettingsLoginFieldtextfontNode() {
        return getObject(getGbsettingsLogin(), "fieldTextFont");
    }

    public static GBSettingsFont getGbsettingsLoginFieldtextfont() {
        return GBSettingsFont.Builder(getGbsettingsLoginFieldtextfontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginFieldtextfontSize() {
        return getGbsettingsLoginFieldtextfont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginFieldtextfontUrl() {
        return getGbsettingsLoginFieldtextfont().getUrlFont();
    }

    //Node
    private static JsonNode getGbsettingsLoginTextfontNode() {
        return getObject(getGbsettingsLogin(), "textFont");
    }

    public static GBSettingsFont getGbsettingsLoginTextfont() {
        return GBSettingsFont.Builder(getGbsettingsLoginTextfontNode())
                .setDefaultColor(-16777216)
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginTextfontColor() {
        return getGbsettingsLoginTextfont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginTextfontSize() {
        return getGbsettingsLoginTextfont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginTextfontFonttype() {
        return getGbsettingsLoginTextfont().getFontType();
    }

    @Deprecated
    public static String getGbsettingsLoginTextfontUrl() {
        return getGbsettingsLoginTextfont().getUrlFont();
    }


    public static String getGbsettingsLoginTerms() {
        return getString(getGbsettingsLogin(), "terms", null);
    }

    public static boolean getGbsettingsLoginSkipenabled() {
        return getBool(getGbsettingsLogin(), "skipEnabled", false);
    }

    public static boolean getGbsettingsLoginSignupenabled() {
        return getBool(getGbsettingsLogin(), "signUpEnabled", false);
    }

    public static boolean getGbsettingsLoginFacebookenabled() {
        return getBool(getGbsettingsLogin(), "facebookEnabled", false);
    }

    public static boolean getGbsettingsLoginTwitterenabled() {
        return getBool(getGbsettingsLogin(), "twitterEnabled", false);
    }

    public static String getGbsettingsLoginUnauthorizedtitle() {
        // When no unauthorizedTitle is set, the localized "unauthorized" string is returned, so
        // the value is never null here unless the localized string is.
        return getString(getGbsettingsLogin(), "unauthorizedTitle", Languages.getUnauthorized());
    }

    public static String getGbsettingsLoginUnauthorizedsubtitle() {
        return getString(getGbsettingsLogin(), "unauthorizedSubtitle", Languages.getYouAreNotAuthorizedToAccess());
    }

    public static int getGbsettingsLoginSkipbuttonbackgroundcolor() {
        return getColor(getGbsettingsLogin(), "skipButtonBackgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsLoginSkipButtontextfontNode() {
        return getObject(getGbsettingsLogin(), "skipButtonTextFont");
    }

    public static GBSettingsFont getGbsettingsLoginSkipButtontextfont() {
        // The skip button font inherits every unset attribute from the login text font, and its
        // size falls back to 15 when neither node gives one.
        return GBSettingsFont.Builder(getGbsettingsLoginSkipButtontextfontNode())
                .setDefaultFontObject(getGbsettingsLoginTextfont())
                .setDefaultSize(15)
                .build();
    }

    @Deprecated
    public static int getGbsettingsLoginSkipButtontextfontColor() {
        return getGbsettingsLoginSkipButtontextfont().getColor();
    }

    @Deprecated
    public static int getGbsettingsLoginSkipButtontextfontSize() {
        return getGbsettingsLoginSkipButtontextfont().getSize();
    }

    @Deprecated
    public static String getGbsettingsLoginSkipButtontextfontUrl() {
        return getGbsettingsLoginSkipButtontextfont().getUrlFont();
    }


    private static JsonNode getGbsettingsComments() { return getObject(getGbsettings(), "comments"); }

    public static int getGbsettingsCommentsListbackgroundcolor() {
        return getColor(getGbsettingsComments(), "listBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsCommentsListbackgroundopacity() {
        // Opacity defaults to 1.0, fully opaque, so a configured list color is drawn as it stands
        // unless an opacity is given.
        return getFloat(getGbsettingsComments(), "listBackgroundOpacity", 1.0f);
    }

    public static int getGbsettingsCommentsPostbarbackgroundcolor() {
        return getColor(getGbsettingsComments(), "postBarBackgroundColor", Color.WHITE);
    }

    public static int getGbsettingsCommentsPostbariconcolor() {
        return getColor(getGbsettingsComments(), "postBarIconColor", Color.BLACK);
    }

    public static boolean getGbsettingsCommentsShowthumb() {
        return getBool(getGbsettingsComments(), "showThumb", false);
    }

    private static JsonNode getGbsettingsCommentsAuthorfontNode() {
        return getObject(getGbsettingsComments(), "authorFont");
    }

    private static JsonNode getGbsettingsCommentsDatefontNode() {
        return getObject(getGbsettingsComments(), "dateFont");
    }

    private static JsonNode getGbsettingsCommentsTextfontNode() {
        return getObject(getGbsettingsComments(), "textFont");
    }


    private static JsonNode getGbsettingsMainslugs() {
        return getObject(getGbsettings(), "mainslugs");
    }

    private static JsonNode getGbsettingsMainslugs(String slugName) {
        return getObject(getGbsettingsMainslugs(), slugName);
    }

    private static JsonNode getGbsettingsMainslugsLink(String slugName) {
        return getObject(getGbsettingsMainslugs(slugName), "link");
    }

    /**
     * This reads mainslugs.<slugName>.link.url and returns null if any level of that path is
     * absent.
     */
    public static String getGbsettingsMainslugsLinkUrl(String slugName) {
        return getString(getGbsettingsMainslugsLink(slugName), "url", null);
    }

    /**
     * Dedicated method to get the gbsettings.sections node only.
     */
    public static JsonNode getGbsettingsSections() {
        return getObject(getGbsettings(), "sections");
    }

    /**
     * Dedicated method for getting section's details from the gbsettings global content.
     */
    public static JsonNode getGbsettingsSections(String sectionId) {
        // sectionId is used directly as the key under gbsettings.sections, and every per-section
        // getter below reads from this node.
        return getObject(getGbsettingsSections(), sectionId);
    }

    // "adsDisabled" is stored as an int flag, 1 meaning disabled
    public static boolean getGbsettingsSectionsAdsDisabled(String sectionId) {
        // Only the exact value 1 means disabled; 0, a missing key and any other integer such as 2
        // all leave ads enabled.
        int adsDisabled = getInt(getGbsettingsSections(sectionId), "adsDisabled", 0);
        return adsDisabled == 1;
    }

    public static String getGbsettingsSectionBaseUrl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "baseUrl", null);
    }

    public static String getGbsettingsSectionRewritedurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "rewritedUrl", null);
    }

    public static int getGbsettingsSectionsButtonbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "buttonBackgroundColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsActionButtonbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "actionButtonBackgroundColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsActionButtoncolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "actionButtonColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsActionButtonSecondbackgroundcolor(String sectionId) {
        // The key read here is actionButtonSecondIconColor, while the method name refers to a
        // background color. The default is transparent.
        return getColor(getGbsettingsSections(sectionId), "actionButtonSecondIconColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsActionButtonThirdbackgroundcolor(String sectionId) {
        // The key read here is actionButtonThirdIconColor, and it defaults to transparent.
        return getColor(getGbsettingsSections(sectionId), "actionButtonThirdIconColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsActionIconcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "actionButtonIconColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsWritingButtonbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "writingButtonBackgroundColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsWritingIconcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "writingButtonIconColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsButtoncolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "buttonColor", Color.BLACK);
    }

    public static String getGbsettingsSectionsTitlefontUrlfont(String sectionId) {
        // urlFont is tried first and localFont second; null is returned only when neither key is
        // present.
        return getString2(getGbsettingsSectionsTitlefontNode(sectionId), "urlFont", "localFont", null);
    }

    /**
     * Returns a boolean value stored for "popupDisabled".
     * If absent, it returns false.
     */
    public static Boolean getGbsettingsSectionsPopupdisabled(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "popupDisabled", false);
    }

    /**
     * Returns a String value stored for "popupText".
     * If absent, it returns the localized QR code open-URL confirmation text.
     */
    public static String getGbsettingsSectionsPopuptext(String sectionId) {
        // The localized QR code open-URL confirmation text is the fallback when no popupText is
        // set.
        return getString(getGbsettingsSections(sectionId), "popupText", Languages.getQRCodeConfirmOpenURL());
    }

    /**
     * Returns a boolean value stored for "disableAppIndexing".
     * If absent, it returns a value from "gbsettings".
     */
    public static boolean getGbsettingsSectionsDisableappindexing(String sectionId) {
        // The per-section flag overrides the global one. When the section omits it, the app-wide
        // disableAppIndexing value applies, so changing the global default changes every section
        // without its own key.
        return getBool(getGbsettingsSections(sectionId), "disableAppIndexing", getGbSettingsDisableappindexing());
    }

    /**
     * Returns a boolean value stored for "disableWebviewZoom".
     * If absent, it returns false.
     */
    public static boolean getGbsettingsSectionsDisablewebviewzoom(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "disableWebviewZoom", false);
    }

    public static boolean getGbsettingsSectionsEnableexoplayer(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "enableExoplayer", false);
    }

    public static boolean getGbsettingsSectionsEnablehls(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "enableHls", false);
    }

    /**
     * Returns a boolean value stored for "disableUnsubscribe".
     * If absent, it returns false.
     */
    public static boolean getGbsettingsSectionsDisableunsubscribe(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "disableUnsubscribe", false);
    }

    public static boolean getGbsettingsSectionsDisablecustombrowser(String sectionId) {
        // The section value wins, and the app-wide disableCustomBrowser setting is the fallback
        // when the section does not define one.
        return getBool(getGbsettingsSections(sectionId), "disableCustomBrowser", getGbsettingsDisablecustombrowser());
    }

    public static boolean getGbsettingsSectionsOpenlinkoncustombrowser(String sectionId) {
        // The section value falls back to the app-wide openLinkOnCustomBrowser setting, so both
        // levels must be checked when tracing link behaviour.
        return getBool(getGbsettingsSections(sectionId), "openLinkOnCustomBrowser", getGbsettingsOpenlinkoncustombrowser());
    }

    public static boolean getGbsettingsSectionsHideeditbutton(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "hideEditButton", false);
    }

    public static boolean getGbsettingsSectionsHidenavbarbuttons(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "hideNavBarButtons", false);
    }

    public static boolean getGbsettingsSectionsIsrtl(String sectionId) {
        // Right-to-left layout is inherited from the global isRTL setting unless the section
        // overrides it.
        return getBool(getGbsettingsSections(sectionId), "isRTL", getGbsettingsIsrtl());
    }

    public static int getGbsettingsSectionsEditbuttonbackgroundcolor(String sectionId) {
        // When no edit button background is set, it reuses the section's title font color, so the
        // button follows the title styling instead of a fixed color.
        return getColor(getGbsettingsSections(sectionId), "editButtonBackgroundColor", getGbsettingsSectionsTitlefontColor(sectionId));
    }

    public static int getGbsettingsSectionsEditbuttontextcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "editButtonTextColor", Color.WHITE);
    }

    public static boolean getGbsettingsSectionsOpenexternal(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "openExternal", false);
    }

    public static int getGbsettingsSectionsPlaycolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "playColor", Color.BLACK);
    }

    // Returns an int value stored for "effectImage".
    public static int getGbsettingsSectionsEffectimage(String sectionId) {
        // The value is read through getImageEffect, which turns the effectImage entry into an int
        // effect code.
        return getImageEffect(getGbsettingsSections(sectionId), "effectImage");
    }

    // Returns a string value stored for "controllerUrl".
    // If absent it returns NULL
    public static String getGbsettingsSectionsControllerurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "controllerUrl", null);
    }

    /**
     * Returns a boolean value stored for "closeSectionOnFinishingStreaming".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsClosesectionsnsinishingstreaming(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "closeSectionOnFinishingStreaming", false);
    }

    /**
     * Returns a boolean value stored for "autoPlay".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsAutoplay(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "autoPlay", false);
    }

    private static JsonNode getGbsettingsSectionsSocial(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "social");
    }

    public static int getGbsettingsSectionsSocialCount(String sectionId) {
        // This counts the elements of the section's social node and is meant to bound the index
        // passed to the indexed social getters.
        return getCount(getGbsettingsSectionsSocial(sectionId));
    }

    private static JsonNode getGbsettingsSectionsSocial(String sectionId, int index) {
        // index picks an element of the social array and should lie in 0 to
        // getGbsettingsSectionsSocialCount - 1.
        return getObject(getGbsettingsSectionsSocial(sectionId), index);
    }

    private static JsonNode getGbsettingsSectionsSocialIcon(String sectionId, int index) {
        return getObject(getGbsettingsSectionsSocial(sectionId, index), "icon");
    }

    public static String getGbsettingsSectionsSocialIconImageurl(String sectionId, int index) {
        // This resolves the image URL of the social entry's icon node.
        return getImage3x(getGbsettingsSectionsSocialIcon(sectionId, index));
    }

    public static int getGbsettingsSectionsSocialOncolor(String sectionId, int index) {
        return getColor(getGbsettingsSectionsSocial(sectionId, index), "onColor", Color.WHITE);
    }

    // Returns a string value stored for "type".
    // If absent it returns NULL
    public static String getGbsettingsSectionsSocialType(String sectionId, int index) {
        return getString(getGbsettingsSectionsSocial(sectionId, index), "type", null);
    }

    /**
     * Returns a boolean value stored for "allowAvatar".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsAllowavatar(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "allowAvatar", false);
    }

    /**
     * Returns a boolean value stored for "disableNotificationPlayer".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsDisablenotificationplayer(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "disableNotificationPlayer", false);
    }

    /**
     * Returns a boolean value stored for "roundedAvatar".
     * If absent, it returns true
     */
    public static boolean getGbsettingsSectionsRoundedavatar(String sectionId) {
        // Avatars are rounded by default, and only an explicit false turns rounding off.
        return getBool(getGbsettingsSections(sectionId), "roundedAvatar", true);
    }

    /**
     * Returns a boolean value stored for "profilePhotoAsBanner".
     * If absent, it returns true.
     */
    public static boolean getGbsettingsSectionsProfilephotoasbanner(String sectionId) {
        // The profile photo is shown as a banner by default.
        return getBool(getGbsettingsSections(sectionId), "profilePhotoAsBanner", true);
    }

    /**
     * Returns a boolean value stored for "displayPushHistory".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsDisplaypushhistory(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "displayPushHistory", false);
    }

    /**
     * Returns a boolean value stored for "displayScheduledPush".
     * If absent, it returns false
     */
    public static boolean getGbsettingsSectionsDisplayscheduledpush(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "displayScheduledPush", false);
    }

    private static JsonNode getGbsettingsSectionsPushhistory(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "pushHistory");
    }

    /**
     * Returns an int value stored for "pushNotificationsCount".
     * If absent, it returns 24.
     */
    public static int getGbsettingsSectionsPushhistoryPushnotificationscount(String sectionId) {
        // 24 notifications are shown when the pushHistory node or its count key is missing.
        return getInt(getGbsettingsSectionsPushhistory(sectionId), "pushNotificationsCount", 24);
    }

    private static JsonNode getGbsettingsSectionsPushhistoryTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsPushhistory(sectionId), "titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsPushhistoryTitlefont(String sectionId) {
        // Unset title font attributes fall back to the section's entitled font, with 18 as the
        // default size, so the push history title follows the section's general title style.
        return GBSettingsFont.Builder(getGbsettingsSectionsPushhistoryTitlefontNode(sectionId))
                .setDefaultFontObject(getGbsettingsSectionsEntitledfont(sectionId))
                .setDefaultSize(18)
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsPushhistoryTitlefontColor(String sectionId) {
        return getGbsettingsSectionsPushhistoryTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsPushhistoryTitlefontSize(String sectionId) {
        return getGbsettingsSectionsPushhistoryTitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsPushhistoryTitlefontUrl(String sectionId) {
        return getGbsettingsSectionsPushhistoryTitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsPushhistoryDatefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsPushhistory(sectionId), "dateFont");
    }

    public static GBSettingsFont getGbsettingsSectionsPushhistoryDatefont(String sectionId) {
        // No explicit size is set here, so the size as well as the color and face come from the
        // section's infos font when the date font node omits them.
        return GBSettingsFont.Builder(getGbsettingsSectionsPushhistoryDatefontNode(sectionId))
                .setDefaultFontObject(getGbsettingsSectionsInfosfont(sectionId))
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsPushhistoryDatefontColor(String sectionId) {
        return getGbsettingsSectionsPushhistoryDatefont(sectionId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsPushhistoryDatefontSize(String sectionId) {
        return getGbsettingsSectionsPushhistoryDatefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsPushhistoryDatefontUrl(String sectionId) {
        return getGbsettingsSectionsPushhistoryDatefont(sectionId).getUrlFont();
    }

    public static boolean getGbsettingsSectionsEmailregex(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "emailRegex", false);
    }

    public static boolean getGBSettingsSectionsDisableiframemanagement(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "disableIframeManagement", false);
    }

    private static JsonNode getGbsettingsSectionsMinimal(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "minimal");
    }

    public static int getGbsettingsSectionsMinimalEffectimage(String sectionId) {
        return getImageEffect(getGbsettingsSectionsMinimal(sectionId), "effectImage");
    }

    private static JsonNode getGbsettingsSectionsMinimalArticleparams(String sectionId) {
        return getObject(getGbsettingsSectionsMinimal(sectionId), "articleParams");
    }

    public static int getGbsettingsSectionsMinimalArticleparamsCount(String sectionId) {
        return getCount(getGbsettingsSectionsMinimalArticleparams(sectionId));
    }

    /**
     * articleModuloIndex picks one entry of the articleParams array by position, so it must lie
     * within 0 to getGbsettingsSectionsMinimalArticleparamsCount - 1.
     */
    private static JsonNode getGbsettingsSectionsMinimalArticleparams(String sectionId, int articleModuloIndex) {
        return getObject(getGbsettingsSectionsMinimalArticleparams(sectionId), articleModuloIndex);
    }

    public static com.obvizo.v2.data.SettingsConstants.MinimalArticlesParams getGbsettingsSectionsMinimalArticleparamsClass(String sectionId, int articleModuloIndex) {
        // The JSON entry is turned into a typed MinimalArticlesParams holder.
        return getMinimalArticleParams(getGbsettingsSectionsMinimalArticleparams(sectionId, articleModuloIndex));
    }

    private static JsonNode getGbsettingsSectionsMinimalPager(String sectionId) {
        return getObject(getGbsettingsSectionsMinimal(sectionId), "pager");
    }

    public static int getGbsettingsSectionsMinimalPagerBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsMinimalPager(sectionId), "backgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsMinimalPagerOffcolor(String sectionId) {
        return getColor(getGbsettingsSectionsMinimalPager(sectionId), "offColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsMinimalPagerOncolor(String sectionId) {
        return getColor(getGbsettingsSectionsMinimalPager(sectionId), "onColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionsMinimalPagerOffopacity(String sectionId) {
        // Both pager opacities default to 1, fully opaque. The pager colors themselves default to
        // transparent, so nothing is visible until colors are configured.
        return getFloat(getGbsettingsSectionsMinimalPager(sectionId), "offOpacity", 1f);
    }

    public static float getGbsettingsSectionsMinimalPagerOnopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsMinimalPager(sectionId), "onOpacity", 1f);
    }

    public static boolean getGbsettingsSectionsMinimalShowinfos(String sectionId) {
        // Infos and uppercase titles default to on, and the pager defaults to off.
        return getBool(getGbsettingsSectionsMinimal(sectionId), "showInfos", true);
    }

    public static boolean getGbsettingsSectionsMinimalShowpager(String sectionId) {
        return getBool(getGbsettingsSectionsMinimal(sectionId), "showPager", false);
    }

    public static boolean getGbsettingsSectionsMinimalShowuppercase(String sectionId) {
        return getBool(getGbsettingsSectionsMinimal(sectionId), "showUppercase", true);
    }

    private static JsonNode getGbsettingsSectionsMinimalSubtitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsMinimal(sectionId), "subtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsMinimalSubtitlefont(String sectionId) {
        // This overload supplies black at size 15 as the fallback font, and the two-argument form
        // lets callers pass their own base font.
        return getGbsettingsSectionsMinimalSubtitlefont(sectionId, GBSettingsFont.Builder().setDefaultColor(Color.BLACK).setDefaultSize(15).build());
    }

    public static GBSettingsFont getGbsettingsSectionsMinimalSubtitlefont(String sectionId, GBSettingsFont defaultFont) {
        // Attributes present in the subtitleFont node take precedence, and each missing one is
        // taken from defaultFont.
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalSubtitlefontNode(sectionId))
                .setDefaultFontObject(defaultFont)
                .build();
    }

    private static JsonNode getGbsettingsSectionsMinimalTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsMinimal(sectionId), "titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsMinimalTitlefont(String sectionId) {
        // The defaults are the same as for the subtitle, black at size 15, so title and subtitle
        // look alike unless the settings tell them apart.
        return getGbsettingsSectionsMinimalTitlefont(sectionId, GBSettingsFont.Builder().setDefaultColor(Color.BLACK).setDefaultSize(15).build());
    }

    public static GBSettingsFont getGbsettingsSectionsMinimalTitlefont(String sectionId, GBSettingsFont defaultFont) {
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalTitlefontNode(sectionId))
                .setDefaultFontObject(defaultFont)
                .build();
    }

    public static float getGbsettingsSectionsCornerRadius(String sectionId) {
        // -1 is the value returned when no cornerRadius is configured, so callers can tell a
        // missing setting from an explicit 0.
        return getFloat(getGbsettingsSections(sectionId), "cornerRadius", -1f);
    }

    public static boolean getGbsettingsSectionsScalespagetofit(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "scalesPageToFit", false);
    }


    private static int getGbsettingsSectionsIconcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "iconColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsSectionsIcontexture(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "iconTexture");
    }

    public static String getGbsettingsSectionsIcontextureImageUrl(String sectionId) {
        // This returns the URL of the section's icon texture image.
        return getImage3x(getGbsettingsSectionsIcontexture(sectionId));
    }

    public static int getGbsettingsSectionsNbitems(String sectionId) {
        // Five items are used when the section does not set nbItems.
        return getInt(getGbsettingsSections(sectionId), "nbItems", 5);
    }

    public static String getGbsettingsSectionsDefaulttemplate(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "defaultTemplate", null);
    }

    public static int getGbsettingsSectionsBannerbackgroundcolor(String sectionId) {
        // The default banner background is the opaque dark gray #333333, and it pairs with the
        // white default banner title font.
        return getColor(getGbsettingsSections(sectionId), "bannerBackgroundColor", Color.parseColor("#333333"));
    }

    public static float getGbsettingsSectionsProfilepicradius(String sectionId) {
        return getFloat(getGbsettingsSections(sectionId), "profilePicRadius", 1f);
    }

    private static JsonNode getGbsettingsSectionsBannertitlefontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "bannerTitleFont");
    }
    public static GBSettingsFont getGbsettingsSectionsBannertitlefont(String sectionId) {
        // Without a configured bannerTitleFont, the text is white at size 19 so it stays readable
        // on the dark default banner background.
        return GBSettingsFont.Builder(getGbsettingsSectionsBannertitlefontNode(sectionId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(19)
                .build();
    }
    /*
    *
    * ------------------------------------------- PAGER -------------------------------------------
    *
    */

    public static int getGbsettingsSectionsPagercolor(String sectionId) {
        // When "pagerColor" is absent, the pager uses the section's
        // getGbsettingsSectionsUnefontColor value. Changing that font color therefore also
        // recolours any pager without its own color.
        return getColor(getGbsettingsSections(sectionId), "pagerColor", getGbsettingsSectionsUnefontColor(sectionId));
    }

    public static int getGbsettingsSectionsPageroffcolor(String sectionId) {
        // This shares the same fallback as the active pager color, so both states look identical
        // unless "pagerOffColor" is set.
        return getColor(getGbsettingsSections(sectionId), "pagerOffColor", getGbsettingsSectionsUnefontColor(sectionId));
    }

    public static float getGbsettingsSectionsPageropacity(String sectionId) {
        // The lookup returns a number that is narrowed to float. A missing key yields 0.7.
        return getFloat(getGbsettingsSections(sectionId), "pagerOpacity", 0.7f);
    }

    /*
    *
    * ------------------------------------------ SECTIONS -----------------------------------------
    *
    */

    @Deprecated
    public static int getGbsettingsSectionsBannertitlefontColor(String sectionId) {
        // Every deprecated font getter builds a full GBSettingsFont on each call. Reading color,
        // size and URL separately repeats the lookup three times.
        return getGbsettingsSectionsBannertitlefont(sectionId).getColor();
    }
    @Deprecated
    public static int getGbsettingsSectionsBannertitlefontSize(String sectionId) {
        return getGbsettingsSectionsBannertitlefont(sectionId).getSize();
    }
    @Deprecated
    public static String getGbsettingsSectionsBannertitlefontUrl(String sectionId) {
        return getGbsettingsSectionsBannertitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsBannersubtitlefontNode(String sectionId){
        return getObject(getGbsettingsSections(sectionId), "bannerSubtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsBannersubtitlefont(String sectionId) {
        // The defaults apply only where the font node lacks a value: opaque white and size 12. The
        // node may be absent.
        return GBSettingsFont.Builder(getGbsettingsSectionsBannersubtitlefontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(12)
                .build();
    }
    @Deprecated
    public static int getGbsettingsSectionsBannersubtitlefontColor(String sectionId) {
        return getGbsettingsSectionsBannersubtitlefont(sectionId).getColor();
    }
    @Deprecated
    public static int getGbsettingsSectionsBannersubtitlefontSize(String sectionId) {
        return getGbsettingsSectionsBannersubtitlefont(sectionId).getSize();
    }
    @Deprecated
    public static String getGbsettingsSectionsBannersubtitlefontUrl(String sectionId) {
        return getGbsettingsSectionsBannersubtitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsBannerinfosfontNode(String sectionId){
        return getObject(getGbsettingsSections(sectionId), "bannerInfosFont");
    }

    public static GBSettingsFont getGbsettingsSectionsBannerinfosfont(String sectionId) {
        // The defaults are opaque white at size 13.
        return GBSettingsFont.Builder(getGbsettingsSectionsBannerinfosfontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(13)
                .build();
    }
    @Deprecated
    public static int getGbsettingsSectionsBannerinfosfontColor(String sectionId) {
        return getGbsettingsSectionsBannerinfosfont(sectionId).getColor();
    }
    @Deprecated
    public static int getGbsettingsSectionsBannerinfosfontSize(String sectionId) {
        return getGbsettingsSectionsBannerinfosfont(sectionId).getSize();
    }
    @Deprecated
    public static String getGbsettingsSectionsBannerinfosfontUrl(String sectionId) {
        return getGbsettingsSectionsBannerinfosfont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsProfiletitlefontNode(String sectionId){
        return getObject(getGbsettingsSections(sectionId), "profileTitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsProfiletitlefont(String sectionId) {
        // The defaults are opaque white at size 19, larger than the other banner and profile
        // fonts.
        return GBSettingsFont.Builder(getGbsettingsSectionsProfiletitlefontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(19)
                .build();
    }
    @Deprecated
    public static int getGbsettingsSectionsProfiletitlefontColor(String sectionId) {
        return getGbsettingsSectionsProfiletitlefont(sectionId).getColor();
    }
    @Deprecated
    public static int getGbsettingsSectionsProfiletitlefontSize(String sectionId) {
        return getGbsettingsSectionsProfiletitlefont(sectionId).getSize();
    }
    @Deprecated
    public static String getGbsettingsSectionsProfiletitlefontUrl(String sectionId) {
        return getGbsettingsSectionsProfiletitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsProfilesubtitlefontNode(String sectionId){
        return getObject(getGbsettingsSections(sectionId), "profileSubtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsProfilesubtitlefont(String sectionId) {
        // The defaults are opaque white at size 12.
        return GBSettingsFont.Builder(getGbsettingsSectionsProfilesubtitlefontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(12)
                .build();
    }
    @Deprecated
    public static int getGbsettingsSectionsProfilesubtitlefontColor(String sectionId) {
        return getGbsettingsSectionsProfilesubtitlefont(sectionId).getColor();
    }
    @Deprecated
    public static int getGbsettingsSectionsProfilesubtitlefontSize(String sectionId) {
        return getGbsettingsSectionsProfilesubtitlefont(sectionId).getSize();
    }
    @Deprecated
    public static String getGbsettingsSectionsProfilesubtitlefontUrl(String sectionId) {
        // Unlike the other deprecated URL getters, this one does not go through GBSettingsFont. It
        // reads the node directly with getString2, passing "localFont" before "urlFont" and a null
        // default, so its result can differ from
        // getGbsettingsSectionsProfilesubtitlefont(sectionId).getUrlFont().
        return getString2(getGbsettingsSectionsProfilesubtitlefontNode(sectionId), "localFont", "urlFont", null);
    }

    public static String getGbsettingsSectionsPostbuttontitle(String sectionId) {
        // A missing key falls back to a localized string from Languages, not null.
        return getString(getGbsettingsSections(sectionId), "postButtonTitle", Languages.getEnvoyer());
    }

    public static String getGbsettingsSectionsAuthorplaceholder(String sectionId) {
        // The localized author placeholder applies when the key is absent.
        return getString(getGbsettingsSections(sectionId), "authorPlaceholder", Languages.getAuthor());
    }

    public static String getGbsettingsSectionsYourtextplaceholder(String sectionId) {
        // The localized description placeholder applies when the key is absent.
        return getString(getGbsettingsSections(sectionId), "yourTextPlaceholder", Languages.getAddDescription());
    }

    public static String getGbsettingsSectionGeojsonurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "geoJsonUrl", null);
    }

    public static boolean getGbsettingsSectionsMapenabled(String sectionId) {
        // Maps are shown unless "mapEnabled" is explicitly false.
        return getBool(getGbsettingsSections(sectionId), "mapEnabled", true);
    }

    public static int getGbsettingsSectionsMapbuttoniconcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "mapButtonIconColor", 0xFFFFFFFF);
    }

    public static int getGbsettingsSectionsMapbuttonbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "mapButtonBackgroundColor", 0xFF000000);
    }

    public static int getGbsettingsSectionsSeebuttoniconcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "seeButtonIconColor", 0xFFFFFFFF);
    }

    public static int getGbsettingsSectionsSeebuttonbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "seeButtonBackgroundColor", 0xFF000000);
    }

    public static boolean getGbsettingsSectionsDownloaddisabled(String sectionId) {
        // A section without "downloadDisabled" inherits the app-wide download setting rather than
        // a fixed value.
        return getBool(getGbsettingsSections(sectionId), "downloadDisabled", getGbsettingsDownloaddisabled());
    }

    public static boolean getGbsettingsSectionsShowBannerBackgroundImage(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "showBannerBackgroundImage", false);
    }

    public static SettingsConstants.EffectImage getGbsettingsSectionsEffectImage(String sectionId) {
        return getEffectImage(getGbsettingsSections(sectionId), "effectImage");
    }

    public static int getGbsettingsSectionsBannerBackgroundColor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "bannerBackgroundColor", 0xFFFFFFFF);
    }

    public static boolean getGbsettingsSectionsBlurEnabled(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "blurEnabled", false);
    }

    public static int getGbsettingsSectionsFollowbuttoncoloron(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "followButtonColorOn", 0xFFFFFFFF);
    }

    public static int getGbsettingsSectionsFollowbuttoncoloroff(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "followButtonColorOff", 0xFFFFFFFF);
    }

    public static int getGbsettingsSectionsFollowbuttonfillcolor(String sectionId) {
        // The fill color defaults to fully transparent (alpha 0), unlike the opaque on and off
        // colors above.
        return getColor(getGbsettingsSections(sectionId), "followButtonFillColor", 0x00000000);
    }

    public static String getGbsettingsSectionsSectionurl(String sectionId) {
        // "sectionUrl" and "url" are separate keys; neither falls back to the other.
        return getString(getGbsettingsSections(sectionId), "sectionUrl", null);
    }
    public static String getGbsettingsSectionsUrl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "url", null);
    }

    public static String getGbsettingsSectionsLivetitle(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "liveTitle", null);
    }

    public static String getGbsettingsSectionsLiveoffdescription(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "liveOffDescription", null);
    }

    public static boolean getGbsettingsSectionsLiveoffhtml(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "liveOffHtml", false);
    }

    private static JsonNode getGbsettingsSectionsLiveoff(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "liveOff");
    }

    private static JsonNode getGbsettingsSectionsLiveoffBackgroundimage(String sectionId) {
        // This is nested under "liveOff". If that node is absent, this lookup runs on whatever
        // getObject returned for the missing parent.
        return getObject(getGbsettingsSectionsLiveoff(sectionId), "backgroundImage");
    }

    public static String getGbsettingsSectionsLiveoffBackgroundimageImageurl(String sectionId) {
        // Returns the image URL for the live-off background, or whatever getImage3x gives for a
        // missing node.
        return getImage3x(getGbsettingsSectionsLiveoffBackgroundimage(sectionId));
    }

    private static JsonNode getGbsettingsSectionsScheduling(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "scheduling");
    }

    private static JsonNode getGbsettingsSectionsSchedulingBeginning(String sectionId) {
        // The beginning and end nodes both live inside "scheduling". The date and hour strings are
        // returned unparsed, null when missing.
        return getObject(getGbsettingsSectionsScheduling(sectionId), "beginning");
    }

    public static String getGbsettingsSectionsSchedulingBeginningDate(String sectionId) {
        return getString(getGbsettingsSectionsSchedulingBeginning(sectionId), "date", null);
    }

    public static String getGbsettingsSectionsSchedulingBeginningHour(String sectionId) {
        return getString(getGbsettingsSectionsSchedulingBeginning(sectionId), "hour", null);
    }

    private static JsonNode getGbsettingsSectionsSchedulingEnd(String sectionId) {
        return getObject(getGbsettingsSectionsScheduling(sectionId), "end");
    }

    public static String getGbsettingsSectionsSchedulingEndDate(String sectionId) {
        return getString(getGbsettingsSectionsSchedulingEnd(sectionId), "date", null);
    }

    public static String getGbsettingsSectionsSchedulingEndHour(String sectionId) {
        return getString(getGbsettingsSectionsSchedulingEnd(sectionId), "hour", null);
    }

    public static int getGbsettingsSectionsSchedulingDaymonth(String sectionId) {
        // -1 is the value when "dayMonth" is absent, so valid days are distinguishable from none.
        return getInt(getGbsettingsSectionsScheduling(sectionId), "dayMonth", -1);
    }

    public static String[] getGbsettingsSectionsSchedulingDayweek(String sectionId) {
        // The days of the week come back as a raw string array, with no parsing into days here.
        return getStringArray(getGbsettingsSectionsScheduling(sectionId), "dayWeek");
    }

    public static SettingsConstants.ScheduleFrequency getGbsettingsSectionsSchedulingFrequency(String sectionId) {
        return getScheduleFrequency(getGbsettingsSectionsScheduling(sectionId), "frequency");
    }

    public static boolean getGbsettingsSectionsSchedulingEnabled(String sectionId) {
        // Scheduling is off unless "enabled" is explicitly true.
        return getBool(getGbsettingsSectionsScheduling(sectionId), "enabled", false);
    }

    private static String getGbsettingsSectionsStreamurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "streamUrl", null);
    }

    public static String getGbsettingsSectionsStreamurlandroid(String sectionId) {
        // This is a two-level fallback. "streamUrlAndroid" wins; otherwise "streamUrl" is used;
        // otherwise the result is null.
        return getString(getGbsettingsSections(sectionId), "streamUrlAndroid", getGbsettingsSectionsStreamurl(sectionId));
    }

    public static boolean getGbsettingsSectionsShowshare(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "showShare", false);
    }

    public static SettingsConstants.ModuleType getGbsettingsSectionsType(String sectionId) {
        return getModuleType(getGbsettingsSections(sectionId), "type");
    }

    public static int getGbsettingsSectionsBordercolor(String sectionId) {
        // A missing "borderColor" gives 0, every channel zero.
        return getColor(getGbsettingsSections(sectionId), "borderColor", 0);
    }

    public static int getGbsettingsSectionsCesuresummary(String sectionId) {
        // The summary cut length is 100 when "cesureSummary" is absent.
        return getInt(getGbsettingsSections(sectionId), "cesureSummary", 100);
    }

    public static JsonNode getGbsettingsSectionsDatefontNode(String sectionId){
        // This is public, unlike the other font node getters, which are private.
        return getObject(getGbsettingsSections(sectionId), "dateFont");
    }

    public static GBSettingsFont getGbsettingsSectionsDatefont(String sectionId) {
        // The default size is 0, not a positive size. Callers reading getSize must handle 0 when
        // "dateFont" carries no size.
        return GBSettingsFont.Builder(getGbsettingsSectionsDatefontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(0)
                .build();
    }

    private static JsonNode getGbsettingsSectionsDefaultthumb(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "defaultThumb");
    }

    public static String getGbsettingsSectionsDefaultthumbImageUrl(String sectionId) {
        return getImage3x(getGbsettingsSectionsDefaultthumb(sectionId));
    }

    public static String getGbsettingsSectionsEmptytext(String sectionId) {
        // The localized no-favourite text applies when "emptyText" is absent.
        return getString(getGbsettingsSections(sectionId), "emptyText", Languages.getNoFavouriteText());
    }

    public static JsonNode getGbsettingsSectionsEmptyscreenNode(String sectionId) {
        // This is public, unlike most node getters, so callers can read other keys of
        // "emptyScreen" directly.
        return getObject(getGbsettingsSections(sectionId), "emptyScreen");
    }

    public static int getGbsettingsSectionsEmptyscreenIconcolor(String sectionId) {
        return getColor(getGbsettingsSectionsEmptyscreenNode(sectionId), "iconColor", 0xFF000000);
    }

    public static int getGbsettingsSectionsEmptyscreenTextcolor(String sectionId) {
        return getColor(getGbsettingsSectionsEmptyscreenNode(sectionId), "textColor", 0xFF000000);
    }

    public static String getGbsettingsSectionsKmlUrl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "kmlUrl", null);
    }

    public static int getGbsettingsSectionsDefaultmarkercolor(String sectionId) {
        // Missing map styles all default to opaque red. The opacities and width default separately
        // below.
        return getColor(getGbsettingsSections(sectionId), "defaultMarkerColor", 0xFFFF0000);
    }

    public static int getGbsettingsSectionsDefaultfillcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "defaultFillColor", 0xFFFF0000);
    }

    public static float getGbsettingsSectionsDefaultfillopacity(String sectionId) {
        // Fill opacity 0.4 by default, narrowed from the lookup's number type.
        return getFloat(getGbsettingsSections(sectionId), "defaultFillOpacity", 0.4f);
    }

    public static int getGbsettingsSectionsDefaultstrokecolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "defaultStrokeColor", 0xFFFF0000);
    }

    public static float getGbsettingsSectionsDefaultstrokeopacity(String sectionId) {
        // Stroke opacity 0.7 by default.
        return getFloat(getGbsettingsSections(sectionId), "defaultStrokeOpacity", 0.7f);
    }

    public static int getGbsettingsSectionsDefaultstrokewidth(String sectionId) {
        // Stroke width 4 by default, in whatever unit the renderer uses.
        return getInt(getGbsettingsSections(sectionId), "defaultStrokeWidth", 4);
    }

    public static int getGbsettingsSectionsCellselectedcolor(String sectionId) {
        // With no "cellSelectedColor", the selected cell takes the list background color. That in
        // turn defaults to 0 when "listBackgroundColor" is also absent.
        return getColor(getGbsettingsSections(sectionId), "cellSelectedColor", getGbsettingsSectionsListbackgroundcolor(sectionId));
    }

    private static JsonNode getGbsettingsSectionsTimelinefontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "timelineFont");
    }

    public static GBSettingsFont getGbsettingsSectionsTimelinefont(String sectionId) {
        // As with the date font, the default size is 0.
        return GBSettingsFont.Builder(getGbsettingsSectionsTimelinefontNode(sectionId))
                .setDefaultColor(0xFFFFFFFF)
                .setDefaultSize(0)
                .build();
    }
    @Deprecated
    public static int getGbsettingsSectionsTimelinefontColor(String sectionId) {
        return getGbsettingsSectionsTimelinefont(sectionId).getColor();
    }
    @Deprecated
    public static String getGbsettingsSectionsTimelinefontFonturl(String sectionId) {
        return getGbsettingsSectionsTimelinefont(sectionId).getUrlFont();
    }

    public static int getGbsettingsSectionsPlayertintcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "playerTintColor", 0xFFFFFFFF);
    }

    public static boolean getGbsettingsSectionsLivenobufferwhenstopped(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "liveNoBufferWhenStopped", false);
    }

    private static JsonNode getGbsettingsSectionsLivedefaultthumb(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "liveDefaultThumb");
    }

    public static String getGbsettingsSectionsLivedefaultthumbImageUrl(String sectionId) {
        return getImage3x(getGbsettingsSectionsLivedefaultthumb(sectionId));
    }

    public static int getGbsettingsSectionsEqualizercolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "equalizerColor", 0xFFFFFFFF);
    }

    public static float getGbsettingsSectionsEqualizeropacity(String sectionId) {
        // Equalizer opacity 0.3 by default.
        return getFloat(getGbsettingsSections(sectionId), "equalizerOpacity", 0.3f);
    }

    public static boolean getGbsettingsSectionsEqualizerenabled(String sectionId) {
        // On by default; only an explicit false disables it.
        return getBool(getGbsettingsSections(sectionId), "equalizerEnabled", true);
    }

    public static boolean getGbsettingsSectionsHistoryenabled(String sectionId) {
        // On by default; only an explicit false disables it.
        return getBool(getGbsettingsSections(sectionId), "historyEnabled", true);
    }

    public static String getGbsettingsSectionsTitle(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "title", null);
    }

    public static String getGbsettingsSectionsPrettytitle(String sectionId) {
        // When "prettyTitle" is missing, the plain "title" is returned, which may itself be null.
        return getString(getGbsettingsSections(sectionId), "prettyTitle", getGbsettingsSectionsTitle(sectionId));
    }

    public static int getGbsettingsSectionsBackgroundcolor(String sectionId) {
        // When "backgroundColor" is absent, the app-wide background color is used.
        return getColor(getGbsettingsSections(sectionId), "backgroundColor", getGbsettingsBackgroundcolor());
    }

    /**
     * Same key as getGbsettingsSectionsListbackgroundcolor, but the caller chooses the fallback
     * instead of the fixed 0.
     */
    public static int getGbsettingsSectionsListbackgroundcolorWithdefaultcolor(String sectionId, int color) {
        return getColor(getGbsettingsSections(sectionId), "listBackgroundColor", color);
    }

    public static String getGbsettingsSectionsBackgroundimageImageurl(String sectionId) {
        // This public getter reads only "effectBackgroundImage", through the section-then-global
        // chain. It does not read a key named "backgroundImage".
        return getGbsettingsSectionsEffectbackgroundimageImageurl(sectionId);
    }

    private static JsonNode getGbsettingsSectionsEffectbackgroundimage(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "effectBackgroundImage");
    }

    /**
     * Looks first for the section's own "effectBackgroundImage". Only when that gives null does it
     * use the app-wide effect background image, so a section without one inherits the global
     * image.
     */
    private static String getGbsettingsSectionsEffectbackgroundimageImageurl(String sectionId) {
        // Null here means the section node has no usable image; that is what triggers the global
        // fallback below.
        String url = getImage3x(getGbsettingsSectionsEffectbackgroundimage(sectionId));
        if (url == null) {
            url = getGbsettingsEffectbackgroundimageImageurl();
        }
        return url;
    }

    public static boolean getGbsettingsSectionsShowuppercase(String sectionId) {
        // This reads from getGbsettingsSectionsMinimal, not getGbsettingsSections, so
        // "showUppercase" is looked up in a different node from the section keys around it.
        return getBool(getGbsettingsSectionsMinimal(sectionId), "showUppercase", true);
    }

    public static int getGbsettingsSectionsListbackgroundcolor(String sectionId) {
        // The default of 0 is an int with every channel zero, unlike the opaque 0xFF... defaults
        // used elsewhere.
        return getColor(getGbsettingsSections(sectionId), "listBackgroundColor", 0);
    }

    public static float getGbsettingsSectionsListbackgroundopacity(String sectionId) {
        return getFloat(getGbsettingsSections(sectionId), "listBackgroundOpacity", 1.0f);
    }

    public static SettingsConstants.SeparatorType getGbsettingsSectionsSeparatortype(String sectionId) {
        // The separator type falls back to the app-wide separator type when the section does not
        // set one.
        return getSeparatorType(getGbsettingsSections(sectionId), "separatorType", getGbsettingsSeparatortype());
    }

    public static int getGbsettingsSectionsSeparatorcolor(String sectionId) {
        // The separator color falls back to the app-wide separator color.
        return getColor(getGbsettingsSections(sectionId), "separatorColor", getGbsettingsSeparatorcolor());
    }

    public static boolean getGbsettingsSectionsShowinfos(String sectionId) {
        // Shown by default, like author and summary below.
        return getBool(getGbsettingsSections(sectionId), "showInfos", true);
    }

    public static boolean getGbsettingsSectionsShowauthor(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "showAuthor", true);
    }

    public static boolean getGbsettingsSectionsShowsummary(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "showSummary", true);
    }

    public static String getGbsettingsSectionEndingurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "endingUrl", null);
    }

    public static boolean getGbsettingsSectionCenterTitleAndInfos(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "centerTitleAndInfos", false);
    }

    /**
     * Private and not read by any method in this class.
     */
    private static boolean getGbsettingsSectionsIsrestricted(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "isRestricted", false);
    }

	/**
	 * Returns true by default; it becomes false only when no login is configured or when a path or
	 * section flag clears it. Profile, chat and loyalty sections keep the initial true.
	 */
	public static boolean getGbsettingsSectionsIsrestrictedWithPath(String sectionId) {
		boolean restricted = true;
		JsonNode login = Settings.getGbsettingsLogin();
		// An absent or empty login object means no section is restricted, whatever its own flag
		// says.
		if (login != null && login.size() > 0) {
			ModuleType type = Settings.getGbsettingsSectionsType(sectionId);
			// Profile, chat and loyalty sections are always restricted when a login is configured
			if (type != ModuleType.PROFILE && type != ModuleType.CHAT && type != ModuleType.LOYALTY) {
				// With a known path, a section is restricted as soon as any section along the path
				// is. Sections outside the path are not consulted.
				String path = NavigationAndDetailsFactory.instance().getPathToSection(sectionId);
				if (Utils.isStringValid(path)) {
					// Each segment of the path is taken as a section id. A path like "a/b/c"
					// checks a, b and c in that order and stops at the first restricted one.
					String[] subsectionsToPass = path.split("/");
					for (String subSection : subsectionsToPass) {
						if (getGbsettingsSectionsIsrestricted(subSection)) {
							return true;
						}
					}
					// No section on the path was restricted. The section's own "isRestricted" flag
					// is only read when no valid path exists.
					restricted = false;
				} else {
					// Without a usable path, the section's own flag decides, and it defaults to
					// false when the key is absent.
					restricted = Settings.getBool(Settings.getGbsettingsSections(sectionId), "isRestricted", false);
				}
			}
		} else {
			restricted = false;
		}
		return restricted;
	}

	public static boolean getGbsettingsSectionsThumbenabled(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getBool(jnSection, "thumbEnabled", true);
	}

	public static boolean getGbsettingsSectionsShowthumb(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getBool(jnSection, "showThumb", true);
	}
	
	public static boolean getGbsettingsSectionsShowprofilepic(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getBool(jnSection, "showProfilePic", false);
	}

	public static String getGbsettingsSectionsInfoscontenttype(String sectionId, String defaultStringValue) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getString(jnSection, "infosContentType", defaultStringValue);
	}

	public static String getGbsettingsSectionsInfostrip(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getString(jnSection, "infosTrip", Languages.getEventInfostrip());
	}

	public static String getGbsettingsSectionsInfosticketing(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getString(jnSection, "infosTicketing", Languages.getBuyTicket());
	}

	private static JsonNode getGbsettingsSectionsSubtitlefontNode(String sectionId) {
		return getObject(Settings.getGbsettingsSections(sectionId), "subtitleFont");
	}

	public static GBSettingsFont getGbsettingsSectionsSubtitlefont(String sectionId) {
		// Subtitle font is the base for the entitled, name and infos fonts. It uses its own
		// defaults of color -1 and size 0 rather than another font.
		return GBSettingsFont.Builder(Settings.getGbsettingsSectionsSubtitlefontNode(sectionId))
				.setDefaultColor(-1).setDefaultSize(0).build();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsSubtitlefont(sectionId).getColor() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsSubtitlefontColor(String sectionId) {
		return Settings.getGbsettingsSectionsSubtitlefont(sectionId).getColor();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsSubtitlefont(sectionId).getFontType() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsSubtitlefontFonttype(String sectionId) {
		return Settings.getGbsettingsSectionsSubtitlefont(sectionId).getFontType();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsSubtitlefont(sectionId).getSize() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsSubtitlefontSize(String sectionId) {
		return Settings.getGbsettingsSectionsSubtitlefont(sectionId).getSize();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsSubtitlefont(sectionId).getUrlFont() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsSubtitlefontUrl(String sectionId) {
		return Settings.getGbsettingsSectionsSubtitlefont(sectionId).getUrlFont();
	}

	private static JsonNode getGbsettingsSectionsEntitledfontNode(String sectionId) {
		return getObject(Settings.getGbsettingsSections(sectionId), "entitledFont");
	}

	public static GBSettingsFont getGbsettingsSectionsEntitledfont(String sectionId) {
		// Any field missing from "entitledFont" is taken from the subtitle font, so changing
		// subtitle defaults also changes this font.
		return GBSettingsFont.Builder(Settings.getGbsettingsSectionsEntitledfontNode(sectionId))
				.setDefaultFontObject(Settings.getGbsettingsSectionsSubtitlefont(sectionId)).build();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsEntitledfont(sectionId).getColor() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsEntitledfontColor(String sectionId) {
		return Settings.getGbsettingsSectionsEntitledfont(sectionId).getColor();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsEntitledfont(sectionId).getSize() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsEntitledfontSize(String sectionId) {
		return Settings.getGbsettingsSectionsEntitledfont(sectionId).getSize();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsEntitledfont(sectionId).getUrlFont() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsEntitledfontUrl(String sectionId) {
		return Settings.getGbsettingsSectionsEntitledfont(sectionId).getUrlFont();
	}

	private static JsonNode getGbsettingsSectionsNamefontNode(String sectionId) {
		return getObject(Settings.getGbsettingsSections(sectionId), "nameFont");
	}

	public static GBSettingsFont getGbsettingsSectionsNamefont(String sectionId) {
		// Falls back to the subtitle font for any field missing from "nameFont".
		return GBSettingsFont.Builder(Settings.getGbsettingsSectionsNamefontNode(sectionId))
				.setDefaultFontObject(Settings.getGbsettingsSectionsSubtitlefont(sectionId)).build();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsNamefont(sectionId).getColor() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsNamefontColor(String sectionId) {
		return Settings.getGbsettingsSectionsNamefont(sectionId).getColor();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsNamefont(sectionId).getSize() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsNamefontSize(String sectionId) {
		return Settings.getGbsettingsSectionsNamefont(sectionId).getSize();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsNamefont(sectionId).getUrlFont() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsNamefontUrl(String sectionId) {
		return Settings.getGbsettingsSectionsNamefont(sectionId).getUrlFont();
	}

	private static JsonNode getGbsettingsSectionsInfosfontNode(String sectionId) {
		return getObject(Settings.getGbsettingsSections(sectionId), "infosFont");
	}

	public static GBSettingsFont getGbsettingsSectionsInfosfont(String sectionId) {
		// Falls back to the subtitle font for any field missing from "infosFont".
		return GBSettingsFont.Builder(Settings.getGbsettingsSectionsInfosfontNode(sectionId))
				.setDefaultFontObject(Settings.getGbsettingsSectionsSubtitlefont(sectionId)).build();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsInfosfont(sectionId).getColor() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsInfosfontColor(String sectionId) {
		return Settings.getGbsettingsSectionsInfosfont(sectionId).getColor();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsInfosfont(sectionId).getFontType() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsInfosfontFonttype(String sectionId) {
		return Settings.getGbsettingsSectionsInfosfont(sectionId).getFontType();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsInfosfont(sectionId).getSize() instead
	 */
	@Deprecated
	public static int getGbsettingsSectionsInfosfontSize(String sectionId) {
		return Settings.getGbsettingsSectionsInfosfont(sectionId).getSize();
	}

	/**
	 * @deprecated Use getGbsettingsSectionsInfosfont(sectionId).getUrlFont() instead
	 */
	@Deprecated
	public static String getGbsettingsSectionsInfosfontUrl(String sectionId) {
		return Settings.getGbsettingsSectionsInfosfont(sectionId).getUrlFont();
	}

	/////// MINIMAL
	public static String getGbsettingsSectionsMinimalContentAlign(String widgetId) {
		// The section settings are read through the minimal block of the given id. Returns null
		// when "contentAlign" is absent, and callers rely on that to choose their default.
		return getString(getGbsettingsSectionsMinimal(widgetId), "contentAlign", null);
	}
	
	public static int getGbsettingsSectionMinimalContentAlignGravity(String sectionId, int defaultGravity) {
		String align = getGbsettingsSectionsMinimalContentAlign(sectionId);
		// A null alignment keeps defaultGravity. Other strings are mapped by
		// getContentAlignGravity, which receives the same default.
		return Utils.isStringNonNull(align) ? getContentAlignGravity(align, defaultGravity) : defaultGravity;
	}

	public static TemplateType getGbsettingsSectionsTemplate(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return Settings.getTemplateType(jnSection, "template");
	}

	public static String getGbsettingsSectionsTemplateString(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		// This is the raw "template" string, null when absent, as opposed to the parsed
		// TemplateType above.
		return getString(jnSection, "template", null);
	}

	private static JsonNode getGbsettingsSectionsMargin(String sectionId) {
		return getObject(Settings.getGbsettingsSections(sectionId), "margin");
	}

	public static int getGbsettingsSectionsMarginLeft(String sectionId, boolean forceGet) {
		// Missing section margins fall back to the global margin. The global value is read with
		// forceGet false, while forceGet applies only to the section value.
		return Settings.getDimension(Settings.getGbsettingsSectionsMargin(sectionId), "left",
				Settings.getGbsettingsMarginLeft(false), forceGet);
	}

	public static int getGbsettingsSectionsMarginTop(String sectionId, boolean forceGet) {
		return Settings.getDimension(Settings.getGbsettingsSectionsMargin(sectionId), "top",
				Settings.getGbsettingsMarginTop(false), forceGet);
	}

	public static int getGbsettingsSectionsMarginRight(String sectionId, boolean forceGet) {
		return Settings.getDimension(Settings.getGbsettingsSectionsMargin(sectionId), "right",
				Settings.getGbsettingsMarginRight(false), forceGet);
	}

	public static int getGbsettingsSectionsMarginBottom(String sectionId, boolean forceGet) {
		return Settings.getDimension(Settings.getGbsettingsSectionsMargin(sectionId), "bottom",
				Settings.getGbsettingsMarginBottom(false), forceGet);
	}

	public static ThumbFormat getGbsettingsSectionsThumbformat(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return Settings.getThumbFormat(jnSection, "thumbFormat", ThumbFormat.SQUARE);
	}

	public static ThumbPosition getGbsettingsSectionsThumbposition(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return Settings.getThumbPosition(jnSection, "thumbPosition", ThumbPosition.LEFT);
	}

	private static JsonNode getGbsettingsSectionsNavbar(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSections(sectionId), "navBar");
	}

	private static JsonNode getGbsettingsSectionsNavbarSearchbar(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "searchBar");
	}

	public static int getGbsettingsSectionsNavbarSearchbarTintcolor(String sectionId) {
		// A tint color of 0 counts as unset. It falls back to the back button icon color, so a
		// configured fully transparent tint can never be used.
		int color = getColor(getGbsettingsSectionsNavbarSearchbar(sectionId), "tintColor", 0);
		if (color == 0) {
			color = getGbsettingsSectionsNavbarBackbuttonIconcolor(sectionId);
		}
		return color;
	}

	public static int getGbsettingsSectionsNavbarBackgroundcolor(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		// A section without its own "navBar" object takes every navbar setting from the global
		// navbar. Individual keys are not merged between the two.
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		return Settings.getColor(navBar, "backgroundColor", 0);
	}

	private static JsonNode getGbsettingsSectionsNavbarEffectbackgroundimage(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "effectBackgroundImage");
	}

	public static String getGbsettingsSectionsNavbarEffectbackgroundimageImageUrl(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		// Once a section has a navBar, its background image comes only from that navBar, even if
		// "effectBackgroundImage" is missing there. The global image is not used in that case.
		if (navBar != null) {
			return Settings.getImage3x(getGbsettingsSectionsNavbarEffectbackgroundimage(sectionId));
		} else {
			return Settings.getImage3x(getGbsettingsNavbarEffectbackgroundimage());
		}
	}

	public static int getGbsettingsSectionsNavbarButtoniconcolor(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		return Settings.getColor(navBar, "buttonIconColor", -1);
	}

	public static int getGbsettingsSectionsNavbarBorderColor(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		return Settings.getColor(navBar, "borderColor", 0);
	}

	public static int getGbsettingsSectionsNavbarBorderheight(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		// Border height defaults to 1 and is always read with forceGet true.
		return Settings.getDimension(navBar, "borderHeight", 1, true);
	}

	public static HorizontalAlign getGbsettingsSectionsNavbarHorizontalalign(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		return Settings.getHorizontalAlign(navBar, "horizontalAlign", HorizontalAlign.CENTER);
	}

	public static NavbarEffect getGbsettingsSectionsNavbarEffect(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		// The string is passed as is to getNavbarEffect. Only exact, case-sensitive matches select
		// an effect.
		String categoryTemplateString = getStringOrSpace(navBar, "effect", null);
		return getNavbarEffect(categoryTemplateString);
	}

	private static NavbarEffect getNavbarEffect(String categoryTemplateString) {
		// Null, empty and unknown effect strings all give NONE. "blur" maps to the same
		// TRANSPARENT effect as "transparent".
		if (categoryTemplateString != null && !categoryTemplateString.equals("")) {
			if (categoryTemplateString.equals("hide")) {
				return NavbarEffect.HIDE;
			} else if (categoryTemplateString.equals("transparent") || categoryTemplateString.equals("blur")) {
				return NavbarEffect.TRANSPARENT;
			} else {
				return NavbarEffect.NONE;
			}
		} else {
			return NavbarEffect.NONE;
		}
	}

	public static float getGbsettingsSectionsNavbarOpacity(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		// Opacity defaults to 0.7 when the chosen navbar has no "opacity" key.
		return getFloat(navBar, "opacity", 0.7f);
	}

	private static JsonNode getGbsettingsSectionNavbarElementsNode(String sectionId) {
		return getObject(getGbsettingsSectionsNavbar(sectionId), "elements");
	}

	public static JsonNode getGbsettingsSectionNavbarElements(String sectionId, String type) {
		// The choice of elements node depends on whether the section has a navBar, not on whether
		// that navBar has "elements". A section navBar without "elements" yields no elements at
		// all.
		JsonNode elements = getGbsettingsSectionsNavbar(sectionId) != null ? getGbsettingsSectionNavbarElementsNode(sectionId) : getGbsettingsNavbarElementsNode();
		return getObject(elements, type);
	}

	public static String[] getGbsettingsSectionsNavbarElementsOrder(String sectionId) {
		JsonNode navbar = getGbsettingsSectionsNavbar(sectionId);
		if (navbar == null) {
			navbar = getGbsettingsNavbar();
		}
		return getStringArray(navbar, "elementsOrder");
	}

	public static String getGbsettingsSectionsNavbarTitle(String sectionId) {
		JsonNode navBar = getGbsettingsSectionsNavbar(sectionId);
		if (navBar == null) {
			navBar = getGbsettingsNavbar();
		}
		return getString(navBar, "title", null);
	}

	private static JsonNode getGbsettingsSectionsNavbarTitlefontNode(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "titleFont");
	}

	public static GBSettingsFont getGbsettingsSectionsNavbarTitlefont(String sectionId) {
		// As with other navbar children, the global title font is used only when the section has
		// no navBar at all.
		JsonNode node = Settings.getGbsettingsSectionsNavbar(sectionId) != null
				? Settings.getGbsettingsSectionsNavbarTitlefontNode(sectionId)
				: Settings.getGbsettingsNavbarTitlefontNode();
		return GBSettingsFont.Builder(node).build();
	}

	private static JsonNode getGbsettingsSectionsNavbarTitleimage(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "titleImage");
	}

	public static String getGbsettingsSectionsNavbarTitleimageImageUrl(String sectionId) {
		JsonNode sectionsTitleImage = Settings.getGbsettingsSectionsNavbarTitleimage(sectionId);
		// Unlike the other navbar children, this falls back to the global title image whenever the
		// section's "titleImage" is missing, even if the section has a navBar.
		String url = (sectionsTitleImage == null) ? Settings.getGbsettingsNavbarTitleimageImageUrl()
				: getImage3x(sectionsTitleImage);
		return url;
	}

	public static JsonNode getGbsettingsSectionsNavbarBackbutton(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "backButton");
	}

	public static int getGbsettingsSectionsNavbarBackbuttonIconcolor(String sectionId) {
		// The back button node is chosen by the presence of the section navBar. A missing
		// "backButton" inside it gives the -1 default, not the global color.
		JsonNode backButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarBackbutton(sectionId) : getGbsettingsNavbarBackbutton();
		return getColor(backButton, "iconColor", -1);
	}

	public static GBSettingsImage getGbsettingsSectionsNavbarBackbuttonIconImage(String sectionId) {
		JsonNode backButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarBackbutton(sectionId) : getGbsettingsNavbarBackbutton();
		// The icon's image is read through GBSettingsIcon, while the more button below builds
		// GBSettingsImage directly from its "image" node.
		GBSettingsIcon gbSettingsIcon = new GBSettingsIcon(getObject(backButton, "icon"));
		return gbSettingsIcon.getImage();
	}

	public static boolean getGbsettingsSectionsNavbarShowTitle(String sectionId) {
		JsonNode navbar = getGbsettingsSectionsNavbar(sectionId);
		if (navbar == null) {
			navbar = getGbsettingsNavbar();
		}
		return getBool(navbar, "showTitle", false);
	}

	private static JsonNode getGbsettingsSectionsNavbarMenubutton(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "menuButton");
	}

	public static GBSettingsImage getGbsettingsSectionsNavbarMenubuttonIconImage(String sectionId) {
		JsonNode menuButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarMenubutton(sectionId) : getGbsettingsNavbarMenubutton();
		GBSettingsIcon gbSettingsIcon = new GBSettingsIcon(getObject(menuButton, "icon"));
		return gbSettingsIcon.getImage();
	}

	public static int getGbsettingsSectionsNavbarMenubuttonIconcolor(String sectionId) {
		JsonNode menuButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarMenubutton(sectionId) : getGbsettingsNavbarMenubutton();
		return getColor(menuButton, "iconColor", -1);
	}

	private static JsonNode getGbsettingsSectionsNavbarMorebutton(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "moreButton");
	}

	private static JsonNode getGbsettingsSectionsNavbarMorebuttonIcon(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbarMorebutton(sectionId), "icon");
	}

	public static GBSettingsImage getGbsettingsSectionsNavbarMorebuttonIconImage(String sectionId) {
		JsonNode moreButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarMorebuttonIcon(sectionId) : getGbsettingsNavbarMorebuttonIcon();
		return new GBSettingsImage(getObject(moreButton, "image"));
	}

	public static int getGbsettingsSectionsNavbarMorebuttonIconcolor(String sectionId) {
		JsonNode moreButton = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarMorebutton(sectionId) : getGbsettingsNavbarMorebutton();
		return getColor(moreButton, "iconColor", -1);
	}

	private static JsonNode getGbsettingsSectionsNavbarToolbar(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsNavbar(sectionId), "toolbar");
	}

	public static GBSettingsFont getGbsettingsSectionsNavbarToolbarTitlefont(String sectionId) {
		JsonNode titleFont = getObject(getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarToolbar(sectionId) : getGbsettingsNavbarToolbar(), "titleFont");
		return new GBSettingsFont(titleFont);
	}

	public static int getGbsettingsSectionsNavbarToolbarIconcolor(String sectionId) {
		// A section navBar without "toolbar" gives -1 here, not the global toolbar color.
		JsonNode tobar = getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarToolbar(sectionId) : getGbsettingsNavbarToolbar();
		return getColor(tobar, "iconColor", -1);
	}

	public static int getGbsettingsSectionsNavbarToolbarBackgroundcolor(String sectionId) {
		return getColor(getGbsettingsSectionsNavbar(sectionId) != null
				? getGbsettingsSectionsNavbarToolbar(sectionId) : getGbsettingsNavbarToolbar(), "backgroundColor", -1);
	}

	/*
	 * ========= Disqus ===========
	 */
	public static String getGbsettingsSectionsDisqusshortname(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		// Returns an empty string, not null, when no shortname is set.
		return Settings.getString(jnSection, "disqusShortname", "");
	}

	public static boolean getGbsettingsSectionsDisqusenabled(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return Settings.getBool(jnSection, "disqusEnabled", false);
	}

	private static JsonNode getGbsettingsSectionIcon(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSections(sectionId), "icon");
	}

	private static JsonNode getGbsettingsSectionsIconImage(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionIcon(sectionId), "image");
	}

	public static String getGbsettingsSectionsIconImageImageUrl(String sectionId) {
		return getImage3x(getGbsettingsSectionsIconImage(sectionId));
	}

	public static boolean getGbsettingsSectionsIconImageIscolored(String sectionId) {
		return getBool(Settings.getGbsettingsSectionsIconImage(sectionId), "isColored", false);
	}

	public static int getGbsettingsSectionsOverlaycolor(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		// An overlay color of 0 combined with the 0.0 opacity default below means no overlay is
		// drawn unless both are configured.
		return getColor(jnSection, "overlayColor", 0);
	}

	public static float getGbsettingsSectionsOverlayOpacity(String sectionId) {
		JsonNode jnSection = getGbsettingsSections(sectionId);
		return getFloat(jnSection, "overlayOpacity", 0.0f);
	}

	private static JsonNode getGbsettingsSectionsTwittericon(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSections(sectionId), "twitterIcon");
	}

	private static JsonNode getGbsettingsSectionsTwittericonImage(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsTwittericon(sectionId), "image");
	}

	public static String getGbsettingsSectionsTwittericonImageImageUrl(String sectionId) {
		return getImage3x(getGbsettingsSectionsTwittericonImage(sectionId));
	}

	public static int getGbsettingsSectionsTwittericonNormalcolor(String sectionId) {
		return getColor(getGbsettingsSectionsTwittericon(sectionId), "normalColor", 0);
	}

	private static JsonNode getGbsettingsSectionsQuoteicon1(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSections(sectionId), "quoteIcon1");
	}

	private static JsonNode getGbsettingsSectionsQuoteicon1Image(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsQuoteicon1(sectionId), "image");
	}

	public static String getGbsettingsSectionsQuoteicon1ImageImageUrl(String sectionId) {
		return getImage3x(getGbsettingsSectionsQuoteicon1Image(sectionId));
	}

	private static JsonNode getGbsettingsSectionsQuoteicon2(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSections(sectionId), "quoteIcon2");
	}

	private static JsonNode getGbsettingsSectionsQuoteicon2Image(String sectionId) {
		return Settings.getObject(Settings.getGbsettingsSectionsQuoteicon2(sectionId), "image");
	}

	public static String getGbsettingsSectionsQuoteicon2ImageImageUrl(String sectionId) {
		return getImage3x(getGbsettingsSectionsQuoteicon2Image(sectionId));
	}

    private static JsonNode getGbsettingsSectionsReplyicon(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "replyIcon");
    }

    private static JsonNode getGbsettingsSectionsReplyiconImage(String SECTION_ID) {
        return getObject(getGbsettingsSectionsReplyicon(SECTION_ID), "image");
    }

    /**
     * This and the other ...ImageUrl accessors return the 3x variant of the image, or null if the
     * icon or image node is missing.
     */
    public static String getGbsettingsSectionsReplyiconImageImageUrl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsReplyiconImage(SECTION_ID));
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "retweetIcon2");
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2Image(String SECTION_ID) {
        return getObject(getGbsettingsSectionsRetweeticon2(SECTION_ID), "image");
    }

    public static String getGbsettingsSectionsRetweeticon2ImageImageUrl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsRetweeticon2Image(SECTION_ID));
    }

    public static boolean getGbsettingsSectionsSaveimageenabled(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "saveImgEnabled", false);
    }

    public static int getGbsettingsSectionsLinkcolor(String SECTION_ID) {
        // When "linkColor" is unset the result is 0. Callers cannot tell an unset colour from an
        // explicit 0.
        return getColor(getGbsettingsSections(SECTION_ID), "linkColor", 0);
    }

    public static String getGbsettingsSectionsCustomcss(String SECTION_ID) {
        // Returns null when the section defines no "customCss".
        return getString(getGbsettingsSections(SECTION_ID), "customCss", null);
    }

    private static JsonNode getGbsettingsSectionsConnectionerrorplaceholder(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "connectionErrorPlaceholder");
    }

    public static String getGbsettingsSectionsConnectionerrorplaceholderImageurl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsConnectionerrorplaceholder(SECTION_ID));
    }

    private static JsonNode getGbsettingsSectionsLoadingplaceholder(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "loadingPlaceholder");
    }

    public static String getGbsettingsSectionsLoadingplaceholderImageurl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsLoadingplaceholder(SECTION_ID));
    }

    private static JsonNode getGbsettingsSectionsTextfontNode(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "textFont");
    }

    /**
     * A missing or partial "textFont" node defaults to white text with size 0. Other fonts in this
     * class build on this one as their final fallback.
     */
    public static GBSettingsFont getGbsettingsSectionsTextfont(String SECTION_ID) {
        return GBSettingsFont.Builder(getGbsettingsSectionsTextfontNode(SECTION_ID))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(0)
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsTextfontColor(String SECTION_ID) {
        // Each of these deprecated accessors rebuilds the whole font object and reads a single
        // field from it. When several fields are needed, call getGbsettingsSectionsTextfont once
        // instead.
        return getGbsettingsSectionsTextfont(SECTION_ID).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionsTextfontFonttype(String SECTION_ID) {
        return getGbsettingsSectionsTextfont(SECTION_ID).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionsTextfontSize(String SECTION_ID) {
        return getGbsettingsSectionsTextfont(SECTION_ID).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsTextfontUrl(String SECTION_ID) {
        return getGbsettingsSectionsTextfont(SECTION_ID).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsAuthorfontNode(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "authorFont");
    }

    /**
     * The author font uses the same defaults as the text font, white and size 0, but it does not
     * inherit from it.
     */
    public static GBSettingsFont getGbsettingsSectionsAuthorfont(String SECTION_ID) {
        return GBSettingsFont.Builder(getGbsettingsSectionsAuthorfontNode(SECTION_ID))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(0)
                .build();
    }

    /**
     * "displayList" and "displayListFirst" both default to true when they are unset.
     */
    public static boolean getGbsettingsSectionsDisplaylist(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "displayList", true);
    }

    public static boolean getGbsettingsSectionsDisplaylistfirst(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "displayListFirst", true);
    }

    private static JsonNode getGbsettingsSectionsDefaultpinicon(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "defaultPinIcon");
    }

    public static String getGbsettingsSectionsDefaultpiniconImageurl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsDefaultpinicon(SECTION_ID));
    }

    public static int getGbsettingsSectionsDefaultpiniconcolor(String SECTION_ID) {
        return getColor(getGbsettingsSections(SECTION_ID), "defaultPinIconColor", 0);
    }

    public static boolean getGbsettingsSectionShowLogo(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "showLogo", true);
    }

    private static JsonNode getGbsettingsSectionsLogo(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "logo");
    }

    public static String getGbsettingsSectionsLogoImageurl(String SECTION_ID) {
        return getImage3x(getGbsettingsSectionsLogo(SECTION_ID));
    }

    public static float getGbsettingsSectionLogoCornerRadius(String SECTION_ID) {
        // The default corner radius is 0.25 when "logoCornerRadius" is absent.
        return getFloat(getGbsettingsSections(SECTION_ID), "logoCornerRadius", 0.25f);
    }

    public static String getGbsettingsSectionsContenttitle(String SECTION_ID) {
        return getString(getGbsettingsSections(SECTION_ID), "contentTitle", null);
    }

    public static String getGbsettingsSectionsContentsubtitle(String SECTION_ID) {
        return getString(getGbsettingsSections(SECTION_ID), "contentSubtitle", null);
    }

    /**
     * "unhooked" defaults to false when it is absent.
     */
    public static boolean getGbsettingsSectionsUnhooked(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "unhooked", false);
    }

    /**
     * This flag is read from the global settings rather than a section, and it defaults to true.
     */
    public static boolean getGbsettingsChatpushenabled() {
        return getBool(getGbsettings(), "chatPushEnabled", true);
    }

    public static boolean getGbsettingsSectionsHideNotificationDownloadUrl(String SECTION_ID) {
        return getBool(getGbsettingsSections(SECTION_ID), "hideNotificationDownloadUrl", false);
    }

    /**
     * A GBLinkNavigation is always constructed, even when the section has no "link" object. What
     * happens with that input depends on GBLinkNavigation.
     */
    public static GBLinkNavigation getGbsettingsSectionNavigationLink(String SECTION_ID) {
        return new GBLinkNavigation(getObject(getGbsettingsSections(SECTION_ID), "link"));
    }

    private static JsonNode getGbsettingsSectionsLinks(String SECTION_ID) {
        return getObject(getGbsettingsSections(SECTION_ID), "links");
    }

    /**
     * The count comes from the "links" node and bounds the valid indices for the per-link
     * accessors below.
     */
    public static int getGbsettingsSectionsLinksCount(String SECTION_ID) {
        return getCount(getGbsettingsSectionsLinks(SECTION_ID));
    }

    /**
     * Links are addressed by index. Callers should keep linksInt below
     * getGbsettingsSectionsLinksCount for the same section.
     */
    private static JsonNode getGbsettingsSectionsLinks(String SECTION_ID, int linksInt) {
        return getObject(getGbsettingsSectionsLinks(SECTION_ID), linksInt);
    }

    private static JsonNode getGbsettingsSectionsLinksIcon(String SECTION_ID, int linksInt) {
        return getObject(getGbsettingsSectionsLinks(SECTION_ID, linksInt), "icon");
    }

    public static String getGbsettingsSectionsLinksIconImageurl(String SECTION_ID, int linksInt) {
        return getImage3x(getGbsettingsSectionsLinksIcon(SECTION_ID, linksInt));
    }

    public static String getGbsettingsSectionsLinksLink(String SECTION_ID, int linksInt) {
        return getString(getGbsettingsSectionsLinks(SECTION_ID, linksInt), "link", null);
    }

    public static String getGbsettingsSectionsLinksTitle(String SECTION_ID, int linksInt) {
        return getString(getGbsettingsSectionsLinks(SECTION_ID, linksInt), "title", null);
    }

    /**
     * TEMPLATETOKEN is used directly as a key inside the section's settings object. Every
     * Templatetoken accessor therefore reads a sub-object named after the token.
     */
    private static JsonNode getGbsettingsSectionsTemplatetoken(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSections(SECTION_ID), TEMPLATETOKEN);
    }

    /**
     * If the token has no "backgroundColor", it inherits the section background colour rather than
     * a fixed constant.
     */
    public static int getGbsettingsSectionsTemplatetokenBackgroundcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "backgroundColor", getGbsettingsSectionsBackgroundcolor(SECTION_ID));
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenEffectbackgroundimage(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "effectBackgroundImage");
    }

    /**
     * If the token has no 3x effect background image, the section's effect background image is
     * used. Callers get null only when both are absent.
     */
    public static String getGbsettingsSectionsTemplatetokenEffectbackgroundimageImageurl(String SECTION_ID, String TEMPLATETOKEN) {
        String url = getImage3x(getGbsettingsSectionsTemplatetokenEffectbackgroundimage(SECTION_ID, TEMPLATETOKEN));
        if (url == null)
            url = getGbsettingsSectionsEffectbackgroundimageImageurl(SECTION_ID);
        return url;
    }

    /**
     * The caller supplies the default, because whether an icon shows when "showIcon" is unset
     * varies by call site.
     */
    public static boolean getGbsettingsSectionsTemplatetokenShowicon(String SECTION_ID, String TEMPLATETOKEN, boolean defaultvalue) {
        return getBool(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "showIcon", defaultvalue);
    }

    public static boolean getGbsettingsSectionsTemplatetokenShowtitle(String SECTION_ID, String TEMPLATETOKEN) {
        return getBool(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "showTitle", true);
    }

    public static int getGbsettingsSectionsTemplatetokenBandbackgroundcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "bandBackgroundColor", Color.WHITE);
    }

    public static float getGbsettingsSectionsTemplatetokenBandbackgroundopacity(String SECTION_ID, String TEMPLATETOKEN) {
        // The band opacity defaults to 0.2, over a band colour that defaults to white.
        return getFloat(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "bandBackgroundOpacity", 0.2f);
    }

    public static SettingsConstants.EffectImage getGbsettingsSectionsTemplatetokenEffectImage(String SECTION_ID, String TEMPLATETOKEN) {
        return getEffectImage(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "effectImage");
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenTextfontNode(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "textFont");
    }

    /**
     * The section text font is the default font object here, so a token with no "textFont" node
     * renders with the section's font, colour and size.
     */
    public static GBSettingsFont getGbsettingsSectionsTemplatetokenTextfont(String SECTION_ID, String TEMPLATETOKEN) {
        return GBSettingsFont.Builder(getGbsettingsSectionsTemplatetokenTextfontNode(SECTION_ID, TEMPLATETOKEN))
                .setDefaultFontObject(getGbsettingsSectionsTextfont(SECTION_ID))
                .build();
    }

    /**
     * If the token has no "iconColor", it inherits the section icon colour.
     */
    public static int getGbsettingsSectionsTemplatetokenIconcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "iconColor", getGbsettingsSectionsIconcolor(SECTION_ID));
    }

    /**
     * This overload falls back to the button's text font colour, not the section icon colour. That
     * keeps the token icon tint in step with the button label when neither sets "iconColor".
     */
    public static int getGbsettingsSectionsTemplatetokenIconcolor(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        // The fallback is computed before getColor runs, so a full button font resolution happens
        // on every call even when the token defines "iconColor".
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "iconColor", getGbsettingsSectionsTemplatetokenButtonsTextfontColor(SECTION_ID, TEMPLATETOKEN, buttonInt));
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenIcontexture(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "iconTexture");
    }

    /**
     * If the token has no 3x icon texture, the section-level texture URL is used. A null result
     * means neither level defines one.
     */
    public static String getGbsettingsSectionsTemplatetokenIcontextureImageurl(String SECTION_ID, String TEMPLATETOKEN) {
        String url = getImage3x(getGbsettingsSectionsTemplatetokenIcontexture(SECTION_ID, TEMPLATETOKEN));
        if (url == null)
            url = getGbsettingsSectionsIcontextureImageUrl(SECTION_ID);
        return url;
    }

    public static int getGbsettingsSectionsTemplatetokenBordercolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "borderColor", 0);
    }

    /**
     * Overload with a caller-chosen default. The two-argument version uses 0.
     */
    public static int getGbsettingsSectionsTemplatetokenBordercolor(String SECTION_ID, String TEMPLATETOKEN, int defaultvalue) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "borderColor", defaultvalue);
    }

    public static boolean getGbsettingsSectionsTemplatetokenDisplaysubtitleonfirst(String SECTION_ID, String TEMPLATETOKEN) {
        return getBool(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "displaySubtitleOnFirst", false);
    }

    public static float getGbsettingsSectionsTemplatetokenCornerradius(String SECTION_ID, String TEMPLATETOKEN) {
        // The default corner radius is 3 when "cornerRadius" is absent.
        return getFloat(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "cornerRadius", 3);
    }

    public static int getGbsettingsSectionsTemplatetokenListbackgroundcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "listBackgroundColor", Color.WHITE);
    }

    public static float getGbsettingsSectionsTemplatetokenListbackgroundopacity(String SECTION_ID, String TEMPLATETOKEN) {
        // The list opacity defaults to 1, which means a fully opaque list background unless it is
        // configured.
        return getFloat(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "listBackgroundOpacity", 1);
    }

    public static int getGbsettingsSectionsTemplatetokenCellbackgroundcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "cellBackgroundColor", 0);
    }

    public static int getGbsettingsSectionsTemplatetokenSeparatorcolor(String SECTION_ID, String TEMPLATETOKEN) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "separatorColor", 0);
    }

    /**
     * Overload with a caller-chosen default. The two-argument version uses 0.
     */
    public static int getGbsettingsSectionsTemplatetokenSeparatorcolor(String SECTION_ID, String TEMPLATETOKEN, int defaultvalue) {
        return getColor(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "separatorColor", defaultvalue);
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenButtons(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "buttons");
    }

    /**
     * Buttons are addressed by position within the token's "buttons" node. Out-of-range handling
     * is left to getObject.
     */
    private static JsonNode getGbsettingsSectionsTemplatetokenButtons(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getObject(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN), buttonInt);
    }

    public static int getGbsettingsSectionsTemplatetokenButtonsIconcolor(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        // A button's icon colour resolves through three levels: the button's own "iconColor", then
        // the token's "iconColor", then the button's resolved text font colour. A button that sets
        // only a text font colour therefore gets icons tinted to match its text.
        return getColor(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN, buttonInt), "iconColor", getGbsettingsSectionsTemplatetokenIconcolor(SECTION_ID, TEMPLATETOKEN, buttonInt));
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenButtonsIcontexture(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getObject(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN, buttonInt), "iconTexture");
    }

    /**
     * The texture lookup falls back from the button, to the token, to the section. The first
     * non-null 3x URL wins, so an empty level never hides the level above it.
     */
    public static String getGbsettingsSectionsTemplatetokenButtonsIconTextureurl(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        String url = getImage3x(getGbsettingsSectionsTemplatetokenButtonsIcontexture(SECTION_ID, TEMPLATETOKEN, buttonInt));
        if (url == null)
            url = getGbsettingsSectionsTemplatetokenIcontextureImageurl(SECTION_ID, TEMPLATETOKEN);
        return url;
    }

    public static int getGbsettingsSectionsTemplatetokenButtonsBordercolor(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        // If a button has no "borderColor", the token border colour is used, which defaults to 0.
        return getColor(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN, buttonInt), "borderColor", getGbsettingsSectionsTemplatetokenBordercolor(SECTION_ID, TEMPLATETOKEN));
    }

    public static int getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        // If a button has no "cellBackgroundColor", the token cell background colour is used,
        // which defaults to 0.
        return getColor(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN, buttonInt), "cellBackgroundColor", getGbsettingsSectionsTemplatetokenCellbackgroundcolor(SECTION_ID, TEMPLATETOKEN));
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenButtonsTextfontNode(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getObject(getGbsettingsSectionsTemplatetokenButtons(SECTION_ID, TEMPLATETOKEN, buttonInt), "textFont");
    }

    /**
     * The button font inherits from the token font, which in turn inherits from the section font.
     * A field missing at one level is taken from the next level up, ending at white and size 0
     * from getGbsettingsSectionsTextfont.
     */
    public static GBSettingsFont getGbsettingsSectionsTemplatetokenButtonsTextfont(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return GBSettingsFont.Builder(getGbsettingsSectionsTemplatetokenButtonsTextfontNode(SECTION_ID, TEMPLATETOKEN, buttonInt))
                .setDefaultFontObject(getGbsettingsSectionsTemplatetokenTextfont(SECTION_ID, TEMPLATETOKEN))
                .build();
    }

    /**
     * Rebuilds the full three-level font chain on every call, just to read its colour.
     */
    @Deprecated
    public static int getGbsettingsSectionsTemplatetokenButtonsTextfontColor(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getGbsettingsSectionsTemplatetokenButtonsTextfont(SECTION_ID, TEMPLATETOKEN, buttonInt).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsTemplatetokenButtonsTextfontSize(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getGbsettingsSectionsTemplatetokenButtonsTextfont(SECTION_ID, TEMPLATETOKEN, buttonInt).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsTemplatetokenButtonsTextfontUrl(String SECTION_ID, String TEMPLATETOKEN, int buttonInt) {
        return getGbsettingsSectionsTemplatetokenButtonsTextfont(SECTION_ID, TEMPLATETOKEN, buttonInt).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenSectionparams(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "sectionParams");
    }

    /**
     * Looks up one named entry inside the token's "sectionParams" object. The key is supplied by
     * the caller and is not checked against any fixed list.
     */
    private static JsonNode getGbsettingsSectionsTemplatetokenSectionparams(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        return getObject(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN), sectionparamsKey);
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimage(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        return getObject(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "cellBackgroundImage");
    }

    /**
     * A per-key cell background image falls back only to the token's "cellBackgroundImage", not to
     * any section-level image. A null return means neither level sets it.
     */
    public static String getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimageImageUrl(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        String url = getImage3x(getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimage(SECTION_ID, TEMPLATETOKEN, sectionparamsKey));
        if (url == null)
            url = getGbsettingsSectionsTemplatetokenCellbackgroundimageImageurl(SECTION_ID, TEMPLATETOKEN);
        return url;
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundcolor(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        // With no per-key "cellBackgroundColor", the token value is used, and its default is 0.
        return getColor(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "cellBackgroundColor", getGbsettingsSectionsTemplatetokenCellbackgroundcolor(SECTION_ID, TEMPLATETOKEN));
    }

    public static float getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundopacity(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        // With no per-key opacity, the token-level cell background opacity is used.
        return getFloat(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "cellBackgroundOpacity", getGbsettingsSectionsTemplatetokenCellbackgroundopacity(SECTION_ID, TEMPLATETOKEN));
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        // With no per-key "titleColor", the colour comes from the token's resolved title font
        // colour, so it follows the token font settings.
        return getColor(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "titleColor", getGbsettingsSectionsTemplatetokenTitlefontColor(SECTION_ID, TEMPLATETOKEN));
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        return getColor(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "iconColor", getGbsettingsSectionsTemplatetokenIconcolor(SECTION_ID, TEMPLATETOKEN));
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenSectionparamsIcontexture(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        return getObject(getGbsettingsSectionsTemplatetokenSectionparams(SECTION_ID, TEMPLATETOKEN, sectionparamsKey), "iconTexture");
    }

    /**
     * The icon texture chain runs from the section parameter entry, to the token, to the section.
     * It is the same order as the button chain above, with the keyed entry in place of the button.
     */
    public static String getGbsettingsSectionsTemplatetokenSectionparamsIcontextureImageurl(String SECTION_ID, String TEMPLATETOKEN, String sectionparamsKey) {
        String url = getImage3x(getGbsettingsSectionsTemplatetokenSectionparamsIcontexture(SECTION_ID, TEMPLATETOKEN, sectionparamsKey));
        if (url == null)
            url = getGbsettingsSectionsTemplatetokenIcontextureImageurl(SECTION_ID, TEMPLATETOKEN);
        return url;
    }

    private static JsonNode getGbsettingsSectionsTemplatetokenCellbackgroundimage(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "cellBackgroundImage");
    }

    public static String getGbsettingsSectionsTemplatetokenCellbackgroundimageImageurl(String SECTION_ID, String TEMPLATETOKEN) {
        return getImage3x(getGbsettingsSectionsTemplatetokenCellbackgroundimage(SECTION_ID, TEMPLATETOKEN));
    }

    /**
     * Resolves the token's "titleFont" node.
     */
    private static JsonNode getGbsettingsSectionsTemplatetokenTitlefontNode(String SECTION_ID, String TEMPLATETOKEN) {
        return getObject(getGbsettingsSectionsTemplatetoken(SECTION_ID, TEMPLATETOKEN), "titleFont");
    }

	/**
	 * Title font for a section template, defaulting to white at size 14 when the node omits color
	 * or size.
	 */
	public static GBSettingsFont getGbsettingsSectionsTemplatetokenTitlefont(String sectionId, String templateToken) {
		return GBSettingsFont.Builder(getGbsettingsSectionsTemplatetokenTitlefontNode(sectionId, templateToken))
				.setDefaultColor(Color.WHITE)
				.setDefaultSize(14)
				.build();
	}

	@Deprecated
	public static int getGbsettingsSectionsTemplatetokenTitlefontColor(String sectionId, String templateToken) { return getGbsettingsSectionsTemplatetokenTitlefont(sectionId, templateToken).getColor(); }

	@Deprecated
	public static int getGbsettingsSectionsTemplatetokenTitlefontSize(String sectionId, String templateToken) { return getGbsettingsSectionsTemplatetokenTitlefont(sectionId, templateToken).getSize(); }

	@Deprecated
	public static String getGbsettingsSectionsTemplatetokenTitlefontUrl(String sectionId, String templateToken) { return getGbsettingsSectionsTemplatetokenTitlefont(sectionId, templateToken).getUrlFont(); }

	public static String getGbsettingsSectionsTemplatetokenSubtitle(String sectionId, String templateToken) {
		// A missing subtitle yields the empty string, never null.
		return getString(getGbsettingsSectionsTemplatetoken(sectionId, templateToken), "subtitle", "");
	}

	private static JsonNode getGbsettingsSectionsTemplatetokenSubtitlefontNode(String sectionId, String templateToken) {
		return getObject(getGbsettingsSectionsTemplatetoken(sectionId, templateToken), "subtitleFont");
	}

	/**
	 * Subtitle font for a section template, defaulting to white at size 13, one size smaller than
	 * the title.
	 */
	public static GBSettingsFont getGbsettingsSectionsTemplatetokenSubtitlefont(String sectionId, String templateToken) {
		return GBSettingsFont.Builder(getGbsettingsSectionsTemplatetokenSubtitlefontNode(sectionId, templateToken))
				.setDefaultColor(Color.WHITE)
				.setDefaultSize(13)
				.build();
	}

	@Deprecated
	public static int getGbsettingsSectionsTemplatetokenSubtitlefontColor(String sectionId, String templateToken) { return getGbsettingsSectionsTemplatetokenSubtitlefont(sectionId, templateToken).getColor(); }

	@Deprecated
	public static int getGbsettingsSectionsTemplatetokenSubtitlefontSize(String sectionId, String templateToken) { return getGbsettingsSectionsTemplatetokenSubtitlefont(sectionId, templateToken).getSize(); }

	@Deprecated
	public static String getGbsettingsSectionsTemplatetokenSubtitlefontUrl(String sectionId, String templateToken) { return getGbsettingsSectionsTemplatetokenSubtitlefont(sectionId, templateToken).getUrlFont(); }

	public static SettingsConstants.VerticalAlign getGbsettingsSectionsTemplatetokenTitleverticalalign(String sectionId, String templateToken) {
		// Vertical and horizontal alignment both come from the single "titleAlign" key; the
		// defaults are BOTTOM and LEFT.
		return getVerticalAlign(getGbsettingsSectionsTemplatetoken(sectionId, templateToken), "titleAlign", SettingsConstants.VerticalAlign.BOTTOM);
	}

	public static SettingsConstants.HorizontalAlign getGbsettingsSectionsTemplatetokenTitlehorizontalalign(String sectionId, String templateToken) {
		return getHorizontalAlign(getGbsettingsSectionsTemplatetoken(sectionId, templateToken), "titleAlign", SettingsConstants.HorizontalAlign.LEFT);
	}

	public static float getGbsettingsSectionsTemplatetokenCellbackgroundopacity(String sectionId, String templateToken) {
		// Opacity defaults to 1f, which is fully opaque; the same default applies to every
		// background opacity in this class.
		return getFloat(getGbsettingsSectionsTemplatetoken(sectionId, templateToken), "cellBackgroundOpacity", 1f);
	}

	/**
	 * This is the "detail" sub-object of the section; every detail getter reads through it.
	 */
	private static JsonNode getGbsettingsSectionDetail(String sectionId) {
		return getObject(getGbsettingsSections(sectionId), "detail");
	}

	private static JsonNode getGbsettingsSectionsDetailSender(String sectionId) {
		return getObject(getGbsettingsSectionDetail(sectionId), "sender");
	}

	public static int getGbsettingsSectionsDetailEffectimage(String sectionId) {
		return getImageEffect(getGbsettingsSectionDetail(sectionId), "effectImage");
	}

	private static JsonNode getGbsettingsSectionsDetailSenderTextFontNode(String sectionId) {
		return getObject(getGbsettingsSectionsDetailSender(sectionId), "textFont");
	}

	public static GBSettingsFont getGbsettingsSectionsDetailSenderTextFont(String sectionId) {
		return GBSettingsFont.Builder(getGbsettingsSectionsDetailSenderTextFontNode(sectionId))
				.setDefaultColor(Color.BLACK)
				.setDefaultSize(15)
				.build();
	}

	@Deprecated
	public static int getGbsettingsSectionsDetailSenderTextFontColor(String sectionId) { return getGbsettingsSectionsDetailSenderTextFont(sectionId).getColor(); }

	@Deprecated
	public static int getGbsettingsSectionsDetailSenderTextFontSize(String sectionId) { return getGbsettingsSectionsDetailSenderTextFont(sectionId).getSize(); }

	@Deprecated
	public static String getGbsettingsSectionsDetailSenderTextFontfontUrl(String sectionId) { return getGbsettingsSectionsDetailSenderTextFont(sectionId).getUrlFont(); }

	public static int getGbsettingsSectionsDetailSenderInfosfontcolor(String sectionId) {
		return getColor(getGbsettingsSectionsDetailSender(sectionId), "infosFontColor", Color.BLACK);
	}

	public static int getGbsettingsSectionsDetailSenderBackgroundcolor(String sectionId) {
		// A transparent default means no background is drawn unless one is configured. The same
		// holds for the recipient and post bar backgrounds.
		return getColor(getGbsettingsSectionsDetailSender(sectionId), "backgroundColor", Color.TRANSPARENT);
	}

	public static float getGbsettingsSectionsDetailSenderBackgroundopacity(String sectionId) {
		return getFloat(getGbsettingsSectionsDetailSender(sectionId), "backgroundOpacity", 1f);
	}

	private static JsonNode getGbsettingsSectionDetailRecipient(String sectionId) {
		return getObject(getGbsettingsSectionDetail(sectionId), "recipient");
	}

	private static JsonNode getGbsettingsSectionsDetailRecipientTextFontNode(String sectionId) {
		return getObject(getGbsettingsSectionDetailRecipient(sectionId), "textFont");
	}

	public static GBSettingsFont getGbsettingsSectionsDetailRecipientTextFont(String sectionId) {
		return GBSettingsFont.Builder(getGbsettingsSectionsDetailRecipientTextFontNode(sectionId))
				.setDefaultColor(Color.BLACK)
				.setDefaultSize(15)
				.build();
	}

	@Deprecated
	public static int getGbsettingsSectionsDetailRecipientTextFontColor(String sectionId) { return getGbsettingsSectionsDetailRecipientTextFont(sectionId).getColor(); }

	@Deprecated
	public static int getGbsettingsSectionsDetailRecipientTextFontSize(String sectionId) { return getGbsettingsSectionsDetailRecipientTextFont(sectionId).getSize(); }

	@Deprecated
	public static String getGbsettingsSectionsDetailRecipientTextFontfontUrl(String sectionId) { return getGbsettingsSectionsDetailRecipientTextFont(sectionId).getUrlFont(); }

	public static int getGbsettingsSectionsDetailRecipientInfosfontcolor(String sectionId) {
		return getColor(getGbsettingsSectionDetailRecipient(sectionId), "infosFontColor", Color.BLACK);
	}

	public static int getGbsettingsSectionsDetailRecipientBackgroundcolor(String sectionId) {
		return getColor(getGbsettingsSectionDetailRecipient(sectionId), "backgroundColor", Color.TRANSPARENT);
	}

	public static float getGbsettingsSectionsDetailRecipientBackgroundopacity(String sectionId) {
		return getFloat(getGbsettingsSectionDetailRecipient(sectionId), "backgroundOpacity", 1f);
	}

	/**
	 * This is the "postBar" sub-object of detail; the button font is stored under
	 * "sendingButtonFont".
	 */
	private static JsonNode getGbsettingsSectionsDetailPostBar(String sectionId){
		return getObject(getGbsettingsSectionDetail(sectionId), "postBar");
	}

	private static JsonNode getGbsettingsSectionsDetailPostbarButtonFontNode(String sectionId) {
		return getObject(getGbsettingsSectionsDetailPostBar(sectionId), "sendingButtonFont");
	}

	public static GBSettingsFont getGbsettingsSectionsDetailPostbarButtonFont(String sectionId) {
		return GBSettingsFont.Builder(getGbsettingsSectionsDetailPostbarButtonFontNode(sectionId))
				.setDefaultColor(Color.BLACK)
				.setDefaultSize(15)
				.build();
	}

	@Deprecated
	public static int getGbsettingsSectionsDetailPostbarButtonFontColor(String sectionId) { return getGbsettingsSectionsDetailPostbarButtonFont(sectionId).getColor(); }

	@Deprecated
	public static int getGbsettingsSectionsDetailPostbarButtonFontSize(String sectionId) { return getGbsettingsSectionsDetailPostbarButtonFont(sectionId).getSize(); }

	@Deprecated
	public static String getGbsettingsSectionsDetailPostbarButtonFontUrl(String sectionId) { return getGbsettingsSectionsDetailPostbarButtonFont(sectionId).getUrlFont(); }

	private static JsonNode getGbsettingsSectionsDetailPostbarTextfontNode(String sectionId) {
		return getObject(getGbsettingsSectionsDetailPostBar(sectionId), "textFont");
	}

	public static GBSettingsFont getGbsettingsSectionsDetailPostbarTextfont(String sectionId) {
		return GBSettingsFont.Builder(getGbsettingsSectionsDetailPostbarTextfontNode(sectionId))
				.setDefaultColor(Color.BLACK)
				.setDefaultSize(15)
				.build();
	}

	@Deprecated
	public static int getGbsettingsSectionsDetailPostbarTextfontColor(String sectionId) { return getGbsettingsSectionsDetailPostbarTextfont(sectionId).getColor(); }

	@Deprecated
	public static int getGbsettingsSectionsDetailPostbarTextfontSize(String sectionId) { return getGbsettingsSectionsDetailPostbarTextfont(sectionId).getSize(); }

	@Deprecated
	public static String getGbsettingsSectionsDetailPostbarTextfontUrl(String sectionId) { return getGbsettingsSectionsDetailPostbarTextfont(sectionId).getUrlFont(); }

	public static int getGbsettingsSectionsDetailPostBarFieldBackgroundcolor(String sectionId) {
		return getColor(getGbsettingsSectionsDetailPostBar(sectionId), "fieldBackgroundColor", Color.TRANSPARENT);
	}

	public static int getGbsettingsSectionDetailPostBarBackgroundcolor(String sectionId) {
		return getColor(getGbsettingsSectionsDetailPostBar(sectionId), "backgroundColor", Color.TRANSPARENT);
	}

	public static float getGbsettingsSectionDetailPostBarBackgroundopacity(String sectionId) {
		return getFloat(getGbsettingsSectionsDetailPostBar(sectionId), "backgroundOpacity", 1f);
	}

	/**
	 * Both refresh delays read the same key, "refreshDelayAndroid", but at different levels: this
	 * one reads the detail node with a default of 2000, while the open chat list reads the section
	 * node with a default of 5000. Moving either lookup to the other node changes which value is
	 * picked up.
	 */
	public static int getGbsettingsSectionsDetailRefreshDelay(String sectionId) {
		return getInt(getGbsettingsSectionDetail(sectionId), "refreshDelayAndroid", 2000);
	}

	/**
	 * This reads the section node itself, not "detail", so it never sees a value set for the
	 * detail view.
	 */
	public static int getGbsettingsSectionsOpenChatListRefreshDelay(String sectionId) {
		return getInt(getGbsettingsSections(sectionId), "refreshDelayAndroid", 5000);
	}

	public static int getGbsettingsSectionDetailOverlaycolor(String sectionId) {
		return getColor(getGbsettingsSectionDetail(sectionId), "overlayColor", Color.TRANSPARENT);
	}

	public static int getGbsettingsSectionDetailBackgroundcolor(String sectionId) {
		return getColor(getGbsettingsSectionDetail(sectionId), "backgroundColor", Color.TRANSPARENT);
	}

	public static float getGbsettingsSectionDetailBackgroundopacity(String sectionId) {
		return getFloat(getGbsettingsSectionDetail(sectionId), "backgroundOpacity", 1f);
	}

	public static String getGbsettingsSectionDetailInfoscontenttype(String sectionId) {
		// The default content type comes from Languages, so it follows the loaded language
		// settings rather than a constant.
		return getString(getGbsettingsSectionDetail(sectionId), "infosContentType", Languages.getArticleInfosContentType());
	}

	public static JsonNode getGbsettingsSectionDetailInfosfontNode(String sectionId) {
		return getObject(getGbsettingsSectionDetail(sectionId), "infosFont");
	}

	public static GBSettingsFont getGbsettingsSectionDetailInfosfont(String sectionId) {
		// With no "infosFont" in the detail node, the infos font takes its values from the detail
		// subtitle font rather than from fixed color and size defaults.
		return GBSettingsFont.Builder(getGbsettingsSectionDetailInfosfontNode(sectionId))
				.setDefaultFontObject(getGbsettingsSectionDetailSubtitlefont(sectionId))
				.build();
	}

	@Deprecated
	public static int getGbsettingsSectionDetailInfosfontColor(String sectionId) { return getGbsettingsSectionDetailInfosfont(sectionId).getColor(); }

	@Deprecated
	public static int getGbsettingsSectionDetailInfosfontSize(String sectionId) { return getGbsettingsSectionDetailInfosfont(sectionId).getSize(); }

	@Deprecated
	public static String getGbsettingsSectionDetailInfosfontUrl(String sectionId) { return getGbsettingsSectionDetailInfosfont(sectionId).getUrlFont(); }

	public static JsonNode getGbsettingsSectionDetailDatefontNode(String sectionId){
		return getObject(getGbsettingsSectionDetail(sectionId), "dateFont");
	}

	/**
	 * The date font falls back to the detail subtitle font, the same as the infos font.
	 */
	public static GBSettingsFont getGbsettingsSectionDetailDatefont(String sectionId) {
		return GBSettingsFont.Builder(getGbsettingsSectionDetailDatefontNode(sectionId))
				.setDefaultFontObject(getGbsettingsSectionDetailSubtitlefont(sectionId))
				.build();
	}

	@Deprecated
	public static int getGbsettingsSectionDetailDatefontColor(String sectionId) { return getGbsettingsSectionDetailDatefont(sectionId).getColor(); }

	@Deprecated
	public static int getGbsettingsSectionDetailDatefontSize(String sectionId) { return getGbsettingsSectionDetailDatefont(sectionId).getSize(); }

	@Deprecated
	public static String getGbsettingsSectionDetailDatefontUrl(String sectionId) { return getGbsettingsSectionDetailDatefont(sectionId).getUrlFont(); }

	public static JsonNode getGbsettingsSectionDetailEntitledfontNode(String sectionId) {
		return getObject(getGbsettingsSectionDetail(sectionId), "entitledFont");
	}

	/**
	 * The entitled font falls back to the detail title font, not the subtitle font, so it matches
	 * the title style by default.
	 */
	public static GBSettingsFont getGbsettingsSectionDetailEntitledfont(String sectionId) {
		return GBSettingsFont.Builder(getGbsettingsSectionDetailEntitledfontNode(sectionId))
				.setDefaultFontObject(getGbsettingsSectionDetailTitlefont(sectionId))
				.build();
	}

	@Deprecated
	public static int getGbsettingsSectionDetailEntitledfontColor(String sectionId) { return getGbsettingsSectionDetailEntitledfont(sectionId).getColor(); }

	@Deprecated
	public static int getGbsettingsSectionDetailEntitledfontSize(String sectionId) { return getGbsettingsSectionDetailEntitledfont(sectionId).getSize(); }

	@Deprecated
	public static String getGbsettingsSectionDetailEntitledfontUrl(String sectionId) { return getGbsettingsSectionDetailEntitledfont(sectionId).getUrlFont(); }

	public static int getGbsettingsSectionDetailPlayertintcolor(String sectionId) {
		return getColor(getGbsettingsSectionDetail(sectionId), "playerTintColor", Color.WHITE);
	}

	public static boolean getGbsettingsSectionDetailProfilephotoasbanner(String sectionId) {
		// Unlike most flags here, this defaults to true, so the banner photo shows unless it is
		// turned off.
		return getBool(getGbsettingsSectionDetail(sectionId), "profilePhotoAsBanner", true);
	}

	public static boolean getGbsettingsSectionDetailHidegradient(String sectionId) {
		return getBool(getGbsettingsSectionDetail(sectionId), "hideGradient", false);
	}

	public static boolean getGbsettingsSectionDetailHidephotos(String sectionId) {
		return getBool(getGbsettingsSectionDetail(sectionId), "hidePhotos", false);
	}

	public static String getGbsettingsSectionsSendMail(String sectionId) {
		return getString(getGbsettingsSectionDetail(sectionId), "sendMail", Languages.getSendMail());
	}

	public static String getGbsettingsSectionDetailBrowsewebsite(String sectionId) {
		return getString(getGbsettingsSectionDetail(sectionId), "browseWebsite", Languages.getBrowseWebsite());
	}

	public static int getGbsettingsSectionDetailMiniplayerbackgroundcolor(String sectionId) {
		return getColor(getGbsettingsSectionDetail(sectionId), "miniPlayerBackgroundColor", Color.WHITE);
	}

	public static int getGbsettingsSectionDetailListbackgroundcolor(String sectionId) {
		// The detail list background falls back to the section-level list background color, so a
		// section without a detail override keeps one consistent color.
		return getColor(getGbsettingsSectionDetail(sectionId), "listBackgroundColor", getGbsettingsSectionsListbackgroundcolor(sectionId));
	}

	public static int getGbsettingsSectionsEqualizerColor(String sectionId) {
		// The section equalizer defaults to the list background color, which blends it into the
		// list unless it is set explicitly.
		return getColor(getGbsettingsSections(sectionId), "equalizerColor", getGbsettingsSectionsListbackgroundcolor(sectionId));
	}

	public static boolean getGbsettingsSectionDetailShareenabled(String sectionId) {
		// Sharing is enabled by default.
		return getBool(getGbsettingsSectionDetail(sectionId), "shareEnabled", true);
	}

	public static String getGbsettingsSectionDetailNavbartitletoken(String sectionId) {
		return getString(getGbsettingsSectionDetail(sectionId), "navBarTitleToken", Languages.getPhotoDetailTitle());
	}

	public static boolean getGbsettingsSectionDetailDisableDiaporama(String sectionId) {
		return getBool(getGbsettingsSectionDetail(sectionId), "disableDiaporama", false);
	}

	public static int getGbsettingsSectionDetailEqualizerColor(String sectionId) {
		// The fallback chain runs from the detail "equalizerColor" to the detail list background
		// and then to the section list background color.
		return getColor(getGbsettingsSectionDetail(sectionId), "equalizerColor", getGbsettingsSectionDetailListbackgroundcolor(sectionId));
	}

	public static float getGbsettingsSectionDetailEqualizerOpacity(String sectionId) {
		return getFloat(getGbsettingsSectionDetail(sectionId), "equalizerOpacity", 0.3f);
	}

	public static float getGbsettingsSectionDetailListbackgroundopacity(String sectionId) {
		// The detail opacity falls back to the section-level list background opacity when the
		// detail node has no "listBackgroundOpacity".
		return getFloat(getGbsettingsSectionDetail(sectionId), "listBackgroundOpacity", getGbsettingsSectionsListbackgroundopacity(sectionId));
	}

	public static float getGbsettingsSectionsEqualizerOpacity(String sectionId) {
		// Unlike the detail equalizer, which uses a fixed 0.3f default, the section-level
		// equalizer opacity falls back to the section list background opacity.
		return getFloat(getGbsettingsSections(sectionId), "equalizerOpacity", getGbsettingsSectionsListbackgroundopacity(sectionId));
	}

	public static boolean getGbsettingsSectionsLocalstoragepersistent(String sectionId) {
		// A section without its own "localStoragePersistent" inherits the global setting.
		return getBool(getGbsettingsSections(sectionId), "localStoragePersistent", getGbsettingsLocalstoragepersistent());
	}

	public static boolean getGbsettingsSectionsUsebackbuttonmenu(String sectionId) {
		return getBool(getGbsettingsSections(sectionId), "useBackButtonMenu", false);
	}

	public static SettingsConstants.TemplateType getGbsettingsSectionDetailTemplate(String sectionId) {
		return getTemplateType(getGbsettingsSectionDetail(sectionId), "template");
	}

	public static boolean getGbsettingsSectionDetailShownavbartitle(String sectionId) {
		return getBool(getGbsettingsSectionDetail(sectionId), "showNavBarTitle", false);
	}

	public static boolean getGbsettingsSectionDetailShowtitle(String sectionId) {
		// Title and description are shown by default, while the nav bar title is hidden by
		// default.
		return getBool(getGbsettingsSectionDetail(sectionId), "showTitle", true);
	}

	public static boolean getGbsettingsSectionDetailShowdescription(String sectionId) {
		return getBool(getGbsettingsSectionDetail(sectionId), "showDescription", true);
	}

	public static int getGbsettingsSectionDetailLinkcolor(String sectionId) {
		return getColor(getGbsettingsSectionDetail(sectionId), "linkColor", Color.TRANSPARENT);
	}

	public static SettingsConstants.ContentTemplateType getGbsettingsSectionDetailContenttemplate(String sectionId) {
		return getContentTemplateType(getGbsettingsSectionDetail(sectionId), "contentTemplate");
	}

	public static SettingsConstants.ContentTemplateType getGbsettingsSectionDetailEventcontenttemplate(String sectionId) {
		// This reads the same "contentTemplate" key as getGbsettingsSectionDetailContenttemplate
		// but parses it with getEventContentTemplateType, so the same stored value can map
		// differently for events.
		return getEventContentTemplateType(getGbsettingsSectionDetail(sectionId), "contentTemplate");
	}

	public static String getGbsettingsSectionDetailHtmltemplate(String sectionId) {
		String defaultHtml = "";
		String backdoorHtml = "";
		// Only ARTICLE, VIDEO and SOUND choose a template; every other section type leaves both
		// candidates at their initial values.
		switch(getGbsettingsSectionsType(sectionId)) {
			case ARTICLE:
				defaultHtml = Languages.getArticleTemplateHTML();
				backdoorHtml = getGbsettingsArticlehtmltemplate();
				break;
			case VIDEO:
				defaultHtml = Languages.getVideoTemplateHTML();
				backdoorHtml = getGbsettingsVideohtmltemplate();
				break;
			case SOUND:
				defaultHtml = Languages.getSoundTemplateHTML();
				backdoorHtml = getGbsettingsSoundhtmltemplate();
				break;
		}
		// A non-empty global template for the section type (backdoorHtml) wins over the language
		// template; the section's own "htmlTemplate" still wins over both. Types other than
		// ARTICLE, VIDEO and SOUND keep both as "", so the fallback passed to getString is the
		// empty string.
		return getString(getGbsettingsSectionDetail(sectionId),
				"htmlTemplate",
				!Utils.isStringValid(backdoorHtml) ? defaultHtml : backdoorHtml
		);
	}

	// Without a given default HTML, the section type's template is used
	public static String getGbsettingsSectionDetailHtmltemplatebannerinfos(String sectionId, String pDefaultHtml, String pBackdoorHtml) {
		String defaultHtml = pDefaultHtml;
		// Only null triggers the type-based default, so a caller passing "" keeps "" as the
		// default. For a type outside ARTICLE, VIDEO and SOUND, defaultHtml stays null.
		if (defaultHtml == null) {
			switch(getGbsettingsSectionsType(sectionId)) {
				case ARTICLE: defaultHtml = Languages.getArticleTemplateHTML(); break;
				case VIDEO:   defaultHtml = Languages.getVideoTemplateHTML();   break;
				case SOUND:   defaultHtml = Languages.getSoundTemplateHTML();   break;
			}
		}
		// The caller's pBackdoorHtml replaces the default only when Utils.isStringValid accepts
		// it; a section-level "htmlTemplateBannerInfos" still wins over either.
		return getString(getGbsettingsSectionDetail(sectionId),
				"htmlTemplateBannerInfos",
				!Utils.isStringValid(pBackdoorHtml) ? defaultHtml : pBackdoorHtml
		);
	}

	public static String getGbsettingsSectionDetailCustomcss(String sectionId) {
		// A section without its own "customCss" inherits the global custom CSS.
		return getString(getGbsettingsSectionDetail(sectionId), "customCss", getGbsettingsCustomcss());
	}

	public static int getGbsettingsSectionDetailTextBackgroundColor(String sectionId) {
		return getColor(getGbsettingsSectionDetail(sectionId), "textBackgroundColor", Color.TRANSPARENT);
	}

    //Section detail
    public static float getGbsettingsSectionDetailTextBackgroundOpacity(String sectionId) {
        // Returns 0.6 when the section detail has no "textBackgroundOpacity".
        return getFloat(getGbsettingsSectionDetail(sectionId),"textBackgroundOpacity", 0.6f);
    }

    // BEGIN : Section Settings.comments
    private static JsonNode getGbsettingsSectionsComments (String sectionId){
        return getObject(getGbsettingsSections(sectionId),"comments");
    }

    public static int getGbsettingsSectionCommentsListbackgroundcolor(String sectionId) {
        // Each section comments value falls back to the global comments setting, so a section only
        // needs the keys it overrides.
        return getColor(getGbsettingsSectionsComments(sectionId),"listBackgroundColor",getGbsettingsCommentsListbackgroundcolor());
    }

    public static float getGbsettingsSectionCommentsListbackgroundopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsComments(sectionId),"listBackgroundOpacity",getGbsettingsCommentsListbackgroundopacity());
    }

    public static int getGbsettingsSectionCommentsPostbarbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsComments(sectionId),"postBarBackgroundColor",getGbsettingsCommentsPostbarbackgroundcolor());
    }

    public static int getGbsettingsSectionCommentsPostbariconcolor(String sectionId) {
        return getColor(getGbsettingsSectionsComments(sectionId),"postBarIconColor",getGbsettingsCommentsPostbariconcolor());
    }

    public static boolean getGbsettingsSectionCommentsShowthumb(String sectionId) {
        return getBool(getGbsettingsSectionsComments(sectionId),"showThumb",getGbsettingsCommentsShowthumb());
    }

    private static JsonNode getGbsettingsSectionCommentsAuthorfontNode(String sectionId) {
        return getObject(getGbsettingsSectionsComments(sectionId),"authorFont");
    }

    public static GBSettingsFont getGbsettingsSectionCommentsAuthorfont(String sectionId) {
        // The section font node is listed first and the global comments font node second, giving
        // the section node priority for each field it sets.
        return GBSettingsFont.Builder(getGbsettingsSectionCommentsAuthorfontNode(sectionId),getGbsettingsCommentsAuthorfontNode()).build();
    }

    private static JsonNode getGbsettingsSectionCommentsDatefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsComments(sectionId),"dateFont");
    }

    public static GBSettingsFont getGbsettingsSectionCommentsDatefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionCommentsDatefontNode(sectionId),getGbsettingsCommentsDatefontNode()).build();
    }

    private static JsonNode getGbsettingsSectionCommentsTextfontNode(String sectionId) {
        return getObject(getGbsettingsSectionsComments(sectionId),"textFont");
    }

    public static GBSettingsFont getGbsettingsSectionCommentsTextfont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionCommentsTextfontNode(sectionId),getGbsettingsCommentsTextfontNode()).build();
    }

    public static String getGbsettingsSectionCommentsDate(String sectionId) {
        // With no "date" key the localized posted-on label is used.
        return getString(getGbsettingsSectionsComments(sectionId),"date",Languages.getCommentsPostedOn());
    }
    // END : Section Settings.comments

    // BEGIN : Section Settings.detail
    private static JsonNode getGbsettingsSectionDetailTextfontNode(String sectionId) {
        return getObject(getGbsettingsSectionDetail(sectionId),"textFont");
    }

    public static GBSettingsFont getGbsettingsSectionDetailTextfont(String sectionId) {
        // The detail text font inherits unset fields from the section subtitle font, not the title
        // font; the detail subtitle font does the same.
        return GBSettingsFont.Builder(getGbsettingsSectionDetailTextfontNode(sectionId)).setDefaultFontObject(getGbsettingsSectionsSubtitlefont(sectionId)).build();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailTextfontColor(String sectionId) {
        // Builds the whole font object on each call only to return one field; callers needing
        // several fields should call the font getter once.
        return getGbsettingsSectionDetailTextfont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailTextfontFonttype(String sectionId) {
         return getGbsettingsSectionDetailTextfont(sectionId).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailTextfontSize(String sectionId) {
         return getGbsettingsSectionDetailTextfont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailTextfontUrl(String sectionId) {
         return getGbsettingsSectionDetailTextfont(sectionId).getUrlFont();
    }

    public static String getGbsettingsSectionDetailTextfontAlign(String sectionId) {
        // Alignment is read straight from the font node, not through the built font, so it
        // defaults to "left" and does not inherit from the section title or subtitle font.
        return getString(getGbsettingsSectionDetailTextfontNode(sectionId),"textAlign", "left");
    }

    private static JsonNode getGbsettingsSectionDetailToolbar(String sectionId) {
        return getObject(getGbsettingsSectionDetail(sectionId),"toolbar");
    }

    public static int getGbsettingsSectionDetailToolbarBackgroundcolor(String sectionId) {
        // Toolbar colours default to transparent, so a toolbar with no colours configured draws
        // nothing behind its icons.
        return getColor(getGbsettingsSectionDetailToolbar(sectionId),"backgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionDetailToolbarOpacity(String sectionId) {
        // Opacity defaults to fully opaque.
        return getFloat(getGbsettingsSectionDetailToolbar(sectionId),"opacity", 1f);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarPager(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionId),"pager");
    }

    public static int getGbsettingsSectionDetailToolbarPagerBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarPager(sectionId),"backgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionDetailToolbarPagerOffcolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarPager(sectionId),"offColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionDetailToolbarPagerOncolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarPager(sectionId),"onColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarBackgroundimage(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionId),"backgroundImage");
    }

    public static String getGbsettingsSectionDetailToolbarBackgroundimageImageUrl(String sectionId) {
        // Only the 3x image URL is used for the toolbar background.
        return getImage3x(getGbsettingsSectionDetailToolbarBackgroundimage(sectionId));
    }

    // Retrieves enabled detail toolbar buttons indexes
    public static List<Integer> getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(String sectionId) {
        List<Integer> indexes = new ArrayList<>();
        // The button count is re-read on every pass, so the loop sees the buttons array as it is
        // at that moment; an absent or empty array gives an empty list, never null. Indexes keep
        // their position in the array, so a disabled button leaves a gap (for example buttons 0
        // and 2 enabled gives [0, 2]).
        for(int index = 0; index < getCount(getGbsettingsSectionDetailToolbarButtons(sectionId)); index++) {
            if (getGbsettingsSectionDetailToolbarButtonEnabled(sectionId, index)) { indexes.add(index); }
        }

        return indexes;
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtons(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionId),"buttons");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButton(String sectionId,
            int buttonIndex) {
        // Looks up one button by its position in the buttons array.
        return getObject(getGbsettingsSectionDetailToolbarButtons(sectionId), buttonIndex);
    }

    /** Retrieves detail toolbar button enabled state. Default is false */
    public static boolean getGbsettingsSectionDetailToolbarButtonEnabled(String sectionId, int buttonIndex) {
        // A button with no "enabled" key, or an index past the end of the array, counts as
        // disabled, which is what keeps it out of the enabled-indexes list.
        return getBool(getGbsettingsSectionDetailToolbarButton(sectionId, buttonIndex),"enabled", false);
    }

     /** Retrieves detail toolbar button type.
      */
    public static SettingsConstants.ToolbarButtonType getGbsettingsSectionDetailToolbarButtonType(
            String sectionId, int buttonIndex) {
        // The raw "type" value is mapped to a ToolbarButtonType by getToolbarButtonType.
        return getToolbarButtonType(getGbsettingsSectionDetailToolbarButton(sectionId, buttonIndex),"type");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIcon(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionId, buttonIndex),"icon");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconImage(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIcon(sectionId, buttonIndex),"image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconImageImageurl(String sectionId,
            int buttonIndex) {
        return getImage3x(getGbsettingsSectionDetailToolbarButtonIconImage(sectionId, buttonIndex));
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconplus(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionId, buttonIndex),"iconPlus");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconplusImage(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIconplus(sectionId, buttonIndex),"image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(
            String sectionId, int buttonIndex) {
        return getImage3x(getGbsettingsSectionDetailToolbarButtonIconplusImage(sectionId, buttonIndex));
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconminus(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionId, buttonIndex),"iconMinus");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconminusImage(String sectionId,
            int buttonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIconminus(sectionId, buttonIndex),"image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(
            String sectionId, int buttonIndex) {
        return getImage3x(getGbsettingsSectionDetailToolbarButtonIconminusImage(sectionId, buttonIndex));
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIcons(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionId),"icons");
    }

    public static int getGbsettingsSectionDetailToolbarIconsNormalbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarIcons(sectionId),"normalBackgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionDetailToolbarIconsNormalcolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarIcons(sectionId),"normalColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionDetailToolbarIconsSelectedcolor(String sectionId) {
        return getColor(getGbsettingsSectionDetailToolbarIcons(sectionId),"selectedColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIconsNormaltexture(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbarIcons(sectionId),"normalTexture");
    }

    public static String getGbsettingsSectionDetailToolbarIconsNormaltextureImageurl(String sectionId) {
        return getImage3x(getGbsettingsSectionDetailToolbarIconsNormaltexture(sectionId));
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIconsSelectedtexture(String sectionId) {
        return getObject(getGbsettingsSectionDetailToolbarIcons(sectionId),"selectedTexture");
    }

    public static String getGbsettingsSectionDetailToolbarIconsSelectedtextureImageurl(String sectionId) {
        return getImage3x(getGbsettingsSectionDetailToolbarIconsSelectedtexture(sectionId));
    }

    private static JsonNode getGbsettingsSectionDetailTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionDetail(sectionId),"titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionDetailTitlefont(String sectionId) {
        // Unset fields of the detail title font come from the section title font, which in turn
        // defaults to white and size 0.
        return GBSettingsFont.Builder(getGbsettingsSectionDetailTitlefontNode(sectionId)).setDefaultFontObject(getGbsettingsSectionsTitlefont(sectionId)).build();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailTitlefontColor(String sectionId) {
        return getGbsettingsSectionDetailTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailTitlefontFonttype(String sectionId) {
        return getGbsettingsSectionDetailTitlefont(sectionId).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailTitlefontSize(String sectionId) {
        return getGbsettingsSectionDetailTitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailTitlefontUrl(String sectionId) {
        return getGbsettingsSectionDetailTitlefont(sectionId).getUrlFont();
    }

    public static String getGbsettingsSectionDetailTitlefontAlign(String sectionId) {
        return getString(getGbsettingsSectionDetailTitlefontNode(sectionId),"textAlign", "left");
    }

    private static JsonNode getGbsettingsSectionDetailSubtitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionDetail(sectionId),"subtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionDetailSubtitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionDetailSubtitlefontNode(sectionId)).setDefaultFontObject(getGbsettingsSectionsSubtitlefont(sectionId)).build();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailSubtitlefontColor(String sectionId) {
        return getGbsettingsSectionDetailSubtitlefont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailSubtitlefontFonttype(String sectionId) {
        return getGbsettingsSectionDetailSubtitlefont(sectionId).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionDetailSubtitlefontSize(String sectionId) {
        return getGbsettingsSectionDetailSubtitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionDetailSubtitlefontUrl(String sectionId) {
        return getGbsettingsSectionDetailSubtitlefont(sectionId).getUrlFont();
    }

    public static String getGbsettingsSectionDetailSubtitlefontAlign(String sectionId) {
        return getString(getGbsettingsSectionDetailSubtitlefontNode(sectionId),"textAlign", "left");
    }

    private static JsonNode getGbsettingsSectionsDetailTwittericon (String sectionId){
        return getObject(getGbsettingsSectionDetail(sectionId),"twitterIcon");
    }

    public static int getGbsettingsSectionsDetailTwittericonNormalcolor(String sectionId) {
        return getColor(getGbsettingsSectionsDetailTwittericon(sectionId),"normalColor",Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSectionsDetailQuoteicon1 (String sectionId){
        return getObject(getGbsettingsSectionDetail(sectionId),"quoteIcon1");
    }

    public static int getGbsettingsSectionsDetailQuoteicon1Normalcolor(String sectionId) {
        // Quote, reply and retweet icon colours all fall back to the twitter icon colour, which
        // falls back to transparent; setting only the twitter icon colour tints all of them.
        return getColor(getGbsettingsSectionsDetailQuoteicon1(sectionId),"normalColor",getGbsettingsSectionsDetailTwittericonNormalcolor(sectionId));
    }

    private static JsonNode getGbsettingsSectionsDetailQuoteicon2 (String sectionId){
        return getObject(getGbsettingsSectionDetail(sectionId),"quoteIcon2");
    }

    public static int getGbsettingsSectionsDetailQuoteicon2Normalcolor(String sectionId) {
        return getColor(getGbsettingsSectionsDetailQuoteicon2(sectionId),"normalColor",getGbsettingsSectionsDetailTwittericonNormalcolor(sectionId));
    }

    public static int getGbsettingsSectionsDetailReplyiconNormalcolor(String sectionId) {
        // Unlike the quote and retweet icons, the reply icon node is read from the section
        // settings rather than from its detail object.
        return getColor(getGbsettingsSectionsReplyicon(sectionId),"normalColor",getGbsettingsSectionsDetailTwittericonNormalcolor(sectionId));
    }

    private static JsonNode getGbsettingsSectionsDetailRetweeticon2 (String sectionId){
        return getObject(getGbsettingsSectionDetail(sectionId),"retweetIcon2");
    }

    public static int getGbsettingsSectionsDetailRetweeticon2Normalcolor(String sectionId) {
        return getColor(getGbsettingsSectionsDetailRetweeticon2(sectionId),"normalColor",getGbsettingsSectionsDetailTwittericonNormalcolor(sectionId));
    }
    // END : Section Settings.detail

    // BEGIN : Section Settings
    private static JsonNode getGbsettingsSectionsTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId),"titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsTitlefont(String sectionId) {
        // Size 0 is the default when "titleFont" gives none, so a caller must treat 0 as unset
        // rather than as a real size.
        return GBSettingsFont.Builder(getGbsettingsSectionsTitlefontNode(sectionId)).setDefaultColor(Color.WHITE).setDefaultSize(0).build();
    }

    @Deprecated
    public static int getGbsettingsSectionsTitlefontColor(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionsTitlefontFonttype(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionsTitlefontSize(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsTitlefontUrl(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getUrlFont();
    }

    public static String getGbsettingsSectionsTitlealign(String sectionId) {
        return getString(getGbsettingsSections(sectionId),"titleAlign", "left");
    }

    public static int getGbsettingsSectionsTimelineoncolor(String sectionId) {
        // The fallback comes from the timeline font, so a section without "timelineOnColor" shows
        // the same colour for on and off states.
        return getColor(getGbsettingsSections(sectionId),"timelineOnColor", getGbsettingsSectionsTimelinefont(sectionId).getColor());
    }

    private static JsonNode getGbsettingsSectionsInfostimelinefontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId),"infosTimelineFont");
    }

    public static GBSettingsFont getGbsettingsSectionsInfostimelinefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsInfostimelinefontNode(sectionId)).setDefaultColor(Color.WHITE).setDefaultSize(0).build();
    }

    @Deprecated
    public static int getGbsettingsSectionsInfostimelinefontColor(String sectionId) {
        return getGbsettingsSectionsInfostimelinefont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionsInfostimelinefontUrl(String sectionId) {
        return getGbsettingsSectionsInfostimelinefont(sectionId).getUrlFont();
    }

    public static int getGbsettingsSectionsInfostimelineoncolor(String sectionId) {
        // With no section override the "on" colour falls back to the infos timeline font colour,
        // which itself defaults to white.
        return getColor(getGbsettingsSections(sectionId),"infosTimelineOnColor", getGbsettingsSectionsInfostimelinefontColor(sectionId));
    }

    public static int getGbsettingsSectionsBulletDisplay(String sectionId) {
        // The "bulletDisplay" value is converted to an int code by getEventBulletDisplay.
        return getEventBulletDisplay(getGbsettingsSections(sectionId),"bulletDisplay");
    }

    public static int getGbsettingsSectionsDateColor(String sectionId) {
        // Date text defaults to black on a white background.
        return getColor(getGbsettingsSections(sectionId),"dateColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsDateBackgroundColor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId),"dateBackgroundColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsSectionsDefaultmaparea (String sectionId){
        return getObject(getGbsettingsSections(sectionId),"defaultMapArea");
    }

    public static float getGbsettingsSectionsDefaultmapareaLat(String sectionId) {
        // The -180 default is outside the valid latitude range, so callers can tell that no
        // default map area was configured instead of reading it as a real position.
        return getFloat(getGbsettingsSectionsDefaultmaparea(sectionId),"lat", -180f);
    }

    public static float getGbsettingsSectionsDefaultmapareaLon(String sectionId) {
        // Same -180 sentinel as latitude, so a missing "lon" can be detected the same way.
        return getFloat(getGbsettingsSectionsDefaultmaparea(sectionId),"lon", -180f);
    }

    public static int getGbsettingsSectionsDefaultmapareaZoom(String sectionId) {
        // With no "zoom" key the map opens at level 17.
        return getInt(getGbsettingsSectionsDefaultmaparea(sectionId),"zoom", 17);
    }

    public static int getGbsettingsSectionsUnebackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId),"uneBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionsUneopacity(String sectionId) {
        // Defaults to fully opaque when "uneOpacity" is absent.
        return getFloat(getGbsettingsSections(sectionId),"uneOpacity", 1f);
    }

    public static boolean getGbsettingsSectionsAcceptcookies(String sectionId) {
        // Cookies are refused unless the section sets "acceptCookies" to true.
        return getBool(getGbsettingsSections(sectionId),"acceptCookies", false);
    }

    public static SettingsConstants.VideoItem getGbsettingsSectionsVideoitem(String sectionId) {
        String videoItem = getString(getGbsettingsSections(sectionId),"videoItem", null);
        // Only the exact strings "camera" and "duration" select those items; a missing key, null
        // or any other value falls back to PLAY. The literal is on the left of equals so a null
        // value does not throw.
        return ("camera".equals(videoItem) ? SettingsConstants.VideoItem.CAMERA
                : ("duration".equals(videoItem) ? SettingsConstants.VideoItem.DURATION
                                               : SettingsConstants.VideoItem.PLAY));
    }

    private static JsonNode getGbsettingsSectionsUnefontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId),"uneFont");
    }

    public static GBSettingsFont getGbsettingsSectionsUneSubtitlefont(String sectionId) {
        // Like the main une font, the subtitle font defaults to white and size 0 when fields are
        // missing.
        return GBSettingsFont.Builder(getObject(getGbsettingsSections(sectionId),"uneSubtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(0).build();
    }

    public static GBSettingsFont getGbsettingsSectionsUnefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsUnefontNode(sectionId)).setDefaultColor(Color.WHITE).setDefaultSize(0).build();
    }

    @Deprecated
    public static int getGbsettingsSectionsUnefontColor(String sectionId) {
        return getGbsettingsSectionsUnefont(sectionId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsUnefontSize(String sectionId) {
        return getGbsettingsSectionsUnefont(sectionId).getSize();
    }
    /**
	 * Gets an attribute for one specific section.
	 *
     * @param sectionId the id of the section.
     *
     * @return the url of the font for a section as a String
     */
    @Deprecated
    public static String getGbsettingsSectionsUnefontUrl(String sectionId)
    {
        return getGbsettingsSectionsUnefont(sectionId).getUrlFont();
    }

    /**
	 * Gets an attribute for one specific section.
	 *
     * @param sectionId the id of the section.
     *
     * @return true if the section has more than one subsection and subsections are enabled.
     */
    public static boolean getGbsettingsSectionsHasCategories(String sectionId)
    {
        // Categories are shown only when the section has at least two subsections; a single
        // subsection counts as none. A section that lacks "subsectionsEnabled" counts as enabled,
        // so two or more subsections are enough on their own.
        return getGbsettingsSectionsSubsectionsCount(sectionId) > 1
            && getGbsettingsSectionsSubsectionsEnabled(sectionId);
    }

	public static int getGbsettingsSectionsSubsectionsCount(String sectionId) {
		return getCount(getGbsettingsSectionsSubsections(sectionId));
	}
	
	public static boolean getGbsettingsSectionsSubsectionsEnabled(String sectionId) {
    	return getBool(getGbsettingsSections(sectionId), "subsectionsEnabled", true);
    }
    
    private static JsonNode getGbsettingsSectionsSubsections(String section) {
    	JsonNode sec = getGbsettingsSections(section);
    	return getObject(sec, "subsections");
    }
	
    private static JsonNode getGbsettingsSectionsSubsection(String section, int subsectionId) {
    	JsonNode sub = getGbsettingsSectionsSubsections(section);
    	// Subsections are addressed by position in the "subsections" node; an index past the end
    	// goes to getObject to handle.
    	return getObject(sub, subsectionId);
    }
    
    public static String getGbsettingsSectionsSubsectionsTitle(String section, int subsectionId) {
        return getString(getGbsettingsSectionsSubsection(section, subsectionId), "title", null);
    }
	
	public static String getGbsettingsSectionsSubsectionsOrder(String section, int subsectionId) {
		return getString(getGbsettingsSectionsSubsection(section, subsectionId), "order", null);
	}
	
	/**
	 * Unlike the int overload, which picks a subsection by position and returns null when there is
	 * no title, this overload looks a subsection up by its "ids" value and returns "" when nothing
	 * matches.
	 */
	public static String getGbsettingsSectionsSubsectionsTitle(String section, String subsectionId) {
		String title = "";
		JsonNode sub = getGbsettingsSectionsSubsections(section);
		if (sub != null) {
			// The size is read once before the loop; a section with no subsections map skips the
			// loop entirely and returns "".
			for (int i = 0, size =  sub.size(); i < size; i++) {
				JsonNode current = sub.get(i);
				// Matches on each subsection's "ids" value read as text; the first match wins, and
				// an id that matches nothing leaves the empty string, not null. Every entry must
				// carry both "ids" and "title", or the chained get(...).asText() call throws.
				if (current.get("ids").asText().equals(subsectionId)) {
					title = current.get("title").asText();
					break;
				}
			}
		}
		return title;
	}
    
    public static String getGbsettingsSectionsSubsectionsIds(String section, int subsectionId) {
        return getString(getGbsettingsSectionsSubsection(section, subsectionId), "ids", null);
    }
    
    private static JsonNode getGbsettingsSectionsSubsectionsIcon(String section, int subsectionId) {
    	JsonNode obj = getGbsettingsSectionsSubsection(section, subsectionId);
    	return getObject(obj, "icon");
    }
    
    public static String getGbsettingsSectionsSubsectionsIconImageurl(String section, int subsectionId) {
    	return getImage3x(getGbsettingsSectionsSubsectionsIcon(section, subsectionId));
    }
	
	private static JsonNode getGbsettingsSectionsSubsectionsNormaliconperso(String section, int subsectionId) {
    	return getObject(getGbsettingsSectionsSubsection(section, subsectionId), "normalIconPerso");
    }
    
    public static String getGbsettingsSectionsSubsectionsNormaliconpersoImageurl(String section, int subsectionId) {
    	return getImage3x(getGbsettingsSectionsSubsectionsNormaliconperso(section, subsectionId));
    }
    
    private static JsonNode getGbsettingsSectionsSubsectionsSelectediconperso(String section, int subsectionId) {
    	return getObject(getGbsettingsSectionsSubsection(section, subsectionId), "selectedIconPerso");
    }
    
    public static String getGbsettingsSectionsSubsectionsSelectediconpersoImageurl(String section, int subsectionId) {
    	return getImage3x(getGbsettingsSectionsSubsectionsSelectediconperso(section, subsectionId));
    }

    /**
     * @param sectionId the id of the section.
     * @param subsectionId the index of the subsection.
     * @return the Content Source object for the specified subsection.
     */
    public static GBContentSource getGbsettingsSectionsSubsectionsContentsourceObject(String sectionId, int subsectionId) {
        // The section's content source is resolved first and passed in as the parent, so the
        // subsection's source can fall back on it when its own "contentSource" object is absent.
        GBContentSource parentContentSource = getGbsettingsSectionsContentsourceObject(sectionId);
        return new GBContentSource(
            getObject(getGbsettingsSectionsSubsection(sectionId, subsectionId), "contentSource"),
            parentContentSource);
    }

    private static JsonNode getGbsettingsSectionsPoints(String section) {
    	return getObject(getGbsettingsSections(section), "points");
    }
    
    public static int getGbsettingsSectionsPointsCount(String section) {
    	return getCount(getGbsettingsSectionsPoints(section));
    }
    
    /**
     * Points are addressed by position within the section's "points" node.
     */
    public static JsonNode getGbsettingsSectionsPoints(String section, int pointId) {
    	return getObject(getGbsettingsSectionsPoints(section), pointId);
    }
    
    public static String getGbsettingsSectionsPointsAddress(String section, int pointId) {
    	return getString(getGbsettingsSectionsPoints(section, pointId), "address", null);
    }
    
    public static float getGbsettingsSectionsPointsLatitude(String section, int pointId) {
    	// A missing point or a missing key gives 0, which is a real coordinate, so an absent value
    	// cannot be told apart from latitude 0 or longitude 0.
    	return getFloat(getGbsettingsSectionsPoints(section, pointId), "latitude", 0);
    }
    
    public static float getGbsettingsSectionsPointsLongitude(String section, int pointId) {
    	return getFloat(getGbsettingsSectionsPoints(section, pointId), "longitude", 0);
    }
    
    public static String getGbsettingsSectionsPointsLocation(String section, int pointId) {
    	return getString(getGbsettingsSectionsPoints(section, pointId), "location", null);
    }

    /**
	 * Gets an attribute for one specific section.
	 *
     * @param sectionId the id of the section.
     *
     * @return the contactEmail for the Contact page as a String.
     *
     */
    public static String getGbsettingsSectionsContactEmail(String sectionId) {
        // An absent contact email gives the empty string, never null.
        return getString(getGbsettingsSections(sectionId), "contactEmail", "");
    }

    /**
	 * Gets an attribute for one specific section.
	 *
     * @param sectionId the id of the section.
     *
     * @return the creditsContent for the Credits page as a String.
     */
    public static String getGbsettingsSectionsCreditscontent(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "creditsContent", "");
    }

    /**
	 * Gets an attribute for one specific section.
	 *
     * @param sectionId the id of the section.
     *
     * @return the creditsHtml for the Credits page as an integer.
     */
    public static int getGbsettingsSectionsCreditshtml(String sectionId) {
        return getInt(getGbsettingsSections(sectionId), "creditsHtml", 0);
    }

    /**
	 * Gets an attribute for one specific section.
	 *
     * @param sectionId the id of the section.
     *
     * @return the showContact value as an integer.
     */
    public static int getGbsettingsSectionsShowcontact(String sectionId) {
        return getInt(getGbsettingsSections(sectionId), "showContact", 0);
    }

    /**
	 * Gets an attribute for one specific section.
	 *
     * @param sectionId the id of the section.
     *
     * @return the showCredits value as an integer.
     */
    public static int getGbsettingsSectionsShowcredits(String sectionId) {
        return getInt(getGbsettingsSections(sectionId), "showCredits", 0);
    }

    /**
	 * Gets an attribute for one specific section.
	 *
     * @param sectionId the id of the section.
     *
     * @return the showRecommend value as an integer.
     */
    public static int getGbsettingsSectionsShowrecommend(String sectionId) {
        // The key is spelled "showRecommand" here, not "showRecommend"; the lookup only finds
        // values stored under that exact spelling.
        return getInt(getGbsettingsSections(sectionId), "showRecommand", 0);
    }

    public static SettingsConstants.Service getGbsettingsSectionsService(String sectionId) {
        return getService(getGbsettingsSections(sectionId), "service");
    }

    public static String getGbsettingsSectionsServiceName(String sectionId)
    {
    	return getString(getGbsettingsSections(sectionId), "service", null);
    }
    
    private static JsonNode getGbsettingsSectionsServices(String section) {
    	return getObject(getGbsettingsSections(section), "services");
    }
    
    public static int getGbsettingsSectionsServicesCount(String section) {
    	return getCount(getGbsettingsSectionsServices(section));
    }
    
    private static JsonNode getGbsettingsSectionsServices(String section, int serviceId) {
    	return getObject(getGbsettingsSectionsServices(section), serviceId);
    }
    
    public static String getGbsettingsSectionsServicesType(String section, int serviceId) {
        return getString(getGbsettingsSectionsServices(section, serviceId), "type", null);
    }
    
    public static JsonNode getGbsettingsSectionsServicesIcon(String section, int serviceId) {
    	return getObject(getGbsettingsSectionsServices(section, serviceId), "icon");
    }
    
    public static String getGbsettingsSectionsServicesDescription(String section, int serviceId, String stringDefault) {
        return getString(getGbsettingsSectionsServices(section, serviceId), "description", stringDefault);
    }
    
    public static String getGbsettingsSectionsServicesTitle(String section, int serviceId, String stringDefault) {
        return getString(getGbsettingsSectionsServices(section, serviceId), "title", stringDefault);
    }
    
    public static String getGbsettingsSectionsServicesAuthorplaceholder(String section, int serviceId) {
    	// Falls back on the section's author placeholder when this service does not set its own.
    	return getString(getGbsettingsSectionsServices(section, serviceId), "authorPlaceholder", getGbsettingsSectionsAuthorplaceholder(section));
    }
    
    public static String getGbsettingsSectionsServicesYourtextplaceholder(String section, int serviceId) {
    	// Falls back on the section's text placeholder when this service does not set its own.
    	return getString(getGbsettingsSectionsServices(section, serviceId), "yourTextPlaceholder", getGbsettingsSectionsYourtextplaceholder(section));
    }
    
    public static String getGbsettingsSectionsServicesIconImageurl(String section, int serviceId) {
    	return getImage3x(getGbsettingsSectionsServicesIcon(section, serviceId));
    }

    /**
     * Gets an attribute for one specific section.
     *
     * @param sectionId the id of the section.
     *
     * @return the "imageUnderNavBar" setting of the section as a boolean.
     */
    public static boolean getGbsettingsSectionsImageundernavbar(String sectionId) {
        // Defaults to true, so the image sits under the navigation bar unless a section turns it
        // off.
        return getBool(getGbsettingsSections(sectionId), "imageUnderNavBar", true);
    }

    /**
     *
     * @param sectionId the id of the section.
     *
     * @return the "useFirstArrayAsBanner" setting of the section as a boolean.
     */
    public static boolean getGbsettingsSectionsUsefirstarrayasbanner(String sectionId)
    {
        return getBool(getGbsettingsSections(sectionId), "useFirstArrayAsBanner", false);
    }

    public static boolean getGbsettingsSectionsHidecontacturl(String sectionId)
    {
        return getBool(getGbsettingsSections(sectionId), "hideContactUrl", false);
    }

    public static boolean getGbsettingsSectionsReplacecontacturlbyappname(String sectionId)
    {
        return getBool(getGbsettingsSections(sectionId), "replaceContactUrlByAppName", false);
    }

    public static SettingsConstants.ExpandableMode getGbsettingsSectionsExpandablemode(String sectionId)
    {
        return getExpandableMode(getGbsettingsSections(sectionId), "expandableMode");
    }

    public static SettingsConstants.StartExpandableMode getGbsettingsSectionsStartexpandablemode(String sectionId)
    {
        return getStartExpandableMode(getGbsettingsSections(sectionId), "startExpandableMode");
    }

    public static String getGbsettingsSectionsConfirmationmessage(String sectionId)
    {
        return getString(getGbsettingsSections(sectionId), "confirmationMessage", "");
    }

    public static String getGbsettingsSectionsEndingmessage(String sectionId)
    {
        // The default ending message is the localized success title.
        return getString(getGbsettingsSections(sectionId), "endingMessage", Languages.getSuccessTitle());
    }

    public static String getGbsettingsSectionsErrormessage(String sectionId)
    {
        // The default error message is the localized error title.
        return getString(getGbsettingsSections(sectionId), "errorMessage", Languages.getErrorTitle());
    }

    public static int getGbsettingsSectionsFieldbackgroundcolor(String sectionId)
    {
        // Transparent is the default, so a section without this key draws no field background.
        return getColor(getGbsettingsSections(sectionId), "fieldBackgroundColor",Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsFieldbordercolor(String sectionId)
    {
        return getColor(getGbsettingsSections(sectionId), "fieldBorderColor",Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsFieldoffcolor(String sectionId)
    {
        // The off colour falls back on the section's border colour, and that in turn falls back on
        // transparent, so a form with neither key draws unselected choices transparent.
        return getColor(getGbsettingsSections(sectionId), "fieldOffColor", getGbsettingsSectionsFieldbordercolor(sectionId));
    }

    public static int getGbsettingsSectionsFieldoncolor(String sectionId)
    {
        // The on colour falls back on the section's submit button background colour, so selected
        // states match the submit button unless they are set apart.
        return getColor(getGbsettingsSections(sectionId), "fieldOnColor", getGbsettingsSectionsSubmitbuttonbackgroundcolor(sectionId));
    }
    public static boolean getGbsettingsSectionsFieldrounded(String sectionId)
    {
        return getBool(getGbsettingsSections(sectionId), "fieldRounded",false);
    }

    private static JsonNode getGbsettingsSectionsFieldsubtitlefontNode(String sectionId)
    {
        return getObject(getGbsettingsSections(sectionId), "fieldSubtitleFont");
    }
    public static GBSettingsFont getGbsettingsSectionsFieldsubtitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsFieldsubtitlefontNode(sectionId))
        		.setDefaultColor(Color.WHITE)
        		.setDefaultSize(0)
        		.build();
    }

    private static JsonNode getGbsettingsSectionsFieldtextfontNode(String sectionId)
    {
        return getObject(getGbsettingsSections(sectionId), "fieldTextFont");
    }
    public static GBSettingsFont getGbsettingsSectionsFieldtextfont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsFieldtextfontNode(sectionId))
        		.setDefaultColor(Color.WHITE)
        		.setDefaultSize(0)
        		.build();
    }

    private static JsonNode getGbsettingsSectionsFields(String section) {
    	return getObject(getGbsettingsSections(section), "fields");
    }
    public static int getGbsettingsSectionsFieldsCount(String section) {
    	return getCount(getGbsettingsSectionsFields(section));
    }
    private static JsonNode getGbsettingsSectionsFields(String section, String fieldId) {
    	return getObject(getGbsettingsSectionsFields(section), fieldId);
    }
    public static SettingsConstants.FormsFieldType getGbsettingsSectionsFieldsFieldtype(String section, String fieldId) {
    	return getFormsFieldType(getGbsettingsSectionsFields(section, fieldId), "fieldType");
    }
    public static int getGbsettingsSectionsFieldsFieldbackgroundcolor(String section, String fieldId) {
    	// Per-field values override the section-wide value of the same key; the section value is
    	// used as the default whenever the field node lacks the key.
    	return getColor(getGbsettingsSectionsFields(section, fieldId), "fieldBackgroundColor", getGbsettingsSectionsFieldbackgroundcolor(section));
    }

    private static JsonNode getGbsettingsSectionsFieldsFieldtextfontNode(String section, String fieldId) {
    	JsonNode obj = getGbsettingsSectionsFields(section, fieldId);
    	return getObject(obj, "fieldTextFont");
    }

    /**
     * Any attribute missing from the field's own text font is taken from the section's text font,
     * which in turn defaults to white and size 0.
     */
    public static GBSettingsFont getGbsettingsSectionsFieldsFieldtextfont(String sectionId, String fieldId) {
        return GBSettingsFont
            .Builder(getGbsettingsSectionsFieldsFieldtextfontNode(sectionId, fieldId))
            .setDefaultFontObject(getGbsettingsSectionsFieldtextfont(sectionId))
            .build();
    }
    
    @Deprecated
    public static int getGbsettingsSectionsFieldsFieldtextfontColor(String sectionId, String fieldId) {
    	return getGbsettingsSectionsFieldsFieldtextfont(sectionId, fieldId).getColor();
    }

    /**
     * This overload reads the colour straight from the field's font node with the caller's
     * default, and skips the section-level font fallback that the deprecated overload uses.
     */
    public static int getGbsettingsSectionsFieldsFieldtextfontColor(String section, String fieldId, int defaultValue) {
        return getColor(getGbsettingsSectionsFieldsFieldtextfontNode(section,fieldId),"color",defaultValue);
    }
    
    @Deprecated
    public static int getGbsettingsSectionsFieldsFieldtextfontSize(String sectionId, String fieldId) {
    	return getGbsettingsSectionsFieldsFieldtextfont(sectionId, fieldId).getSize();
    }
    
    /**
     * Reads "size" straight from the field's font node; a missing node or key yields defaultValue
     * and ignores the section font.
     */
    public static int getGbsettingsSectionsFieldsFieldtextfontSize(String section, String fieldId, int defaultValue) {
        return getInt(getGbsettingsSectionsFieldsFieldtextfontNode(section, fieldId),"size", defaultValue);
    }

    @Deprecated
    public static String getGbsettingsSectionFieldsFieldtextfontUrl(String sectionId, String fieldId)
    {
        return getGbsettingsSectionsFieldsFieldtextfont(sectionId, fieldId).getUrlFont();
    }
    /**
     * Reads "localFont" and "urlFont" through getString2 with the caller's default, and does not
     * consult the section font.
     */
    public static String getGbsettingsSectionFieldsFieldtextfontUrl(String section, String fieldId, String defaultValue)
    {
        return getString2(getGbsettingsSectionsFieldsFieldtextfontNode(section, fieldId),"localFont","urlFont",defaultValue);
    }

    private static JsonNode getGbsettingsSectionsFieldsFieldsubtitlefontNode(String sectionId, String fieldId)
    {
        return getObject(getGbsettingsSectionsFields(sectionId, fieldId),"fieldSubtitleFont");
    }
    /**
     * Any attribute missing from the field's own subtitle font is taken from the section's
     * subtitle font, which defaults to white and size 0.
     */
    public static GBSettingsFont getGbsettingsSectionsFieldsFieldsubtitlefont(String sectionId, String fieldId) {
        return GBSettingsFont
            .Builder(getGbsettingsSectionsFieldsFieldsubtitlefontNode(sectionId, fieldId))
            .setDefaultFontObject(getGbsettingsSectionsFieldsubtitlefont(sectionId))
            .build();
    }
    
    @Deprecated
    public static int getGbsettingsSectionsFieldsFieldsubtitlefontColor(String sectionId, String fieldId) {
    	return getGbsettingsSectionsFieldsFieldsubtitlefont(sectionId, fieldId).getColor();
    }
    
    @Deprecated
    public static int getGbsettingsSectionsFieldsFieldsubtitlefontSize(String sectionId, String fieldId) {
    	return getGbsettingsSectionsFieldsFieldsubtitlefont(sectionId, fieldId).getSize();
    }
    
    @Deprecated
    public static String getGbsettingsSectionsFieldsFieldsubtitlefontUrl(String sectionId, String fieldId) {
    	return getGbsettingsSectionsFieldsFieldsubtitlefont(sectionId, fieldId).getUrlFont();
    }
    
    public static boolean getGbsettingsSectionsFieldsFieldrounded(String section, String fieldId) {
    	return getBool(getGbsettingsSectionsFields(section, fieldId), "fieldRounded", getGbsettingsSectionsFieldrounded(section));
    }
    public static int getGbsettingsSectionsFieldsFieldbordercolor(String section, String fieldId) {
    	return getColor(getGbsettingsSectionsFields(section, fieldId), "fieldBorderColor", getGbsettingsSectionsFieldbordercolor(section));
    }
    public static String getGbsettingsSectionsFieldsTitle(String section, String fieldId) {
    	return getString(getGbsettingsSectionsFields(section, fieldId), "title", "");
    }
    public static String getGbsettingsSectionsFieldsSubtitle(String section, String fieldId) {
    	return getString(getGbsettingsSectionsFields(section, fieldId), "subtitle", "");
    }
    public static boolean getGbsettingsSectionsFieldsRandomchoices(String section, String fieldId) {
    	return getBool(getGbsettingsSectionsFields(section, fieldId), "randomChoices", false);
    }
    public static String[] getGbsettingsSectionsFieldsChoices(String section, String fieldId) {
    	return getStringArray(getGbsettingsSectionsFields(section, fieldId),"choices");
    }
    /**
     * -1 is the default when no "defaultChoice" is set, so it means no preselected choice and
     * never a valid index.
     */
    public static int getGbsettingsSectionsFieldsDefaultchoice(String section, String fieldId) {
    	return getInt(getGbsettingsSectionsFields(section, fieldId), "defaultChoice", -1);
    }

    /**
     *
     * @param section the id of the section
     * @param fieldId the id of the field of the section
     * @return the default choice of the field as an array of strings.
     */
    public static String[] getGbsettingsSectionsFieldsDefaultchoiceAsArray(String section, String fieldId){
    	// Reads the same "defaultChoice" key as the int getter, but as a string array, for fields
    	// that allow several default choices.
    	return getStringArray(getGbsettingsSectionsFields(section, fieldId), "defaultChoice");
    }
    public static String getGbsettingsSectionsFieldsInstructions(String section, String fieldId) {
    	return getString(getGbsettingsSectionsFields(section, fieldId), "instructions", "");
    }

    public static boolean getGbsettingsSectionsFieldsRequired(String section, String fieldId) {
    	return getBool(getGbsettingsSectionsFields(section, fieldId), "required", false);
    }

    private static String getGbsettingsSectionsFieldsPlaceholder(String section, String fieldId) {
    	return getString(getGbsettingsSectionsFields(section, fieldId), "placeholder", "");
    }

    /**
     * The caller decides whether the field is required; the stored "required" flag is not read
     * here.
     */
    public static String getGbsettingsSectionsFieldsPlaceholder(String section, String fieldId, boolean required)
    {
        String placeholder = getGbsettingsSectionsFieldsPlaceholder(section, fieldId);

        // The required marker is appended only to a non-empty placeholder, so a required field
        // with no placeholder never shows a lone " *". For example, "Email" with required set
        // becomes "Email *".
        if(required && Utils.isStringValid(placeholder)) {
            return placeholder + " *";
        }

        return placeholder;
    }

    public static boolean getGbsettingsSectionsFieldsPlaceholderontop(String section, String fieldId) {
        return getBool(getGbsettingsSectionsFields(section, fieldId),"placeholderOnTop", false);
    }

    public static String getGbsettingsSectionsFieldsPlaceholderaddress(String section, String fieldId) {
        return getString(getGbsettingsSectionsFields(section, fieldId), "placeholderAddress", Languages.getAddress());
    }

    public static String getGbsettingsSectionsFieldsPlaceholderaddress2(String section, String fieldId) {
        return getString(getGbsettingsSectionsFields(section, fieldId), "placeholderAddress2", Languages.getAddressLine2());
    }

    public static String getGbsettingsSectionsFieldsPlaceholdercity(String section, String fieldId) {
        return getString(getGbsettingsSectionsFields(section, fieldId), "placeholderCity", Languages.getCity());
    }

    public static String getGbsettingsSectionsFieldsPlaceholderstate(String section, String fieldId) {
        return getString(getGbsettingsSectionsFields(section, fieldId), "placeholderState", Languages.getStateOrRegion());
    }

    public static String getGbsettingsSectionsFieldsPlaceholderzipcode(String section, String fieldId) {
        return getString(getGbsettingsSectionsFields(section, fieldId), "placeholderZipCode", Languages.getPostalOrZipCode());
    }

    public static boolean getGbsettingsSectionsFieldsAutocompletiongeoloc(String section, String fieldId)
    {
        return getBool(getGbsettingsSectionsFields(section,fieldId),"autoCompletionGeoloc", false);
    }
    public static int getGbsettingsSectionsFieldsGeolocbuttonbackgroundcolor(String section, String fieldId) {
        // The geolocation button takes its background from the submit button background unless the
        // field sets its own.
        return getColor(getGbsettingsSectionsFields(section,fieldId),"geolocButtonBackgroundColor",getGbsettingsSectionsSubmitbuttonbackgroundcolor(section));
    }
    public static String getGbsettingsSectionsFieldsDefaultcountry(String section, String fieldId) {
        // A field with no "defaultCountry" falls back on the country of the device's default
        // locale, which may be an empty code.
        return getString(getGbsettingsSectionsFields(section, fieldId), "defaultCountry", Locale.getDefault().getCountry());
    }

    public static int getGbsettingsSectionsFieldsGeolocbuttoncolor(String section, String fieldId) {
        // The geolocation button's icon colour falls back on the submit button's text font colour.
        return getColor(getGbsettingsSectionsFields(section,fieldId),"geolocButtonColor",getGbsettingsSectionsSubmitbuttontextfontColor(section));
    }

    /**
     * @param section the concerned section
     * @param fieldId the field id of the field of this section
     * @return the default date of the field, or null if none is set.
     */
    public static String getGbsettingsSectionsFieldsDefaultdate(String section, String fieldId){
        return getString(getGbsettingsSectionsFields(section, fieldId), "defaultDate", null);
    }

    /**
     * @param section the concerned section
     * @param fieldId the field id of the field of this section
     * @return the default time of the field, or null if none is set.
     */
    public static String getGbsettingsSectionsFieldsDefaulttime(String section, String fieldId){
        return getString(getGbsettingsSectionsFields(section, fieldId), "defaultTime", null);
    }

    public static String getGbsettingsSectionsFieldsCurrencyglyph(String sectionId, String fieldId) {
        return getString(getGbsettingsSectionsFields(sectionId, fieldId), "currencyGlyph", "$");
    }

    public static SettingsConstants.FormsFieldFileType getGbsettingsSectionsFieldsFiletype(String sectionId, String formsFieldId) {
        return getFormsFieldFileType(getGbsettingsSectionsFields(sectionId, formsFieldId), "fileType");
    }

    public static String getGbsettingsSectionsFieldsSendbuttontext(String sectionId, String formsFieldId) {
        // Falls back to the section-level submit button text, which is itself "" when absent, so a
        // field without its own text matches the section's submit button.
        return getString(getGbsettingsSectionsFields(sectionId, formsFieldId), "sendButtonText", getGbsettingsSectionsSubmitbuttontext(sectionId));
    }

    private static JsonNode getGbsettingsSectionsFieldsSendbuttontextfontNode(String sectionId, String formsFieldId) {
        return getObject(getGbsettingsSectionsFields(sectionId, formsFieldId), "sendButtonTextFont");
    }

    public static GBSettingsFont getGbsettingsSectionsFieldsSendbuttontextfont(String sectionId, String formsFieldId) {
        // Any font property the field leaves out is taken from the section submit button font,
        // which in turn defaults to white and size 0.
        return GBSettingsFont.Builder(getGbsettingsSectionsFieldsSendbuttontextfontNode(sectionId, formsFieldId))
                .setDefaultFontObject(getGbsettingsSectionsSubmitbuttontextfont(sectionId))
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsFieldsSendbuttontextfontColor(String sectionId, String formsFieldId) {
        return getGbsettingsSectionsFieldsSendbuttontextfont(sectionId, formsFieldId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsFieldsSendbuttontextfontSize(String sectionId, String formsFieldId) {
        return getGbsettingsSectionsFieldsSendbuttontextfont(sectionId, formsFieldId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionFieldsSendbuttontextfontUrl(String sectionId, String formsFieldId) {
        return getGbsettingsSectionsFieldsSendbuttontextfont(sectionId, formsFieldId).getUrlFont();
    }

    public static int getGbsettingsSectionsFieldsSendbuttonbackgroundcolor(String sectionId, String formsFieldId) {
        return getColor(getGbsettingsSectionsFields(sectionId, formsFieldId), "sendButtonBackgroundColor",
                        getGbsettingsSectionsSubmitbuttonbackgroundcolor(sectionId));
    }

    public static int getGbsettingsSectionsFieldsSendbuttonbordercolor(String sectionId, String formsFieldId) {
        // Read with getInt rather than getColor, unlike the background color getter above; the
        // value is used as stored, with the section border color as fallback.
        return getInt(getGbsettingsSectionsFields(sectionId, formsFieldId), "sendButtonBorderColor",
                      getGbsettingsSectionsSubmitbuttonbordercolor(sectionId));
    }

    public static boolean getGbsettingsSectionsFieldsSendbuttonrounded(String sectionId, String formsFieldId) {
        return getBool(getGbsettingsSectionsFields(sectionId, formsFieldId), "sendButtonRounded",
                       getGbsettingsSectionsSubmitbuttonrounded(sectionId));
    }

    /**
     * Overload by position: looks up the field at fieldIndex within the section's fields, while
     * the String overloads look one up by field id.
     */
    private static JsonNode getGbsettingsSectionsFields(String sectionId, int fieldIndex) {
        return getObject(getGbsettingsSectionsFields(sectionId), fieldIndex);
    }

    public static String getGbsettingsSectionsFieldsId(String sectionId, int formsFieldIndex) {
        // Null rather than "" when the field has no id, so callers can tell a missing id from an
        // empty one.
        return getString(getGbsettingsSectionsFields(sectionId, formsFieldIndex), "id", null);
    }

    public static SettingsConstants.ProfileFieldType getGbsettingsSectionsProfileFieldsFieldtype(String sectionId, int formsFieldIndex) {
        return getProfileFieldType(getGbsettingsSectionsFields(sectionId, formsFieldIndex), "type");
    }

    public static String getGbsettingsSectionsProfileFieldsFieldtypeString(String sectionId, int formsFieldIndex) {
        return getString(getGbsettingsSectionsFields(sectionId, formsFieldIndex), "type", "");
    }

    public static String getGbsettingsSectionsFieldsName(String sectionId, int formsFieldIndex) {
        return getString(getGbsettingsSectionsFields(sectionId, formsFieldIndex), "name", "");
    }

    public static String[] getGbsettingsSectionsFieldsChoices(String sectionId, int formsFieldIndex) {
        return getStringArray(getGbsettingsSectionsFields(sectionId, formsFieldIndex), "choices");
    }

    public static boolean getGbsettingsSectionsFieldsRequired(String sectionId, int formsFieldIndex) {
        return getBool(getGbsettingsSectionsFields(sectionId, formsFieldIndex), "required", false);
    }

    public static SettingsConstants.ProfileFieldState getGbsettingsSectionsFieldsState(String sectionId, int formsFieldIndex) {
        return getProfileFieldState(getGbsettingsSectionsFields(sectionId, formsFieldIndex), "state");
    }

    /**
     * Field ids in display order; pair with the String-keyed field getters above.
     */
    public static String[] getGbsettingsSectionsFieldsorder(String sectionId) {
        return getStringArray(getGbsettingsSections(sectionId), "fieldsOrder");
    }

    private static JsonNode getGbsettingsSectionsInfos(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "infos");
    }

    private static JsonNode getGbsettingsSectionsInfosImages(String sectionId) {
        return getObject(getGbsettingsSectionsInfos(sectionId), "images");
    }

    /**
     * Number of images under infos.images; valid indexes for the indexed image getters run from 0
     * to this count minus 1.
     */
    public static int getGbsettingsSectionsInfosImagesCount(String sectionId) {
        return getCount(getGbsettingsSectionsInfosImages(sectionId));
    }

    private static JsonNode getGbsettingsSectionsInfosImages(String sectionId, int index) {
        return getObject(getGbsettingsSectionsInfosImages(sectionId), index);
    }

    public static String getGbsettingsSectionsInfosImagesImageurl(String sectionId, int index) {
        // Resolves the image node to its 3x URL.
        return getImage3x(getGbsettingsSectionsInfosImages(sectionId, index));
    }

    public static String getGbsettingsSectionsInfosImagesId(String sectionId, int index) {
        return getString(getGbsettingsSectionsInfosImages(sectionId, index), "id", "");
    }

    public static String getGbsettingsSectionsInfosContent(String sectionId) {
        return getString(getGbsettingsSectionsInfos(sectionId), "content", "");
    }

    public static String getGbsettingsSectionsInfosTitle(String sectionId) {
        return getString(getGbsettingsSectionsInfos(sectionId), "title", "");
    }

    public static int getGbsettingsSectionsSubmitbuttonbackgroundcolor(String sectionId) {
        // Transparent by default, so a section with no submit button color shows no fill or
        // border.
        return getColor(getGbsettingsSections(sectionId), "submitButtonBackgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsSubmitbuttonbordercolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "submitButtonBorderColor", Color.TRANSPARENT);
    }

    public static boolean getGbsettingsSectionsSubmitbuttonrounded(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "submitButtonRounded", false);
    }

    public static String getGbsettingsSectionsSubmitbuttontext(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "submitButtonText", "");
    }

    private static JsonNode getGbsettingsSectionsSubmitbuttontextfontNode(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "submitButtonTextFont");
    }

    public static GBSettingsFont getGbsettingsSectionsSubmitbuttontextfont(String sectionId) {
        // Base font for the section submit button; field send buttons build on it, so changing
        // these defaults changes both.
        return GBSettingsFont.Builder(getGbsettingsSectionsSubmitbuttontextfontNode(sectionId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(0)
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsSubmitbuttontextfontColor(String sectionId) {
        return getGbsettingsSectionsSubmitbuttontextfont(sectionId).getColor();
    }

    private static JsonNode getGbsettingsSectionsSubmiticons(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "submitIcons");
    }

    public static int getGbsettingsSectionsSubmiticonNormalcolor(String sectionId) {
        return getColor(getGbsettingsSectionsSubmiticons(sectionId), "normalColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsSectionsSubmiticonNormaltexture(String sectionId) {
        return getObject(getGbsettingsSectionsSubmiticons(sectionId), "normalTexture");
    }

    public static String getGbsettingsSectionsSubmiticonNormaltextureImageurl(String sectionId) {
        return getImage3x(getGbsettingsSectionsSubmiticonNormaltexture(sectionId));
    }

    private static JsonNode getGbsettingsSectionsSorting(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "sorting");
    }

    public static int getGbsettingsSectionsSortingDefaulttabindex(String sectionId) {
    	// Default tab is the middle enabled target, rounded, counted from zero and never below
    	// zero. With 4 enabled targets the index is round(2.0) - 1 = 1; with 3 it is round(1.5) -
    	// 1 = 1; with 1 it is 0; with none it is max(-1, 0) = 0.
    	int defaultValue = Math.max(Math.round(getGbsettingsSectionsSortingTargetsEnabled(sectionId).size() / 2f) - 1, 0);
        // An explicit defaultTabIndex replaces the computed middle, with no clamp to the number of
        // enabled targets, so callers must range-check it themselves.
        return getInt(getGbsettingsSectionsSorting(sectionId), "defaultTabIndex", defaultValue);
    }

    private static String[] getGbsettingsSectionsSortingTargets(String sectionId) {
        return getStringArray(getGbsettingsSectionsSorting(sectionId), "targets");
    }

    /**
     * Returns the sorting targets whose tab is enabled, in the order given by "targets". A target
     * with no tab entry, or no "enabled" key, counts as enabled.
     */
    public static List<String> getGbsettingsSectionsSortingTargetsEnabled(String sectionId) {
        final String [] targets = getGbsettingsSectionsSortingTargets(sectionId);
        List<String> targetsFiltered = new ArrayList<>();
        // Each pass re-resolves the section and sorting nodes for its target, so cost grows with
        // the number of targets.
        for(String target : targets) {
            if(getGbsettingsSectionsSortingTabsEnabled(sectionId,target))
                targetsFiltered.add(target);
        }
        return targetsFiltered;
    }

    private static JsonNode getGbsettingsSectionsSortingTabs(String sectionId) {
        return getObject(getGbsettingsSectionsSorting(sectionId),"tabs");
    }

    private static JsonNode getGbsettingsSectionsSortingTabs(String sectionId, String tabName) {
        return getObject(getGbsettingsSectionsSortingTabs(sectionId), tabName);
    }

    public static String getGbsettingsSectionsSortingTabsTitle(String sectionId, String tabName) {
        // Null when the tab has no title, so callers can supply their own label.
        return getString(getGbsettingsSectionsSortingTabs(sectionId, tabName), "title", null);
    }

    /**
     * Defaults to true, so a tab must be switched off explicitly to be left out of the enabled
     * targets.
     */
    private static boolean getGbsettingsSectionsSortingTabsEnabled(String sectionId, String tabName) {
        return (getBool(getGbsettingsSectionsSortingTabs(sectionId, tabName), "enabled", true));
    }

    public static Set<String> getGbsettingsSectionsSortingTabsSearchableSectionIds(String sectionId, String tabName) {
        // Section ids this tab searches, as a set, so duplicates in the JSON collapse to one.
        return getArrayStringValuesFromJson(getGbsettingsSectionsSortingTabs(sectionId, tabName), "searchableSectionIds");
    }

    public static int getGbsettingsSectionsSortingNormalbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsSorting(sectionId), "normalBackgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsSortingSelectedbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsSorting(sectionId), "selectedBackgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsSortingTitleselectedcolor(String sectionId) {
        return getColor(getGbsettingsSectionsSorting(sectionId), "titleSelectedColor", Color.BLACK);
    }

    private static JsonNode getGbsettingsSectionsSortingTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsSorting(sectionId), "titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsSortingTitlefont(String sectionId) {
        // Sorting title font defaults to black at size 13 when the section gives none.
        return GBSettingsFont.Builder(getGbsettingsSectionsSortingTitlefontNode(sectionId))
                .setDefaultColor(Color.BLACK)
                .setDefaultSize(13)
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsSortingTitlefontColor(String sectionId) {
        return getGbsettingsSectionsSortingTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsSortingTitlefontSize(String sectionId) {
        return getGbsettingsSectionsSortingTitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsSortingTitlefontUrl(String sectionId) {
        return getGbsettingsSectionsSortingTitlefont(sectionId).getUrlFont();
    }

    public static SettingsConstants.TabTemplate getGbsettingsSectionsSortingTemplate(String sectionId) {
        return getTabTemplate(getGbsettingsSectionsSorting(sectionId), "template");
    }

    private static JsonNode getGbsettingsSectionsCategories(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "categories");
    }

    public static SettingsConstants.CategoryTemplate getGbsettingsSectionsCategoriesTemplate(String sectionId) {
        // Section value first, then the shared categories template.
        return getCategoryTemplate(getGbsettingsSectionsCategories(sectionId), "template", getGbsettingsCategoriesTemplate());
    }

    public static SettingsConstants.NavbarTitleType getGbsettingsSectionsCategoriesNavbartitle(String sectionId) {
        // Section value first, then the shared categories navbar title type.
        return getNavbarTitleType(getGbsettingsSectionsCategories(sectionId), "navBarTitle", getGbsettingsCategoriesNavbartitle());
    }

    private static JsonNode getGbsettingsSectionsCategoriesCircle(String sectionId) {
        return getObject(getGbsettingsSectionsCategories(sectionId), "circle");
    }

    private static JsonNode getCircleObjectForSection(String sectionId) {
        // The section's own circle object wins as a whole; when it exists, keys missing from it
        // are not looked up in the shared categories circle, they fall to each getter's hard-coded
        // default.
        return getGbsettingsSectionsCategoriesCircle(sectionId) != null ? getGbsettingsSectionsCategoriesCircle(sectionId) : getGbsettingsCategoriesCircle();
    }

    /**
     * These circle getters share one object chosen by getCircleObjectForSection, so their
     * hard-coded defaults only apply when the chosen object lacks the key.
     */
    public static int getGbsettingsSectionsCategoriesCircleBordercolor(String sectionId) {
        return getColor(getCircleObjectForSection(sectionId), "borderColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsCategoriesCircleNormalbackgroundcolor(String sectionId) {
        return getColor(getCircleObjectForSection(sectionId), "normalBackgroundColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsCategoriesCircleSelectedbackgroundcolor(String sectionId) {
        return getColor(getCircleObjectForSection(sectionId), "selectedBackgroundColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsCategoriesCircleTitleselectedcolor(String sectionId) {
        return getColor(getCircleObjectForSection(sectionId), "titleSelectedColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsSectionsCategoriesCircleSelectedbackgroundimage(String sectionId) {
        return getObject(getCircleObjectForSection(sectionId), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsCategoriesCircleSelectedbackgroundimageImageurl(String sectionId) {
        return getImage3x(getGbsettingsSectionsCategoriesCircleSelectedbackgroundimage(sectionId));
    }

    private static JsonNode getGbsettingsSectionsCategoriesCircleTitlefontNode(String sectionId) {
        return getObject(getCircleObjectForSection(sectionId), "titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsCategoriesCircleTitlefont(String sectionId) {
        // Properties missing from the chosen circle's title font come from the shared categories
        // circle title font.
        return GBSettingsFont.Builder(getGbsettingsSectionsCategoriesCircleTitlefontNode(sectionId))
                .setDefaultFontObject(getGbsettingsCategoriesCircleTitlefont())
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsCategoriesCircleTitlefontColor(String sectionId) {
        return getGbsettingsSectionsCategoriesCircleTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsCategoriesCircleTitlefontSize(String sectionId) {
        return getGbsettingsSectionsCategoriesCircleTitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsCategoriesCircleTitlefontUrl(String sectionId) {
        return getGbsettingsSectionsCategoriesCircleTitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsCategoriesCircleNormalbackgroundimage(String sectionId) {
        return getObject(getCircleObjectForSection(sectionId), "normalBackgroundImage");
    }

    public static String getGbsettingsSectionsCategoriesCircleNormalbackgroundimageImageurl(String sectionId) {
        return getImage3x(getGbsettingsSectionsCategoriesCircleNormalbackgroundimage(sectionId));
    }

    private static JsonNode getGbsettingsSectionsCategoriesIconcircle(String sectionId) {
        return getObject(getGbsettingsSectionsCategories(sectionId), "iconCircle");
    }

    public static int getGbsettingsSectionsCategoriesIconcircleBackgroundcolor(String sectionId) {
        // Each icon circle getter falls back key by key to the shared categories icon circle
        // value, unlike the circle getters which pick one whole object.
        return getColor(getGbsettingsSectionsCategoriesIconcircle(sectionId), "backgroundColor", getGbsettingsCategoriesIconcircleBackgroundcolor());
    }

    public static int getGbsettingsSectionsCategoriesIconcircleSelectediconcolor(String sectionId) {
        return getColor(getGbsettingsSectionsCategoriesIconcircle(sectionId), "selectedIconColor", getGbsettingsCategoriesIconcircleSelectediconcolor());
    }

    public static int getGbsettingsSectionsCategoriesIconcircleNormaliconcolor(String sectionId) {
        return getColor(getGbsettingsSectionsCategoriesIconcircle(sectionId), "normalIconColor", getGbsettingsCategoriesIconcircleNormaliconcolor());
    }

    public static String getGbsettingsSectionsCategoriesIconcircleTitle(String sectionId) {
        // Section title first, then the shared icon circle title.
        return getString(getGbsettingsSectionsCategoriesIconcircle(sectionId), "title",
                                  getGbsettingsCategoriesIconcircleTitle());
    }

    public static JsonNode getGbsettingsSectionsCategoriesIconcircleTitlefontNode(String sectionId) {
        // Public, unlike the other font node getters, so the raw node can be read outside this
        // class.
        return getObject(getGbsettingsSectionsCategoriesIconcircle(sectionId), "titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsCategoriesIconcircleTitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsCategoriesIconcircleTitlefontNode(sectionId))
                .setDefaultFontObject(getGbsettingsCategoriesIconcircleTitlefont())
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsCategoriesIconcircleTitlefontColor(String sectionId) {
        return getGbsettingsSectionsCategoriesIconcircleTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsCategoriesIconcircleTitlefontSize(String sectionId) {
        return getGbsettingsSectionsCategoriesIconcircleTitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsCategoriesIconcircleTitlefontUrl(String sectionId) {
        return getGbsettingsSectionsCategoriesIconcircleTitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsCategoriesDropdown(String sectionId) {
        return getObject(getGbsettingsSectionsCategories(sectionId), "dropdown");
    }

    public static int getGbsettingsSectionsCategoriesDropdownBackgroundcolor(String sectionId) {
        // Dropdown getters fall back key by key to the shared categories dropdown values.
        return getColor(getGbsettingsSectionsCategoriesDropdown(sectionId), "backgroundColor", getGbsettingsCategoriesDropdownBackgroundcolor());
    }

    public static float getGbsettingsSectionsCategoriesDropdownOpacity(String sectionId) {
        // Reads the "backgroundOpacity" key as a float, with the shared dropdown opacity as
        // fallback.
        return getFloat(getGbsettingsSectionsCategoriesDropdown(sectionId), "backgroundOpacity", getGbsettingsCategoriesDropdownOpacity());
    }

    public static int getGbsettingsSectionsCategoriesDropdownTitleselectedcolor(String sectionId) {
        return getColor(getGbsettingsSectionsCategoriesDropdown(sectionId), "titleSelectedColor", getGbsettingsCategoriesDropdownTitleselectedcolor());
    }

    private static JsonNode getGbsettingsSectionsCategoriesDropdownTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsCategoriesDropdown(sectionId), "titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsCategoriesDropdownTitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsCategoriesDropdownTitlefontNode(sectionId))
                .setDefaultFontObject(getGbsettingsCategoriesDropdownTitlefont())
                .build();
    }

    @Deprecated
    public static int getGbsettingsSectionsCategoriesDropdownTitlefontColor(String sectionId) {
        return getGbsettingsSectionsCategoriesDropdownTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static int getGbsettingsSectionsCategoriesDropdownTitlefontSize(String sectionId) {
        return getGbsettingsSectionsCategoriesDropdownTitlefont(sectionId).getSize();
    }

    @Deprecated
    public static String getGbsettingsSectionsCategoriesDropdownTitlefontUrl(String sectionId) {
        return getGbsettingsSectionsCategoriesDropdownTitlefont(sectionId).getUrlFont();
    }

    private static JsonNode getGbsettingsSectionsCategoriesPager(String sectionId) {
        return getObject(getGbsettingsSectionsCategories(sectionId), "pager");
    }

    public static int getGbsettingsSectionsCategoriesPagerBackgroundcolor(String sectionId) {
        // Pager getters fall back key by key to the shared categories pager values.
        return getColor(getGbsettingsSectionsCategoriesPager(sectionId), "backgroundColor", getGbsettingsCategoriesPagerBackgroundcolor());
    }

    public static float getGbsettingsSectionsCategoriesPagerBackgroundopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsCategoriesPager(sectionId), "backgroundOpacity", getGbsettingsCategoriesPagerBackgroundopacity());
    }

    public static int getGbsettingsSectionsCategoriesPagerOffcolor(String sectionId) {
        return getColor(getGbsettingsSectionsCategoriesPager(sectionId), "offColor", getGbsettingsCategoriesPagerOffcolor());
    }

    public static int getGbsettingsSectionsCategoriesPagerOncolor(String sectionId) {
        return getColor(getGbsettingsSectionsCategoriesPager(sectionId), "onColor", getGbsettingsCategoriesPagerOncolor());
    }

    public static int getGbsettingsSectionsValidationDelay(String sectionId) {
        // Defaults to 3600 when the section sets no validationDelay.
        return getInt(getGbsettingsSections(sectionId), "validationDelay", 3600);
    }

    /**
     * Missing "punchEnabled" counts as enabled, so punches show unless the section turns them off;
     * the club card below is the opposite and needs an explicit true.
     */
    public static boolean getGbsettingsSectionsPunchenabled(String categoryId) {
        return getBool(getGbsettingsSections(categoryId), "punchEnabled", true);
    }

    public static boolean getGbsettingsSectionsClubcardenabled(String categoryId) {
        // Unlike punches, the club card is off unless the section sets "clubCardEnabled" to true.
        return getBool(getGbsettingsSections(categoryId), "clubCardEnabled", false);
    }

    private static JsonNode getGbsettingsSectionsClubCard(String categoryId) {
        return getObject(getGbsettingsSections(categoryId), "clubcard");
    }

    private static JsonNode getGbsettingsSectionsClubCardTitlefontNode(String categoryId) {
        return getObject(getGbsettingsSectionsClubCard(categoryId), "titleFont");
    }

    /**
     * Title defaults to white at size 21 when the club card node lacks "titleFont".
     */
    public static GBSettingsFont getGbsettingsSectionsClubCardTitlefont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsClubCardTitlefontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(21)
                .build();
    }

    private static JsonNode getGbsettingsSectionsClubCardSubtitlefontNode(String categoryId) {
        return getObject(getGbsettingsSectionsClubCard(categoryId), "subtitleFont");
    }

    /**
     * The subtitle inherits the full infos font object as its fallback, so a section that styles
     * only "infosFont" also restyles the subtitle. The explicit default size of 0 is passed
     * alongside that fallback object; how the builder weighs the two is decided inside
     * GBSettingsFont.
     */
    public static GBSettingsFont getGbsettingsSectionsClubCardSubtitlefont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsClubCardSubtitlefontNode(categoryId))
                .setDefaultFontObject(getGbsettingsSectionsClubCardInfosfont(categoryId))
                .setDefaultSize(0)
                .build();
    }

    private static JsonNode getGbsettingsSectionsClubCardStatefontNode(String categoryId) {
        return getObject(getGbsettingsSectionsClubCard(categoryId), "stateFont");
    }

    /**
     * State text defaults to white at size 17.
     */
    public static GBSettingsFont getGbsettingsSectionsClubCardStatefont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsClubCardStatefontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(17)
                .build();
    }

    private static JsonNode getGbsettingsSectionsClubCardInfosfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsClubCard(categoryId), "infosFont");
    }

    /**
     * The club card subtitle font uses this font as its fallback object, so changing these
     * defaults (white, 24) also changes the unstyled subtitle.
     */
    public static GBSettingsFont getGbsettingsSectionsClubCardInfosfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsClubCardInfosfontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(24)
                .build();
    }

    private static JsonNode getGbsettingsSectionsClubCardGiftfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsClubCard(categoryId), "giftFont");
    }

    /**
     * Gift text on the card defaults to white at size 23, which is separate from the rewards gift
     * fonts.
     */
    public static GBSettingsFont getGbsettingsSectionsClubCardGiftfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsClubCardGiftfontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(23)
                .build();
    }

    public static boolean getGbsettingsSectionsClubCardHideGradient(String categoryId) {
        return getBool(getGbsettingsSectionsClubCard(categoryId), "hideGradient", false);
    }

    public static boolean getGbsettingsSectionsClubCardIsRounded(String categoryId) {
        // Rounded corners are on unless "isRounded" is explicitly false.
        return getBool(getGbsettingsSectionsClubCard(categoryId), "isRounded", true);
    }

    public static boolean getGbsettingsSectionsClubCardAllowAvatar(String categoryId) {
        // Avatars are allowed unless the section disables them.
        return getBool(getGbsettingsSectionsClubCard(categoryId), "allowAvatar", true);
    }

    /**
     * Falls back to the punches "iconColorOff" value, which itself falls back to white. A section
     * that sets only the punch off color therefore also colors the no-card icon.
     */
    public static int getGbsettingsSectionsClubCardNoCardIconColor(String categoryId) {
        return getColor(getGbsettingsSectionsClubCard(categoryId), "noCardIconColor", getGbsettingsSectionsPunchesIconcoloroff(categoryId));
    }

    /**
     * Shares the same fallback as the no-card icon. Without either key set, the icon and text both
     * take the punch off color.
     */
    public static int getGbsettingsSectionsClubCardNoCardTextColor(String categoryId) {
        return getColor(getGbsettingsSectionsClubCard(categoryId), "noCardTextColor", getGbsettingsSectionsPunchesIconcoloroff(categoryId));
    }

    private static JsonNode getGbsettingsSectionsPunches(String categoryId) {
        return getObject(getGbsettingsSections(categoryId), "punches");
    }

    public static SettingsConstants.LoyaltyPunchesTemplate getGbsettingsSectionsPunchesTemplate(String categoryId) {
        // The template enum is resolved by getLoyaltyPunchTemplate; a missing "template" key
        // yields whatever default that helper chooses.
        return getLoyaltyPunchTemplate(getGbsettingsSectionsPunches(categoryId), "template");
    }

    public static int getGbsettingsSectionsPunchesIconcoloron(String categoryId) {
        return getColor(getGbsettingsSectionsPunches(categoryId), "iconColorOn", Color.WHITE);
    }

    public static int getGbsettingsSectionsPunchesIconcoloroff(String categoryId) {
        return getColor(getGbsettingsSectionsPunches(categoryId), "iconColorOff", Color.WHITE);
    }

    private static JsonNode getGbsettingsSectionsPunchesIcon(String categoryId) {
        return getObject(getGbsettingsSectionsPunches(categoryId), "icon");
    }

    private static JsonNode getGbsettingsSectionsPunchesIconImage(String categoryId) {
        return getObject(getGbsettingsSectionsPunchesIcon(categoryId), "image");
    }

    /**
     * Takes the 3x variant of the punch icon image; the resolution choice is made here and not by
     * the caller.
     */
    public static String getGbsettingsSectionsPunchesIconImageurl(String categoryId) {
        return getImage3x(getGbsettingsSectionsPunchesIconImage(categoryId));
    }

    public static int getGbsettingsSectionsPunchesBackgroundcoloroff(String categoryId) {
        // Off punches have a transparent background by default, so only the border and icon show;
        // the pager off color inherits this.
        return getColor(getGbsettingsSectionsPunches(categoryId), "backgroundColorOff", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsPunchesBackgroundcoloron(String categoryId) {
        return getColor(getGbsettingsSectionsPunches(categoryId), "backgroundColorOn", Color.WHITE);
    }

    /**
     * The border defaults to the punch icon "on" color rather than a fixed color. With nothing
     * set, this resolves to white through iconColorOn.
     */
    public static int getGbsettingsSectionsPunchesBorderon(String categoryId) {
        return getColor(getGbsettingsSectionsPunches(categoryId), "borderOn", getGbsettingsSectionsPunchesIconcoloron(categoryId));
    }

    /**
     * The border mirrors the icon "off" color when "borderOff" is absent, so off punches keep a
     * matching outline by default.
     */
    public static int getGbsettingsSectionsPunchesBorderoff(String categoryId) {
        return getColor(getGbsettingsSectionsPunches(categoryId), "borderOff", getGbsettingsSectionsPunchesIconcoloroff(categoryId));
    }

    private static JsonNode getGbsettingsSectionsPunchesImageon(String categoryId) {
        return getObject(getGbsettingsSectionsPunches(categoryId), "imageOn");
    }

    /**
     * Returns null when "imageOn" or its "imageUrl" is absent, so callers must fall back to the
     * icon rendering.
     */
    public static String getGbsettingsSectionsPunchesImageonImageurl(String categoryId) {
        return getString(getGbsettingsSectionsPunchesImageon(categoryId), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionsPunchesImageoff(String categoryId) {
        return getObject(getGbsettingsSectionsPunches(categoryId), "imageOff");
    }

    public static String getGbsettingsSectionsPunchesImageoffImageurl(String categoryId) {
        return getString(getGbsettingsSectionsPunchesImageoff(categoryId), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionsPunchesTextfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsPunches(categoryId), "textFont");
    }

    /**
     * Reads "urlFont" first and then "localFont" through getString2, returning null when the node
     * has neither. Callers must handle a null font path.
     */
    public static String getGbsettingsSectionsPunchesTextfontUrl(String categoryId) {
        return getString2(getGbsettingsSectionsPunchesTextfontNode(categoryId), "urlFont", "localFont", null);
    }


    private static JsonNode getGbsettingsSectionsValidationbutton(String categoryId) {
        return getObject(getGbsettingsSections(categoryId), "validationButton");
    }

    public static int getGbsettingsSectionsValidationbuttonColor(String categoryId) {
        return getColor(getGbsettingsSectionsValidationbutton(categoryId), "color", Color.BLACK);
    }

    public static int getGbsettingsSectionsValidationbuttonBackgroundcolor(String categoryId) {
        return getColor(getGbsettingsSectionsValidationbutton(categoryId), "backgroundColor", Color.WHITE);
    }


    private static JsonNode getGbsettingsSectionsPager(String categoryId) {
        return getObject(getGbsettingsSections(categoryId), "pager");
    }

    /**
     * The pager dots reuse the punch backgrounds by default, so the "on" dot matches a filled
     * punch (white unless "backgroundColorOn" is set).
     */
    public static int getGbsettingsSectionsPagerOncolor(String categoryId) {
        return getColor(getGbsettingsSectionsPager(categoryId), "onColor", getGbsettingsSectionsPunchesBackgroundcoloron(categoryId));
    }

    /**
     * Falls back to the punch off background, which is transparent by default, so the off dots are
     * invisible unless "offColor" or "backgroundColorOff" is set.
     */
    public static int getGbsettingsSectionsPagerOffcolor(String categoryId) {
        return getColor(getGbsettingsSectionsPager(categoryId), "offColor", getGbsettingsSectionsPunchesBackgroundcoloroff(categoryId));
    }


    private static JsonNode getGbsettingsSectionsProgressbar(String categoryId) {
        return getObject(getGbsettingsSections(categoryId), "progressBar");
    }

    public static SettingsConstants.LoyaltyProgressTemplate getGbsettingsSectionsProgressbarTemplate(String categoryId) {
        return getLoyaltyProgressTemplate(getGbsettingsSectionsProgressbar(categoryId), "template");
    }

    public static int getGbsettingsSectionsProgressbarColor(String categoryId) {
        return getColor(getGbsettingsSectionsProgressbar(categoryId), "color", Color.WHITE);
    }

    public static int getGbsettingsSectionsProgressbarBackgroundcolor(String categoryId) {
        return getColor(getGbsettingsSectionsProgressbar(categoryId), "backgroundColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsProgressbarIconcolor(String categoryId) {
        return getColor(getGbsettingsSectionsProgressbar(categoryId), "iconColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsSectionsProgressbarInfosfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsProgressbar(categoryId), "infosFont");
    }

    public static GBSettingsFont getGbsettingsSectionsProgressbarInfosfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsProgressbarInfosfontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(22)
                .build();
    }

    public static GBSettingsIcon getGbsettingsSectionsProgressbarIcon(String categoryId) {
        // The icon node is passed to GBSettingsIcon even when "icon" is absent; that constructor
        // decides the empty case.
        return new GBSettingsIcon(getObject(getGbsettingsSectionsProgressbar(categoryId), "icon"));
    }

    /**
     * This is public, unlike the other node accessors, so callers can inspect the raw image node
     * before wrapping it in GBSettingsImage.
     */
    public static JsonNode getGbsettingsSectionsProgressbarImageNode(String categoryId) {
        return getObject(getGbsettingsSectionsProgressbar(categoryId), "image");
    }

    public static GBSettingsImage getGbsettingsSectionsProgressbarImage(String categoryId) {
        return new GBSettingsImage(getGbsettingsSectionsProgressbarImageNode(categoryId));
    }


    private static JsonNode getGbsettingsSectionsActionscreens(String categoryId) {
        return getObject(getGbsettingsSections(categoryId), "actionScreens");
    }

    private static JsonNode getGbsettingsSectionsActionscreensResult(String categoryId) {
        return getObject(getGbsettingsSectionsActionscreens(categoryId), "result");
    }

    private static JsonNode getGbsettingsSectionsActionscreensResultTextfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsActionscreensResult(categoryId), "textFont");
    }

    public static GBSettingsFont getGbsettingsSectionsActionscreensResultTextfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsActionscreensResultTextfontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(24)
                .build();
    }

    public static int getGbsettingsSectionsActionscreensResultIconcolor(String categoryId) {
        return getColor(getGbsettingsSectionsActionscreensResult(categoryId), "iconColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsActionscreensResultBackgroundcolor(String categoryId) {
        return getColor(getGbsettingsSectionsActionscreensResult(categoryId), "backgroundColor", Color.BLACK);
    }

    private static JsonNode getGbsettingsSectionsActionscreensConfirmation(String categoryId) {
        return getObject(getGbsettingsSectionsActionscreens(categoryId), "confirmation");
    }

    private static JsonNode getGbsettingsSectionsActionscreensConfirmationTextfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsActionscreensConfirmation(categoryId), "textFont");
    }

    public static GBSettingsFont getGbsettingsSectionsActionscreensConfirmationTextfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsActionscreensConfirmationTextfontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(26)
                .build();
    }

    public static int getGbsettingsSectionsActionscreensConfirmationBackgroundcolor(String categoryId) {
        return getColor(getGbsettingsSectionsActionscreensConfirmation(categoryId), "backgroundColor", Color.BLACK);
    }

    public static String getGbsettingsSectionsActionscreensConfirmationText(String categoryId) {
        // The default text comes from the localized Languages string, so it follows the app
        // language when the section sets no "text".
        return getString(getGbsettingsSectionsActionscreensConfirmation(categoryId), "text", Languages.getAreYourSureReward());
    }

    public static int getGbsettingsSectionsActionscreensConfirmationButtonbackgroundcolor(String categoryId) {
        return getColor(getGbsettingsSectionsActionscreensConfirmation(categoryId), "buttonBackgroundColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsActionscreensConfirmationButtoncolor(String categoryId) {
        return getColor(getGbsettingsSectionsActionscreensConfirmation(categoryId), "buttonColor", Color.BLACK);
    }

    private static JsonNode getGbsettingsSectionsActionscreensQrcode(String categoryId) {
        return getObject(getGbsettingsSectionsActionscreens(categoryId), "qrCode");
    }

    public static int getGbsettingsSectionsActionscreensQrcodeButtonbackgroundcolor(String categoryId) {
        return getColor(getGbsettingsSectionsActionscreensQrcode(categoryId), "buttonBackgroundColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsActionscreensQrcodeButtoncolor(String categoryId) {
        return getColor(getGbsettingsSectionsActionscreensQrcode(categoryId), "buttonColor", Color.BLACK);
    }


    private static JsonNode getGbsettingsSectionsRewards(String categoryId) {
        return getObject(getGbsettingsSections(categoryId), "rewards");
    }

    public static SettingsConstants.LoyaltyRewardsTemplate getGbsettingsSectionsRewardsTemplate(String categoryId) {
        return getLoyaltyRewardsTemplate(getGbsettingsSectionsRewards(categoryId), "template");
    }

    public static int getGbsettingsSectionsRewardsListbackgroundcolor(String categoryId) {
        return getColor(getGbsettingsSectionsRewards(categoryId), "listBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionsRewardsListbackgroundopacity(String categoryId) {
        // The default opacity of 1 means fully opaque. Combined with the transparent default
        // color, the list still shows no background unless a color is set.
        return getFloat(getGbsettingsSectionsRewards(categoryId), "listBackgroundOpacity", 1);
    }

    public static int getGbsettingsSectionsRewardsSeparatorcolor(String categoryId) {
        // Falls back to the app-wide separator color instead of a fixed value, so reward lists
        // match other lists when unstyled.
        return getColor(getGbsettingsSectionsRewards(categoryId), "separatorColor", getGbsettingsSeparatorcolor());
    }

    public static SettingsConstants.SeparatorType getGbsettingsSectionsRewardsSeparatortype(String categoryId) {
        // As with the color, the app-wide separator type is the default when the rewards node does
        // not specify one.
        return getSeparatorType(getGbsettingsSectionsRewards(categoryId), "separatorType", getGbsettingsSeparatortype());
    }

    private static JsonNode getGbsettingsSectionsRewardsTitlefontNode(String categoryId) {
        return getObject(getGbsettingsSectionsRewards(categoryId), "titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsRewardsTitlefont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsRewardsTitlefontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(16)
                .build();
    }

    private static JsonNode getGbsettingsSectionsRewardsSubtitlefontNode(String categoryId) {
        return getObject(getGbsettingsSectionsRewards(categoryId), "subtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsRewardsSubtitlefont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsRewardsSubtitlefontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(12)
                .build();
    }

    private static JsonNode getGbsettingsSectionsRewardsGiftfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsRewards(categoryId), "giftFont");
    }

    /**
     * The default size comes from the detail gift font, which defaults to 25. The list gift text
     * therefore matches the detail screen unless a size is given. Building that font here reads
     * the settings a second time on each call.
     */
    public static GBSettingsFont getGbsettingsSectionsRewardsGiftfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsRewardsGiftfontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(getGbsettingsSectionsRewardsDetailGiftfont(categoryId).getSize())
                .build();
    }

    public static int getGbsettingsSectionsRewardsLinkcolor(String categoryId) {
        return getColor(getGbsettingsSectionsRewards(categoryId), "linkColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsSectionsRewardsInfosfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsRewards(categoryId), "infosFont");
    }

    /**
     * With no "infosFont" in the list settings, the whole detail infos font (white, 14) is used.
     * No own defaults are set here, so the fallback object alone decides them.
     */
    public static GBSettingsFont getGbsettingsSectionsRewardsInfosfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsRewardsInfosfontNode(categoryId))
                .setDefaultFontObject(getGbsettingsSectionsRewardsDetailInfosfont(categoryId))
                .build();
    }

    private static JsonNode getGbsettingsSectionsRewardsTextfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsRewards(categoryId), "textFont");
    }

    /**
     * The list text font falls back to the list title font (white, 16), not to the detail text
     * font; keep this chain in mind when changing the title defaults.
     */
    public static GBSettingsFont getGbsettingsSectionsRewardsTextfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsRewardsTextfontNode(categoryId))
                .setDefaultFontObject(getGbsettingsSectionsRewardsTitlefont(categoryId))
                .build();
    }

    public static int getGbsettingsSectionsRewardsIconcolor(String categoryId) {
        return getColor(getGbsettingsSectionsRewards(categoryId), "iconColor", Color.WHITE);
    }

    /**
     * Nested under "rewards", so every detail accessor below returns its defaults when the section
     * has no rewards node.
     */
    private static JsonNode getGbsettingsSectionsRewardsDetail(String categoryId) {
        return getObject(getGbsettingsSectionsRewards(categoryId), "detail");
    }


    private static JsonNode getGbsettingsSectionsRewardsRedeembutton(String categoryId) {
        return getObject(getGbsettingsSectionsRewards(categoryId), "redeemButton");
    }

    public static int getGbsettingsSectionsRewardsRedeembuttonTextcolor(String categoryId) {
        return getColor(getGbsettingsSectionsRewardsRedeembutton(categoryId), "textColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsRewardsRedeembuttonBackgroundcolor(String categoryId) {
        return getColor(getGbsettingsSectionsRewardsRedeembutton(categoryId), "backgroundColor", Color.WHITE);
    }

    /**
     * The label defaults to the localized "redeem" string when the button node has no "text".
     */
    public static String getGbsettingsSectionsRewardsRedeembuttonText(String categoryId) {
        return getString(getGbsettingsSectionsRewardsRedeembutton(categoryId), "text", Languages.getRedeem());
    }


    public static int getGbsettingsSectionsRewardsDetailListbackgroundcolor(String categoryId) {
        return getColor(getGbsettingsSectionsRewardsDetail(categoryId), "listBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionsRewardsDetailListbackgroundopacity(String categoryId) {
        return getFloat(getGbsettingsSectionsRewardsDetail(categoryId), "listBackgroundOpacity", 1);
    }

    public static int getGbsettingsSectionsRewardsDetailIconcolor(String categoryId) {
        return getColor(getGbsettingsSectionsRewardsDetail(categoryId), "iconColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsSectionsRewardsDetailTitlefontNode(String categoryId) {
        return getObject(getGbsettingsSectionsRewardsDetail(categoryId), "titleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsRewardsDetailTitlefont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsRewardsDetailTitlefontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(30)
                .build();
    }

    private static JsonNode getGbsettingsSectionsRewardsDetailInfosfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsRewardsDetail(categoryId), "infosFont");
    }

    /**
     * Used as the whole fallback object for the rewards list infos font, so these defaults apply
     * to both views.
     */
    public static GBSettingsFont getGbsettingsSectionsRewardsDetailInfosfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsRewardsDetailInfosfontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(14)
                .build();
    }

    private static JsonNode getGbsettingsSectionsRewardsDetailTextfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsRewardsDetail(categoryId), "textFont");
    }

    public static GBSettingsFont getGbsettingsSectionsRewardsDetailTextfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsRewardsDetailTextfontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(18)
                .build();
    }

    private static JsonNode getGbsettingsSectionsRewardsDetailGiftfontNode(String categoryId) {
        return getObject(getGbsettingsSectionsRewardsDetail(categoryId), "giftFont");
    }

    /**
     * This font's size also seeds the list gift font default, so changing 25 here changes both
     * screens.
     */
    public static GBSettingsFont getGbsettingsSectionsRewardsDetailGiftfont(String categoryId) {
        return GBSettingsFont
                .Builder(getGbsettingsSectionsRewardsDetailGiftfontNode(categoryId))
                .setDefaultColor(Color.WHITE)
                .setDefaultSize(25)
                .build();
    }

    /**
     * Unlike its neighbours, this reads "linkFont" from getGbsettingsSectionDetail rather than
     * from the rewards detail node, and it defaults to black rather than white.
     */
    public static GBSettingsFont getGbsettingsSectionsDetailLinkfont(String categoryId) {
        return GBSettingsFont
                .Builder(getObject(getGbsettingsSectionDetail(categoryId), "linkFont"))
                .setDefaultColor(Color.BLACK)
                .setDefaultSize(14)
                .build();
    }

    /**
     * The detail link color defaults to white, independent of "linkFont" above, which defaults to
     * black.
     */
    public static int getGbsettingsSectionsRewardsDetailLinkcolor(String categoryId) {
        return getColor(getGbsettingsSectionsRewardsDetail(categoryId), "linkColor", Color.WHITE);
    }

    // REWARDS
    public static int getGbsettingsSectionsRewardsDetailSeparatorcolor(String sectionId) {
        // A detail separator color missing from the section falls back to the app-wide separator
        // color rather than a fixed constant.
        return getColor(getGbsettingsSectionsRewardsDetail(sectionId), "separatorColor",
                        getGbsettingsSeparatorcolor());
    }

    private static JsonNode getGbsettingsSectionsRewardsDetailRedeembutton(String sectionId) {
        return getObject(getGbsettingsSectionsRewardsDetail(sectionId), "redeemButton");
    }

    /**
     * Redeem button defaults are black text on white. These are fixed constants, not derived from
     * any other setting.
     */
    public static int getGbsettingsSectionsRewardsDetailRedeembuttonTextcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsDetailRedeembutton(sectionId), "textColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsRewardsDetailRedeembuttonBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsDetailRedeembutton(sectionId), "backgroundColor", Color.WHITE);
    }

    /**
     * When the section gives no button text, the localized redeem label is used.
     */
    public static String getGbsettingsSectionsRewardsDetailRedeembuttonText(String sectionId) {
        return getString(getGbsettingsSectionsRewardsDetailRedeembutton(sectionId), "text",
                         Languages.getRedeem());
    }

    private static JsonNode getGbsettingsSectionsRewardsPager(String sectionId) {
        return getObject(getGbsettingsSectionsRewards(sectionId), "pager");
    }

    /**
     * The list-level pager and the detail-level pager are separate nodes with identical defaults:
     * WHITE on, BLACK off, TRANSPARENT background. Editing one set does not affect the other.
     */
    public static int getGbsettingsSectionsRewardsPagerOncolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsPager(sectionId), "onColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsRewardsPagerOffcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsPager(sectionId), "offColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsRewardsPagerBackgroundColor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsPager(sectionId), "backgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSectionsRewardsDetailPager(String sectionId) {
        return getObject(getGbsettingsSectionsRewardsDetail(sectionId), "pager");
    }

    public static int getGbsettingsSectionsRewardsDetailPagerOncolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsDetailPager(sectionId), "onColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsRewardsDetailPagerOffcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsDetailPager(sectionId), "offColor", Color.BLACK);
    }

    public static int getGbsettingsSectionsRewardsDetailPagerBackgroundColor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsDetailPager(sectionId), "backgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSectionsRewardsHistory(String sectionId) {
        return getObject(getGbsettingsSectionsRewards(sectionId), "history");
    }

    public static int getGbsettingsSectionsRewardsHistoryListbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsHistory(sectionId), "listBackgroundColor", Color.TRANSPARENT);
    }

    /**
     * Opacity defaults to 1 (fully opaque). It is applied to the list background color separately.
     */
    public static float getGbsettingsSectionsRewardsHistoryListbackgroundopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsRewardsHistory(sectionId), "listBackgroundOpacity", 1f);
    }

    /**
     * Separator color and type fall back to the global separator settings when the history node
     * omits them.
     */
    public static int getGbsettingsSectionsRewardsHistorySeparatorcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsHistory(sectionId), "separatorColor",
                        getGbsettingsSeparatorcolor());
    }

    public static SettingsConstants.SeparatorType getGbsettingsSectionsRewardsHistorySeparatortype(String sectionId) {
        return getSeparatorType(getGbsettingsSectionsRewardsHistory(sectionId), "separatorType",
                                getGbsettingsSeparatortype());
    }

    private static JsonNode getGbsettingsSectionsRewardsHistoryTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsRewardsHistory(sectionId), "titleFont");
    }

    /**
     * History title and subtitle fonts differ only in default size: 16 for the title, 12 for the
     * subtitle. Both default to white.
     */
    public static GBSettingsFont getGbsettingsSectionsRewardsHistoryTitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsRewardsHistoryTitlefontNode(sectionId))
                             .setDefaultColor(Color.WHITE)
                             .setDefaultSize(16)
                             .build();
    }

    private static JsonNode getGbsettingsSectionsRewardsHistorySubtitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsRewardsHistory(sectionId), "subtitleFont");
    }

    public static GBSettingsFont getGbsettingsSectionsRewardsHistorySubtitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsRewardsHistorySubtitlefontNode(sectionId))
                             .setDefaultColor(Color.WHITE)
                             .setDefaultSize(12)
                             .build();
    }

    public static int getGbsettingsSectionsRewardsHistoryIconcolor(String sectionId) {
        return getColor(getGbsettingsSectionsRewardsHistory(sectionId), "iconColor", Color.WHITE);
    }

    private static boolean getGbsettingsLocalstoragepersistent() {
        return getBool(getGbsettings(), "localStoragePersistent", false);
    }

    private static JsonNode getGbsettingsLoadmore() {
        return getObject(getGbsettings(), "loadMore");
    }

    /**
     * The load-more text color defaults to the navBar pull-to-refresh color, which itself defaults
     * to BLACK. Changing that default changes both.
     */
    public static int getGbsettingsLoadmoreTextcolor() {
        return getColor(getGbsettingsLoadmore(), "textColor",
                        getGbsettingsNavbarPulltorefresh());
    }

    // NAV BAR
    private static JsonNode getGbsettingsNavbar() {
        return getObject(getGbsettings(), "navBar");
    }

    public static int getGbsettingsNavbarBackgroundcolor() {
        return getColor(getGbsettingsNavbar(), "backgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsNavbarEffectbackgroundimage() {
        return getObject(getGbsettingsNavbar(), "effectBackgroundImage");
    }

    public static String getGbsettingsNavbarEffectbackgroundimageImageUrl() {
        return getImage3x(getGbsettingsNavbarEffectbackgroundimage());
    }

    public static JsonNode getGbsettingsNavbarBackbutton() {
        return getObject(getGbsettingsNavbar(), "backButton");
    }

    private static JsonNode getGbsettingsNavbarMenubutton() {
        return getObject(getGbsettingsNavbar(), "menuButton");
    }

    private static JsonNode getGbsettingsNavbarMorebutton() {
        return getObject(getGbsettingsNavbar(), "moreButton");
    }

    private static JsonNode getGbsettingsNavbarMorebuttonIcon() {
        return getObject(getGbsettingsNavbarMorebutton(), "icon");
    }

    private static JsonNode getGbsettingsNavbarToolbar() {
        return getObject(getGbsettingsNavbar(), "toolbar");
    }

    private static JsonNode getGbsettingsNavbarElementsNode() {
        return getObject(getGbsettingsNavbar(), "elements");
    }

    public static int getGbsettingsNavbarPulltorefresh() {
        return getColor(getGbsettingsNavbar(), "pullToRefresh", Color.BLACK);
    }

    private static JsonNode getGbsettingsNavbarTitlefontNode() {
        return getObject(getGbsettingsNavbar(), "titleFont");
    }

    public static GBSettingsFont getGbsettingsNavbarTitlefont() {
        return GBSettingsFont.Builder(getGbsettingsNavbarTitlefontNode())
                             .setDefaultColor(Color.WHITE).build();
    }

    /**
     * Kept for callers that need only the color. It builds the full font each call and returns its
     * color.
     */
    @Deprecated
    public static int getGbsettingsNavbarTitlefontColor() {
        return getGbsettingsNavbarTitlefont().getColor();
    }

    private static JsonNode getGbsettingsNavbarTitleimage() {
        return getObject(getGbsettingsNavbar(), "titleImage");
    }

    public static String getGbsettingsNavbarTitleimageImageUrl() {
        return getImage3x(getGbsettingsNavbarTitleimage());
    }

    /**
     * Default navBar opacity is 0.7 when the key is absent.
     */
    public static float getGbsettingsNavbarOpacity() {
        return getFloat(getGbsettingsNavbar(), "opacity", 0.7f);
    }

    // NO CONTENT
    private static JsonNode getGbsettingsNocontentimage() {
        return getObject(getGbsettings(), "noContentImage");
    }

    public static String getGbsettingsNocontentimageImageurl() {
        return getImage3x(getGbsettingsNocontentimage());
    }

    // ROOT
    private static JsonNode getGbsettingsRoot() {
        return getObject(getGbsettings(), "root");
    }

    /**
     * Maps the raw root "type" string to a browsing mode. A missing type passes null to
     * getGBBrowsingModeType.
     */
    public static BrowsingSettings.GBBrowsingModeType getGbsettingsRootType() {
        return BrowsingSettings.GBBrowsingModeType.getGBBrowsingModeType(getGbsettingsRootTypeString());
    }

    public static String getGbsettingsRootTypeString() {
        return getString(getGbsettingsRoot(), "type", null);
    }

    /**
     * Starts from the configured root "targets" and, when a chat module exists whose section is
     * unhooked, drops that section id so it is never offered as a root target. The list is copied
     * into an ArrayList first because the Arrays.asList view does not support remove.
     */
    public static String[] getGbsettingsRootTargets() {
        ArrayList<String> mTargets = new ArrayList<>(Arrays.asList(getStringArray(getGbsettingsRoot(), "targets")));

        if (isModulePresent(SettingsConstants.ModuleType.CHAT)) {
            final String sectionChat = getChatSectionId();
            if (getGbsettingsSectionsUnhooked(sectionChat)) {
                // remove(Object) drops only the first matching entry; if the chat section id
                // appears twice in "targets", a second copy stays in the result.
                mTargets.remove(sectionChat);
            }
        }

        // Returns a new array each call; an empty "targets" list yields an empty array.
        return mTargets.toArray(new String[mTargets.size()]);
    }

    private static JsonNode getGbsettingsRootOther() {
        return getObject(getGbsettingsRoot(), "other");
    }

    private static JsonNode getGbsettingsRootOtherNavbar() {
        return getObject(getGbsettingsRootOther(), "navBar");
    }

    /**
     * Root "other" screens inherit the global navBar node as a whole when root.other.navBar is
     * absent. If the override node exists but lacks backgroundColor, the result is TRANSPARENT,
     * not the global navBar color.
     */
    public static int getGbsettingsRootOtherNavbarBackgroundcolor() {
        JsonNode navBar = getGbsettingsRootOtherNavbar();
        // The fallback swaps the entire node, not single keys, so a partial override hides every
        // global navBar value it leaves out.
        navBar = navBar != null ? navBar : getGbsettingsNavbar();
        return getColor(navBar, "backgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsRootOtherNavbarEffectbackgroundimage() {
        return getObject(getGbsettingsRootOtherNavbar(), "effectBackgroundImage");
    }

    /**
     * Falls back to the global navBar effect image only when the override yields no URL, either
     * because the node is missing or because it has no usable image.
     */
    public static String getGbsettingsRootOtherNavbarEffectbackgroundimageImageUrl() {
        String url = Settings.getImage3x(Settings.getGbsettingsRootOtherNavbarEffectbackgroundimage());
        if (url == null) {
            url = Settings.getGbsettingsNavbarEffectbackgroundimageImageUrl();
        }
        return url;
    }

    /**
     * Same whole-node fallback as the background color. The effect string is read through
     * getStringOrSpace and then mapped by getNavbarEffect, so a missing key reaches the mapper as
     * null.
     */
    public static SettingsConstants.NavbarEffect getGbsettingsRootOtherNavbarEffect() {
        JsonNode navBar = getGbsettingsRootOtherNavbar();
        navBar = navBar != null ? navBar : getGbsettingsNavbar();
        return getNavbarEffect(getStringOrSpace(navBar, "effect", null));
    }

    /**
     * Whole-node fallback again. An override navBar with no "title" gives null even when the
     * global navBar has one.
     */
    public static String getGbsettingsRootOtherNavbarTitle() {
        JsonNode navBar = getGbsettingsRootOtherNavbar();
        navBar = navBar != null ? navBar : getGbsettingsNavbar();
        return getString(navBar, "title", null);
    }

    private static JsonNode getGbsettingsRootOtherNavbarTitlefontNode() {
        return getObject(getGbsettingsRootOtherNavbar(), "titleFont");
    }

    /**
     * Unset fields of the override title font come from the global navBar title font. That font in
     * turn defaults its color to white, so the chain is override, then global, then builder
     * defaults.
     */
    public static GBSettingsFont getGbsettingsRootOtherNavbarTitlefont() {
        return GBSettingsFont.Builder(getGbsettingsRootOtherNavbarTitlefontNode())
                             .setDefaultFontObject(getGbsettingsNavbarTitlefont())
                             .build();
    }

    private static JsonNode getGbsettingsRootOtherNavbarTitleimage() {
        return getObject(getGbsettingsRootOtherNavbar(), "titleImage");
    }

    /**
     * Unlike the effect image, this falls back only when the titleImage node itself is absent. A
     * present but empty titleImage node yields getImage3x of that node rather than the global
     * title image.
     */
    public static String getGbsettingsRootOtherNavbarTitleimageImageUrl() {
        JsonNode n = getGbsettingsRootOtherNavbarTitleimage();
        return (n == null) ? getGbsettingsNavbarTitleimageImageUrl() : Settings.getImage3x(n);
    }

    private static JsonNode getGbsettingsRootScratch() {
        return getObject(getGbsettingsRoot(), "scratch");
    }

    public static String getGbsettingsRootScratchControllerurl() {
        return getString(getGbsettingsRootScratch(), "controllerUrl", null);
    }

    // SEARCH BAR
    private static JsonNode getGbsettingsSearchbar() {
        return getObject(getGbsettings(), "searchBar");
    }

    private static int getGbsettingsSearchbarBackgroundcolor() {
        return getColor(getGbsettingsSearchbar(), "backgroundColor", Color.TRANSPARENT);
    }

    private static String getGbsettingsSearchbarPlaceholder() {
        return getString(getGbsettingsSearchbar(), "placeholder", null);
    }

    private static boolean getGbsettingsSearchbarVisible() {
        return getBool(getGbsettingsSearchbar(), "visible", false);
    }

    private static JsonNode getGbsettingsSearchbarBackgroundimage() {
        return getObject(getGbsettingsSearchbar(), "backgroundImage");
    }

    private static String getGbsettingsSearchbarBackgroundimageImageUrl() {
        return getImage3x(getGbsettingsSearchbarBackgroundimage());
    }

    private static JsonNode getGbsettingsSectionsSearchbar(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "searchBar");
    }

    /**
     * Section search bar values fall back to the app-wide searchBar node key by key, unlike the
     * root navBar, which falls back node by node. The final defaults are TRANSPARENT color, null
     * placeholder and not visible.
     */
    public static int getGbsettingsSectionsSearchbarBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsSearchbar(sectionId), "backgroundColor",
                        getGbsettingsSearchbarBackgroundcolor());
    }

    public static String getGbsettingsSectionsSearchbarPlaceholder(String sectionId) {
        return getString(getGbsettingsSectionsSearchbar(sectionId), "placeholder",
                         getGbsettingsSearchbarPlaceholder());
    }

    public static boolean getGbsettingsSectionsSearchbarVisible(String sectionId) {
        return getBool(getGbsettingsSectionsSearchbar(sectionId), "visible",
                       getGbsettingsSearchbarVisible());
    }

    private static JsonNode getGbsettingsSectionsSearchbarBackgroundimage(String sectionId) {
        return getObject(getGbsettingsSectionsSearchbar(sectionId), "backgroundImage");
    }

    /**
     * The section background image falls back to the global search bar image when the section
     * gives no URL.
     */
    public static String getGbsettingsSectionsSearchbarBackgroundimageImageUrl(String sectionId) {
        String url = getImage3x(getGbsettingsSectionsSearchbarBackgroundimage(sectionId));
        if (url == null) {
            url = getGbsettingsSearchbarBackgroundimageImageUrl();
        }
        return url;
    }

    /**
     * Search list background color falls back to the global search bar value, then to TRANSPARENT.
     */
    public static int getGbsettingsSectionsSearchbarSearchlistbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsSearchbar(sectionId), "searchListBackgroundColor",
                        getGbsettingsSearchbarSearchlistbackgroundcolor());
    }

    private static int getGbsettingsSearchbarSearchlistbackgroundcolor() {
        return getColor(getGbsettingsSearchbar(), "searchListBackgroundColor", Color.TRANSPARENT);
    }

    /**
     * Only a users list section that gives a search url has search; other sections have none.
     */
    public static boolean getGbsettingsSectionsSearchenabled(String sectionId) {
        SettingsConstants.ModuleType moduleType = getGbsettingsSectionsType(sectionId);
        if (moduleType == SettingsConstants.ModuleType.USERLIST) {
            return Utils.isStringValid(getGbsettingsSectionsSearchurl(sectionId));
        }
        return false;
    }

    /**
     * Defaults to false when the section or key is absent.
     */
    public static boolean getGbsettingsSectionsRepeatevents(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "repeatEvents", false);
    }

    public static String getGbsettingsSectionsSearchurl(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "searchUrl", null);
    }

    // ADVANCED SEARCH
    public static JsonNode getGbsettingsSectionsAdvancedsearch(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "advancedSearch");
    }

    public static int getGbsettingsSectionsAdvancedsearchBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsAdvancedsearch(sectionId), "backgroundColor", Color.WHITE);
    }

    public static float getGbsettingsSectionsAdvancedsearchBackgroundopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsAdvancedsearch(sectionId), "backgroundOpacity", 1f);
    }

    public static JsonNode getGbsettingsSectionsAdvancedsearchTitlefontNode(String sectionId) {
        return getObject(getGbsettingsSectionsAdvancedsearch(sectionId), "titleFont");
    }

    /**
     * Only the default color (white) is set; size and font type come from the builder's own
     * defaults.
     */
    public static GBSettingsFont getGbsettingsSectionsAdvancedsearchTitlefont(String sectionId) {
        return GBSettingsFont.Builder(getGbsettingsSectionsAdvancedsearchTitlefontNode(sectionId))
                             .setDefaultColor(Color.WHITE)
                             .build();
    }

    /**
     * These three deprecated accessors each rebuild the font, so reading all of them builds it
     * three times.
     */
    @Deprecated
    public static int getGbsettingsSectionsAdvancedsearchTitlefontColor(String sectionId) {
        return getGbsettingsSectionsAdvancedsearchTitlefont(sectionId).getColor();
    }

    @Deprecated
    public static String getGbsettingsSectionsAdvancedsearchTitlefontFonttype(String sectionId) {
        return getGbsettingsSectionsAdvancedsearchTitlefont(sectionId).getFontType();
    }

    @Deprecated
    public static int getGbsettingsSectionsAdvancedsearchTitlefontSize(String sectionId) {
        return getGbsettingsSectionsAdvancedsearchTitlefont(sectionId).getSize();
    }

    /**
     * The filters are read straight from the advancedSearch node, with no fallback.
     */
    public static String[] getGbsettingsSectionsAdvancedsearchFilters(String sectionId) {
        return getStringArray(getGbsettingsSectionsAdvancedsearch(sectionId), "filters");
    }

    //ARTICLE
    private static JsonNode getGbsettingsSectionsArticle(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "article");
    }

    private static JsonNode getGbsettingsSectionsArticleImages(String sectionId) {
        return getObject(getGbsettingsSectionsArticle(sectionId), "images");
    }

    /**
     * Pairs with the index-based accessors below; valid indexes run from 0 to this count minus
     * one.
     */
    public static int getGbsettingsSectionsArticleImagesCount(String sectionId) {
        return getCount(getGbsettingsSectionsArticleImages(sectionId));
    }

    /**
     * This overload reads the element at a position in the images node, not a named key.
     */
    private static JsonNode getGbsettingsSectionsArticleImages(String sectionId, int index) {
        return getObject(getGbsettingsSectionsArticleImages(sectionId), index);
    }

    public static String getGbsettingsSectionsArticleImagesImageurl(String sectionId, int index) {
        return getImage3x(getGbsettingsSectionsArticleImages(sectionId, index));
    }

    /**
     * A missing image id gives "", not null, and the same holds for the article content and title.
     */
    public static String getGbsettingsSectionsArticleImagesId(String sectionId, int index) {
        return getString(getGbsettingsSectionsArticleImages(sectionId, index), "id", "");
    }

    public static String getGbsettingsSectionsArticleContent(String sectionId) {
        return getString(getGbsettingsSectionsArticle(sectionId), "content", "");
    }

    public static String getGbsettingsSectionsArticleTitle(String sectionId) {
        return getString(getGbsettingsSectionsArticle(sectionId), "title", "");
    }

    public static String[] getGbsettingsSectionsTargets(String sectionId) {
        return getStringArray(getGbsettingsSections(sectionId), "targets");
    }

    public static String[] getGbsettingsSectionsWidgettargets(String sectionId) {
        return getStringArray(getGbsettingsSections(sectionId), "widgetTargets");
    }

    private static JsonNode getGbsettingseffectBackgroundimage() {
        return getObject(getGbsettings(), "effectBackgroundImage");
    }

    private static String getGbsettingsEffectbackgroundimageImageurl() {
        return getImage3x(getGbsettingseffectBackgroundimage());
    }

    public static int getGbsettingsBackgroundcolor() {
        return getColor(getGbsettings(), "backgroundColor", Color.TRANSPARENT);
    }

    // CATEGORIES
    private static JsonNode getGbsettingsCategories() {
        return getObject(getGbsettings(), "categories");
    }

    private static SettingsConstants.CategoryTemplate getGbsettingsCategoriesTemplate() {
        // The category template defaults to CIRCLEBAND, and the navbar title type defaults to
        // LOGO_CATEGORIES.
        return getCategoryTemplate(getGbsettingsCategories(), "template",
                                   SettingsConstants.CategoryTemplate.CIRCLEBAND);
    }

    private static SettingsConstants.NavbarTitleType getGbsettingsCategoriesNavbartitle() {
        return getNavbarTitleType(getGbsettingsCategories(), "navBarTitle",
                                  SettingsConstants.NavbarTitleType.LOGO_CATEGORIES);
    }

    private static JsonNode getGbsettingsCategoriesCircle() {
        return getObject(getGbsettingsCategories(), "circle");
    }

    private static JsonNode getGbsettingsCategoriesCircleTitlefontNode() {
        return getObject(getGbsettingsCategoriesCircle(), "titleFont");
    }

    public static GBSettingsFont getGbsettingsCategoriesCircleTitlefont() {
        return GBSettingsFont.Builder(getGbsettingsCategoriesCircleTitlefontNode())
                             .setDefaultColor(Color.WHITE)
                             .build();
    }

    private static JsonNode getGbsettingsCategoriesIconcircle() {
        return getObject(getGbsettingsCategories(), "iconCircle");
    }

    /**
     * All icon circle colors default to TRANSPARENT, so they stay invisible unless configured.
     */
    private static int getGbsettingsCategoriesIconcircleBackgroundcolor() {
        return getColor(getGbsettingsCategoriesIconcircle(), "backgroundColor", Color.TRANSPARENT);
    }

    private static int getGbsettingsCategoriesIconcircleSelectediconcolor() {
        return getColor(getGbsettingsCategoriesIconcircle(), "selectedIconColor", Color.TRANSPARENT);
    }

    private static int getGbsettingsCategoriesIconcircleNormaliconcolor() {
        return getColor(getGbsettingsCategoriesIconcircle(), "normalIconColor", Color.TRANSPARENT);
    }

    private static String getGbsettingsCategoriesIconcircleTitle() {
        return getString(getGbsettingsCategoriesIconcircle(), "title", "");
    }

    private static JsonNode getGbsettingsCategoriesIconcircleTitlefontNode() {
        return getObject(getGbsettingsCategoriesIconcircle(), "titleFont");
    }

    private static GBSettingsFont getGbsettingsCategoriesIconcircleTitlefont() {
        return GBSettingsFont.Builder(getGbsettingsCategoriesIconcircleTitlefontNode())
                             .setDefaultColor(Color.WHITE)
                             .build();
    }

    private static JsonNode getGbsettingsCategoriesDropdown() {
        return getObject(getGbsettingsCategories(), "dropdown");
    }

    private static int getGbsettingsCategoriesDropdownBackgroundcolor() {
        // The dropdown defaults to black at 0.9 opacity with white selected titles. The opacity is
        // read from the "backgroundOpacity" key, not "opacity".
        return getColor(getGbsettingsCategoriesDropdown(), "backgroundColor", Color.BLACK);
    }

    private static float getGbsettingsCategoriesDropdownOpacity() {
        return getFloat(getGbsettingsCategoriesDropdown(), "backgroundOpacity", 0.9f);
    }

    private static int getGbsettingsCategoriesDropdownTitleselectedcolor() {
        return getColor(getGbsettingsCategoriesDropdown(), "titleSelectedColor", Color.WHITE);
    }

    private static JsonNode getGbsettingsCategoriesDropdownTitlefontNode() {
        return getObject(getGbsettingsCategoriesDropdown(), "titleFont");
    }

    // GBSETTINGS
    
    // GBSETTINGS - Category
    
    private static GBSettingsFont getGbsettingsCategoriesDropdownTitlefont() {
        // Private helper. Defaults are white, size 15.
        return GBSettingsFont.Builder(getGbsettingsCategoriesDropdownTitlefontNode()).setDefaultColor(Color.WHITE).setDefaultSize(15).build();
    }
    
    // GBSETTINGS - Margin
    
    private static JsonNode getGbsettingsMargin() {
        return getObject(getGbsettings(), "margin");
    }
    
    /**
     * The margin getters pass wantToConvert straight through and use 0 as the default, so a
     * missing margin object gives no margin on any side.
     */
    public static int getGbsettingsMarginLeft(boolean wantToConvert) {
        return getDimension(getGbsettingsMargin(), "left", 0, wantToConvert);
    }
    
    public static int getGbsettingsMarginTop(boolean wantToConvert) {
        return getDimension(getGbsettingsMargin(), "top", 0, wantToConvert);
    }
    
    public static int getGbsettingsMarginRight(boolean wantToConvert) {
        return getDimension(getGbsettingsMargin(), "right", 0, wantToConvert);
    }
    
    public static int getGbsettingsMarginBottom(boolean wantToConvert) {
        return getDimension(getGbsettingsMargin(), "bottom", 0, wantToConvert);
    }
    
    // GBSETTINGS - Sections
    
    // GBSETTINGS - Sections - Detail
    
    public static int getGbsettingsSectionDetailBordercolor(String sectionName) {
        // The default is the section-level border colour, not a constant, so a detail screen takes
        // on the section's border colour unless it sets its own. Changing the sections-level
        // default therefore changes this one too.
        return getColor(getGbsettingsSectionDetail(sectionName), "borderColor", getGbsettingsSectionsBordercolor(sectionName));
    }
    
    public static boolean getGbsettingsSectionDetailCoverbordersenabled(String sectionName) {
        return getBool(getGbsettingsSectionDetail(sectionName), "coverBordersEnabled", true);
    }

    // GBSETTINGS - Sections - Equalizer Enabled Activation
    // GBSETTINGS - Sections - Detail - Equalizer Enabled Activation
    
    public static boolean getGbsettingsSectionsEqualizerEnabled(String sectionId) {
        // Section-level flag. The detail screen has its own flag under the same key name, read
        // below. Both default to true.
        return getBool(getGbsettingsSections(sectionId), "equalizerEnabled", true);
    }

    public static boolean getGbsettingsSectionDetailEqualizerEnabled(String sectionId) {
        // Read from the detail node, so it can differ from the section-level equalizerEnabled.
        return getBool(getGbsettingsSectionDetail(sectionId), "equalizerEnabled", true);
    }

    // GBSETTINGS - Sections - Detail - Buttons
    
    public static int getGbsettingsSectionDetailButtonbackgroundcolor(String sectionName) {
        return getColor(getGbsettingsSectionDetail(sectionName), "buttonBackgroundColor", Color.WHITE);
    }
    
    public static int getGbsettingsSectionDetailButtontextcolor(String sectionName) {
        return getColor(getGbsettingsSectionDetail(sectionName), "buttonTextColor", Color.WHITE);
    }
    
    public static int getGbsettingsSectionDetailButtoniconcolor(String sectionName) {
        return getColor(getGbsettingsSectionDetail(sectionName), "buttonIconColor", Color.WHITE);
    }
    
    // GBSETTINGS - Sections - Detail - Buttons - Texture
    
    private static JsonNode getGbsettingsSectionDetailButtonbackgroundtexture(String sectionName) {
        return getObject(getGbsettingsSectionDetail(sectionName), "buttonBackgroundTexture");
    }
    
    public static String getGbsettingsSectionDetailButtonbackgroundtextureImageurl(String sectionName) {
        // Returns the 3x image URL of the texture object. The texture node itself stays private.
        return getImage3x(getGbsettingsSectionDetailButtonbackgroundtexture(sectionName));
    }

    // GBSETTINGS - Section - Sections - Minimal - Infos
    
    private static JsonNode getGbsettingsSectionsMinimalInfosNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimal(sectionName), "infosFont");
    }

    public static GBSettingsFont getGbsettingsSectionsMinimalInfosfont(String sectionName) {
        // The default colour is given as a hex string here, while most fonts in this class use
        // Color constants.
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalInfosNode(sectionName)).setDefaultColor("#C9C9C9").setDefaultSize(16).build();
    }
    
    // GBSETTINGS - Section - Sections - Minimal - Place
    
    private static JsonNode getGbsettingsSectionsMinimalPlaceNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimal(sectionName), "place");
    }

    private static JsonNode getGbsettingsSectionsMinimalPlaceTitleNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimalPlaceNode(sectionName), "titleFont");
    }
   
    public static GBSettingsFont getGbsettingsSectionsMinimalPlaceTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalPlaceTitleNode(sectionName)).setDefaultColor(Color.WHITE).setDefaultSize(30).build();
    }
   
    private static JsonNode getGbsettingsSectionsMinimalPlaceSubtitleNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimalPlaceNode(sectionName), "subtitleFont");
    }
   
    public static GBSettingsFont getGbsettingsSectionsMinimalPlaceSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalPlaceSubtitleNode(sectionName)).setDefaultColor(Color.WHITE).setDefaultSize(14).build();
    }
   
    private static JsonNode getGbsettingsSectionsMinimalPlaceInfosNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimalPlaceNode(sectionName), "infosFont");
    }
   
    public static GBSettingsFont getGbsettingsSectionsMinimalPlaceInfosFont(String sectionName) {
        // The default colour is taken from the section's subtitle font. That font is built on
        // every call just to read its colour, so the place infos text matches the subtitle colour
        // unless the settings give one.
        return GBSettingsFont.Builder(getGbsettingsSectionsMinimalPlaceInfosNode(sectionName)).setDefaultColor(getGbsettingsSectionsSubtitlefont(sectionName).getColor()).setDefaultSize(20).build();
    }
    
    // GBSETTINGS - Section - Sections - Minimal - Validation Button
    
    private static JsonNode getGbsettingsSectionsMinimalValidationButtonNode(String sectionName) {
        return getObject(getGbsettingsSectionsMinimal(sectionName), "validationButton");
    }
    
    public static int getGbsettingsSectionsMinimalValidationButtonBackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsMinimalValidationButtonNode(sectionName), "backgroundColor", Color.WHITE);
    }
   
    public static int getGbsettingsSectionsMinimalValidationButtonColor(String sectionName) {
        return getColor(getGbsettingsSectionsMinimalValidationButtonNode(sectionName), "color", Color.BLACK);
    }
    
    // GBSETTINGS - Sections - Detail - Minimal
    
    private static JsonNode getGbsettingsSectionsDetailNode(String sectionName) {
        return getObject(getGbsettingsSections(sectionName), "detail");
    }
    
    private static JsonNode getGbsettingsSectionsDetailMinimalNode(String sectionName) {
        return getObject(getGbsettingsSectionsDetailNode(sectionName), "minimal");
    }
    
    public static int getGbsettingsSectionsDetailMinimalListbackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailMinimalNode(sectionName), "listBackgroundColor", Color.WHITE);
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(32).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(22).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalInfosFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalNode(sectionName), "infosFont")).setDefaultColor(Color.WHITE).setDefaultSize(16).build();
    }
    
    // GBSETTINGS - Section - Sections - Detail - Minimal - Place
    
    private static JsonNode getGbsettingsSectionsDetailMinimalPlaceNode(String sectionName) {
        return getObject(getGbsettingsSectionsDetailMinimalNode(sectionName), "place");
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalPlaceTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalPlaceNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(30).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalPlaceSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalPlaceNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(14).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailMinimalPlaceInfosFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailMinimalPlaceNode(sectionName), "infosFont")).setDefaultColor(Color.WHITE).setDefaultSize(16).build();
    }
    
    // GBSETTINGS - Section - Sections - Detail - Minimal - Validation Button

    private static JsonNode getGbsettingsSectionsDetailMinimalValidationButtonNode(String sectionName) {
        return getObject(getGbsettingsSectionsDetailMinimalNode(sectionName), "validationButton");
    }
    
    public static int getGbsettingsSectionsDetailMinimalValidationButtonBackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailMinimalValidationButtonNode(sectionName), "backgroundColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsDetailMinimalValidationButtonColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailMinimalValidationButtonNode(sectionName), "color", Color.BLACK);
    }
    
    
    
    
    // GBSETTINGS - Sections - Detail
    
    public static String getGbsettingsSectionsDetailTitleandinfosalign(String sectionName) {
        // Returns the raw string. It can be turned into a gravity with
        // convertHorizontalSettingsAlignToGravity, with "left" as the default.
        return getString(getGbsettingsSectionsDetailNode(sectionName), "titleAndInfosAlign", "left");
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailInfosFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailNode(sectionName), "infosFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(13).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(20).build();
    }

    public static int getGbsettingsSectionsDetailListbackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailNode(sectionName), "listBackgroundColor", Color.WHITE);
    }
    
    public static float getGbsettingsSectionsDetailListbackgroundOpacity(String sectionName) {
        // The default opacity is 1, the top of the 0 to 1 opacity range, so the list background is
        // fully opaque unless the settings say otherwise.
        return getFloat(getGbsettingsSectionsDetailNode(sectionName), "listBackgroundOpacity", 1);
    }
    
    public static SettingsConstants.TemplateType getGbsettingsSectionsDetailTemplate(String sectionName) {
        return getTemplateType(getGbsettingsSectionsDetailNode(sectionName), "template");
    }
    
    // GBSETTINGS - Sections - Detail - Place
    
    private static JsonNode getGbsettingsSectionsDetailPlaceNode(String sectionName) {
        return getObject(getGbsettingsSectionsDetailNode(sectionName), "place");
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailPlaceTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailPlaceNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(16).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsDetailPlaceSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetailPlaceNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    // GBSETTINGS - Sections - Detail - Validation button
    
    private static JsonNode getGbsettingsSectionsDetailValidationButtonNode(String sectionName) {
        return getObject(getGbsettingsSectionsDetailNode(sectionName), "validationButton");
    }
    
    public static int getGbsettingsSectionsDetailValidationButtonBackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailValidationButtonNode(sectionName), "backgroundColor", Color.WHITE);
    }
    
    public static int getGbsettingsSectionsDetailValidationButtonColor(String sectionName) {
        return getColor(getGbsettingsSectionsDetailValidationButtonNode(sectionName), "color", Color.BLACK);
    }
    
    // GBSETTINGS - Sections - Saved
    
    private static JsonNode getGbsettingsSectionsSavedNode(String sectionName) {
        return getObject(getGbsettingsSections(sectionName), "saved");
    }
    
    public static GBSettingsFont getGbsettingsSectionsSavedInfosFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsSavedNode(sectionName), "infosFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsSavedSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsSavedNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsSavedTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsSavedNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(13).build();
    }
    
    public static int getGbsettingsSectionsSavedListbackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsSavedNode(sectionName), "listBackgroundColor", Color.WHITE);
    }
    
    public static float getGbsettingsSectionsSavedListbackgroundOpacity(String sectionName) {
        // Opacity default of 1 keeps the list background fully opaque.
        return getFloat(getGbsettingsSectionsSavedNode(sectionName), "listBackgroundOpacity", 1);
    }
    
    public static boolean getGbsettingsSectionsSavedShowThumb(String sectionName) {
        // showThumb is stored as an int flag. Only exactly 1 counts as true, so 0, 2 or -1 all
        // hide the thumbnail. A missing key defaults to 1 and shows it.
        return (getInt(getGbsettingsSectionsSavedNode(sectionName), "showThumb", 1) == 1);
    }
    
    public static boolean getGbsettingsSectionsSavedShowInfos(String sectionName) {
        // Same int flag rule as showThumb: only 1 shows the infos, and that is also the default.
        return (getInt(getGbsettingsSectionsSavedNode(sectionName), "showInfos", 1) == 1);
    }
    
    public static SettingsConstants.ThumbFormat getGbsettingsSectionsSavedThumbFormat(String sectionName) {
        // WIDE and LEFT are the defaults for the saved list layout. The historical list uses the
        // same defaults.
        return getThumbFormat(getGbsettingsSectionsSavedNode(sectionName), "thumbFormat", SettingsConstants.ThumbFormat.WIDE);
    }
    
    public static SettingsConstants.ThumbPosition getGbsettingsSectionsSavedThumbPosition(String sectionName) {
        return getThumbPosition(getGbsettingsSectionsSavedNode(sectionName), "thumbPosition", SettingsConstants.ThumbPosition.LEFT);
    }
    
    public static String getGbsettingsSectionsSavedInfosContentType(String sectionName) {
        // The default is null, so callers must handle a missing infosContentType.
        return getString(getGbsettingsSectionsSavedNode(sectionName), "infosContentType", null);
    }
    
    // GBSETTINGS - Sections - Historical
    
    private static JsonNode getGbsettingsSectionsHistoricalNode(String sectionName) {
        return getObject(getGbsettingsSections(sectionName), "historical");
    }
    
    public static GBSettingsFont getGbsettingsSectionsHistoricalInfosFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsHistoricalNode(sectionName), "infosFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsHistoricalSubtitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsHistoricalNode(sectionName), "subtitleFont")).setDefaultColor(Color.WHITE).setDefaultSize(11).build();
    }
    
    public static GBSettingsFont getGbsettingsSectionsHistoricalTitleFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsHistoricalNode(sectionName), "titleFont")).setDefaultColor(Color.WHITE).setDefaultSize(13).build();
    }
    
    public static int getGbsettingsSectionsHistoricalListbackgroundColor(String sectionName) {
        return getColor(getGbsettingsSectionsHistoricalNode(sectionName), "listBackgroundColor", Color.WHITE);
    }
    
    public static float getGbsettingsSectionsHistoricalListbackgroundOpacity(String sectionName) {
        // Opacity default of 1 keeps the list background fully opaque.
        return getFloat(getGbsettingsSectionsHistoricalNode(sectionName), "listBackgroundOpacity", 1);
    }
    
    public static boolean getGbsettingsSectionsHistoricalShowThumb(String sectionName) {
        // Int flag as in the saved list: only the value 1 shows the thumbnail, and 1 is the
        // default.
        return (getInt(getGbsettingsSectionsHistoricalNode(sectionName), "showThumb", 1) == 1);
    }
    
    public static boolean getGbsettingsSectionsHistoricalShowInfos(String sectionName) {
        // Int flag: only the value 1 shows the infos, and 1 is the default.
        return (getInt(getGbsettingsSectionsHistoricalNode(sectionName), "showInfos", 1) == 1);
    }
    
    public static SettingsConstants.ThumbFormat getGbsettingsSectionsHistoricalThumbFormat(String sectionName) {
        return getThumbFormat(getGbsettingsSectionsHistoricalNode(sectionName), "thumbFormat", SettingsConstants.ThumbFormat.WIDE);
    }
    
    public static SettingsConstants.ThumbPosition getGbsettingsSectionsHistoricalThumbPosition(String sectionName) {
        return getThumbPosition(getGbsettingsSectionsHistoricalNode(sectionName), "thumbPosition", SettingsConstants.ThumbPosition.LEFT);
    }

    // GBSETTINGS - Sections - Action screens
    
    private static JsonNode getGbsettingsSectionsActionScreensNode(String sectionName) {
        // Both the confirmation and result nodes below hang off it.
        return getObject(getGbsettingsSections(sectionName), "actionScreens");
    }
    
    private static JsonNode getGbsettingsSectionsActionScreensConfirmationNode(String sectionName) {
        return getObject(getGbsettingsSectionsActionScreensNode(sectionName), "confirmation");
    }
    
    public static int getGbsettingsSectionsActionScreensConfirmationButtonBackgroundColor(String sectionName) {
        // 0xFF000000 is an ARGB int with full alpha and zero RGB, so the default is opaque black,
        // the same value as Color.BLACK.
        return getColor(getGbsettingsSectionsActionScreensConfirmationNode(sectionName), "buttonBackgroundColor", 0xFF000000);
    }
    
    public static int getGbsettingsSectionsActionScreensConfirmationButtonColor(String sectionName) {
        return getColor(getGbsettingsSectionsActionScreensConfirmationNode(sectionName), "buttonColor", Color.WHITE);
    }
    
    public static GBSettingsFont getGbsettingsSectionsActionScreensConfirmationTextFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsActionScreensConfirmationNode(sectionName), "textFont")).setDefaultColor(Color.WHITE).setDefaultSize(32).build();
    }
    
    private static JsonNode getGbsettingsSectionsActionScreensResultNode(String sectionName) {
        return getObject(getGbsettingsSectionsActionScreensNode(sectionName), "result");
    }
    
    public static GBSettingsFont getGbsettingsSectionsActionScreensResultTextFont(String sectionName) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsActionScreensResultNode(sectionName), "textFont")).setDefaultColor(Color.WHITE).setDefaultSize(32).build();
    }
    
    // GBSETTINGS - Sections
    
    public static boolean getGbsettingsSectionsShowDistance(String sectionName) {
        return getBool(getGbsettingsSections(sectionName), "showDistance", true);
    }
    
    public static String getGbsettingsSectionsInfosContentType(String sectionName) {
        // Null default, as for the saved list, so callers must check for null.
        return getString(getGbsettingsSections(sectionName), "infosContentType", null);
    }
    
    public static int getGbsettingsSectionsDaysUntilStart(String sectionName) {
        // Defaults to 0 when the section does not set it.
        return getInt(getGbsettingsSections(sectionName), "daysUntilStart", 0);
    }

    public static GBContentSource getGbsettingsSectionsContentsourceObject(String sectionName) {
        // Builds a new GBContentSource from the contentSource sub-node on every call. Callers that
        // need it often should keep the result.
        return new GBContentSource(getObject(getGbsettingsSections(sectionName), "contentSource"));
    }

    // GBSETTINGS - Content Source
    
    private static JsonNode getGbsettingsContentsource() {
        // This reads from getSettings(), not getGbsettings() like the other groups, so the content
        // source lives under a different root. Moving it under gbsettings would change which JSON
        // node is read.
        return getObject(getSettings(), "contentSource");
    }
    
    public static String getGbsettingsContentsourceBaseurl() {
        // Falls back to CommonConstants.BASE_URL, so a missing contentSource still yields a usable
        // base URL rather than null.
        return getString(getGbsettingsContentsource(), "baseUrl", CommonConstants.BASE_URL);
    }
    
    // GBSETTINGS - 404
    
    private static JsonNode getGbsettingsNotfound() {
        return getObject(getGbsettings(), "notFound");
    }
    
    public static int getGbsettingsNotfoundBackgroundcolor() {
        return getColor(getGbsettingsNotfound(), "backgroundColor", Color.WHITE);
    }
    
    private static JsonNode getGbsettingsNotfoundImage404() {
        return getObject(getGbsettingsNotfound(), "image404");
    }
    
    public static String getGbsettingsNotfoundImage404Imageurl() {
        // Whether this image is shown is decided separately by showImage404, which defaults to
        // false.
        return getImage3x(getGbsettingsNotfoundImage404());
    }
    
    public static boolean getGbsettingsNotfoundShowimage404() {
        return getBool(getGbsettingsNotfound(), "showImage404", false);
    }
    
    public static String getGbsettingsNotfoundTitle() {
        // The default title is the literal "404", not a localized string.
        return getString(getGbsettingsNotfound(), "title", "404");
    }
    
    public static String getGbsettingsNotfoundBaseline() {
        // The default baseline is the localized page-not-found text from Languages, so it follows
        // the app language.
        return getString(getGbsettingsNotfound(), "baseline", Languages.getPageNotFound());
    }
    
    public static String getGbsettingsNotfoundText() {
        // The default is an empty string rather than null, so callers can use the result without a
        // null check.
        return getString(getGbsettingsNotfound(), "text", "");
    }
    
    public static GBSettingsFont getGbsettingsNotfoundTextFont() {
        return GBSettingsFont.Builder(getObject(getGbsettingsNotfound(), "textFont")).setDefaultColor(Color.BLACK).setDefaultSize(15).build();
    }
    
    public static int getGbsettingsNotfoundTitlecolor() {
        return getColor(getGbsettingsNotfound(), "titleColor", Color.BLACK);
    }
    
    // ALIGNMENT TO GRAVITY
    
    public static int convertHorizontalSettingsAlignToGravity(String alignment, int defaultGravity) {
        // The caller's default is kept for null, unknown or differently cased values. Matching is
        // exact, so "Left" or "centre" leave the default in place.
        int gravity = defaultGravity;
        // Switching on a null String throws NullPointerException, so this guard must stay before
        // the switch.
        if (Utils.isStringNonNull(alignment)) {
            switch (alignment) {
                case "left":
                    // LEFT and RIGHT are absolute, so they are not mirrored in right-to-left
                    // layouts, unlike START and END.
                    gravity = Gravity.LEFT;
                    break;
                case "center":
                    // CENTER_HORIZONTAL rather than CENTER, so only the horizontal axis is set. It
                    // can then be OR-ed with a vertical gravity from the method below.
                    gravity = Gravity.CENTER_HORIZONTAL;
                    break;
                case "right":
                    gravity = Gravity.RIGHT;
                    break;
            }
        }
        return gravity;
    }
    
    public static int convertVerticalSettingsAlignToGravity(String alignment, int defaultGravity) {
        // Same rules as the horizontal version: exact lowercase matches only, and anything else
        // keeps defaultGravity.
        int gravity = defaultGravity;
        if (Utils.isStringNonNull(alignment)) {
            switch (alignment) {
                case "top":
                    gravity = Gravity.TOP;
                    break;
                case "middle":
                    // The settings use "middle" for this axis, not "center". Only "middle" maps to
                    // CENTER_VERTICAL.
                    gravity = Gravity.CENTER_VERTICAL;
                    break;
                case "bottom":
                    gravity = Gravity.BOTTOM;
                    break;
            }
        }
        return gravity;
    }
}
