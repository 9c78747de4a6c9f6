/*
 * Builds the backgrounds, the shake animation and the checkbox drawable used by the login screens'
 * buttons and fields. Buttons get either a single rectangle with a 1dp border or a state list that
 * darkens the fill when pressed or focused. Rounding always means a 3dp corner radius.
 * animateFieldError gives a view a red-bordered background and shakes it sideways. After 2.5
 * seconds it restores the normal bordered background through createButtonBackground. The checkbox
 * drawable pairs a scaled bitmap for the checked state with a white bordered square, and tints the
 * bitmap with the on color through a StateListDrawable subclass.
 */
package com.obvizo.v2.core.users.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.Settings;

public class LoginUtils
{

 /**
  * Both layers share the same shape and rounding. Only the pressed and focused layer uses the
  * color darkened by UiUtils.getDarkenColor; the normal layer keeps backgroundColor as given.
  */
 public static StateListDrawable createButtonBackgroundWithPressedState(Context context, int backgroundColor,
            boolean isRounded)
    {
        GradientDrawable pressedStatedBackgroundDrawable = new GradientDrawable();
        pressedStatedBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);

        if (isRounded)
        {
            pressedStatedBackgroundDrawable.setCornerRadius(UiUtils.convertDpToPixel(3, context));
        }

        pressedStatedBackgroundDrawable.setColor(UiUtils.getDarkenColor(backgroundColor));

        GradientDrawable fieldBackgroundDrawable = new GradientDrawable();
        fieldBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);

        if (isRounded)
        {
            fieldBackgroundDrawable.setCornerRadius(UiUtils.convertDpToPixel(3, context));
        }

        fieldBackgroundDrawable.setColor(backgroundColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // When the state changes, the drawable being left fades out over 100ms instead of
        // switching at once.
        stateListDrawable.setExitFadeDuration(100);

        // StateListDrawable uses the first entry whose spec matches the current states, so order
        // matters. An activated view keeps the normal fill even while pressed. The empty spec
        // matches any state set, so it must stay last or it would hide the entries after it.
        stateListDrawable.addState(new int[] { android.R.attr.state_activated }, fieldBackgroundDrawable);
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedStatedBackgroundDrawable);
        stateListDrawable.addState(new int[] { android.R.attr.state_focused }, pressedStatedBackgroundDrawable);
        stateListDrawable.addState(new int[] {}, fieldBackgroundDrawable);

        return stateListDrawable;
    }

    /**
     * Creates a rectangle filled with backgroundColor and a 1dp border in borderColor.
     * setNormalState also uses it to restore a field after an error.
     */
    public static GradientDrawable createButtonBackground(Context context, int backgroundColor, int borderColor,
            boolean isRounded)
    {
        GradientDrawable fieldBackgroundDrawable = new GradientDrawable();
        fieldBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);

        if (isRounded)
        {
            fieldBackgroundDrawable.setCornerRadius(UiUtils.convertDpToPixel(3, context));
        }

        fieldBackgroundDrawable.setStroke(UiUtils.convertDpToPixel(1, context), borderColor);
        fieldBackgroundDrawable.setColor(backgroundColor);

        return fieldBackgroundDrawable;
    }

    /**
     * Builds the same kind of rectangle as createButtonBackground. The error look comes only from
     * the border color the caller passes in.
     */
    private static GradientDrawable createErrorBackground(Context context, int backgroundColor, int borderColor,
            boolean isRounded)
    {
        GradientDrawable fieldBackgroundDrawable = new GradientDrawable();
        fieldBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);

        if (isRounded)
        {
            fieldBackgroundDrawable.setCornerRadius(UiUtils.convertDpToPixel(3, context));
        }

        fieldBackgroundDrawable.setStroke(UiUtils.convertDpToPixel(1, context), borderColor);
        fieldBackgroundDrawable.setColor(backgroundColor);

        return fieldBackgroundDrawable;
    }

    /**
     * The border is forced to Color.RED while the normal fill stays. Each call posts its own reset
     * 2500ms later, so a second call within that time is reset by the first call's runnable, on
     * the first call's schedule.
     */
    public static void animateFieldError(final View field, final int normalBackgroundColor, final int normalBorderColor,
            final boolean isRounded)
    {
        setErrorState(field, normalBackgroundColor, Color.RED, isRounded);
        processErrorTranslateAnimationWithView(field);

        // A Handler built without a Looper binds to the calling thread's looper. The method must
        // therefore run on a looper thread such as the main thread, and the reset runs on that
        // same thread.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                setNormalState(field, normalBackgroundColor, normalBorderColor, isRounded);
            }
        }, 2500);
    }

    private static void setErrorState(View field, int backgroundColor, int borderColor, boolean isRounded)
    {
    	field.setBackground(createErrorBackground(field.getContext(), backgroundColor, borderColor,
                isRounded));
    }

	private static void setNormalState(View field, int backgroundColor, int borderColor, boolean isRounded)
    {
    	field.setBackground(createButtonBackground(field.getContext(), backgroundColor, borderColor, isRounded));
    }

    /**
     * There are five 100ms steps, starting at 0, 100, 200, 300 and 400ms, so the whole shake lasts
     * 500ms. The outer steps move by 40dp and the three middle ones by 80dp, in alternating
     * directions, and the signed distances add up to zero.
     */
    private static void processErrorTranslateAnimationWithView(View view)
    {
        TranslateAnimation animation;

        // The distance is converted from dp, so the shake covers the same physical width on every
        // screen density.
        int moveFromPixels = UiUtils.convertDpToPixel(40, view.getContext());

        // Passing true makes every step in the set share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);

        animation = new TranslateAnimation(0, moveFromPixels, 0, 0);
        animation.setDuration(100);
        animationSet.addAnimation(animation);

        animation = new TranslateAnimation(0, -moveFromPixels * 2, 0, 0);
        animation.setDuration(100);
        animation.setStartOffset(100);
        animationSet.addAnimation(animation);

        animation = new TranslateAnimation(0, moveFromPixels * 2, 0, 0);
        animation.setDuration(100);
        animation.setStartOffset(200);
        animationSet.addAnimation(animation);

        animation = new TranslateAnimation(0, -moveFromPixels * 2, 0, 0);
        animation.setDuration(100);
        animation.setStartOffset(300);
        animationSet.addAnimation(animation);

        animation = new TranslateAnimation(0, moveFromPixels, 0, 0);
        animation.setDuration(100);
        animation.setStartOffset(400);
        animationSet.addAnimation(animation);

        view.startAnimation(animationSet);
    }

    /**
     * size is in pixels, because it goes straight to createScaledBitmap and
     * GradientDrawable.setSize. The checked state uses the scaled form_checkbox_on bitmap and
     * every other state uses the white square. onColor is not drawn directly; it is applied as a
     * tint by CheckBoxStateDrawable.
     */
    public static StateListDrawable createCheckboxDrawable(Context context, int onColor, int offColor, int size)
    {
        CheckBoxStateDrawable stateListDrawable = new CheckBoxStateDrawable(onColor);
        stateListDrawable.addState(new int[] { android.R.attr.state_checked },
                createFieldCheckboxOnStateDrawable(context, size));
        stateListDrawable.addState(new int[] {}, createFieldCheckboxOffStateDrawable(context, offColor, size));

        return stateListDrawable;
    }

    /**
     * The cast requires form_checkbox_on to resolve to a bitmap; any other drawable type throws
     * ClassCastException. The suppression covers the deprecated Resources.getDrawable(int).
     */
    @SuppressWarnings("deprecation")
	private static Drawable createFieldCheckboxOnStateDrawable(Context context, int size)
    {
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.form_checkbox_on);

        // Passing true enables bilinear filtering, which smooths the bitmap when it is scaled to
        // size by size.
        Bitmap checkboxOnStateBitmap = Bitmap.createScaledBitmap(drawable.getBitmap(),
                size, size, true);

        return new BitmapDrawable(context.getResources(), checkboxOnStateBitmap);
    }

    /**
     * setSize gives the square the same intrinsic size as the checked bitmap, so the box does not
     * change size when toggled.
     */
    private static GradientDrawable createFieldCheckboxOffStateDrawable(Context context, int offColor, int size)
    {
        GradientDrawable checkboxOffStateDrawable = new GradientDrawable();
        checkboxOffStateDrawable.setShape(GradientDrawable.RECTANGLE);
        checkboxOffStateDrawable.setCornerRadius(UiUtils.convertDpToPixel(2, context));
        checkboxOffStateDrawable.setStroke(UiUtils.convertDpToPixel(1, context), offColor);
        checkboxOffStateDrawable.setColor(Color.WHITE);
        checkboxOffStateDrawable.setSize(size, size);

        return checkboxOffStateDrawable;
    }

    public static boolean mustAcceptTerms()
    {
        return Settings.getGbsettingsLoginShouldacceptterms();
    }

    /**
     * The SRC_ATOP filter paints mOnColor over the bitmap's opaque pixels and keeps its
     * transparency, so the check mark takes the on color.
     */
    private static class CheckBoxStateDrawable extends StateListDrawable
    {
        private int mOnColor;

        public CheckBoxStateDrawable(int onColor)
        {
            super();
            mOnColor = onColor;
        }

        @Override
        protected boolean onStateChange(int[] states)
        {
            if (states != null)
            {
                // Each entry in the state set either sets or clears the tint, so the last entry
                // decides the result. A null or empty array leaves the current filter as it was.
                for (int state : states)
                {
                    if (state == android.R.attr.state_checked)
                    {
                        super.setColorFilter(mOnColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    else
                    {
                        super.clearColorFilter();
                    }
                }
            }
            // The superclass picks which state drawable to show. Its return value tells the caller
            // whether a redraw is needed.
            return super.onStateChange(states);
        }

        /**
         * Returning true makes the hosting view send its state changes here, which onStateChange
         * relies on.
         */
        @Override
        public boolean isStateful()
        {
            return true;
        }
    }
}
