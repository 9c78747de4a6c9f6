/*
 * Builds a data-entry form for one section from its settings, shows an HTML info block above it in
 * a WebView, validates and submits the entered values, and fills file fields from the camera,
 * gallery or video picker. onCreate prepares the HTML once, onCreateView builds the view tree once
 * and caches it, and onStart wires the WebView clients and loads that HTML. Submitting runs
 * beginSendProcess, then checkAllFields, an optional confirmation, then sendForm, which hands the
 * collected data to FormSendAsyncTask, whose callback onSendFormFinished reports the outcome and
 * resets the fields. File picking keeps the requesting field and the camera Uri in fields that
 * onActivityResult and onRequestPermissionsResult later read.
 */
package com.obvizo.v2.core.forms.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.ImageUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBItemPhoto;
import com.obvizo.v2.core.forms.fields.GBFieldBasic;
import com.obvizo.v2.core.forms.fields.GBFieldCommon;
import com.obvizo.v2.core.forms.fields.GBFieldFile;
import com.obvizo.v2.core.forms.utils.FormFactory;
import com.obvizo.v2.core.forms.utils.FormSendAsyncTask;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GBFieldFile calls back into startActivityPicker when a file field wants media, and
 * FormSendAsyncTask calls onSendFormFinished when a submission ends.
 */
public class FormsListClassic extends SimpleNavbarFragment implements
		GBFieldFile.FormFileFieldListener, FormSendAsyncTask.OnSendFormListener {

	private static final String TAG = FormsListClassic.class.getSimpleName();

	/**
	 * Request codes let onActivityResult tell a photo result from a video result.
	 */
	private static final int REQUEST_CODE_PHOTO = 1001;
	private static final int REQUEST_CODE_VIDEO = 1002;
	/**
	 * onRequestPermissionsResult reruns the picker only when the incoming request code equals this
	 * value.
	 */
	private static final int REQUEST_CODE_PERMISSIONS = 4;
	
	/**
	 * Holds the title, the generated fields in settings order and the submit button last; the
	 * validate, send and clean loops walk its children and skip any that is not a GBFieldCommon.
	 */
	private LinearLayout mFormContainer;
	private ScrollView mFormScrollView;

	// HTML apps Infos
	private WebView mSubtitleWebview;
	/**
	 * Created in the constructors and used in onPageFinished to rerun iframe handling one second
	 * after the page loads.
	 */
	private Handler mHandler;
	/**
	 * Must be set before formatHtml runs, because it picks the text alignment and the rtl
	 * direction of the HTML.
	 */
	private boolean mIsRtl;

	/**
	 * Cached so the form is built only on the first onCreateView; later calls return the same tree
	 * and keep the typed values.
	 */
	private ViewGroup containerView;
	/**
	 * The file field that asked for media; the picker and permission results write into it, and it
	 * is not cleared after a result.
	 */
	private GBFieldFile tempGBFieldFieldFile;
	/**
	 * Uri returned by the photo chooser for a camera capture; reset to null at the end of every
	 * onActivityResult.
	 */
	private Uri mCameraPhotoUri;

	/**
	 * Built once in onCreate and reloaded into the WebView on every onStart.
	 */
	private String htmlContent;
	
	public FormsListClassic() {
		super();
		mCameraPhotoUri = null;
		mHandler = new Handler();
	}

	public FormsListClassic(String pSectionId) {
		super(pSectionId, -1);
		mCameraPhotoUri = null;
		mHandler = new Handler();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the form opens, even though the first field may take
		// focus.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(mSectionId);
		// Runs after mIsRtl is set, since formatHtml reads it for alignment and the dir attribute.
		htmlContent = formatHtml();
		GBLog.bigString(TAG, new StringBuilder(htmlContent));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (containerView == null) {
			containerView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
			// With attachToRoot true, inflate returns the root it attached to, so v is the content
			// view itself and the lookups below search inside it.
			View v = inflater.inflate(R.layout.form_list_classic, getContentView(),true);

			// Apply margins
			int marginLeft;
			int marginTop;
			int marginRight;
			int marginBottom;
			marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
			// The navbar height is added to the configured top margin so the form starts below the
			// navbar instead of under it.
			marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + getResources().getDimensionPixelOffset(R.dimen.navbar_height);
			marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
			marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
			v.findViewById(R.id.main_container).setPadding(marginLeft, marginTop, marginRight, marginBottom);
			
			// Apply borders color
			int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
			containerView.findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
			containerView.findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
			containerView.findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
			containerView.findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);
			
			mFormContainer = (LinearLayout) v.findViewById(R.id.form_container);
			mFormContainer.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId),
																 Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId)));
			mFormScrollView = (ScrollView) containerView.findViewById(R.id.scrollview_container);

			GBTextView title = (GBTextView) mFormContainer.findViewById(R.id.form_title);
			title.setGBSettingsFont(Settings.getGbsettingsSectionsTitlefont(mSectionId));
			// The native title is shown only when the section has a non-empty title; otherwise it
			// takes no space.
			if (Utils.isStringValid(Settings.getGbsettingsSectionsInfosTitle(mSectionId)))
			{
				title.setText(Settings.getGbsettingsSectionsInfosTitle(mSectionId));
			}
			else
			{
				title.setVisibility(View.GONE);
			}
			
			mSubtitleWebview = (WebView) v.findViewById(R.id.form_webview);
						
			// Each entry is a field id; FormFactory builds the matching view, and the i == 0 flag
			// marks only the first field.
			String [] fieldsOrder = Settings.getGbsettingsSectionsFieldsorder(mSectionId);
			int nbField = fieldsOrder.length;

			for (int i = 0; i < nbField; i++) {
				String tempId = fieldsOrder[i];
				GBFieldCommon commonField = FormFactory.createField(getActivity(),mSectionId, tempId, this, i == 0);

				// Auto fill known data (if user is connected)
				if (GBApiUserManager.instance().isLoggedIn()) {
					switch (commonField.getFormsFieldType()) {
						case NAME:
							((GBFieldBasic) commonField).setText(GBAppApiUser.instance().getDisplayName());
							break;
						case MAIL:
							((GBFieldBasic) commonField).setText(GBAppApiUser.instance().getEmail());
							break;
						default:
							// nothing by default
							break;
					}
				}

				mFormContainer.addView(commonField);
			}
			
			// Added after the loop so the button always sits below every field.
			TextView sendButton = createSubmitButton();
			mFormContainer.addView(sendButton);

			// Starts at the root view so a touch anywhere outside an EditText closes the keyboard.
			setupUI(getContentView().getRootView());
		}

		return containerView;
	}

	//Hide the keyboard when clicking out of an EditText
	private void setupUI(View view) {
		// Walks the tree recursively: every view that is not an EditText, including each
		// ViewGroup, gets a listener that hides the keyboard and returns false, so the touch still
		// reaches its normal handling.
		if (view == null) 
			return;
		
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard();
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}

	/**
	 * Does nothing when no view has focus; otherwise closes the keyboard for the window of the
	 * focused view.
	 */
	public void hideSoftKeyboard() {
		if (getActivity().getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}

	}
	
	@Override
    public void onStart() {
        
        // Clients are set on every start, just before loadWV reloads the page, so returning to the
        // fragment rebuilds the WebView content.
        mSubtitleWebview.setWebChromeClient(new CustomWebChromeClient());
        
        mSubtitleWebview.setWebViewClient(new CustomWebViewClient() {
		    @Override
		    public void onPageFinished(final WebView view, String url) {
			    // Get ImageViewList
			    int photosCount = Settings.getGbsettingsSectionsInfosImagesCount(mSectionId);
			    ArrayList<GBItemPhoto> photos = new ArrayList<GBItemPhoto>(photosCount);
			    for (int i = 0; i < photosCount; i++) {
	                photos.add(new GBItemPhoto(
	                		Settings.getGbsettingsSectionsInfosImagesId(mSectionId, i),
	                		Settings.getGbsettingsSectionsInfosImagesImageurl(mSectionId, i)));
	            }
			    
			    // Iframes are handled once as soon as the page finishes and again after the 1000
			    // ms delay below.
			    Utils.handleDetailIframes(mSubtitleWebview, mSectionId);

		    	// Load each image in webview
			    for (GBItemPhoto p : photos) {
			    	// Stops injecting scripts if the WebView reference is gone.
			    	if (mSubtitleWebview == null)
			    		break;
					String jsStr = String.format(Locale.US, "javascript:fadeIn('%s', '%s', %d, %d);", p.getId(),
							"file://" + DataManager.instance().getItemsAbsoluteUrl(p.getUrl()), 100, -1);
					GBLog.d(TAG,"Load image in Webview : " + jsStr);
			        mSubtitleWebview.loadUrl(jsStr);
			    }
			    
			    // Handle iframes again after a delay
			    mHandler.postDelayed(new Runnable(){
			        public void run(){
			        	Utils.handleDetailIframes(mSubtitleWebview, mSectionId);
			        }
			    }, 1000);
			    super.onPageFinished(view, url);
		    }
		    
            @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url != null && url.length() > 0) {
                        if (url.startsWith("tel:"))
                            startTel(url);
                        else if (url.startsWith("mailto:"))
                            startMail(url);            
                        else if (url.startsWith("sms:"))
                            startSMS(url);
                        else if (url.startsWith("obvizo://openExternal"))
                            startExternalBrowser(url);
                        else {
                            // When GBLinksManager does not handle the URL as an internal link, it
                            // is opened with a view action instead.
                            if (!GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createWebviewContext(getActivity(), url, mSectionId)))
                                IntentUtils.doActionView(getActivity(), url);
                        }
                            
                    }
                } catch (Exception ex) {
                	// Any failure while opening a link is logged and swallowed, so a bad link
                	// cannot crash the form.
                	GBLog.w(TAG, ex.getMessage());
                }
                return true;
            }
        });
	    
		// JavaScript is required for the fadeIn calls made in onPageFinished.
		mSubtitleWebview.getSettings().setJavaScriptEnabled(true);
		mSubtitleWebview.getSettings().setLoadWithOverviewMode(true);
		mSubtitleWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// A nearly transparent white lets the form background show through; formatHtml uses the
		// same color for the page background.
		mSubtitleWebview.setBackgroundColor(Color.parseColor("#01FFFFFF")); 
	
		// Allow mixed content in compatibility mode on Lollipop and above
        if (Utils.hasLollipop_API21())
            mSubtitleWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            
		// Loads the HTML prepared in onCreate, after both clients are in place so onPageFinished
		// sees the load.
		loadWV();
		super.onStart();
    }
	 
	@Override
	public void onStop() {
		super.onStop();
	}
		
	/**
	 * Builds the submit button from section settings: full width, 40 dp high, 15 dp top margin, 7
	 * dp padding on each side, single centered line; a click starts beginSendProcess.
	 */
	private TextView createSubmitButton() {
		//send button
		GBTextView sendButton = new GBTextView(getActivity());
			
		//define relative parameters
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				UiUtils.convertDpToPixel(40.0f, getActivity()));
		 
		//append margins
		params.topMargin = UiUtils.convertDpToPixel(15.0f, getActivity());
		sendButton.setLayoutParams(params);
		
		//set font
		sendButton.setGBSettingsFont(Settings.getGbsettingsSectionsSubmitbuttontextfont(mSectionId));
 
		//set padding
		int buttonPadding = UiUtils.convertDpToPixel(7.0f, getActivity());
		sendButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		
		//set background
		sendButton.setBackground(FormFactory.createFieldBackground(getActivity(),
					Settings.getGbsettingsSectionsSubmitbuttonbackgroundcolor(mSectionId),
					Settings.getGbsettingsSectionsSubmitbuttonbordercolor(mSectionId),
					Settings.getGbsettingsSectionsSubmitbuttonrounded(mSectionId)));
		
		//set text
		sendButton.setText(Settings.getGbsettingsSectionsSubmitbuttontext(mSectionId));
			
		//set gravity
		sendButton.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		sendButton.setMaxLines(1);
		
		//add listener
		sendButton.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				beginSendProcess();
			}
	 
		});
		return sendButton;
	}

	private void beginSendProcess() {
		// When any field fails validation nothing is sent; checkAllFields has already scrolled to
		// the failing field.
		if (checkAllFields()) {
			// The confirmation dialog appears only if the section defines a non-empty confirmation
			// message; otherwise the form is sent at once.
			if(Utils.isStringValid(Settings.getGbsettingsSectionsConfirmationmessage(mSectionId))) {
				// ask confirmation popup
				showConfirmationDialog();
			} else {
				sendForm();
			}
		} 
	}

	/**
	 * Returns true only if every GBFieldCommon child is ready to be sent. After the first failure
	 * the loop skips the rest, so only that field is shown: with fields A ok, B bad and C bad, B
	 * is scrolled to and animated and C is never checked.
	 */
	private boolean checkAllFields() {
		//check mandatory fields
		boolean areAllFieldsOK = true;
		int childrenCount = mFormContainer.getChildCount();
		
		for (int i = 0; i < childrenCount; i++) {
			if (!areAllFieldsOK)
				continue;

			View child = mFormContainer.getChildAt(i);
			if (!(child instanceof GBFieldCommon))
				continue;

			GBFieldCommon incorrectField;
			if (!((GBFieldCommon) child).isFieldReadyToBeSent()) {
				areAllFieldsOK = false;
				incorrectField = (GBFieldCommon) child;
				showIncorrectField(incorrectField);
			}
		}
		return areAllFieldsOK;
	}

	private void showIncorrectField(GBFieldCommon incorrectField) {
		// scroll to the incorrect field and animate the border 
		mFormScrollView.smoothScrollTo(0, incorrectField.getTop());
		incorrectField.animateFieldError();
	}
	
	private void showConfirmationDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
		ab.setMessage(Settings.getGbsettingsSectionsConfirmationmessage(mSectionId));
		// Yes dismisses the dialog and sends; No only dismisses, keeping the entered values.
		ab.setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sendForm();
			}
		});
		ab.setNegativeButton(Languages.getNo(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ab.show();
	}
	
	/**
	 * Joins the data of each non-file field with commas between braces, so two fields returning a
	 * and b give {a,b}. File fields with a valid path go into filesMap keyed by field id; UNKNOWN
	 * and SECTIONBREAK fields add nothing.
	 */
	private void sendForm() {
		Map<String, String> filesMap = new HashMap<String, String>();
		int childrenCount = mFormContainer.getChildCount();
		StringBuilder jsonDataBuilder = new StringBuilder("{");
		boolean gotFirstDataField = false;

		for (int i = 0; i < childrenCount; i++) {
			View child = mFormContainer.getChildAt(i);
			if (!(child instanceof GBFieldCommon))
				continue;
			
			SettingsConstants.FormsFieldType type = ((GBFieldCommon) child).getFormsFieldType();
			switch (type) {
				case FILES:
					String filePath = ((GBFieldCommon) child).getFieldData();
					if(Utils.isStringValid(filePath)) {
						filesMap.put(((GBFieldCommon) child).getFieldId(), filePath);						
					}
					break;

				case UNKNOWN:
				case SECTIONBREAK:
					break;

				default:
					// The flag puts a comma only between entries, never before the first one.
					if (gotFirstDataField)
						jsonDataBuilder.append(",");
					else
						gotFirstDataField = true;
					jsonDataBuilder.append(((GBFieldCommon) child).getFieldData());
					break;
			}
		}
		jsonDataBuilder.append("}");
		
		// Every newline becomes the two characters backslash and n, so a value typed as line1 and
		// line2 on two lines is sent as line1\nline2 on one line.
		new FormSendAsyncTask(getActivity(), mSectionId, filesMap, this)
			.execute(jsonDataBuilder.toString().replace("\n", "\\n"));
	}
	
	/**
	 * Called only after a successful send, so a failed send keeps what the user typed.
	 */
	private void cleanAllFields() {
		int childrenCount = mFormContainer.getChildCount();
		
			for (int i = 0; i < childrenCount; i++) {

				View child = mFormContainer.getChildAt(i);
				if (!(child instanceof GBFieldCommon))
					continue;

				((GBFieldCommon) child).cleanField();
				
			}
	}
	 
	//*********
	//Html Infos
	//*********

	private void loadWV() {
		 // The app base URL lets relative links and resources in the HTML resolve against it; no
		 // history URL is set.
		 mSubtitleWebview.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), htmlContent, "text/html", "UTF-8", null);
	}

	
	/**
	 * Fills the about_html template's bracketed placeholders from section settings and returns the
	 * finished page. Placeholders are replaced before [CONTENT] is inserted, so placeholder-like
	 * text inside the section content is left as it is.
	 */
	private String formatHtml() {
		GBLog.i(TAG, "formatHtml ");

		String contentHtml = "<div class=\"content\">"	+ Settings.getGbsettingsSectionsInfosContent(mSectionId)+ "</div>";

		// Adds width and height attributes to every img and iframe tag in the section content; the
		// patterns hold no regex metacharacters, so replaceAll acts as a plain replace.
		contentHtml = contentHtml.replaceAll("<img ", "<img max-width=\"100%\" height=auto ");
		contentHtml = contentHtml.replaceAll("<iframe ","<iframe max-width=\"100%\" height=auto ");
		
		String mainHtml = DataManager.instance().getStringFromResources(R.raw.about_html);
		String customCss = Settings.getGbsettingsSectionsCustomcss(mSectionId);
		// replace acts on every occurrence, so the custom CSS block is added after each closing
		// style tag of the template, after its rules.
		if (customCss != null) {
			mainHtml = mainHtml.replace("</style>", new StringBuilder("</style>").append("<style type=\"text/css\">").append(customCss).append("</style>").toString());	
		}
		
		// Results in width=device-width user-scalable=no, initial-scale=1, maximum-scale=1,
		// minimum-scale=1.
		mainHtml = mainHtml.replace("[VIEWPORT]", String.format("width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1", "device-width"));

		// Pattern.quote is needed because square brackets are regex syntax; unquoted,
		// [PADDINGLEFT] would match any single one of those letters.
		mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGLEFT]"), "0px");
		mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGRIGHT]"), "0px");
		mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGTOP]"), "0px");
		mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGBOTTOM]"), "0px");

		// Each of the four font groups (title, subtitle, text, infos) yields a CSS rule aligned
		// right in RTL sections and left otherwise, plus a font-face rule pointing at the font
		// file's absolute path.
		String titleFontName = Settings.getGbsettingsSectionsTitlefontFonttype(mSectionId);
		int titleFontSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
		int titleFontColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
		String titleAlign = mIsRtl ? "right" : "left";
		String titleCssFont = Utils.fontCss(titleFontName, titleFontSize, titleFontColor, titleAlign);
		String titleFontFaceCss = Utils.fontFaceCss(titleFontName,	DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId)));

		String subtitleFontName = Settings.getGbsettingsSectionsSubtitlefontFonttype(mSectionId);
		int subtitleFontSize = Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId);
		int subtitleFontColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId);
		String subtitleAlign = mIsRtl ? "right" : "left";
		String subtitleCssFont = Utils.fontCss(subtitleFontName, subtitleFontSize, subtitleFontColor, subtitleAlign);
		String subtitleFontFaceCss = Utils.fontFaceCss(subtitleFontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId)));

		String textFontName = Settings.getGbsettingsSectionsTextfontFonttype(mSectionId);
		int textFontColor = Settings.getGbsettingsSectionsTextfontColor(mSectionId);
		int textFontSize = Settings.getGbsettingsSectionsTextfontSize(mSectionId);
		String textAlign = mIsRtl ? "right" : "left";
		String textCssFont = Utils.fontCss(textFontName, textFontSize, textFontColor, textAlign);
		String textFontFaceCss = Utils.fontFaceCss(textFontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionsTextfontUrl(mSectionId)));

		String infoFontName = Settings.getGbsettingsSectionsInfosfontFonttype(mSectionId);
		int infoFontColor = Settings.getGbsettingsSectionsInfosfontColor(mSectionId);
		int infoFontSize = Settings.getGbsettingsSectionsInfosfontSize(mSectionId);
		String infoAlign = mIsRtl ? "right" : "left";
		String infoCssFont = Utils.fontCss(infoFontName, infoFontSize, infoFontColor, infoAlign);
		String infoFontFaceCss = Utils.fontFaceCss(infoFontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionsInfosfontUrl(mSectionId)));

		// The four font-face rules are placed one per line where the template holds [FONT-FACE].
		mainHtml = mainHtml.replace("[FONT-FACE]",
				String.format("%s\n%s\n%s\n%s\n", titleFontFaceCss, subtitleFontFaceCss, textFontFaceCss, infoFontFaceCss));

		mainHtml = mainHtml.replaceAll(Pattern.quote("[TITLEFONT]"), titleCssFont);
		mainHtml = mainHtml.replaceAll(Pattern.quote("[SUBTITLEFONT]"), subtitleCssFont);
		mainHtml = mainHtml.replaceAll(Pattern.quote("[TEXTFONT]"), textCssFont);
		mainHtml = mainHtml.replaceAll(Pattern.quote("[INFOSFONT]"), infoCssFont);
		// The base font size comes from the text font, so a text size of 14 yields 14px.
		mainHtml = mainHtml.replaceAll(Pattern.quote("[FONTSIZE]"), textFontSize + "px");

		int linkColor = Settings.getGbsettingsSectionsLinkcolor(mSectionId);
		// A stored color of 0 is treated as unset and replaced by blue, so fully transparent black
		// cannot be chosen as the link color.
		linkColor = (linkColor == 0) ? Color.BLUE : linkColor;
		mainHtml = mainHtml.replaceAll(Pattern.quote("[LINKCOLOR]"), UiUtils.colorForCss(linkColor));
		mainHtml = mainHtml.replaceAll(Pattern.quote("[BACKGROUNDCOLOR]"), UiUtils.colorForCss(Color.parseColor("#01FFFFFF")));
		// Borders keep a 1px width but are transparent, so they take space without showing.
		mainHtml = mainHtml.replaceAll(Pattern.quote("[BORDERCOLOR]"), UiUtils.colorForCss(Color.TRANSPARENT));
		mainHtml = mainHtml.replaceAll(Pattern.quote("[BORDER_WIDTH]"), "1px");

		int separatorColor = Settings.getGbsettingsSectionsSeparatorcolor(mSectionId);
		mainHtml = mainHtml.replaceAll(Pattern.quote("[SEPARATORCOLOR]"), UiUtils.colorForCss(separatorColor));
		String separatorStyle = UiUtils.borderTypeForCss(Settings.getGbsettingsSectionsSeparatortype(mSectionId));
		mainHtml = mainHtml.replaceAll(Pattern.quote("[SEPARATORSTYLE]"), separatorStyle);
		
		mainHtml = mainHtml.replace("[BLOCKQUOTE]", mIsRtl ? Utils.getRTLBlockquoteFormat() : Utils.getLTRBlockquoteFormat());
		// The rtl direction is added only if the template contains exactly this body and main div
		// sequence, newline included; otherwise the page is left unchanged.
		mainHtml = mIsRtl ? mainHtml.replace("<body>\n<div class=\"main\">", "<body>\n<div class=\"main\" dir=\"rtl\">") : mainHtml;
		
		mainHtml = mainHtml.replace("[CONTENT]", contentHtml);
		
		//Remove generated images "tag" provided in html code to allow image visibility
		int photosCount = Settings.getGbsettingsSectionsInfosImagesCount(mSectionId);
	    ArrayList<GBItemPhoto> photos = new ArrayList<GBItemPhoto>(photosCount);
	    for (int i = 0; i < photosCount; i++) {
            photos.add(new GBItemPhoto(
            		Settings.getGbsettingsSectionsInfosImagesId(mSectionId, i),
            		Settings.getGbsettingsSectionsInfosImagesImageurl(mSectionId, i)));
        }
	    
	    for (GBItemPhoto p : photos) {
	    	if (Utils.isStringValid(p.getUrl()))
	    		mainHtml = mainHtml.replaceAll(Pattern.quote(p.getUrl()), "");
	    }
		
		return mainHtml;
	}

	// ////////////////////////////////////////////////
	// Photo / video picker
	// ////////////////////////////////////////////////
	@Override
	public void startActivityPicker(GBFieldFile fileField) {
		// Stored before the permission check so that the field is still known when the permission
		// result arrives.
		tempGBFieldFieldFile = fileField;

		// If storage or camera permission is missing, only the missing ones are requested and the
		// method returns; onRequestPermissionsResult restarts the pick.
		if (!PermissionsUtils.isStoragePermissionGranted() || !PermissionsUtils.isCameraPermissionGranted()) {
			//build the permission array to request
			List<String> permissions = new ArrayList<>();

			if (!PermissionsUtils.isStoragePermissionGranted()) {
				permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (!PermissionsUtils.isCameraPermissionGranted()) {
				permissions.add(android.Manifest.permission.CAMERA);
			}
			PermissionsUtils.requestMultiplePermissionFromFragment(this, permissions.toArray(new String[permissions.size()]));//we will restart the method
			return;
		} 

		switch (fileField.getFormsFieldFileType()) {
			case PHOTO:
				// The chooser offers both picking and capturing; the returned Uri is where a
				// capture will be written and is needed later when the result carries no data.
				mCameraPhotoUri = IntentUtils.startGetPickOrCapturePhotoChooserFromFragment(this, REQUEST_CODE_PHOTO);
				break;
			case VIDEO:
				Intent i = new Intent(Intent.ACTION_PICK,	MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, REQUEST_CODE_VIDEO);
				break;
			// Other file types start no picker.
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are ignored unless the user confirmed and a file field is waiting.
		if (resultCode == Activity.RESULT_OK && tempGBFieldFieldFile != null) {

			// Photo selection
			if (requestCode == REQUEST_CODE_PHOTO) {
				// A result Uri means a picked image; with no Uri, or no intent at all, the saved
				// camera Uri means a capture; with neither, a generic error toast is shown.
				if (data != null) {
					if (data.getData() != null)
						processPhotoPicked(data.getData());
					else if (mCameraPhotoUri != null)
						processPhotoCaptured();
					else
						Toast.makeText(GBApplication.getAppContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
				} else {
					if (mCameraPhotoUri != null)
						processPhotoCaptured();
					else
						Toast.makeText(GBApplication.getAppContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
				}
			} else if (data != null && requestCode == REQUEST_CODE_VIDEO) {

				// Video selection
				Uri selectedVideo = data.getData();
				// Reads the file path from the DATA column of the picked video; the cursor is
				// closed in finally even if the query throws.
				String[] filePathColumn = { MediaStore.Video.Media.DATA };

				Cursor cursor = null;
				String videoPath = null;
				try {
					cursor = GBApplication.getAppContext().getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (columnIndex >= 0)
							videoPath = cursor.getString(columnIndex);
					}
				} catch (Exception e) {
					GBLog.w(TAG, e.getMessage());
				} finally {
					if (cursor != null)
						cursor.close();
				}
				// A missing path, from a failed query, an empty cursor or an absent column, ends
				// in the error toast.
				if (videoPath != null)
					tempGBFieldFieldFile.refreshVideoPreview(videoPath);
				else
					Toast.makeText(GBApplication.getAppContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
			}
		}
		// Reset on every result, including cancelled and unrelated ones, so a later result cannot
		// reuse an old capture Uri.
		mCameraPhotoUri = null;
	}

	@Override
	public void onSendFormFinished(boolean wasSuccessful) {
		// Shows the section's ending message on success and its error message on failure.
		Toast.makeText(GBApplication.getAppContext(), wasSuccessful ?
					Settings.getGbsettingsSectionsEndingmessage(mSectionId) :
					Settings.getGbsettingsSectionsErrormessage(mSectionId),
			   Toast.LENGTH_SHORT).show();
		if (wasSuccessful) {
			// Fields are cleared before navigating, so the form is empty if the user comes back.
			cleanAllFields();
			String url = Settings.getGbsettingsSectionEndingurl(mSectionId);
			if (Utils.isStringNonNull(url)) {
				try {
                    // An ending URL not handled as an internal link is opened in the custom
                    // browser; failures are only logged.
                    if (!GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createWebviewContext(getActivity(), url, mSectionId)))  
                        IntentUtils.startCustomBrowser(getActivity(), url, mSectionId);
                    
                } catch (Exception ex) {
                	GBLog.w(TAG, ex.getMessage());
                }
			}
		}
	}
	
	private void startExternalBrowser(String url) {
        // The urlAndroid parameter wins over url. Because of the leading .*, the last match in the
        // string is taken: openExternal?url=a&urlAndroid=b gives b. If neither is present nothing
        // happens.
        String s = findParam(url, ".*[?&]urlAndroid=([^&]+)", findParam(url, ".*[?&]url=([^&]+)", null));

        if (s != null) {
            try {
                // If decoding fails, the raw encoded value is still used.
                s = URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
            	GBLog.e(TAG, "Impossible to decode URL", ex);
            }
            
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
            // The intent starts only when some app can handle it.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }
	
	private void startMail(String url) {

        // Rebuilds the mailto URI with subject and body re-encoded, using empty strings when
        // either is absent, then lets the user pick the mail app.
        MailTo mt = MailTo.parse(url);
        String uriText = String.format("mailto:%s?subject=%s&body=%s", mt.getTo(),
                Uri.encode(mt.getSubject() != null ? mt.getSubject() : ""),
                Uri.encode(mt.getBody() != null ? mt.getBody() : ""));

        Uri uri = Uri.parse(uriText);
        Intent send = new Intent(Intent.ACTION_SENDTO);
        send.setData(uri);
        startActivity(Intent.createChooser(send, null));
    }
	
	private void startSMS(String url) {
        
		// For sms:123?body=Hi%20there, the number is 123 and the body decodes to Hi there; a link
		// without a body sends an empty message.
		final String phoneNumber = findParam(url, "sms:([^&\\?]+)", "");
        String body = findParam(url, ".*[?&]body=([^&]+)", "");
        
        try {
            body = URLDecoder.decode(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final String message = body;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IntentUtils.sendSMS(getActivity(), "sms:" + phoneNumber, message);
            }
        };
        // Shows the number in an alert; only pressing OK sends the SMS through IntentUtils.
        Utils.showAlert(getActivity(), Languages.getPluginAlertSMSTitle(), phoneNumber, null, listener, "OK", null, null);
    }
    
    private void startTel(String url) {
        // The whole tel: URL is passed on, not just the number.
        IntentUtils.dialNumber(getActivity(), url);
    }
    
    /**
     * Returns capture group 1 of the first match found anywhere in the URL, or defaultValue when
     * nothing matches; the pattern is compiled on each call.
     */
    private String findParam(String url, String pattern, String defaultValue) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(url);
        return m.find() ? m.group(1) : defaultValue;
    }
	
	/**
	 * Must run while mCameraPhotoUri is still set, which is why onActivityResult calls it before
	 * the reset. Any failure shows the error toast instead of a preview.
	 */
	private void processPhotoCaptured() {
		try {
			String picturePath = ImageUtils.getPath(GBApplication.getAppContext(), mCameraPhotoUri);
			tempGBFieldFieldFile.refreshPhotoPreview(picturePath);
			
			// add photo to the gallery
			ImageUtils.addMediaToGallery(getActivity(), mCameraPhotoUri);
		} catch (Exception e) {
			GBLog.e(TAG, "IMPOSSIBLE TO RETRIEVE PHOTO");
			Toast.makeText(GBApplication.getAppContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same path lookup as for a capture, but the picked image is not added to the gallery.
	 */
	private void processPhotoPicked(Uri uri) {
		try {
			String picturePath = ImageUtils.getPath(GBApplication.getAppContext(), uri);
			tempGBFieldFieldFile.refreshPhotoPreview(picturePath);
		} catch (Exception e) {
			GBLog.e(TAG, "IMPOSSIBLE TO RETRIEVE PHOTO");
			Toast.makeText(GBApplication.getAppContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only storage permission is checked here; if it is still denied, a toast is shown and
		// neither the picker nor the superclass is called.
		if (!PermissionsUtils.isStoragePermissionGranted()) {
			PermissionsUtils.showToastForStoragePermission();
		} else {
			//storage permission has been granted we retry the action
			//restart the get photo/video method
			if (requestCode == REQUEST_CODE_PERMISSIONS && tempGBFieldFieldFile != null) {
				// Reruns the same branch as startActivityPicker for the stored field, without
				// checking the camera permission again.
				switch (tempGBFieldFieldFile.getFormsFieldFileType()) {
					case PHOTO:
						mCameraPhotoUri = IntentUtils.startGetPickOrCapturePhotoChooserFromFragment(this, REQUEST_CODE_PHOTO);
						break;
					case VIDEO:
						Intent i = new Intent(Intent.ACTION_PICK,	MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, REQUEST_CODE_VIDEO);
						break;
					default:
						break;
				}
			} else {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

}
