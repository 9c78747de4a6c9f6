/*
 * Holds the settings that every profile field shares and the readiness rule built on them. A
 * subclass calls initField first, then builds its input from these fields and supplies the five
 * abstract checks and accessors. isFieldReadyToBeSent combines isFieldFilled and isRegexOK with
 * the required flag, and getFieldDataAsJson hands out the simple string form unchanged.
 */
package com.obvizo.v2.core.users.profile.fields;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A field of the user's profile, as the profile section's settings describe it (its "fields"):
 * type, state (hidden, private, public), required or not. Subclasses hold the input; a field is
 * ready to be sent when filled with a valid value, or left empty when not required.
 */
public abstract class GBProfileFieldCommon extends RelativeLayout {

    /**
     * These fields all stay null or false until initField runs.
     */
    protected String mFieldId;
    protected SettingsConstants.ProfileFieldType mFieldType;
    protected SettingsConstants.ProfileFieldState mFieldState;
    protected boolean mIsRequired;
    /**
     * Read from the section's settings or the login settings depending on isProfileField;
     * GBProfileFieldBasic treats 0 or less as no size.
     */
    protected int mFieldInfosSize;
    protected Typeface mFieldInfosTypeface;

    public GBProfileFieldCommon(Context context) {
        super(context);
    }

    public GBProfileFieldCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBProfileFieldCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the field at fieldPos of the section.
     *
     * @param isProfileField true in the profile screens (the section's infos font), false in the
     *                       sign-up steps (the login field font)
     */
    public void initField(String sectionUid, int fieldPos, boolean isProfileField) {
        // The field's id, type, state and required flag all come from the same position of the
        // section's field list.
        mFieldId = Settings.getGbsettingsSectionsFieldsId(sectionUid, fieldPos);
        mFieldType = Settings.getGbsettingsSectionsProfileFieldsFieldtype(sectionUid, fieldPos);
        mFieldState = Settings.getGbsettingsSectionsFieldsState(sectionUid, fieldPos);
        mIsRequired = Settings.getGbsettingsSectionsFieldsRequired(sectionUid, fieldPos);
        if (isProfileField) {
            mFieldInfosSize = Settings.getGbsettingsSectionsInfosfontSize(sectionUid);
            mFieldInfosTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsInfosfontUrl(sectionUid));
        } else {
            mFieldInfosSize = Settings.getGbsettingsLoginFieldtextfontSize();
            mFieldInfosTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsLoginFieldtextfontUrl());
        }
    }

    /**
     * Only called on a filled field, so it need not handle empty input.
     */
    protected abstract boolean isRegexOK();

    protected abstract boolean isFieldFilled();

    public abstract void animateFieldError();

    public abstract String getFieldDataAsSimpleString();

    public abstract void initFieldWithData(String data, boolean isEditMode);

    public SettingsConstants.ProfileFieldType getFieldType() {
        return mFieldType;
    }

    public SettingsConstants.ProfileFieldState getFieldState() {
        return mFieldState;
    }

    public String getFieldId() {
        return mFieldId;
    }

    /**
     * Filled fields must pass isRegexOK; empty ones pass only when optional. For example, an empty
     * required mail gives false, an empty optional one gives true, and a filled bad mail gives
     * false.
     */
    public boolean isFieldReadyToBeSent() {
        return isFieldFilled() ? isRegexOK() : !mIsRequired;
    }

    /** The value as put in the user's "attributes". */
    public String getFieldDataAsJson() {
        // Defaults to the simple string; subclasses may override it.
        return getFieldDataAsSimpleString();
    }
}
