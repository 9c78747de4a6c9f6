package com.obvizo.v2.data;
import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

public class Settings {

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
}
