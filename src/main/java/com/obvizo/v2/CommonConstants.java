/*
 * Holds the app-wide constants and the date formats used across the app. BASE_URL and the deep
 * link values are read from GBApplication when this class is first loaded, so nothing may touch it
 * before the application's onCreate has stored its context. Each date pattern is wrapped in a
 * CommonFormater, which hands out a new SimpleDateFormat on every call. The template tags in
 * DateTag and DateTagFormatter don't hold a fixed formatter but a lambda over a non-final static
 * field. When those fields are reassigned later, every tag formats with the new pattern and the
 * enums never need rebuilding.
 */
package com.obvizo.v2;

import com.obvizo.empb.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Values shared by the whole app: preference file names, deep link scheme, retry count and the
 * date formats (input formats of the feeds, output formats, date tags of the templates).
 */
public final class CommonConstants {

    private CommonConstants() {
    }

    public static final String STAT_SHARED_PREFERENCES = "GB_STAT_PREFERENCES";
    public static final String APP_START_SHARED_PREFERENCES = "GB_APP_START_PREFERENCES";
    public static final String APP_GENERAL_SHARED_PREFERENCES = "GB_APP_GENERAL_PREFERENCES";
    public static final String FAVORITES_MIGRATED_FROM_V3_TO_V4 = "GB_FAVORITES_MIGRATED_FROM_V3_TO_V4";

    /** Attempts at a download that the backend answers with 401. */
    public static final int NB_AUTHENT_RETRY = 3;
    /** Scroll distance (px) over which a hiding navbar fades out. */
    public static final int NAVBAR_HEIGHT = 100;

    /** Backend of the content when the settings name none. */
    public static final String BASE_URL = GBApplication.getAppBaseUrl();
    /** Prefix of the app's own links, e.g. empb://#!section=12&item=34. */
    public static final String DEEP_LINKING_CUSTOM_SCHEME =
            GBApplication.getAppResources().getString(R.string.deep_link_custom_scheme);
    /** App indexing URI of an item, formatted with the section id and the item id. */
    public static final String APP_ARTICLE_INDEXING_URI = "android-app://"
            + GBApplication.getAppContext().getPackageName() + "/"
            + DEEP_LINKING_CUSTOM_SCHEME.replace("://", "") + "/#!section=%s&item=%s";

    /** Cell look of the minimal list templates: with the item's picture, or on a plain colour. */
    public enum MinimalMode {
        PICTURE, COLOR
    }

    /** A date pattern; each call gives a new formatter (they aren't thread-safe), in the current locale. */
    public static class CommonFormater {
        /**
         * Exactly one of these two is set: the public constructor fills the pattern and the
         * private one fills the indirection.
         */
        private final String mPattern;
        private final Current mCurrent;

        /**
         * The pattern is only compiled when getDateFormat runs, so an invalid pattern surfaces
         * there as an IllegalArgumentException, not here.
         */
        public CommonFormater(String pattern) {
            mPattern = pattern;
            mCurrent = null;
        }

        /** Follows a formatter field that Utils.reinitFormatters may replace. */
        private CommonFormater(Current current) {
            mPattern = null;
            mCurrent = current;
        }

        public DateFormat getDateFormat() {
            // A follower formatter looks up the field through mCurrent on every call and then asks
            // that formatter for a format. A reassigned field therefore takes effect on the next
            // call. Locale.getDefault() is also read on each call, so month and day names follow a
            // locale change. Each caller gets its own instance.
            return mCurrent != null ? mCurrent.get().getDateFormat() : new SimpleDateFormat(mPattern, Locale.getDefault());
        }
    }

    /**
     * Supplies the value a non-final formatter field holds right now. The enums pass lambdas of
     * this type so the field is read when formatting, not when the enum constant is built.
     */
    private interface Current {
        CommonFormater get();
    }

    // Input formats of the feeds' dates, tried in this order.
    public static final CommonFormater DATE_INPUT_FORMATTER_GMT1 = new CommonFormater("yyyy-MM-dd'T'HH:mm:ssZ");
    /**
     * Z accepts offsets like +0100, XXX accepts +01:00 or a literal Z. The next two patterns have
     * no zone and are read in the default time zone, and the last one has no time.
     */
    private static final CommonFormater DATE_INPUT_FORMATTER_GMT2 = new CommonFormater("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final CommonFormater DATE_INPUT_FORMATTER_LOCAL = new CommonFormater("yyyy-MM-dd'T'HH:mm:ss");
    private static final CommonFormater DATE_INPUT_FORMATTER_SPACE = new CommonFormater("yyyy-MM-dd HH:mm:ss");
    private static final CommonFormater DATE_INPUT_FORMATTER_DAY = new CommonFormater("yyyy-MM-dd");
    /**
     * The day-only pattern comes last because DateFormat.parse(String) may stop before the end of
     * the text. Tried early, it would accept a full timestamp and drop its time and zone.
     */
    public static final CommonFormater[] FORMATERS = {DATE_INPUT_FORMATTER_GMT1, DATE_INPUT_FORMATTER_GMT2,
            DATE_INPUT_FORMATTER_LOCAL, DATE_INPUT_FORMATTER_SPACE, DATE_INPUT_FORMATTER_DAY};

    /**
     * In these patterns HH is a 0-23 hour, while h with aa is a 12-hour clock with an AM/PM
     * marker. Quoted text such as 'Uhr' is copied as it stands.
     */
    public static final CommonFormater DATE_OUTPUT_FORMATTER_dd = new CommonFormater("dd");
    public static final CommonFormater DATE_OUTPUT_FORMATTER_EEEE = new CommonFormater("EEEE");
    public static final CommonFormater DATE_OUTPUT_FORMATTER_HHmm = new CommonFormater("HH:mm");
    public static final CommonFormater DATE_OUTPUT_FORMATTER_hmmaa = new CommonFormater("h:mm aa");
    public static final CommonFormater DATE_OUTPUT_FORMATTER_HHmmss = new CommonFormater("HH:mm:ss");
    public static final CommonFormater DATE_OUTPUT_FORMATTER_mmss = new CommonFormater("mm:ss");
    public static final CommonFormater DATE_OUTPUT_FORMATTER_ddMMyyyy = new CommonFormater("dd/MM/yyyy");
    public static final CommonFormater DATE_OUTPUT_FORMATTER_yyyyMMdd = new CommonFormater("yyyy/MM/dd");
    public static final CommonFormater DATE_OUTPUT_FORMATTER_ddMMMMyyyy_HHmmUhr = new CommonFormater("dd. MMMM yyyy, HH:mm 'Uhr'");

    // Formats of the settings (date localisation) or of the language; Utils.reinitFormatters sets
    // them once the settings are loaded.
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATEHOUR = new CommonFormater("HH:mm");
    /**
     * Until reinitFormatters runs, these defaults are what every tag reading them produces; TXT1
     * and TXT8 start out identical.
     */
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT1 = new CommonFormater("dd/MM/yyyy");
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT2 = new CommonFormater("d MMMM yyyy");
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT3 = new CommonFormater("EEEE d MMMM yyyy");
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT4 = new CommonFormater("d MMM");
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT5 = new CommonFormater("EEEE d MMMM");
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT6 = new CommonFormater("EEE d MMM");
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT7 = new CommonFormater("MMMM yyyy");
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT8 = new CommonFormater("dd/MM/yyyy");

    /** Which date of an event a tag stands for. */
    public enum DATE_TYPE {
        START, END
    }

    /** Tags of the item templates, each replaced by the item's date in its format. */
    public enum DateTag {
        /**
         * DATE and HOUR read final fields, so their output never changes, while the GB tags read
         * fields that can be reassigned. The lambdas only run at format time, so building these
         * constants never reads a field that is not yet set.
         */
        DATE("[DATE]", () -> DATE_OUTPUT_FORMATTER_ddMMyyyy),
        HOUR("[HOUR]", () -> DATE_OUTPUT_FORMATTER_HHmm),
        GB_DATEHOUR("[GBDATEHOUR]", () -> DATE_OUTPUT_FORMATTER_GB_DATEHOUR),
        GB_DATETXT1("[GBDATETXT1]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT1),
        GB_DATETXT2("[GBDATETXT2]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT2),
        GB_DATETXT3("[GBDATETXT3]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT3),
        GB_DATETXT4("[GBDATETXT4]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT4),
        GB_DATETXT5("[GBDATETXT5]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT5),
        GB_DATETXT6("[GBDATETXT6]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT6),
        GB_DATETXT7("[GBDATETXT7]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT7),
        GB_DATETXT8("[GBDATETXT8]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT8);

        public final String tag;
        public final CommonFormater formater;

        /**
         * Wraps the supplier in a follower CommonFormater, so formater can stay final while its
         * pattern still changes.
         */
        DateTag(String tag, Current formater) {
            this.tag = tag;
            this.formater = new CommonFormater(formater);
        }
    }

    /** Tags of the event date patterns (language strings), for the start or the end date. */
    public enum DateTagFormatter {
        /**
         * Each START/END pair reads the same field, so both dates of an event share one pattern
         * and only dateType tells them apart. [GBDATETXT2] is not a substring of
         * [GBSTARTDATETXT2], so replacing DateTag tags leaves these tags whole.
         */
        START_DATEHOUR("[GBSTARTDATEHOUR]", () -> DATE_OUTPUT_FORMATTER_GB_DATEHOUR, DATE_TYPE.START),
        START_DATETXT1("[GBSTARTDATETXT1]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT1, DATE_TYPE.START),
        START_DATETXT2("[GBSTARTDATETXT2]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT2, DATE_TYPE.START),
        START_DATETXT3("[GBSTARTDATETXT3]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT3, DATE_TYPE.START),
        START_DATETXT4("[GBSTARTDATETXT4]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT4, DATE_TYPE.START),
        START_DATETXT5("[GBSTARTDATETXT5]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT5, DATE_TYPE.START),
        START_DATETXT6("[GBSTARTDATETXT6]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT6, DATE_TYPE.START),
        START_DATETXT7("[GBSTARTDATETXT7]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT7, DATE_TYPE.START),
        START_DATETXT8("[GBSTARTDATETXT8]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT8, DATE_TYPE.START),
        END_DATEHOUR("[GBENDDATEHOUR]", () -> DATE_OUTPUT_FORMATTER_GB_DATEHOUR, DATE_TYPE.END),
        END_DATETXT1("[GBENDDATETXT1]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT1, DATE_TYPE.END),
        END_DATETXT2("[GBENDDATETXT2]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT2, DATE_TYPE.END),
        END_DATETXT3("[GBENDDATETXT3]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT3, DATE_TYPE.END),
        END_DATETXT4("[GBENDDATETXT4]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT4, DATE_TYPE.END),
        END_DATETXT5("[GBENDDATETXT5]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT5, DATE_TYPE.END),
        END_DATETXT6("[GBENDDATETXT6]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT6, DATE_TYPE.END),
        END_DATETXT7("[GBENDDATETXT7]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT7, DATE_TYPE.END),
        END_DATETXT8("[GBENDDATETXT8]", () -> DATE_OUTPUT_FORMATTER_GB_DATETXT8, DATE_TYPE.END);

        public final String tag;
        public final CommonFormater formatter;
        public final DATE_TYPE dateType;

        DateTagFormatter(String tag, Current formatter, DATE_TYPE dateType) {
            this.tag = tag;
            this.formatter = new CommonFormater(formatter);
            this.dateType = dateType;
        }
    }
}
