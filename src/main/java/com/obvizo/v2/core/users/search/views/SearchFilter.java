/*
 * Builds a text-field form from the section's advanced search filters and reads it back as search
 * parameters. initUI creates a title and a single-line field for each filter and stores each field
 * under its filter key in mFields. getParams later walks mFields and returns only the values that
 * are not blank. Titles come from getFilterName, which looks the filter up among the profile
 * section's fields before falling back to built-in labels.
 */
package com.obvizo.v2.core.users.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * The advanced search form of a users list section: one text field per filter of the section's
 * "advancedSearch" settings (a profile field id, "name" or "location"), named as the profile field
 * or the filter. The filled fields are the parameters of the search.
 */
public class SearchFilter extends LinearLayout {

    /**
     * Maps each filter key to its field. Because it is a HashMap, the order of getParams entries
     * does not follow the order on screen.
     */
    private final Map<String, EditText> mFields = new HashMap<String, EditText>();

    public SearchFilter(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SearchFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initUI(String sectionId) {
        // Clearing both the views and the fields lets initUI run again without leaving duplicate
        // fields.
        removeAllViews();
        mFields.clear();
        setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsAdvancedsearchBackgroundcolor(sectionId),
                Settings.getGbsettingsSectionsAdvancedsearchBackgroundopacity(sectionId)));
        int padding = UiUtils.convertDpToPixel(10, getContext());
        setPadding(padding, padding, padding, padding);
        // A filter listed twice in the settings gets two fields on screen, but only the last one
        // stays in mFields and is read by getParams.
        for (String filter : Settings.getGbsettingsSectionsAdvancedsearchFilters(sectionId)) {
            GBTextView title = new GBTextView(getContext());
            title.setGBSettingsFont(Settings.getGbsettingsSectionsAdvancedsearchTitlefont(sectionId));
            title.setText(getFilterName(filter));
            addView(title);
            EditText field = new EditText(getContext());
            field.setSingleLine(true);
            addView(field, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mFields.put(filter, field);
        }
    }

    /**
     * A profile field whose id equals the filter wins, even over "name" and "location". An unknown
     * filter shows its raw key, so "age" with no matching profile field gets the title "age".
     */
    private static String getFilterName(String filter) {
        String profileSectionId = Settings.getProfileSectionId();
        for (int i = 0; i < Settings.getGbsettingsSectionsFieldsCount(profileSectionId); i++) {
            if (filter.equals(Settings.getGbsettingsSectionsFieldsId(profileSectionId, i))) {
                return Settings.getGbsettingsSectionsFieldsName(profileSectionId, i);
            }
        }
        if ("name".equals(filter)) {
            return Languages.getName();
        }
        return "location".equals(filter) ? Languages.getLocation() : filter;
    }

    /** The filters filled in, by filter name. */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, EditText> field : mFields.entrySet()) {
            // Values are trimmed, so a field holding only spaces is left out.
            String value = field.getValue().getText().toString().trim();
            if (Utils.isStringValid(value)) {
                params.put(field.getKey(), value);
            }
        }
        return params;
    }
}
