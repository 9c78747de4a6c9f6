/*
 * Builds a submission form from the section's settings for the service at "serviceIndex". It
 * collects an author, a text and, for photo and video services, a file from a picker. send checks
 * that the required part is present, then reads and Base64-encodes the file and posts everything
 * off the main thread. A toast reports the outcome, and the screen closes only on success.
 */
package com.obvizo.v2.core.submit.detail.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.common.utils.ui.ImageUtils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends content to the publisher through a service of a submit section (extras "sectionId",
 * "serviceIndex", "submitServiceType": "photo", "video" or "article"): the author, a text and,
 * for a photo or video service, the file chosen, posted to base url + "/apiv3/submit/send".
 */
public class SubmitDetailClassicActivity extends GBNavbarActivity {

	private static final String TAG = SubmitDetailClassicActivity.class.getSimpleName();
	/**
	 * Request code of both pickers; onActivityResult accepts only this code.
	 */
	private static final int REQUEST_CODE_PICK = 1001;
	/**
	 * Timeout of the post, in milliseconds.
	 */
	private static final int TIMEOUT_MS = 60000;

	/**
	 * Either "photo", "video" or "article"; it picks the button, the preview decoder and what send
	 * requires.
	 */
	private String mServiceType;
	private EditText mAuthor;
	private EditText mText;
	private ImageView mPreview;
	/**
	 * The path of the picked file, null until a pick resolves it; it is sent only when non-null.
	 */
	private String mFilePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mServiceType = getIntent().getStringExtra("submitServiceType");
		// With no extra, the first service of the section is used.
		int serviceIndex = getIntent().getIntExtra("serviceIndex", 0);

		getLayoutInflater().inflate(R.layout.submit_detail_classic_activity, mContent, true);
		mAuthor = (EditText) findViewById(R.id.submit_detail_author);
		mText = (EditText) findViewById(R.id.submit_detail_text);
		mPreview = (ImageView) findViewById(R.id.submit_detail_preview);
		mAuthor.setHint(Settings.getGbsettingsSectionsServicesAuthorplaceholder(mSectionId, serviceIndex));
		mText.setHint(Settings.getGbsettingsSectionsServicesYourtextplaceholder(mSectionId, serviceIndex));
		// A valid user's display name fills in the author field, which stays editable.
		if (GBAppApiUser.instance().isValid()) {
			mAuthor.setText(GBAppApiUser.instance().getDisplayName());
		}

		Button pick = (Button) findViewById(R.id.submit_detail_pick);
		// Any type other than photo or video hides the pick button.
		if ("photo".equals(mServiceType) || "video".equals(mServiceType)) {
			pick.setText("photo".equals(mServiceType) ? Languages.getSelectOrTakePhoto() : Languages.getPluginChooseVideo());
			pick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("photo".equals(mServiceType)) {
						IntentUtils.startGetPhotoPicker(SubmitDetailClassicActivity.this, REQUEST_CODE_PICK);
					} else {
						IntentUtils.startGetVideoPicker(SubmitDetailClassicActivity.this, REQUEST_CODE_PICK);
					}
				}
			});
		} else {
			pick.setVisibility(View.GONE);
		}

		Button send = (Button) findViewById(R.id.submit_detail_send);
		send.setText(Settings.getGbsettingsSectionsPostbuttontitle(mSectionId));
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});

		mNavBar.setTitle(Settings.getGbsettingsSectionsServicesTitle(mSectionId, serviceIndex, Languages.getSubmitText()), false);
		mNavBar.addLeftButton(CommonNavbarButton.createBackButton(this, mSectionId), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without a Uri, leaves the earlier file and preview as they
		// were.
		if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				// ImageUtils.getPath turns the content Uri into a file path for decoding and later
				// reading.
				mFilePath = ImageUtils.getPath(this, data.getData());
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 4 decodes a quarter of the width and height: a 4000x3000 photo
				// gives a 1000x750 bitmap.
				options.inSampleSize = 4;
				// A video gets a MINI_KIND frame thumbnail in place of a decoded bitmap.
				mPreview.setImageBitmap("photo".equals(mServiceType) ? BitmapFactory.decodeFile(mFilePath, options)
						: ThumbnailUtils.createVideoThumbnail(mFilePath, MediaStore.Images.Thumbnails.MINI_KIND));
				mPreview.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				GBLog.e(TAG, "Picked file not readable", e);
				Toast.makeText(this, Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** A photo or video service needs its file, an article its text. */
	private void send() {
		boolean needsFile = "photo".equals(mServiceType) || "video".equals(mServiceType);
		// Example: an article with a blank text, or a photo service with no file picked, shows the
		// error toast and sends nothing.
		if (needsFile ? mFilePath == null : !Utils.isStringValid(mText.getText().toString())) {
			Toast.makeText(this, Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
			return;
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("webzine_id", Settings.getWebzineid());
		params.put("section_id", mSectionId);
		// The current user's id, sent whatever the author field says.
		params.put("user_id", GBAppApiUser.instance().getGBUserId());
		params.put("type", mServiceType);
		params.put("author", mAuthor.getText().toString());
		params.put("text", mText.getText().toString());
		// The background task gets its own final copy of the path.
		final String filePath = mFilePath;
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... voids) {
				try {
					// Articles have no path, so no file fields are posted.
					if (filePath != null) {
						File file = new File(filePath);
						// The whole file is held in memory twice, as bytes and as Base64; NO_WRAP
						// keeps the text on one line.
						params.put("file", Base64.encodeToString(FileUtils.readFileToByteArray(file), Base64.NO_WRAP));
						params.put("filename", file.getName());
					}
					HttpResult result = GBNetworkManager.instance().post(GBApplication.getAppBaseUrl() + "/apiv3/submit/send", params, TIMEOUT_MS);
					// Success needs a 2xx status and a JSON body whose "stat" is "ok"; a body that
					// is not JSON throws and counts as failure.
					return result.is2XX() && "ok".equals(new JSONObject(Utils.getTextFromStream(result.getDownloadStream())).optString("stat"));
				} catch (Exception e) {
					GBLog.e(TAG, "Submission not sent", e);
					return false;
				} catch (OutOfMemoryError e) {
					GBLog.e(TAG, "Submission not sent, file too large", e);
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean sent) {
				// The application context serves the toast, which stays visible after finish().
				Toast.makeText(GBApplication.getAppContext(), sent ? Languages.getSuccessTitle() : Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
				if (sent) {
					// On failure the screen stays open with its fields kept, so the user can send
					// again.
					finish();
				}
			}
		}.execute();
	}
}
