/*
 * Posts a completed form in the background. onPreExecute shows a modal progress dialog on the UI
 * thread. doInBackground builds the request parameters, adds each file as base64, posts them and
 * checks the reply. onPostExecute closes the dialog and reports success to the listener.
 */
package com.obvizo.v2.core.forms.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Base64;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a form's answers (its JSON object, the argument of execute) and its files to the API
 * (base url + "/apiv3/forms/send"), showing a progress dialog meanwhile. Each file goes as
 * "file_FIELDID" (base64) and "filename_FIELDID".
 */
public class FormSendAsyncTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = FormSendAsyncTask.class.getSimpleName();
    /**
     * Sixty seconds, given as the post timeout.
     */
    private static final int TIMEOUT_MS = 60000;

    public interface OnSendFormListener {
        void onSendFormFinished(boolean wasSuccessful);
    }

    private final Activity mActivity;
    private final String mSectionId;
    /**
     * Field id to file path. Each entry adds two parameters.
     */
    private final Map<String, String> mFiles;
    private final OnSendFormListener mListener;
    private ProgressDialog mProgressDialog;

    /** @param files the path of the file of each file field, by field id */
    public FormSendAsyncTask(Activity activity, String sectionId, Map<String, String> files, OnSendFormListener listener) {
        mActivity = activity;
        mSectionId = sectionId;
        mFiles = files;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and can't be cancelled, so it stays until onPostExecute.
        mProgressDialog = ProgressDialog.show(mActivity, null, Languages.getPullToRefreshLoading(), true, false);
    }

    @Override
    protected Boolean doInBackground(String... jsonData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("webzine_id", Settings.getWebzineid());
        params.put("section_id", mSectionId);
        params.put("user_id", GBAppApiUser.instance().getGBUserId());
        // Only the first argument of execute is used.
        params.put("data", jsonData[0]);
        try {
            for (Map.Entry<String, String> file : mFiles.entrySet()) {
                File f = new File(file.getValue());
                // The whole file is read into memory and base64 grows it by about a third, so 3 MB
                // becomes about 4 MB. NO_WRAP keeps the text on one line.
                params.put("file_" + file.getKey(), Base64.encodeToString(FileUtils.readFileToByteArray(f), Base64.NO_WRAP));
                params.put("filename_" + file.getKey(), f.getName());
            }
            HttpResult result = GBNetworkManager.instance().post(GBApplication.getAppBaseUrl() + "/apiv3/forms/send", params, TIMEOUT_MS);
            // Both conditions must hold. A 200 reply with {"stat":"error"}, or one with no "stat",
            // gives false.
            return result.is2XX() && "ok".equals(new JSONObject(Utils.getTextFromStream(result.getDownloadStream())).optString("stat"));
        } catch (Exception e) {
            GBLog.e(TAG, "Form not sent", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean wasSuccessful) {
        // Dismissal is skipped once the activity is finishing, because its window may already be
        // gone.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !mActivity.isFinishing()) {
            mProgressDialog.dismiss();
        }
        // Runs whether or not the dialog was dismissed, with true only when the server answered
        // "ok".
        mListener.onSendFormFinished(wasSuccessful);
    }
}
