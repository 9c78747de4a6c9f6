/*
 * Shares a url as plain text through whichever app the user picks in the system chooser.
 */
package com.obvizo.v2.core.common.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares through the apps of the device that take a text.
 */
public class NativeShareManager {

    private NativeShareManager() {
    }

    /**
     * Opens the system's share chooser, titled chooserTitle, for the url with its subject.
     */
    public static void doNativeShareURL(Activity activity, String chooserTitle, String url, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // createChooser shows the picker on every share, instead of going to a remembered default
        // app.
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
