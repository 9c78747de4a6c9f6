/*
 * Renders a form field as a Spinner whose first entry is the field's name used as a hint, followed
 * by the configured choices. initField builds that list in mChoices and generateSpinnerElements
 * wraps a copy of it in the custom adapter. Because the hint sits at position 0, the value read
 * out and the value restored are zero-based indexes into the configured choices, shifted by one
 * against spinner positions.
 */
package com.obvizo.v2.core.users.login.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.forms.adapters.FormsDrowpdownCustomAdapter;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldCommon;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GBNextstepFieldDropdown extends GBProfileFieldCommon {

    private static final int EDITTEXT_BORDER_COLOR = Color.parseColor("#dbdbdb");

    private FormsDrowpdownCustomAdapter mAdapter;
    private Spinner mSpinner;
    /**
     * Index 0 holds the hint; configured choices start at index 1.
     */
    private ArrayList<String> mChoices;

    public GBNextstepFieldDropdown(Context context) { super(context); }

    public GBNextstepFieldDropdown(Context context, AttributeSet attrs) { super(context, attrs); }

    public GBNextstepFieldDropdown(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void initField(String sectionUid, int fieldPos, boolean isProfileField) {
        super.initField(sectionUid, fieldPos, isProfileField);
        mSpinner = new Spinner(getContext());
        addView(mSpinner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String[] choices = Settings.getGbsettingsSectionsFieldsChoices(sectionUid, fieldPos);
        mChoices = new ArrayList<String>();
        String hint =  Settings.getGbsettingsSectionsFieldsName(sectionUid, fieldPos);
        if(Settings.getGbsettingsSectionsFieldsRequired(sectionUid, fieldPos)) hint = hint  + "*";
        mChoices.add(hint);
        if (choices.length > 0) {
            mChoices.addAll(Arrays.asList(choices));
        }

        // Fixes this field's own height at 45dp, while the spinner fills it.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.convertDpToPixel(45, getContext())));
        mSpinner.setBackground(LoginUtils.createButtonBackground(getContext(), Color.WHITE, EDITTEXT_BORDER_COLOR, true));
        int padding = getResources().getDimensionPixelOffset(R.dimen.common_padding);
        mSpinner.setPadding(padding, 0, padding, 0);
        generateSpinnerElements();
    }

    private void generateSpinnerElements() {
        List<String> spinnerElementsList = new ArrayList<>();

        // Copies mChoices so the adapter gets a separate list.
        for (int i = 0; i < mChoices.size(); i++) {
            spinnerElementsList.add(mChoices.get(i));
        }

        mAdapter = new FormsDrowpdownCustomAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, spinnerElementsList, Color.BLACK, mFieldInfosSize, mFieldInfosTypeface, true);
        // Makes position 0 display as a hint rather than a selectable value.
        mAdapter.setShowFirstChoiceAsHint(true);
        mSpinner.setAdapter(mAdapter);
    }

    @Override
    protected boolean isRegexOK() {
        return true;
    }

    @Override
    protected boolean isFieldFilled() {
        // Position 0 is the hint, so it never counts as filled; a count above 1 means at least one
        // real choice exists.
        return mSpinner.getSelectedItemPosition() > 0 && mAdapter.getCount() > 1;
    }

    @Override
    public void animateFieldError() {
        LoginUtils.animateFieldError(mSpinner, Color.WHITE, EDITTEXT_BORDER_COLOR, true);
    }

    /**
     * Returns its input unchanged.
     */
    private String formatToJson(String str) {
        return str;
    }

    @Override
    public String getFieldDataAsSimpleString() {
        // With choices A, B, C, selecting B is spinner position 2 and returns "1"; the hint
        // position returns "".
        return mSpinner.getSelectedItemPosition() > 0 && mAdapter.getCount() > 1 ? formatToJson(String.valueOf(mSpinner.getSelectedItemPosition() - 1)) : "";
    }

    @Override
    public void initFieldWithData(String data, boolean isEditMode) {
        if(mSpinner != null)
        {
            // Stays -1 when data is not an integer, so the range check below skips the selection.
            int index = -1;
            try {
                // Reverses the read-out shift: stored "1" becomes position 2, which is choice B.
                index = Integer.valueOf(data) + 1;
            } catch (Exception e) {
                GBLog.e("nextstep dropdown", "problem on spinner", e);
            }

            if(index > -1 && index < mChoices.size()) mSpinner.setSelection(index);
        }
    }
}
