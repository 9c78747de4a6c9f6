/*
 * Shared by the sign-up, profile and public profile screens. Two factories pick a field class by
 * type and initialise it with the matching font source. getFieldName and getFieldDisplayValue turn
 * settings and stored values into text. fillProfileView fills profile_detail_layout from a user's
 * JSON, and addProfileAction appends buttons to the same card's action container. Social services
 * and fields are always read from the app's profile section, while fonts and colours come from the
 * section passed in.
 */
package com.obvizo.v2.core.users.profile.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.core.users.login.views.GBNextstepFieldBasic;
import com.obvizo.v2.core.users.login.views.GBNextstepFieldDropdown;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldBasic;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldCommon;
import com.obvizo.v2.core.users.profile.views.GBSocialAccountButton;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONObject;

/**
 * Builds the profile fields of a section's settings for the sign-up step and the profile edition,
 * and gives the names and shown values of the fields.
 */
public class GBProfileUtils {

    /** The field of the sign-up's second step: a dropdown or a text field. */
    public static GBProfileFieldCommon createNextStepField(Context context, String sectionId, int fieldPos) {
        // Only DROPDOWN gets the dropdown view; every other type becomes a next-step text field,
        // initialised with the login field font.
        GBProfileFieldCommon field = Settings.getGbsettingsSectionsProfileFieldsFieldtype(sectionId, fieldPos) == SettingsConstants.ProfileFieldType.DROPDOWN
                ? new GBNextstepFieldDropdown(context) : new GBNextstepFieldBasic(context);
        field.initField(sectionId, fieldPos, false);
        return field;
    }

    /** The field of the profile edition: a dropdown or a text field. */
    public static GBProfileFieldCommon createEditProfileField(Context context, String sectionId, int fieldPos) {
        // Same split as above, but text fields use GBProfileFieldBasic and the section's infos
        // font.
        GBProfileFieldCommon field = Settings.getGbsettingsSectionsProfileFieldsFieldtype(sectionId, fieldPos) == SettingsConstants.ProfileFieldType.DROPDOWN
                ? new GBNextstepFieldDropdown(context) : new GBProfileFieldBasic(context);
        field.initField(sectionId, fieldPos, true);
        return field;
    }

    /** The field's name in the settings, else the name of its type. */
    public static String getFieldName(String sectionId, int fieldPos) {
        String name = Settings.getGbsettingsSectionsFieldsName(sectionId, fieldPos);
        if (Utils.isStringValid(name)) {
            return name;
        }
        // Without a configured name, only NAME, LOCATION, DESCRIPTION and MAIL get a built-in
        // label.
        switch (Settings.getGbsettingsSectionsProfileFieldsFieldtype(sectionId, fieldPos)) {
            case NAME:
                return Languages.getName();
            case LOCATION:
                return Languages.getLocation();
            case DESCRIPTION:
                return Languages.getEventDescriptionTitle();
            case MAIL:
                return Languages.getEmail();
            default:
                // Other types, such as PHONE, get an empty label.
                return "";
        }
    }

    /** The value as shown: a dropdown's value is the index of its choice. Null if none. */
    public static String getFieldDisplayValue(String sectionId, int fieldPos, String value) {
        // Null, or text that isStringValid rejects, gives null, so nothing is shown.
        if (!Utils.isStringValid(value)) {
            return null;
        }
        if (Settings.getGbsettingsSectionsProfileFieldsFieldtype(sectionId, fieldPos) == SettingsConstants.ProfileFieldType.DROPDOWN) {
            String[] choices = Settings.getGbsettingsSectionsFieldsChoices(sectionId, fieldPos);
            try {
                // For example, value 2 with choices A, B, C shows C; 5 runs past the array and x
                // is not a number, and both give null.
                return choices[Integer.parseInt(value)];
            } catch (Exception e) {
                return null;
            }
        }
        return value;
    }

    /**
     * Fills a profile card (layout profile_detail_layout) with a user in the API's form: photo
     * (also as banner when the section says so), name, description, the accounts of the profile
     * section's social services, and the values of its fields that aren't hidden (only the public
     * ones when publicOnly).
     */
    public static void fillProfileView(View root, String sectionId, JSONObject user, boolean publicOnly,
                                       GBSocialAccountButton.SocialButtonListener socialListener) {
        Context context = root.getContext();
        // Checked with isNull because optString would return the text null for a JSON null.
        String photoUrl = user.isNull("urlPhoto") ? null : user.optString("urlPhoto");
        RoundedImageView photo = (RoundedImageView) root.findViewById(R.id.profile_picture);
        // The photo's corner radius comes from the section settings.
        photo.setImageRadius(Settings.getGbsettingsSectionsProfilepicradius(sectionId));
        DataManager.instance().loadItemImage(photoUrl, photo, DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
        ImageView banner = (ImageView) root.findViewById(R.id.profile_background);
        // The banner is only loaded when there is a photo and the section asks for it; otherwise
        // it is left untouched.
        if (Utils.isStringValid(photoUrl) && Settings.getGbsettingsSectionsProfilephotoasbanner(sectionId)) {
            DataManager.instance().loadItemImage(photoUrl, banner, null, true, true, true);
        }
        // The overlay uses the section's overlay colour at 0.3 opacity.
        root.findViewById(R.id.background_overlay).setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsOverlaycolor(sectionId), .3f));

        GBTextView name = (GBTextView) root.findViewById(R.id.profile_name);
        name.setGBSettingsFont(Settings.getGbsettingsSectionsTitlefont(sectionId));
        name.setText(user.optString("displayName"));
        GBTextView description = (GBTextView) root.findViewById(R.id.profile_description);
        description.setGBSettingsFont(Settings.getGbsettingsSectionsSubtitlefont(sectionId));
        // A missing or null description shows as empty text rather than the word null.
        description.setText(user.isNull("description") ? "" : user.optString("description"));

        // Social services and fields come from the profile section and fonts from sectionId, so
        // one card layout serves any section.
        String profileSectionId = Settings.getProfileSectionId();
        JSONObject accounts = user.optJSONObject("socialAccounts");
        LinearLayout socialContainer = (LinearLayout) root.findViewById(R.id.social_accounts_container);
        // Cleared so that refilling the same card does not duplicate buttons.
        socialContainer.removeAllViews();
        // A user without socialAccounts gets no buttons; the loop stops at once.
        for (int i = 0; accounts != null && i < Settings.getGbsettingsSectionsSocialCount(profileSectionId); i++) {
            String service = Settings.getGbsettingsSectionsSocialType(profileSectionId, i);
            // Only services with a non-empty account value under the service's key get a button.
            if (Utils.isStringValid(accounts.optString(service))) {
                GBSocialAccountButton button = new GBSocialAccountButton(context);
                button.initUI(Settings.getGbsettingsSectionsSocialIconImageurl(profileSectionId, i), Settings.getGbsettingsSectionsSocialOncolor(profileSectionId, i),
                        Settings.getGbsettingsSectionsSocialOncolor(profileSectionId, i), accounts.optString(service), false, service, socialListener);
                socialContainer.addView(button);
            }
        }

        JSONObject attributes = user.optJSONObject("attributes");
        LinearLayout infos = (LinearLayout) root.findViewById(R.id.profile_infos_container);
        infos.removeAllViews();
        // Fields are walked in settings order, so the order shown follows the configuration.
        for (int i = 0; i < Settings.getGbsettingsSectionsFieldsCount(profileSectionId); i++) {
            SettingsConstants.ProfileFieldState state = Settings.getGbsettingsSectionsFieldsState(profileSectionId, i);
            SettingsConstants.ProfileFieldType type = Settings.getGbsettingsSectionsProfileFieldsFieldtype(profileSectionId, i);
            // Skipped: hidden fields, non-public ones on a public page, and NAME and DESCRIPTION,
            // which the header already shows.
            if (state == SettingsConstants.ProfileFieldState.HIDDEN || (publicOnly && state != SettingsConstants.ProfileFieldState.PUBLIC)
                    || type == SettingsConstants.ProfileFieldType.NAME || type == SettingsConstants.ProfileFieldType.DESCRIPTION) {
                continue;
            }
            // LOCATION is read from the user's top-level location key; every other field is read
            // from attributes under its field id, so a field with id job reads attributes.job.
            String key = type == SettingsConstants.ProfileFieldType.LOCATION ? "location" : null;
            JSONObject values = key != null ? user : attributes;
            if (key == null) {
                key = Settings.getGbsettingsSectionsFieldsId(profileSectionId, i);
            }
            // No value is shown when the holder object is missing, the key is null or absent, or a
            // dropdown index is invalid.
            String value = values == null || values.isNull(key) ? null : getFieldDisplayValue(profileSectionId, i, values.optString(key));
            if (value != null) {
                GBTextView label = new GBTextView(context);
                // Labels use the entitled font and values the infos font of the calling section.
                label.setGBSettingsFont(Settings.getGbsettingsSectionsEntitledfont(sectionId));
                label.setText(getFieldName(profileSectionId, i));
                infos.addView(label);
                GBTextView text = new GBTextView(context);
                text.setGBSettingsFont(Settings.getGbsettingsSectionsInfosfont(sectionId));
                text.setText(value);
                // A bottom padding of 10 dp separates one label-value pair from the next.
                text.setPadding(0, 0, 0, UiUtils.convertDpToPixel(10, context));
                infos.addView(text);
            }
        }
    }

    /** Adds a button in the section's edit button colors under a profile card. */
    public static Button addProfileAction(View root, String sectionId, String text, View.OnClickListener listener) {
        // Buttons pile up in call order, so callers clear the action container before adding.
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setTextColor(Settings.getGbsettingsSectionsEditbuttontextcolor(sectionId));
        button.setBackground(LoginUtils.createButtonBackgroundWithPressedState(root.getContext(), Settings.getGbsettingsSectionsEditbuttonbackgroundcolor(sectionId), true));
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10 dp bottom margin separates stacked buttons.
        params.bottomMargin = UiUtils.convertDpToPixel(10, root.getContext());
        ((LinearLayout) root.findViewById(R.id.profile_actions_container)).addView(button, params);
        return button;
    }
}
