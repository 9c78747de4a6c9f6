/*
 * Shows the current user's profile settings screen. Its look comes from Settings, keyed by the
 * sectionId extra that startActivity puts into the intent. onCreate builds a navbar with Cancel
 * and Save, fills the login field from GBAppApiUser and, when the chat module is present, a
 * contact switch, then wires the password, logout and delete actions. Each change is sent through
 * GBApiUserManager with a listener whose success callback calls finish, which plays the slide-down
 * close animation. onStart and onStop keep a shared GBApplication counter and StatsManager
 * tracking in step.
 */
package com.obvizo.v2.core.users.profile.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ProfileListSettingsClassicActivity extends Activity
{
    /**
     * Bound only when the chat module is present and stays null otherwise, so the save handler
     * checks it for null before reading it.
     */
    private Switch mAllowContactSwitch;
    /**
     * Editable login field. It starts with the stored login, and the save handler compares the
     * edited text against that value to decide whether to send it.
     */
    private EditText mLoginButton;

    /**
     * Passes sectionId as the extra that onCreate reads for every Settings lookup. The
     * bottom-to-top slide here pairs with the top-to-bottom slide in finish.
     */
    public static void startActivity(Activity activity, String sectionId)
    {
        Intent actIntent = new Intent(activity, ProfileListSettingsClassicActivity.class);
        actIntent.putExtra("sectionId", sectionId);
        activity.startActivity(actIntent);

        activity.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_settings_activity);

        Intent intent = getIntent();
        // Every Settings lookup below is keyed by this value; if the extra is missing it is null.
        final String sectionId = intent.getStringExtra("sectionId");

        // Set up the background
        ImageView backgroundImage = (ImageView) findViewById(R.id.main_background);
        Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(sectionId), Settings.getGbsettingsSectionsBackgroundcolor(sectionId));
        backgroundImage.setImageDrawable(backgroundDrawable);

        // Set up navbar
        final CommonNavbar nb = (CommonNavbar) this.findViewById(R.id.navbar);
        nb.initUI(sectionId, -1, false);
        nb.setTitle(Languages.getSettings(), true);

        // Add cancel button
        String cancelTitle = Languages.getCancel();
        CommonNavbarButton buttonCancel = new CommonNavbarButton(this);
        buttonCancel.initUI(cancelTitle, Settings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId), null);
        // Cancel discards all edits: it closes the screen without sending any request.
        nb.addLeftButton(buttonCancel, new OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        // Add save button
        String saveTitle = Languages.getSave();
        CommonNavbarButton btBt = new CommonNavbarButton(this);
        btBt.initUI(saveTitle, Settings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId), null);
        nb.addRightButton(btBt, new OnClickListener()
        {
            public void onClick(View v)
            {
                // Save does nothing unless Utils.isStringValid accepts the login text, in which
                // case the screen simply stays open.
                if (Utils.isStringValid(mLoginButton.getText().toString()))
                {
                    boolean loginChanged = false;
                    boolean allowUserModified = false;
                    // Compares the text with the stored login, so retyping the same address counts
                    // as unchanged and sends nothing.
                    if (!mLoginButton.getText().toString().contentEquals(GBAppApiUser.instance().getLogin()))
                    {
                        loginChanged = true;
                    }
                    // The null check covers screens where the chat module is absent and the switch
                    // was never bound.
                    if (mAllowContactSwitch != null && mAllowContactSwitch.isChecked() != GBAppApiUser.instance().getAllowUser())
                    {
                        allowUserModified = true;
                    }

                    if (loginChanged || allowUserModified)
                    {
                        // Fields left null mean unchanged. For example, editing only the login
                        // sends newLogin with newAllowUserState still null.
                        String newLogin = null;
                        String newAllowUserState = null;

                        if (loginChanged)
                            newLogin = mLoginButton.getText().toString();
                        if (allowUserModified)
                        {
                            // The flag is sent as the string "1" when checked and "0" when
                            // unchecked.
                            if (mAllowContactSwitch.isChecked())
                                newAllowUserState = "1";
                            else
                                newAllowUserState = "0";
                        }

                        // The screen closes only on success; on failure it stays open with the
                        // edits still in place.
                        GBApiUserManager.instance().doSaveProfileSettings(v.getContext(), newLogin, newAllowUserState, new GBApiUserManager.GBApiUserListener()
                        {

                            public void onRequestSuccess()
                            {
                                finish();
                            }

                            public void onRequestFailed()
                            {

                            }
                        });
                    }
                    else
                    {
                        // Nothing differs from the stored values, so the screen closes without a
                        // request.
                        finish();
                    }
                }
            }
        });

        // Bound after the save listener is registered. This works because that listener reads the
        // field only on a click, after onCreate has finished.
        mLoginButton = (EditText) findViewById(R.id.settings_email_button);
        TextView passwordButton = (TextView) findViewById(R.id.settings_password_button);
        TextView logoutButton = (TextView) findViewById(R.id.settings_logout_button);
        TextView deleteButton = (TextView) findViewById(R.id.settings_delete_button);

        // Set up dialog
        passwordButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                showAndManageChangePasswordDialog(v.getContext());
            }
        });

        // Set up the background color
        View settingsMainView = findViewById(R.id.profile_settings_container);
        // The overlay color fills the settings container, drawn on top of the section background
        // image set above.
        settingsMainView.setBackgroundColor(Settings.getGbsettingsSectionsOverlaycolor(sectionId));

        // Set up action for log out and delete
        logoutButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(v.getContext());
                adb.setMessage(Languages.getLogout());
                adb.setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The confirmation dialog is dismissed right after the request starts,
                        // without waiting for the result; only a successful logout closes the
                        // settings screen.
                        GBApiUserManager.instance().doLogout(ProfileListSettingsClassicActivity.this, new GBApiUserManager.GBApiUserListener()
                        {

                            public void onRequestSuccess()
                            {
                                finish();
                            }

                            public void onRequestFailed()
                            {

                            }
                        });
                        dialog.dismiss();
                    }
                });
                adb.setNegativeButton(Languages.getNo(), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                adb.show();
            }
        });
        deleteButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(v.getContext());
                adb.setMessage(Languages.getAccountWillBeDeleted());
                adb.setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Same flow as logout: the dialog closes at once, and the screen closes
                        // only when the delete succeeds.
                        GBApiUserManager.instance().doDelete(ProfileListSettingsClassicActivity.this, new GBApiUserManager.GBApiUserListener()
                        {

                            public void onRequestSuccess()
                            {
                                finish();
                            }

                            public void onRequestFailed()
                            {

                            }
                        });
                        dialog.dismiss();
                    }
                });
                adb.setNegativeButton(Languages.getNo(), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                adb.show();
            }
        });

        // Sections that disable unsubscribing hide both the delete action and its separator, so no
        // orphan divider is left behind.
        if (Settings.getGbsettingsSectionsDisableunsubscribe(sectionId))
        {
            deleteButton.setVisibility(View.GONE);
            findViewById(R.id.settings_button_separator).setVisibility(View.GONE);
        }

        // Set up the font color
        int lblfontcolor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
        // Labels use a fixed size of 13 with the section's title color. Values use black at the
        // section's info size, and only the delete action is drawn red.
        int lblfontsize = 13;
        int infofontcolor = Color.BLACK;
        int infofontsize = Settings.getGbsettingsSectionsInfosfontSize(sectionId);

        // Set up the texts
        TextView userLbl = (TextView) findViewById(R.id.settings_email_label);
        userLbl.setTextColor(lblfontcolor);
        userLbl.setTextSize(lblfontsize);
        userLbl.setText(Languages.getEmail());

        TextView passLbl = (TextView) findViewById(R.id.settings_password_label);
        passLbl.setTextColor(lblfontcolor);
        passLbl.setTextSize(lblfontsize);
        passLbl.setText(Languages.getPassword());

        mLoginButton.setTextColor(infofontcolor);
        mLoginButton.setTextSize(infofontsize);
        // Seeds the field with the stored login, which is also the baseline the save handler
        // compares against.
        mLoginButton.setText(GBAppApiUser.instance().getLogin());

        passwordButton.setTextColor(infofontcolor);
        passwordButton.setTextSize(infofontsize);
        passwordButton.setText(Languages.getModify());

        logoutButton.setTextColor(infofontcolor);
        logoutButton.setTextSize(infofontsize);
        logoutButton.setText(Languages.getLogout());

        deleteButton.setTextColor(Color.RED);
        deleteButton.setTextSize(infofontsize);
        deleteButton.setText(Languages.getDeleteAccount());

        // If the chat module is activated, show contact switch
        if (Settings.isModulePresent(SettingsConstants.ModuleType.CHAT))
        {
            // The container is made visible only here, so without the chat module the contact
            // setting never appears.
            findViewById(R.id.settings_contact_rules_container).setVisibility(View.VISIBLE);

            TextView contactSetTxt = (TextView) findViewById(R.id.settings_contact_rules_text);
            TextView contactRulesLbl = (TextView) findViewById(R.id.settings_contact_rules_label);
            contactRulesLbl.setTextColor(lblfontcolor);
            contactRulesLbl.setTextSize(lblfontsize);
            contactRulesLbl.setText(Languages.getContactRules());
            contactRulesLbl.setVisibility(View.VISIBLE);

            contactSetTxt.setTextColor(infofontcolor);
            contactSetTxt.setTextSize(infofontsize);
            contactSetTxt.setText(Languages.getAllowUsersToContactMe());
            contactSetTxt.setSelected(true);

            mAllowContactSwitch = (Switch) findViewById(R.id.settings_contact_rules_switch);
            // Starts from the stored allow-user flag, so Save sends the flag only if the user
            // toggles it.
            mAllowContactSwitch.setChecked(GBAppApiUser.instance().getAllowUser());
        }
    }

    /**
     * Override finish method to set up the close transition
     */
    @Override
    public void finish()
    {
        // Runs after super.finish so this exit animation replaces the default; the 0 means no
        // enter animation for the screen beneath.
        super.finish();
        overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
    }

    @Override
    public void onStart()
    {
        // Every start increments the shared counter, which onStop decrements. Tracking is started
        // only if it is not already running, so switching between screens does not restart it.
        GBApplication.incrementCounter();

        if (!StatsManager.getInstance().getIfStatManagerIsTracking())
            StatsManager.getInstance().startTracking();

        StatsManager.getInstance().startTrackingExternStats(this);

        super.onStart();
    }

    @Override
    public void onStop()
    {
        // Decrements in step with onStart. When the count reaches 0, the shared tracking stops;
        // otherwise another started screen keeps it running.
        GBApplication.decrementCounter();

        // Stop tracking once the app goes to background
        if (GBApplication.getCounterStateForBackground() == 0)
            StatsManager.getInstance().stopTracking();

        StatsManager.getInstance().stopTrackingExternStats(this);

        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Logged on every resume, so each return to this screen counts as a new page view.
        StatsManager.getInstance().trackPageView("UserProfileSettings");
        FacebookManager.getInstance().activateInstallTracker(this);
    }

    /**
     * Builds a password-change dialog that validates input before sending it. The old-password
     * field is shown and required only when GBAppApiUser reports an existing password. A valid
     * entry starts the update and dismisses the dialog, and a successful update also closes the
     * settings screen.
     */
    public void showAndManageChangePasswordDialog(final Context c)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage(Languages.getPassword());
        // Not cancelable, so back presses and outside touches do not close it; only Cancel or a
        // valid submit does.
        builder.setCancelable(false);

        // Set up inflater
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout forgotDialogLayout = (LinearLayout) inflater.inflate(R.layout.forgot_password_dialog, null);

        // Text password input type
        final EditText oldPasswordEditText = (EditText) forgotDialogLayout.findViewById(R.id.old_password_edit);
        oldPasswordEditText.setInputType(129);
        final EditText newPasswordEditText = (EditText) forgotDialogLayout.findViewById(R.id.new_password_edit);
        newPasswordEditText.setInputType(129);
        final EditText confirmNewPasswordEditText = (EditText) forgotDialogLayout.findViewById(R.id.confirm_new_password_edit);
        confirmNewPasswordEditText.setInputType(129);

        // Read once when the dialog is built. Both the field visibility below and the submit
        // handler use this same value.
        final boolean hasPassword = GBAppApiUser.instance().hasPassword();
        if (!hasPassword)
        {
            // Do not show the field and text for the old password
            oldPasswordEditText.setVisibility(View.GONE);
            ((TextView) forgotDialogLayout.findViewById(R.id.old_password_text)).setVisibility(View.GONE);
        }
        else
            ((TextView) forgotDialogLayout.findViewById(R.id.old_password_text)).setText(Languages.getOldPassword());

        ((TextView) forgotDialogLayout.findViewById(R.id.new_password_text)).setText(Languages.getNewPassword());
        ((TextView) forgotDialogLayout.findViewById(R.id.confirm_new_password_text)).setText(Languages.getConfirm());

        builder.setView(forgotDialogLayout);
        // The empty listener only makes the button appear. The real handler is attached in onShow
        // because AlertDialog closes itself after any builder-set button click, which would
        // discard the input whenever validation fails.
        builder.setPositiveButton(Languages.getModify(), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {}
        });
        builder.setNegativeButton(Languages.getCancel(), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        final AlertDialog passDialog = builder.create();
        passDialog.setOnShowListener(new OnShowListener()
        {
            public void onShow(DialogInterface dialog)
            {
                // Buttons are available through getButton only after the dialog is shown, which is
                // why the handler is replaced here.
                Button b = passDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View view)
                    {
                        // Stays null when the user has no password, so the update is sent without
                        // an old password.
                        String oldPassword = null;
                        if (hasPassword)
                            oldPassword = oldPasswordEditText.getText().toString();
                        String newPassword = newPasswordEditText.getText().toString();
                        String confirmNewPassword = confirmNewPasswordEditText.getText().toString();

                        // Checks run in order: old password, then both new fields, then spaces,
                        // then a match. The first failure shows a toast and leaves the dialog open
                        // for correction.
                        if (hasPassword && !Utils.isStringValid(oldPassword))
                        {
                            // Old password is mandatory if there is already actually a password
                            Toast.makeText(c, Languages.getEnterCurrentPass(), Toast.LENGTH_SHORT).show();
                        }
                        else if (!Utils.isStringValid(newPassword) || !Utils.isStringValid(confirmNewPassword))
                        {
                            Toast.makeText(c, Languages.getEnterAndConfirmNewPass(), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // If the user have used a space in the password
                            if (newPassword.contains(" "))
                            {
                                // Only the new password is checked for spaces. A space only in the
                                // confirmation still fails the match check below, since "abc" and
                                // "abc " differ.
                                Toast.makeText(c, Languages.getSpacesNotAllowed(), Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                if (!newPassword.contentEquals(confirmNewPassword))
                                {
                                    Toast.makeText(c, Languages.getPassNotTheSame(), Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    // The dialog closes right after the request starts. On
                                    // success, finish closes the whole settings screen, not just
                                    // the dialog.
                                    GBApiUserManager.instance().doUpdatePassword(c, oldPassword, newPassword, new GBApiUserManager.GBApiUserListener()
                                    {

                                        public void onRequestSuccess()
                                        {
                                            finish();
                                        }

                                        public void onRequestFailed()
                                        {

                                        }
                                    });
                                    passDialog.dismiss();
                                }
                            }
                        }
                    }
                });
            }
        });
        passDialog.show();
    }
}
