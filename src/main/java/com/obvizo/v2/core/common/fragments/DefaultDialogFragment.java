/*
 * Shows a simple alert whose texts travel in the fragment arguments. Its click listeners live only
 * in fields. newInstance stores the title, message and button texts in a Bundle. The listeners
 * must be set before the dialog is created, because onCreateDialog reads both the arguments and
 * the listener fields when it builds the AlertDialog.
 */
package com.obvizo.v2.core.common.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Alert with a title, a message and up to three buttons (positive, negative, neutral), each
 * closing the alert after telling its listener.
 */
public class DefaultDialogFragment extends DialogFragment {

    /**
     * Keys of the arguments Bundle. The arguments survive the fragment being re-created; the
     * listener fields below do not.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_NEUTRAL = "neutral";

    /**
     * These are not saved with the fragment. After the system re-creates it, they are null and the
     * buttons run no listener.
     */
    private DialogInterface.OnClickListener mOnPositiveButtonClickListener;
    private DialogInterface.OnClickListener mOnNegativeButtonClickListener;
    private DialogInterface.OnClickListener mOnNeutralButtonClickListener;

    public static DefaultDialogFragment newInstance(String title, String message, String positiveText, String negativeText) {
        // Passing null as the neutral text means no neutral button.
        return newInstance(title, message, positiveText, negativeText, null);
    }

    /** @param neutralText null for no neutral button */
    public static DefaultDialogFragment newInstance(String title, String message, String positiveText, String negativeText, String neutralText) {
        // All texts go into the arguments so that onCreateDialog can rebuild the same alert from
        // them alone.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positiveText);
        args.putString(ARG_NEGATIVE, negativeText);
        args.putString(ARG_NEUTRAL, neutralText);
        DefaultDialogFragment fragment = new DefaultDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set this before the dialog is shown: onCreateDialog hands the field's current value to the
     * builder, and later changes do not reach the built dialog.
     */
    public void setOnPositiveButtonClickListener(DialogInterface.OnClickListener listener) {
        mOnPositiveButtonClickListener = listener;
    }

    public void setOnNegativeButtonClickListener(DialogInterface.OnClickListener listener) {
        mOnNegativeButtonClickListener = listener;
    }

    public void setOnNeutralButtonClickListener(DialogInterface.OnClickListener listener) {
        mOnNeutralButtonClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(args.getString(ARG_POSITIVE), mOnPositiveButtonClickListener)
                .setNegativeButton(args.getString(ARG_NEGATIVE), mOnNegativeButtonClickListener);
        // Only the neutral button is skipped when its text is null; the positive and negative
        // texts are always given to the builder.
        if (args.getString(ARG_NEUTRAL) != null) {
            builder.setNeutralButton(args.getString(ARG_NEUTRAL), mOnNeutralButtonClickListener);
        }
        return builder.create();
    }
}
