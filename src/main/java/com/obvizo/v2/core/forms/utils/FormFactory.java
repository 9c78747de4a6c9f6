/*
 * Picks the field class for a field's type and sets its layout in a form section. It also gives
 * fields and buttons their background drawable.
 */
package com.obvizo.v2.core.forms.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.forms.fields.GBFieldBasic;
import com.obvizo.v2.core.forms.fields.GBFieldChoices;
import com.obvizo.v2.core.forms.fields.GBFieldCommon;
import com.obvizo.v2.core.forms.fields.GBFieldFile;
import com.obvizo.v2.data.Settings;

/**
 * Builds the fields of a form section from its settings.
 */
public class FormFactory {

    /**
     * Vertical gap between two fields, in dp.
     */
    private static final float FIELD_SPACING_DP = 15.0f;

    /**
     * The field of this id, of the class its type needs, spaced from the one above unless it is
     * the first field.
     */
    public static GBFieldCommon createField(Activity activity, String sectionId, String fieldId, GBFieldFile.FormFileFieldListener fileListener, boolean isFirstField) {
        GBFieldCommon field;
        // The type is also read again inside the field constructor, so both reads must agree for
        // the chosen class to fit.
        switch (Settings.getGbsettingsSectionsFieldsFieldtype(sectionId, fieldId)) {
            case SINGLE_LINE:
            case PARAGRAPH:
            case NAME:
            case MAIL:
            case PHONE:
            case WEBSITE:
            case NUMBER:
            case PRICE:
            case DATE:
            case TIME:
            case ADDRESS:
                // All text-like types share GBFieldBasic.
                field = new GBFieldBasic(activity, sectionId, fieldId);
                break;
            case RADIO:
            case CHECKBOXES:
            case DROPDOWN:
                field = new GBFieldChoices(activity, sectionId, fieldId);
                break;
            case FILES:
                field = new GBFieldFile(activity, sectionId, fieldId, fileListener);
                break;
            // Any other type, section breaks among them, gets the bare GBFieldCommon, which sends
            // "" and is always ready.
            default:
                field = new GBFieldCommon(activity, sectionId, fieldId);
                break;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first field gets no top margin, so the gap appears only between fields.
        params.topMargin = isFirstField ? 0 : UiUtils.convertDpToPixel(FIELD_SPACING_DP, activity);
        field.setLayoutParams(params);
        return field;
    }

    /** A field's or button's background: its color, a 1dp border, rounded corners or not. */
    public static Drawable createFieldBackground(Context context, int backgroundColor, int borderColor, boolean isRounded) {
        // Delegates to UiUtils.createRoundedBackground with the same arguments.
        return UiUtils.createRoundedBackground(context, backgroundColor, borderColor, isRounded);
    }
}
