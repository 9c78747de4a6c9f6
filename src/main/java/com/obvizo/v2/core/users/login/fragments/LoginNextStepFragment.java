/*
 * Second registration step: shows the required profile fields of a profile section and sends them
 * to GBApiUserManager, either for an internal sign-up (name, email, password) or to finish a
 * social login. Each constructor writes its values into the fragment arguments, and onCreate reads
 * them back through recoverBundle, which also picks the mode. initUI builds the optional avatar
 * picker, the field views, the optional terms checkbox and the register button. A photo is picked
 * through a permission check, a chooser with request code 789 and onActivityResult. registerUser
 * then reads the field views from mFieldsContainer and passes the result to the listener that
 * onAttach takes from the host activity.
 */
package com.obvizo.v2.core.users.login.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.ImageUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButtonFont;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.core.users.login.activities.TermsDetailClassicActivity;
import com.obvizo.v2.core.users.login.views.GBNextstepFieldBasic;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldCommon;
import com.obvizo.v2.core.users.profile.utils.GBProfileUtils;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONObject;

public class LoginNextStepFragment extends Fragment {
    private static final String TAG = LoginNextStepFragment.class.getSimpleName();

    /**
     * Settings section that supplies the field count, the required flags and the avatar switch
     * used in initUI.
     */
    private String mProfileSectionId; 
    private String mName;
    /**
     * Holds the email given to the internal sign-up constructor, read back from the "email" key.
     */
    private String mLogin;
    private String mPassword;
    /**
     * Social user login as a string. Registration goes through the social call only when this is
     * valid.
     */
    private String mSocialCredentials;
    private String mSocialMail;
    private String mSocialDisplayName;
    private String mSocialPictureUrl;
    private String mSocialLocation;
    /**
     * Local file path of the chosen avatar; it stays null when no photo was picked and is passed
     * to the manager as is.
     */
    private String mPhotoPath = null;
    private boolean mIsInternSignup = false;
    
    private LinearLayout mFieldsContainer;
    private CheckBox mTermsCheckBox;
    /**
     * Assigned only when the section allows an avatar, so it stays null otherwise and the social
     * picture is then not loaded.
     */
    private RoundedImageView mProfilePicture;
    
    private GBApiUserManager.GBApiUserListener mInternLoginListener;
    
    /**
     * onCreate reads the arguments again, and that is where the fields get their values.
     */
    public LoginNextStepFragment(){
        recoverBundle(getArguments());
    }
    
    // -----------------------------------------------------------------------------------------
    // Constructor for social login
    // -----------------------------------------------------------------------------------------
    
    public LoginNextStepFragment(String profileSectionId, GBAppApiUser socialUser){
        // Stores no name, email or password, so recoverBundle later sets mIsInternSignup to false.
        // The login goes through string concatenation before being stored.
        Bundle bundle = createOrGetBundle();
        bundle.putString(EXTRA_PROFILE_SECTION_ID, profileSectionId);
        bundle.putString(EXTRA_SOCIAL_CREDENTIALS, ""+socialUser.getLogin());
        bundle.putString(EXTRA_SOCIAL_MAIL, socialUser.getEmail());
        bundle.putString(EXTRA_SOCIAL_DISPLAYNAME, socialUser.getDisplayName());
        bundle.putString(EXTRA_SOCIAL_PICTURE, socialUser.getProfilePictureUrl());
        bundle.putString(EXTRA_SOCIAL_LOCATION, socialUser.getLocalization());
        setArguments(bundle);
    }
    
    // -----------------------------------------------------------------------------------------
    // Constructor for internal registration
    // -----------------------------------------------------------------------------------------
    
    public LoginNextStepFragment(String profileSectionId, String name, String email, String password){
        Bundle bundle = createOrGetBundle();
        bundle.putString(EXTRA_PROFILE_SECTION_ID, profileSectionId);
        bundle.putString(EXTRA_NAME, name);
        bundle.putString(EXTRA_MAIL, email);
        bundle.putString(EXTRA_PASSWORD, password);
        
        setArguments(bundle);
    }
    
    /**
     * A missing key gives null. Internal sign-up mode needs all three of name, email and password
     * to pass Utils.areStringValid.
     */
    protected void recoverBundle(Bundle bundle){
        if(bundle != null){
            mProfileSectionId = bundle.getString(EXTRA_PROFILE_SECTION_ID);
            mName = bundle.getString(EXTRA_NAME);
            mLogin = bundle.getString(EXTRA_MAIL);
            mPassword = bundle.getString(EXTRA_PASSWORD);
            mSocialCredentials = bundle.getString(EXTRA_SOCIAL_CREDENTIALS);
            mSocialMail = bundle.getString(EXTRA_SOCIAL_MAIL);
            mSocialDisplayName = bundle.getString(EXTRA_SOCIAL_DISPLAYNAME);
            mSocialPictureUrl = bundle.getString(EXTRA_SOCIAL_PICTURE);
            mSocialLocation = bundle.getString(EXTRA_SOCIAL_LOCATION);

            mIsInternSignup = Utils.areStringValid(mName, mLogin, mPassword);
        }
    }
    
    /**
     * Returns the existing arguments when there are any, so a constructor adds to them instead of
     * replacing them.
     */
    public Bundle createOrGetBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        } 
        return bundle;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The arguments are kept across recreation, so the fields are always read from them.
    	recoverBundle(getArguments());
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
       
        View v = inflater.inflate(R.layout.login_second_step_fragment, container, false);
        initUI(v);

        // Keeps the soft keyboard hidden when the step appears, even though the fields are
        // editable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Logout (in case)
        GBApiUserManager.instance().doLocalLogout();

        return v;
    }

    private void initUI(View root) {
        RelativeLayout imageContainer = (RelativeLayout) root.findViewById(R.id.nextstep_photo_container);
        // The avatar container and its click handling exist only when the section allows an
        // avatar.
        if(Settings.getGbsettingsSectionsAllowavatar(mProfileSectionId)) {
            imageContainer.setVisibility(View.VISIBLE);
            imageContainer.setBackground(UiUtils.createOvalBackground(Color.WHITE));
            TextView addYourPhoto = (TextView)root.findViewById(R.id.nextstep_add_photo_textview);
            addYourPhoto.setText(Languages.getAddYourPhoto());
            imageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without storage permission the request is made first.
                    // onRequestPermissionsResult opens the same chooser once the permission is
                    // granted.
                    if (PermissionsUtils.isStoragePermissionGranted()) {
                        startGetPhotoChooser(789);
                    } else {
                        PermissionsUtils.requestStoragePermissionFromFragment(LoginNextStepFragment.this);
                    }
                }
            });

            mProfilePicture = (RoundedImageView) root.findViewById(R.id.nextstep_photo);
            mProfilePicture.setImageRadius(1f);
        }

        GBTextView name = (GBTextView)root.findViewById(R.id.next_step_name);
        name.setGBSettingsFont(Settings.getGbsettingsLoginTitlefont());

        // Handle showing fields
        mFieldsContainer = (LinearLayout) root.findViewById(R.id.nextstep_fields_container);
        
        // Both branches go through every field index but keep only required fields whose state is
        // not HIDDEN.
        int fieldCount = Settings.getGbsettingsSectionsFieldsCount(mProfileSectionId);
        
        if (mIsInternSignup) {
        	for (int i = 0; i < fieldCount; i++) {
                if(Settings.getGbsettingsSectionsFieldsRequired(mProfileSectionId, i)) {
                    GBProfileFieldCommon field = GBProfileUtils.createNextStepField(root.getContext(), mProfileSectionId, i);
                    if(field.getFieldState() !=  SettingsConstants.ProfileFieldState.HIDDEN) {
                        // In internal sign-up the name is not edited again: it is shown in the
                        // title view from mName, and the name field view is never added.
                        if(field instanceof GBNextstepFieldBasic && field.getFieldType() == SettingsConstants.ProfileFieldType.NAME){
                            name.setText(mName);
                        } else {
                            mFieldsContainer.addView(field);
                        }
                    }
                }
            }
        	
        } else {
            // The social picture URL fills the avatar until the user picks a local photo.
            if (mProfilePicture != null) {
                DataManager.instance().loadItemImage(mSocialPictureUrl, mProfilePicture, null);
            }
            
            for (int i = 0; i < fieldCount; i++) {
                // We only display the required fields
                if(Settings.getGbsettingsSectionsFieldsRequired(mProfileSectionId, i)) {
                    GBProfileFieldCommon field = GBProfileUtils.createNextStepField(root.getContext(), mProfileSectionId, i);
                    if(field.getFieldState() !=  SettingsConstants.ProfileFieldState.HIDDEN) {
                        if(field instanceof GBNextstepFieldBasic){
                            // The name field is shown as the title text, and continue skips
                            // addView, so it never reaches the container or registerUser.
                            if (field.getFieldType() == SettingsConstants.ProfileFieldType.NAME) {
                                name.setText(mSocialDisplayName);
                                continue;
                            } else if (field.getFieldType() == SettingsConstants.ProfileFieldType.MAIL) {
                                // Mail and location fields start with the values from the social
                                // account. Other basic fields are added empty.
                                field.initFieldWithData(mSocialMail, true);
                            } else if (field.getFieldType() == SettingsConstants.ProfileFieldType.LOCATION) {
                                field.initFieldWithData(mSocialLocation, true);
                            }
                        }
                        mFieldsContainer.addView(field);
                    }
                }
            }
        }
        
        // Add check for accept TOS
        if (LoginUtils.mustAcceptTerms()) {
            addAgreeTermsCheckBox(root);
        }
        
        initRegisterButton(root);
    }

    private void addAgreeTermsCheckBox(View root) {
        root.findViewById(R.id.nextstep_terms_container).setVisibility(View.VISIBLE);
        
        // Terms text is 10 sp and the checkbox drawable is 25 dp converted to pixels.
        int textSize = 10;
        int checkBoxeSize = UiUtils.convertDpToPixel(25, GBApplication.getAppContext());
        
        mTermsCheckBox = (CheckBox)root.findViewById(R.id.nextstep_terms_checkbox);
        
        int onColor = Settings.getGbsettingsLoginTextfontColor();
        int offColor = Color.parseColor("#333333");
        
        // A white login text colour is swapped for the same dark grey used for the off state. Any
        // other colour is used as is for the on state.
        mTermsCheckBox.setButtonDrawable(LoginUtils.createCheckboxDrawable(GBApplication.getAppContext(),
                onColor == Color.WHITE ? Color.parseColor("#333333") : onColor, offColor, checkBoxeSize));

        TextView termsTextView = (TextView)root.findViewById(R.id.nextstep_terms_text);
        termsTextView.setText(Languages.getAgreeWithTermsOfSerfice());
        termsTextView.setTextSize(textSize);
        termsTextView.setTextColor(onColor);
        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // getActivity is null once the fragment is detached, so the terms screen is opened
                // only while attached.
                if (getActivity() != null) {
                    TermsDetailClassicActivity.startActivity(getActivity());
                }
            }
        });
    }
    
    private void initRegisterButton(View root) {

        GBButtonFont registerButton = (GBButtonFont) root.findViewById(R.id.nextstep_register_button);
        registerButton.setGBSettingsFont(Settings.getGbsettingsLoginSigninButtontextfont());
        registerButton.setText(Languages.getRegister());
        
        // The button colour is the sign-in background colour with the configured opacity applied
        // through UiUtils.addOpacity.
        int color = UiUtils.addOpacity(Settings.getGbsettingsLoginSigninbuttonbackgroundcolor(), Settings.getGbsettingsLoginSigninbuttonbackgroundopacity());

        registerButton.setBackground(LoginUtils.createButtonBackgroundWithPressedState(root.getContext(), color, true));
        
        registerButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Registration is blocked only when terms must be accepted, the checkbox was
                // created and it is unchecked. In every other case registerUser runs.
                if(LoginUtils.mustAcceptTerms() && mTermsCheckBox != null && !mTermsCheckBox.isChecked()){
                    // Toast terms of condition must be accepted
                    Toast.makeText(GBApplication.getAppContext(), Languages.getYouMustAcceptTermsToSignup(), Toast.LENGTH_SHORT).show();
                } else {
                    // Register
                    registerUser();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        try{
            // The host activity must implement the listener. Otherwise the cast failure is logged
            // and the listener stays null when it is passed on in registerUser.
            mInternLoginListener = (GBApiUserManager.GBApiUserListener)activity;
        }catch (ClassCastException e){
            GBLog.e(TAG, "implementation issue, activity not implementing GBApiUserManager.GBApiUserListener", e);
        }
    }
    
    /**
     * Asks for any image through ACTION_GET_CONTENT inside a chooser. The result comes back to
     * onActivityResult under the given request code.
     */
    public void startGetPhotoChooser(int activityResultCode) {

        // VIEW GALLERY
        final Intent libraryIntent = new Intent();
        libraryIntent.setAction(Intent.ACTION_GET_CONTENT);
        final String title = Languages.getPluginChoosePicture();

        libraryIntent.setType("image/*");

        final Intent chooser = Intent.createChooser(libraryIntent, title);
        startActivityForResult(chooser, activityResultCode);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GBLog.d(TAG, "on activity result");
        switch (requestCode) {
            case 789:
                GBLog.i(TAG, "photo requested");
                // Any result other than RESULT_OK, such as a cancelled chooser, shows the error
                // title toast.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        Uri selectedImageUri = data.getData();
                        // A returned intent without a data URI is skipped above.
                        GBLog.i(TAG, "Uri = " + selectedImageUri.toString());
                        try {
                            // ImageUtils.getPath turns the content URI into a file path. If it
                            // throws, the assignment is skipped, so mPhotoPath keeps its earlier
                            // value and the thumbnail is not refreshed.
                            mPhotoPath = ImageUtils.getPath(getActivity(), selectedImageUri);
                            GBLog.i(TAG, "File Selected: " + mPhotoPath);
                            showNewThumbnail();                            
                        } catch (Exception e) {
                            GBLog.e(TAG, "IMPOSSIBLE TO RETRIEVE PHOTO");
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), Languages.getErrorTitle(),Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

        // super gets every result, including the photo request handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    
    private void showNewThumbnail(){

        // An empty or null path leaves the current avatar image in place.
        if(Utils.isStringValid(mPhotoPath)){
            
            // Get the dimensions of the View
            int targetW = mProfilePicture.getWidth();
            int targetH = mProfilePicture.getHeight();
    
            // A zero size means the view has not been laid out yet. The method returns without a
            // thumbnail, but mPhotoPath is kept and is still sent on registration.
            if(targetW== 0 || targetH == 0){
                return;
            }
    
            // Get the dimensions of the bitmap
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds the first decode only fills outWidth and outHeight and loads
            // no pixels.
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPhotoPath, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;
    
            // Determine how much to scale down the image
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
    
            // Decode the image file into a Bitmap sized to fill the view
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
    
            Bitmap bitmap = BitmapFactory.decodeFile(mPhotoPath, bmOptions);
            // The rotation helper gets the file path as well as the decoded bitmap, and its
            // returned bitmap is the one displayed.
            bitmap = UiUtils.imageFileRotationFix(mPhotoPath, bitmap);
            
            mProfilePicture.setImageBitmap(bitmap); 
        }
    }
    
    private void registerUser() {
        
        // Get infos fields data
        String description = null;
        String location = null;
        JSONObject infosFields = new JSONObject();
        
        // Only views in the container are read, so the name (title) and the avatar are not part of
        // infosFields.
        int nbFields = mFieldsContainer.getChildCount();
        for (int i = 0; i < nbFields; i++) {
            View view = mFieldsContainer.getChildAt(i);
            if (view instanceof GBProfileFieldCommon) {
                GBProfileFieldCommon field = (GBProfileFieldCommon)view;
                switch (field.getFieldType()) {
                    // Description and location go to the manager as separate arguments instead of
                    // into infosFields.
                    case DESCRIPTION:
                        description = field.getFieldDataAsSimpleString();
                        break;
                    case LOCATION:
                        location = field.getFieldDataAsSimpleString();
                        break;
                    default:
                        // The first field not ready to be sent plays its error animation and ends
                        // the whole registration, so nothing is sent.
                        if(!field.isFieldReadyToBeSent()){
                            field.animateFieldError();
                            return;
                        }
                        // A failed put is logged and only that field is left out; registration
                        // still goes ahead.
                        try{
                            infosFields.put(field.getFieldId(), field.getFieldDataAsJson());
                        } catch (Exception e){
                            GBLog.e(TAG, "Problem adding info fields");
                        }
                }
            }
        }
        
        // Internal sign-up wins. Otherwise the social second step runs only with valid
        // credentials, and when neither applies nothing is sent.
        if(mIsInternSignup){
            
        	GBApiUserManager.instance().doInternCreateWithAttribs(getActivity(), mName, mLogin, mPassword, infosFields, 
        			mPhotoPath, description, location, mInternLoginListener);
            
        } else if (Utils.isStringValid(mSocialCredentials)) {
            
        	GBApiUserManager.instance().doSocialLoginWithMandatoryFieldsSecondStep(
        			getActivity(), mSocialCredentials, description, location, infosFields, mPhotoPath, mInternLoginListener);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 2 expects exactly one result. Only a granted permission reopens the chooser
        // with the same 789 code used by the avatar click.
        if(requestCode == 2){
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startGetPhotoChooser(789);
            } else {
                PermissionsUtils.showToastForStoragePermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Argument keys shared by the constructors and recoverBundle. Note that the internal sign-up
     * email is stored under "email".
     */
    private static final String EXTRA_PROFILE_SECTION_ID = "profileSectionId";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_MAIL = "email";
    private static final String EXTRA_PASSWORD = "password";
    private static final String EXTRA_SOCIAL_CREDENTIALS = "socialCredentials";
    private static final String EXTRA_SOCIAL_MAIL = "socialEmail";
    private static final String EXTRA_SOCIAL_DISPLAYNAME = "socialName";
    private static final String EXTRA_SOCIAL_PICTURE = "socialPictureUrl";
    private static final String EXTRA_SOCIAL_LOCATION = "socialLocation";
}
