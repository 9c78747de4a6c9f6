/*
 * Adapter for a form's dropdown. getView styles the closed spinner with the field's color, size
 * and typeface, while getDropDownView styles the open list's rows only when asked, and always
 * styles the hint row. With the hint flag on, position 0 is drawn grey and isEnabled refuses it,
 * so it can't be picked. Because rows are recycled, a row once styled as the hint is tagged and
 * not reused for an ordinary choice.
 */
package com.obvizo.v2.core.forms.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter of a dropdown field: the choices in the field's text color, size and typeface
 * (in the open list too when asked), the first entry optionally a grey hint that can't be chosen.
 */
public class FormsDrowpdownCustomAdapter extends ArrayAdapter<String> {

    private final int mTextColor;
    private final float mTextSize;
    private final Typeface mTypeface;
    private final boolean mStyleDropDownViews;
    private boolean mShowFirstChoiceAsHint;

    /**
     * @param textSize           in sp, 0 to keep the default size
     * @param styleDropDownViews true to give the open list's rows the same style as the closed
     *                           spinner
     */
    public FormsDrowpdownCustomAdapter(Context context, int resource, List<String> objects, int textColor, float textSize, Typeface typeface, boolean styleDropDownViews) {
        super(context, resource, objects);
        mTextColor = textColor;
        mTextSize = textSize;
        mTypeface = typeface;
        mStyleDropDownViews = styleDropDownViews;
    }

    public void setShowFirstChoiceAsHint(boolean showFirstChoiceAsHint) {
        mShowFirstChoiceAsHint = showFirstChoiceAsHint;
        // Redraws the rows so the grey color and the enabled state follow the new flag.
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return !(mShowFirstChoiceAsHint && position == 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return style(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        boolean hint = mShowFirstChoiceAsHint && position == 0;
        // When rows aren't styled, a recycled row tagged as the former hint is dropped so its grey
        // color can't carry over to a normal choice.
        if (!mStyleDropDownViews && convertView != null && Boolean.TRUE.equals(convertView.getTag())) {
            convertView = null;
        }
        View view = super.getDropDownView(position, convertView, parent);
        if (!mStyleDropDownViews && hint) {
            view.setTag(Boolean.TRUE);
        }
        // For example, without row styling and with the hint on, position 0 is greyed and tagged,
        // while position 2 keeps the default row look.
        return mStyleDropDownViews || hint ? style(view, position) : view;
    }

    private View style(View view, int position) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The hint is grey whatever the field's color; every other position gets mTextColor.
            textView.setTextColor(mShowFirstChoiceAsHint && position == 0 ? Color.GRAY : mTextColor);
            if (mTextSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            }
            if (mTypeface != null) {
                textView.setTypeface(mTypeface);
            }
        }
        return view;
    }
}
