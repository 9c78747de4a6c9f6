/*
 * Shows an editable profile screen for the signed-in user in one section, styled from that
 * section's settings, and sends the edits to the server. onCreate builds the navbar, header and
 * photo controls, then refreshUI fills the header, one social button per configured account and
 * one input view per visible field. saveUser later reads the values back from those same container
 * children, so the views themselves hold the edited state. A new photo comes from a
 * pick-or-capture chooser launched with request code 1001; onActivityResult resolves it to a file
 * path in mPhotoPath, which saveUser uploads with the other values.
 */
package com.obvizo.v2.core.users.profile.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.Blur;
import com.obvizo.v2.core.common.utils.ui.ImageUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldBasic;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldCommon;
import com.obvizo.v2.core.users.profile.utils.GBProfileUtils;
import com.obvizo.v2.core.users.profile.views.GBSocialAccountButton;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileListEditActivity extends FragmentActivity implements GBSocialAccountButton.SocialButtonListener
{
	private static final String  TAG = ProfileListEditActivity.class.getSimpleName();
	
	/**
	 * Section id read from the launching intent; every style lookup in this screen is keyed by it.
	 */
	private String mSectionId;
	
	private RoundedImageView mProfilePicture;
	private TextView mName;
	private LinearLayout mInfosContainer;
	private LinearLayout mSocialContainer;
	private ImageView mProfilePictureBackground;
	private View mProfilePictureBackgroundOverlay;
	
	/**
	 * File path of a newly picked or captured photo; stays null until one is chosen, and is passed
	 * as-is to the update request in saveUser.
	 */
	private String mPhotoPath = null;
	/**
	 * Output URI returned when the chooser is launched, needed because a camera capture may come
	 * back with no data URI; cleared after every activity result.
	 */
	private Uri mCameraPhotoUri = null;

	/**
	 * The extra key "sectionIndex" must match the one read in onCreate, and the slide-up
	 * transition pairs with the slide-down one in finish.
	 */
	public static void startActivity(Activity currentActivity, String sectionId)
	{
		Intent i = new Intent(currentActivity, ProfileListEditActivity.class);
		i.putExtra("sectionIndex",sectionId);
		currentActivity.startActivity(i);
		currentActivity.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_edit_classic);

		mSectionId = getIntent().getStringExtra("sectionIndex");
		
        final ImageView background = (ImageView) findViewById(R.id.main_background);
        // The window background uses the section's background image, with the section background
        // color given alongside it.
        Drawable bitmapDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
        background.setImageDrawable(bitmapDrawable);

        /* NAVBAR */
        CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);
        nb.initUI(mSectionId, -1, false);
        nb.setTitle(Languages.getProfile(), true);
        
        String txtFont = Languages.getCancel();
        CommonNavbarButton buttonCancel = new CommonNavbarButton(this);
        buttonCancel.initUI(txtFont, Settings.getGbsettingsSectionsNavbarButtoniconcolor(mSectionId), null);
        // Cancel closes the screen without saving; edits live only in the views and are dropped.
        nb.addLeftButton(buttonCancel, new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
        
        txtFont = Languages.getSave();
        CommonNavbarButton saveButton = new CommonNavbarButton(this);
        saveButton.initUI(txtFont, Settings.getGbsettingsSectionsNavbarButtoniconcolor(mSectionId), null);
        nb.addRightButton(saveButton, new View.OnClickListener()
		{
			public void onClick(View v)
			{
				saveUser();
			}
		});

		findViewById(R.id.profile_scrollview).setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
		
		mProfilePicture = (RoundedImageView) findViewById(R.id.profile_picture);
		mProfilePicture.setImageRadius(1);

		mName = (TextView)findViewById(R.id.profile_name);
		mName.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
		mName.setTextSize(Settings.getGbsettingsSectionsTitlefontSize(mSectionId));
		mName.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId)));
		
		mProfilePictureBackground = (ImageView) findViewById(R.id.profile_background);
		mProfilePictureBackgroundOverlay = findViewById(R.id.background_overlay);
        // The overlay is 30% opaque when avatars are allowed for the profile section id from
        // Settings, and fully opaque otherwise, so with no avatar the banner is hidden behind
        // solid color.
        mProfilePictureBackgroundOverlay.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsOverlaycolor(mSectionId), Settings.getGbsettingsSectionsAllowavatar(Settings.getProfileSectionId()) ? .3f : 1f));

		
		final RelativeLayout profileTopContainer = (RelativeLayout) findViewById(R.id.profile_top_container);
		// Posted so it runs after the first layout pass, when the top container has a measured
		// height; the banner image and its overlay are then sized to cover exactly that area.
		profileTopContainer.post(new Runnable()
		{
			
			@Override
			public void run()
			{
				mProfilePictureBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, profileTopContainer.getMeasuredHeight()));
				mProfilePictureBackgroundOverlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, profileTopContainer.getMeasuredHeight()));				
			}
		});
		
		Button changePhoto = (Button) findViewById(R.id.profile_picture_change_button);
        if (Settings.getGbsettingsSectionsAllowavatar(mSectionId))
        {
        	changePhoto.setText(Languages.getChangeYourPhoto());
        	changePhoto.setTextColor(Settings.getGbsettingsSectionsEditbuttontextcolor(mSectionId));
        	changePhoto.setBackground(LoginUtils.createButtonBackgroundWithPressedState(this, Settings.getGbsettingsSectionsEditbuttonbackgroundcolor(mSectionId), true));
	        changePhoto.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
        			// The chooser opens only when both storage and camera are granted; otherwise
        			// just the missing permissions are requested and the flow resumes in
        			// onRequestPermissionsResult.
        			if(!PermissionsUtils.isStoragePermissionGranted() || !PermissionsUtils.isCameraPermissionGranted())
        			{
        				List<String> listPermissions = new ArrayList<String>();
	        			if(!PermissionsUtils.isStoragePermissionGranted())
	        				listPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	        			if(!PermissionsUtils.isCameraPermissionGranted())
	        				listPermissions.add(Manifest.permission.CAMERA);

        				PermissionsUtils.requestMultiplePermissionFromActivity(ProfileListEditActivity.this, listPermissions.toArray(new String[listPermissions.size()]));
        			}
        			else
        				mCameraPhotoUri = IntentUtils.startGetPickOrCapturePhotoChooser(ProfileListEditActivity.this, 1001); 
				
				}
			});
        }
        else
        {
			// With no avatar the header is pushed below the navbar height, and the button is made
			// INVISIBLE rather than GONE so it still takes its space.
			profileTopContainer.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.navbar_height),  0,  0);
        	changePhoto.setVisibility(View.INVISIBLE);
        }
		
		mSocialContainer = (LinearLayout) findViewById(R.id.social_accounts_container);
		mInfosContainer = (LinearLayout) findViewById(R.id.profile_infos_container);
		

		TextView infosEndtitle = (TextView) findViewById(R.id.profile_infos_endtitle);
		infosEndtitle.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
		infosEndtitle.setTextSize(Settings.getGbsettingsSectionsEntitledfontSize(mSectionId));
		infosEndtitle.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsEntitledfontUrl(mSectionId)));
		infosEndtitle.setText(Languages.getProfileInfos());

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Runs last because the refresh methods use the views and containers looked up above.
		refreshUI();
	}

	private void refreshUI()
	{
		GBLog.d(TAG, "refreshing UI");
		refreshProfile();
		refreshSocialInfos();
		refreshProfileInfos();
	}

	/**
	 * With an avatar allowed and a stored picture URL, the picture loads with a placeholder and,
	 * if the section shows the photo as a banner, also fills the background; with no URL the
	 * placeholder is shown and the background cleared.
	 */
	private void refreshProfile()
	{
		if (Settings.getGbsettingsSectionsAllowavatar(mSectionId))
		{
			mProfilePicture.setVisibility(View.VISIBLE);
			if (Utils.isStringValid(GBAppApiUser.instance().getProfilePictureUrl()))
			{
				DataManager.instance().loadItemImage(GBAppApiUser.instance().getProfilePictureUrl(), mProfilePicture, DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
				if (Settings.getGbsettingsSectionsProfilephotoasbanner(mSectionId))
				{
					mProfilePictureBackground.setVisibility(View.VISIBLE);
					DataManager.instance().loadItemImage(GBAppApiUser.instance().getProfilePictureUrl(), mProfilePictureBackground, null, true, true, true);
					mProfilePictureBackgroundOverlay.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				mProfilePicture.setImageBitmap(DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
				mProfilePictureBackground.setImageBitmap(null);
				mProfilePictureBackgroundOverlay.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			mProfilePicture.setVisibility(View.GONE);
			mProfilePictureBackground.setVisibility(View.GONE);
			mProfilePictureBackgroundOverlay.setVisibility(View.GONE);
		}
	}

	private void refreshSocialInfos()
	{
		int nbSocialAccounts = Settings.getGbsettingsSectionsSocialCount(mSectionId);
		int buttonsMargin = getResources().getDimensionPixelOffset(R.dimen.common_padding);
		// Cleared first so repeated refreshes don't stack duplicate buttons.
		mSocialContainer.removeAllViews();

		for (int i = 0; i < nbSocialAccounts; i++)
		{
			String socialService = Settings.getGbsettingsSectionsSocialType(mSectionId, i);
			GBSocialAccountButton accountButton = new GBSocialAccountButton(this);
			// Each button gets the section's icon and "on" color, gray as the other color, and the
			// user's current URL for that service; this activity is its click listener.
			accountButton.initUI(Settings.getGbsettingsSectionsSocialIconImageurl(mSectionId, i), Settings.getGbsettingsSectionsSocialOncolor(mSectionId, i), Color.GRAY, 
					GBAppApiUser.instance().getAccountUrlWithSocialService(socialService), true, socialService, this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = buttonsMargin;
			params.rightMargin = buttonsMargin;
			accountButton.setLayoutParams(params);
			mSocialContainer.addView(accountButton);
		}
		// INVISIBLE rather than GONE keeps the row's space when no account is configured.
		if (mSocialContainer.getChildCount() > 0)
			mSocialContainer.setVisibility(View.VISIBLE);
		else
			mSocialContainer.setVisibility(View.INVISIBLE);
	}

	private void refreshProfileInfos()
	{
		// Cleared first so a refresh rebuilds the list; saveUser later reads exactly the children
		// added here.
		mInfosContainer.removeAllViews();

		int fieldCount = Settings.getGbsettingsSectionsFieldsCount(mSectionId);
		for (int i = 0; i < fieldCount; i++)
		{
			GBProfileFieldCommon field = GBProfileUtils.createEditProfileField(this, mSectionId, i);
			// Hidden fields are never added, so saveUser never sends them; their existing values
			// stay only in the attribute object saveUser starts from.
			if (field.getFieldState() == SettingsConstants.ProfileFieldState.HIDDEN)
				continue;
			
			// The header name is filled from the display name only when a basic NAME field is
			// configured and visible.
			if (field instanceof GBProfileFieldBasic && field.getFieldType() == SettingsConstants.ProfileFieldType.NAME)
				mName.setText(GBAppApiUser.instance().getDisplayName());

			fillInfosField(field);
		}
	}

	/**
	 * Standard types read their dedicated user property, and any other type looks up a custom
	 * attribute by field id. A null value leaves the field in its freshly created state, but the
	 * field is added to the container either way.
	 */
	private void fillInfosField(GBProfileFieldCommon fieldCommon)
	{
		String infoValue;
		
		switch (fieldCommon.getFieldType())
		{
		case NAME:
			infoValue = GBAppApiUser.instance().getDisplayName();
			break;
		case LOCATION:
			infoValue = GBAppApiUser.instance().getLocation();
			break;
		case DESCRIPTION:
			infoValue = GBAppApiUser.instance().getDescription();
			break;
		default:
			infoValue = GBAppApiUser.instance().getInternAttribWithId(fieldCommon.getFieldId());
			break;
		}
		if (infoValue != null)
			fieldCommon.initFieldWithData(infoValue, true);
		mInfosContainer.addView(fieldCommon);
	}

	@Override
    public void onStart()
    {
		super.onStart();

		// Start counter for stats
		GBApplication.incrementCounter();
		
		// Start tracking stats
		if(!StatsManager.getInstance().getIfStatManagerIsTracking())
			StatsManager.getInstance().startTracking();
		
		StatsManager.getInstance().startTrackingExternStats(this);
	}
	
	@Override
	public void onResume()
	{
		StatsManager.getInstance().trackPageView("UserProfileEdition");
		FacebookManager.getInstance().activateInstallTracker(this);
		
		super.onResume();
	}
	
	@Override
	public void onStop()
	{
		// Stop counter for stats
		GBApplication.decrementCounter();

		// If counter is down to zero, the app is in background
		if(GBApplication.getCounterStateForBackground() == 0)
			StatsManager.getInstance().stopTracking();

		StatsManager.getInstance().stopTrackingExternStats(this);
		super.onStop();
	}
	
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
    }

	/**
	 * Collects values from the field views and social buttons, then sends one update that also
	 * carries mPhotoPath. Name, description and location stay null when no such field is shown.
	 */
	private void saveUser()
	{
        String displayName = null;
        String description = null;
        String location = null;
        // Custom attributes start from the user's existing attribute object, so keys of fields not
        // on screen go along unchanged and on-screen fields overwrite their own keys.
        JSONObject infosFields = GBAppApiUser.instance().getInternAttribsJson();
        if (infosFields == null)
        	infosFields = new JSONObject();

        int nbFields = mInfosContainer.getChildCount();
        for (int i = 0; i < nbFields; i++)
        {
        	View child = mInfosContainer.getChildAt(i);
        	if (!(child instanceof GBProfileFieldCommon))
        		continue;

        	GBProfileFieldCommon field = (GBProfileFieldCommon) child;
        	switch (field.getFieldType())
        	{
        	case NAME:
        		displayName = field.getFieldDataAsSimpleString();
        		break;
        	case LOCATION:
        		location = field.getFieldDataAsSimpleString();
        		break;
        	case DESCRIPTION:
        		description = field.getFieldDataAsSimpleString();
        		break;
        	default:
        		// The first custom field not ready to send flashes an error and aborts the whole
        		// save, so no request is made; later fields are not checked.
        		if (!field.isFieldReadyToBeSent())
        		{
        			field.animateFieldError();
        			return;
        		}
        		try
				{
					// A failing put is only logged and the loop goes on, so that one attribute
					// keeps its previous value.
					infosFields.put(field.getFieldId(), field.getFieldDataAsJson());
				} catch (Exception e)
				{
					GBLog.e(TAG, "error on infos field filling");
				}
        		break;
        	}
        }

		JSONObject socialAccounts = new JSONObject();
		int nbSocialAccounts = mSocialContainer.getChildCount();
		for (int i = 0; i < nbSocialAccounts; i++)
		{
			GBSocialAccountButton accountButton = (GBSocialAccountButton) mSocialContainer.getChildAt(i);
			String accountUrl = accountButton.getAccountUrl();

			// Buttons with no valid URL are left out, so the social object only holds services
			// that have a link.
			if(Utils.isStringValid(accountUrl))
			{
				try
				{
					socialAccounts.put(accountButton.getSocialService(), accountUrl);
				} catch (Exception e)
				{
					GBLog.e(TAG, "error on social account filling");
				}
			}
		}
		
		// The screen closes only on success; on failure a short error toast appears and the edits
		// remain in place for another try.
		GBApiUserManager.instance().doUpdateUserAndUpdatePhoto(this, displayName, description, location, infosFields, socialAccounts, mPhotoPath,
		new GBApiUserManager.GBApiUserListener()
		{
			@Override
			public void onRequestSuccess()
			{
				finish();
			}
			
			@Override
			public void onRequestFailed()
			{
				Toast.makeText(GBApplication.getAppContext(), Languages.getErrorTitle(), Toast.LENGTH_SHORT).show();
			}
		});
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        GBLog.d(TAG, "on activity result");
        // Only request code 1001, the photo chooser, is handled; any other code just falls through
        // to the reset and the superclass.
        switch (requestCode)
        {
			case 1001:
	        	GBLog.i(TAG, "photo requested");
	
	            if(resultCode == RESULT_OK)
	            {
	            	if(data != null)
	            	{
	            		// A gallery pick returns a data URI; a camera capture may return an intent
	            		// without one, or no intent, in which case the stored output URI is used
	            		// instead.
	            		if(data.getData() != null)
	            			processPhotoPicked(data.getData());
	            		else
	            		{
	            			if(mCameraPhotoUri != null)
	            				processPhotoCaptured();
	            			else
	            				Toast.makeText(this, Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
	            		}
	            	}
	            	else
	            	{
	            		if(mCameraPhotoUri != null)
	            			processPhotoCaptured();
	            		else
	            			Toast.makeText(this, Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
	            	}
	            }
	            else if(resultCode != RESULT_CANCELED)
	            {
	                Toast.makeText(this, Languages.getErrorTitle(), Toast.LENGTH_SHORT).show();
	            }
				break;
        }
        // Reset after every result so a later result can't reuse a stale capture URI.
        mCameraPhotoUri = null;
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Decodes the chosen file scaled to the picture view, shows it and a blurred copy as banner
     * background.
     */
    private void showNewThumbnail()
    {
		if(Utils.isStringValid(mPhotoPath))
		{
	    	int width = mProfilePicture.getWidth();
	        int height = mProfilePicture.getHeight();
	
	        // Returns before any decoding while the view has no size yet, so the thumbnail is
	        // simply not updated.
	        if(width == 0 || height == 0)
	        	return;
	        	
	        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
	
	        // First pass reads only the image dimensions without allocating pixels.
	        factoryOptions.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(mPhotoPath, factoryOptions);
	
	        int imageWidth = factoryOptions.outWidth;
	        int imageHeigth = factoryOptions.outHeight;
	
	        // Integer ratio of image to view size, using the smaller axis. Example: a 4000x3000
	        // photo in a 200x200 view gives min(20, 15) = 15; BitmapFactory may round this down to
	        // a power of two, 8 here. A photo smaller than the view gives 0, which BitmapFactory
	        // treats as 1.
	        int scaleFactor = Math.min(imageWidth / width, imageHeigth / height);
	
	        factoryOptions.inJustDecodeBounds = false;
	        factoryOptions.inSampleSize = scaleFactor;
	
	        Bitmap profileImage = BitmapFactory.decodeFile(mPhotoPath, factoryOptions);
	        // Applies the file's stored rotation so camera photos aren't shown sideways.
	        profileImage = UiUtils.imageFileRotationFix(mPhotoPath, profileImage);
	        
	        mProfilePicture.setImageBitmap(profileImage);
	
			mProfilePictureBackground.setVisibility(View.VISIBLE);
			// Blur radius 20 on the new photo; the banner is shown here even when the section
			// doesn't use the photo as banner.
			mProfilePictureBackground.setImageBitmap(Blur.fastblur(this, profileImage, 20));
			mProfilePictureBackgroundOverlay.setVisibility(View.VISIBLE);
		}	
    }
    
    private void processPhotoCaptured()
    {
    	try
    	{
			// Resolves the capture URI to a file path, then adds it to the gallery; any failure
			// falls to the toast below and mPhotoPath may already have been set.
			mPhotoPath = ImageUtils.getPath(this, mCameraPhotoUri);
			ImageUtils.addMediaToGallery(this, mCameraPhotoUri);
			showNewThumbnail();
		} catch (Exception e)
    	{
			GBLog.e(TAG, "IMPOSSIBLE TO RETRIEVE PHOTO");
			Toast.makeText(this, Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
		}
    }
    
    private void processPhotoPicked(Uri selectedImageUri)
    {
    	try
    	{
			// The path, not the URI, is what showNewThumbnail decodes and saveUser uploads.
			mPhotoPath = ImageUtils.getPath(this, selectedImageUri);
			GBLog.i(TAG, "File Selected: " + mPhotoPath);
			showNewThumbnail();
		} catch (Exception e)
    	{
			GBLog.e(TAG, "IMPOSSIBLE TO RETRIEVE PHOTO");
			Toast.makeText(this, Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
		}
    }

	/**
	 * Opens a tapped social link inside the app's own browser screen.
	 */
	@Override
	public void onSocialButtonClick(String url)
	{
		Intent i = new Intent(this, CustomBrowserActivity.class);
		i.putExtra("url", url);
		startActivity(i);
		overridePendingTransition(R.anim.swipe_in_bottom_to_top, 0);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
		// Only storage permission is rechecked; when it is granted and the request code is 4, the
		// photo chooser opens straight away, and other codes go to the superclass.
		if(!PermissionsUtils.isStoragePermissionGranted())
			PermissionsUtils.showToastForStoragePermission();
		else
			if(requestCode == 4)
				mCameraPhotoUri = IntentUtils.startGetPickOrCapturePhotoChooser(this, 1001);
			else
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
