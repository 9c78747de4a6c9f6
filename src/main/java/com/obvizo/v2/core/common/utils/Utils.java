package com.obvizo.v2.core.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.music.MusicService;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.couponing.favorites.activities.CouponingFavoritesSavedActivity;
import com.obvizo.v2.core.couponing.historical.activities.CouponingHistoricalActivity;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.indicator.EventListCardIndicator;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.login.activities.GBLoginActivity;
import com.obvizo.v2.core.users.login.activities.TermsDetailClassicActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * Utility class for util static method that could not fit in another more
 * specialized class
 */
public class Utils {
    final static String TAG = Utils.class.getSimpleName();

    public static String getTextFromStream(InputStream inputStream) {
        // Null is returned when reading fails, so callers must check. The stream is not closed
        // here.
        String textValue = null;
        try {
            StringWriter writer = new StringWriter();
            Charset utf8 = Charset.forName("UTF-8");
            IOUtils.copy(inputStream, writer, utf8);
            textValue = writer.toString();
        } catch (Exception e) {
            GBLog.e(TAG, "Can't read text from stream", e);
        }

        return textValue;
    }

    public static byte[] getBinaryFromStream(InputStream inputStream) {
        byte[] byteValue = null;
        try {
            byteValue = IOUtils.toByteArray(inputStream);
        } catch (Exception e) {
            GBLog.e(TAG, "Can't read bytes from stream", e);
        }

        return byteValue;
    }

    public static boolean hasJellyBean_API17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasKitkat_API19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop_API21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmallow_API23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Formats are tried in array order and the first that parses wins. Null is returned if none
     * parse, or if the array is empty.
     */
    public static Date parseDate(String stringToParse, CommonConstants.CommonFormater[] formaters) {
        Date date = null;

        // Try with every format available
        for (CommonConstants.CommonFormater formater : formaters) {
            try {
                date = formater.getDateFormat().parse(stringToParse);
            } catch (ParseException e) {
                continue;
            } catch (NullPointerException e) {
                continue;
            }

            // The format worked !
            break;
        }

        return date;
    }

    /**
     * Get the text to display for the day of the month of the date.
     *
     * @param date the date to process
     * @return the day of the month
     */
    public static String getDayOfMonth(Date date) {
        // Configure day formatter and output
        SimpleDateFormat formaterDay = new SimpleDateFormat("d", new Locale(Settings.getGbsettingsDatelocalisationLocale()));

        // Configure the day text output
        String dayString = null;
        try {
            // A null date or formatting error yields null instead of throwing.
            dayString = formaterDay.format(date);
        } catch (Exception e) {
        }
        return dayString;
    }

    /**
     * Return the suffix of the order of the given day of the month.
     *
     * @param day the day of the month
     * @return 'st', 'nd', 'rd', 'th' depending on the day.
     */
    public static String getSuffixDateStringForUs(int day) {
        String suffixStr;
        // The English ordinal rule: 11, 12 and 13 fall through to "th".
        if (day == 1 || day == 21 || day == 31) {
            suffixStr = "st";
        } else if (day == 2 || day == 22) {
            suffixStr = "nd";
        } else if (day == 3 || day == 23) {
            suffixStr = "rd";
        } else {
            suffixStr = "th";
        }
        return suffixStr;
    }

    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString;

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The int cast happens before dividing by 60000. The remainder is under one hour, so it
        // fits in an int.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60) % (1000 * 60) / 1000));
        // Add hours if there
        if (hours > 0) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
            finalTimerString = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            finalTimerString = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
        }

        return finalTimerString;
    }

    public static String secondsToTimer(long seconds) {
        // Multiplying by 1000 overflows a long only for second counts far beyond any real
        // duration.
        return milliSecondsToTimer(seconds * 1000);
    }

    public static String fontFaceCss(String fontName, String fontFilePath) {
        fontFilePath = "file://" + fontFilePath;
        return "@font-face { font-family: '" + fontName + "'" + "; src: " + "url(" + "'" + fontFilePath + "'" + ")"
                + "; }";
    }

    public static String fontCss(String fontName, float fontSize, int color, String alignment) {
        return "font-family:'" + fontName + "'" + ";font-size:" + fontSize + ";color:" + UiUtils.colorForCss(color)
                + ";text-align:" + alignment + ";";
    }

    public static String fontCss(String fontName, float fontSize, int color) {
        return "font-family:'" + fontName + "'" + ";font-size:" + fontSize + ";color:" + UiUtils.colorForCss(color)
                + ";";
    }

    public static String getValidSectionProperty(String stringToCheck, String defaultStringValueToParse) {
        if (stringToCheck == null || stringToCheck.length() == 0) {
            return defaultStringValueToParse;
        }
        return stringToCheck;
    }

    public static boolean isStringValid(String paramValue) {
        return ((paramValue != null) && (paramValue.length() > 0));
    }

    public static boolean isStringNonNull(String paramValue) {
        // Rejects the literal text "null" in any case, as well as null and empty strings.
        return isStringValid(paramValue) && !paramValue.equalsIgnoreCase("null");
    }

    public static boolean areStringValid(String... paramValues) {
        boolean valid = true;
        // True for an empty argument list. Stops at the first invalid value.
        for (String paramValue : paramValues) {
            valid = valid && isStringValid(paramValue);

            if (!valid) {
                break;
            }
        }
        return valid;
    }

    public static void stopMusicService() {
        Context context = GBApplication.getAppContext();
        Intent stopIntent = new Intent(context, MusicService.class);
        stopIntent.setAction("ACTION_CMD");
        stopIntent.putExtra("CMD_NAME", "CMD_STOP");
        context.startService(stopIntent);
    }

    /**
     * Process the url to find the group defined by the regex.
     *
     * @param url          string that contain the parameter
     * @param regexString  regex pattern that use one group to isolate an address value
     * @param defaultValue default value to return in case it couldn't find the group
     * @return The group address found, or the default value if it doesn't
     */
    public static String findParamInUrl(String url, String regexString, String defaultValue) {
        Pattern p = Pattern.compile(regexString);
        Matcher m = p.matcher(url);
        // The regex must define at least one group. Otherwise group(1) throws
        // IndexOutOfBoundsException after a match.
        return m.find() ? m.group(1) : defaultValue;
    }

    public static String getAppUrlInStore() {
        return GBLinksManager.getAppBaseURL() + "/apiv3/download";
    }

    public static boolean isPDFEmbedded(String path) {
        return path.startsWith("http://docs.google.com/gview?embedded=true&url=")
                || path.startsWith("https://docs.google.com/gview?embedded=true&url=")
                || path.startsWith("http://drive.google.com/viewerng/viewer?embedded=true&url=")
                || path.startsWith("https://drive.google.com/viewerng/viewer?embedded=true&url=");
    }

    public static void showAlert(Context context, String title, String message,
                                 DialogInterface.OnClickListener abortListener,
                                 DialogInterface.OnClickListener okListener, String okTitle,
                                 DialogInterface.OnClickListener neutralListener, String neutralTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(Languages.getCancel(), abortListener);
        // The cancel button is always added. The neutral and positive buttons are added only when
        // their titles are non-null.
        if (neutralTitle != null) {
            builder.setNeutralButton(neutralTitle, neutralListener);
        }
        if (okTitle != null) {
            builder.setPositiveButton(okTitle, okListener);
        }
        builder.show();
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        boolean canResolve = false;
        // A null context yields false instead of throwing.
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) {
                canResolve = true;
            }
        }
        return canResolve;
    }

    public static boolean canResolveIntent(Intent intent) {
        // Unlike the overload above, this uses the application context and throws if the intent is
        // null.
        return intent.resolveActivity(GBApplication.getAppContext().getPackageManager()) != null;
    }

    public static float convertKmIntoMiles(float val) {
        return 0.6213712F * val;
    }

    /**
     * contains("en") matches any language code holding that pair of letters, not only English.
     */
    public static boolean useMilesByDefault() {
        return Locale.getDefault().getLanguage().contains("en");
    }

    public static boolean useMilesFromPreferences() {
        SharedPreferences prefs = GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix()
                + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // The stored choice takes priority. The locale default applies only when nothing is
        // stored.
        return prefs.getBoolean("favorite_distance_unit_is_miles", useMilesByDefault());
    }

    public static boolean isRegexValid(String stringToTest, String regex) {
        // matches() requires the whole string to match, ignoring case, not just a substring.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(stringToTest);
        return matcher.matches();
    }

    public static void reinitFormatters() {
        // These formatters are based on the settings
        CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATEHOUR = new CommonConstants.CommonFormater(
                Settings.getGbsettingsDatelocalisationFormathour());
        // Each "c" is turned into "E" before it reaches the formatter. This also changes any "c"
        // inside quoted literal text.
        CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT1 = new CommonConstants.CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt1()
                .replace("c", "E"));
        CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT2 = new CommonConstants.CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt2()
                .replace("c", "E"));
        CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT3 = new CommonConstants.CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt3()
                .replace("c", "E"));
        CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT4 = new CommonConstants.CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt4()
                .replace("c", "E"));
        CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT5 = new CommonConstants.CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt5()
                .replace("c", "E"));
        CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT6 = new CommonConstants.CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt6()
                .replace("c", "E"));
        CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT7 = new CommonConstants.CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt7()
                .replace("c", "E"));
        CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT8 = new CommonConstants.CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt8()
                .replace("c", "E"));
    }

    public static boolean isEmail(String email) {
        // The TLD takes 2 letters or more, and "\w" permits underscores.
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);

        return matcher.matches();
    }

    public static Boolean isPhone(String phone) {
        try {
            String number = phone.replace(" ", "");
            number = number.replace(".", "");
            number = number.replace("-", "");
            // Double parsing also accepts forms such as "1e5" or "+12", so this checks numeric
            // shape only.
            Double.parseDouble(number);
        } catch (NumberFormatException nfe) {
            return false;
        }
        // The length counts the original string, separators included. Example: "1 2-3" parses but
        // is only 5 characters, so it is rejected.
        return phone.length() > 5;
    }

    /**
     * Check whether the app was updated or not. This method is based on the
     * version code, and will trigger every time the version code has increased.
     *
     * @param context the context
     * @return whether the app version is newer than the last time it was run.
     */
    public static boolean wasAppUpdated(Context context) {

        boolean updateApp = false;
        try {
            // App version from the package info
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int appVersion = pinfo.versionCode;

            // Last app version written in shared preferences
            SharedPreferences prefs = context.getSharedPreferences(GBApplication.getSandboxDirPrefix()
                    + CommonConstants.APP_GENERAL_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            String GB_VERSION_CODE = "GB_VERSION_CODE";
            // Default 0 means a fresh install also counts as updated, because any real versionCode
            // is greater.
            int appVersionPreference = prefs.getInt(GB_VERSION_CODE, 0);

            // Replace version preference per new one
            prefs.edit().putInt(GB_VERSION_CODE, appVersion).apply();

            // Compare versions, if preference < app version -> trigger update
            if (appVersionPreference < appVersion) {
                updateApp = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }

        return updateApp;
    }

    public static String getFormattedDate(CommonConstants.CommonFormater formatToGet, String commonDate) {
        String output;
        Date theDate = Utils.parseDate(commonDate, CommonConstants.FORMATERS);
        if (theDate == null) {
            GBLog.e(TAG, "Date object doesn't exist");
            output = "";
        } else {
            try {
                output = formatToGet.getDateFormat().format(theDate);
            } catch (Exception e) {
                GBLog.e(TAG, "Date impossible to format", e);
                output = "";
            }
        }

        return output;
    }

    public static String replaceTokensWithFormattedDates(String modifiedString, Date mStartDate, Date mEndDate) {

        modifiedString = replaceTokensWithFormattedDate(modifiedString, mStartDate, CommonConstants.DATE_TYPE.START);
        modifiedString = replaceTokensWithFormattedDate(modifiedString, mEndDate, CommonConstants.DATE_TYPE.END);

        return modifiedString;

    }

    public static String replaceTokensWithFormattedDate(String modifiedString, Date date, CommonConstants.DATE_TYPE dateType) {

        for (CommonConstants.DateTagFormatter tagFormatter : CommonConstants.DateTagFormatter.values()) {
            if (tagFormatter.dateType == dateType) {
                modifiedString = modifiedString.replace(tagFormatter.tag,
                        tagFormatter.formatter.getDateFormat().format(date));
            }
        }

        return modifiedString;

    }

    public static String getFinalColorString(String colorValue) {
        String finalColorValue = colorValue;

        // Three-digit shorthand is expanded by doubling each digit. Example: "#abc" becomes
        // "#aabbcc". Other lengths pass through unchanged.
        if (colorValue != null && !colorValue.isEmpty() && colorValue.startsWith("#") && colorValue.length() == 4) {
            finalColorValue = colorValue.replaceAll("(\\w)", "$1$1");
        }

        return finalColorValue;
    }

    public static String getLTRBlockquoteFormat() {
        return "padding-left: 20px; padding-right: 8px; border-left-width: 5px;";
    }

    public static String getRTLBlockquoteFormat() {
        return "padding-left: 8px; padding-right: 20px; border-right-width: 5px;";
    }

    /**
     * Create a file in the pictures directory with an unique name
     *
     * @return File : the file created
     * @throws IOException
     */
    public static File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part between prefix and suffix, so two calls in the same
        // second still get distinct names.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }

    /**
     * Get a string corresponding the distance with meters/kilometers or miles suffix.
     *
     * @param poiDistance The distance in meters
     * @return The converted final string representing the distance (ex : 3km)
     */
    public static String getDistanceString(int poiDistance) {

        float distanceInKm = poiDistance / 1000f;
        String distanceString = "";

        // Zero or negative distances give an empty string.
        if (poiDistance > 0) {
            if (useMilesFromPreferences()) {
                float distanceInMiles = convertKmIntoMiles(distanceInKm);
                if (distanceInKm < 100) {
                    DecimalFormat df = new DecimalFormat("###.#");
                    String distanceMilesShort = df.format(distanceInMiles) + " miles";
                    distanceString = distanceMilesShort;
                } else {
                    int distanceMiles = (int) distanceInMiles;
                    distanceString = distanceMiles + " miles";
                }
            } else {
                if (distanceInKm < 1) {
                    // Below 10 m the "#.#" pattern still prints a whole number, since the input is
                    // an int.
                    if (poiDistance < 10) {
                        DecimalFormat df = new DecimalFormat("#.#");
                        String distanceMeterShort = df.format(poiDistance) + "m";
                        distanceString = distanceMeterShort;
                    } else {
                        distanceString = poiDistance + "m";
                    }
                } else {
                    if (distanceInKm < 100) {
                        DecimalFormat df = new DecimalFormat("###.#");
                        String distanceKmShort = df.format(distanceInKm) + "km";
                        distanceString = distanceKmShort;
                    } else {
                        distanceString = (int) distanceInKm + "km";
                    }
                }
            }
        }

        return distanceString;
    }

    /**
     * Copy a string to clipboard
     *
     * @param context   the context
     * @param dataToCopy The data to copy to the clipboard
     */
    public static void copyTextToClipboard(Context context, String dataToCopy) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip label and its content.
        ClipData clip = ClipData.newPlainText(dataToCopy, dataToCopy);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Add the onclick management on iframes.<br>
     *
     * @param mArticleWebview the webview to modify
     */
    public static void handleDetailIframes(WebView mArticleWebview,String mSectionId) {
        if (!Settings.getGBSettingsSectionsDisableiframemanagement(mSectionId)) {
            // Cover each iframe with a transparent link to its source
            mArticleWebview.loadUrl("javascript:var listLaBonnette = document.getElementsByClassName('labonnette');"
                    + "for (var i = 0, l = listLaBonnette.length; i < l; i++) {"
                    + "   var labonnette = listLaBonnette[i];" + "   labonnette.style.display = 'none';" +
                    "}" +

                    "var iframes = document.getElementsByTagName('iframe');"
                    + "for (var i = 0, l = iframes.length; i < l; i++) {"
                    + "   var iframe = iframes[i]," + "   a = document.createElement('a');" +
                    "   a.setAttribute('href', iframe.src);" +
                    "   a.setAttribute('class', 'labonnette');" +
                    "   d = document.createElement('div');" +
                    "   d.style.width = iframe.offsetWidth + 'px';" +
                    "   d.style.height = iframe.offsetHeight + 'px';" +
                    "   d.style.top = iframe.offsetTop + 'px';" +
                    "   d.style.left = iframe.offsetLeft + 'px';" +
                    "   d.style.position = 'absolute';" +
                    "   d.style.opacity = '0';" +
                    "   d.style.filter = 'alpha(opacity=0)';" +
                    "   d.style.background = 'black';" +
                    "   a.appendChild(d);" + "   iframe.offsetParent.appendChild(a);" +
                    "}");
        }
    }

    /**
     * Return the article content type used by default for a section
     *
     * @return the content type
     */
    public static SettingsConstants.ContentTemplateType getArticleContentTypeByDefault(String mSectionId) {

        SettingsConstants.ContentTemplateType articleAdFormat;
        SettingsConstants.TemplateType articleDetailType = Settings.getGbsettingsSectionsDetailTemplate(mSectionId);

        // Throws NullPointerException if the settings return no template. Unlisted templates fall
        // back to CLASSIC.
        switch (articleDetailType) {
            case ARTICLE_DETAIL_CLASSIC:
                articleAdFormat = SettingsConstants.ContentTemplateType.BANNER_NO_NAVBAR;
                break;
            case ARTICLE_DETAIL_TOOLBARUP:
                articleAdFormat = SettingsConstants.ContentTemplateType.BANNER;
                break;
            case ARTICLE_DETAIL_TOOLBAR_SWIPE:
                articleAdFormat = SettingsConstants.ContentTemplateType.BANNER_INFOS;
                break;
            case ARTICLE_DETAIL_TOOLBAR_ANDROID:
            default:
                articleAdFormat = SettingsConstants.ContentTemplateType.CLASSIC;
                break;
        }

        return articleAdFormat;
    }

    public static boolean isEventCurrent(GBEvent eventItem) {
        Date todayDate = new Date();
        Date startDate = eventItem.getDateObject();
        Date endDate = eventItem.getEndDateObject();

        // A start later today is not current, since before(now) is false. An event that started
        // earlier today counts even without an end date. getDateObject() must be non-null.
        return startDate.before(todayDate) && (DateUtils.isSameDay(todayDate, startDate) ||
                ((endDate != null) && endDate.after(todayDate)));
    }

    public static boolean isEventCurrentOrStartingToday(GBEvent eventItem) {
        Date todayDate = new Date();
        Date startDate = eventItem.getDateObject();
        // Also true for events starting later today, which isEventCurrent excludes.
        return DateUtils.isSameDay(todayDate, startDate) || isEventCurrent(eventItem);
    }

    public static String getEventFormattedHour(GBEvent event) {
        String hourString;
        Date startDate = event.getDateObject();
        Date endDate = event.getEndDateObject();
        if (startDate != null) {
            if (event.isAllDay()) {
                hourString = "";
            } else {
                // The event starts + ends
                if ((endDate != null) && DateUtils.isSameDay(startDate, endDate)) {
                    if (DateUtils.isSameInstant(endDate, startDate)) {
                        hourString = Languages.getAtHour();
                        hourString = replaceTokensWithFormattedDates(hourString, startDate, endDate);
                    } else {
                        hourString = Languages.getFromHourToHour();
                        hourString = replaceTokensWithFormattedDates(hourString, startDate, endDate);
                    }
                } else { // The event starts
                    hourString = Languages.getAtHour();
                    hourString = replaceTokensWithFormattedDate(hourString, startDate, CommonConstants.DATE_TYPE.START);
                }
            }
        } else {
            hourString = "";
        }
        return hourString;
    }

    public static HashMap<String, String> getDateIndicatorsValues(GBEvent eventItem, int theDateConfig) {
        HashMap<String, String> indicatorsValues = new HashMap<>();
        CommonConstants.CommonFormater DATE_FORMAT_DAY = new CommonConstants.CommonFormater(
                "dd");
        CommonConstants.CommonFormater DATE_FORMAT_MONTH = new CommonConstants.CommonFormater(
                "MMM");

        // Initialize all strings
        indicatorsValues.put("day_event", "");
        indicatorsValues.put("month_event", "");
        indicatorsValues.put("now_mention", "");

        Date eventDate = eventItem.getDateObject();

        if (eventDate != null) {
            // Config 1 shows today's date, 2 shows the "now" mention, and anything else shows the
            // event start date. Past and future events always show the start date.
            if (isEventCurrentOrStartingToday(eventItem)) {
                switch (theDateConfig) {
                    case 1: // Show today's date
                        Date dateNow = new Date();
                        indicatorsValues.put("day_event", DATE_FORMAT_DAY.getDateFormat().format(dateNow));
                        indicatorsValues.put("month_event", DATE_FORMAT_MONTH.getDateFormat().format(dateNow));
                        break;
                    case 2: // Show the "now" mention
                        indicatorsValues.put("now_mention", Languages.getNow());
                        break;
                    case 0: // Show the event date
                    default:
                        // Set first Text
                        indicatorsValues.put("day_event",
                                DATE_FORMAT_DAY.getDateFormat().format(eventDate));

                        // Set second Text
                        indicatorsValues.put("month_event",
                                DATE_FORMAT_MONTH.getDateFormat().format(eventDate));
                        break;
                }
            } else { // Old Event : always display the start of event date
                indicatorsValues.put("day_event",
                        DATE_FORMAT_DAY.getDateFormat().format(eventDate));
                indicatorsValues.put("month_event",
                        DATE_FORMAT_MONTH.getDateFormat().format(eventDate));
            }
        }

        // Return the displaying Text
        return indicatorsValues;
    }

    /**
     * Method which set the value of the 3 date fields of the view. This view has 3 separate
     * TextViews; either the "now" bullet or the day and month are displayed, depending on the
     * values given.
     *
     * @param dateIndicatorsValues the map containing the values
     * @param indicatorContainer   the container holding the 3 TextViews
     * @param couleurTypo          the main font color used by the section
     */
    public static void setDateIndicatorsText(HashMap<String, String> dateIndicatorsValues, ViewGroup indicatorContainer, int couleurTypo) {
        //Get elements and apply the color
        GBTextView dayTextyView = (GBTextView) indicatorContainer.findViewById(R.id.event_date_day);
        GBTextView monthTextView = (GBTextView) indicatorContainer.findViewById(R.id.event_date_month);
        GBTextView todayBulletTextView = (GBTextView) indicatorContainer.findViewById(R.id.event_date_today_bullet);

        dayTextyView.setTextColor(couleurTypo);
        monthTextView.setTextColor(couleurTypo);
        monthTextView.setTextColor(couleurTypo);
        todayBulletTextView.setTextColor(couleurTypo);

        //Now Bullet?
        if (Utils.isStringValid(dateIndicatorsValues.get("now_mention"))) {
            indicatorContainer.setVisibility(View.VISIBLE);
            dayTextyView.setVisibility(View.GONE);
            monthTextView.setVisibility(View.GONE);
            todayBulletTextView.setVisibility(View.VISIBLE);
            todayBulletTextView.setText(dateIndicatorsValues.get("now_mention"));
        } else
            //Date Bullet?
            if (Utils.isStringValid(dateIndicatorsValues.get("day_event")) && Utils.isStringValid(dateIndicatorsValues.get("month_event"))) {
                dayTextyView.setVisibility(View.VISIBLE);
                monthTextView.setVisibility(View.VISIBLE);
                todayBulletTextView.setVisibility(View.GONE);
                indicatorContainer.setVisibility(View.VISIBLE);
                dayTextyView.setText(dateIndicatorsValues.get("day_event"));
                monthTextView.setText(dateIndicatorsValues.get("month_event"));
            } else {
                //No Bullet?
                indicatorContainer.setVisibility(View.INVISIBLE);
            }
    }

    /**
     * Calculate the total number of necessary horizontal "aisles"
     * to put N_items in a grid of M columns.
     *
     * @param numberItems Number of item in the grid
     * @param numberColumns Number of columns in the grid
     * @return number of horizontal raw in the grid
     */
    public static int calculateTotalNumberRaws(int numberItems, int numberColumns) {
        // Compute grid raw number
        boolean wholeLastRaw = (numberItems % numberColumns == 0);
        int rowsNumber = (numberItems / numberColumns) + (wholeLastRaw ? 0 : 1);
        return rowsNumber;
    }

    /**
     * Based on the column number and the position in the list, calculate
     * the horizontal raw the item is.
     * @param itemPosition The position in the items list. First is 0, the following 1, etc...
     * @param numberColumns The number of columns in the grid
     * @return The raw position of the item. The first is 0, the second 1, etc...
     */
    public static int calculateRawPositionOfItem(int itemPosition, int numberColumns) {
        // Calculate raw position
        boolean wholePreviousRawFromThisIndex = (((itemPosition + 1) % numberColumns) == 0);
        // Same ceiling trick on the 1-based position, then minus one. Example: position 4 with 3
        // columns gives 5/3 = 1, plus 1 = 2, then 1, the second row.
        int rawPosition = ((itemPosition + 1) / numberColumns) + (wholePreviousRawFromThisIndex ? 0 : 1);
        // Subtract one to be 0 based
        rawPosition--;
        return rawPosition;
    }

    public static String addLocalParameterToQueryString(String queryString){
        // Any "?" already in the string, even inside a fragment, picks "&". The string must be
        // non-null.
        if(queryString.contains("?")){
            queryString += "&local=1";
        } else{
            queryString += "?local=1";
        }
        return queryString;
    }

    public static int getAppVersion() {
        int versionCode = -1;
        try {
            PackageInfo pinfo = GBApplication.getAppContext().getPackageManager()
                    .getPackageInfo(GBApplication.getAppContext().getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            GBLog.e(TAG, "Error on getting app version");
        }
        return versionCode;
    }

    public static boolean shouldFirstcellTopWithTransparency(String sectionId) {
        SettingsConstants.NavbarEffect effect = Settings.getGbsettingsSectionsNavbarEffect(sectionId);
        SettingsConstants.TemplateType templateType = Settings.getGbsettingsSectionsTemplate(sectionId);

        // Only these templates, with a transparent navbar, qualify
        if (effect == SettingsConstants.NavbarEffect.TRANSPARENT) {
            switch (templateType) {
                case TWITTER_LIST_BANNER:
                case TWITTER_LIST_PROFILE:
                case ARTICLE_LIST_MINIMAL_PHOTOS:
                case ARTICLE_LIST_MINIMAL_COLOR:
                    return true;
            }
        }
        return false;
    }

    /**
     * Verifies if the user is allowed to start a activity which needs
     * for the user to be logged in.
     *
     * @param theActivity The activity which wishes to start
     * @param sectionId The ID of the section of the activity (if applicable)
     * @return true if started, false if the user needs to log in first to access the activity
     */
    public static boolean startingLoggedinUsersActivity(Activity theActivity, String sectionId) {

        boolean started = true;
        boolean statingAllowed = true;

        // TermsDetailClassicActivity may always be started, even when the user isn't logged in
        if (!(theActivity instanceof TermsDetailClassicActivity)
                && !GBApiUserManager.instance().isLoggedIn()) {

            // Verify whether the section is protected or not
            if (Utils.isStringNonNull(sectionId)
                    && GBApiUserManager.instance().showLoginViewForSection(sectionId)
                    && Settings.getGbsettingsSectionsIsrestrictedWithPath(sectionId)) {
                statingAllowed = false;
            }
            // Else verify the activity that wants to start
            else {
                if ((theActivity instanceof CouponingFavoritesSavedActivity)
                        || (theActivity instanceof CouponingHistoricalActivity)
                        ) {
                    statingAllowed = false;
                }
            }

            // If the app itself is restricted and the user hasn't skipped the login,
            // the activity isn't allowed either
            if (Settings.getGbsettingsIsrestricted() && !GBApiUserManager.instance().hasSkipped()) {
                statingAllowed = false;
            }

            if (!statingAllowed) {
                // The activity is finished before login starts, so the user does not return to it.
                // 2002 is passed as the request code argument.
                theActivity.finish();

                // Logs in the user
                GBLoginActivity.startActivity(theActivity, 2002,
                        true);
                started = false;
            }
        }

        return started;
    }

    public static String getHostnameFromUrl(final String url){
        String hostname = "";
        try {
            URL netUrl = new URL(url);
            // A malformed URL yields "", and so does a URL without a host.
            hostname = netUrl.getHost();
        } catch (MalformedURLException error) {

        }
        return hostname;
    }

    public static HashMap<String, EventListCardIndicator.GroupInfo> createEventsGroupInfo(String mSectionId, List<GBEvent> itemsList){
        HashMap<String, EventListCardIndicator.GroupInfo> mEventsGroupInfo = new HashMap<>();
        List<List<GBEvent>> mGroupLists = new ArrayList<>();
        List<String> mGroupDates = new ArrayList<>();
        // An empty list returns an empty map. Otherwise every event id maps to a GroupInfo of its
        // group index and whether it is the first event of that group.
        final int itemsListSize = itemsList.size();
        if(itemsListSize != 0){
            // Fill groups: consecutive events belonging together are placed in the same group
            Date todayDate = new Date();
            List<GBEvent> previousAndCurrentDateGroup = new ArrayList<>();
            List<GBEvent> eventsToAddToCurrentDateGroup = new ArrayList<>();
            GBEvent previousEvent;
            for (GBEvent currentEvent : itemsList) {
                if (previousAndCurrentDateGroup.isEmpty()) {
                    previousAndCurrentDateGroup.add(currentEvent);
                } else {
                    previousEvent = previousAndCurrentDateGroup.get(previousAndCurrentDateGroup.size() - 1);

                    // Check if this event is in the same group of the previous
                    // event or not (past /today / future)
                    Date sortDateDate = currentEvent.getDateObject(currentEvent.getSortDate());
                    // Events dated before now or today always join the running group. A future
                    // event joins it only when its when-string matches the previous event's,
                    // ignoring case.
                    boolean eventsInSameGroup = sortDateDate.before(todayDate) || android.text.format.DateUtils.isToday(sortDateDate.getTime()) ||
                            previousEvent.getWhenString().equalsIgnoreCase(currentEvent.getWhenString());
                    // With bullet display 0, grouping is by calendar day of the start date alone,
                    // and this replaces the rule above.
                    if (Settings.getGbsettingsSectionsBulletDisplay(mSectionId) == 0) {
                        eventsInSameGroup = DateUtils.isSameDay(currentEvent.getDateObject(),
                                previousEvent.getDateObject());
                    }

                    // If it is in another group, finish processing the
                    // current group. It's new group's turn !
                    if (!eventsInSameGroup) {
                        // End previous group. and Start a new one
                        mGroupLists.add(new ArrayList<>(previousAndCurrentDateGroup));
                        // Closed groups are keyed by the last event's group date, but the final
                        // open group below uses the sort date.
                        mGroupDates.add(previousEvent.getGroupDate());
                        previousAndCurrentDateGroup.clear();
                    }
                    // Add it to the current group
                    previousAndCurrentDateGroup.add(currentEvent);
                }
            }
            // If we have a group to leave open
            if (!previousAndCurrentDateGroup.isEmpty()) {
                // Prepend the pending events, if any
                if (!eventsToAddToCurrentDateGroup.isEmpty()) {
                    // This list is never filled in this method, so the prepend never adds anything
                    // here.
                    previousAndCurrentDateGroup.addAll(0, eventsToAddToCurrentDateGroup);
                }

                // And that's it.
                mGroupLists.add(previousAndCurrentDateGroup);
                mGroupDates.add(previousAndCurrentDateGroup.get(previousAndCurrentDateGroup.size() - 1).getSortDate());
            }
            // set up information about our events
            for (int i = 0; i < mGroupLists.size(); i++) {
                List<GBEvent> currentGroup = mGroupLists.get(i);
                for (int j = 0; j < currentGroup.size(); j++) {
                    // Prepare the properties of the indicator
                    EventListCardIndicator.GroupInfo thisGroup = new EventListCardIndicator.GroupInfo(i, ( j == 0 ));
                    // Map the event id to its group info
                    mEventsGroupInfo.put(currentGroup.get(j).getId(), thisGroup);
                }
            }
        }
        return mEventsGroupInfo;
    }
}
