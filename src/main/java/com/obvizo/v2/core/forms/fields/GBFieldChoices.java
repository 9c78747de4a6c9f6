/*
 * Builds a choice field from its settings and reads the choice back. The constructor loads the
 * choices and picks the defaults while the choices are still in settings order, then shuffles if
 * asked. It then builds either a dropdown, whose first entry is a placeholder, or one radio button
 * or checkbox per choice. getSelectedChoices reads the selection back, by spinner position or by
 * checked button text. getFieldData and isFieldFilled both use it, and cleanField puts the
 * defaults back.
 */
package com.obvizo.v2.core.forms.fields;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.forms.adapters.FormsDrowpdownCustomAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A field of choices from its settings ("choices", shuffled with "randomChoices", preselected by
 * "defaultChoice"): one among radio buttons or in a dropdown, several among checkboxes.
 */
public class GBFieldChoices extends GBFieldCommon {

    /**
     * Order after any shuffle. Spinner entry n+1 and the n-th button both show mChoices.get(n).
     */
    private final List<String> mChoices;
    /**
     * Defaults are kept as choice texts, not indexes, so they still match after mChoices is
     * shuffled.
     */
    private final List<String> mDefaultChoices;
    private final List<CompoundButton> mButtons = new ArrayList<CompoundButton>();
    /**
     * Set only for a dropdown. Its null or non-null value picks the branch in getSelectedChoices
     * and cleanField.
     */
    private Spinner mSpinner;

    public GBFieldChoices(Context context, String sectionId, String fieldId) {
        super(context, sectionId, fieldId);
        String[] choices = Settings.getGbsettingsSectionsFieldsChoices(sectionId, fieldId);
        mChoices = new ArrayList<String>(choices != null ? Arrays.asList(choices) : Collections.<String>emptyList());
        int defaultChoice = Settings.getGbsettingsSectionsFieldsDefaultchoice(sectionId, fieldId);
        // Runs before the shuffle, so indexes count in settings order. With choices [A, B, C],
        // defaultChoice 1 gives [B], while -1 or 3 gives no default.
        mDefaultChoices = mFieldType == SettingsConstants.FormsFieldType.CHECKBOXES ? getDefaultChoices(sectionId, fieldId, mChoices)
                : defaultChoice >= 0 && defaultChoice < mChoices.size() ? Collections.singletonList(mChoices.get(defaultChoice)) : Collections.<String>emptyList();
        if (Settings.getGbsettingsSectionsFieldsRandomchoices(sectionId, fieldId)) {
            Collections.shuffle(mChoices);
        }

        GBSettingsFont font = Settings.getGbsettingsSectionsFieldsFieldtextfont(sectionId, fieldId);
        if (mFieldType == SettingsConstants.FormsFieldType.DROPDOWN) {
            List<String> entries = new ArrayList<String>();
            // The placeholder takes position 0, so position 0 means no choice and choice n sits at
            // n+1.
            entries.add(Settings.getGbsettingsSectionsFieldsPlaceholder(sectionId, fieldId, mRequired));
            entries.addAll(mChoices);
            FormsDrowpdownCustomAdapter adapter = new FormsDrowpdownCustomAdapter(context, android.R.layout.simple_spinner_dropdown_item, entries,
                    font.getColor(), font.getSize(), font.getTypeFace(), false);
            adapter.setShowFirstChoiceAsHint(true);
            mSpinner = new Spinner(context);
            mSpinner.setAdapter(adapter);
            addView(mSpinner);
            // Needed here because the early return skips the cleanField call at the end of the
            // constructor.
            cleanField();
            return;
        }

        ColorStateList tint = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{Settings.getGbsettingsSectionsFieldoncolor(sectionId), Settings.getGbsettingsSectionsFieldoffcolor(sectionId)});
        // Radio buttons go into a RadioGroup so that checking one unchecks the others. Checkboxes
        // are added straight to this layout.
        ViewGroup group = mFieldType == SettingsConstants.FormsFieldType.RADIO ? new RadioGroup(context) : this;
        for (String choice : mChoices) {
            CompoundButton button = mFieldType == SettingsConstants.FormsFieldType.RADIO ? new RadioButton(context) : new CheckBox(context);
            button.setText(choice);
            button.setTextColor(font.getColor());
            button.setTypeface(font.getTypeFace());
            button.setButtonTintList(tint);
            group.addView(button);
            mButtons.add(button);
        }
        if (group != this) {
            addView(group);
        }
        cleanField();
    }

    /** The choices preselected by "defaultChoice" given as an array of indexes. */
    private static List<String> getDefaultChoices(String sectionId, String fieldId, List<String> choices) {
        List<String> defaults = new ArrayList<String>();
        String[] indexes = Settings.getGbsettingsSectionsFieldsDefaultchoiceAsArray(sectionId, fieldId);
        // A null array leaves the list empty, so nothing is preselected.
        for (int i = 0; indexes != null && i < indexes.length; i++) {
            try {
                // trim lets " 2" count as index 2. A non-number or out-of-range index throws a
                // RuntimeException, which the catch skips.
                defaults.add(choices.get(Integer.parseInt(indexes[i].trim())));
            } catch (RuntimeException e) {
                // an index that names no choice preselects nothing
            }
        }
        return defaults;
    }

    private List<String> getSelectedChoices() {
        List<String> selected = new ArrayList<String>();
        if (mSpinner != null) {
            if (mSpinner.getSelectedItemPosition() > 0) {
                // Subtracts one for the placeholder. Position 2 gives mChoices.get(1).
                selected.add(mChoices.get(mSpinner.getSelectedItemPosition() - 1));
            }
        } else {
            for (CompoundButton button : mButtons) {
                if (button.isChecked()) {
                    // The choice comes from the button text, so two equal choice texts are
                    // reported twice if both are checked.
                    selected.add(button.getText().toString());
                }
            }
        }
        return selected;
    }

    @Override
    protected boolean isFieldFilled() {
        return !getSelectedChoices().isEmpty();
    }

    /** Checkboxes send the array of the choices checked, the others the choice made ("" if none). */
    @Override
    public String getFieldData() {
        List<String> selected = getSelectedChoices();
        if (mFieldType == SettingsConstants.FormsFieldType.CHECKBOXES) {
            // For example "colors":["A","B"], or "colors":[] when nothing is checked.
            return formatData(new JSONArray(selected));
        }
        return formatData(selected.isEmpty() ? "" : selected.get(0));
    }

    /** Back to the default choices. */
    @Override
    public void cleanField() {
        if (mSpinner != null) {
            // Adds one for the placeholder. If B is default and mChoices is [C, B, A], the
            // selection is 2. With no default, the placeholder is shown.
            mSpinner.setSelection(mDefaultChoices.isEmpty() ? 0 : mChoices.indexOf(mDefaultChoices.get(0)) + 1);
        } else {
            for (CompoundButton button : mButtons) {
                // Matching is by text, so equal choice texts are checked or unchecked together.
                button.setChecked(mDefaultChoices.contains(button.getText().toString()));
            }
        }
    }
}
