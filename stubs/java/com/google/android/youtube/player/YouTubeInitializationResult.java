// Stand-in of the YouTube Android Player API (com.google.android.youtube.player): why the player could not start.
// Its error dialog is a plain alert that says the player is not available.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED, SERVICE_DISABLED, UNKNOWN_ERROR;

    /** The user can mend the missing, outdated or disabled player service. */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED || this == SERVICE_DISABLED;
    }

    /**
     * requestCode is ignored and the OK button only closes the alert, while the real dialog can
     * start recovery with this request code.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube player is not available on this device (" + name() + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
