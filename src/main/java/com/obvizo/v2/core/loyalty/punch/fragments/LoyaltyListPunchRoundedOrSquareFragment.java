/*
 * Draws the punch card as a grid of punch shapes, one per punch needed, five to a row and
 * centered. createPunchView builds each punch. It picks on or off colors by whether the punch is
 * obtained and an oval or rounded-square background by the section template. It then adds an icon,
 * an image or a number according to the punches template.
 */
package com.obvizo.v2.core.loyalty.punch.fragments;

import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.loyalty.data.GBPunchCard;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Punch card drawn as rows of round punches (square ones with the square template), each showing
 * the section's icon, its on or off image, or its number.
 */
public class LoyaltyListPunchRoundedOrSquareFragment extends LoyaltyListPunchBaseFragment {

    /**
     * Rows are cut at this count: 12 punches needed give rows of 5, 5 and 2.
     */
    private static final int PUNCHES_PER_ROW = 5;
    private static final int PUNCH_SIZE_DP = 52;
    private static final int PUNCH_MARGIN_DP = 6;

    public LoyaltyListPunchRoundedOrSquareFragment() {
        super();
    }

    public LoyaltyListPunchRoundedOrSquareFragment(String sectionId) {
        super(sectionId);
    }

    @Override
    protected void refreshPunches(ViewGroup cardContainer, GBPunchCard punchCard) {
        // Emptied on every refresh so redrawn cards don't pile up in the container.
        cardContainer.removeAllViews();
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setGravity(Gravity.CENTER_HORIZONTAL);
        cardContainer.addView(rows);

        LinearLayout row = null;
        // With no punches needed the container stays empty; row starts null, but i = 0 always
        // opens the first row before it is used.
        for (int i = 0; i < punchCard.getPunchesNeeded(); i++) {
            if (i % PUNCHES_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                rows.addView(row);
            }
            // Punches are numbered from 1 and the first getPunches() of them are on: with 3
            // punches, numbers 1 to 3 use the on style.
            row.addView(createPunchView(i + 1, i < punchCard.getPunches()));
        }
    }

    private FrameLayout createPunchView(int number, boolean isOn) {
        // Each punch is 52 dp square with 6 dp on every side, so a full row takes 5 × 64 dp.
        int size = UiUtils.convertDpToPixel(PUNCH_SIZE_DP, getContext());
        int margin = UiUtils.convertDpToPixel(PUNCH_MARGIN_DP, getContext());
        FrameLayout punchView = new FrameLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        punchView.setLayoutParams(params);

        int backgroundColor = isOn ? Settings.getGbsettingsSectionsPunchesBackgroundcoloron(mSectionId) : Settings.getGbsettingsSectionsPunchesBackgroundcoloroff(mSectionId);
        int borderColor = isOn ? Settings.getGbsettingsSectionsPunchesBorderon(mSectionId) : Settings.getGbsettingsSectionsPunchesBorderoff(mSectionId);
        int iconColor = isOn ? Settings.getGbsettingsSectionsPunchesIconcoloron(mSectionId) : Settings.getGbsettingsSectionsPunchesIconcoloroff(mSectionId);
        // Only the square list template gets the rounded rectangle; every other template draws
        // ovals.
        boolean isSquare = Settings.getGbsettingsSectionsTemplate(mSectionId) == SettingsConstants.TemplateType.LOYALTY_LIST_SQUARE;
        punchView.setBackground(isSquare ? UiUtils.createRoundedBackground(getContext(), backgroundColor, borderColor, false)
                : UiUtils.createOvalBackground(getContext(), backgroundColor, borderColor));

        // Icons are drawn at half the punch size, centered; images and numbers fill the whole
        // punch.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER);
        switch (Settings.getGbsettingsSectionsPunchesTemplate(mSectionId)) {
            case ICON: {
                ImageView icon = new ImageView(getContext());
                // The same icon serves both states; only its tint differs between on and off.
                icon.setImageBitmap(DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsPunchesIconImageurl(mSectionId)));
                icon.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
                punchView.addView(icon, contentParams);
                break;
            }
            case IMAGE: {
                ImageView image = new ImageView(getContext());
                // Images are not tinted; the on and off states are separate pictures.
                image.setImageBitmap(DataManager.instance().getSettingsBitmap(isOn ? Settings.getGbsettingsSectionsPunchesImageonImageurl(mSectionId)
                        : Settings.getGbsettingsSectionsPunchesImageoffImageurl(mSectionId)));
                punchView.addView(image, new FrameLayout.LayoutParams(size, size));
                break;
            }
            // Any other punches template shows the punch number in the icon color and the
            // section's punch font.
            default: {
                TextView text = new TextView(getContext());
                text.setText(String.valueOf(number));
                text.setTextColor(iconColor);
                text.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsPunchesTextfontUrl(mSectionId)));
                text.setGravity(Gravity.CENTER);
                punchView.addView(text, new FrameLayout.LayoutParams(size, size));
                break;
            }
        }
        return punchView;
    }
}
