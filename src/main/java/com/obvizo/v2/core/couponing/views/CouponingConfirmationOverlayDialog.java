/*
 * Shows a confirmation overlay that asks whether to redeem a coupon and reports the answer to an
 * OnCouponingConfirmationListener. Callers go through showDialog or initUI, which store the
 * section id, coupon and listener before show() triggers onCreate. onCreate then reads those
 * fields to build the center content from the section's settings. The dialog registers itself both
 * as the base class's finish callback and as the click handler for its buttons. As a result,
 * onClick, onDialogAnimFinished and onDismiss route every outcome to the listener.
 */
package com.obvizo.v2.core.couponing.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButtonFont;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.loyalty.views.BaseLoyaltyOverlayDialog;
import com.obvizo.v2.data.Settings;

/**
 * Implements OnLoyaltyOverlayDialogFinish because initUI passes this dialog to the base initUI as
 * its own finish callback.
 */
public class CouponingConfirmationOverlayDialog extends BaseLoyaltyOverlayDialog implements BaseLoyaltyOverlayDialog.OnLoyaltyOverlayDialogFinish{

    private static final String TAG = CouponingConfirmationOverlayDialog.class.getSimpleName();

    /**
     * onClickYes fires only from the Yes button, while onCancelled fires from both onDismiss and
     * onDialogAnimFinished, so it is not limited to the No button.
     */
    public interface OnCouponingConfirmationListener{
        void onClickYes();
        void onCancelled();
    }

    /**----------------
    ------ MEMBERS ----
    ----------------*/
    private OnCouponingConfirmationListener listener;
    /**
     * Set by initUI before the first show; when null, onCreate hides the text and thumbnail and
     * never wires the button click handlers.
     */
    private GBCoupon gbCoupon;
    /**
     * Keys every Settings lookup in onCreate, so it must be set before the dialog is first shown
     * or those lookups run with null.
     */
    private String sectionId;

    /**--------------------------
    ------ LIFECYCLE METHODS ----
    --------------------------*/
    /**
     * THIS CONSTRUCTOR SHOULD NOT BE USED FROM EXTERNAL CLASSES, USE EITHER
     * showDialog STATIC METHODS OR initUI METHOD
     */
    public CouponingConfirmationOverlayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //UI
        ViewGroup layoutCenterContent = (ViewGroup) LayoutInflater.from(getContext()).
                inflate(R.layout.couponing_popup_confirmation_overlay, null);
        // Hands the inflated layout to the base overlay as its center area; all views below are
        // looked up inside this layout.
        setCenterContent(layoutCenterContent);

        ImageView viewIVThumbnail = (ImageView) layoutCenterContent.findViewById(R.id.ivCouponingOverlayConfirmationThumbnail);
        ViewGroup viewTextContainer = (ViewGroup) layoutCenterContent.findViewById(R.id.layoutCouponingOverlayConfirmationTextContainer);
        GBTextView viewTVFirstLine = (GBTextView) layoutCenterContent.findViewById(R.id.tvCouponingOverlayConfirmationMessageLine1);
        GBTextView viewTVSecondLine = (GBTextView) layoutCenterContent.findViewById(R.id.tvCouponingOverlayConfirmationMessageLine2);
        GBButtonFont viewBtnYes = (GBButtonFont) layoutCenterContent.findViewById(R.id.btnCouponingOverlayConfirmationYes);
        GBButtonFont viewBtnNo = (GBButtonFont) layoutCenterContent.findViewById(R.id.btnCouponingOverlayConfirmationNo);

        //Fonts
        GBSettingsFont gbSettingsFont =  Settings.getGbsettingsSectionsActionScreensConfirmationTextFont(sectionId);
        // The section's confirmation-text font applies to both lines; the styles are adjusted
        // afterwards, once the text is set.
        viewTVFirstLine.setGBSettingsFont(gbSettingsFont);
        viewTVSecondLine.setGBSettingsFont(gbSettingsFont);

        if(gbCoupon != null){
            //ImageView
            Bitmap defaultBitmap = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
            // Hides the thumbnail only when Utils.isStringNonNull rejects the coupon's thumbnail
            // and the section has no default thumbnail bitmap; otherwise loadItemImage receives
            // the default bitmap together with the thumbnail.
            if(!Utils.isStringNonNull(gbCoupon.getThumbnail()) && defaultBitmap == null){
                viewIVThumbnail.setVisibility(View.GONE);
            } else {
                viewIVThumbnail.setVisibility(View.VISIBLE);
                DataManager.instance().loadItemImage(gbCoupon.getThumbnail(), viewIVThumbnail, defaultBitmap);
            }

            //Coupon content
            String redeemText = Languages.getRedeemNow();
            // Keeps only the text before " [TITLE]", for example "Redeem [TITLE]?" gives index 6
            // and first line "Redeem", while the coupon title itself goes on the second line;
            // without the tag the first line stays empty.
            int indexOfTag = redeemText.indexOf(" [TITLE]");
            String firstLine = "";
            if(indexOfTag > -1){
                firstLine = redeemText.substring(0, indexOfTag);
            }
            viewTVFirstLine.setText(firstLine);
            viewTVSecondLine.setText(gbCoupon.getTitle());
            // Reapplies the current typeface with an explicit style after the settings font, so
            // line one is normal and the coupon title is bold.
            viewTVFirstLine.setTypeface(viewTVFirstLine.getTypeface(), Typeface.NORMAL);
            viewTVSecondLine.setTypeface(viewTVSecondLine.getTypeface(), Typeface.BOLD);

            //Buttons
            int btnTextColor = Settings.getGbsettingsSectionsActionScreensConfirmationButtonColor(sectionId);
            viewBtnYes.setTextColor(btnTextColor);
            viewBtnNo.setTextColor(btnTextColor);

            // Builds two drawables from the same color because a Drawable instance tracks state
            // and callback for a single view, so sharing one would mix the buttons' pressed
            // states.
            StateListDrawable btnYesRedeemDrawable = UiUtils.createButtonBackgroundWithPressedState(Settings.getGbsettingsSectionsActionScreensConfirmationButtonBackgroundColor(sectionId), true);
            StateListDrawable btnNoRedeemDrawable = UiUtils.createButtonBackgroundWithPressedState(Settings.getGbsettingsSectionsActionScreensConfirmationButtonBackgroundColor(sectionId), true);
            viewBtnYes.setBackground(btnYesRedeemDrawable);
            viewBtnNo.setBackground(btnNoRedeemDrawable);

            viewBtnYes.setText(Languages.getYes());
            viewBtnNo.setText(Languages.getNo());
            // Both buttons report to this dialog's onClick; this is skipped when the coupon is
            // null, leaving the buttons without this handler.
            viewBtnYes.setOnClickListener(this);
            viewBtnNo.setOnClickListener(this);
        } else {
            viewTextContainer.setVisibility(View.GONE);
            viewIVThumbnail.setVisibility(View.GONE);
        }
    }

    /**--------------------------
    ----- PUBLIC METHODS ---------
    --------------------------*/
    /**
     * Init the UI elements without displaying the Dialog
     * Otherwise use the static showDialog methods
     */
    public Dialog initUI(Activity activity, GBCoupon gbCoupon, String sectionId, OnCouponingConfirmationListener listener){
        // The base initUI gets the section's result background color and this dialog as finish
        // callback; the fields assigned after it are read only later, in onCreate.
        this.initUI(activity,sectionId,Settings.getGbsettingsSectionsActionscreensResultBackgroundcolor(sectionId),this);
        this.sectionId = sectionId;
        this.gbCoupon = gbCoupon;
        this.listener = listener;
        return this;
    }

    /**
     * Show the Dialog on screen
     */
    public static Dialog showDialog(Activity activity, GBCoupon gbCoupon, String sectionId, OnCouponingConfirmationListener listener){
        Dialog dialog = null;
        // With no activity nothing is created and null is returned, so callers must check the
        // result.
        if(activity == null){
            GBLog.e(TAG, "Impossible to show dialog: no activity attached");
        } else {
            CouponingConfirmationOverlayDialog couponingConfirmationOverlayDialog = new CouponingConfirmationOverlayDialog(activity);
            couponingConfirmationOverlayDialog.initUI(activity, gbCoupon, sectionId, listener);
            // show() is what runs onCreate, which is why initUI has to be called first.
            couponingConfirmationOverlayDialog.show();
            dialog = couponingConfirmationOverlayDialog;
        }
        return dialog;
    }

    /**--------------------------------
    ------- OVERRIDEN METHODS ---------
    --------------------------------*/
    @Override
    public void onClick(View v) {
        // Base click handling runs first for every view, and then the two buttons are matched by
        // id.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btnCouponingOverlayConfirmationYes: {
                if(listener != null){
                    // This branch only notifies the listener; nothing in this method dismisses the
                    // dialog on Yes.
                    listener.onClickYes();
                }
                break;
            }
            case R.id.btnCouponingOverlayConfirmationNo: {
                // Dismissing leads to onDismiss, which then reports onCancelled to the listener.
                dismiss();
                break;
            }
            default: break;
        }
    }

    @Override
    public void onDialogAnimFinished(boolean isSuccess) {
        // Called by the base class because initUI registered this dialog as finish callback;
        // isSuccess is ignored and every call is reported as a cancel.
        if(listener != null){
            listener.onCancelled();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal reports onCancelled, whichever button or path caused it.
        if(listener != null){
            listener.onCancelled();
        }
    }

}
