/*
 * Lets the user write a comment on an item and submit it through a URL template received in the
 * launching Intent. onCreate builds the form and shows one of two layouts. A logged-in user sees
 * an account header and is asked for an email only when the account has none. An anonymous user
 * gets username and email fields, prefilled from stored preferences. Every edit reruns refreshUi,
 * which gates the send button, and sendRequest fills the template on a background task, reads the
 * JSON reply, toasts the outcome and on success returns RESULT_OK and closes.
 */
package com.obvizo.v2.core.comments.standard.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * CommentPostActivity - To post a comment
 *
 */
public class CommentPostActivity extends GBNavbarActivity implements
		TextWatcher {

	/**
	 * Tag for every log line written by this screen.
	 */
	private static final String TAG = CommentPostActivity.class.getSimpleName();

	/** The comment post field. */
	private EditText mAuthorEmail, mPostBody,mAuthorUsername;

	/** The comment post Button. */
	private GBTextView mPostButton;

	/** The comment post url. */
	private String postCommentUrl;
	
	/** The item id. */
	private String itemId;
	
	/** The item title. */
	private String itemTitle;

	/**
	 * Assigned only on the anonymous path, in onCreate and again in sendRequest, and read through
	 * the keys comment_username and comment_email.
	 */
	private SharedPreferences mSharedPreferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// postCommentUrl is the template whose [name], [email] and [content] markers sendRequest
		// replaces; itemId and itemTitle are only used for stats after a successful post.
		Bundle extras = getIntent().getExtras() ;
		this.postCommentUrl = extras.getString("postCommentUrl") ;
		this.itemId = extras.getString("itemId") ;
		this.itemTitle = extras.getString("itemTitle") ;
		// The layout is attached to mContent, the content container from the navbar base class, so
		// the navbar stays above the form.
		getLayoutInflater().inflate(R.layout.comment_post_activity, mContent,
				true);

		findViewById(R.id.container).setBackgroundColor(
				Settings.getGbsettingsSectionCommentsListbackgroundcolor(mSectionId));

		GBTextView mAuthor = (GBTextView) findViewById(R.id.comment_author);
		mAuthorEmail = (EditText) findViewById(R.id.comment_author_email);
		mAuthorUsername = (EditText) findViewById(R.id.comment_author_username);
		AuthorDefaultAvatarView mAuthorAvatar = (AuthorDefaultAvatarView) findViewById(R.id.comment_author_avatar);
		mPostBody = (EditText) findViewById(R.id.comments_post_body);

		// Logged-in users are identified by their account, so the username field and its border
		// are hidden below.
		if (GBApiUserManager.instance().isLoggedIn()) {
			mAuthorAvatar.setAvatarUI(GBAppApiUser.instance()
					.getProfilePictureUrl(), GBAppApiUser.instance()
					.getDisplayName());

			findViewById(R.id.comment_post_header_logged_user).setVisibility(View.VISIBLE);
			findViewById(R.id.comment_post_header_logged_user_border).setVisibility(View.VISIBLE);
			findViewById(R.id.comment_post_header_logged_user_border)
			.setBackgroundColor(Color.LTGRAY);

			// The email field stays visible only when the account has no email, and refreshUi then
			// requires a valid typed address.
			if (Utils.isStringNonNull(GBAppApiUser.instance().getEmail())) {
				mAuthorEmail.setVisibility(View.GONE);
			} else {
				mAuthorEmail.setVisibility(View.VISIBLE);
			}

			findViewById(R.id.comment_author_email_border).setVisibility(View.GONE);
			mAuthorUsername.setVisibility(View.GONE);
			findViewById(R.id.comment_author_username_border).setVisibility(View.GONE);

		} else {
			findViewById(R.id.comment_post_header_logged_user).setVisibility(View.GONE);
			findViewById(R.id.comment_post_header_logged_user_border).setVisibility(View.GONE);
			
			mAuthorEmail.setVisibility(View.VISIBLE);
			findViewById(R.id.comment_author_email_border).setVisibility(View.VISIBLE);

			mAuthorUsername.setVisibility(View.VISIBLE);
			findViewById(R.id.comment_author_username_border).setVisibility(View.VISIBLE);
			
			
			// Same preferences file and keys that sendRequest writes before each anonymous post,
			// so the last used name and email come back prefilled.
			mSharedPreferences =  getSharedPreferences(GBApplication.getSandboxDirPrefix() + "GB_COMMENT_USER_DATA",Context.MODE_PRIVATE);
			if(Utils.isStringValid(mSharedPreferences.getString("comment_username", ""))){
				mAuthorUsername.setText(mSharedPreferences.getString("comment_username", ""));
			}
			if(Utils.isStringValid(mSharedPreferences.getString("comment_email", ""))){
				mAuthorEmail.setText(mSharedPreferences.getString("comment_email", ""));
			}
			
		}

		// Right-to-left sections align the author line and all three inputs to the right.
		if (Settings.getGbsettingsSectionsIsrtl(mSectionId)) {
			mAuthor.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			mPostBody.setGravity(Gravity.RIGHT);
			mAuthorEmail.setGravity(Gravity.RIGHT);
			mAuthorUsername.setGravity(Gravity.RIGHT);
		}

		// navbar customization
		mNavBar.setTitle(Languages.getCommentPostTitle(), true);
		// Left close button
		mNavBar.addLeftButton(
				CommonNavbarButton.createCloseButton(this, mSectionId),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes with the same top-to-bottom swipe used by the back key and after
						// a successful post.
						CommentPostActivity.this.finish();
						overridePendingTransition(0,
								R.anim.swipe_out_top_to_bottom);

					}
				});

		// Post button
		mPostButton = (GBTextView) findViewById(R.id.comment_post_button);
		mPostButton.setTextColor(Settings
				.getGbsettingsSectionCommentsPostbariconcolor(mSectionId));
		mPostButton
				.setBackgroundColor(Settings
						.getGbsettingsSectionCommentsPostbarbackgroundcolor(mSectionId));
		mPostButton.setText(Languages.getEnvoyer());
		mPostButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendRequest();
			}

		});

		mAuthor.setGBSettingsFont(Settings
				.getGbsettingsSectionCommentsAuthorfont(mSectionId));
		// Set on both paths; for anonymous users the header that shows it is hidden.
		mAuthor.setText(GBAppApiUser.instance().getDisplayName());

		GBSettingsFont textFont = Settings
				.getGbsettingsSectionCommentsTextfont(mSectionId);
		mAuthorEmail.setTextColor(textFont.getColor());
		if (textFont.getSize() > 0) {
			mAuthorEmail.setTextSize(textFont.getSize());
		}
		mAuthorEmail.setTypeface(DataManager.instance().getTypeface(
				textFont.getUrlFont()));
		mAuthorEmail.setHint(Languages.getEmail() + "*"); // * because it's a required field
		mAuthorEmail.setHintTextColor(textFont.getColor());
		// Each of the three fields registers this activity as its TextWatcher, so afterTextChanged
		// reruns refreshUi on every edit.
		mAuthorEmail.addTextChangedListener(this);
		findViewById(R.id.comment_author_email_border).setBackgroundColor(
				Color.LTGRAY);

		mAuthorUsername.setTextColor(textFont.getColor());
		if (textFont.getSize() > 0) {
			mAuthorUsername.setTextSize(textFont.getSize());
		}
		mAuthorUsername.setTypeface(DataManager.instance().getTypeface(
				textFont.getUrlFont()));
		mAuthorUsername.setHint(Languages.getCommentUsername()+"*");// * because it's a required field
		mAuthorUsername.setHintTextColor(textFont.getColor());
		mAuthorUsername.addTextChangedListener(this);
		findViewById(R.id.comment_author_username_border).setBackgroundColor(
				Color.LTGRAY);
		
		mPostBody.setTextColor(textFont.getColor());
		mPostBody.setHint(Languages.getCommentEnterText());
		mPostBody.setHintTextColor(textFont.getColor());
		mPostBody.addTextChangedListener(this);
		findViewById(R.id.comment_post_body_border).setBackgroundColor(
				Color.LTGRAY);

		// Sets the starting button state; with empty fields the button starts disabled and half
		// transparent.
		refreshUi();
	}

	/**
	 * Collects and URL-encodes the name, email and body on the main thread, then passes them to
	 * the task as params[0], params[1] and params[2] in that order.
	 */
	private void sendRequest() {
		AsyncTask<String, Void, Boolean> requestTask;

		try {
			/*
			 * Async class which sends the comment to the API
			 */
			requestTask = new AsyncTask<String, Void, Boolean>() {

				@Override
				protected void onPreExecute() {
					// Blocks a second tap while the request runs; onPostExecute enables the button
					// again whether the post worked or not.
					mPostButton.setEnabled(false);
					super.onPreExecute();
				};

				@Override
				protected Boolean doInBackground(String... params) {
					Boolean result;

					try {
						// build the post url, send it and parse the response
						String completeUrl = postCommentUrl
								.replace("[name]", params[0])
								.replace("[email]", params[1])
								.replace("[content]", params[2]);

						// Appended with an ampersand, so the template is expected to already carry
						// a query string.
						if(GBApplication.isSandboxApp())
							completeUrl = completeUrl + "&local=1";
						
						HttpResult response = GBNetworkManager.instance().get(
								completeUrl, null);

						// A non-2xx reply counts as failure without reading its body.
						if (!response.is2XX()) {
							result = false;// If response is invalid
						} else {
							JSONObject json = new JSONObject(
									Utils.getTextFromStream(response
											.getDownloadStream()));

							// optString returns an empty string for a missing key, so
							// {"status":"pending"} and {"stat":"ok"} both give true, while
							// {"status":"error"} without a stat gives false.
							String status = json.optString("status");
							if ("pending".equals(status)) {
								result = true;// A pending status counts as posted
							} else {
								String stat = json.optString("stat");
								result = "ok".equals(stat);// If status ok. server responded properly with a success response 
							}
						}
					} catch (Exception ex) {
						// Any failure, such as a network error, a null template or JSON that
						// cannot be parsed, is reported as a failed post.
						GBLog.e(TAG, "Error while posting comment", ex);
						result = false;// If the comment falls into exception
					}

					return result;
				}

				@Override
				protected void onPostExecute(Boolean result) {

					// The toast is shown in both cases; only success goes on to track, set the
					// result and close.
					String message = result ? Languages.getCommentPosted()
							: Languages.getCommentNotPosted();

					Toast.makeText(CommentPostActivity.this, message,
							Toast.LENGTH_LONG).show();
					mPostButton.setEnabled(true);
					if (result) {

						//track item commented
						StatsManager.getInstance().trackItemCommented(itemId, mSectionId, itemTitle);

						// RESULT_OK with an empty Intent tells the caller that a comment was
						// accepted; no data is returned.
						CommentPostActivity.this.setResult(
								Activity.RESULT_OK, new Intent());
						CommentPostActivity.this.finish();
						CommentPostActivity.this.overridePendingTransition(0,
								R.anim.swipe_out_top_to_bottom);
					}

					super.onPostExecute(result);
				}
			};
			
			/*
			 * Values are URL-encoded before being put into the url; the email is encoded twice
			 */

			if (GBApiUserManager.instance().isLoggedIn()) { // If the user is
															// logged in 
				String email = GBAppApiUser.instance().getEmail();
				// A logged-in user whose account has no email falls back to the typed address,
				// which refreshUi has already matched against the pattern.
				if (!Utils.isStringNonNull(email)) {
					email = mAuthorEmail.getText().toString();
				}
				// The name comes from the account rather than the hidden username field.
				requestTask.execute(new String[] {
                        URLEncoder.encode(GBAppApiUser.instance().getDisplayName(), "UTF-8"),
						URLEncoder.encode(URLEncoder.encode(email, "UTF-8"), "UTF-8"),
                        URLEncoder.encode(mPostBody.getText().toString(), "UTF-8") });
			} else {
				// The typed name and email are saved before sending, so they are kept even if the
				// post then fails.
				mSharedPreferences = getSharedPreferences(GBApplication.getSandboxDirPrefix() + "GB_COMMENT_USER_DATA",Context.MODE_PRIVATE);
				mSharedPreferences.edit().putString("comment_email",mAuthorEmail.getText().toString())
				.putString("comment_username",mAuthorUsername.getText().toString())
				.commit();

				requestTask
						.execute(new String[] {
                                URLEncoder.encode(mAuthorUsername.getText().toString(), "UTF-8"),
								URLEncoder.encode(URLEncoder.encode(mAuthorEmail.getText().toString(), "UTF-8"), "UTF-8"),
								URLEncoder.encode(mPostBody.getText().toString(), "UTF-8") });
			}
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is not expected to run; if it did, the
			// task would never start and no toast would appear.
			GBLog.e(TAG, "problem on posting comments");
		}
	}


    /**
     * Update the UI - Send button enabled / disabled.
     */
    private void refreshUi() {
        // With a logged-in user, emailOK is true when the account has an email or the typed one
        // matches the pattern; with an anonymous user, the typed email must match. usernameOK also
        // needs a non-blank username. The button is enabled when (logged in and emailOK) or
        // usernameOK, and the body is non-empty; an anonymous user with a valid email but a blank
        // username stays disabled.
        boolean emailOK , usernameOK ;

        // Email
        if (GBApiUserManager.instance().isLoggedIn()) {
            emailOK = Utils.isStringNonNull(GBAppApiUser.instance().getEmail()) ;
            // A registered email needs no check
            // If there is no email, check if the email is valid
            if (!emailOK &&
                    (!Utils.isStringValid(mAuthorEmail.getText().toString().trim())
                            || !Utils.isRegexValid(mAuthorEmail.getText().toString().trim(), "^(?!\\.)[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}$"))) {
                emailOK = false ;
            } else {
                emailOK = true ;
            }
        } else {
            if(	Utils.isStringValid(mAuthorEmail.getText().toString().trim()) &&
                    Utils.isRegexValid(mAuthorEmail.getText().toString().trim(), "^(?!\\.)[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}$") ){
                emailOK = true;
            } else {
                emailOK = false;
            }
        }

        // Username
        usernameOK = emailOK && Utils.isStringValid(mAuthorUsername.getText().toString().trim())  ;
        // Email + username, correct !

        boolean enabled = ( (GBApiUserManager.instance().isLoggedIn() && emailOK) ||usernameOK ) && mPostBody.getText().length() > 0 ;

        mPostButton.setEnabled(enabled);
        // Half opacity shows the disabled state, since the button's look may not change on its
        // own.
        mPostButton.setAlpha(enabled ? 1 : 0.5f) ;
    }

	@Override
	public void onStart() {
		super.onStart();

		// Counts visible screens in the app; onStop decrements it and stops stats tracking when it
		// reaches zero.
		GBApplication.incrementCounter();
		if (!StatsManager.getInstance().getIfStatManagerIsTracking())
			StatsManager.getInstance().startTracking();

		StatsManager.getInstance().startTrackingExternStats(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		StatsManager.getInstance().trackPageView(
				"PostComment");
		FacebookManager.getInstance().activateInstallTracker(this);
		
		// Re-evaluates the button against the current login state and field contents.
		refreshUi();
	}

	@Override
	public void onStop() {

		GBApplication.decrementCounter();
		// Zero means no tracked screen is still started, so the app is treated as being in the
		// background.
		if (GBApplication.getCounterStateForBackground() == 0)
			StatsManager.getInstance().stopTracking();

		StatsManager.getInstance().stopTrackingExternStats(this);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back leaves without posting and without setting a result, using the close button's
		// animation.
		CommentPostActivity.this.finish();
		CommentPostActivity.this.overridePendingTransition(0,
				R.anim.swipe_out_top_to_bottom);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only this callback acts; the two other TextWatcher methods are required by the interface
		// and left empty.
		refreshUi();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
