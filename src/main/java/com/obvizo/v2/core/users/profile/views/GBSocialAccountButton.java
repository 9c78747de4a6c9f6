/*
 * Shows one social account as a tinted icon and handles taps on it. initUI loads the icon and
 * stores the colors, mode, service name and listener. It then goes through setAccountUrl, the
 * single place that stores the url and picks its color, so the look always follows the stored url.
 * Outside edit mode a tap hands a valid url to the listener. In edit mode a tap opens a dialog
 * whose Save button rewrites the url through setAccountUrl again.
 */
package com.obvizo.v2.core.users.profile.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;

/**
 * The icon of one of the user's accounts on a social service, in the on color when the user gave
 * the account's url, else in the off color. A tap opens the account through the listener; in edit
 * mode it asks for the url, and offers to open it.
 */
public class GBSocialAccountButton extends ImageView implements View.OnClickListener {

    /**
     * Receives the stored account url when the user asks to open it; both callers pass only a url
     * that Utils.isStringValid accepts.
     */
    public interface SocialButtonListener {
        void onSocialButtonClick(String url);
    }

    private Bitmap mIcon;
    private int mOnColor;
    private int mOffColor;
    private String mAccountUrl;
    private boolean mIsEditMode;
    private String mSocialService;
    private SocialButtonListener mListener;

    public GBSocialAccountButton(Context context) {
        super(context);
    }

    public GBSocialAccountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before the view is shown or tapped, because setAccountUrl and onClick read the
     * colors, mode and listener it sets.
     */
    public void initUI(String iconUrl, int onColor, int offColor, String accountUrl, boolean isEditMode, String socialService, SocialButtonListener listener) {
        mIcon = DataManager.instance().getSettingsBitmap(iconUrl);
        mOnColor = onColor;
        mOffColor = offColor;
        mIsEditMode = isEditMode;
        mSocialService = socialService;
        mListener = listener;
        // A 40 dp minimum size keeps the button tappable even when the icon is small or missing.
        int size = UiUtils.convertDpToPixel(40, getContext());
        setMinimumWidth(size);
        setMinimumHeight(size);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(this);
        setAccountUrl(accountUrl);
    }

    /**
     * Without an icon bitmap the button falls back to an oval background in the chosen color, so
     * the on/off state stays visible.
     */
    private void setAccountUrl(String accountUrl) {
        mAccountUrl = accountUrl;
        int color = Utils.isStringValid(accountUrl) ? mOnColor : mOffColor;
        if (mIcon != null) {
            setImageBitmap(UiUtils.createColoredBitmap(mIcon, color));
        } else {
            setBackground(UiUtils.createOvalBackground(color));
        }
    }

    public String getAccountUrl() {
        return mAccountUrl;
    }

    public String getSocialService() {
        return mSocialService;
    }

    @Override
    public void onClick(View v) {
        if (!mIsEditMode) {
            if (Utils.isStringValid(mAccountUrl) && mListener != null) {
                mListener.onSocialButtonClick(mAccountUrl);
            }
            return;
        }
        final EditText urlEdit = new EditText(getContext());
        urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        urlEdit.setText(mAccountUrl);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(mSocialService)
                .setView(urlEdit)
                .setPositiveButton(Languages.getSave(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the trimmed text fails Utils.isStringValid, the button switches to
                        // the off color. The new url is kept only in this view, and callers read
                        // it back through getAccountUrl.
                        setAccountUrl(urlEdit.getText().toString().trim());
                    }
                })
                .setNegativeButton(Languages.getCancel(), null);
        // The browse button appears only when a url was already stored and a listener exists. It
        // opens the url stored when it is clicked, not any unsaved text typed in the field.
        if (Utils.isStringValid(mAccountUrl) && mListener != null) {
            builder.setNeutralButton(Languages.getBrowseWebsite(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mListener.onSocialButtonClick(mAccountUrl);
                }
            });
        }
        builder.show();
    }
}
