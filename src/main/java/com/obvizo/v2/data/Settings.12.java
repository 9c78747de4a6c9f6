package com.obvizo.v2.data;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Accessor class for the application settings.
 *
 * Exposes typed getters over the {@code gbsettings} JSON configuration: colors, fonts, images
 * and section definitions.
 *
 * Section getters take a {@code sectionId} parameter to resolve section-level values,
 * falling back to shared category or section defaults where no value exists.
 *
 * @see SettingsConstants
 */
public class Settings {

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
}
