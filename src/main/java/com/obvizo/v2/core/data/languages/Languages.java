/*
 * Each getter looks up one text by its key in a JSON node, with an English default when the text
 * is absent. The node is loaded lazily from DataManager for the language Settings reports. It is
 * cached in a static field and shared by every getter until invalidateLanguage clears it, so a
 * change of Settings.getLang alone does not reload it. getSearchNoResults is the only getter that
 * fills a token itself. Singular and plural wordings are separate keys, and the caller chooses
 * between them.
 */
package com.obvizo.v2.core.data.languages;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

import org.apache.commons.lang3.StringUtils;

import java.util.Locale;

/**
 * The texts of the app in the settings' language, as downloaded from /apiv3/getLanguage and cached
 * by DataManager: one JSON object of texts per language, each text under the name of its getter
 * without "get" (e.g. "AgoNow"). A text the language lacks falls back to its English default.
 * Tokens in brackets ([X], [DATE], [GBSTARTDATEHOUR], ...) are replaced by the callers.
 */
public final class Languages {

    /**
     * Volatile, so a node loaded on one thread, or the null written by invalidateLanguage, is seen
     * by getters on other threads.
     */
    private static volatile JsonNode sLanguage;

    private Languages() {
    }

    /** Forgets the loaded texts, so the next read loads the language again (after a download). */
    public static void invalidateLanguage() {
        // Only drops the cached node; the next get reloads it, and that reload is also how a new
        // Settings.getLang takes effect.
        sLanguage = null;
    }

    /**
     * The key must match a name in the downloaded JSON exactly, case included; otherwise every
     * language shows defaultText.
     */
    private static String get(String key, String defaultText) {
        // The volatile field is read once into a local, so the null check and the lookup use the
        // same node even if invalidateLanguage runs in between.
        JsonNode language = sLanguage;
        if (language == null) {
            // If DataManager returns null, the field stays null and the next call tries the load
            // again. Two threads loading at once each store their node, and the later write stays.
            language = DataManager.instance().getLanguage(Settings.getLang());
            sLanguage = language;
        }
        return Settings.getString(language, key, defaultText);
    }

    /** Locale (language code) of the dates. */
    public static String getGB_DATELOCALE() {
        // The default is the device's language code from Locale.getDefault, for example "fr" on a
        // French device, read again at each call.
        return get("GB_DATELOCALE", Locale.getDefault().getLanguage());
    }

    /** @param tab key of a search tab, e.g. "all" */
    public static String getTabText(String tab) {
        // Example: tab "all" looks up key "TabText_all" and falls back to "All". A null tab looks
        // up "TabText_null" with a null default, since StringUtils.capitalize returns null for
        // null.
        return get("TabText_" + tab, StringUtils.capitalize(tab));
    }

    /** The empty result of a search, with the keyword in place of [KEYWORD]. */
    public static String getSearchNoResults(String keyword) {
        // String.replace swaps every occurrence of [KEYWORD]: the keyword cat gives No results for
        // "cat". A null keyword throws NullPointerException.
        return get("SearchNoResults", "No results for \"[KEYWORD]\"").replace("[KEYWORD]", keyword);
    }

    public static String getAccountWillBeDeleted() {
        return get("AccountWillBeDeleted", "Your account will be deleted. Continue?");
    }

    public static String getAddDescription() {
        return get("AddDescription", "Add a description");
    }

    public static String getAddYourPhoto() {
        return get("AddYourPhoto", "Add your photo");
    }

    public static String getAddress() {
        return get("Address", "Address");
    }

    public static String getAddressLine2() {
        return get("AddressLine2", "Address (line 2)");
    }

    /**
     * Among these keys, the day form has no one-day counterpart, unlike hours, minutes, months and
     * years. AgoYesterday and AgoTomorrow stand beside it instead.
     */
    public static String getAgoDays() {
        return get("AgoDays", "[X] days ago");
    }

    /**
     * Pairs with getAgoOneHour. With [X] replaced by 3, the default reads "3 hours ago"; with 1 it
     * would read "1 hours ago", which is why the one-hour text has its own key.
     */
    public static String getAgoHours() {
        return get("AgoHours", "[X] hours ago");
    }

    public static String getAgoMinutes() {
        return get("AgoMinutes", "[X] minutes ago");
    }

    public static String getAgoMonths() {
        return get("AgoMonths", "[X] months ago");
    }

    /**
     * Just now and A few seconds ago are separate keys; this class holds no rule on which age
     * shows which.
     */
    public static String getAgoNow() {
        return get("AgoNow", "Just now");
    }

    /**
     * Carries no [X] token: the number is part of the text itself, so a translation spells it out
     * too.
     */
    public static String getAgoOneHour() {
        return get("AgoOneHour", "1 hour ago");
    }

    public static String getAgoOneMinute() {
        return get("AgoOneMinute", "1 minute ago");
    }

    public static String getAgoOneMonth() {
        return get("AgoOneMonth", "1 month ago");
    }

    public static String getAgoOneYear() {
        return get("AgoOneYear", "1 year ago");
    }

    public static String getAgoSeconds() {
        return get("AgoSeconds", "A few seconds ago");
    }

    /**
     * Today, Tomorrow and Yesterday hold no token and can be shown as they are.
     */
    public static String getAgoToday() {
        return get("AgoToday", "Today");
    }

    public static String getAgoTomorrow() {
        return get("AgoTomorrow", "Tomorrow");
    }

    public static String getAgoYears() {
        return get("AgoYears", "[X] years ago");
    }

    public static String getAgoYesterday() {
        return get("AgoYesterday", "Yesterday");
    }

    /**
     * The key stays exactly as written, since it must match the name in the downloaded texts;
     * changing it here would make every language show the English default.
     */
    public static String getAgreeWithTermsOfSerfice() {
        return get("AgreeWithTermsOfSerfice", "I agree with the terms of service");
    }

    public static String getAllowPush() {
        return get("AllowPush", "Allow notifications");
    }

    public static String getAllowUsersToContactMe() {
        return get("AllowUsersToContactMe", "Allow other users to contact me");
    }

    public static String getAndroidVersion() {
        return get("AndroidVersion", "Android version");
    }

    public static String getAppVersion() {
        return get("AppVersion", "App version");
    }

    /**
     * As with every key here, the getter name and the key must stay as they are for the lookup to
     * find the translation.
     */
    public static String getAreYourSureReward() {
        return get("AreYourSureReward", "Do you want to redeem this reward now?");
    }

    /**
     * Holds two tokens. A translation may put them in another order, so only the token names, not
     * their positions, can be relied on.
     */
    public static String getArticleInfosContentType() {
        return get("ArticleInfosContentType", "[AUTHOR] - [DATE]");
    }

    public static String getArticleSubtitle() {
        return get("ArticleSubtitle", "[DATE]");
    }

    /**
     * An HTML fragment rather than plain text: [TITLE], [DATE] and [CONTENT] sit inside markup, so
     * a downloaded translation also carries markup.
     */
    public static String getArticleTemplateHTML() {
        return get("ArticleTemplateHTML", "<h1>[TITLE]</h1><p>[DATE]</p>[CONTENT]");
    }

    /**
     * Shares the [GBSTARTDATEHOUR] token with getFromHourToHour and the event patterns below.
     */
    public static String getAtHour() {
        return get("AtHour", "at [GBSTARTDATEHOUR]");
    }

    public static String getAuthor() {
        return get("Author", "Author");
    }

    public static String getBrowseWebsite() {
        return get("BrowseWebsite", "Browse the website");
    }

    public static String getBuyTicket() {
        return get("BuyTicket", "Buy a ticket");
    }

    public static String getCache() {
        return get("Cache", "Cache");
    }

    public static String getCacheFilesHaveBeenRemoved() {
        return get("CacheFilesHaveBeenRemoved", "The cache files have been removed");
    }

    public static String getCancel() {
        return get("Cancel", "Cancel");
    }

    public static String getContact() {
        return get("Contact", "Contact");
    }

    public static String getSkip() {
        return get("Skip", "Skip");
    }

    public static String getWriteMessage() {
        return get("WriteMessage", "Write a message");
    }

    public static String getChangeYourPhoto() {
        return get("ChangeYourPhoto", "Change your photo");
    }

    public static String getChooseInLibrary() {
        return get("ChooseInLibrary", "Choose from library");
    }

    public static String getCity() {
        return get("City", "City");
    }

    public static String getCleanCache() {
        return get("CleanCache", "Clear the cache");
    }

    public static String getClubCard() {
        return get("ClubCard", "Club card");
    }

    public static String getCodeAddedToClipboard() {
        return get("CodeAddedToClipboard", "The code has been copied");
    }

    public static String getComeBackLater() {
        return get("ComeBackLater", "Come back later");
    }

    public static String getCommentEnterText() {
        return get("CommentEnterText", "Your comment");
    }

    public static String getCommentNotPosted() {
        return get("CommentNotPosted", "Your comment could not be posted");
    }

    public static String getCommentPostTitle() {
        return get("CommentPostTitle", "Post a comment");
    }

    public static String getCommentPosted() {
        return get("CommentPosted", "Your comment has been posted");
    }

    public static String getCommentUsername() {
        return get("CommentUsername", "Name");
    }

    /**
     * Uses [DATE] and [HOUR], not the GBSTART and GBEND tokens of the event patterns, so these two
     * families are filled separately.
     */
    public static String getCommentsPostedOn() {
        return get("CommentsPostedOn", "[DATE] at [HOUR]");
    }

    public static String getCommentsTitle() {
        return get("CommentsTitle", "Comments");
    }

    public static String getConfirm() {
        return get("Confirm", "Confirm");
    }

    /**
     * Same English default as getLogin, but under its own key, so a language may word the two
     * differently.
     */
    public static String getConnect() {
        return get("Connect", "Log in");
    }

    public static String getContactRules() {
        return get("ContactRules", "Other users can contact you through the app");
    }

    public static String getContactSupport() {
        return get("ContactSupport", "Contact support");
    }

    public static String getCredits() {
        return get("Credits", "Credits");
    }

    /**
     * The six unit words from here to getDateSecs come in singular and plural pairs and hold no
     * [X]; the number goes outside the text.
     */
    public static String getDateHour() {
        return get("DateHour", "hour");
    }

    public static String getDateHours() {
        return get("DateHours", "hours");
    }

    public static String getDateMin() {
        return get("DateMin", "min");
    }

    public static String getDateMins() {
        return get("DateMins", "mins");
    }

    public static String getDateSec() {
        return get("DateSec", "sec");
    }

    public static String getDateSecs() {
        return get("DateSecs", "secs");
    }

    public static String getDeleteAccount() {
        return get("DeleteAccount", "Delete my account");
    }

    public static String getDistances() {
        return get("Distances", "Distances");
    }

    public static String getDoYouWantToDownloadFile() {
        return get("DoYouWantToDownloadFile", "Do you want to download this file?");
    }

    public static String getDownloadInProgress() {
        return get("DownloadInProgress", "Download in progress...");
    }

    public static String getEmail() {
        return get("Email", "Email");
    }

    public static String getEnterAndConfirmNewPass() {
        return get("EnterAndConfirmNewPass", "Enter and confirm your new password");
    }

    public static String getEnterCurrentPass() {
        return get("EnterCurrentPass", "Enter your current password");
    }

    /**
     * The key, not the default, decides the lookup: key Envoyer, English default Send.
     */
    public static String getEnvoyer() {
        return get("Envoyer", "Send");
    }

    public static String getErrorTitle() {
        return get("ErrorTitle", "Error");
    }

    public static String getEventDescriptionTitle() {
        return get("EventDescriptionTitle", "Description");
    }

    public static String getEventInfostrip() {
        return get("EventInfostrip", "Information");
    }

    /**
     * The key keeps its spelling for the lookup. This form carries two dates and no hour, with
     * start and end tokens that are replaced separately.
     */
    public static String getEventPeriodesPatternWithoutHour() {
        return get("EventPeriodesPatternWithoutHour", "From [GBSTARTDATETXT2] to [GBENDDATETXT2]");
    }

    public static String getEventStartDateAndTimePattern() {
        return get("EventStartDateAndTimePattern", "[GBSTARTDATETXT3] at [GBSTARTDATEHOUR]");
    }

    public static String getEventStartDatePattern() {
        return get("EventStartDatePattern", "[GBSTARTDATETXT3]");
    }

    /**
     * Carries both dates and both hours, whereas the same-day pattern below carries one date and
     * two hours, so the two are chosen by whether the start and end days differ.
     */
    public static String getEventStartsEndsDifferentDaysPattern() {
        return get("EventStartsEndsDifferentDaysPattern", "From [GBSTARTDATETXT2] at [GBSTARTDATEHOUR] to [GBENDDATETXT2] at [GBENDDATEHOUR]");
    }

    public static String getEventStartsEndsSameDayPattern() {
        return get("EventStartsEndsSameDayPattern", "[GBSTARTDATETXT3] from [GBSTARTDATEHOUR] to [GBENDDATEHOUR]");
    }

    public static String getEventSubtitlePattern() {
        return get("EventSubtitlePattern", "[ADDRESS] - [HOUR]");
    }

    /**
     * The key spelling stays as written; this form is the address alone, without the [HOUR] of the
     * pattern above.
     */
    public static String getEventSubtitlePatternAdressOnly() {
        return get("EventSubtitlePatternAdressOnly", "[ADDRESS]");
    }

    public static String getExpiresOnDate() {
        return get("ExpiresOnDate", "Expires on [DATE]");
    }

    public static String getFavorites() {
        return get("Favorites", "Favorites");
    }

    public static String getFileInCache() {
        return get("FileInCache", "Downloaded file");
    }

    public static String getFirstToComment() {
        return get("FirstToComment", "Be the first to comment");
    }

    public static String getFollow() {
        return get("Follow", "Follow");
    }

    public static String getFollowers() {
        return get("Followers", "Followers");
    }

    public static String getFollowing() {
        return get("Following", "Following");
    }

    public static String getForceUpdate() {
        return get("ForceUpdate", "Update the content");
    }

    public static String getForgotPassword() {
        return get("ForgotPassword", "Forgot your password?");
    }

    public static String getFromHourToHour() {
        return get("FromHourToHour", "from [GBSTARTDATEHOUR] to [GBENDDATEHOUR]");
    }

    /**
     * Returns a date-format pattern, not display text: HH:mm gives two-digit 24-hour hours and
     * minutes, so a time of 9:05 pm reads 21:05. A translation must keep valid pattern letters.
     */
    public static String getGB_DATEHOUR() {
        return get("GB_DATEHOUR", "HH:mm");
    }

    /**
     * Same default as GB_DATETXT8, but under a separate key, so a language may set them apart.
     */
    public static String getGB_DATETXT1() {
        return get("GB_DATETXT1", "dd/MM/yyyy");
    }

    /**
     * Here d is the day without a leading zero and MMMM the full month name.
     */
    public static String getGB_DATETXT2() {
        return get("GB_DATETXT2", "d MMMM yyyy");
    }

    /**
     * EEEE adds the full weekday name in front of the TXT2 form.
     */
    public static String getGB_DATETXT3() {
        return get("GB_DATETXT3", "EEEE d MMMM yyyy");
    }

    /**
     * MMM is the abbreviated month; there is no year.
     */
    public static String getGB_DATETXT4() {
        return get("GB_DATETXT4", "d MMM");
    }

    /**
     * Like TXT3 without the year.
     */
    public static String getGB_DATETXT5() {
        return get("GB_DATETXT5", "EEEE d MMMM");
    }

    /**
     * EEE and MMM give abbreviated weekday and month names.
     */
    public static String getGB_DATETXT6() {
        return get("GB_DATETXT6", "EEE d MMM");
    }

    /**
     * Month and year only, with no day.
     */
    public static String getGB_DATETXT7() {
        return get("GB_DATETXT7", "MMMM yyyy");
    }

    public static String getGB_DATETXT8() {
        return get("GB_DATETXT8", "dd/MM/yyyy");
    }

    public static String getGeneralInfo() {
        return get("GeneralInfo", "General information");
    }

    public static String getHistorical() {
        return get("Historical", "History");
    }

    public static String getHistoricalCoupons() {
        return get("HistoricalCoupons", "Used coupons");
    }

    public static String getInKilometers() {
        return get("InKilometers", "In kilometers");
    }

    public static String getInMiles() {
        return get("InMiles", "In miles");
    }

    public static String getLocation() {
        return get("Location", "Location");
    }

    public static String getLogin() {
        return get("Login", "Log in");
    }

    public static String getLogout() {
        return get("Logout", "Log out");
    }

    public static String getModel() {
        return get("Model", "Model");
    }

    public static String getModify() {
        return get("Modify", "Edit");
    }

    public static String getMyGifts() {
        return get("MyGifts", "My gifts");
    }

    public static String getName() {
        return get("Name", "Name");
    }

    public static String getNewPassword() {
        return get("NewPassword", "New password");
    }

    public static String getNextStep() {
        return get("NextStep", "Next");
    }

    public static String getNo() {
        return get("No", "No");
    }

    public static String getNoComments() {
        return get("NoComments", "No comments");
    }

    public static String getNoCouponRedeemed() {
        return get("NoCouponRedeemed", "You have not used any coupon yet");
    }

    public static String getNoCouponSaved() {
        return get("NoCouponSaved", "You have not saved any coupon yet");
    }

    public static String getNoCouponsAvailable() {
        return get("NoCouponsAvailable", "No coupons available");
    }

    public static String getNoFavouriteText() {
        return get("NoFavouriteText", "You have no favorites yet");
    }

    public static String getNoGiftsComeBackLater() {
        return get("NoGiftsComeBackLater", "No gifts for now, come back later");
    }

    public static String getNoGiftsRedeemed() {
        return get("NoGiftsRedeemed", "You have not redeemed any gift yet");
    }

    public static String getNoClubCard() {
        return get("NoClubCard", "You have no club card yet");
    }

    public static String getNoRedeemedForTheMoment() {
        return get("NoRedeemedForTheMoment", "Nothing redeemed for the moment");
    }

    public static String getNothingToRedeem() {
        return get("NothingToRedeem", "Nothing to redeem");
    }

    public static String getNow() {
        return get("Now", "Now");
    }

    /**
     * Key Ok with the default OK: the key's case counts in the lookup, the default's does not.
     */
    public static String getOk() {
        return get("Ok", "OK");
    }

    public static String getOldPassword() {
        return get("OldPassword", "Current password");
    }

    public static String getOr() {
        return get("Or", "or");
    }

    public static String getPageNotFound() {
        return get("PageNotFound", "Page not found");
    }

    public static String getPassNotTheSame() {
        return get("PassNotTheSame", "The passwords are not the same");
    }

    public static String getPassword() {
        return get("Password", "Password");
    }

    public static String getPhotoDetailTitle() {
        return get("PhotoDetailTitle", "Photo");
    }

    public static String getPlay() {
        return get("Play", "Play");
    }

    public static String getPluginAlertSMSTitle() {
        return get("PluginAlertSMSTitle", "Send an SMS");
    }

    public static String getPluginChoosePicture() {
        return get("PluginChoosePicture", "Choose a picture");
    }

    public static String getPluginChooseVideo() {
        return get("PluginChooseVideo", "Choose a video");
    }

    public static String getPopupAskLaterText() {
        return get("PopupAskLaterText", "Later");
    }

    public static String getPopupLikeText() {
        return get("PopupLikeText", "Do you like this app? Rate it!");
    }

    public static String getPopupRateText() {
        return get("PopupRateText", "Rate");
    }

    public static String getPostalOrZipCode() {
        return get("PostalOrZipCode", "Postal code");
    }

    /**
     * [DATE] stays in the returned text, as with every getter other than getSearchNoResults.
     */
    public static String getPostedOn() {
        return get("PostedOn", "Posted on [DATE]");
    }

    public static String getProfile() {
        return get("Profile", "Profile");
    }

    public static String getProfileInfos() {
        return get("ProfileInfos", "Profile information");
    }

    public static String getPullToRefreshLoading() {
        return get("PullToRefreshLoading", "Loading...");
    }

    public static String getPunches() {
        return get("Punches", "Punches");
    }

    public static String getPush() {
        return get("Push", "Notifications");
    }

    public static String getQRCodeConfirmOpenURL() {
        return get("QRCodeConfirmOpenURL", "Do you want to open this link?");
    }

    public static String getQRCodeNoCamera() {
        return get("QRCodeNoCamera", "No camera is available");
    }

    public static String getQRCodeNoCameraAuthorization() {
        return get("QRCodeNoCameraAuthorization", "The app is not allowed to use the camera");
    }

    public static String getRecentSearchTitle() {
        return get("RecentSearchTitle", "Recent searches");
    }

    public static String getRecommendApp() {
        return get("RecommendApp", "Recommend this app");
    }

    /**
     * [APPNAME] is left in place for the caller.
     */
    public static String getRecommendAppText() {
        return get("RecommendAppText", "I recommend the app [APPNAME]");
    }

    public static String getRedeem() {
        return get("Redeem", "Redeem");
    }

    public static String getRedeemNow() {
        return get("RedeemNow", "Redeem now");
    }

    public static String getRedeemedOnDate() {
        return get("RedeemedOnDate", "Redeemed on [DATE]");
    }

    /**
     * Same default as getSignup, under another key.
     */
    public static String getRegister() {
        return get("Register", "Sign up");
    }

    public static String getRemoveFileOrFavorite() {
        return get("RemoveFileOrFavorite", "Remove the downloaded file or the favorite?");
    }

    public static String getSave() {
        return get("Save", "Save");
    }

    public static String getSavedCoupons() {
        return get("SavedCoupons", "Saved coupons");
    }

    public static String getSearchPlaceholder() {
        return get("SearchPlaceholder", "Search");
    }

    public static String getSearchSomething() {
        return get("SearchSomething", "Type something to search");
    }

    public static String getSelectOrTakePhoto() {
        return get("SelectOrTakePhoto", "Select or take a photo");
    }

    public static String getSendMail() {
        return get("SendMail", "Send an email");
    }

    public static String getSettings() {
        return get("Settings", "Settings");
    }

    public static String getShare() {
        return get("Share", "Share");
    }

    public static String getSignup() {
        return get("Signup", "Sign up");
    }

    public static String getSomethingWrongHappened() {
        return get("SomethingWrongHappened", "Something went wrong, please retry");
    }

    /**
     * Same default as getArticleSubtitle; sounds, videos and articles each have their own key.
     */
    public static String getSoundSubtitle() {
        return get("SoundSubtitle", "[DATE]");
    }

    /**
     * Same markup default as the article template, separately translatable.
     */
    public static String getSoundTemplateHTML() {
        return get("SoundTemplateHTML", "<h1>[TITLE]</h1><p>[DATE]</p>[CONTENT]");
    }

    public static String getSpacesNotAllowed() {
        return get("SpacesNotAllowed", "Spaces are not allowed");
    }

    public static String getStateOrRegion() {
        return get("StateOrRegion", "State or region");
    }

    public static String getSubmitPhoto() {
        return get("SubmitPhoto", "Submit a photo");
    }

    public static String getSubmitText() {
        return get("SubmitText", "Submit a text");
    }

    public static String getSubmitVideo() {
        return get("SubmitVideo", "Submit a video");
    }

    public static String getSuccessTitle() {
        return get("SuccessTitle", "Success");
    }

    public static String getTheCouponHadBeenRedeemed() {
        return get("TheCouponHadBeenRedeemed", "The coupon has been used");
    }

    public static String getTweetsString() {
        return get("TweetsString", "Tweets");
    }

    public static String getUnauthorized() {
        return get("Unauthorized", "Unauthorized");
    }

    public static String getUsePhotoInstructions() {
        return get("UsePhotoInstructions", "Take or choose a photo to send it");
    }

    public static String getUseVideoInstructions() {
        return get("UseVideoInstructions", "Take or choose a video to send it");
    }

    public static String getUserNameOrEmail() {
        return get("UserNameOrEmail", "User name or email");
    }

    public static String getVideoSubtitle() {
        return get("VideoSubtitle", "[DATE]");
    }

    public static String getVideoTemplateHTML() {
        return get("VideoTemplateHTML", "<h1>[TITLE]</h1><p>[DATE]</p>[CONTENT]");
    }

    /**
     * Singular form: with [X] as 1 it reads "1 view"; the next getter is the plural, where 12
     * gives "12 views".
     */
    public static String getVideoViewCount() {
        return get("VideoViewCount", "[X] view");
    }

    public static String getVideoViewsCount() {
        return get("VideoViewsCount", "[X] views");
    }

    public static String getWriteDetailsOfIssue() {
        return get("WriteDetailsOfIssue", "Please describe the issue:");
    }

    public static String getWriteTextInApp() {
        return get("WriteTextInApp", "Write your text in the app");
    }

    /**
     * Singular of getXComments; with [X] as 1 the default reads "1 comment".
     */
    public static String getXComment() {
        return get("XComment", "[X] comment");
    }

    public static String getXComments() {
        return get("XComments", "[X] comments");
    }

    public static String getYes() {
        return get("Yes", "Yes");
    }

    public static String getYouAreNotAuthorizedToAccess() {
        return get("YouAreNotAuthorizedToAccess", "You are not allowed to access this content");
    }

    /**
     * Plain text with no token, returned as it is.
     */
    public static String getYouMustAcceptTermsToSignup() {
        return get("YouMustAcceptTermsToSignup", "You must accept the terms to sign up");
    }

    public static String getYourAppWillUpdate() {
        return get("YourAppWillUpdate", "Your app will update its content");
    }

    /**
     * The last key; as with the rest, a language without it gets this English text.
     */
    public static String getYourEmailIsInvalid() {
        return get("YourEmailIsInvalid", "Your email is invalid");
    }
}
