package com.obvizo.v2.data;
import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsIcon;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;

/*
 * Accessors that read the settings for the punch card, club card, progress bar,
 * action screens, and rewards of a given section.
 */
public class Settings {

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

}
