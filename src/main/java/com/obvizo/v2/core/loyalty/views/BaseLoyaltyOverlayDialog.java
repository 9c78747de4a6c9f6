/*
 * Overlay dialog that subclasses fill with content. initUI stores the section, background color
 * and finish listener. The first show() runs onCreate, which builds the layout, and each start
 * fades the root in. dismiss() is overridden so every close path, including the close icon, fades
 * out before the real dismissal and then reports whether the fade ran.
 */
package com.obvizo.v2.core.loyalty.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;

/**
 * Full-screen overlay of the loyalty and couponing action screens: a background of the section's
 * color, a content in its center (set by the subclass in onCreate) and a close button. It fades in
 * when shown and fades out when dismissed; the finish listener is told when the fade out ends.
 */
public class BaseLoyaltyOverlayDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Used for both the fade in and the fade out.
     */
    private static final long ANIM_DURATION_MS = 250;

    public interface OnLoyaltyOverlayDialogFinish {
        /** @param isSuccess false when the dialog closed without its animation (no view shown) */
        void onDialogAnimFinished(boolean isSuccess);
    }

    private String mSectionId;
    private int mBackgroundColor;
    private OnLoyaltyOverlayDialogFinish mOnFinishListener;

    private View mRootView;
    private ViewGroup mCenterContainer;
    /**
     * Blocks a second dismiss while the fade out is running; onDismiss clears it so the dialog can
     * be closed again after a later show.
     */
    private boolean mIsClosing;

    public BaseLoyaltyOverlayDialog(Context context) {
        // The translucent theme with no title lets the root view cover the screen with its own
        // color.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Stores what onCreate needs; call it before show().
     */
    public Dialog initUI(Activity activity, String sectionId, int backgroundColor, OnLoyaltyOverlayDialogFinish onFinishListener) {
        setOwnerActivity(activity);
        mSectionId = sectionId;
        mBackgroundColor = backgroundColor;
        mOnFinishListener = onFinishListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_overlay_dialog);
        mRootView = findViewById(R.id.frameLoyaltyOverlayRoot);
        // mBackgroundColor is read here, so initUI must have run before the first show().
        mRootView.setBackgroundColor(mBackgroundColor);
        mCenterContainer = (ViewGroup) findViewById(R.id.layoutLoyaltyOverlayCenterContainer);
        findViewById(R.id.ivLoyaltyOverlayClose).setOnClickListener(this);
        // The dialog listens to its own dismissal to reset mIsClosing; a listener set from outside
        // would replace this one.
        setOnDismissListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset to transparent on every start so the fade in replays each time the dialog is
        // shown.
        mRootView.setAlpha(0f);
        mRootView.animate().alpha(1f).setDuration(ANIM_DURATION_MS);
    }

    /**
     * Replaces any earlier content; mCenterContainer exists only after onCreate, so subclasses
     * call this from their onCreate after super.
     */
    protected void setCenterContent(ViewGroup content) {
        mCenterContainer.removeAllViews();
        mCenterContainer.addView(content);
    }

    public String getSectionId() {
        return mSectionId;
    }

    /** Fades out, then closes the dialog and tells the finish listener. */
    @Override
    public void dismiss() {
        if (mIsClosing) {
            return;
        }
        mIsClosing = true;
        // A root that isn't attached to a window can't animate, so the dialog closes at once and
        // the listener gets false.
        if (mRootView != null && mRootView.isAttachedToWindow()) {
            mRootView.animate().alpha(0f).setDuration(ANIM_DURATION_MS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    finishDismiss(true);
                }
            });
        } else {
            finishDismiss(false);
        }
    }

    private void finishDismiss(boolean animated) {
        // The real dismissal, which triggers onDismiss and so resets mIsClosing.
        super.dismiss();
        if (mOnFinishListener != null) {
            mOnFinishListener.onDialogAnimFinished(animated);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivLoyaltyOverlayClose) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mIsClosing = false;
    }
}
