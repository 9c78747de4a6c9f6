/*
 * Asks the user to confirm with yes or no before a gift is redeemed, shown as an overlay dialog on
 * top of BaseLoyaltyOverlayDialog. initUI stores the caller's listener and passes the section's
 * confirmation background colour to the base class. onCreate inflates the centre content and
 * styles the text and both buttons from the section settings, which it reads through getSectionId.
 * onClick reports the answer to the listener and then dismisses the dialog.
 */
package com.obvizo.v2.core.loyalty.gifts.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.loyalty.views.BaseLoyaltyOverlayDialog;
import com.obvizo.v2.data.Settings;

public class GiftRedeemConfirmationDialog extends BaseLoyaltyOverlayDialog {

    private static final String TAG = GiftRedeemConfirmationDialog.class.getSimpleName();

    /**
     * Set only through initUI; if it is null, both buttons simply dismiss the dialog.
     */
    private OnGiftRedeemClick onGiftRedeemClickListener;

    /**
     * Callback for the two answers; each method is called just before the dialog dismisses.
     */
    public interface OnGiftRedeemClick {
        void onPositiveClick();
        void onNegativeClick();
    }

    public GiftRedeemConfirmationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is inflated without a parent. findViewById below searches the dialog, so it
        // finds these views only once setCenterContent has placed the content there.
        ViewGroup layoutCenterContent = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.loyalty_gift_redeem_confirmation, null);
        setCenterContent(layoutCenterContent);

        //Description
        GBTextView tvDescription = (GBTextView) findViewById(R.id.tvLoyaltyGiftRedeemDescription);
        String descriptionTxt = Settings.getGbsettingsSectionsActionscreensConfirmationText(getSectionId());
        tvDescription.setText(descriptionTxt);
        tvDescription.setGBSettingsFont(Settings.getGbsettingsSectionsActionscreensConfirmationTextfont(getSectionId()));

        //Buttons
        int backgroundBtnColor = Settings.getGbsettingsSectionsActionscreensConfirmationButtonbackgroundcolor(getSectionId());
        int textBtnColor = Settings.getGbsettingsSectionsActionscreensConfirmationButtoncolor(getSectionId());

        Button btnPos = (Button) findViewById(R.id.btnLoyaltyGiftsConfirmationPositive);
        btnPos.setBackground(UiUtils.createButtonBackgroundWithPressedState(backgroundBtnColor, true));
        btnPos.setTextColor(textBtnColor);
        btnPos.setText(Languages.getYes());
        // Both buttons route to this dialog's onClick, which tells them apart by id.
        btnPos.setOnClickListener(this);

        Button btnNeg = (Button) findViewById(R.id.btnLoyaltyGiftsConfirmationNegative);
        btnNeg.setBackground(UiUtils.createButtonBackgroundWithPressedState(backgroundBtnColor, true));
        btnNeg.setTextColor(textBtnColor);
        btnNeg.setText(Languages.getNo());
        btnNeg.setOnClickListener(this);
    }

    /**
     * Stores the listener and hands the confirmation background colour to the base initUI, then
     * returns the Dialog that the base call gives back.
     */
    public Dialog initUI(Activity activity, String sectionId, OnGiftRedeemClick onGiftRedeemClickListener) {
        this.onGiftRedeemClickListener = onGiftRedeemClickListener;
        int backgroundColor = Settings.getGbsettingsSectionsActionscreensConfirmationBackgroundcolor(sectionId);
        return super.initUI(activity, sectionId, backgroundColor, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener runs before dismiss, so it learns the answer while the dialog is still
            // showing.
            case R.id.btnLoyaltyGiftsConfirmationPositive:
                if (onGiftRedeemClickListener != null) onGiftRedeemClickListener.onPositiveClick();
                dismiss();
                break;

            case R.id.btnLoyaltyGiftsConfirmationNegative:
                if (onGiftRedeemClickListener != null) onGiftRedeemClickListener.onNegativeClick();
                dismiss();
                break;

            // Any other view id goes to the base class handler.
            default:
                super.onClick(v);
                break;
        }
    }
}
