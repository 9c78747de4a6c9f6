/*
 * Builds a labelled text input in code once the parent's initField has read the field's settings,
 * then serves the parent's checks. isFieldFilled and isRegexOK decide whether the value may be
 * sent, getFieldDataAsSimpleString gives it out, and initFieldWithData loads a stored value.
 * initField must run before any other method, since every one of them uses mInfoEditText, which it
 * creates.
 */
package com.obvizo.v2.core.users.profile.fields;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.core.users.profile.utils.GBProfileUtils;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A text field of the profile edition: the field's name above an input that follows the field's
 * type (number, phone, mail, name, location, one-line or paragraph text).
 */
public class GBProfileFieldBasic extends GBProfileFieldCommon {

    /**
     * Created by initField; null until then.
     */
    private EditText mInfoEditText;

    public GBProfileFieldBasic(Context context) {
        super(context);
    }

    public GBProfileFieldBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBProfileFieldBasic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initField(String sectionUid, int fieldPos, boolean isProfileField) {
        // Must come first: the parent sets mFieldType, mIsRequired and the font values that the
        // rest of this method reads.
        super.initField(sectionUid, fieldPos, isProfileField);
        // Horizontal padding is the converted 10 dp and vertical padding half of it, by integer
        // division, so 25 px sides give 12 px top and bottom.
        int padding = UiUtils.convertDpToPixel(10, getContext());
        setPadding(padding, padding / 2, padding, padding / 2);

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView label = new TextView(getContext());
        // Required fields get a trailing asterisk, for example Phone*.
        label.setText(GBProfileUtils.getFieldName(sectionUid, fieldPos) + (mIsRequired ? "*" : ""));
        label.setTextColor(Settings.getGbsettingsSectionsInfosfontColor(sectionUid));
        label.setTypeface(mFieldInfosTypeface);
        container.addView(label);

        mInfoEditText = new EditText(getContext());
        mInfoEditText.setTextColor(Color.BLACK);
        mInfoEditText.setTypeface(mFieldInfosTypeface);
        // A size of 0 or less keeps the EditText's default text size.
        if (mFieldInfosSize > 0) {
            mInfoEditText.setTextSize(mFieldInfosSize);
        }
        mInfoEditText.setPadding(padding, padding / 2, padding, padding / 2);
        mInfoEditText.setBackground(LoginUtils.createButtonBackground(getContext(), Color.WHITE, Color.LTGRAY, true));
        // Any type not listed, such as NAME or LOCATION, gets one-line text with capitalised
        // sentences.
        switch (mFieldType) {
            case NUMBER:
                // Signed decimals are allowed, matching what isRegexOK parses.
                mInfoEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case PHONE:
                mInfoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case MAIL:
                mInfoEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PARAGRAPH:
            case DESCRIPTION:
                mInfoEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                // Long text types start at least two lines tall.
                mInfoEditText.setMinLines(2);
                break;
            default:
                mInfoEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
        }
        container.addView(mInfoEditText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Text alignment follows the section's right-to-left setting.
        setTextAlignment(Settings.getGbsettingsSectionsIsrtl(sectionUid) ? View.TEXT_ALIGNMENT_VIEW_END : View.TEXT_ALIGNMENT_VIEW_START);
    }

    /** Numbers (a comma as decimal separator too), phone numbers and mails are checked. */
    @Override
    protected boolean isRegexOK() {
        String value = mInfoEditText.getText().toString();
        switch (mFieldType) {
            case NUMBER:
                try {
                    // A comma is read as a decimal point, so 3,5 passes as 3.5; text that is not a
                    // number, such as 3,5,1, throws and fails.
                    Float.parseFloat(value.replace(",", "."));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case PHONE:
                // Only digits, spaces and the characters , . - ( ) + * # are accepted, so +1 (20)
                // 30-40 passes and 555-CALL fails.
                return Utils.isRegexValid(value, "^[0-9,. \\-()+*#]+$");
            case MAIL:
                // Requires no leading dot, one at sign, and a domain ending in a dot followed by
                // two to four letters.
                return Utils.isRegexValid(value, "^(?!\\.)[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}$");
            default:
                return true;
        }
    }

    @Override
    protected boolean isFieldFilled() {
        return Utils.isStringValid(mInfoEditText.getText().toString());
    }

    @Override
    public void animateFieldError() {
        LoginUtils.animateFieldError(mInfoEditText, Color.WHITE, Color.LTGRAY, true);
    }

    @Override
    public String getFieldDataAsSimpleString() {
        String value = mInfoEditText.getText().toString();
        // Numbers are sent with a dot, the same form that isRegexOK accepted.
        return mFieldType == SettingsConstants.ProfileFieldType.NUMBER ? value.replace(",", ".") : value;
    }

    @Override
    public void initFieldWithData(String data, boolean isEditMode) {
        mInfoEditText.setText(data);
        // Outside edit mode the value is shown but cannot be changed.
        mInfoEditText.setEnabled(isEditMode);
    }
}
