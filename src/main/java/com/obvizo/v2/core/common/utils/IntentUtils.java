/*
 * Static helpers that build Android intents and start the matching activities: viewing URLs,
 * intent URIs, mail, dialing, SMS, sharing, the in-app browser, and image or video pickers.
 * Several launches are first checked with a PackageManager query, so nothing starts when no
 * activity can handle the intent. Those failures are silent, logged or shown as a toast. The photo
 * chooser methods return the file URI a camera app writes to, which the caller has to keep until
 * the result arrives with its request code.
 */
package com.obvizo.v2.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.stats.StatsManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.List;

public class IntentUtils {

	private static final String TAG = IntentUtils.class.getSimpleName();
	
	/** Opens an intent with the given url.
	 * @param context The context that asks for the action
     * @param url The url to be opened
     */
	public static void doActionView(Context context, String url) {	
		// A null URL and links using either app-specific scheme prefix are ignored. Other URLs go
		// to ACTION_VIEW only if some activity resolves them; otherwise nothing happens.
		if (url != null && !url.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME) && !url.startsWith("obvizo://") ) {
	        Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(url));
	        if (Utils.canResolveIntent(context, i)) context.startActivity(i);
		}
    }
	
	/**
	 * Applies the same filtering as doActionView, but reports whether an activity was started, so
	 * a caller can fall back on false, for example for a null URL or an unhandled scheme.
	 */
	public static boolean doActionViewAndGetCanResolveIntent(Context context, String url) {
		boolean canResolveIntent = false;
		if (url != null && !url.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME) && !url.startsWith("obvizo://") ) {
			Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(url));
	        if (Utils.canResolveIntent(context, i)) {
				context.startActivity(i);
				canResolveIntent = true;
			}
		}
		return canResolveIntent;
	}

	/**
	 * Parses an intent-style URI into an Intent. Adding CATEGORY_BROWSABLE and clearing the
	 * component and selector leave only activities that accept browsable launches, not a component
	 * named in the URI. Syntax errors are printed and ignored.
	 */
	public static void processIntentUri(Context context, String intentUrl){
		try {
			Intent i = Intent.parseUri(intentUrl, 0);
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			i.setComponent(null);
			i.setSelector(null);
			if (Utils.canResolveIntent(context, i)) context.startActivity(i);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
	
	/**
     * Opens a Send via Email intents where you can decide the app you want to use to send your email
     * @param context The Context that asks for this method
     * @param subject The subject of the message.
     * @param text The text of the message.
     * @param mail The mail of the recipient
     */
    public static void sendMail(Context context, String subject, String text, String mail) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

    	// Nothing happens unless Utils.isStringValid accepts mail. A "mailto:" prefix is stripped
    	// so that only the bare address goes into EXTRA_EMAIL.
    	if (Utils.isStringValid(mail)) {
            mail = mail.replace("mailto:","");
            emailIntent.setType("plain/text");
	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
	        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mail});

	        // First try an ACTION_SEND chooser. If no app handles it, fall back to ACTION_SENDTO
	        // with a mailto URI carrying the encoded subject and body, so subject "a b" becomes
	        // "a%20b". If neither resolves, nothing is shown.
	        if(canResolveIntent(context, emailIntent)) {
	        	context.startActivity(Intent.createChooser(emailIntent, "Send via : "));
	        } else {
	            emailIntent = new Intent(Intent.ACTION_SENDTO);
	            emailIntent.setType("plain/text");
                String uriText = "mailto:" + mail + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(text);
                emailIntent.setData(Uri.parse(uriText));

	        	if(canResolveIntent(context, emailIntent)) {
	        		context.startActivity(Intent.createChooser(emailIntent, "Send via : "));	        			
	        	}
	        }
    	}
    }
	
    /**
	 * Dials the given number with the Dialer Activity
	 * @param context The Context that asks for this method
	 * @param number The Number to dial
	 */
    public static void dialNumber(Context context, String number){
        // A null context does nothing, while number must be non-null. A number already starting
        // with "tel:" is used as is; otherwise it is prefixed, so "123" becomes "tel:123".
        // ACTION_DIAL only opens the dialer and does not place the call.
        if( context != null ) {    	
            String uri = "tel:";
            if (!number.startsWith(uri)) {
                uri += number;
            }
            else uri = number;
            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            
	    	if (Utils.canResolveIntent(context, i)) {
	    		context.startActivity(i);
				
			} else {
	    		// When no dialer resolves the intent, the user sees a short toast instead.
	    		Toast.makeText(context, "Dial impossible", Toast.LENGTH_SHORT).show();
			}		
        }
    }
    
    /**
     * Uses the vertical navigation animation by default.
     */
    public static void startCustomBrowser(Activity activity, String url, String sectionId){
    	startCustomBrowser(activity, url, sectionId,NavigationAnimationUtils.NavigationAnimationType.VERTICAL);
    }
    
    /**
     * The animation type goes into the "navigationAnimation" extra and also drives the forward
     * transition. That transition is applied right after startActivity so it matches this launch.
     */
    public static void startCustomBrowser(Activity activity, String url, String sectionId, NavigationAnimationUtils.NavigationAnimationType navigationAnimationType){
    	Intent intent = new Intent(activity, com.obvizo.v2.core.common.activities.CustomBrowserActivity.class);
    	intent.putExtra("sectionId", sectionId);
    	intent.putExtra("url", url);
        intent.putExtra("navigationAnimation",navigationAnimationType);

        activity.startActivity(intent);
        NavigationAnimationUtils.overrideForwardAnimation(activity,navigationAnimationType);
    }

	/** Returns true if the given intent can be resolved with the given context.
	 * @param context The context to use
     * @param i the intent to resolve
     * @return true if the intent can be resolved by the given context
     */
    public static boolean canResolveIntent( Context context, Intent i ){
        // Queries matching activities with no flags. A null or empty result means the intent
        // cannot be handled.
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolved = packageManager.queryIntentActivities(i, 0);
        return (resolved != null && !resolved.isEmpty());
    }

	/**
	 * Opens a chooser titled with a localized string for any image content. The pick comes back
	 * through onActivityResult with pickImageRequestCode; there is no resolve check before
	 * launching.
	 */
	public static void startGetPhotoPicker(Activity activity, int pickImageRequestCode) {
		Intent pickPhoto = new Intent();
		pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
		String title = Languages.getPluginChoosePicture();
		pickPhoto.setType("image/*");
		Intent resInt = Intent.createChooser(pickPhoto, title);
		activity.startActivityForResult(resInt, pickImageRequestCode);
	}
	
	/**
	 * Behaves like startGetPhotoPicker but for video content, with its own localized title and
	 * request code.
	 */
	public static void startGetVideoPicker(Activity activity, int pickVideoRequestCode) {
		Intent pickPhoto = new Intent();
		pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
		String title = Languages.getPluginChooseVideo();
		pickPhoto.setType("video/*");
		Intent resInt = Intent.createChooser(pickPhoto, title);
		activity.startActivityForResult(resInt, pickVideoRequestCode);
	}

    /**
     * Throws SecurityException before building anything if storage permission is missing. The
     * library picker is always offered. The camera is added as an extra initial choice only when
     * camera permission is granted, the temp file was created and some camera app resolves.
     * Returns the temp file URI, or null when camera permission is missing or file creation
     * failed. It can be non-null even when no camera app resolved.
     */
    public static Uri startGetPickOrCapturePhotoChooser(Activity activity, int requestCode) throws SecurityException{

        //Creating intent from existing application
        if (!PermissionsUtils.isStoragePermissionGranted()) throw new SecurityException("Storage Permission must be granted to use this method");

        Intent pickPhoto = new Intent();
        pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
        pickPhoto.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        pickPhoto.setType("image/*");

        //Setting temp output file for a photo taken with the camera
        Uri imagePath = null;
        Intent takePhoto = null;
        if (PermissionsUtils.isCameraPermissionGranted()) {
            try {
                // If createImageFile throws, both imagePath and takePhoto stay null, and the
                // chooser falls back to library only.
                imagePath = Uri.fromFile(Utils.createImageFile());
                takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imagePath);
            } catch (IOException e) {
                GBLog.e(TAG, "error when creating tempFile for image");
            }
        }

        //Creating intent
        Intent resultIntent;
        // The chooser title changes with the case: select-or-take when the camera is offered,
        // choose-in-library otherwise.
        if (takePhoto != null && IntentUtils.canResolveIntent(activity, takePhoto)) {
            resultIntent = Intent.createChooser(pickPhoto, Languages.getSelectOrTakePhoto());
            resultIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhoto});
        } else {
            resultIntent = Intent.createChooser(pickPhoto, Languages.getChooseInLibrary());
        }

        activity.startActivityForResult(resultIntent, requestCode);
        return imagePath;
    }

    /**
     * Mirrors startGetPickOrCapturePhotoChooser but launches from the fragment, so the result
     * returns to the fragment's onActivityResult. Camera resolution is checked against the
     * fragment's host activity.
     */
    public static Uri startGetPickOrCapturePhotoChooserFromFragment(Fragment fragment, int requestCode) throws SecurityException{

        //Creating intent from existing application
        if (!PermissionsUtils.isStoragePermissionGranted()) throw new SecurityException("Storage Permission must be granted to use this method");

        Intent pickPhoto = new Intent();
        pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
        pickPhoto.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        pickPhoto.setType("image/*");

        //Setting temp output file for a photo taken with the camera
        Uri imagePath = null;
        Intent takePhoto = null;
        if (PermissionsUtils.isCameraPermissionGranted()) {
            try {
                imagePath = Uri.fromFile(Utils.createImageFile());
                takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imagePath);
            } catch (IOException e) {
                GBLog.e(TAG, "error when creating tempFile for image");
            }
        }

        //Creating intent
        Intent resultIntent;
        if (takePhoto != null && IntentUtils.canResolveIntent(fragment.getActivity(), takePhoto)) {
            resultIntent = Intent.createChooser(pickPhoto, Languages.getSelectOrTakePhoto());
            resultIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhoto});
        } else {
            resultIntent = Intent.createChooser(pickPhoto, Languages.getChooseInLibrary());
        }

        fragment.startActivityForResult(resultIntent, requestCode);
        return imagePath;
    }
	
	/**
	 * Shares "title : url" as plain text, so title "News" and URL "u" give "News : u". The share
	 * stat is recorded right after the chooser opens, whether or not the user completes it, and
	 * only for a non-empty item id, which must be non-null.
	 */
	public static void share(Activity context, String itemTitle, String payloadUrl, String mItemId, String SectionId){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    	sharingIntent.setType("text/plain");
    	sharingIntent.putExtra(Intent.EXTRA_TEXT, itemTitle +" : "+payloadUrl);
    	context.startActivity(Intent.createChooser(sharingIntent, "Share with : "));
        if(mItemId.length() != 0)
            StatsManager.getInstance().trackItemShared(mItemId, SectionId, itemTitle);
	}
	
    /**
     * Does nothing once the referenced activity has been collected. The item id is sent in the
     * "url" extra, and the browser slides in from bottom to top with no exit animation.
     */
    public static void openInternalBrowser(String sectionID, String idItem, WeakReference<Activity> mActivityRef){
        final String SECTION_ID_BUNDLE = "sectionId";
        if(mActivityRef.get() != null){
            final Intent intent = new Intent(mActivityRef.get(), CustomBrowserActivity.class);
            intent.putExtra(SECTION_ID_BUNDLE, sectionID);
            intent.putExtra("url", idItem);
            mActivityRef.get().startActivity(intent);
            mActivityRef.get().overridePendingTransition(R.anim.swipe_in_bottom_to_top, 0);
        }
    }

	/**
     * Opens an SMS sending activity with recipients pre-filled and a prepared body text
     * @param context - an activity
     * @param uriWithPhoneNumber in the format "sms:&lt;phone number&gt;"
     * @param bodyText the sms text itself
     */
	public static void sendSMS(Context context, String uriWithPhoneNumber, String bodyText) {

	    // Skipped unless the URI passes Utils.isStringValid. The body text is passed in the
	    // "sms_body" extra, and the chooser opens only when some app resolves the intent.
	    if (Utils.isStringValid(uriWithPhoneNumber)) {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse(uriWithPhoneNumber));
            smsIntent.putExtra("sms_body", bodyText);

            if (canResolveIntent(context, smsIntent)) {
                context.startActivity(Intent.createChooser(smsIntent, "Send via : "));
            }
        }
	}
}
