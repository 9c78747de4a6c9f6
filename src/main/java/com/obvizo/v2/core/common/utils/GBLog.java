/*
 * Static wrappers over android.util.Log that log null messages as the text "null", mark milestone
 * messages with a prefix, and split long texts over several log entries.
 */
package com.obvizo.v2.core.common.utils;

import android.util.Log;

/**
 * The app's logging, over android.util.Log. "important" marks the milestones of the start and of
 * the data updates, logged at the info level with a marker so they stand out.
 */
public final class GBLog {

    /**
     * Put in front of important messages, so a log filter on "!!!" finds them.
     */
    private static final String IMPORTANT_MARKER = "!!! ";
    /** Log.* truncates a message near 4 KB, so long texts are logged in chunks of this size. */
    private static final int CHUNK_SIZE = 4000;

    private GBLog() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf logs a null message as "null" rather than passing null to Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable tr) {
        Log.v(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void important(String tag, String msg) {
        // String concatenation already turns a null message into "null" here.
        Log.i(tag, IMPORTANT_MARKER + msg);
    }

    /** Logs a long text (e.g. a whole HTML page) in chunks, so none of it is cut off. */
    public static void bigString(String tag, StringBuilder text) {
        // Chunks are cut at fixed offsets, so a 9000-character text gives three entries (0 to
        // 4000, 4000 to 8000 and 8000 to 9000), and an empty text logs nothing.
        for (int start = 0; start < text.length(); start += CHUNK_SIZE) {
            Log.v(tag, text.substring(start, Math.min(text.length(), start + CHUNK_SIZE)));
        }
    }
}
