/*
 * Lays out a form field: a vertical LinearLayout that reads its type and required flag from the
 * settings and adds title, subtitle and instruction texts. Subclasses add their inputs below and
 * override the filled and valid tests, getFieldData and cleanField. isFieldReadyToBeSent combines
 * those tests. formatData turns a value into the field's "id":value member.
 */
package com.obvizo.v2.core.forms.fields;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONObject;

/**
 * A field of a form section, as its settings define it ("fields" -> id): a title (with " *" when
 * required), a subtitle and instructions, followed by the inputs the subclasses add. Alone it is a
 * section break, which carries no data.
 */
public class GBFieldCommon extends LinearLayout {

    protected final String mSectionId;
    protected final String mFieldId;
    protected final SettingsConstants.FormsFieldType mFieldType;
    protected final boolean mRequired;

    public GBFieldCommon(Context context, String sectionId, String fieldId) {
        super(context);
        mSectionId = sectionId;
        mFieldId = fieldId;
        // Read before any subclass constructor body runs, so subclasses can use mFieldType and
        // mRequired while building their views.
        mFieldType = Settings.getGbsettingsSectionsFieldsFieldtype(sectionId, fieldId);
        mRequired = Settings.getGbsettingsSectionsFieldsRequired(sectionId, fieldId);
        setOrientation(VERTICAL);

        GBSettingsFont subtitleFont = Settings.getGbsettingsSectionsFieldsFieldsubtitlefont(sectionId, fieldId);
        String title = Settings.getGbsettingsSectionsFieldsTitle(sectionId, fieldId);
        // The star is added only to a valid title, so an empty title gives no lone " *". All three
        // texts share the subtitle font.
        addText(mRequired && Utils.isStringValid(title) ? title + " *" : title, subtitleFont);
        addText(Settings.getGbsettingsSectionsFieldsSubtitle(sectionId, fieldId), subtitleFont);
        addText(Settings.getGbsettingsSectionsFieldsInstructions(sectionId, fieldId), subtitleFont);
    }

    private void addText(String text, GBSettingsFont font) {
        // Invalid text adds no view, so an absent subtitle leaves no gap.
        if (Utils.isStringValid(text)) {
            GBTextView textView = new GBTextView(getContext());
            textView.setGBSettingsFont(font);
            textView.setText(text);
            addView(textView);
        }
    }

    public SettingsConstants.FormsFieldType getFormsFieldType() {
        return mFieldType;
    }

    public String getFieldId() {
        return mFieldId;
    }

    /** False when the field is required and empty, or holds a value of the wrong form. */
    public boolean isFieldReadyToBeSent() {
        // A field that isn't required passes when empty. A required one must be filled and, in
        // both cases, valid.
        return (!mRequired || isFieldFilled()) && isValueValid();
    }

    protected boolean isFieldFilled() {
        return true;
    }

    protected boolean isValueValid() {
        return true;
    }

    /** Shakes the field to point at it. */
    public void animateFieldError() {
        // Moves left and right with shrinking amplitude (25, 15, 6 px) and ends at 0 over 600 ms,
        // so the field returns to its place.
        ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(600).start();
    }

    /**
     * The field's member of the form's JSON object, e.g. "name":"Ann"; for a file field the
     * path of the file. A section break has none ("").
     */
    public String getFieldData() {
        return "";
    }

    /** Writes the field's member of the form's JSON object with this JSON value. */
    protected String formatData(Object value) {
        // Strings are quoted and escaped. Other values are written with String.valueOf, so a
        // JSONArray gives its JSON text. With id "tags", a JSONArray of a and b gives
        // "tags":["a","b"].
        return JSONObject.quote(mFieldId) + ":" + (value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value));
    }

    /** Empties the field after the form was sent; a section break holds nothing to empty. */
    public void cleanField() {
    }
}
