/*
 * Shows a camera preview that decodes QR codes for one section, styled from that section's
 * settings, and acts on the first code it reads. onCreateView styles the scan button and message,
 * then starts the camera, asks for camera permission (answered in onRequestPermissionsResult), or
 * shows a no-camera message. Each decoded text reaches onQRCodeRead, which mCaughtQr gates so only
 * one code is handled at a time. The text is first offered to the links manager as an internal
 * link, then opened directly or after a yes/no dialog, depending on the popup setting. onResume
 * and onPause start and stop the camera and close any open dialog.
 */
package com.obvizo.v2.core.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;

import java.lang.ref.WeakReference;

/**
 * QR Code Reader module class
 */
public class QRCodeReaderFragment extends SimpleNavbarFragment implements QRCodeReaderView.OnQRCodeReadListener {

	private static final String TAG = QRCodeReaderFragment.class.getSimpleName();
	
	/**
	 * Null when no camera can be used; onResume, onPause and the delayed restart check it before
	 * touching the camera.
	 */
	private QRCodeReaderView mydecoderview = null;
	
	private Boolean mIsPopupDisabled = false;
	private String mPopupText;
	
	/**
	 * True from the first touch until the click, so the grow animation starts once per press
	 * rather than on every touch event.
	 */
	private Boolean mIsButtonPushed = false;
	
	private int mButtonColor;
	private int mButtonBackgroundColor;

	private TextView myTextView;
	private int mTextColor;
	private int mTextSize;
	private Typeface mTextFont;
	/**
	 * At most one prompt is kept: an older one is dismissed before a new one is built, and
	 * onResume and onPause close it.
	 */
	private AlertDialog mOpenPromptURL = null;
	private ScaleAnimation mButtonScaleAnimation;
	private ScaleAnimation mButtonScaleAnimationRevert;
	private ImageButton mScanButton;
	
	/**
	 * Weak so that handing the activity to the internal browser helper does not keep it alive; it
	 * is refreshed on each handled code.
	 */
	private WeakReference<Activity> mActivityRef;
	
	/**
	 * Set when a code is taken up and cleared only by the dialog's No button or by onResume, so
	 * decodes in between are ignored.
	 */
	private Boolean mCaughtQr = false;
	
	/**
	 * Default Constructor
	 */
    public QRCodeReaderFragment() {recoverBundle(getArguments());}
    
    /**
     * Section Constructor
     * @param pSectionId The section Id
     */
    public QRCodeReaderFragment(String pSectionId) {super(pSectionId, -1);}
    
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		
		// Styling and popup values are read per section before the views exist, because the views
		// below are styled from these fields.
		mButtonColor = Settings.getGbsettingsSectionsButtoncolor(mSectionId);
		mButtonBackgroundColor = Settings.getGbsettingsSectionsButtonbackgroundcolor(mSectionId);
		mTextFont = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrlfont(mSectionId));
		mTextSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
		mTextColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
		
		mIsPopupDisabled = Settings.getGbsettingsSectionsPopupdisabled(mSectionId);
		mPopupText = Settings.getGbsettingsSectionsPopuptext(mSectionId);
		
		View v = super.onCreateView(inflater, root, savedInstanceState);
		// With attachToRoot true, inflate returns the content view itself, so the black background
		// and the lookups below apply to the content view.
		View layout = inflater.inflate(R.layout.qr_code_reader_fragment_layout, getContentView(), true);
		layout.setBackgroundColor(Color.BLACK);
		
		// Grows the button to 120% about its centre over 200 ms; setFillAfter keeps it enlarged
		// until the revert animation runs on click.
		mButtonScaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mButtonScaleAnimation.setFillAfter(true);
		mButtonScaleAnimation.setDuration(200);
		
		mButtonScaleAnimationRevert = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mButtonScaleAnimationRevert.setFillAfter(true);
		mButtonScaleAnimationRevert.setDuration(100);
		
		mScanButton = (ImageButton) layout.findViewById(R.id.qr_code_reader_fragment_layout_button);
		mScanButton.setEnabled(true);
        mScanButton.setBackground(UiUtils.createOvalBackground(mButtonBackgroundColor));
        mScanButton.setImageResource(R.drawable.bt_qr_code_reader_drawing);
        mScanButton.setColorFilter(mButtonColor, PorterDuff.Mode.MULTIPLY);
        
        
        mScanButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {

				mIsButtonPushed = false;
				mScanButton.startAnimation(mButtonScaleAnimationRevert);
			}
		});
        
        mScanButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {

				if(!mIsButtonPushed) {
					
					mIsButtonPushed = true;
					mScanButton.startAnimation(mButtonScaleAnimation);
				}
				
				// Returning false leaves the event to the button, so the click listener above
				// still fires and shrinks it back.
				return false;
			}
		});
        
        ImageView mScreenDecoration = (ImageView) layout.findViewById(R.id.qr_code_reader_fragment_layout_decoration);
        mScreenDecoration.setImageResource(R.drawable.qr_code_reader_screen_decoration);
        mScreenDecoration.setAlpha(0.4f);
        mScreenDecoration.setScaleY(0.6f);
        mScreenDecoration.setScaleX(0.6f);
        
		myTextView = (TextView) layout.findViewById(R.id.qr_code_reader_fragment_layout_text);
		myTextView.setTypeface(mTextFont);
		myTextView.setTextColor(mTextColor);
		myTextView.setTextSize(mTextSize);
		
        // Devices without a camera get the message at once; with a camera, a missing permission is
        // requested and the outcome arrives in onRequestPermissionsResult.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

        	if(PermissionsUtils.isCameraPermissionGranted()) {
        		
        		initializeCamera();
        	}
        	else {
        		
        		PermissionsUtils.requestCameraPermissionFromFragment(this);
        	}
        }
        else {

        	initializeNoCameraAvailable();
        }
		
		// The navbar view from the superclass is returned, with the reader layout placed inside
		// its content view.
		return v;
	}

	private void initializeCamera() {
		
		// Hides the no-camera message in case an earlier denial showed it.
		myTextView.setVisibility(View.INVISIBLE);
		
        RelativeLayout myDecoderHolder = (RelativeLayout) getContentView().findViewById(R.id.qr_code_reader_fragment_layout_camera_view);
        
        // The reader view is created once and reused on later calls.
        if(mydecoderview == null) {
        	initializeQRCodeReaderView(getContentView());
        }
        // Attached only when the holder is still empty; a view can have only one parent, so it is
        // detached from any previous holder before addView.
        if (myDecoderHolder.getChildCount() == 0 && mydecoderview != null) {
            
        	if(mydecoderview.getParent() != null) {
        		
        		((ViewGroup) mydecoderview.getParent()).removeView(mydecoderview);
        	}
        	
        	myDecoderHolder.addView(mydecoderview);
        }		
	}
	
	/**
	 * Chooses the message by whether the device has a camera; with one, the failure is taken to be
	 * a refused permission. Clearing mydecoderview makes the lifecycle methods and the delayed
	 * restart skip the camera.
	 */
	private void initializeNoCameraAvailable() {
		
		myTextView.setVisibility(View.VISIBLE);
		
    	if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

    		myTextView.setText(Languages.getQRCodeNoCameraAuthorization());
        }
        else {

        	myTextView.setText(Languages.getQRCodeNoCamera());
        }
    	
		mydecoderview = null;
	}
	
	/**
	 * Initialize the QRReader Management and the view
	 * @param view The view providing the context
	 */
	private void initializeQRCodeReaderView(View view) {

        mydecoderview = new QRCodeReaderView(view.getContext());

        mydecoderview.setOnQRCodeReadListener(this);
        mydecoderview.setBackCamera();
        mydecoderview.setQRDecodingEnabled(true);
        mydecoderview.setFocusableInTouchMode(true);
        // Autofocus runs every 2000 ms, and the preview is started straight away.
        mydecoderview.setAutofocusInterval(2000L);
        mydecoderview.startCamera();
	}
	
	@Override
	public void onQRCodeRead(final String text, final PointF[] points) {

		// Only the first code since the last reset is handled; later callbacks fall through until
		// mCaughtQr is cleared.
		if(!mCaughtQr) {
			
			String urlToProcess = text;
			this.mActivityRef = new WeakReference<Activity>(this.getActivity());
			
			mCaughtQr = true;
			// Stopping the preview halts further decoding while the code is acted on.
			mydecoderview.stopCamera();
			
			boolean processed = false;
			
			try {
	
				// Internal links are tried first with the raw text; when the links manager takes
				// it, nothing else runs and the camera stays stopped until onResume.
				processed = GBLinksManager.instance().processInternalLink(text, GBLinkContextBundle.createWebviewContext(getActivity(), text, mSectionId));
				
				if(processed) {
					
					GBLog.i(TAG, "Internal Link From QR");
				}
				else if (mIsPopupDisabled) {
					
					if (!urlToProcess.contains("://")) {
						urlToProcess = "http://" + urlToProcess;
					}
					
					if (urlToProcess.startsWith("http://") || urlToProcess.startsWith("https://")) {
						
						if (!Settings.getGbsettingsSectionsOpenexternal(mSectionId)) {
							
							IntentUtils.openInternalBrowser(mSectionId, urlToProcess, mActivityRef);
						}
						else {
							
							IntentUtils.doActionView(getActivity(), urlToProcess);
						}
					}
					else {
						
						IntentUtils.doActionView(getActivity(), urlToProcess);
					}
					
				} else {
					
					// The popup text is a template: with Open [URL]? and a read text abc the
					// message is Open abc?. The raw text is used, not the http-prefixed form.
					String toastMessage = mPopupText.replace("[URL]", text);
					
					if(mOpenPromptURL != null) {
						
						mOpenPromptURL.dismiss();
					}
					
					mOpenPromptURL = new AlertDialog.Builder(getActivity())
					.setIcon(null)
					.setMessage(toastMessage)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							
							// Repeats the same normalisation as the popup-disabled branch on the
							// captured text, so a change to one branch should be mirrored in the
							// other.
							String urlToProcess = text;
							
							if (!urlToProcess.contains("://")) {
								urlToProcess = "http://" + urlToProcess;
							}
							
							if (urlToProcess.startsWith("http://") || urlToProcess.startsWith("https://")) {
								
								if (!Settings.getGbsettingsSectionsOpenexternal(mSectionId)) {
									
									IntentUtils.openInternalBrowser(mSectionId, urlToProcess, mActivityRef);
								}
								else {
									
									IntentUtils.doActionView(getActivity(), urlToProcess);
								}
							}
							else {
								
								IntentUtils.doActionView(getActivity(), urlToProcess);
							}
							
							
							// The Yes path leaves mCaughtQr set, so further codes are ignored
							// until onResume resets it.
							mOpenPromptURL.dismiss();
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(final DialogInterface dialog, final int which) {

							// Clearing the flag before restarting lets the next decoded code be
							// handled.
							mCaughtQr = false;
							dialog.dismiss();
							mydecoderview.startCamera();
						}
					})
					.setCancelable(false)
					.show();
					
					// The preview comes back after 1.5 s while the dialog is still up; since
					// mCaughtQr stays set, it only shows the camera and handles no new code until
					// No or onResume.
					resumePreviewWithDelay(1500L);
				}					
				
			} catch (Exception e) {
	
				GBLog.e(TAG, e.toString());
			}
		}
	}

	/**
	 * Stops the preview and schedules startCamera on the calling thread's looper after timeMillis.
	 */
	private void resumePreviewWithDelay(final long timeMillis) {
		
		mydecoderview.stopCamera();
		
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				
				try { 
					// The view may have been cleared by initializeNoCameraAvailable before the
					// delay ends, and a paused fragment leaves the camera to onResume.
					if(mydecoderview != null && isResumed()) {
						
						mydecoderview.startCamera();
					}
				
				} 
				catch (Exception e) {

					// Exceptions from restarting are logged and not rethrown.
					GBLog.e(TAG, e.getMessage(), e);
				}
			}
		};
		handler.postDelayed(runnable, timeMillis);	//re-activating the camera preview after the given delay
	}

	@Override
	public void onResume() {

		super.onResume();
		
		if(mydecoderview != null) {
			
			// Resets the reader to wrap-content sizing inside its RelativeLayout holder before
			// restarting the preview.
			mydecoderview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			mydecoderview.startCamera();
			// Returning to the fragment re-arms scanning and drops any prompt left from before the
			// pause.
			mCaughtQr = false;
			
			if(mOpenPromptURL != null) {
				
				mOpenPromptURL.dismiss();
			}
		}
	}

	@Override
	public void onPause() {
		
		super.onPause();
		
		if(mydecoderview != null) {
			
			// The camera is released while paused, and any prompt is dismissed so onResume starts
			// from a fresh state.
			mydecoderview.stopCamera();
			
			if(mOpenPromptURL != null) {
				
				mOpenPromptURL.dismiss();
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	    // Only request code 0 is treated as the camera request. A grant needs exactly one result
	    // equal to PERMISSION_GRANTED; anything else, including the empty array of a cancelled
	    // request, shows the no-camera message.
	    if(requestCode == 0) {

	        if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	        	initializeCamera();
	        }
	        else {

	        	initializeNoCameraAvailable();
	        }
	    }
	    else {

	        // Other request codes go to the superclass.
	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}
}
