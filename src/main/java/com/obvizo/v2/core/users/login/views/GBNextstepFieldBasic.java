/*
 * Builds a single-line or multi-line text entry field for a login "next step" form section,
 * configured from per-section Settings values at a given field position. initField creates and
 * styles an EditText, builds its hint, then setEditTextInput picks input type and layout from
 * mFieldType. isRegexOK checks the typed text by field type, and isFieldFilled checks whether any
 * text is present. getFieldDataAsSimpleString reads the text back out, and initFieldWithData
 * writes a stored value into it. NUMBER values are normalised from comma to dot decimals both when
 * validating and when read out.
 */
package com.obvizo.v2.core.users.login.views;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldCommon;
import com.obvizo.v2.data.Settings;

public class GBNextstepFieldBasic extends GBProfileFieldCommon {

    //region Member variables
    private static final int EDITTEXT_BORDER_COLOR = Color.parseColor("#dbdbdb");
    /**
     * Created only in initField, so every other method needs initField to have run first; before
     * that it is null.
     */
    private EditText mInfoEditText;
    //endregion

    //region Constructor
    public GBNextstepFieldBasic(Context context) { super(context); }

    public GBNextstepFieldBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBNextstepFieldBasic(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    //endregion

    //region Overrided methods
    @Override
    public void initField(String sectionUid, int fieldPos, boolean isProfileField) {
        // Always passes false for isProfileField to the parent, whatever the caller gave.
        super.initField(sectionUid, fieldPos, false);
        mInfoEditText = new EditText(getContext());
        // Added to this view before styling because setEditTextInput later reads its layout
        // params, which are only set once it has a parent.
        addView(mInfoEditText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Default 40dp floor for single-line fields; the PARAGRAPH case in setEditTextInput resets
        // it to 0.
        setMinimumHeight(UiUtils.convertDpToPixel(40, getContext()));

        mInfoEditText.setTextSize(Settings.getGbsettingsLoginFieldtextfontSize());
        mInfoEditText.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginFieldtextfontUrl()));
        mInfoEditText.setTextColor(Color.BLACK);
        mInfoEditText.setHintTextColor(Color.GRAY);
        mInfoEditText.setBackground(LoginUtils.createButtonBackground(getContext(), Color.WHITE, EDITTEXT_BORDER_COLOR, true));
        // Hint example: an empty configured name on a NAME field falls back to the localized name
        // from getSpecificName, and a required "Phone" field shows "Phone*".
        String hint = Settings.getGbsettingsSectionsFieldsName(sectionUid, fieldPos);
        if(!Utils.isStringValid(hint)) hint = getSpecificName();
        if(Settings.getGbsettingsSectionsFieldsRequired(sectionUid, fieldPos)) hint = hint  + "*";
        mInfoEditText.setHint(hint);
        setEditTextInput();
    }

    private void setEditTextInput() {
        // Field types without a case here, such as DESCRIPTION, keep the EditText defaults.
        switch (mFieldType) {
            case NUMBER:
                mInfoEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                mInfoEditText.setMaxLines(1);
                mInfoEditText.setSingleLine(true);
                break;
            case PHONE:
                mInfoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                mInfoEditText.setMaxLines(1);
                mInfoEditText.setSingleLine(true);
                break;
            case MAIL:
                mInfoEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                mInfoEditText.setMaxLines(1);
                mInfoEditText.setSingleLine(true);
                break;
            case NAME:
                mInfoEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                mInfoEditText.setMaxLines(1);
                mInfoEditText.setSingleLine(true);
                break;
            case LOCATION:
            // LOCATION and TEXT keep the default input type and are only limited to one line.
            case TEXT:
                mInfoEditText.setMaxLines(1);
                mInfoEditText.setSingleLine(true);
                break;
            case PARAGRAPH:
                mInfoEditText.setSingleLine(false);
                mInfoEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                mInfoEditText.setMinLines(2);
                mInfoEditText.setGravity(Gravity.TOP);
                int padding = getResources().getDimensionPixelOffset(R.dimen.common_padding);
                mInfoEditText.setPadding(padding, padding, padding, padding);
                // The cast needs the params the parent generated in addView to be RelativeLayout
                // ones; clearing CENTER_VERTICAL (0 removes the rule) pins the box to the top, and
                // a zero minimum height lets it size from its two minimum lines.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mInfoEditText.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                mInfoEditText.setLayoutParams(layoutParams);
                setMinimumHeight(0);
                break;
        }
    }

    @Override
    protected boolean isRegexOK() {
        // Stays true for types with no check here, such as TEXT, NAME or PARAGRAPH.
        boolean result = true;

        String value = mInfoEditText.getText().toString();
        switch (mFieldType) {
            case NUMBER:
                // "3,5" becomes "3.5" and parses; "" or "abc" makes parseFloat throw, so the check
                // fails.
                value = value.replace(",", ".");
                try {
                    Float.parseFloat(value);
                } catch (Exception e) {
                    result = false;
                }
                break;
            case PHONE:
                // Needs at least one character from digits, space and , . - ( ) + * #; "+33 (0)1
                // 23" passes, "12a" and "" fail.
                result = Utils.isRegexValid(value, "^[0-9,. \\-()+*#]+$");
                break;
            case MAIL:
                result = Utils.isRegexValid(value, "^(?!\\.)[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}$");
                break;
        }

        return result;
    }

    @Override
    protected boolean isFieldFilled() {
        // Filled state depends only on the raw text, not on whether it passes isRegexOK.
        return Utils.isStringValid(mInfoEditText.getText().toString());
    }

    @Override
    public void animateFieldError() {
        LoginUtils.animateFieldError(mInfoEditText, Color.WHITE, EDITTEXT_BORDER_COLOR, true);
    }

    @Override
    public String getFieldDataAsSimpleString() {
        String result;

        switch (mFieldType) {
            case NUMBER:
                // Same comma-to-dot step as isRegexOK, so a typed "3,5" is returned as "3.5".
                result = mInfoEditText.getText().toString().replace(",", ".");
                break;
            default:
                result = mInfoEditText.getText().toString();
                break;
        }

        return result;
    }

    @Override
    public void initFieldWithData(String data, boolean isEditMode) {
        // The stored string is shown unchanged, with no reverse of the decimal normalisation.
        mInfoEditText.setText(data);
    }
    //endregion

    //region Public methods
    public String getSpecificName() {
        // Only NAME, LOCATION and DESCRIPTION get a fallback; any other type returns "", leaving
        // the hint empty or just "*".
        String name = "";
        switch (mFieldType) {
            case NAME:
                name = Languages.getName();
                break;
            case LOCATION:
                name = Languages.getLocation();
                break;
            case DESCRIPTION:
                name = Languages.getEventDescriptionTitle();
                break;
        }
        return name;
    }
    //endregion
}
