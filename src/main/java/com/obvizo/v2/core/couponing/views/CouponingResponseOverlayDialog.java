/*
 * Shows a result overlay after a coupon action, with the coupon thumbnail, a check icon and text
 * chosen by the coupon's validation mode, and closes itself four seconds after its content is
 * built. showDialog or initUI store the coupon and section id before show() runs onCreate.
 * onCreate builds the content from the section's settings and starts the auto-dismiss timer. The
 * timer's runnable and onStop share the handler and runnable fields: whichever acts first clears
 * them, so the other does nothing. showDialog can also defer showing by a delay, and it returns
 * the dialog before it appears.
 */
package com.obvizo.v2.core.couponing.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.loyalty.views.BaseLoyaltyOverlayDialog;
import com.obvizo.v2.data.Settings;

public class CouponingResponseOverlayDialog extends BaseLoyaltyOverlayDialog {

    private static final String TAG = CouponingResponseOverlayDialog.class.getSimpleName();

    /**----------------
    ------ MEMBERS ----
    ----------------*/
    private GBCoupon gbCoupon;
    /**
     * Keys the Settings lookups in onCreate; it is set by initUI, which must run before the first
     * show.
     */
    private String sectionId;
    private ImageView viewIVThumbnail;
    private ImageView viewIVIcon;
    private ViewGroup viewTextContainer;
    private GBTextView viewTVFirstLine;
    private GBTextView viewTVSecondLine;
    private GBTextView viewTVThirdLine;

    /**
     * These fields are both non-null only while the auto-dismiss is pending; the runnable and
     * onStop each null them once they act.
     */
    private Handler mAutoDismissHandler;
    private Runnable mAutoDismissRunnable;

    /**--------------------------
    ------ LIFECYCLE METHODS ----
    --------------------------*/
    /**
     * THIS CONSTRUCTOR SHOULD NOT BE USED FROM EXTERNAL CLASSES, USE EITHER
     * showDialog STATIC METHODS OR initUI METHOD
     */
    public CouponingResponseOverlayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //UI
        ViewGroup layoutCenterContent = (ViewGroup) LayoutInflater.from(getContext()).
                inflate(R.layout.couponing_popup_response_overlay, null);
        setCenterContent(layoutCenterContent);

        viewIVThumbnail = (ImageView) layoutCenterContent.findViewById(R.id.ivCouponingOverlayResponseThumbnail);
        viewIVIcon = (ImageView) layoutCenterContent.findViewById(R.id.ivCouponingOverlayResponseIcon);
        viewTextContainer = (ViewGroup) layoutCenterContent.findViewById(R.id.layoutCouponingOverlayResponseTextContainer);
        viewTVFirstLine = (GBTextView) layoutCenterContent.findViewById(R.id.tvCouponingOverlayResponseMessageLine1);
        viewTVSecondLine = (GBTextView) layoutCenterContent.findViewById(R.id.tvCouponingOverlayResponseMessageLine2);
        viewTVThirdLine = (GBTextView) layoutCenterContent.findViewById(R.id.tvCouponingOverlayResponseMessageLine3);

        //Font
        GBSettingsFont gbSettingsFont =  Settings.getGbsettingsSectionsActionScreensResultTextFont(sectionId);
        viewTVFirstLine.setGBSettingsFont(gbSettingsFont);
        viewTVSecondLine.setGBSettingsFont(gbSettingsFont);
        // One result font covers all three lines; the next three calls then force line two to bold
        // and the other lines to normal on top of it.
        viewTVThirdLine.setGBSettingsFont(gbSettingsFont);

        viewTVFirstLine.setTypeface(viewTVFirstLine.getTypeface(), Typeface.NORMAL);
        viewTVSecondLine.setTypeface(viewTVSecondLine.getTypeface(), Typeface.BOLD);
        viewTVThirdLine.setTypeface(viewTVThirdLine.getTypeface(), Typeface.NORMAL);

        if(gbCoupon != null){
            //ImageView
            if(!Utils.isStringNonNull(gbCoupon.getThumbnail())){
                viewIVThumbnail.setVisibility(View.GONE);
            } else {
                viewIVThumbnail.setVisibility(View.VISIBLE);
                DataManager.instance().loadItemImage(gbCoupon.getThumbnail(), viewIVThumbnail, null);
            }

            // Chooses which lines show by validation mode; modes other than REDEEM and PROMO_CODE
            // set no text and leave the lines as the layout defines them.
            switch (gbCoupon.getValidationProcessModeType()){
                case REDEEM: {
                    viewTVFirstLine.setVisibility(View.VISIBLE);
                    viewTVSecondLine.setVisibility(View.VISIBLE);
                    viewTVThirdLine.setVisibility(View.VISIBLE);

                    //Coupon content
                    String redeemedStr = Languages.getTheCouponHadBeenRedeemed();
                    // Splits around " [TITLE] " with a space on each side: in "Coupon [TITLE]
                    // redeemed" the index is 6, the first line is "Coupon" and the third line
                    // starts at 6 + 9 = 15, giving "redeemed".
                    int indexOfTag = redeemedStr.indexOf(" [TITLE] ");
                    String firstLine = "";
                    String thirdLine = "";
                    if(indexOfTag > -1){
                        firstLine = redeemedStr.substring(0, indexOfTag);
                        thirdLine = redeemedStr.substring(indexOfTag + " [TITLE] ".length());
                    }

                    // The outer lines show only when both parts are non-empty; a missing tag or an
                    // empty side leaves just the title, in line two.
                    if(Utils.isStringNonNull(firstLine) && Utils.isStringNonNull(thirdLine)){
                        viewTVFirstLine.setText(firstLine);
                        viewTVThirdLine.setText(thirdLine);
                    } else {
                        viewTVFirstLine.setVisibility(View.GONE);
                        viewTVThirdLine.setVisibility(View.GONE);
                    }
                    viewTVSecondLine.setText(gbCoupon.getTitle());
                    break;
                }
                case PROMO_CODE: {
                    // Promo codes show a single line, the clipboard message, in place of the
                    // coupon title.
                    viewTVFirstLine.setVisibility(View.GONE);
                    viewTVSecondLine.setVisibility(View.VISIBLE);
                    viewTVThirdLine.setVisibility(View.GONE);
                    viewTVSecondLine.setText(Languages.getCodeAddedToClipboard());
                    break;
                }
                default: break;
            }
        } else {
            // Without a coupon, only the icon remains in the center content.
            viewTextContainer.setVisibility(View.GONE);
            viewIVThumbnail.setVisibility(View.GONE);
        }
        // The check icon and its tint are set whether or not there is a coupon, tinted by
        // multiplying with the section's result icon color.
        viewIVIcon.setImageResource(R.drawable.loyalty_punch_overlay_check_icon);
        viewIVIcon.setColorFilter(Settings.getGbsettingsSectionsActionscreensResultIconcolor(getSectionId()), PorterDuff.Mode.MULTIPLY);

        // new Handler() binds to the looper of the thread running onCreate, so the delayed dismiss
        // runs on that same thread.
        mAutoDismissHandler = new Handler();
        mAutoDismissRunnable = new Runnable() {
            @Override
            public void run() {
                // The fields are nulled before dismiss(), so the onStop that dismissing triggers
                // finds them null and skips removeCallbacks; isShowing prevents dismissing a
                // dialog that is already closed.
                if(isShowing() && mAutoDismissHandler != null && mAutoDismissRunnable != null) {
                    mAutoDismissRunnable = null;
                    mAutoDismissHandler = null;
                    dismiss();
                }
            }
        };
        // The delay is 4000 ms, so the overlay closes itself four seconds after onCreate unless
        // onStop cancels it first.
        mAutoDismissHandler.postDelayed(mAutoDismissRunnable, 4000);
    }

    /**--------------------------
     ----- PUBLIC METHODS ---------
     --------------------------*/
    /**
     * Init the UI elements without displaying the Dialog
     * Otherwise use the static showDialog methods
     */
    public Dialog initUI(Activity activity, GBCoupon gbCoupon, String sectionId, OnLoyaltyOverlayDialogFinish onLoyaltyOverlayDialogFinish){
        // The caller's finish callback goes to the base initUI unchanged, and the section's result
        // background color is used for the overlay.
        this.initUI(activity,sectionId,Settings.getGbsettingsSectionsActionscreensResultBackgroundcolor(sectionId),onLoyaltyOverlayDialogFinish);
        this.sectionId = sectionId;
        this.gbCoupon = gbCoupon;
        return this;
    }

    /** ----------------------------
     * STATIC DIALOG METHODS ---------
     ----------------------------*/
    /**
     * Show the Dialog on screen
     */
    public static Dialog showDialog(Activity activity, GBCoupon gbCoupon, String sectionId){
        // A delay of 0 makes the full overload show the dialog at once.
        return showDialog(activity, gbCoupon, sectionId, 0, null);

    }

    /**
     * Show the Dialog on screen
     */
    public static Dialog showDialog(Activity activity, GBCoupon gbCoupon, String sectionId, OnLoyaltyOverlayDialogFinish onLoyaltyOverlayDialogFinish){
        // The delay is again 0, so this overload shows immediately and only adds the finish
        // callback.
        return showDialog(activity, gbCoupon, sectionId, 0, onLoyaltyOverlayDialogFinish);
    }

    /**
     * Show the Dialog on screen, after timeDelay milliseconds if it is positive
     */
    public static Dialog showDialog(final Activity activity, final GBCoupon gbCoupon, final String sectionId, long timeDelay, OnLoyaltyOverlayDialogFinish onLoyaltyOverlayDialogFinish){
        CouponingResponseOverlayDialog dialog = null;
        if(activity == null){
            GBLog.e(TAG, "Impossible to show dialog: no activity attached");
        } else {
            // initUI runs right away even when showing is delayed, so the fields are ready by the
            // time show() triggers onCreate.
            dialog = new CouponingResponseOverlayDialog(activity);
            dialog.initUI(activity, gbCoupon, sectionId, onLoyaltyOverlayDialogFinish);
            if(timeDelay <= 0){
                dialog.show();
            } else {
                Handler handler = new Handler();
                // Copies into a final local because dialog is assigned twice, and the anonymous
                // Runnable can only capture a final or effectively final variable.
                final CouponingResponseOverlayDialog dialog2 = dialog;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the delay ends: showing is skipped if the dialog is already
                        // up or if the activity started finishing during the delay.
                        if(dialog2 != null && !dialog2.isShowing() && !activity.isFinishing()){
                            dialog2.show();
                        }
                    }
                };
                // The dialog is returned immediately, before it has been shown.
                handler.postDelayed(runnable, timeDelay);
            }
        }
        return dialog;
    }

    /**--------------------------------
     ------- LIFECYCLE METHODS ---------
     --------------------------------*/
    @Override
    protected void onStop() {
        super.onStop();
        // Dialog calls onStop when it is dismissed, so removing the pending runnable here keeps an
        // auto-dismiss from firing after an earlier close; the null checks make this a no-op once
        // the timer has already run.
        if(mAutoDismissHandler != null && mAutoDismissRunnable != null){
            mAutoDismissHandler.removeCallbacks(mAutoDismissRunnable);
            mAutoDismissHandler = null;
            mAutoDismissRunnable = null;
        }
    }

}
