package com.obvizo.v2.data;

import android.graphics.Color;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import java.util.Locale;

public class Settings
{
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

}
