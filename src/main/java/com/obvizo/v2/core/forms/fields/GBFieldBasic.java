/*
 * A form field built from one or more EditTexts, styled from the section's settings and kept in
 * mInputs in the order they were added. The constructor relies on mFieldType, mRequired and the
 * ids set by the parent, and adds five inputs for an address or one for any other type. That
 * single input then gets its keyboard, hint, line count or picker from its type. isFieldFilled and
 * isValueValid override the parent's checks. getFieldData sends the trimmed text, with decimal
 * commas turned to points for numbers, or an address object.
 */
package com.obvizo.v2.core.forms.fields;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.forms.utils.FormFactory;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A field typed in: single line, paragraph, name, mail, phone, website, number, price, date, time
 * (the last two chosen in a picker), or an address (address, second line, city, state, zip code,
 * sent with the field's country).
 */
public class GBFieldBasic extends GBFieldCommon {

    private static final String MAIL_REGEX = "^(?!\\.)[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    /**
     * Only digits and the signs , . space - ( ) + * # are allowed, at least one of them: "+33 (1)
     * 23-45" passes and "12a" fails.
     */
    private static final String PHONE_REGEX = "^[0-9,. \\-()+*#]+$";
    /**
     * The order must match the order the address inputs are added, since getFieldData pairs key i
     * with input i.
     */
    private static final String[] ADDRESS_KEYS = {"address", "address2", "city", "state", "zipCode"};

    private final List<EditText> mInputs = new ArrayList<EditText>();

    public GBFieldBasic(Context context, String sectionId, String fieldId) {
        super(context, sectionId, fieldId);
        // mFieldType has been set by the parent constructor by this point.
        switch (mFieldType) {
            case ADDRESS:
                addInput(Settings.getGbsettingsSectionsFieldsPlaceholderaddress(sectionId, fieldId));
                addInput(Settings.getGbsettingsSectionsFieldsPlaceholderaddress2(sectionId, fieldId));
                addInput(Settings.getGbsettingsSectionsFieldsPlaceholdercity(sectionId, fieldId));
                addInput(Settings.getGbsettingsSectionsFieldsPlaceholderstate(sectionId, fieldId));
                addInput(Settings.getGbsettingsSectionsFieldsPlaceholderzipcode(sectionId, fieldId));
                break;
            default:
                // Only a single input gets type-specific setup; the five address inputs stay plain
                // single-line text.
                setupInput(addInput(Settings.getGbsettingsSectionsFieldsPlaceholder(sectionId, fieldId, mRequired)));
                break;
        }
    }

    private EditText addInput(String hint) {
        EditText input = new EditText(getContext());
        GBSettingsFont font = Settings.getGbsettingsSectionsFieldsFieldtextfont(mSectionId, mFieldId);
        input.setTextColor(font.getColor());
        // The placeholder uses the text color at half opacity.
        input.setHintTextColor(UiUtils.addOpacity(font.getColor(), 0.5f));
        input.setTypeface(font.getTypeFace());
        if (font.getSize() > 0) {
            input.setTextSize(TypedValue.COMPLEX_UNIT_SP, font.getSize());
        }
        input.setHint(hint);
        // Every input starts single line; setupInput undoes this for a paragraph.
        input.setSingleLine(true);
        input.setBackground(FormFactory.createFieldBackground(getContext(),
                Settings.getGbsettingsSectionsFieldsFieldbackgroundcolor(mSectionId, mFieldId),
                Settings.getGbsettingsSectionsFieldsFieldbordercolor(mSectionId, mFieldId),
                Settings.getGbsettingsSectionsFieldsFieldrounded(mSectionId, mFieldId)));
        int padding = UiUtils.convertDpToPixel(7.0f, getContext());
        input.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = UiUtils.convertDpToPixel(5.0f, getContext());
        addView(input, params);
        mInputs.add(input);
        return input;
    }

    private void setupInput(final EditText input) {
        switch (mFieldType) {
            case PARAGRAPH:
                input.setSingleLine(false);
                input.setMinLines(4);
                input.setGravity(Gravity.TOP);
                break;
            case NAME:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
            case MAIL:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PHONE:
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case WEBSITE:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                break;
            case NUMBER:
            case PRICE:
                // A comma typed as the decimal mark is turned into a point in getValue before it
                // is checked or sent.
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                if (mFieldType == SettingsConstants.FormsFieldType.PRICE) {
                    // The currency glyph goes in front of the placeholder, for example "$ Price".
                    input.setHint(Settings.getGbsettingsSectionsFieldsCurrencyglyph(mSectionId, mFieldId) + " " + input.getHint());
                }
                break;
            case DATE:
            case TIME:
                // Not focusable, so no keyboard opens; the text can come only from the default or
                // the picker opened by a click.
                input.setFocusable(false);
                input.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicker(input);
                    }
                });
                String defaultValue = mFieldType == SettingsConstants.FormsFieldType.DATE ? Settings.getGbsettingsSectionsFieldsDefaultdate(mSectionId, mFieldId)
                        : Settings.getGbsettingsSectionsFieldsDefaulttime(mSectionId, mFieldId);
                // A null default leaves the input empty.
                if (defaultValue != null) {
                    input.setText(defaultValue);
                }
                break;
            default:
                break;
        }
    }

    /** A date is written yyyy-MM-dd, a time HH:mm. */
    private void showPicker(final EditText input) {
        if (mFieldType == SettingsConstants.FormsFieldType.DATE) {
            // The date picker opens on today; the time picker always opens at 12:00 in 24-hour
            // mode.
            Calendar now = Calendar.getInstance();
            new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months count from 0, so month 0 is written as 01.
                    input.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    input.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                }
            }, 12, 0, true).show();
        }
    }

    /** Fills the (first) input, e.g. with the logged in user's name. */
    public void setText(String text) {
        // Only the first input is filled; for an address that is the first line.
        mInputs.get(0).setText(text);
    }

    private String getValue(int index) {
        String value = mInputs.get(index).getText().toString().trim();
        // For example, " 3,5 " becomes "3.5"; other types keep their commas.
        return mFieldType == SettingsConstants.FormsFieldType.NUMBER || mFieldType == SettingsConstants.FormsFieldType.PRICE ? value.replace(",", ".") : value;
    }

    /** An address needs its first line, city and zip code; the other fields their input. */
    @Override
    protected boolean isFieldFilled() {
        if (mFieldType == SettingsConstants.FormsFieldType.ADDRESS) {
            // Indices 0, 2 and 4 are address, city and zip code in ADDRESS_KEYS order; the second
            // line and the state may stay empty.
            return Utils.isStringValid(getValue(0)) && Utils.isStringValid(getValue(2)) && Utils.isStringValid(getValue(4));
        }
        return Utils.isStringValid(getValue(0));
    }

    /** A value typed in must have the form of its type (mail, phone, website, number, price). */
    @Override
    protected boolean isValueValid() {
        String value = getValue(0);
        // An empty value passes here; whether the field may be empty is left to isFieldFilled.
        if (value.isEmpty()) {
            return true;
        }
        switch (mFieldType) {
            case MAIL:
                return Utils.isRegexValid(value, MAIL_REGEX);
            case PHONE:
                return Utils.isRegexValid(value, PHONE_REGEX);
            case WEBSITE:
                return Patterns.WEB_URL.matcher(value).matches();
            case NUMBER:
            case PRICE:
                try {
                    // Accepts any form Double.parseDouble reads, such as "-2.5" or "1e3".
                    Double.parseDouble(value);
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            default:
                return true;
        }
    }

    /** An address is sent as an object of its parts and the field's country. */
    @Override
    public String getFieldData() {
        if (mFieldType != SettingsConstants.FormsFieldType.ADDRESS) {
            // Every type but address sends the first input's trimmed value.
            return formatData(getValue(0));
        }
        JSONObject address = new JSONObject();
        try {
            for (int i = 0; i < ADDRESS_KEYS.length; i++) {
                // Every part is put even when empty, so the object always has all five keys plus
                // country.
                address.put(ADDRESS_KEYS[i], getValue(i));
            }
            address.put("country", Settings.getGbsettingsSectionsFieldsDefaultcountry(mSectionId, mFieldId));
        } catch (Exception e) {
            // If building the object throws, an empty value is sent instead.
            return formatData("");
        }
        return formatData(address);
    }

    @Override
    public void cleanField() {
        // Clears every input, all five for an address; a date or time default is not restored.
        for (EditText input : mInputs) {
            input.setText("");
        }
    }
}
